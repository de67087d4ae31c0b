/*
 * Abstract binding for the action bar layout, with its back button and title view supplied from
 * mapped slots; the Wi-Fi list binding holds one as its header.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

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
}
