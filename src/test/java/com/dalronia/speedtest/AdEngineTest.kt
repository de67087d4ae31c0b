/*
 * Robolectric tests of AdManager's per-type ad slots: loading, handing out and showing ads, trying
 * unit ids in order, show and click caps, and revenue reporting. A collector subscribed to
 * AdEventMessage on the event bus records the events each type receives. Analytics events are read
 * back as log lines under the analytics tag. setUp resets ads, clears toolUsed and reloads
 * PlanetConfig defaults before each test.
 */
package com.dalronia.speedtest

import ad.cache.AdEvent
import ad.cache.AdEvent.Close
import ad.cache.AdEvent.Failed
import ad.cache.AdEvent.Loaded
import ad.cache.AdManager
import ad.cache.AdType
import ad.cache.AdType.Action
import ad.cache.AdType.Main
import ad.cache.AdType.Temp
import android.app.Activity
import app.speedtest.PlanetConfig
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import eventbus.EventBus
import eventbus.ServiceRegistry
import events.AdEventMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import prefs.PrefDelegate

@RunWith(RobolectricTestRunner::class)
class AdEngineTest {
    /**
     * Every AdEventMessage the bus delivers, in arrival order; got() filters it by type.
     */
    private val bus = mutableListOf<AdEventMessage>()
    private lateinit var scope: CoroutineScope
    private val good = "ca-app-pub-0000000000000000/0000000011"

