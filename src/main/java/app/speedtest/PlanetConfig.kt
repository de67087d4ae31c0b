/*
 * Keeps ad unit id lists, VPN server profiles, an AdInfoLtv value and a boolean flag in step with
 * Firebase Remote Config. loadDefaults seeds this state from the bundled XML when nothing is
 * stored yet. fetchRemoteConfig later fetches and activates, and its completion handler rereads
 * each key: it rebuilds planetMap from the ad id JSON, replaces the server profiles when the IP
 * JSON changed, and reloads adInfo. The stored strings sit behind PrefDelegate properties, so
 * refreshIp compares against whatever was last stored there.
 */
package app.speedtest

import ad.cache.AdType
import analytics.Analytics
import prefs.PrefDelegate
import com.github.shadowsocks.database.ProfileManager
import app.remoteconfig.remoteConfig
import com.github.shadowsocks.Core
import com.github.shadowsocks.database.Profile
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import com.google.gson.Gson
import com.dalronia.speedtest.MyApplication
import com.dalronia.speedtest.R
import com.dalronia.speedtest.model.gson.AdIdInfo
import com.dalronia.speedtest.model.gson.AdInfoLtv
import com.dalronia.speedtest.model.gson.VpnIpInfo

object PlanetConfig {
    private val adIdsPref = PrefDelegate("data_service_id_now", String())
    private val vpnIpPref = PrefDelegate("data_vpn_ip", String())
    private val planetPoPPref = PrefDelegate("planetPoP", true)
    /**
     * Filled only by parseAdIds, which clears it first, so it holds just the lists from the latest
     * parsed id JSON.
     */
    val planetMap = HashMap<AdType, ArrayList<String>>()
    private val remoteConfig: FirebaseRemoteConfig by lazy { Firebase.remoteConfig }
    /**
     * Fallback value that stays in place until loadAdInfoLtv parses a remote one.
     */
    var adInfo: AdInfoLtv = AdInfoLtv(0.25, 0.18, 0.1, 0.08, 0.05)
        private set
    var savedAdIds: String by adIdsPref
    var saveVpnIp: String by vpnIpPref
    var planetPoP: Boolean by planetPoPPref

    private fun parseAdIds(json: String) {
        val adIds = Gson().fromJson(json, AdIdInfo::class.java)
        // Clearing before refilling drops ad types left from an earlier JSON, and each list is
        // copied into a new ArrayList.
        planetMap.clear()
        planetMap[AdType.Loading] = ArrayList(adIds.Planet_Start)
        planetMap[AdType.Main] = ArrayList(adIds.Planet_homeNa)
        planetMap[AdType.Action] = ArrayList(adIds.Planet_AfunCp)
        planetMap[AdType.Result] = ArrayList(adIds.Planet_ResNa)
        planetMap[AdType.VPN] = ArrayList(adIds.Planet_Vna)
        planetMap[AdType.MainClick] = ArrayList(adIds.Planet_AClick)
        planetMap[AdType.ActionBack] = ArrayList(adIds.Planet_Exit)
        planetMap[AdType.VpnClick] = ArrayList(adIds.Planet_VPNClick)
        planetMap[AdType.Connect] = ArrayList(adIds.Planet_VPNCp)
        planetMap[AdType.Temp] = ArrayList(adIds.Planet_spare)
    }

    private fun loadAdInfoLtv() {
        try {
            val adValue = remoteConfig.getString("DalroNiaImp")
            // If parsing throws, the catch keeps the previous adInfo.
            adInfo = Gson().fromJson(adValue, AdInfoLtv::class.java)
        } catch (e: Exception) {
        }
    }

    /**
     * Runs whether or not the fetch succeeded and reads the activated or default values; success
     * only decides which analytics event is logged.
     */
    private fun onRemoteConfigFetched(task: Task<*>) {
        val adValue = remoteConfig.getString("PlanetID")
        // Overwritten even when the key is empty, in which case planetMap keeps its earlier lists.
        savedAdIds = adValue
        if (savedAdIds.isNotEmpty()) {
            parseAdIds(savedAdIds)
        }
        //更新IP地址
        refreshIp()
        loadAdInfoLtv()
        planetPoP = remoteConfig.getBoolean("PlanetPoP")
        if (task.isSuccessful) {
            Analytics.logEvent("Firebase_Planet_Suc")
        } else {
            Analytics.logEvent("Firebase_Planet_Fail")
        }
    }

    private fun refreshIp() {
        val ipValue = remoteConfig.getString("PlanetIP")
        // Server list changed: drop the old profiles and store the new ones
        if (saveVpnIp != ipValue) {
            // The running service is stopped only when coldStart is set, and this happens before
            // its profiles are cleared.
            if (MyApplication.coldStart) {
                Core.stopService()
            }
            ProfileManager.clear()
            // The new IP JSON is stored first, so a later fetch with the same value does not
            // rebuild the profiles.
            saveVpnIp = ipValue
            saveVpnServers(ipValue)
        }
    }

    private fun saveVpnServers(ipArray: String) {
        val servers = Gson().fromJson(ipArray, VpnIpInfo::class.java)
        // Each entry becomes one Profile whose host is its ip and whose name is its name.
        val profiles = servers.id
        for (data in profiles) {
            //服务器IP数据
            val profile = Profile(host = data.ip, name = data.name)
            ProfileManager.createProfile(profile)
        }
    }

    fun fetchRemoteConfig() {
        Analytics.logEvent("Firebase_Planet")
        // The listener fires on completion for both success and failure, so onRemoteConfigFetched
        // runs once per fetch.
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            onRemoteConfigFetched(it)
        }
    }

    fun loadDefaults() {
        // setDefaultsAsync is not awaited, so the fallbacks below read the same XML directly
        // through DefaultsXmlParser.
        remoteConfig.setDefaultsAsync(R.xml.remote_config)
        // Nothing stored yet: fall back to the bundled XML defaults
        if (savedAdIds.isEmpty()) {
            val defaultXml = DefaultsXmlParser.getDefaultsFromXml(MyApplication.application, R.xml.remote_config)
            val defaultJson = defaultXml["Planet0203"] as String
            savedAdIds = defaultJson
        }
        // Runs on every call, so planetMap is filled from the stored JSON before any fetch
        // completes.
        parseAdIds(savedAdIds)
        // Profiles are created from the XML only when no IP JSON is stored yet; otherwise the
        // existing profiles stay as they are.
        if (saveVpnIp.isEmpty()) {
            val defaultXml = DefaultsXmlParser.getDefaultsFromXml(MyApplication.application, R.xml.remote_config)
            val defaultJson = defaultXml["PlanetIP"] as String
            saveVpnIp = defaultJson
            saveVpnServers(defaultJson)
        }
    }
}
