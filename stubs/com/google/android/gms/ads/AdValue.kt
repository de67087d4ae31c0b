// Stand-in for the Google Mobile Ads SDK (not served by a registry here): the value of a paid event and its listener.
package com.google.android.gms.ads

class AdValue(val valueMicros: Long, val precisionType: Int) {
    companion object {
        /** What every paid event of the stand-in reports: 1000 micros, precision 1 (estimated). */
        @JvmField
        val STAND_IN_PAID = AdValue(1000L, 1)
    }
}

fun interface OnPaidEventListener {
    fun onPaidEvent(value: AdValue)
}
