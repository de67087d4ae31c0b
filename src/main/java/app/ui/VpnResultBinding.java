/*
 * Declares the binding for R.layout.activity_vpn_result. It holds public references to an icon, a
 * type label, an ad container, three LinearLayout sections and the included action layout's
 * binding, plus factories that inflate the layout without a parent. VpnResultBindingImpl supplies
 * these from its mapped view array.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalronia.speedtest.R;

public abstract class VpnResultBinding extends ViewDataBinding {

    public final ImageView iconImage;
    /**
     * This is a binding object, not a view. The subclass registers it as contained and keeps it
     * refreshed.
     */
    public final ActionLayoutBinding actionLayout;
    public final FrameLayout adLayout;
    public final LinearLayout securityLayout;
    public final LinearLayout testLayout;
    public final LinearLayout vpnLayout;
    public final TextView typeText;

    protected VpnResultBinding(Object bindingComponent, View view, int localFieldCount, ImageView iconImage, ActionLayoutBinding actionLayout, FrameLayout adLayout, LinearLayout securityLayout, LinearLayout testLayout, LinearLayout vpnLayout, TextView typeText) {
        super(bindingComponent, view, localFieldCount);
        this.iconImage = iconImage;
        this.actionLayout = actionLayout;
        this.adLayout = adLayout;
        this.securityLayout = securityLayout;
        this.testLayout = testLayout;
        this.vpnLayout = vpnLayout;
        this.typeText = typeText;
    }

    public static VpnResultBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VpnResultBinding inflateWithComponent(LayoutInflater inflater, Object bindingComponent) {
        // The returned root has no parent, so the caller attaches it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_vpn_result, null, false, bindingComponent);
    }
}
