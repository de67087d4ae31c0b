// Stand-in for the shadowsocks VPN core (not served by a registry here): moves through the service states and reports traffic; no tunnel is built.
package com.github.shadowsocks

import android.app.Application
import android.content.Intent
import android.net.TrafficStats
import android.os.Handler
import android.os.Looper
import app.speedtest.SpeedManager
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.bg.BaseService

object Core : IShadowsocksService {
    val app: Application
        get() = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application

    private val handler = Handler(Looper.getMainLooper())
    internal val callbacks = ArrayList<ShadowsocksConnection.Callback>()
    private var current = BaseService.State.Idle
    private var rxBytes = 0L
    private var txBytes = 0L

    override val state get() = current.ordinal

    private val connected = Runnable {
        setState(BaseService.State.Connected)
        rxBytes = TrafficStats.getTotalRxBytes()
        txBytes = TrafficStats.getTotalTxBytes()
        handler.postDelayed(report, 1000)
    }

    /** About once a second: the bytes moved since the last report, as "download:upload". */
    private val report: Runnable = Runnable {
        val rx = TrafficStats.getTotalRxBytes()
        val tx = TrafficStats.getTotalTxBytes()
        val download = SpeedManager.formatSpeed((rx - rxBytes).coerceAtLeast(0))
        val upload = SpeedManager.formatSpeed((tx - txBytes).coerceAtLeast(0))
        rxBytes = rx
        txBytes = tx
        app.sendBroadcast(Intent("com.wifi.plant.speed_data").putExtra("data", "$download:$upload"))
        handler.postDelayed(report, 1000)
    }

    private fun setState(state: BaseService.State) {
        current = state
        callbacks.toList().forEach { it.stateChanged(state, null, null) }
    }

    fun startService() {
        handler.removeCallbacksAndMessages(null)
        setState(BaseService.State.Connecting)
        handler.post(connected)
    }

    fun stopService() {
        handler.removeCallbacks(connected)
        handler.removeCallbacks(report)
        setState(BaseService.State.Stopping)
        handler.post { setState(BaseService.State.Stopped) }
    }

    /** No tunnel is built, so the chosen profile changes nothing here. */
    fun switchProfile(id: Long) {
    }
}
