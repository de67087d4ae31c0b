/*
 * Shows a security grade screen whose look depends on MyApplication.vpnConnected, and runs two ad
 * slots driven by messages from the EventBus. onCreate subscribes to AdEventMessage and then
 * requests the ads. A Loaded message for AdType.Result puts the cached native ad into layoutAd. A
 * Close message for AdType.ActionBack completes a pending back navigation. onBackPressed tries the
 * cached ActionBack ad first and falls back to the normal back only when none is shown, while the
 * check button either opens ScanActivity or posts scan events and closes.
 */
package com.dalronia.speedtest.ui.security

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
import base.BaseActivity
import com.google.android.gms.ads.nativead.NativeAd
import com.dalronia.speedtest.MainActivity
import com.dalronia.speedtest.MyApplication
import com.dalronia.speedtest.R
import com.dalronia.speedtest.Screen
import com.dalronia.speedtest.ui.scan.ScanActivity
import eventbus.EventBus
import eventbus.ServiceRegistry
import app.ui.ActivitySecurityBinding
import app.ui.LayoutAdVpnBigBinding
import events.AdEventMessage
import events.DelayedScanEvent
import kotlinx.coroutines.launch
import events.ScanRequestEvent

/**
 * Shows a security grade built from MyApplication.vpnConnected and hosts a native ad for
 * AdType.Result and an interstitial for AdType.ActionBack on exit.
 */
class SecurityActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any listener or observer is set up, and later read from the
     * event callback to swap the ad container.
     */
    private lateinit var binding: ActivitySecurityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySecurityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Sets a shared flag on MyApplication that this screen was opened; other screens can read
        // it there.
        MyApplication.toolUsed = true
        // The Safe branch replaces the background, icons and button image, while the Risk branch
        // changes only the text and keeps the layout's default images.
        if (MyApplication.vpnConnected) {
            binding.rootLayout.setBackgroundResource(R.drawable.background_security_safe)
            binding.tvSecurityType.text = getString(R.string.security_grade, "Safe")
            binding.ivType.setImageResource(R.drawable.ic_security_success)
            binding.ivTop.setImageResource(R.drawable.ic_security_top_safe)
            binding.btnCheck.setImageResource(R.drawable.btn_security_test)
        } else {
            binding.tvSecurityType.text = getString(R.string.security_grade, "Risk")
        }
        binding.tvWifiName.text = MyApplication.wifiName

        binding.btnCheck.setOnClickListener { onTestButtonClick(it) }
        binding.layoutAction.backButton.setOnClickListener { onBackButtonClick(it) }
        binding.layoutAction.titleText.text = getString(R.string.security)
        // The observer lives in lifecycleScope, so it is tied to this activity, and it is launched
        // before the checkAd calls further down.
        lifecycleScope.launch {
            ServiceRegistry.get(EventBus::class.java).observe<AdEventMessage>(AdEventMessage::class.java.name, false) { event ->
                if (event.type == AdType.Result) {
                    when (event.event) {
                        AdEvent.Loaded -> {
                            // Only a NativeAd instance is shown; any other cached object is
                            // ignored and no show is recorded for it.
                            val nativeAd = AdManager.takeCachedAd(event.type)
                            if (nativeAd is NativeAd) {
                                val adBinding = LayoutAdVpnBigBinding.inflate(layoutInflater)
                                adBinding.nativeAd = nativeAd
                                nativeAd.bindNativeAdWithMedia(adBinding)
                                // Clearing the container first means a second Loaded message
                                // replaces the ad rather than adding another view.
                                binding.layoutAd.removeAllViews()
                                binding.layoutAd.addView(adBinding.root)
                                AdManager.recordShow(event.type)
                                Analytics.logEvent("Afun_Planet_YS_Show")
                            }
                        }

                        AdEvent.Click -> {
                            // A click on the ad takes it off this screen.
                            binding.layoutAd.removeAllViews()
                        }

                        else -> {}
                    }
                } else if (event.type == AdType.ActionBack) {
                    when (event.event) {
                        AdEvent.Close -> {
                            // Calls the superclass directly, skipping this class's override, so
                            // closing the back interstitial does not try to show another ad.
                            super.onBackPressed()
                        }

                        else -> {}
                    }
                }
            }
        }
        // The Result ad is always requested here, even when the ActionBack request below is
        // skipped.
        checkAd(AdType.Result)
        // The back interstitial is only requested when isOrganic is false.
        if (!MyApplication.application.isOrganic) {
            checkAd(AdType.ActionBack)
        }
        Analytics.logEvent("Securoty_Planet_Use")
    }

    override fun onBackPressed() {
        // When showCachedAd returns true, an ad is on screen and the real back waits for its Close
        // message in the observer above. When it returns false, back proceeds at once.
        if (!AdManager.showCachedAd(AdType.ActionBack, this)) {
            super.onBackPressed()
        }
    }

    private fun onBackButtonClick(view: View) {
        // Sends the toolbar back button through the same ad-first path as the system back.
        onBackPressed()
    }

    private fun onTestButtonClick(view: View) {
        // A connected VPN opens ScanActivity in Test mode; otherwise a scan request goes out
        // on the event bus and this screen simply closes.
        if (MyApplication.vpnConnected) {
            // Set on MainActivity's shared field before ScanActivity starts, so the mode is in
            // place when that screen reads it.
            MainActivity.mode = Screen.Test
            startActivity(Intent(this, ScanActivity::class.java))
            finish()
        } else {
            // Posted with a 0L delay, before the optional delayed event.
            ServiceRegistry.get(EventBus::class.java).post(ScanRequestEvent::class.java.name, ScanRequestEvent(), 0L)
            if (!MyApplication.application.isOrganic) {
                // Sent 500 ms after the immediate scan request, and only when isOrganic is false.
                ServiceRegistry.get(EventBus::class.java).post(DelayedScanEvent::class.java.name, DelayedScanEvent(), 500L)
            }
            // Both branches finish this activity, so the screen never stays open after the button
            // is pressed.
            finish()
        }
    }
}
