/*
 * Concrete binding for the about layout. The static id table gives each tagged view a slot in the
 * array that mapBindings fills, and the private constructor casts those slots into the parent's
 * fields. The layout has no variables or observed fields, so the dirty flag only records whether a
 * rebind is pending, and executeBindings only clears it.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalronia.speedtest.R;

/**
 * About binding with no observed fields: slot 0 root and five views, 6 slots.
 */
public class AboutBindingImpl extends AboutBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIndexById;
    private final LinearLayout rootLayout;
    /**
     * Starts at -1, so the binding counts as pending until the first executeBindings clears it.
     */
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        viewIndexById = new SparseIntArray();
        viewIndexById.put(R.id.back_button, 1);
        viewIndexById.put(R.id.privacy_button, 2);
        viewIndexById.put(R.id.terms_button, 3);
        viewIndexById.put(R.id.share_button, 4);
        viewIndexById.put(R.id.rate_button, 5);
    }

    public AboutBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, includedLayouts, viewIndexById));
    }

    private AboutBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Slots reach the fields in parameter order, not slot order. For example, slot 5 holds
        // rate_button and becomes rateButton, the third argument, while slot 3, terms_button, is
        // passed last.
        super(bindingComponent, view, 0
                , (ImageView) objects[1]
                , (TextView) objects[2]
                , (TextView) objects[5]
                , (TextView) objects[4]
                , (TextView) objects[3]
        );
        this.rootLayout = (LinearLayout) objects[0];
        // Clears the tag that mapBindings read, and setRootTag then stores this binding on the
        // root view.
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
