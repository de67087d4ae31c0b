/*
 * Plays a timed scan animation and does work for the current MainActivity.mode: a download-speed
 * measurement for Test, a throttled Wi‑Fi scan for List. When the animation ends it opens the
 * matching result screen. tryNavigate tries the Action ad, then the Temp ad, before navigating. If
 * an ad is shown, navigation waits for that ad's Close event from the EventBus. pendingNavigation
 * links a shown Temp ad to its Close handling. onStart and onStop rebuild and cancel the animator,
 * and the stopped flag keeps a cancelled run from navigating.
 */
package com.dalronia.speedtest.ui.scan

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.animation.LinearInterpolator
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.dalronia.speedtest.MainActivity
import com.dalronia.speedtest.MyApplication
import com.dalronia.speedtest.R
import com.dalronia.speedtest.Screen
import com.dalronia.speedtest.ui.list.ListActivity
import com.dalronia.speedtest.ui.security.SecurityActivity
import com.dalronia.speedtest.ui.test.TestActivity
import ad.cache.AdEvent
import ad.cache.AdManager
import ad.cache.AdType
import ad.cache.checkAd
import app.speedtest.SpeedManager
import app.ui.TestScanBinding
import network.NetworkUtils
import eventbus.EventBus
import eventbus.ServiceRegistry
import kotlinx.coroutines.launch
import base.BaseActivity
import events.AdEventMessage

class ScanActivity : BaseActivity() {

    private lateinit var binding: TestScanBinding
    private var stopped: Boolean = false
    private var rotationAnimator: ObjectAnimator? = null
    /**
     * Animation length in ms. It is 5000, or 10000 in Test mode.
     */
    private var duration: Long = 5000L
    /**
     * Set only when the Temp ad was shown, so a Temp Close navigates only for that case.
     */
    private var pendingNavigation: Boolean = false

    /**
     * Left empty so back is ignored while scanning.
     */
    override fun onBackPressed() {
    }

    private fun tryNavigate() {
        // If the Action ad shows, its Close event navigates without checking pendingNavigation.
        if (!AdManager.showCachedAd(AdType.Action, this)) {
            if (AdManager.showCachedAd(AdType.Temp, this)) {
                pendingNavigation = true
            } else {
                // 导航到结果页
                navigateToScreen()
            }
        }
    }

    private fun navigateToScreen() {
        when (MainActivity.mode) {
            Screen.Test -> {
                startActivity(Intent(this, TestActivity::class.java))
                // Each branch finishes, so the scan screen is not left in the back stack.
                finish()
            }

            Screen.List -> {
                startActivity(Intent(this, ListActivity::class.java))
                finish()
            }

            Screen.Security -> {
                startActivity(Intent(this, SecurityActivity::class.java))
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = TestScanBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Reset on every create, so a doubled Test value cannot carry over.
        duration = 5000
        when (MainActivity.mode) {
            Screen.Test -> {
                // Being offline only shows a toast. The measurement still starts.
                if (!NetworkUtils.isOnline(this)) {
                    Toast.makeText(this, "No internet!", Toast.LENGTH_SHORT).show()
                }

                binding.iconImage.setImageResource(R.drawable.ic_scan_test_icon)
                // SpeedCallback saves the result into MyApplication fields.
                SpeedManager.measureDownloadSpeed(SpeedCallback)
                duration = 5000 * 2
            }

            Screen.List -> {
                binding.iconImage.setImageResource(R.drawable.ic_scan_list_icon)
                //5分钟wifi宽带
                if (System.currentTimeMillis() - MyApplication.lastWifiScanTime > 300000) {
                    MyApplication.application.wifiManager.startScan()
                    MyApplication.lastWifiScanTime = System.currentTimeMillis()
                }
            }

            Screen.Security -> {
                binding.iconImage.setImageResource(R.drawable.ic_scan_security_icon)
            }
        }

        lifecycleScope.launch {
            ServiceRegistry.get(EventBus::class.java).observe<AdEventMessage>(
                AdEventMessage::class.java.name,
                false,
            ) {
                if(it.type == AdType.Action) {
                    if (it.event == AdEvent.Close) {
                        // launchWhenResumed holds navigation until the activity is resumed again
                        // after the ad covered it.
                        lifecycleScope.launchWhenResumed {
                            navigateToScreen()
                        }
                    }
                } else if(it.type == AdType.Temp) {
                    if (it.event == AdEvent.Close) {
                        lifecycleScope.launchWhenResumed {
                            if (pendingNavigation) {
                                navigateToScreen()
                            }
                        }
                    }
                }
            }
        }

        checkAd(AdType.Action)
        checkAd(AdType.Result)
        if (!MyApplication.application.isOrganic) {
            checkAd(AdType.ActionBack)
        }
    }

    /**
     * A new animator is built on every start, so returning from the background restarts the full
     * run.
     */
    override fun onStart() {
        super.onStart()
        stopped = false
        // Eight full turns, 2880 degrees. Over 5000 ms that is 576 degrees per second.
        rotationAnimator = ObjectAnimator.ofFloat(binding.scanImage, "rotation", 0f, 360f * 8f)
        rotationAnimator?.apply {
            this.duration = this@ScanActivity.duration
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // cancel() also triggers onAnimationEnd, so this check keeps onStop from
                    // navigating.
                    if (!stopped) {
                        tryNavigate()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            interpolator = LinearInterpolator()
            start()
        }
    }

    override fun onStop() {
        super.onStop()
        // stopped must be set before cancel, because cancel runs the end listener at once.
        stopped = true
        rotationAnimator?.cancel()
    }
}
