/*
 * Declares the binding for R.layout.activity_therms. It exposes the included action layout's
 * binding and a WebView, with factories that inflate the layout without a parent.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalronia.speedtest.R;

public abstract class ThermsBinding extends ViewDataBinding {

    /**
     * This is the binding of the included layout_action, not a view. ThermsBindingImpl links it
     * and refreshes it along with this binding.
     */
    public final ActionLayoutBinding actionLayout;
    public final WebView webView;

    protected ThermsBinding(Object bindingComponent, View view, int localFieldCount, ActionLayoutBinding actionLayout, WebView webView) {
        super(bindingComponent, view, localFieldCount);
        this.actionLayout = actionLayout;
        this.webView = webView;
    }

    public static ThermsBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ThermsBinding inflateWithComponent(LayoutInflater inflater, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_therms, null, false, bindingComponent);
    }
}
