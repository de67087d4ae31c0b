/*
 * Concrete binding for the Wi-Fi list layout, which includes the action bar layout. The
 * constructor casts the mapped slots into the parent's fields and registers the header as a
 * contained binding. Its dirty flags, pending checks, invalidation and execution all reach the
 * header too, so the two bind together.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalronia.speedtest.R;

/**
 * Wi-Fi list binding: slot 0 root, slot 1 the action include, slots 2 to 8 by the ids below.
 */
public class ListBindingImpl extends ListBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIndexById;
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        // Nine slots. The include sits under the view in slot 0 under the name layout_action, and
        // its binding goes to slot 1.
        includedLayouts = new ViewDataBinding.IncludedLayouts(9);
        includedLayouts.setIncludes(0, new String[]{"layout_action"}, new int[]{1},
                new int[]{R.layout.layout_action});
        viewIndexById = new SparseIntArray();
        viewIndexById.put(R.id.network_count, 2);
        viewIndexById.put(R.id.source_tag_text, 3);
        viewIndexById.put(R.id.network_list, 4);
        viewIndexById.put(R.id.wifi_info_button, 5);
        viewIndexById.put(R.id.test_button, 6);
        viewIndexById.put(R.id.security_button, 7);
        viewIndexById.put(R.id.ad_container, 8);
    }

    public ListBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 9, includedLayouts, viewIndexById));
    }

    private ListBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Local field 0 is the action include.
        super(bindingComponent, view, 1
                , (FrameLayout) objects[8]
                , (ActionLayoutBinding) objects[1]
                , (TextView) objects[2]
                , (RecyclerView) objects[4]
                , (TextView) objects[7]
                , (TextView) objects[3]
                , (TextView) objects[6]
                , (TextView) objects[5]
        );
        // Routes the header's rebind requests through this binding, so both are executed in one
        // pass.
        this.setContainedBinding(this.header);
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
        // A rebind pending in the header counts as pending here as well.
        if (this.header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks the whole binding invalid; bit 0x1 is kept for header changes, which
            // onChangeHeader sets.
            this.dirtyFlags = 2;
        }
        this.header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeHeader((ActionLayoutBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * In the mapper's variable names, field id 0 is _all. A change to the whole header therefore
     * sets bit 0x1 and returns true, which asks for a rebind; any other field id is ignored and
     * returns false.
     */
    private boolean onChangeHeader(ActionLayoutBinding Header, int fieldId) {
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
        executeBindingsOn(this.header);
    }
}
