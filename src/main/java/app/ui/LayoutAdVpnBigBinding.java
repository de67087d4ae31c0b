/*
 * Abstract binding for layout_ad_vpn_big, a native ad card whose NativeAdView root wraps icon,
 * headline, body, media and button views. It holds one variable, a Google Mobile Ads NativeAd
 * stored in mNativeAd. The concrete subclass implements setNativeAd to store the ad and schedule a
 * rebind that copies the ad's assets into the views. getNativeAd returns the last ad set, which
 * may be null.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.dalronia.speedtest.R;

public abstract class LayoutAdVpnBigBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton adButton;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final ImageView adIcon;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final NativeAdView adView;

  /**
   * Set through setNativeAd. If it is null, the next rebind passes null to every view adapter.
   */
  protected NativeAd mNativeAd;

  protected LayoutAdVpnBigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton adButton, TextView adHeadline, ImageView adIcon, MediaView adMedia,
      TextView adBody, NativeAdView adView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adButton = adButton;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.adMedia = adMedia;
    this.adBody = adBody;
    this.adView = adView;
  }

  /**
   * Implementations store the ad and request a rebind, so the views are updated later in the
   * binding pass, not during this call.
   */
  public abstract void setNativeAd(@Nullable NativeAd nativeAd);

  @Nullable
  public NativeAd getNativeAd() {
    return mNativeAd;
  }

  @NonNull
  public static LayoutAdVpnBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAdVpnBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must place the returned root.
    return ViewDataBinding.<LayoutAdVpnBigBinding>inflateInternal(inflater, R.layout.layout_ad_vpn_big, null, false, component);
  }
}
