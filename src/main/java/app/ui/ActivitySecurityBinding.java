/*
 * Abstract binding for activity_security. It exposes image, text and container views as public
 * final fields, plus layoutAction, the nested binding of an included layout. The concrete subclass
 * locates the views and passes them to the protected constructor, and inflate creates the layout
 * and that subclass through inflateInternal.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalronia.speedtest.R;

public abstract class ActivitySecurityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnCheck;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final ImageView ivType;

  /**
   * This field is a binding, not a View. Its own fields reach into the included layout, whose root
   * sits inside this layout's tree.
   */
  @NonNull
  public final ActionLayoutBinding layoutAction;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvSecurityType;

  @NonNull
  public final TextView tvWifiName;

  /**
   * The superclass records the root and the number of observed local fields. The subclass passes
   * 1, a slot for the included binding.
   */
  protected ActivitySecurityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnCheck, ImageView ivPlane, ImageView ivTop, ImageView ivType,
      ImageView ivWifiIcon, ActionLayoutBinding layoutAction, FrameLayout layoutAd,
      LinearLayout layoutItem1, LinearLayout layoutItem2, LinearLayout layoutItem3,
      ConstraintLayout rootLayout, TextView tvSecurityType, TextView tvWifiName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCheck = btnCheck;
    this.ivTop = ivTop;
    this.ivType = ivType;
    this.layoutAction = layoutAction;
    this.layoutAd = layoutAd;
    this.rootLayout = rootLayout;
    this.tvSecurityType = tvSecurityType;
    this.tvWifiName = tvWifiName;
  }

  @NonNull
  public static ActivitySecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false for attaching, so the returned root is not yet in any view
    // hierarchy.
    return ViewDataBinding.<ActivitySecurityBinding>inflateInternal(inflater, R.layout.activity_security, null, false, component);
  }
}
