/*
 * Shows a network test result screen: it fills text fields from values held on MyApplication,
 * slides an icon across the screen in proportion to the download speed, and swaps in "no" images
 * for the activity icons whose speed thresholds are missed. Its click handlers either open
 * ScanActivity or post scan request events on the EventBus, and then finish. A coroutine observes
 * AdEventMessage events: a loaded Result ad is taken from AdManager's cache and placed in
 * layoutAd, and a closed ActionBack ad completes the back navigation that onBackPressed held back.
 * The checkAd requests that lead to those events are made at the end of onCreate.
 */
package com.dalronia.speedtest.ui.test

import ad.cache.AdEvent
import ad.cache.AdManager
import ad.cache.AdType
import ad.cache.bindNativeAdWithMedia
import ad.cache.checkAd
import analytics.Analytics
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.TranslateAnimation
import androidx.lifecycle.lifecycleScope
import app.ui.ActivityTestBinding
import app.ui.LayoutAdVpnBigBinding
import events.AdEventMessage
import events.DelayedScanEvent
import base.BaseActivity
import com.google.android.gms.ads.nativead.NativeAd
import com.dalronia.speedtest.MainActivity
import com.dalronia.speedtest.MyApplication
import com.dalronia.speedtest.R
import com.dalronia.speedtest.Screen
import com.dalronia.speedtest.ui.scan.ScanActivity
import eventbus.EventBus
import eventbus.ServiceRegistry
import kotlinx.coroutines.launch
import events.ScanRequestEvent
import util.dp

class TestActivity : BaseActivity() {

    private lateinit var binding: ActivityTestBinding

