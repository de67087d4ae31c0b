package com.dalronia.speedtest

import ad.cache.AdManager
import ad.cache.AdType
import android.app.Activity
import android.os.Looper
import androidx.startup.InitializationProvider
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Does the host's part of the start: the startup provider that drives ProcessLifecycleOwner. */
fun startApp() {
    // The authority is the package name plus .androidx-startup, as androidx.startup declares its
    // provider.
    Robolectric.setupContentProvider(InitializationProvider::class.java, "com.dalronia.speedtest.androidx-startup")
}

/** Ad state lives in process-wide objects: empty the cache and free every request slot. */
fun resetAds() {
    // takeCachedAd is called only to drop whatever ad is cached.
    AdType.values().forEach {
        AdManager.takeCachedAd(it)
        AdManager.releaseRequest(it)
    }
}

/** Runs the main looper, moving the clock on by [ms]. */
fun idle(ms: Long = 0) {
    // With 0 ms, only the tasks already due run.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
}

/** The activity [from] started last, which must be of class [cls], created and resumed. */
fun <T : Activity> next(from: Activity, cls: Class<T>): T {
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(cls.name, intent?.component?.className)
    // Robolectric records the start but doesn't launch it, so the activity is built here from the
    // intent.
    return Robolectric.buildActivity(cls, intent).setup().get()
}
