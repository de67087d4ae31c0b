/*
 * Concrete binding for the VPN tab layout. The static table places six view ids in the slots after
 * the root, mapBindings fills the array from the inflated tree, and the private constructor casts
 * each slot into the matching parent field. The layout has no variables or observed fields, so the
 * dirty flag only records whether a rebind is pending.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalronia.speedtest.R;
import com.dalronia.speedtest.view.SwitchVpnView;

/**
 * VPN tab binding with no observed fields: slot 0 root and six views, 7 slots.
 */
public class LayoutVpnBindingImpl extends LayoutVpnBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIndexById;
    private final LinearLayout rootLayout;
    /**
     * Starts at -1, so a fresh binding reports pending bindings before invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        viewIndexById = new SparseIntArray();
        viewIndexById.put(R.id.vpn_background, 1);
        viewIndexById.put(R.id.connect_button, 2);
        viewIndexById.put(R.id.connect_view, 3);
        viewIndexById.put(R.id.tip_text, 4);
        viewIndexById.put(R.id.connected_info, 5);
        viewIndexById.put(R.id.ad_container, 6);
    }

    public LayoutVpnBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, includedLayouts, viewIndexById));
    }

    private LayoutVpnBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Slots reach the fields in parameter order. For example, slot 6 (ad_container) comes
        // first as adContainer, and slot 1 (vpn_background) comes last as vpnBackground.
        super(bindingComponent, view, 0
                , (FrameLayout) objects[6]
                , (LinearLayout) objects[2]
                , (SwitchVpnView) objects[3]
                , (TextView) objects[5]
                , (TextView) objects[4]
                , (FrameLayout) objects[1]
        );
        this.rootLayout = (LinearLayout) objects[0];
        // Clearing the root's tag and storing this binding with setRootTag lets the binding be
        // found later from its root view.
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
            // There are no expressions to bind, so clearing the flag is the whole pass.
            this.dirtyFlags = 0;
        }
    }
}
