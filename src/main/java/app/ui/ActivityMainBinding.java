/*
 * Abstract data-binding holder for the activity_main layout. It exposes five views as public final
 * fields and offers static inflate factories. A concrete subclass finds those views in the
 * inflated tree and passes them to the protected constructor, and inflateInternal creates that
 * subclass for the layout.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalronia.speedtest.R;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivMainIcon;

  @NonNull
  public final ImageView ivVpnIcon;

  @NonNull
  public final RelativeLayout layoutMain;

  @NonNull
  public final RelativeLayout layoutVpn;

  /**
   * Receives views that have already been located. The superclass keeps the root and the count of
   * observed local fields, which is zero for this layout's subclass.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, ImageView ivMainIcon, ImageView ivVpnIcon, RelativeLayout layoutMain,
      RelativeLayout layoutVpn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivMainIcon = ivMainIcon;
    this.ivVpnIcon = ivVpnIcon;
    this.layoutMain = layoutMain;
    this.layoutVpn = layoutVpn;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and with attachToParent set to false, so the returned root is in no
    // hierarchy yet and the caller must attach it.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }
}
