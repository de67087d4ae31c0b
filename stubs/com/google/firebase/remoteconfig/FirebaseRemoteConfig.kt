// Stand-in for Firebase Remote Config (not served by a registry here): no config server is reachable, so only the defaults are active.
package com.google.firebase.remoteconfig

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser

class FirebaseRemoteConfig private constructor() {
    private val values = HashMap<String, String>()

    fun getString(key: String) = values[key] ?: ""

    fun getBoolean(key: String) = getString(key).toBoolean()

    /** The fetch fails (on the main looper) and the defaults stay active. */
    fun fetchAndActivate(): Task<Boolean> {
        // Always fails here, whereas the SDK fetches from the server.
        val task = Task<Boolean>()
        Handler(Looper.getMainLooper()).post { task.complete(false) }
        return task
    }

    /** Sets the defaults from an xml resource. */
    fun setDefaultsAsync(resId: Int) {
        val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
        values.putAll(DefaultsXmlParser.getDefaultsFromXml(app, resId))
    }

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
