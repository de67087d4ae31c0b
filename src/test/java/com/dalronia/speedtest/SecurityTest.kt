/*
 * Robolectric tests of SecurityActivity. Its grade, Wi-Fi name and art follow
 * MyApplication.vpnConnected. Its Check button either opens a speed-test scan, or, when not
 * connected, posts scan events on the bus and closes.
 */
package com.dalronia.speedtest

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalronia.speedtest.ui.scan.ScanActivity
import com.dalronia.speedtest.ui.security.SecurityActivity
import eventbus.EventBus
import eventbus.ServiceRegistry
import events.DelayedScanEvent
import events.ScanRequestEvent
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SecurityTest {
    @Before
    fun setUp() {
        resetAds()
        MyApplication.wifiName = "HomeNet"
    }

    /**
     * The flag is set before the activity is built, so the screen is created in that state.
     */
    private fun open(tracked: Boolean): SecurityActivity {
        MyApplication.vpnConnected = tracked
        return Robolectric.buildActivity(SecurityActivity::class.java).setup().get().also { idle() }
    }

    @Test
    fun gradeFollowsVpnState() {
        for ((tracked, grade) in listOf(true to "Safe", false to "Risk")) {
            val screen = open(tracked)
            assertEquals(screen.getString(R.string.security_grade, grade), screen.findViewById<TextView>(R.id.tv_security_type)!!.text.toString())
            assertEquals("HomeNet", screen.findViewById<TextView>(R.id.tv_wifi_name)!!.text.toString())
            val art = shadowOf(screen.findViewById<ImageView>(R.id.iv_type)!!.drawable).createdFromResId
            // The success drawable appears exactly when tracked; Risk shows some other art.
            assertEquals(tracked, art == R.drawable.ic_security_success)
        }
    }

    @Test
    fun checkWhenConnectedOpensSpeedTestScan() {
        MainActivity.mode = Screen.Security
        val screen = open(true)
        screen.findViewById<View>(R.id.btn_check)!!.performClick()
        // Check switches the mode from Security to Test before opening ScanActivity and finishing.
        assertEquals(Screen.Test, MainActivity.mode)
        assertEquals(ScanActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun checkWhenNotConnectedAsksForVpnTabAndCloses() {
        MyApplication.application.isOrganic = false
        val got = mutableListOf<Class<*>>()
        val scope = MainScope()
        // Both observers are launched before the screen opens, so they are listening when Check is
        // clicked; each records the class of what it gets.
        for (key in listOf(ScanRequestEvent::class.java, DelayedScanEvent::class.java))
            scope.launch { ServiceRegistry.get(EventBus::class.java).observe<Any>(key.name, false) { got += it.javaClass } }
        val screen = open(false)
        screen.findViewById<View>(R.id.btn_check)!!.performClick()
        idle()
        assertTrue(screen.isFinishing)
        // Right after the click only ScanRequestEvent has arrived; DelayedScanEvent follows after
        // a further idle(500), in that order.
        assertEquals(listOf(ScanRequestEvent::class.java), got)
        idle(500)
        assertEquals(listOf(ScanRequestEvent::class.java, DelayedScanEvent::class.java), got)
        // Cancelling ends both observers so they collect nothing in later tests.
        scope.cancel()
    }
}
