/*
 * Drives MainActivity's VPN tab through Core and the ad classes under Robolectric. Each test taps
 * connect_button, answers the permission intent, moves the clock on, then checks the tip text,
 * Core.state, the ad show counts kept in app_prefs and the VpnResultActivity that follows. setUp
 * hands a splash over to MainActivity, clears the ads and stops Core, because that state is
 * process-wide. Each MainActivity controller is kept in opened and closed after the test.
 */
package com.dalronia.speedtest

import ad.cache.AdType
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.ui.ActivityMainBinding
import com.dalronia.speedtest.ui.main.VpnResultActivity
import com.dalronia.speedtest.ui.splash.SplashActivity
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService.State
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VpnTest {
    /**
     * Closing each MainActivity matters: closeScreenHearsNoMoreCoreStates shows that a closed
     * screen no longer follows Core's state changes.
     */
    private val opened = ArrayList<ActivityController<MainActivity>>()
    /**
     * The show counts are kept as "key_<AdType name>_show". shows() reads them, and the cap tests
     * write them.
     */
    private val prefs get() = MyApplication.application.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        startApp()
        // The splash clears splashActive when it hands over to MainActivity; the switch's finish
        // listener reaches the result screen only then.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        idle()
        assertEquals(MainActivity::class.java.name, shadowOf(splash.get()).nextStartedActivity.component?.className)
        splash.close()
        resetAds()
        Core.stopService() // the core outlives a test
        // stopService posts Stopped on the main looper, so this idle lets it arrive before the
        // test starts.
        idle()
    }

    @After
    fun tearDown() = opened.forEach { it.close() }

    /** MainActivity switched to the VPN tab by the bottom bar's layoutVpn. */
    private fun vpnTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }.get()
        val root = main.v<ViewGroup>(android.R.id.content).getChildAt(0)
        DataBindingUtil.getBinding<ActivityMainBinding>(root)!!.layoutVpn.performClick()
        idle(100)
        return main
    }

    private fun <T : View> Activity.v(id: Int): T = findViewById<T>(id)!!
    private fun Activity.tap() = v<View>(R.id.connect_button).performClick().also { idle() }

    /** Answers the VPN permission request (VpnService.prepare gives an intent under Robolectric). */
    private fun Activity.answer(code: Int) {
        // The popped intent is the one StartService launched. The contract treats anything but
        // RESULT_OK as refused.
        shadowOf(this).receiveResult(shadowOf(this).nextStartedActivityForResult.intent, code, null)
        idle()
    }
    private fun Activity.text(id: Int) = v<TextView>(id).text.toString()
    private fun shows(type: AdType) = prefs.getInt("key_${type.name}_show", 0)
    /**
     * An ImageView is checked by its drawable, any other view by its background.
     */
    private fun art(v: View) = shadowOf(if (v is ImageView) v.drawable else v.background).createdFromResId

    private fun result(from: Activity, connect: Boolean): VpnResultActivity {
        val r = next(from, VpnResultActivity::class.java)
        // The default is the opposite of the expected value, so a missing extra fails the check.
        assertEquals(connect, r.intent.getBooleanExtra("connect", !connect))
        assertEquals(if (connect) "Connect" else "Disconnect", r.text(R.id.title_text))
        return r
    }

    @Test
    fun connectAndDisconnectThroughTheCore() {
        val main = vpnTab()
        main.tap()
        main.answer(Activity.RESULT_OK) // permitted: the core starts, the switch runs
        // answer() idled the looper, so Core's posted Connected has already run.
        assertEquals(State.Connected.ordinal, Core.state)
        assertTrue(MyApplication.vpnConnected)
        assertEquals("Tap to connect", main.text(R.id.tip_text))
        // fill 500 ms, loop until 2 s after the Connect ad loaded, then that ad shows and closes
        idle(3000)
        assertEquals("Tap to disconnect", main.text(R.id.tip_text))
        assertEquals(View.VISIBLE, main.v<View>(R.id.connected_info).visibility)
        assertEquals(R.drawable.background_vpn_connected, art(main.v(R.id.vpn_background)))
        // One Connect ad was shown for this connect; the disconnect below brings the count to 2.
        assertEquals(1, shows(AdType.Connect))
        val up = result(main, true)
        assertEquals(View.GONE, up.v<View>(R.id.layout_vpn).visibility)

        main.tap()
        // The disconnect switch is given 3,500 ms before its result is checked.
        idle(3500)
        assertEquals("Tap to connect", main.text(R.id.tip_text))
        assertEquals(2, shows(AdType.Connect))
        val down = result(main, false)
        assertEquals("Disconnected successfully", down.text(R.id.tv_type))
        assertEquals(R.drawable.ic_vpn_result_disconnect, art(down.v(R.id.iv_icon)))
        // Stopped is posted after Stopping and arrived during the idle above.
        assertEquals(State.Stopped.ordinal, Core.state)
        assertFalse(MyApplication.vpnConnected)

        // its VPN tile posts the delayed scan event: the disconnected fragment asks again and connects
        down.v<View>(R.id.layout_vpn).performClick()
        // 600 ms covers the 500 ms after which the delayed scan event arrives; the permission is
        // then asked through main.
        idle(600)
        main.answer(Activity.RESULT_OK)
        assertEquals(State.Connected.ordinal, Core.state)
    }

    @Test
    fun refusedPermissionClearsConnecting() {
        val main = vpnTab()
        main.tap()
        main.answer(Activity.RESULT_CANCELED)
        assertEquals("Permission denied to create a VPN service", ShadowToast.getTextOfLatestToast())
        assertEquals(State.Stopped.ordinal, Core.state)
        main.tap() // connecting was cleared: the next tap asks again
        assertNotNull(shadowOf(main).nextStartedActivityForResult)
    }

    @Test
    fun withoutConnectAdTheTempAdOrNoAdLeadsToTheResult() {
        // commit() writes at once, so the cap is in place before the Connect request is made.
        prefs.edit().putInt("key_Connect_show", 15).commit() // over its cap: the Connect request fails
        // In the first round a Temp ad is cached and shown, so the count goes from 0 to 1. In the
        // second the Temp cap of 10 stops it and the count stays 10. Both rounds must still reach
        // the result screen.
        for (tempAd in listOf(true, false)) {
            if (!tempAd) prefs.edit().putInt("key_Temp_show", 10).commit()
            // Clears the Temp ad cached in the previous round.
            resetAds()
            val main = vpnTab() // its resume caches a Temp ad unless capped
            main.tap()
            main.answer(Activity.RESULT_OK)
            idle(3000)
            assertEquals("Tap to disconnect", main.text(R.id.tip_text))
            assertEquals(if (tempAd) 1 else 10, shows(AdType.Temp))
            result(main, true)
            // The round's screen is closed and Core stopped, so the next round starts
            // disconnected.
            opened.removeAt(0).close()
            Core.stopService()
            idle()
        }
    }

    @Test
    fun vpnClickAdShowsFirstAndItsCloseStartsTheCore() {
        MyApplication.application.isOrganic = false
        val main = vpnTab() // a non-organic resume caches a VpnClick ad
        main.tap()
        main.answer(Activity.RESULT_OK)
        // The VpnClick ad was shown once, before the core started.
        assertEquals(1, shows(AdType.VpnClick))
        assertEquals(State.Connected.ordinal, Core.state) // started by MainActivity's VpnClick Close
        idle(3000)
        result(main, true)
    }

    @Test
    fun switchEndingWhileTheSplashReturnsKeepsItsState() {
        val main = vpnTab()
        MyApplication.splashActive = true // back from the background: the splash is starting
        main.tap()
        main.answer(Activity.RESULT_OK)
        idle(3000)
        // The switch still ends connected while splashActive is set.
        assertEquals("Tap to disconnect", main.text(R.id.tip_text))
        main.tap()
        idle(3500)
        assertEquals("Tap to connect", main.text(R.id.tip_text))
        assertEquals(State.Stopped.ordinal, Core.state)
    }

    /**
     * Core.startService reports Connecting to its callbacks at once and posts Connected.
     * vpnConnected staying false shows the closed screen has left Core's callback list.
     */
    @Test
    fun closedScreenHearsNoMoreCoreStates() {
        Robolectric.buildActivity(MainActivity::class.java).setup().close()
        MyApplication.vpnConnected = false
        Core.startService()
        idle()
        assertFalse(MyApplication.vpnConnected)
    }
}
