/*
 * Builds the activity_vpn_result binding from a ConstraintLayout root, the included layout_action
 * and six plain views. It binds no variables. Its dirty flags and passes keep the included
 * ActionLayoutBinding in step: the include is linked as the contained binding, invalidated
 * together with this one, checked in hasPendingBindings and executed from executeBindings.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalronia.speedtest.R;

public class VpnResultBindingImpl extends VpnResultBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIndexById;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(8);
        // Index 0 holds one include, layout_action, whose binding is stored at index 1. The six
        // ids below take indices 2 to 7 of the eight-slot array.
        includedLayouts.setIncludes(0, new String[]{"layout_action"}, new int[]{1},
                new int[]{R.layout.layout_action});
        viewIndexById = new SparseIntArray();
        viewIndexById.put(R.id.iv_icon, 2);
        viewIndexById.put(R.id.tv_type, 3);
        viewIndexById.put(R.id.layout_ad, 4);
        viewIndexById.put(R.id.layout_vpn, 5);
        viewIndexById.put(R.id.layout_test, 6);
        viewIndexById.put(R.id.layout_security, 7);
    }

    public VpnResultBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, includedLayouts, viewIndexById));
    }

    private VpnResultBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Indices must agree with the static map. For example, tv_type is index 3, so objects[3]
        // becomes typeText, and layout_security at 7 becomes securityLayout.
        super(bindingComponent, view, 1
                , (ImageView) objects[2]
                , (ActionLayoutBinding) objects[1]
                , (FrameLayout) objects[4]
                , (LinearLayout) objects[7]
                , (LinearLayout) objects[6]
                , (LinearLayout) objects[5]
                , (TextView) objects[3]
        );
        // Links the include to this binding, so its rebind requests are passed up to this one.
        this.setContainedBinding(this.actionLayout);
        this.rootLayout = (ConstraintLayout) objects[0];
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
        // Reports pending work even when only the included binding is dirty, so callers waiting on
        // pending bindings also wait for it.
        if (this.actionLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is a full invalidate. Invalidating the include as well means the next
            // executeBindings refreshes it from scratch.
            this.dirtyFlags = 2;
        }
        this.actionLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeActionLayout((ActionLayoutBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeActionLayout(ActionLayoutBinding ActionLayout, int fieldId) {
        // Only the whole-object change id 0 marks the included-layout bit.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs the included binding's pending work as part of this pass, after this binding's
        // flags are cleared.
        executeBindingsOn(this.actionLayout);
    }
}