    @Before
    fun setUp() {
        resetAds()
        MyApplication.toolUsed = false
        PlanetConfig.loadDefaults()
        scope = CoroutineScope(Dispatchers.Main.immediate)
        // UNDISPATCHED runs the coroutine at once up to its first suspension, so the observe call
        // starts before setUp returns instead of waiting for the main looper.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            ServiceRegistry.get(EventBus::class.java)
                .observe<AdEventMessage>(AdEventMessage::class.java.name, false) { bus += it }
        }
    }

    @After
    fun tearDown() = scope.cancel()

    /** The analytics events named [name], each as "name k=v, ...". */
    private fun logged(name: String) =
        ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }.filter { it.substringBefore(' ') == name }

    /**
     * Asserts the exact ordered list of events this type received, e.g. Loaded then Close; events
     * of other types are ignored.
     */
    private fun got(type: AdType, vararg events: AdEvent) =
        assertEquals(events.map { AdEventMessage(type, it) }, bus.filter { it.type == type })

    @Test
    fun loadedInterstitialShowsOnceAndReportsRevenue() {
        // checkAd starts the load; Loaded is expected only after idle().
        AdManager.checkAd(Action)
        idle()
        got(Action, Loaded)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // True means a cached ad was shown; its Close, show count and revenue line follow.
        assertTrue(AdManager.showCachedAd(Action, activity))
        idle()
        got(Action, Loaded, Close)
        assertEquals(1, logged("Afun_Planet_CP_Show").size)
        val impression = logged("Ad_Impression_Revenue").single()
        assertTrue(impression, impression.contains("value=0.001") && impression.contains("precisionType=1"))
        val shows by PrefDelegate("key_Action_show", 0)
        assertEquals(1, shows)
        assertNull(AdManager.takeCachedAd(Action)) // handed out once
    }

    @Test
    fun oneRequestPerTypeAndSlotReturned() {
        AdManager.checkAd(Action)
        AdManager.checkAd(Action) // waits for the running request
        idle()
        assertEquals(2, logged("Afun_Planet_CP_Check").size)
        assertEquals(1, logged("Afun_Planet_CP_rq").size)
        got(Action, Loaded)
        // slot back after Loaded: a cache hit reports Loaded with no new request
        AdManager.checkAd(Action)
        got(Action, Loaded, Loaded)
        assertEquals(1, logged("Afun_Planet_CP_rq").size)
        // slot back after the cache hit; default count 0 -> interstitial, others native
        assertTrue(AdManager.takeCachedAd(Action) is InterstitialAd)
        assertNull(AdManager.takeCachedAd(Action))
        AdManager.checkAd(Action)
        AdManager.checkAd(Main)
        idle()
        assertEquals(2, logged("Afun_Planet_CP_rq").size)
        // Main gets a native ad and logs its request under another name, so the Action request
        // count stays at 2.
        assertTrue(AdManager.takeCachedAd(Main) is NativeAd)
    }

    @Test
    fun idsTriedInOrderFailedAfterLast() {
        // Ids are tried in list order: the first fails, logging one rq_Fail, and the second loads.
        PlanetConfig.planetMap[Action] = arrayListOf("bad", good)
        AdManager.checkAd(Action)
        idle()
        got(Action, Loaded)
        assertEquals(1, logged("Afun_Planet_CP_rq_Fail").size)
        AdManager.takeCachedAd(Action)

        bus.clear()
        PlanetConfig.planetMap[Action] = arrayListOf("bad1", "bad2")
        AdManager.checkAd(Action)
        idle()
        got(Action, Failed)
        // Each fail line quotes its id; over both runs they read bad, bad1, bad2, one per id in
        // order.
        assertEquals(listOf("bad", "bad1", "bad2"),
            logged("Afun_Planet_CP_rq_Fail").map { it.substringAfter("id '").substringBefore("'") })
        // slot back after Failed; no ids -> Failed at once, with no request
        PlanetConfig.planetMap[Action] = arrayListOf()
        AdManager.checkAd(Action)
        got(Action, Failed, Failed)
        assertEquals(2, logged("Afun_Planet_CP_rq").size)
    }

    @Test
    fun capsFailAtOnceWithoutRequest() {
        // True only when checkAd fails synchronously with one Failed, nothing more arrives and no
        // request is logged; takeCachedAd frees the slot either way.
        fun capped(type: AdType, rq: String): Boolean {
            bus.clear()
            val before = logged(rq).size
            AdManager.checkAd(type)
            val failedAtOnce = bus.singleOrNull()?.event == Failed
            idle()
            AdManager.takeCachedAd(type)
            return failedAtOnce && bus.size == 1 && logged(rq).size == before
        }
        // Action is capped at 15 shows: 14 leave it loadable, the 15th blocks it.
        repeat(14) { AdManager.recordShow(Action) }
        // Main is capped at 3 clicks: 2 pass, the third blocks it.
        repeat(2) { AdManager.recordClick(Main) }
        assertTrue(!capped(Action, "Afun_Planet_CP_rq") && !capped(Main, "Home_Planet_YS_rq"))
        AdManager.recordShow(Action)
        AdManager.recordClick(Main)
        assertTrue(capped(Action, "Afun_Planet_CP_rq") && capped(Main, "Home_Planet_YS_rq"))
        // daily totals over all types: 70 shows or 17 clicks
        repeat(29) { AdManager.recordShow(AdType.Result) }
        repeat(15) { AdManager.recordShow(AdType.Loading) }
        repeat(10) { AdManager.recordShow(AdType.VPN) } // 69 shows
        // The rq name "x" matches no log, so for Temp only the immediate Failed decides.
        assertTrue(!capped(Temp, "x"))
        AdManager.recordShow(AdType.VPN)
        assertTrue(capped(Temp, "x"))
        // the window lasts 24 h from the first show, then the counts start again
        var first by PrefDelegate("first_show_time", 0L)
        assertTrue(first > 0)
        // Moving the window start back 24 h plus 1 ms makes the next check count afresh, freeing
        // both Temp and Action.
        first -= 24 * 60 * 60 * 1000 + 1
        assertTrue(!capped(Temp, "x") && !capped(Action, "Afun_Planet_CP_rq"))
        // 17 clicks spread over the first five AdType values reach the daily click total and cap
        // Temp again.
        repeat(17) { AdManager.recordClick(AdType.values()[it % 5]) }
        assertTrue(capped(Temp, "x"))
    }

    @Test
    fun revenueImpressionsLtvTiersAndTotals() {
        // LTV tiers (defaults: 0.05, 0.08, 0.1, 0.18, 0.25), each once, on the ad that crosses it
        AdManager.onAdRevenue(AdValue(60_000, 1))
        assertEquals(listOf("AdLTV_OneDay_Top50Percent value=0.05, currency=USD"),
            ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg })
        AdManager.onAdRevenue(AdValue(130_000, 1)) // 0.19
        AdManager.onAdRevenue(AdValue(10_000, 1)) // 0.20
        // The running total of 0.19 crosses 0.08, 0.1 and 0.18 at once, logging Top40, Top30 and
        // Top20. At 0.20 no new tier is crossed, so 0.25 stays unlogged.
        assertEquals(listOf("Top50", "Top40", "Top30", "Top20"),
            ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg.substringAfter("OneDay_").substringBefore("Percent") })
        // totals go out in lumps of at least 0.01
        AdManager.trackTotalRevenue(AdValue(4_000, 1))
        // 4_000 micros is 0.004, below 0.01, so nothing is sent yet.
        assertEquals(0, logged("Total_Ads_Revenue_001").size)
        // 0.004 + 0.007 = 0.011 reaches the lump and is sent whole; the next 0.009 starts a new
        // sum below 0.01.
        AdManager.trackTotalRevenue(AdValue(7_000, 1))
        AdManager.trackTotalRevenue(AdValue(9_000, 1))
        assertEquals(1, logged("Total_Ads_Revenue_001").size)
        val sent = logged("Total_Ads_Revenue_001")[0].substringAfter("value=").substringBefore(",")
        assertEquals(0.011, sent.toDouble(), 1e-6)
    }
}
