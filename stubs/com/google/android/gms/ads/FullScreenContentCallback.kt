// Stand-in for the Google Mobile Ads SDK (not served by a registry here): interstitial show events.
package com.google.android.gms.ads

open class FullScreenContentCallback {
    open fun onAdClicked() {}

    open fun onAdDismissedFullScreenContent() {}

    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}

    open fun onAdShowedFullScreenContent() {}
}
