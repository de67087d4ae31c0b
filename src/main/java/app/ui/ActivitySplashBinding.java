/*
 * Abstract binding for activity_splash that keeps a single SplashView as its public field. Its
 * inflate factories create the concrete subclass through inflateInternal.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalronia.speedtest.R;
import com.dalronia.speedtest.view.SplashView;

public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final SplashView splashView;

  /**
   * The splashView field holds the viewPb argument, which the subclass takes from slot 3 of its
   * mapped views.
   */
  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, TextView tvName, SplashView viewPb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.splashView = viewPb;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add the returned root to a container.
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, null, false, component);
  }
}
