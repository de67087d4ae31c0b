package com.dalronia.speedtest

import ad.cache.AdManager
import ad.cache.AdType
import ad.cache.checkAd
import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import com.dalronia.speedtest.ui.about.AboutActivity
import com.dalronia.speedtest.ui.splash.SplashActivity
import com.github.shadowsocks.database.ProfileManager
import org.junit.Assert.*
import org.junit.After
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import prefs.PrefDelegate

// androidx.startup sets ProcessLifecycleOwner up once per JVM, on the first test's application:
// the background test (name first) must run first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
class StartTest {
    // a finished splash stays resumed here and would go on hearing ad events: end it
    private val splashes = ArrayList<ActivityController<*>>()

    @After
    fun tearDown() = splashes.forEach { it.pause().stop().destroy() }

    @Before
    fun setUp() {
        startApp()
        resetAds()
        // A flag left set by another test would skip the splash or count as a return.
        MyApplication.skipSplash = false
        MyApplication.wasInBackground = false
    }

    @Test
    fun backgroundReturnRelaunchesSplash() {
        val app = shadowOf(MyApplication.application)
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup()
        // away for the VPN permission request: no splash
        MyApplication.skipSplash = true
        about.pause().stop(); idle(1000); about.restart().resume()
        assertNull(app.nextStartedActivity)
        MyApplication.skipSplash = false
        about.pause().stop(); idle(1000); about.restart().resume()
        val intent = app.nextStartedActivity
        assertEquals(SplashActivity::class.java.name, intent?.component?.className)
        // Started from the application, not an activity, so Android needs NEW_TASK.
        assertTrue(intent!!.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun failedLoadingRequestStillReachesMainEarly() {
        // The daily show counts live in shared prefs under key_<type>_show.
        var loadingShows by PrefDelegate("key_Loading_show", 0)
        loadingShows = 15 // daily cap: the Loading request fails at once
        val t0 = SystemClock.uptimeMillis()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().also { splashes += it }.get()
        idle()
        next(splash, MainActivity::class.java)
        // Main comes well under the 15 s full bar, so the failed request didn't wait it out.
        assertTrue(SystemClock.uptimeMillis() - t0 < 15_000)
        val tempShows by PrefDelegate("key_Temp_show", 0)
        assertEquals(1, tempShows) // the cached Temp ad was shown instead
    }

    @Test
    fun launcherReachesMainThroughLoadingAd() {
        val app = MyApplication.application
        // Starts from whatever the manifest names as launcher, so a changed launcher is covered
        // too.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.className) as Class<Activity>
        val splash = Robolectric.buildActivity(cls, launch).setup().also { splashes += it }.get()
        // application setup ran: servers stored from the config defaults
        assertEquals(listOf("London", "Tokyo", "New York"), ProfileManager.getActiveProfiles()!!.map { it.name })
        idle()
        next(splash, MainActivity::class.java)
        assertTrue(splash.isFinishing)
        val loadingShows by PrefDelegate("key_Loading_show", 0)
        val tempShows by PrefDelegate("key_Temp_show", 0)
        // The Loading ad is shown once and the Temp fallback not at all.
        assertEquals(listOf(1, 0), listOf(loadingShows, tempShows))
    }

    @Test
    fun loadingAdAnsweringAfterTheFullBarIsNotShown() {
        AdManager.tryClaimRequest(AdType.Loading) // an earlier Loading request is still out
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().also { splashes += it }.get()
        // idle() runs the start; 15 s more lets the full bar run out.
        idle(); idle(15_000)
        next(splash, MainActivity::class.java) // the full bar ran out: the Temp ad, then Main
        AdManager.releaseRequest(AdType.Loading)
        checkAd(AdType.Loading) // the late answer
        idle(3000)
        // 3 s after the late answer, nothing new has started and the Loading ad has never been
        // shown.
        assertNull(shadowOf(splash).nextStartedActivity)
        val loadingShows by PrefDelegate("key_Loading_show", 0)
        assertEquals(0, loadingShows)
    }
}
