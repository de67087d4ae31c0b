/*
 * Abstract binding for activity_test. It exposes a title, five icons, three value texts, three
 * dividers, an ad container, an item row and the binding of an included action layout, all as
 * public final fields. A concrete subclass passes the located views to the protected constructor,
 * and inflate creates the layout and that subclass through inflateInternal.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalronia.speedtest.R;

public abstract class ActivityTestBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivIcon1;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final ImageView ivIcon3;

  @NonNull
  public final ImageView ivIcon4;

  /**
   * Nested binding of an included layout. Its views are reached through its own fields, not
   * through this class.
   */
  @NonNull
  public final ActionLayoutBinding layoutAction;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final ImageView ivIcon5;

  @NonNull
  public final TextView tvValue1;

  @NonNull
  public final TextView tvValue2;

  @NonNull
  public final View viewDivider1;

  @NonNull
  public final View viewDivider2;

  @NonNull
  public final View viewDivider3;

  @NonNull
  public final TextView tvValue3;

  /**
   * The parameter order decides which located view lands in which field. Reordering parameters of
   * the same type would quietly swap views without any cast failing.
   */
  protected ActivityTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView extra2Link, TextView tvTitle, ImageView extra4, ImageView ivIcon1,
      ImageView ivIcon2, ImageView ivIcon3, ImageView ivIcon4, ImageView preferenceIcon,
      ActionLayoutBinding layoutAction, FrameLayout layoutAd, LinearLayout layoutExtra1,
      LinearLayout layoutExtra2, LinearLayout layoutExtra6, LinearLayout layoutExtra7,
      LinearLayout layoutExtra8, LinearLayout layoutExtra9, LinearLayout layoutItem,
      ImageView layoutSettings, TextView tvExtra1, TextView tvValue1, TextView tvExtra3,
      TextView tvValue2, View viewDivider1, View viewDivider2, View viewDivider3, TextView tvValue3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.ivIcon3 = ivIcon3;
    this.ivIcon4 = ivIcon4;
    this.layoutAction = layoutAction;
    this.layoutAd = layoutAd;
    this.layoutItem = layoutItem;
    // ivIcon5 is filled from the layoutSettings argument, not from a parameter with its own name.
    this.ivIcon5 = layoutSettings;
    this.tvValue1 = tvValue1;
    this.tvValue2 = tvValue2;
    this.viewDivider1 = viewDivider1;
    this.viewDivider2 = viewDivider2;
    this.viewDivider3 = viewDivider3;
    this.tvValue3 = tvValue3;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Attaches to no parent, so the caller must add the returned root to a window or container.
    return ViewDataBinding.<ActivityTestBinding>inflateInternal(inflater, R.layout.activity_test, null, false, component);
  }
}
