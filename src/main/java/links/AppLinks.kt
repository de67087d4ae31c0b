package links

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Share and rate, both pointing at this app's store page. */
object AppLinks {
    private const val STORE_PAGE = "https://play.google.com/store/apps/details?id="

    fun shareApp(activity: Activity) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, STORE_PAGE + activity.packageName)
        // A null title gives the system chooser its default heading.
        activity.startActivity(Intent.createChooser(send, null))
    }

    /** Opens the store app. */
    fun rateApp(activity: Activity) {
        // Throws ActivityNotFoundException when no app handles market links.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
    }
}
