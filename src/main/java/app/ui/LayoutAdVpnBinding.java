/*
 * Abstract binding for layout_ad_vpn, a native ad view set under a NativeAdView root with icon,
 * headline, body, media and button views and a background view. Its one variable is a NativeAd
 * held in mNativeAd. The subclass's setNativeAd stores the ad and schedules a rebind that writes
 * the ad's assets into the views. inflate creates the layout and that subclass through
 * inflateInternal.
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

public abstract class LayoutAdVpnBinding extends ViewDataBinding {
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
   * Found by id and not bound to the ad, so no rebind changes it.
   */
  @NonNull
  public final View viewBackground;

  /**
   * Set through setNativeAd. It stays null until an ad is supplied, and null makes the next pass
   * send null to each adapter.
   */
  protected NativeAd mNativeAd;

  protected LayoutAdVpnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton adButton, TextView adHeadline, ImageView adIcon, MediaView adMedia,
      TextView adBody, NativeAdView adView, View viewBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adButton = adButton;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.adMedia = adMedia;
    this.adBody = adBody;
    this.adView = adView;
    this.viewBackground = viewBackground;
  }

  /**
   * Implementations store the ad and request a rebind; the views change later, in executeBindings.
   */
  public abstract void setNativeAd(@Nullable NativeAd nativeAd);

  @Nullable
  public NativeAd getNativeAd() {
    // Returns the last ad set, or null if none has been set.
    return mNativeAd;
  }

  @NonNull
  public static LayoutAdVpnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAdVpnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates unattached, so the caller must add the returned root to a parent.
    return ViewDataBinding.<LayoutAdVpnBinding>inflateInternal(inflater, R.layout.layout_ad_vpn, null, false, component);
  }
}
