/*
 * Sets up app-wide state when the process starts: it stores itself in the companion's application
 * property, initializes AppOpenAdManager, gets the Wi-Fi service and registers a process-lifecycle
 * observer. That observer runs SDK setup, default config loading and a one-time install-referrer
 * query when the process is created. When the app returns to the foreground after being
 * backgrounded, the observer reopens the splash screen. The companion fields are global mutable
 * flags and values that any code can read and write.
 */
package com.dalronia.speedtest

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.dalronia.speedtest.ui.splash.SplashActivity

import prefs.PrefDelegate

import sdk.SdkInitializer

import app.speedtest.PlanetConfig

import ads.AppOpenAdManager

class MyApplication : Application() {
    lateinit var wifiManager: WifiManager
    /**
     * Saved preference that defaults to true, so it stays true until an OK referrer response says
     * otherwise.
     */
    var isOrganic by PrefDelegate("is_organic_data", true)
    /**
     * Set true only on an OK referrer response, so a failed query is tried again on the next
     * process start.
     */
    var isInitReferrer by PrefDelegate("is_init_referrer", false)

    companion object {
        var showTerms = false
        var skipSplash = false
        var wasInBackground = false
        var splashActive = true
        var vpnStarting = false
        var resultPending = false
        var coldStart = true
        var toolUsed = false
        lateinit var application: MyApplication
            private set
        var lastWifiScanTime = 0L
        var downloadSpeed = 0L
        var wifiName = "--"
        var downloadSpeedText = "--"
        var vpnConnected = false
    }

    override fun onCreate() {
        super.onCreate()
        // Must be assigned first, because fetchInstallReferrer builds its client from application,
        // and reading it earlier throws.
        application = this
        AppOpenAdManager.init(this, MainActivity::class)
        wifiManager = getSystemService(Context.WIFI_SERVICE) as WifiManager

        // Adding the observer brings it up to the current state, so its onCreate runs here once
        // per process.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycle())
    }

    inner class AppLifecycle : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            SdkInitializer.initialize(this@MyApplication)
            PlanetConfig.loadDefaults()
            fetchInstallReferrer()
        }

        override fun onResume(owner: LifecycleOwner) {
            // Back from the background: show the splash screen again
            if (!skipSplash && wasInBackground) {
                splashActive = true
                Intent(this@MyApplication, SplashActivity::class.java).apply {
                    // Needed because the activity is started from the application context, not
                    // from an activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    this@MyApplication.startActivity(this)
                }
            }
        }

        override fun onPause(owner: LifecycleOwner) {
            // Marks that the app went to the background, which lets the next onResume relaunch the
            // splash unless skipSplash is set.
            wasInBackground = true
            // Cleared on every pause. The ad is preloaded only while a VPN start is flagged.
            resultPending = false
            if (vpnStarting) {
                AppOpenAdManager.preload()
            }
        }
    }

    private fun fetchInstallReferrer() {
        // Skipped once an earlier OK answer has been saved.
        if (!isInitReferrer) {
            val referrerClient = InstallReferrerClient.newBuilder(application).build()
            referrerClient.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    // Only OK is handled. Any other code leaves both preferences unchanged.
                    when (responseCode) {
                        InstallReferrerClient.InstallReferrerResponse.OK -> {
                            isInitReferrer = true
                            val response = referrerClient.installReferrer
                            // Any case and position counts: "utm_medium=Organic" is lowercased and
                            // matches, giving true.
                            isOrganic = response.installReferrer.lowercase().contains("organic")
                        }
                    }
                    // The answer is read, so the referrer service is released.
                    referrerClient.endConnection()
                }

                // A disconnect is ignored and no reconnect is tried.
                override fun onInstallReferrerServiceDisconnected() {}
            })
        }
    }
}
