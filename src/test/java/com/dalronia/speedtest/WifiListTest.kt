/*
 * Drives the Wi-Fi list under Robolectric. The shadow WifiManager holds three scan results, one
 * with an empty SSID. ScanActivity in List mode scans and hands over to ListActivity, whose rows
 * are checked for order and labels. A second test checks that lastWifiScanTime blocks a new scan
 * within five minutes. A third listens on the EventBus while ListActivity's buttons are clicked.
 */
package com.dalronia.speedtest

import android.net.wifi.ScanResult
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalronia.speedtest.ui.list.ListActivity
import com.dalronia.speedtest.ui.scan.ScanActivity
import eventbus.EventBus
import eventbus.ServiceRegistry
import events.DelayedScanEvent
import events.ScanRequestEvent
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Wi-Fi list, ScanActivity in List mode, then ListActivity. */
@RunWith(RobolectricTestRunner::class)
class WifiListTest {
    private val app get() = MyApplication.application

    private fun network(ssid: String, level: Int) = ScanResult().apply { SSID = ssid; this.level = level }

    /**
     * A broadcast with this action is taken as the sign that a scan was run.
     */
    private fun scanBroadcasts() = shadowOf(app).broadcastIntents.count { it.action == "android.net.wifi.SCAN_RESULTS" }

    @Before
    fun setUp() {
        resetAds()
        MainActivity.mode = Screen.List
        MyApplication.wifiName = "HomeNet"
        shadowOf(app.wifiManager).setScanResults(listOf(network("Zeta", -70), network("", -80), network("Alpha", -40)))
    }

    @Test
    fun scanResultsBecomeTheList() {
        // A time of 0 puts the last scan well outside the five-minute window, so a scan must run.
        MyApplication.lastWifiScanTime = 0
        val scan = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
        // The scan screen hands over to ListActivity within these 5,100 ms.
        idle(5_100)
        assertEquals(1, scanBroadcasts())
        val list = next(scan, ListActivity::class.java)
        idle()
        val rows = list.requireViewById<RecyclerView>(R.id.network_list).let { rv ->
            (0 until rv.childCount).map { i ->
                val row = rv.getChildAt(i)
                row.requireViewById<TextView>(R.id.network_name).text.toString() + " " +
                    row.requireViewById<TextView>(R.id.network_level).text
            }
        }
        // Rows run from the strongest level down (-40, -70, -80), and the empty SSID is labelled
        // "Hidden Network".
        assertEquals(listOf("Alpha -40 dBm", "Zeta -70 dBm", "Hidden Network -80 dBm"), rows)
        assertEquals("3", list.requireViewById<TextView>(R.id.network_count).text.toString())
        assertEquals("HomeNet", list.requireViewById<TextView>(R.id.source_tag_text).text.toString())
    }

    @Test
    fun noNewScanWithinFiveMinutes() {
        // 299,000 ms ago is one second inside the 300,000 ms window, so no scan runs and the time
        // is left as it was.
        val recent = System.currentTimeMillis() - 299_000
        MyApplication.lastWifiScanTime = recent
        Robolectric.buildActivity(ScanActivity::class.java).setup()
        idle()
        assertEquals(0, scanBroadcasts())
        assertEquals(recent, MyApplication.lastWifiScanTime)
    }

    @Test
    fun entriesLeaveTheList() {
        val bus = ServiceRegistry.get(EventBus::class.java)
        val got = mutableListOf<Any>()
        // The observers run on MainScope and are cancelled below, so they stop collecting before
        // the button checks.
        val scope = MainScope()
        listOf(ScanRequestEvent::class.java, DelayedScanEvent::class.java).forEach { cls ->
            scope.launch { bus.observe<Any>(cls.name, false) { got += it } }
        }
        // The list is opened as a non-organic install.
        app.isOrganic = false
        fun open() = Robolectric.buildActivity(ListActivity::class.java).setup().get().also { idle() }

        val info = open()
        info.requireViewById<TextView>(R.id.wifi_info_button).performClick()
        idle()
        assertTrue(info.isFinishing)
        assertEquals(listOf(ScanRequestEvent::class.java), got.map { it.javaClass })
        // The delayed scan event follows 500 ms after the scan request.
        idle(500)
        assertEquals(DelayedScanEvent::class.java, got.last().javaClass)
        scope.cancel()

        mapOf(R.id.test_button to Screen.Test, R.id.security_button to Screen.Security).forEach { (id, mode) ->
            MainActivity.mode = Screen.List
            val list = open()
            list.requireViewById<TextView>(id).performClick()
            assertEquals(mode, MainActivity.mode)
            assertTrue(list.isFinishing)
            assertEquals(ScanActivity::class.java.name, shadowOf(list).nextStartedActivity.component?.className)
        }
    }
}
