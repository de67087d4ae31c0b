/*
 * Loads ads for an AdType and reports each outcome to the listener as AdEvent values. requestAd
 * rejects the call at once when AdManager reports the slot's limit reached or PlanetConfig has no
 * unit ids. Otherwise it loads either an interstitial or a native ad. Both loaders walk the id
 * list as a waterfall: each failure callback retries with the next index, and only a failure on
 * the last id yields AdEvent.Failed. A successful load is stored with AdManager.cacheAd before
 * Loaded is emitted, paid events feed AdManager's revenue tracking, and interstitials also get a
 * show callback that relays Show, Click and Close.
 */
package ad.cache

import android.os.Bundle
import android.util.Log
import com.google.android.gms.ads.nativead.NativeAd
import com.dalronia.speedtest.MyApplication
import analytics.Analytics
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import app.speedtest.PlanetConfig
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

/**
 * The listener can receive several events per request, for an interstitial Loaded and later Show,
 * Click and Close. Early rejections call it synchronously before requestAd returns, while load
 * results arrive later through the ads SDK callbacks.
 */
class AdLoader(val listener: (AdEvent) -> Unit) {

    fun requestAd(adType: AdType) {
        // This is checked before any ids are read, so a capped slot produces Failed without
        // logging a request event or starting a load.
        if (AdManager.isLimitReached(adType)) {
            Log.i("@@@", "${adType} -- 超限")
            listener(AdEvent.Failed)
            return
        }
        val adUnitIds = PlanetConfig.planetMap[adType]
        // This guarantees index 0 is valid for the loaders below, which read adIds[index] without
        // a bounds check.
        if (adUnitIds.isNullOrEmpty()) {
            listener(AdEvent.Failed)
            return
        }

        // A request event is logged once per requestAd call, not once per waterfall step, and
        // types not listed log nothing. For Loading the event name depends on
        // MyApplication.toolUsed.
        when (adType) {
            AdType.Loading -> {
                if (MyApplication.toolUsed) {
                    Analytics.logEvent("Cing_Planet_CP_rq")
                } else {
                    Analytics.logEvent("Hing_Planet_CP_rq")
                }
            }

            AdType.Result -> Analytics.logEvent("Afun_Planet_YS_rq")
            AdType.Action -> Analytics.logEvent("Afun_Planet_CP_rq")
            AdType.Main -> Analytics.logEvent("Home_Planet_YS_rq")
            AdType.VPN -> Analytics.logEvent("VPN_Planet_YS_rq")
            else -> {}
        }

        Log.i("@@@", "请求广告 $adType")

        // 0 selects an interstitial, anything else a native ad
        val format = AdManager.getAdFormats()[adType]!!
        // A format of 0 marks the slot as interstitial; any other value loads a native ad.
        // The map entry must exist for every AdType, or the !! throws.
        if (format == 0) {
            loadInterstitial(adType, adUnitIds)
        } else {
            loadNativeAd(adType, adUnitIds)
        }
    }

    /**
     * index defaults to 0 for the first attempt. Later attempts come only from
     * InterstitialLoadCallback.onAdFailedToLoad with index + 1.
     */
    private fun loadInterstitial(adType: AdType, adIds: List<String>, index: Int = 0) {

        val adId = adIds[index]

        val adRequest = AdRequest.Builder().build()
        val interstitialLoadCallback = InterstitialLoadCallback(adType, this, index, adIds)
        InterstitialAd.load(MyApplication.application, adId, adRequest, interstitialLoadCallback)
    }

    /**
     * Success is handled in the forNativeAd lambda, while failures and clicks go to
     * NativeAdLoadCallback.
     */
    private fun loadNativeAd(adType: AdType, adIds: ArrayList<String>, index: Int = 0) {
        val adId = adIds[index]

        val adLoader = com.google.android.gms.ads.AdLoader.Builder(MyApplication.application, adId)
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .setRequestMultipleImages(false).build()
            ).forNativeAd { ad ->
                ad.setOnPaidEventListener { value ->
                    reportNativeAdRevenue(ad, value)
                }
                // The ad is cached before Loaded is emitted, so a listener reacting to Loaded can
                // already find it in AdManager.
                AdManager.cacheAd(adType, ad)
                listener(AdEvent.Loaded)

                if (adType == AdType.Result) Analytics.logEvent("Afun_Planet_YS_rq_Suc")
                if (adType == AdType.Main) Analytics.logEvent("Home_Planet_YS_rq_Suc")
                if (adType == AdType.VPN) Analytics.logEvent("VPN_Planet_YS_rq_Suc")
            }.withAdListener(
                NativeAdLoadCallback(
                    index,
                    adIds,
                    loader = this,
                    adType = adType
                )
            ).build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

    companion object {
        /**
         * Both revenue reporters pass the response id, or an empty string when responseInfo is
         * null, as the mediationAdapter argument, then hand the same AdValue to three AdManager
         * trackers in a fixed order.
         */
        private fun reportInterstitialRevenue(ad: InterstitialAd, value: AdValue) {
            val mediationAdapter = ad.responseInfo?.responseId ?: ""

            AdManager.trackAdImpression(value, mediationAdapter)
            AdManager.onAdRevenue(value)
            AdManager.trackTotalRevenue(value)
        }

        private fun reportNativeAdRevenue(ad: NativeAd, value: AdValue) {
            val mediationAdapter = ad.responseInfo?.responseId ?: ""

            AdManager.trackAdImpression(value, mediationAdapter)
            AdManager.onAdRevenue(value)
            AdManager.trackTotalRevenue(value)
        }
    }

