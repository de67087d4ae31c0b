/*
 * Runs the speed-test flow under Robolectric. scan() points the download at a local DownloadServer
 * through a system property, starts ScanActivity with the choreographer paused, and polls until
 * MyApplication.downloadSpeed leaves -1. The tests then move the clock to the hand-over and read
 * TestActivity's labels. Other tests check SpeedManager.formatSpeed's unit steps, TestActivity's
 * grey icons at each speed, and the back button waiting for an ad on non-organic installs.
 */
package com.dalronia.speedtest

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.speedtest.SpeedManager
import com.dalronia.speedtest.ui.scan.ScanActivity
import com.dalronia.speedtest.ui.test.TestActivity
import downloadserver.DownloadServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** The speed test, ScanActivity in Test mode, then TestActivity. */
@RunWith(RobolectricTestRunner::class)
class SpeedTestTest {
    @Before
    fun setUp() {
        // Ads, mode, Wi-Fi name and the VPN flag are static and outlive each test, so every test
        // starts from these values.
        resetAds()
        MainActivity.mode = Screen.Test
        MyApplication.wifiName = "HomeNet"
        MyApplication.vpnConnected = false
    }

    private fun text(a: TestActivity, id: Int) = a.requireViewById<TextView>(id).text.toString()

    /** ScanActivity in Test mode, downloading from [url], once the measurement has reported. */
    private fun scan(url: String): ScanActivity {
        System.setProperty("speedtest.download.url", url)
        // -1 is the value the poll in scan() waits on; resetting it keeps a speed left by an
        // earlier test from ending the wait early.
        MyApplication.downloadSpeed = -1
        MyApplication.downloadSpeedText = "pending"
        // Frames come only as idle(ms) moves the clock, so setup() doesn't run the spin out at once.
        ShadowChoreographer.setPaused(true)
        val scan = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
        // OkHttp reports from its own thread.
        repeat(100) { if (MyApplication.downloadSpeed == -1L) { idle(); Thread.sleep(50) } }
        return scan
    }

    @Test
    fun scanShowsTheMeasuredResult() {
        val server = DownloadServer()
        // The server stops in finally even when scan() throws; by then the measurement has
        // reported or the poll has run out.
        val scan = try { scan(server.start()) } finally { server.stop() }
        val speed = MyApplication.downloadSpeed
        assertTrue(speed > 0)
        idle(20) // first frame: the spin starts
        scan.onBackPressed()
        // Back does not end the spin: 9,920 ms after the first frame the screen is still open and
        // has started nothing.
        idle(9_900)
        assertFalse(scan.isFinishing)
        assertNull(shadowOf(scan).peekNextStartedActivity())
        // At 10,120 ms the spin is over and TestActivity has been started.
        idle(200)
        assertTrue(scan.isFinishing)
        val test = next(scan, TestActivity::class.java)
        assertEquals(SpeedManager.formatSpeed(speed), text(test, R.id.tv_speed))
        assertEquals("Network speed ${SpeedManager.formatSpeed(speed)}", text(test, R.id.tv_content2))
        assertEquals("HomeNet", text(test, R.id.wifi_name))
    }

    @Test
    fun serverDownShowsNoSpeed() {
        val server = DownloadServer()
        val url = server.start()
        server.stop()
        val scan = scan(url)
        // A stopped server makes the measurement report 0, which TestActivity shows as "--".
        assertEquals(0L, MyApplication.downloadSpeed)
        idle(20)
        idle(10_100)
        val test = next(scan, TestActivity::class.java)
        assertEquals("--", text(test, R.id.tv_speed))
        assertEquals("Network speed --", text(test, R.id.tv_content2))
    }

    @Test
    fun formatSpeedThresholds() {
        // Up to 1024 the speed is shown as bytes with "B/s". Above that it is divided by 1024 with
        // two decimals: 1536 / 1024 gives "1.50KB/S". A unit steps up only when the value is
        // strictly above 1024 of the smaller unit.
        val cases = mapOf(
            1024L to "1024B/s", 1025L to "1.00KB/S", 1536L to "1.50KB/S",
            1048576L to "1024.00KB/S", 1048577L to "1.00MB/S",
            1073741824L to "1024.00MB/S", 1073741825L to "1.00GB/S",
        )
        cases.forEach { (speed, label) -> assertEquals(label, SpeedManager.formatSpeed(speed)) }
    }

    @Test
    fun iconsGreyBelowTheirShareOfFiveMegabytes() {
        // full is 5,242,880. The icons light at full/4 = 1,310,720, full/2 = 2,621,440 and 3/4 of
        // full = 3,932,160; one byte under the first step all three stay grey.
        val full = 5 * 1024 * 1024L
        val icons = listOf(
            R.id.iv_speed_2 to R.drawable.ic_test_picture_no,
            R.id.iv_speed_3 to R.drawable.ic_test_video_no,
            R.id.iv_speed_4 to R.drawable.ic_test_game_no,
        )
        fun greyed(speed: Long): List<Boolean> {
            MyApplication.downloadSpeed = speed
            val a = Robolectric.buildActivity(TestActivity::class.java).setup().get()
            idle()
            // An icon counts as greyed when its drawable was built from the "_no" resource.
            return icons.map { (id, no) -> shadowOf(a.requireViewById<ImageView>(id).drawable).createdFromResId == no }
        }
        assertEquals(listOf(true, true, true), greyed(full / 4 - 1))
        assertEquals(listOf(false, true, true), greyed(full / 4))
        assertEquals(listOf(false, false, true), greyed(full / 2))
        assertEquals(listOf(false, false, false), greyed(full * 3 / 4))
    }

    @Test
    fun backWaitsForTheActionBackAd() {
        startApp()
        idle()
        fun open() = Robolectric.buildActivity(TestActivity::class.java).setup().get().also { idle() }
        // Organic install: no back ad is requested, back leaves at once.
        val organic = open()
        organic.requireViewById<View>(R.id.back_button).performClick()
        assertTrue(organic.isFinishing)

        // Once the install is non-organic a back ad is requested, so the click alone no longer
        // finishes the screen.
        MyApplication.application.isOrganic = false
        val paid = open()
        paid.requireViewById<View>(R.id.back_button).performClick()
        assertFalse(paid.isFinishing)
        idle() // the ad shows and is closed
        assertTrue(paid.isFinishing)
    }
}
