/*
 * Controls ad requests per AdType, keeps loaded ads for five minutes, enforces daily show and
 * click quotas stored in preferences, and reports revenue to analytics. checkAd claims the type's
 * slot in idleRequests. It then either answers from a fresh adCache entry or starts an AdLoader,
 * whose AdEventListener frees the slot on Loaded or Failed and posts to the EventBus. Counts rise
 * through recordShow and recordClick, and isLimitReached clears them once the 24-hour window
 * opened by the first show expires.
 */
package ad.cache

import analytics.Analytics
import android.app.Activity
import android.os.Bundle
import android.util.Log
import eventbus.EventBus
import eventbus.ServiceRegistry
import cache.CacheEntry
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalronia.speedtest.MyApplication
import app.speedtest.PlanetConfig
import com.google.android.gms.ads.interstitial.InterstitialAd
import events.AdEventMessage
import prefs.PrefDelegate
import com.google.android.gms.ads.AdValue

object AdManager {

    /**
     * Holds at most one ad per type with its store time; entries are removed only by takeCachedAd.
     */
    private val adCache = hashMapOf<AdType, CacheEntry>()

    // 当前空闲（未在请求中）的广告类型
    private val idleRequests = HashSet<String>(AdType.values().map { it.name })

    /**
     * Every AdType needs an entry here and in clickLimits, or the !! lookups in the limit checks
     * throw.
     */
    private val showLimits = mapOf(
        AdType.Loading to 15,
        AdType.Main to 15,
        AdType.Action to 15,
        AdType.Result to 30,
        AdType.VPN to 15,
        AdType.MainClick to 10,
        AdType.ActionBack to 10,
        AdType.VpnClick to 10,
        AdType.Connect to 15,
        AdType.Temp to 10
    )

    private val clickLimits = mapOf(
        AdType.Loading to 3,
        AdType.Main to 3,
        AdType.Action to 3,
        AdType.Result to 5,
        AdType.VPN to 3,
        AdType.MainClick to 2,
        AdType.ActionBack to 3,
        AdType.VpnClick to 2,
        AdType.Connect to 3,
        AdType.Temp to 3
    )

    private val adFormats = mapOf(
        AdType.Loading to 0,
        AdType.Main to 1,
        AdType.Action to 0,
        AdType.Result to 1,
        AdType.VPN to 1,
        AdType.MainClick to 0,
        AdType.ActionBack to 0,
        AdType.VpnClick to 0,
        AdType.Connect to 0,
        AdType.Temp to 0
    )

    fun getAdFormats() = adFormats

    /**
     * Totals span all types, so several types each under their own quota can still hit the cap,
     * e.g. 25 Result, 15 Main, 15 Action and 15 VPN shows make 70.
     */
    fun isDailyLimitReached(): Boolean {
        var totalShow = 0L
        var totalClick = 0L

        AdType.values().forEach {
            val showCount by PrefDelegate("key_${it.name}_show", 0)
            totalShow += showCount
            val clickCount by PrefDelegate("key_${it.name}_click", 0)
            totalClick += clickCount
        }

        return totalShow >= 70 || totalClick >= 17
    }

    // 返回 true 表示该类型已有请求在进行中
    fun tryClaimRequest(adType: AdType) = !idleRequests.remove(adType.name)

    /**
     * Entries are fresh for under 300,000 ms: stored at t, valid at t+299,999, stale at t+300,000;
     * stale entries are not removed here.
     */
    fun hasValidCache(key: AdType): Boolean {
        return adCache.containsKey(key) &&
                (System.currentTimeMillis() - adCache[key]!!.timestamp) < 5 * 60 * 1000
    }

    /**
     * The window starts at the first recorded show, not at midnight: just over 24 hours later
     * every per-type count is removed and first_show_time goes back to 0, so the next show opens a
     * new window; while it is 0 nothing resets.
     */
    fun resetDailyCountsIfNeeded() {
        var firstShow by PrefDelegate("first_show_time", 0L)
        if (firstShow != 0L && System.currentTimeMillis() - firstShow > 24 * 60 * 60 * 1000) {
            firstShow = 0L
            AdType.values().forEach {
                PrefDelegate.remove("key_${it.name}_show")
                PrefDelegate.remove("key_${it.name}_click")
            }
        }
    }

    /**
     * The reset runs first so counts from an expired window cannot block, then the device-wide
     * cap, then this type's quotas.
     */
    fun isLimitReached(adType: AdType): Boolean {
        resetDailyCountsIfNeeded()
        if (isDailyLimitReached()) return true
        if (isShowLimitReached(adType)) return true
        if (isClickLimitReached(adType)) return true
        return false
    }

