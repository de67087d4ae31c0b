// Stand-in for the Google Mobile Ads SDK (not served by a registry here): SDK start and the rule every load follows.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {
        // Nothing to start: every load follows the rule below.
    }

    /** Every answer comes later, on the main looper. */
    internal fun onMain(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    /** An ad unit id of the usual form fills; any other fails. */
    internal fun fills(adUnitId: String) = adUnitId.startsWith("ca-app-pub-")

    internal fun noFill(adUnitId: String) = LoadAdError("No fill: invalid ad unit id '$adUnitId'")
}
