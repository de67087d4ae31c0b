/*
 * Logs a named event, with optional parameters, to Firebase Analytics for the application.
 */
package analytics

import android.os.Bundle
import com.dalronia.speedtest.MyApplication
import com.google.firebase.analytics.FirebaseAnalytics

object Analytics {
    fun logEvent(name: String, bundle: Bundle? = null) {
        FirebaseAnalytics.getInstance(MyApplication.application).logEvent(name, bundle)
    }
}
