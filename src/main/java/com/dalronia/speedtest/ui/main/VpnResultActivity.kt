/*
 * Shows the outcome of a VPN connect or disconnect, chosen by the boolean "connect" intent extra,
 * and offers tiles that lead to the other features. The scan tile posts a delayed
 * DelayedScanEvent, and the test and security tiles set MainActivity.mode before opening
 * ScanActivity. Ad work runs through one EventBus observer. A loaded Result ad is shown in
 * adLayout. A closed ActionBack ad completes a back press that onBackPressed held back.
 */
package com.dalronia.speedtest.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.nativead.NativeAd
import com.dalronia.speedtest.MainActivity
import com.dalronia.speedtest.MyApplication
import com.dalronia.speedtest.R
import com.dalronia.speedtest.Screen
import com.dalronia.speedtest.ui.scan.ScanActivity
import ad.cache.AdEvent
import ad.cache.AdManager
import ad.cache.AdType
import ad.cache.bindNativeAdWithMedia
import ad.cache.checkAd
import app.ui.LayoutAdVpnBigBinding
import app.ui.VpnResultBinding
import analytics.Analytics
import eventbus.EventBus
import eventbus.ServiceRegistry
import kotlinx.coroutines.launch
import base.BaseActivity
import events.AdEventMessage
import events.DelayedScanEvent

class VpnResultActivity : BaseActivity() {

    private lateinit var binding: VpnResultBinding

    /**
     * If a cached ActionBack ad is shown, leaving the screen waits for that ad's Close event
     * below. Only when no ad is shown does back act at once.
     */
    override fun onBackPressed() {
        if (!AdManager.showCachedAd(AdType.ActionBack, this)) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = VpnResultBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.vpnLayout.setOnClickListener {
            // The delay argument is 500. This screen finishes right after posting.
            ServiceRegistry.get(EventBus::class.java).post(
                DelayedScanEvent::class.java.name,
                DelayedScanEvent(),
                500
            )
            finish()
        }

        binding.testLayout.setOnClickListener {
            // ScanActivity reads mode in onCreate to pick its icon, its work and its destination,
            // so mode must be set before the start.
            MainActivity.mode = Screen.Test
            startActivity(Intent(this, ScanActivity::class.java))
            finish()
        }

        binding.securityLayout.setOnClickListener {
            MainActivity.mode = Screen.Security
            startActivity(Intent(this, ScanActivity::class.java))
            finish()
        }

        // A missing extra counts as disconnect. The connect branch hides the VPN tile and preloads
        // the Action and Temp ads that ScanActivity's tryNavigate tries to show.
        if (intent.getBooleanExtra("connect", false)) {
            binding.actionLayout.titleText.text = getString(R.string.connect)
            binding.vpnLayout.visibility = View.GONE
            checkAd(AdType.Action)
            checkAd(AdType.Temp)
        } else {
            binding.iconImage.setImageResource(R.drawable.ic_vpn_result_disconnect)
            binding.typeText.text = getString(R.string.disconnect_success)
            binding.actionLayout.titleText.text = getString(R.string.disconnect)
        }

        // Goes through onBackPressed so the ActionBack ad can intercept this button too.
        binding.actionLayout.backButton.setOnClickListener {
            onBackPressed()
        }

        // lifecycleScope cancels this observer when the activity is destroyed.
        lifecycleScope.launch {
            ServiceRegistry.get(EventBus::class.java).observe<AdEventMessage>(
                AdEventMessage::class.java.name,
                false,
            ) {
                if (it.type == AdType.Result) {
                    if (it.event == AdEvent.Click) {
                        binding.adLayout.removeAllViews()
                    } else if (it.event == AdEvent.Loaded) {
                        // Only a NativeAd is bound. Any other cached object is taken and then
                        // dropped.
                        val nativeAd = AdManager.takeCachedAd(it.type)
                        if (nativeAd is NativeAd) {
                            val adBinding = LayoutAdVpnBigBinding.inflate(layoutInflater)
                            adBinding.nativeAd = nativeAd
                            nativeAd.bindNativeAdWithMedia(adBinding)
                            // Clearing first keeps at most one ad view in the container when
                            // Loaded fires more than once.
                            binding.adLayout.removeAllViews()
                            binding.adLayout.addView(adBinding.root)
                            AdManager.recordShow(it.type)
                            Analytics.logEvent("Afun_Planet_YS_Show")
                        }
                    }
                } else if (it.type == AdType.ActionBack) {
                    if (it.event == AdEvent.Close) {
                        // Calls super directly, because onBackPressed here would try to show the
                        // ad again.
                        super.onBackPressed()
                    }
                }
            }
        }

        checkAd(AdType.Result)
        // ActionBack is requested only when the install is not organic.
        if(!MyApplication.application.isOrganic) {
            checkAd(AdType.ActionBack)
        }
    }
}
