/*
 * Receives download-speed results and stores the raw value and its text in MyApplication's shared
 * fields.
 */
package com.dalronia.speedtest.ui.scan

import com.dalronia.speedtest.MyApplication

internal object SpeedCallback : (Long, String) -> Unit {
    override fun invoke(t: Long, speedStr: String) {
        MyApplication.downloadSpeed = t
        MyApplication.downloadSpeedText = speedStr
    }
}
