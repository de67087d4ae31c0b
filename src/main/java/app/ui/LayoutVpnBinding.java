/*
 * Abstract binding for the VPN tab. It holds the background frame, the connect button with its
 * SwitchVpnView, the tip and connected-info texts, and the ad container as final fields, each set
 * once in the constructor. The static inflate passes the default binding component and inflates
 * with no parent, so the caller attaches the root.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalronia.speedtest.R;
import com.dalronia.speedtest.view.SwitchVpnView;

/**
 * Holds the VPN tab: background, connect button with its switch and tip, status label and ad slot.
 */
public abstract class LayoutVpnBinding extends ViewDataBinding {

    public final FrameLayout adContainer;
    public final LinearLayout connectButton;
    public final SwitchVpnView connectView;
    public final TextView connectedInfo;
    public final TextView tipText;
    public final FrameLayout vpnBackground;

    /**
     * Each argument comes from a slot that the subclass casts; a slot holding a different view
     * type fails there with ClassCastException.
     */
    protected LayoutVpnBinding(Object bindingComponent, View view, int localFieldCount, FrameLayout adContainer, LinearLayout connectButton, SwitchVpnView connectView, TextView connectedInfo, TextView tipText, FrameLayout vpnBackground) {
        super(bindingComponent, view, localFieldCount);
        this.adContainer = adContainer;
        this.connectButton = connectButton;
        this.connectView = connectView;
        this.connectedInfo = connectedInfo;
        this.tipText = tipText;
        this.vpnBackground = vpnBackground;
    }

    public static LayoutVpnBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutVpnBinding inflateWithComponent(LayoutInflater inflater, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_vpn, null, false, bindingComponent);
    }
}
