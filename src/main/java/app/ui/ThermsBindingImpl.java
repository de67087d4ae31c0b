/*
 * Builds the activity_therms binding from a LinearLayout root, the included layout_action at slot
 * 1 and the WebView at slot 2. There are no variables. The work is keeping the included
 * ActionLayoutBinding in step: it is set as the contained binding, invalidated with this one,
 * consulted by hasPendingBindings and executed from executeBindings.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalronia.speedtest.R;

public class ThermsBindingImpl extends ThermsBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIndexById;
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        // Three slots: the root at 0, the included binding at 1 and wb_view at 2.
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        includedLayouts.setIncludes(0, new String[]{"layout_action"}, new int[]{1},
                new int[]{R.layout.layout_action});
        viewIndexById = new SparseIntArray();
        viewIndexById.put(R.id.wb_view, 2);
    }

    public ThermsBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, includedLayouts, viewIndexById));
    }

    private ThermsBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 1
                , (ActionLayoutBinding) objects[1]
                , (WebView) objects[2]
        );
        // Registering the include as contained passes its rebind requests up to this binding.
        this.setContainedBinding(this.actionLayout);
        this.rootLayout = (LinearLayout) objects[0];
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
        if (this.actionLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full invalidate, and 0x1 marks an included-layout change from
            // onChangeActionLayout.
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
        // Field id 0, the whole-object change id, is the only one that sets the bit and asks for a
        // rebind.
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
        // The pass has nothing of its own to bind, so after clearing the flags it delegates to the
        // included binding.
        executeBindingsOn(this.actionLayout);
    }
}
