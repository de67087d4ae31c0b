package com.dalronia.speedtest.ui.scan

import com.dalronia.speedtest.MyApplication

/**
 * Stores the speed result on MyApplication for the result screen.
 */
internal object SpeedCallback : (t: Long, speedStr: String) -> Unit {
    override fun invoke(t: Long, speedStr: String) {
        MyApplication.endTime = t
        MyApplication.sourceLabel = speedStr
    }
}
