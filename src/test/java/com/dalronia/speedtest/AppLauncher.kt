package com.dalronia.speedtest

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import downloadserver.DownloadServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Starts the download stand-in and points the speed test at it, then starts the app under
 * Robolectric from the launcher activity the manifest declares, follows each started activity
 * until MainActivity shows, and prints its views and texts. Surefire's default includes skip it;
 * run it with `mvn -q test -Dtest=AppLauncher`.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun launch() {
        // The host's part: the startup provider that drives ProcessLifecycleOwner.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.dalronia.speedtest.androidx-startup")
        // The speed test's download host: the stand-in on this machine.
        System.setProperty("speedtest.download.url", DownloadServer().start())
        val app = MyApplication.application
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var activity: Activity? = null
        // One minute covers the whole chain, so a screen that never moves on can't hang the run.
        val end = System.currentTimeMillis() + 60_000
        while (intent != null && System.currentTimeMillis() < end) {
            // Only intents naming a component can be followed.
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(cls, intent).setup().get()
            println("started ${cls.simpleName}")
            if (activity is MainActivity) break
            // Cleared so the inner loop waits for the next start.
            intent = null
            while (intent == null && System.currentTimeMillis() < end) {
                // Advances the main looper in 500 ms steps so delayed starts fire.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                intent = shadowOf(activity).nextStartedActivity
            }
        }
        // One more second for posted work before the dump.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        println("=== showing ${activity!!.javaClass.name}")
        dump(activity.window.decorView, 0)
    }

    private fun dump(v: View, depth: Int) {
        // Views that aren't visible are skipped along with their children.
        if (v.visibility != View.VISIBLE) return
        // Ids without a resource entry print as "?".
        val id = if (v.id != View.NO_ID) try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "?" } else ""
        val text = if (v is TextView) " \"${v.text}\"" else ""
        println("  ".repeat(depth) + v.javaClass.simpleName + (if (id.isNotEmpty()) " #$id" else "") + text)
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}
