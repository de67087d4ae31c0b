/*
 * Drives the main fragment layout's views from a MainViewModel. MainFragmentBindingImpl fills
 * these fields from its mapped view array and implements setViewModel, which stores the model in
 * the protected field and schedules a rebind. The static factories inflate R.layout.fragment_main
 * through the library's inflateInternal and return the binding.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalronia.speedtest.R;

import ui.vpn.MainViewModel;

public abstract class MainFragmentBinding extends ViewDataBinding {

    public final ImageView ivMore;
    public final ImageView ivSwitch;
    public final ImageView mainIcon;
    public final FrameLayout layoutAd;
    public final LinearLayout layoutSecurity;
    public final LinearLayout layoutTest;
    public final LinearLayout layoutVpn;
    public final ConstraintLayout mainLayout;
    /**
     * Read by the subclass in executeBindings. It is null until setViewModel runs, and a null
     * model makes the bound views show the disconnected icon, the disconnected text and empty info
     * texts.
     */
    protected MainViewModel viewModel;

    /**
     * Receives every mapped view in slot order from the subclass, but only the ones assigned below
     * are kept as public fields.
     */
    protected MainFragmentBinding(Object bindingComponent, View view, int localFieldCount, ConstraintLayout itemSpeed, ImageView ivDelay, ImageView ivDownload, ImageView ivMore, ImageView ivScan, ImageView ivSwitch, ImageView ivUpload, ImageView mainIcon, FrameLayout layoutAd, LinearLayout layoutSecurity, LinearLayout layoutTest, LinearLayout layoutVpn, ConstraintLayout mainLayout, TextView tvScan, ImageView tvTitle) {
        super(bindingComponent, view, localFieldCount);
        this.ivMore = ivMore;
        this.ivSwitch = ivSwitch;
        this.mainIcon = mainIcon;
        this.layoutAd = layoutAd;
        this.layoutSecurity = layoutSecurity;
        this.layoutTest = layoutTest;
        this.layoutVpn = layoutVpn;
        this.mainLayout = mainLayout;
    }

    public static MainFragmentBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MainFragmentBinding inflateWithComponent(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller must attach the returned
        // binding's root view itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_main, null, false, bindingComponent);
    }

    public abstract void setViewModel(MainViewModel vm);

}