    fun isShowLimitReached(adType: AdType): Boolean {
        val showCount by PrefDelegate("key_${adType.name}_show", 0)
        val limit = showLimits[adType]!!
        return showCount >= limit
    }

    fun isClickLimitReached(adType: AdType): Boolean {
        val clickCount by PrefDelegate("key_${adType.name}_click", 0)
        val limit = clickLimits[adType]!!
        return clickCount >= limit
    }


    fun checkAd(adType: AdType) {
        if (adType == AdType.Loading) {
            if (MyApplication.toolUsed) {
                Analytics.logEvent("Cing_Planet_CP_Check")
            } else {
                Analytics.logEvent("Hing_Planet_CP_Check")
            }
        }
        if (adType == AdType.Action) Analytics.logEvent("Afun_Planet_CP_Check")
        if (adType == AdType.Result) Analytics.logEvent("Afun_Planet_YS_Check")
        if (adType == AdType.Main) Analytics.logEvent("Home_Planet_YS_Check")
        if (adType == AdType.VPN) Analytics.logEvent("VPN_Planet_YS_Check")

        Log.i("@@@", "${adType} -- 检查广告")

        // This call both tests and claims: an idle name is removed here, so the cache branch below
        // must hand it back.
        if (tryClaimRequest(adType)) {
            Log.i("@@@", "${adType} -- 正在请求")
            // 已有请求在进行中，等待结果
            return
        } else {
            // A fresh cached ad is reported as Loaded with no request, so the slot is freed at
            // once.
            if (hasValidCache(adType)) {
                Log.i("@@@", "${adType} -- 使用缓存")
                // 从缓存直接上报 Loaded
                ServiceRegistry.get(EventBus::class.java)
                    .post(AdEventMessage::class.java.name, AdEventMessage(adType, AdEvent.Loaded), 0L)
                releaseRequest(adType)
                return
            }

            // On this path the slot stays claimed until the listener receives Loaded or Failed.
            val adLoader = AdLoader(AdEventListener(adType))
            adLoader.requestAd(adType)
        }
    }

    fun recordShow(adType: AdType) {
        var showCount by PrefDelegate("key_${adType.name}_show", 0)
        showCount += 1
        markFirstShowTime()
    }

    /**
     * Clicks never open the window, so clicks alone are not cleared until a show sets
     * first_show_time.
     */
    fun recordClick(adType: AdType) {
        var clickCount by PrefDelegate("key_${adType.name}_click", 0)
        clickCount += 1
    }

    fun markFirstShowTime() {
        var firstShow by PrefDelegate("first_show_time", 0L)
        if (firstShow == 0L) {
            firstShow = System.currentTimeMillis()
        }
    }

    fun releaseRequest(adType: AdType) {
        idleRequests.add(adType.name)
    }

    var checkOneDayTime by PrefDelegate("first_send_ad_time", 0L)

    /**
     * Keeps a 24-hour running total in ad_cache and passes before and after values to
     * trackAdLtvTiers; e.g. 0.048 plus 4,000 micros (0.004) gives 0.052, firing any tier above
     * 0.048 and up to 0.052.
     */
    fun onAdRevenue(adValue: AdValue) {
        if (System.currentTimeMillis() - checkOneDayTime > 24 * 60 * 60 * 1000) {
            checkOneDayTime = System.currentTimeMillis()
            PrefDelegate.remove("ad_cache")
        }
        val adRevenue = adValue.valueMicros.toDouble() / 1000000
        var previousOneDayAdRevenueCache by PrefDelegate("ad_cache", 0.0)
        val previousValue = previousOneDayAdRevenueCache
        previousOneDayAdRevenueCache += adRevenue
        trackAdLtvTiers(previousValue, previousOneDayAdRevenueCache)
    }

