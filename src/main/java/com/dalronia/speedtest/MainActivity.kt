/*
 * Hosts two fragments in one container and switches between them with two tabs, keeping
 * vpnSelected and the tab icons in step with the visible fragment. onCreate adds both fragments
 * once, registers two broadcast receivers that feed MainViewModel, and subscribes to event-bus
 * messages that open the VPN tab or react to closed ads. A VPN popup can appear from onCreate,
 * onNewIntent and later resumes, and accepting it opens the VPN tab. While viewModel.isConnected
 * is true, tab switches and Back are ignored.
 */
package com.dalronia.speedtest

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import analytics.Analytics
import app.speedtest.PlanetConfig
import app.ui.ActivityMainBinding
import ad.cache.AdEvent
import ad.cache.AdType
import ad.cache.checkAd
import events.AdEventMessage
import events.ScanRequestEvent
import eventbus.EventBus
import eventbus.ServiceRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import dialog.VpnPopupDialog
import main.MainFragment
import ui.vpn.MainViewModel
import ui.vpn.VpnFragment
import com.dalronia.speedtest.ui.scan.ScanActivity

class MainActivity : BaseActivity() {

    companion object {
        /**
         * Kept in the companion object, so one value is shared by every instance and outlives any
         * single activity.
         */
        var mode = Screen.Test
    }

    private lateinit var binding: ActivityMainBinding

    // On recreation these are the fragments the fragment manager restored under their tags.
    private val mainFragment by lazy { supportFragmentManager.findFragmentByTag("main") as? MainFragment ?: MainFragment.newInstance() }
    private val vpnFragment by lazy { supportFragmentManager.findFragmentByTag("vpn") as? VpnFragment ?: VpnFragment.newInstance() }

    private val viewModel: MainViewModel by viewModels()
    private val speedReceiver = SpeedReceiver()
    private val wifiStateReceiver = WifiStateReceiver()
    /**
     * Both tab functions test this flag, so tapping the tab that is already shown does nothing.
     */
    private var vpnSelected = false
    private var popupDialog: VpnPopupDialog? = null
    private var firstResume = true
    /**
     * Cleared only when a popup appears after the first resume, so resumes show the popup at most
     * once more.
     */
    private var showVpnPopup = true


    private fun showVpnDialog() {
        // The popup appears only when planetPoP is on, no VPN is connected by either flag and the
        // VPN tab is not showing. Any earlier popup is dismissed first, so at most one is open.
        if (PlanetConfig.planetPoP && !MyApplication.vpnConnected && !viewModel.isConnected.get() && !vpnSelected) {
            popupDialog?.dismiss()
            popupDialog = VpnPopupDialog(this) {
                Analytics.logEvent("VPNpop_Planet_Click")
                showVpnFragmentView()
                // Accepting switches tabs first, then calls checkShowVpn 200 ms later on the main
                // thread.
                lifecycleScope.launch(Dispatchers.Main) {
                    delay(200)
                    vpnFragment.checkShowVpn()
                }
            }
            popupDialog?.setCanceledOnTouchOutside(false)
            popupDialog?.show()
            Analytics.logEvent("VPNpop_Planet_Show")
            if (!firstResume) {
                showVpnPopup = false
            }
        }
    }

    private fun showMainFragment() {
        // commitNow applies the swap at once, so the icons below never disagree with the visible
        // fragment.
        if (!viewModel.isConnected.get() && vpnSelected) {
            vpnSelected = false
            supportFragmentManager.beginTransaction()
                    .show(mainFragment)
                    .hide(vpnFragment)
                    .commitNow()

            binding.ivMainIcon.setImageResource(R.drawable.ic_main_icon_check)
            binding.ivVpnIcon.setImageResource(R.drawable.ic_vpn_icon_no_check)
        }
    }

    private fun showVpnFragmentView() {
        if (!viewModel.isConnected.get() && !vpnSelected) {
            vpnSelected = true
            supportFragmentManager.beginTransaction()
                    .show(vpnFragment)
                    .hide(mainFragment)
                    .commitNow()

            binding.ivMainIcon.setImageResource(R.drawable.ic_main_icon_no_check)
            binding.ivVpnIcon.setImageResource(R.drawable.ic_vpn_icon_check)
        }
    }

