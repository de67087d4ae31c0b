// Stand-in for the Google Mobile Ads SDK (not served by a registry here): native ad options.
package com.google.android.gms.ads.nativead

class NativeAdOptions private constructor() {

    class Builder {
        /**
         * Ignored here, unlike the SDK.
         */
        fun setAdChoicesPlacement(placement: Int) = this

        fun setRequestMultipleImages(multipleImages: Boolean) = this

        fun build() = NativeAdOptions()
    }

    companion object {
        const val ADCHOICES_TOP_RIGHT = 1
    }
}
