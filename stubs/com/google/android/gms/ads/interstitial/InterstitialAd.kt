// Stand-in for the Google Mobile Ads SDK (not served by a registry here): a full-screen ad; show() reports shown, paid, then dismissed.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo

/**
 * Unlike the real SDK, load fills whenever the id has the usual prefix, and show() draws nothing
 * but posts shown, paid, then dismissed.
 */
class InterstitialAd private constructor() {
    private var paidListener: OnPaidEventListener? = null
    private var callback: FullScreenContentCallback? = null

    val responseInfo: ResponseInfo? = ResponseInfo()

    fun setOnPaidEventListener(listener: OnPaidEventListener?) {
        paidListener = listener
    }

    fun setFullScreenContentCallback(callback: FullScreenContentCallback?) {
        this.callback = callback
    }

    fun show(activity: Activity) {
        MobileAds.onMain { callback?.onAdShowedFullScreenContent() }
        MobileAds.onMain { paidListener?.onPaidEvent(AdValue.STAND_IN_PAID) }
        MobileAds.onMain { callback?.onAdDismissedFullScreenContent() }
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) =
            MobileAds.onMain {
                if (MobileAds.fills(adUnitId)) {
                    callback.onAdLoaded(InterstitialAd())
                } else {
                    callback.onAdFailedToLoad(MobileAds.noFill(adUnitId))
                }
            }
    }
}