    private fun startProgressAnimation() {
        // Share of a 5 MB reference value, capped at 1
        val percentage =
            if (MyApplication.downloadSpeed >= 5 * 1024 * 1024) 1f else MyApplication.downloadSpeed / (5 * 1024 * 1024f)
        // The window metrics API is used from API 30 up and the display width below it, so both
        // give the width in pixels.
        val screenWidth = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.currentWindowMetrics.bounds.width()
        } else {
            windowManager.defaultDisplay.width
        }
        // At percentage 1 the icon travels the whole width minus 84 dp. For example, with a 1080
        // px screen and 84f.dp at 252 px, travel is 828 px, so a speed of 2.5 MB (percentage 0.5)
        // moves it 414 px.
        val travelWidth = screenWidth - 84f.dp
        val animation = TranslateAnimation(
            0f,
            travelWidth * percentage,
            0f,
            0f
        )
        animation.duration = 2000
        // fillAfter keeps the icon at its end position after the 2 second slide instead of
        // snapping back.
        animation.fillAfter = true
        binding.ivIcon4.startAnimation(animation)
        // The checks are independent, so lower speeds mark more icons: 0.6 marks only the game
        // icon, 0.4 marks game and video, and 0.2 marks all three.
        if (percentage < 0.75) {
            binding.ivIcon3.setImageResource(R.drawable.ic_test_game_no)
        }
        if (percentage < 0.5) {
            binding.ivIcon2.setImageResource(R.drawable.ic_test_video_no)
        }
        if (percentage < 0.25) {
            binding.ivIcon1.setImageResource(R.drawable.ic_test_picture_no)
        }
    }

    override fun onBackPressed() {
        // When showCachedAd returns true the back navigation is deferred; the ActionBack Close
        // event handled in onCreate finishes it instead.
        if (!AdManager.showCachedAd(
                AdType.ActionBack,
                this
            )
        ) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        MyApplication.toolUsed = true
        binding.tvValue2.text = MyApplication.downloadSpeedText
        binding.tvValue3.text = MyApplication.wifiName
        binding.tvValue1.text =
            getString(R.string.network_speed, MyApplication.downloadSpeedText)
        binding.layoutAction.backButton.setOnClickListener {
            onBackPressed()
        }
        binding.layoutAction.titleText.text = getString(R.string.network_test)
        binding.ivIcon5.setOnClickListener {
            // The immediate request uses a delay of 0, and the screen finishes right after
            // posting.
            ServiceRegistry.get(EventBus::class.java).post(
                ScanRequestEvent::class.java.name,
                ScanRequestEvent(),
                0
            )
            // The delayed scan request, 500 ms after the immediate one, is posted only when
            // isOrganic is false.
            if (!MyApplication.application.isOrganic) {
                ServiceRegistry.get(EventBus::class.java).post(
                    DelayedScanEvent::class.java.name, DelayedScanEvent(),
                    500
                )
            }
            finish()
        }
        binding.tvTitle.setOnClickListener {
            startActivity(Intent(this@TestActivity, ScanActivity::class.java))
            finish()
        }
        // Posting defers the animation until after onCreate has returned and the view has been
        // attached.
        binding.root.post {
            startProgressAnimation()
        }
        // With vpnConnected set this opens ScanActivity directly; otherwise it posts the same
        // scan requests as ivIcon5.
        binding.tvValue2.setOnClickListener {
            if (MyApplication.vpnConnected) {
                startActivity(Intent(this, ScanActivity::class.java))
                finish()
            } else {
                ServiceRegistry.get(EventBus::class.java).post(
                    ScanRequestEvent::class.java.name,
                    ScanRequestEvent(),
                    0
                )

                if (!MyApplication.application.isOrganic) {
                    ServiceRegistry.get(EventBus::class.java).post(
                        DelayedScanEvent::class.java.name, DelayedScanEvent(),
                        500
                    )
                }
                finish()
            }
        }
        binding.layoutItem.setOnClickListener {
            // The mode is set before startActivity so it is already in place when ScanActivity
            // starts.
            MainActivity.mode = Screen.Security
            startActivity(Intent(this@TestActivity, ScanActivity::class.java))
            finish()
        }
        lifecycleScope.launch {
            ServiceRegistry.get(EventBus::class.java)
                .observe(
                    AdEventMessage::class.java.name,
                    false
                ) { message: AdEventMessage ->
                    if (message.type == AdType.Result) {
                        if (message.event == AdEvent.Click) {
                            // After a click on the ad, its view is removed from the container.
                            binding.layoutAd.removeAllViews()
                        } else if (message.event == AdEvent.Loaded) {
                            val nativeAd = AdManager.takeCachedAd(
                                message.type
                            )
                            // takeCachedAd can return something other than a NativeAd; only a
                            // NativeAd is bound and shown.
                            if (nativeAd is NativeAd) {
                                val adBinding = LayoutAdVpnBigBinding.inflate(
                                    layoutInflater
                                )
                                adBinding.nativeAd = nativeAd
                                nativeAd.bindNativeAdWithMedia(adBinding)
                                // Clearing the container first ensures a newly loaded ad replaces
                                // any previous one rather than stacking.
                                binding.layoutAd.removeAllViews()
                                binding.layoutAd.addView(
                                    adBinding.root
                                )
                                // The show is recorded only after the ad view has been added to
                                // the layout.
                                AdManager.recordShow(
                                    message.type
                                )
                                Analytics.logEvent("Afun_Planet_YS_Show")
                            }
                        }
                    } else if (message.type == AdType.ActionBack && message.event == AdEvent.Close) {
                        // Calling super directly skips this class's onBackPressed override, so the
                        // back ad is not requested a second time and the screen closes.
                        super.onBackPressed()
                    }
                }
        }
        // This request produces the Result Loaded and Click events handled by the observer above.
        checkAd(AdType.Result)
        // Mirrors the delayed scan rule: the back ad is only requested when isOrganic is false,
        // so onBackPressed falls straight through otherwise.
        if (!MyApplication.application.isOrganic) {
            checkAd(AdType.ActionBack)
        }
        // With vpnConnected set, the scan icon is hidden and the security entry is shown
        // instead.
        if (MyApplication.vpnConnected) {
            binding.ivIcon5.visibility = View.GONE
            binding.layoutItem.visibility = View.VISIBLE
        }

        Analytics.logEvent("Test_Planet_Use")
    }
}
