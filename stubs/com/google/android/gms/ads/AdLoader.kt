// Stand-in for the Google Mobile Ads SDK (not served by a registry here): the native ad loader.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdLoader private constructor(private val builder: Builder) {

    fun loadAd(request: AdRequest) = MobileAds.onMain {
        val id = builder.adUnitId
        if (MobileAds.fills(id)) {
            builder.onLoaded?.invoke(NativeAd(builder.listener))
        } else {
            builder.listener?.onAdFailedToLoad(MobileAds.noFill(id))
        }
    }

    class Builder(context: Context, internal val adUnitId: String) {
        internal var onLoaded: ((NativeAd) -> Unit)? = null
        internal var listener: AdListener? = null

        /** The stand-in draws no AdChoices and one image, so the options change nothing. */
        fun withNativeAdOptions(options: NativeAdOptions) = this

        fun forNativeAd(onLoaded: (NativeAd) -> Unit) = apply { this.onLoaded = onLoaded }

        fun withAdListener(listener: AdListener) = apply { this.listener = listener }

        fun build() = AdLoader(this)
    }
}
