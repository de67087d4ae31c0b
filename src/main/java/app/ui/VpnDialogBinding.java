/*
 * Declares the binding for R.layout.dialog_vpn with public references to the button and skip
 * images, plus factories that inflate the layout without a parent.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalronia.speedtest.R;

public abstract class VpnDialogBinding extends ViewDataBinding {

    public final ImageView buttonImage;
    public final ImageView skipImage;

    /**
     * The icon and content views are accepted along with the rest of the mapped views but are not
     * kept as fields.
     */
    protected VpnDialogBinding(Object bindingComponent, View view, int localFieldCount, ImageView buttonImage, ImageView iconImage, TextView contentText, ImageView skipImage) {
        super(bindingComponent, view, localFieldCount);
        this.buttonImage = buttonImage;
        this.skipImage = skipImage;
    }

    public static VpnDialogBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VpnDialogBinding inflateWithComponent(LayoutInflater inflater, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_vpn, null, false, bindingComponent);
    }
}
