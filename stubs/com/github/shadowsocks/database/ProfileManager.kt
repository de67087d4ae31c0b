// Stand-in for the shadowsocks VPN core (not served by a registry here): the stored profiles (a JSON array in the app's SharedPreferences, so they outlive the process).
package com.github.shadowsocks.database

import android.content.Context
import com.github.shadowsocks.Core
import com.google.gson.Gson

object ProfileManager {
    private const val KEY = "profiles"
    private val prefs get() = Core.app.getSharedPreferences("shadowsocks_profiles", Context.MODE_PRIVATE)

    fun getActiveProfiles(): List<Profile>? =
        prefs.getString(KEY, null)?.let { Gson().fromJson(it, Array<Profile>::class.java).toList() }

    fun createProfile(profile: Profile): Profile {
        val profiles = getActiveProfiles().orEmpty()
        profile.id = (profiles.maxOfOrNull { it.id } ?: 0) + 1
        prefs.edit().putString(KEY, Gson().toJson(profiles + profile)).apply()
        return profile
    }

    fun clear() {
        prefs.edit().remove(KEY).apply()
    }
}
