// Stand-in for the Google Mobile Ads SDK (not served by a registry here): a loaded native ad (plain text, solid-colour icon and media).
package com.google.android.gms.ads.nativead

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo

class NativeAd internal constructor(internal val listener: AdListener?) {
    private var paidListener: OnPaidEventListener? = null

    val responseInfo: ResponseInfo? = ResponseInfo()
    val icon: Image? = Image(ColorDrawable(Color.rgb(0x1E, 0x88, 0xE5)))
    val mediaContent: MediaContent? = MediaContent(ColorDrawable(Color.rgb(0x90, 0xCA, 0xF9)))

    fun setOnPaidEventListener(listener: OnPaidEventListener?) {
        paidListener = listener
    }

    /**
     * Fixed here; the SDK gives each ad's own text.
     */
    val headline: String? = "Stand-in ad"
    val callToAction: String? = "Open"
    val body: String? = "A plain ad from the Mobile Ads stand-in."

    /** NativeAdView calls this when it shows the ad. */
    internal fun shown() = MobileAds.onMain { paidListener?.onPaidEvent(AdValue.STAND_IN_PAID) }

    class Image(val drawable: Drawable?)
}