    override fun onBackPressed() {
        // While connected, Back is swallowed and the activity stays open.
        if (!viewModel.isConnected.get()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (MyApplication.coldStart)
            Analytics.logEvent("Cing_Planet_End")
        else
            Analytics.logEvent("Hing_Planet_End")

        // Cleared here, so any later onCreate in the same process logs the other event.
        MyApplication.coldStart = false

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs only on a fresh start; after recreation the lazy fields find the restored fragments
        // by tag, and adding them again would duplicate them.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.container, mainFragment, "main")
                    .add(R.id.container, vpnFragment, "vpn")
                    .hide(vpnFragment)
                    .show(mainFragment)
                    .commit()
        }

        binding.layoutMain.setOnClickListener { showMainFragment() }
        binding.layoutVpn.setOnClickListener { showVpnFragmentView() }

        lifecycleScope.launch {
            ServiceRegistry.get(EventBus::class.java).observe<ScanRequestEvent>(ScanRequestEvent::class.java.name, false) {
                // The tab switch waits until the activity is resumed, so an event that arrives in
                // the background takes effect on return.
                lifecycleScope.launchWhenResumed {
                    showVpnFragmentView()
                }
            }
        }
        
        // Both receivers are registered here and unregistered in onDestroy, so each registration
        // has exactly one matching removal.
        registerReceiver(speedReceiver, IntentFilter("com.wifi.plant.speed_data"))
        registerReceiver(wifiStateReceiver, IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION))

        lifecycleScope.launch {
            ServiceRegistry.get(EventBus::class.java).observe<AdEventMessage>(AdEventMessage::class.java.name, false) {
                // Acts only on Close: a closed MainClick ad opens ScanActivity, and a closed
                // VpnClick ad calls checkVpnService.
                if (it.type == AdType.MainClick) {
                    if (it.event == AdEvent.Close) {
                        startActivity(Intent(this@MainActivity, ScanActivity::class.java))
                    }
                } else if (it.type == AdType.VpnClick) {
                    if (it.event == AdEvent.Close) {
                        vpnFragment.checkVpnService()
                    }
                }
            }
        }
        showVpnDialog()
    }

    override fun onDestroy() {
        unregisterReceiver(speedReceiver)
        unregisterReceiver(wifiStateReceiver)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The popup check runs before isConnected is reset, so it still sees the previous
        // connection state.
        showVpnDialog()
        viewModel.isConnected.set(false)
    }

    override fun onResume() {
        super.onResume()
        // VPN and Temp ads are checked on every resume, the two click ads only when the install is
        // not organic.
        checkAd(AdType.VPN)
        checkAd(AdType.Temp)
        if (!MyApplication.application.isOrganic) {
            checkAd(AdType.MainClick)
            checkAd(AdType.VpnClick)
        }
        // The 500 ms wait runs only while resumed, so the popup cannot appear over another
        // activity that took focus in that time. The flag is read before it is cleared below, so
        // the very first resume never shows the popup from here; onCreate shows it instead.
        val wasFirstResume = firstResume
        lifecycleScope.launchWhenResumed {
            delay(500)
            // Needs a prior resume, the popup not yet used up, and toolUsed set.
            if (!wasFirstResume && showVpnPopup && MyApplication.toolUsed)
                showVpnDialog()
        }
        firstResume = false
    }

    inner class WifiStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                //当前的网络连接信息
                val networkInfo: NetworkInfo? = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO)
                var connected = false
                if (networkInfo != null) {
                    //获取当前的网络状态
                    val state = networkInfo.state
                    // Only CONNECTED counts; a missing extra or any other state yields false.
                    connected = state != null && state == NetworkInfo.State.CONNECTED
                }
                viewModel.connectedState.set(connected)
                viewModel.refreshWifi()
            }
        }
    }

    inner class SpeedReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The extra holds download and upload joined by a colon, for example "1 MB/s:200 KB/s"
            // gives download "1 MB/s" and upload "200 KB/s". An empty string skips the update.
            // With no colon, list[1] throws after download is already set, so upload keeps its old
            // value.
            val speed = intent?.getStringExtra("data") ?: "0 B/s:0 B/s"
            if (speed.isNotEmpty()) {
                val list = speed.split(":")
                try {
                    viewModel.speedResult.download = list[0]
                    viewModel.speedResult.upload = list[1]
                } catch (_: Exception) {
                }
            }
        }
    }
}
