/*
 * Robolectric tests of MainActivity: the Wi-Fi and speed readout, entries that open ScanActivity
 * in a mode, an ad shown before navigation, and tab switching while the VPN is connected. setUp
 * starts the app, resets ads and sets the popup, VPN and splash flags before each fresh activity.
 */
package com.dalronia.speedtest

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.speedtest.PlanetConfig
import com.dalronia.speedtest.ui.scan.ScanActivity
import dialog.VpnPopupDialog
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import ui.vpn.MainViewModel

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        startApp()
        idle()
        resetAds()
        PlanetConfig.planetPoP = true
        MyApplication.vpnConnected = false
        MyApplication.skipSplash = true
    }

    private fun open() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(100)
    }

    /**
     * Looks up views inside the fragment tagged "main", which holds the readout and the entries.
     */
    private fun view(id: Int): View = main.supportFragmentManager.findFragmentByTag("main")!!.requireView().findViewById<View>(id)!!
    /**
     * Only the vpn fragment's hidden flag is read: when it isn't hidden, vpn counts as shown.
     */
    private fun shownTab() = if (main.supportFragmentManager.findFragmentByTag("vpn")!!.isHidden) "main" else "vpn"
    /**
     * Consumes the next started intent, so each call sees only starts since the last one; null
     * when none.
     */
    private fun startedClass() = shadowOf(main).nextStartedActivity?.component?.className

    @Test
    fun mainScreenShowsPopupWifiAndSpeed() {
        // The SSID is set on the shadow WifiManager before open(), so the screen finds HomeNet
        // when it is created.
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID("HomeNet")
        shadowOf(MyApplication.application.wifiManager).setConnectionInfo(info)
        open()
        ShadowDialog.getLatestDialog().let { assertTrue(it is VpnPopupDialog && it.isShowing) }

        // The status column is reached through item_speed's parent: child 0 is the icon, 1 the
        // state text, 2 the Wi-Fi name.
        val column = view(R.id.item_speed).parent as ViewGroup
        fun text(v: View, i: Int) = ((v as ViewGroup).getChildAt(i) as TextView).text.toString()
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        main.sendBroadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, wifi))
        // The speed data reads "download:upload", so 1KB/s lands under iv_download and 2KB/s under
        // iv_upload.
        main.sendBroadcast(Intent("com.wifi.plant.speed_data").putExtra("data", "1KB/s:2KB/s"))
        idle(100)
        assertEquals("Connected", text(column, 1))
        assertEquals("HomeNet", text(column, 2))
        assertEquals(R.drawable.ic_main_connect_icon, shadowOf((column.getChildAt(0) as ImageView).drawable).createdFromResId)
        assertEquals("2KB/s", text(view(R.id.iv_upload).parent as View, 1))
        assertEquals("1KB/s", text(view(R.id.iv_download).parent as View, 1))
    }

    @Test
    fun entriesOpenScanInTheirMode() {
        open()
        // startedClass pops one intent each round, so every entry must start its own ScanActivity.
        for ((id, mode) in listOf(R.id.layout_test to Screen.Test, R.id.layout_security to Screen.Security, R.id.iv_switch to Screen.List)) {
            view(id).performClick()
            assertEquals(mode, MainActivity.mode)
            assertEquals(ScanActivity::class.java.name, startedClass())
        }
    }

    @Test
    fun cachedMainClickAdShowsFirstAndItsCloseOpensScan() {
        MyApplication.application.isOrganic = false
        open() // onResume preloads the MainClick ad when the install isn't organic
        view(R.id.layout_security).performClick()
        // Nothing starts on click because the cached ad is shown first; ScanActivity follows only
        // after idle(), once the ad closes.
        assertNull(startedClass())
        idle()
        assertEquals(Screen.Security, MainActivity.mode)
        assertEquals(ScanActivity::class.java.name, startedClass())
    }

    @Test
    fun tabsAreBlockedWhileVpnIsConnected() {
        open()
        // A provider keyed on the activity returns the activity's own MainViewModel, so
        // isConnected set here drives the tab bar.
        val vm = ViewModelProvider(main)[MainViewModel::class.java]
        val mainTab = main.findViewById<ImageView>(R.id.iv_main_icon)!!
        val vpnTab = main.findViewById<ImageView>(R.id.iv_vpn_icon)!!
        vm.isConnected.set(true)
        (vpnTab.parent as View).performClick()
        assertEquals("main", shownTab())

        vm.isConnected.set(false)
        view(R.id.layout_vpn).performClick()
        idle()
        assertEquals("vpn", shownTab())
        assertEquals(R.drawable.ic_vpn_icon_check, shadowOf(vpnTab.drawable).createdFromResId)

        vm.isConnected.set(true)
        (mainTab.parent as View).performClick()
        // While connected, the main tab click and the back press both leave the vpn tab shown and
        // the activity running.
        main.onBackPressed()
        assertEquals("vpn", shownTab())
        assertFalse(main.isFinishing)
    }

    @Test
    fun tabsSwitchAfterRecreation() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // recreate() rebuilds the activity with restored fragments; the tab click must still find
        // and show the fragment tagged vpn.
        main = controller.recreate().get()
        idle(100)
        (main.findViewById<ImageView>(R.id.iv_vpn_icon)!!.parent as View).performClick()
        assertEquals("vpn", shownTab())
    }
}
