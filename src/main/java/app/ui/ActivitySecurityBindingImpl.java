/*
 * Concrete binding for activity_security whose only observed part is the included layout_action
 * binding. The constructor maps the tree, registers that child as contained and requests a first
 * rebind. invalidateAll, hasPendingBindings and executeBindings each forward to the child so both
 * stay in step. Bit 0x1 marks a change reported by the child and bit 0x2 a full invalidation.
 * executeBindings clears both and then runs only the child's pending work, since this layout binds
 * no expressions of its own.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivitySecurityBindingImpl extends ActivitySecurityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the 13-slot bindings array. setIncludes records that the view in slot 0, the
        // root, contains one include named layout_action, whose binding is placed in slot 1 and
        // inflated from R.layout.layout_action.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"layout_action"},
            new int[] {1},
            new int[] {com.dalronia.speedtest.R.layout.layout_action});
        sViewsWithIds = new SparseIntArray();
        // The views with ids take slots 2 to 12, after the root and the include. Changing any slot
        // here also requires moving the matching cast in the private constructor.
        sViewsWithIds.put(com.dalronia.speedtest.R.id.iv_top, 2);
        sViewsWithIds.put(com.dalronia.speedtest.R.id.iv_wifi_icon, 3);
        sViewsWithIds.put(com.dalronia.speedtest.R.id.tv_wifi_name, 4);
        sViewsWithIds.put(com.dalronia.speedtest.R.id.tv_security_type, 5);
        sViewsWithIds.put(com.dalronia.speedtest.R.id.iv_plane, 6);
        sViewsWithIds.put(com.dalronia.speedtest.R.id.layout_ad, 7);
        sViewsWithIds.put(com.dalronia.speedtest.R.id.layout_item1, 8);
        sViewsWithIds.put(com.dalronia.speedtest.R.id.iv_type, 9);
        sViewsWithIds.put(com.dalronia.speedtest.R.id.layout_item2, 10);
        sViewsWithIds.put(com.dalronia.speedtest.R.id.layout_item3, 11);
        sViewsWithIds.put(com.dalronia.speedtest.R.id.btn_check, 12);
    }

    public ActivitySecurityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivitySecurityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observed slot, id 0, which onFieldChange routes to
        // layoutAction. Each bindings index must match the parameter order; for example,
        // bindings[12] is the btn_check view and goes first as btnCheck.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (ActionLayoutBinding) bindings[1]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Registers the child so that its changes come back through onFieldChange and its rebinds
        // run under this binding. It must follow super because layoutAction is only assigned
        // there.
        setContainedBinding(this.layoutAction);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-invalidation bit, dropping any child-change bit, then
                // cascades to the child so the next pass refreshes both.
                mDirtyFlags = 0x2L;
        }
        layoutAction.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the child counts as pending for the parent, so the whole tree
        // reports as one.
        if (layoutAction.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutAction((ActionLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1 and returns true, which makes the framework request a rebind.
     * Any other id returns false and schedules nothing.
     */
    private boolean onChangeLayoutAction(ActionLayoutBinding LayoutAction, int fieldId) {
        // field id 0 means the whole included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs after the flags are cleared, so the child's pending bindings execute within this
        // same pass.
        executeBindingsOn(layoutAction);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutAction
        flag 1 (0x2L): null
    flag mapping end*/
}
