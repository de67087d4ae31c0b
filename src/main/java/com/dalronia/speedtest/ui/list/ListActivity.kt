/*
 * Lists Wi-Fi networks from the last scan results: named ones sorted by name, then unnamed ones
 * labelled "Hidden Network". The networks list is shared with the adapter, so refreshNetworks
 * refills it in place and then notifies the adapter. Buttons either post scan events and finish,
 * or set MainActivity.mode and open ScanActivity. Ads arrive through an EventBus observer: a
 * loaded result ad is shown in adContainer. A back press first tries a cached ad and leaves only
 * when none is shown or when that ad's Close event arrives.
 */
package com.dalronia.speedtest.ui.list

import ad.cache.AdEvent
import ad.cache.AdManager
import ad.cache.AdType
import ad.cache.bindNativeAdWithMedia
import ad.cache.checkAd
import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.LayoutAdVpnBigBinding
import app.ui.ListBinding
import base.BaseActivity
import com.google.android.gms.ads.nativead.NativeAd
import com.dalronia.speedtest.MainActivity
import com.dalronia.speedtest.MyApplication
import com.dalronia.speedtest.R
import com.dalronia.speedtest.Screen
import com.dalronia.speedtest.ui.scan.ScanActivity
import eventbus.EventBus
import eventbus.ServiceRegistry
import events.AdEventMessage
import events.DelayedScanEvent
import kotlinx.coroutines.launch
import events.ScanRequestEvent
import wifilist.NetworkItem
import wifilist.NetworkListAdapter

class ListActivity : BaseActivity() {

    private lateinit var binding: ListBinding
    private lateinit var adapter: NetworkListAdapter
    /**
     * The adapter holds this same instance, so it is cleared and refilled rather than replaced.
     */
    private val networks = ArrayList<NetworkItem>()

    class NetworkNameComparator : Comparator<NetworkItem> {
        override fun compare(o1: NetworkItem, o2: NetworkItem): Int {
            return compareValues(o1.name, o2.name)
        }
    }

    /**
     * Compares by name like the other comparator, but every hidden item has the same name, so all
     * compare equal and the stable sortWith keeps the scan order.
     */
    class HiddenNetworkComparator : Comparator<NetworkItem> {
        override fun compare(o1: NetworkItem, o2: NetworkItem): Int {
            return compareValues(o1.name, o2.name)
        }
    }

    private fun refreshNetworks() {
        networks.clear()
        val scanResults = MyApplication.application.wifiManager.scanResults
        val hiddenItems = ArrayList<NetworkItem>()
        for (result in scanResults) {
            // An empty SSID marks a hidden network, kept apart so it ends up after the sorted
            // named ones. For example, a scan of "b", "", "a" lists a, b, Hidden Network.
            if (result.SSID.isEmpty()) {
                hiddenItems.add(NetworkItem("Hidden Network", result.level))
                continue
            }
            networks.add(NetworkItem(result.SSID, result.level))
        }
        if (networks.size > 1) {
            networks.sortWith(NetworkNameComparator())
        }
        if (hiddenItems.size > 1) {
            hiddenItems.sortWith(HiddenNetworkComparator())
        }
        networks.addAll(hiddenItems)
        adapter.notifyDataSetChanged()

        // The count includes the hidden entries appended above.
        binding.networkCount.text = "${networks.size}"
        binding.sourceTagText.text = MyApplication.wifiName
    }

    private fun onWifiInfoClick(view: View) {
        // The scan request goes out at once; the delayed scan is only queued when isOrganic is
        // false, 500 ms later.
        ServiceRegistry.get(EventBus::class.java).post(ScanRequestEvent::class.java.name, ScanRequestEvent(), 0L)
        if (!MyApplication.application.isOrganic) {
            ServiceRegistry.get(EventBus::class.java).post(DelayedScanEvent::class.java.name, DelayedScanEvent(), 500L)
        }
        finish()
    }

    private fun onTestClick(view: View) {
        // The chosen screen reaches ScanActivity through the shared MainActivity.mode rather than
        // the intent, so it is set before starting.
        MainActivity.mode = Screen.Test
        startActivity(Intent(this, ScanActivity::class.java))
        finish()
    }

    private fun onSecurityClick(view: View) {
        MainActivity.mode = Screen.Security
        startActivity(Intent(this, ScanActivity::class.java))
        finish()
    }

    private fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    /**
     * When a cached back ad is shown, the activity stays open; the observer in onCreate finishes
     * the back action when that ad's Close event arrives.
     */
    override fun onBackPressed() {
        if (!AdManager.showCachedAd(AdType.ActionBack, this)) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        MyApplication.toolUsed = true

        adapter = NetworkListAdapter(networks)
        binding.networkList.layoutManager = LinearLayoutManager(this)
        binding.networkList.adapter = adapter

        refreshNetworks()

        binding.wifiInfoButton.setOnClickListener(::onWifiInfoClick)
        binding.testButton.setOnClickListener(::onTestClick)
        binding.securityButton.setOnClickListener(::onSecurityClick)

        binding.header.backButton.setOnClickListener(::onBackButtonClick)
        binding.header.titleText.text = getString(R.string.wifi_list)

        lifecycleScope.launch {
            ServiceRegistry.get(EventBus::class.java).observe(AdEventMessage::class.java.name, false) { event: AdEventMessage ->
                if (event.type == AdType.Result) {
                    if (event.event == AdEvent.Click) {
                        // Clicking the result ad removes it from the screen.
                        binding.adContainer.removeAllViews()
                    } else if (event.event == AdEvent.Loaded) {
                        // The ad is taken only on Loaded, and anything other than a NativeAd is
                        // not shown.
                        val ad = AdManager.takeCachedAd(event.type)
                        if (ad is NativeAd) {
                            val adBinding = LayoutAdVpnBigBinding.inflate(layoutInflater)
                            adBinding.nativeAd = ad
                            ad.bindNativeAdWithMedia(adBinding)
                            // Clearing first keeps at most one ad view in the container. The show
                            // is recorded and logged only after the ad is bound.
                            binding.adContainer.removeAllViews()
                            binding.adContainer.addView(adBinding.root)
                            AdManager.recordShow(event.type)
                            Analytics.logEvent("Afun_Planet_YS_Show")
                        }
                    }
                } else {
                    if (event.type == AdType.ActionBack && event.event == AdEvent.Close) {
                        // This calls the base implementation directly, bypassing the override, so
                        // closing the back ad does not try to show another one.
                        super.onBackPressed()
                    }
                }
            }
        }

        checkAd(AdType.Result)
        if (!MyApplication.application.isOrganic) {
            // The back ad is only requested when isOrganic is false.
            checkAd(AdType.ActionBack)
        }

        Analytics.logEvent("List_Planet_Use")
    }

}
