// Stand-in for the Google Mobile Ads SDK (not served by a registry here): native ad events.
package com.google.android.gms.ads

open class AdListener {
    open fun onAdClicked() {}

    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}
