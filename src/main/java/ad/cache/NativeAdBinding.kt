/*
 * Top-level shortcuts: checkAd forwards to AdManager, and three extensions attach a NativeAd to
 * generated layout bindings.
 */
package ad.cache

import com.google.android.gms.ads.nativead.NativeAd
import app.ui.LayoutAdVpnBigBinding
import app.ui.LayoutAdVpnBinding

fun checkAd(adType: AdType) = AdManager.checkAd(adType)

/**
 * Each asset view is registered on the ad view first, and setNativeAd comes last so the ad binds
 * to views already in place.
 */
fun NativeAd.bindNativeAdSimple(adLayout: LayoutAdVpnBinding) {
    adLayout.adView.setIconView(adLayout.adIcon)
    adLayout.adView.setHeadlineView(adLayout.adHeadline)
    adLayout.adView.setBodyView(adLayout.adBody)
    adLayout.adView.setCallToActionView(adLayout.adButton)
    adLayout.adView.setNativeAd(this)
}

fun NativeAd.bindNativeAdWithMedia(adLayout: LayoutAdVpnBigBinding) {
    adLayout.adView.setIconView(adLayout.adIcon)
    adLayout.adView.setHeadlineView(adLayout.adHeadline)
    adLayout.adView.setBodyView(adLayout.adBody)
    adLayout.adView.setCallToActionView(adLayout.adButton)
    adLayout.adView.setMediaView(adLayout.adMedia)
    adLayout.adView.setNativeAd(this)
}

/**
 * Same steps as bindNativeAdWithMedia, but on LayoutAdVpnBinding, whose adMedia becomes the media
 * view.
 */
fun NativeAd.bindNativeAdWithMediaLarge(adLayout: LayoutAdVpnBinding) {
    adLayout.adView.setIconView(adLayout.adIcon)
    adLayout.adView.setHeadlineView(adLayout.adHeadline)
    adLayout.adView.setBodyView(adLayout.adBody)
    adLayout.adView.setCallToActionView(adLayout.adButton)
    adLayout.adView.setMediaView(adLayout.adMedia)
    adLayout.adView.setNativeAd(this)
}
