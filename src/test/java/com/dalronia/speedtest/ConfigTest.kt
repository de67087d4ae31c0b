package com.dalronia.speedtest

import ad.cache.AdType
import app.speedtest.PlanetConfig
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import org.junit.Assert.*
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner

// The remote config object lives as long as the JVM and only ever gains values:
// the test of a config without values (name first) must run first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
class ConfigTest {
    private val servers = listOf("London", "Tokyo", "New York")
    private fun names() = ProfileManager.getActiveProfiles()?.map { it.name }
    /**
     * Idles after fetching so the fetch's callbacks have run before the asserts.
     */
    private fun fetch() { PlanetConfig.fetchRemoteConfig(); idle() }

    @Test
    fun emptyConfigKeepsOldIdsAndLtv() {
        // before the defaults are set: empty PlanetID, DalroNiaImp that parses to nothing
        val ltv = PlanetConfig.adInfo
        fetch()
        // Same instance: an empty config must not replace the LTV info.
        assertSame(ltv, PlanetConfig.adInfo)
        assertTrue(PlanetConfig.planetMap.isEmpty())
    }

    @Test
    fun firstStartTakesIdsAndServersFromDefaults() {
        startApp()
        assertEquals(listOf("ca-app-pub-0000000000000000/0000000041"), PlanetConfig.planetMap[AdType.Loading])
        assertEquals(listOf("ca-app-pub-0000000000000000/0000000091"), PlanetConfig.planetMap[AdType.Temp])
        assertEquals(servers, names())
        assertEquals(listOf("127.0.0.1", "127.0.0.2", "127.0.0.3"), ProfileManager.getActiveProfiles()!!.map { it.host })
        PlanetConfig.loadDefaults() // a later start stores no second copy
        assertEquals(servers, names())
    }

    @Test
    fun serverListIsReplacedOnlyWhenChanged() {
        startApp()
        MyApplication.coldStart = true
        Core.startService(); idle()
        ProfileManager.createProfile(Profile(host = "127.0.0.9", name = "Mine"))
        fetch() // same list as stored: profiles and core untouched
        assertEquals(servers + "Mine", names())
        // The running service is kept because the server list didn't change.
        assertEquals(BaseService.State.Connected.ordinal, Core.state)
        assertEquals(2, PlanetConfig.planetMap[AdType.Loading]!!.size) // PlanetID parsed
        // A stored list that differs from the fetched one triggers replacement. The profiles reset
        // to the three servers, dropping Mine, and the service stops.
        PlanetConfig.saveVpnIp = """{"id":[]}"""
        fetch()
        assertEquals(servers, names())
        assertEquals(BaseService.State.Stopped.ordinal, Core.state)
    }
}
