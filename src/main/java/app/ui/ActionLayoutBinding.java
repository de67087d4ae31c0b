package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalronia.speedtest.R;

/**
 * The shared action bar: a back button and a title.
 */
public abstract class ActionLayoutBinding extends ViewDataBinding {

    public final ImageView backButton;
    public final TextView titleText;

    protected ActionLayoutBinding(Object bindingComponent, View view, int localFieldCount, ImageView backButton, TextView titleText) {
        super(bindingComponent, view, localFieldCount);
        this.backButton = backButton;
        this.titleText = titleText;
    }

    public static ActionLayoutBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActionLayoutBinding inflateWithComponent(LayoutInflater inflater, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_action, null, false, bindingComponent);
    }
}
