/*
 * Shows a progress bar while remote config loads and three ad types are requested, then opens
 * MainActivity. A 15-second linear animation moves the bar from 0 to 100. If the Loading ad
 * reports Loaded or Failed first, completeAnimation cancels that animation and covers the
 * remaining distance in 2 seconds. When an animation ends, checkAndNavigate tries the Loading ad,
 * then the Temp ad, and goes straight to MainActivity only if neither is shown; otherwise that
 * ad's Close message does the navigation.
 */
package com.dalronia.speedtest.ui.splash

import ad.cache.AdEvent
import ad.cache.AdManager
import ad.cache.AdType
import ad.cache.checkAd
import analytics.Analytics
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import com.dalronia.speedtest.MainActivity
import com.dalronia.speedtest.MyApplication
import app.speedtest.PlanetConfig
import eventbus.EventBus
import eventbus.ServiceRegistry
import app.ui.ActivitySplashBinding
import events.AdEventMessage
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity() {

    private lateinit var binding: ActivitySplashBinding
    private lateinit var animation: ValueAnimator
    /**
     * Set when the Loading answer cuts the long bar short. Cancelling still fires that bar's
     * onAnimationEnd, and this flag keeps it from navigating a second time.
     */
    private var animationStopped = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Exactly one of the two start events is logged, chosen by MyApplication.coldStart.
        if (MyApplication.coldStart) {
            Analytics.logEvent("Cing_Planet_St")
        } else {
            Analytics.logEvent("Hing_Planet_St")
        }

        binding.root.post {
            startAnimation()
        }

        lifecycleScope.launch {
            ServiceRegistry.get(EventBus::class.java).observe<AdEventMessage>(AdEventMessage::class.java.name, false) { event ->
                if (event.type == AdType.Loading) {
                    when (event.event) {
                        // Both outcomes end the wait. After a failure, checkAndNavigate finds no
                        // Loading ad and tries Temp next.
                        AdEvent.Loaded, AdEvent.Failed -> {
                            completeAnimation()
                        }

                        AdEvent.Close -> {
                            navigateToMain()
                        }

                        else -> {}
                    }

                } else if (event.type == AdType.Temp) {
                    // For Temp, only Close matters, since it is shown only from checkAndNavigate.
                    if (event.event == AdEvent.Close) {
                        navigateToMain()
                    }
                }
            }
        }
        PlanetConfig.fetchRemoteConfig()
        // This runnable is queued after the earlier one that starts the animation, so the bar is
        // already running when the ads are requested.
        binding.root.post {
            checkAd(AdType.Loading)
            checkAd(AdType.Main)
            checkAd(AdType.Temp)
        }
    }

    private fun navigateToMain() {
        // Cleared before MainActivity starts, so that screen sees the splash as no longer active.
        MyApplication.splashActive = false
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun completeAnimation() {
        // Once the 15 s bar has ended or was already cut short (cancel stops it too), a late
        // Loading answer leaves navigation to what that end started.
        if (!animation.isRunning) return
        animationStopped = true
        animation.cancel()
        // Starts from the bar's current value. For example, a bar cancelled at 30 runs from 30 to
        // 100 in 2000 ms.
        val stopAnimator = ObjectAnimator.ofFloat(binding.splashView.progressValue, 100f).apply {
            duration = 2000
            interpolator = LinearInterpolator()
            addUpdateListener { animator ->
                binding.splashView.progressValue = animator.animatedValue as Float
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // Waits until the activity is resumed, so navigation does not run while it is
                    // in the background.
                    lifecycleScope.launchWhenResumed {
                        checkAndNavigate()
                    }
                }
            })
            start()
        }
    }

    private fun checkAndNavigate() {
        // Because of the short circuit, the Temp ad is tried only when the Loading ad shows
        // nothing.
        if (!AdManager.showCachedAd(AdType.Loading, this) && !AdManager.showCachedAd(AdType.Temp, this)) {
            navigateToMain()
        }
    }

    private fun startAnimation() {
        animation = ObjectAnimator.ofFloat(0f, 100f).apply {
            duration = 15000
            interpolator = LinearInterpolator()
            addUpdateListener { animator ->
                binding.splashView.progressValue = animator.animatedValue as Float
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}

                // On a natural end after 15 s, with no Loading answer received, this is what
                // starts navigation.
                override fun onAnimationEnd(animation: Animator) {
                    lifecycleScope.launchWhenResumed {
                        if (!animationStopped) {
                            checkAndNavigate()
                        }
                    }
                }
            })
            start()
        }
    }

    /**
     * The empty override means a back press on the splash screen does nothing.
     */
    override fun onBackPressed() {
    }
}
