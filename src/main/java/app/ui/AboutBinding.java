/*
 * Abstract binding for the about screen, with the back button and the privacy, rate, share and
 * terms entries as final fields that the subclass fills from its mapped views. inflate passes the
 * default binding component to the library inflater, and the mapper chooses the concrete binding
 * from the layout's root tag.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalronia.speedtest.R;

/**
 * Holds the back button and the four entries of the about screen.
 */
public abstract class AboutBinding extends ViewDataBinding {

    public final ImageView backButton;
    public final TextView privacyButton;
    public final TextView rateButton;
    public final TextView shareButton;
    public final TextView termsButton;

    protected AboutBinding(Object bindingComponent, View view, int localFieldCount, ImageView backButton, TextView privacyButton, TextView rateButton, TextView shareButton, TextView termsButton) {
        super(bindingComponent, view, localFieldCount);
        this.backButton = backButton;
        this.privacyButton = privacyButton;
        this.rateButton = rateButton;
        this.shareButton = shareButton;
        this.termsButton = termsButton;
    }

    public static AboutBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AboutBinding inflateWithComponent(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller adds the returned root
        // itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_about, null, false, bindingComponent);
    }
}
