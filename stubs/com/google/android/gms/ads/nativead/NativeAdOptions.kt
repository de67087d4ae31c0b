// Stand-in for the Google Mobile Ads SDK (not served by a registry here): native ad options.
package com.google.android.gms.ads.nativead

class NativeAdOptions private constructor(val adChoicesPlacement: Int, val requestMultipleImages: Boolean) {

    class Builder {
        private var placement = ADCHOICES_TOP_RIGHT
        private var multipleImages = false

        fun setAdChoicesPlacement(placement: Int) = apply { this.placement = placement }

        fun setRequestMultipleImages(multipleImages: Boolean) = apply { this.multipleImages = multipleImages }

        fun build() = NativeAdOptions(placement, multipleImages)
    }

    companion object {
        const val ADCHOICES_TOP_RIGHT = 1
    }
}
