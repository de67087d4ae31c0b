/*
 * Abstract binding for the Wi-Fi list screen. It holds the network count, source tag and list
 * views, the Wi-Fi info, test and security buttons, the ad container, and the included action bar
 * binding as header. The inflate pair passes the binding component to the library inflater with no
 * parent, so the caller attaches the root.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalronia.speedtest.R;

/**
 * Holds the Wi-Fi list views and the included action bar.
 */
public abstract class ListBinding extends ViewDataBinding {

    public final FrameLayout adContainer;
    /**
     * This is the included layout's own binding, not a view; its back button and title are reached
     * through it.
     */
    public final ActionLayoutBinding header;
    public final TextView networkCount;
    public final RecyclerView networkList;
    public final TextView securityButton;
    public final TextView sourceTagText;
    public final TextView testButton;
    public final TextView wifiInfoButton;

    protected ListBinding(Object bindingComponent, View view, int localFieldCount, FrameLayout adContainer, ActionLayoutBinding header, TextView networkCount, RecyclerView networkList, TextView securityButton, TextView sourceTagText, TextView testButton, TextView wifiInfoButton) {
        super(bindingComponent, view, localFieldCount);
        this.adContainer = adContainer;
        this.header = header;
        this.networkCount = networkCount;
        this.networkList = networkList;
        this.securityButton = securityButton;
        this.sourceTagText = sourceTagText;
        this.testButton = testButton;
        this.wifiInfoButton = wifiInfoButton;
    }

    /**
     * The concrete class comes from the mapper, which matches it by the layout's root tag.
     */
    public static ListBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListBinding inflateWithComponent(LayoutInflater inflater, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_list, null, false, bindingComponent);
    }
}