    /**
     * Thresholds and event names pair by index; one large callback can cross several tiers, and
     * each event carries the threshold, not the total.
     */
    private fun trackAdLtvTiers(previousValue: Double, currentValue: Double) {
        // LTV阈值定义
        val thresholds = doubleArrayOf(
            PlanetConfig.adInfo.AdLTV_OneDay_Top50Percent,
            PlanetConfig.adInfo.AdLTV_OneDay_Top40Percent,
            PlanetConfig.adInfo.AdLTV_OneDay_Top30Percent,
            PlanetConfig.adInfo.AdLTV_OneDay_Top20Percent,
            PlanetConfig.adInfo.AdLTV_OneDay_Top10Percent
        )

        // 事件名称定义
        val eventNames = arrayOf(
            "AdLTV_OneDay_Top50Percent",
            "AdLTV_OneDay_Top40Percent",
            "AdLTV_OneDay_Top30Percent",
            "AdLTV_OneDay_Top20Percent",
            "AdLTV_OneDay_Top10Percent"
        )

        // 检查每个阈值是否被跨越
        for (i in thresholds.indices) {
            val threshold = thresholds[i]
            // 如果之前的收入小于阈值，而当前的收入大于等于阈值，说明跨越了该阈值
            if (previousValue < threshold && currentValue >= threshold) {
                val params = Bundle().apply {
                    putDouble("value", threshold) // 使用阈值作为收入
                    putString("currency", "USD")
                }
                FirebaseAnalytics.getInstance(MyApplication.application).logEvent(eventNames[i], params)
            }
        }
    }

    private fun trackTotalAdsRevenue(adRevenue: Float) {
        val params = Bundle().apply {
            putDouble("value", adRevenue.toDouble()) // 使用 double 类型存储
            putString("currency", "USD")
        }
        Analytics.logEvent("Total_Ads_Revenue_001", params)
    }

    fun trackAdImpression(adValue: AdValue, adNetwork: String) {
        val params = Bundle().apply {
            putDouble("value", adValue.valueMicros.toDouble() / 1000000)
            putString("currency", "USD")
            putString("precisionType", adValue.precisionType.toString())
            putString("adNetwork", adNetwork)
        }
        Analytics.logEvent("Ad_Impression_Revenue", params)
    }

    /**
     * Batches revenue in the float total_ad_cache until it reaches 0.01: 0.006 plus 0.005 logs
     * 0.011 and resets to 0, while 0.006 plus 0.003 stores 0.009.
     */
    fun trackTotalRevenue(adValue: AdValue) {
        val adRevenue = adValue.valueMicros.toDouble() / 1000000
        var todayAdCache by PrefDelegate("total_ad_cache", 0f)
        val total = (todayAdCache + adRevenue).toFloat()
        if (total >= 0.01) {
            trackTotalAdsRevenue(total)
            todayAdCache = 0.0f
        } else {
            todayAdCache = total
        }
    }

    /**
     * Replaces any ad held for this type and restarts its five-minute freshness.
     */
    fun cacheAd(key: AdType, any: Any) {
        adCache[key] = CacheEntry(System.currentTimeMillis(), any)
    }

    /**
     * The entry is removed even when it is not a InterstitialAd, so a non-fullscreen ad cached under
     * this type is dropped.
     */
    fun showCachedAd(adType: AdType, activity: Activity): Boolean {
        val ad = takeCachedAd(adType)
        if (ad is InterstitialAd) {
            ad.show(activity)
            return true
        }
        return false
    }

    fun takeCachedAd(key: AdType) = adCache.remove(key)?.value


    /**
     * Passed to AdLoader for one type: Loaded and Failed free the slot before posting, Show only
     * counts, Click counts then posts, and Close only posts.
     */
    private class AdEventListener(private val adType: AdType) : (AdEvent) -> Unit {
        override fun invoke(event: AdEvent) {
            Log.i("@@@", "${adType} -- ${event.name}")
            when (event) {
                AdEvent.Loaded -> {
                    releaseRequest(adType)
                    ServiceRegistry.get(EventBus::class.java)
                        .post(AdEventMessage::class.java.name, AdEventMessage(adType, AdEvent.Loaded), 0L)
                }

                AdEvent.Failed -> {
                    releaseRequest(adType)
                    ServiceRegistry.get(EventBus::class.java)
                        .post(AdEventMessage::class.java.name, AdEventMessage(adType, AdEvent.Failed), 0L)
                }

                // Shows are counted but not posted, so subscribers never see a Show from this
                // listener.
                AdEvent.Show -> {
                    recordShow(adType)
                }

                AdEvent.Click -> {
                    recordClick(adType)
                    ServiceRegistry.get(EventBus::class.java)
                        .post(AdEventMessage::class.java.name, AdEventMessage(adType, AdEvent.Click), 0L)
                }

                AdEvent.Close -> {
                    ServiceRegistry.get(EventBus::class.java)
                        .post(AdEventMessage::class.java.name, AdEventMessage(adType, AdEvent.Close), 0L)
                }

            }
        }
    }
}