    class InterstitialLoadCallback(
        private val adType: AdType, private val loader: AdLoader, private val index: Int,
        private val adIds: List<String>
    ) : InterstitialAdLoadCallback() {

        override fun onAdFailedToLoad(adError: LoadAdError) {
            // Waterfall step: with three ids, a failure at index 0 loads index 1, a failure at 1
            // loads index 2, and at 2 the check 3 > 3 fails so Failed is emitted once, only after
            // the last id.
            if (adIds.size > index + 1) {
                loader.loadInterstitial(adType, adIds, index + 1)
            } else {
                loader.listener(AdEvent.Failed)
            }

            Log.i("@@@", "$adType error --  ${adError.message}")
            // Failure analytics run after the retry has been started and on every failed id, so
            // one request can log several Fail events. Only Loading and Action are logged here.
            if (adType == AdType.Loading) {
                val bundle = Bundle()
                bundle.putString(adType.name, adError.message)
                if (MyApplication.toolUsed) {
                    Analytics.logEvent("Cing_Planet_CP_rq_Fail", bundle)
                } else {
                    Analytics.logEvent("Hing_Planet_CP_rq_Fail", bundle)
                }
            }
            if (adType == AdType.Action) {
                val bundle = Bundle()
                bundle.putString(adType.name, adError.message)
                Analytics.logEvent("Afun_Planet_CP_rq_Fail", bundle)
            }
        }

        override fun onAdLoaded(ad: InterstitialAd) {
            if (adType == AdType.Loading) {
                if (MyApplication.toolUsed) {
                    Analytics.logEvent("Cing_Planet_CP_rq_Suc")
                } else {
                    Analytics.logEvent("Hing_Planet_CP_rq_Suc")
                }
            }
            if (adType == AdType.Action) {
                Analytics.logEvent("Afun_Planet_CP_rq_Suc")
            }

            // The paid listener and show callback are attached before caching, so revenue and
            // display events are tracked however the cached ad is later shown.
            ad.setOnPaidEventListener { value ->
                reportInterstitialRevenue(ad, value)
            }

            ad.setFullScreenContentCallback(InterstitialShowCallback(adType, loader))
            AdManager.cacheAd(adType, ad)
            loader.listener(AdEvent.Loaded)
        }


        /**
         * Relays the full-screen lifecycle to the owning loader's listener and logs analytics only
         * for Loading and Action.
         */
        class InterstitialShowCallback(private val adType: AdType, private val loader: AdLoader) :
            FullScreenContentCallback() {
            override fun onAdClicked() {
                super.onAdClicked()
                if (adType == AdType.Loading) {
                    if (MyApplication.toolUsed) {
                        Analytics.logEvent("Cing_Planet_CP_Click")
                    } else {
                        Analytics.logEvent("Hing_Planet_CP_Click")
                    }
                }
                if (adType == AdType.Action) {
                    Analytics.logEvent("Afun_Planet_CP_Click")
                }
                loader.listener(AdEvent.Click)
            }

            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                loader.listener(AdEvent.Close)
            }

            /**
             * A failed show is reported as Close, so callers handle it the same way as a
             * dismissal.
             */
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                loader.listener(AdEvent.Close)
            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                if (adType == AdType.Loading) {
                    if (MyApplication.toolUsed) {
                        Analytics.logEvent("Cing_Planet_CP_Show")
                    } else {
                        Analytics.logEvent("Hing_Planet_CP_Show")
                    }
                }
                if (adType == AdType.Action) {
                    Analytics.logEvent("Afun_Planet_CP_Show")
                }
                loader.listener(AdEvent.Show)
            }
        }


    }

    /**
     * Handles the failure side of the native waterfall, mirroring InterstitialLoadCallback, and
     * forwards clicks. No other native callback is overridden here, so none produces an AdEvent.
     */
    class NativeAdLoadCallback(
        private val index: Int,
        private val adIds: ArrayList<String>,
        private val loader: AdLoader,
        private val adType: AdType,
    ) :
        AdListener() {
        override fun onAdClicked() {
            super.onAdClicked()
            loader.listener(AdEvent.Click)
            if (adType == AdType.Result) Analytics.logEvent("Afun_Planet_YS_Click")
            if (adType == AdType.Main) Analytics.logEvent("Home_Planet_YS_Click")
            if (adType == AdType.VPN) Analytics.logEvent("VPN_Planet_YS_Click")
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            // This is the same index + 1 retry as the interstitial path, and Failed is emitted
            // only when the last id fails.
            if (adIds.size > index + 1) {
                loader.loadNativeAd(adType, adIds, index + 1)
            } else {
                loader.listener(AdEvent.Failed)
            }

            if (adType == AdType.Result) {
                val bundle = Bundle()
                bundle.putString(adType.name, loadAdError.message)
                Analytics.logEvent("Afun_Planet_YS_rq_Fail", bundle)
            }
            if (adType == AdType.Main) {
                val bundle = Bundle()
                bundle.putString(adType.name, loadAdError.message)
                Analytics.logEvent("Home_Planet_YS_rq_Fail", bundle)
            }
            if (adType == AdType.VPN) {
                val bundle = Bundle()
                bundle.putString(adType.name, loadAdError.message)
                Analytics.logEvent("VPN_Planet_YS_rq_Fail", bundle)
            }
        }
    }
}
