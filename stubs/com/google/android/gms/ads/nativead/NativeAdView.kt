// Stand-in for the Google Mobile Ads SDK (not served by a registry here): the view that holds a native ad.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class NativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val assetViews = arrayOfNulls<View>(5)

    fun setIconView(view: View?) {
        assetViews[0] = view
    }

    fun setHeadlineView(view: View?) {
        assetViews[1] = view
    }

    fun setBodyView(view: View?) {
        assetViews[2] = view
    }

    fun setCallToActionView(view: View?) {
        assetViews[3] = view
    }

    fun setMediaView(view: MediaView?) {
        assetViews[4] = view
    }

    /** Showing the ad reports its paid event; a tap on any asset view reports a click. */
    fun setNativeAd(ad: NativeAd) {
        assetViews.forEach { it?.setOnClickListener { ad.listener?.onAdClicked() } }
        ad.shown()
    }
}
