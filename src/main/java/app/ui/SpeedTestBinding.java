/*
 * Binds a screen that includes layout_action and has no variables of its own, mapping 26 other
 * views into the fields declared by ActivityTestBinding. Its only live state is the included
 * ActionLayoutBinding. This binding registers it as the contained binding, invalidates it together
 * with itself, checks it in hasPendingBindings and executes it from executeBindings.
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

public class SpeedTestBinding extends ActivityTestBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps each plain view id to its slot in the 27-entry array. Slot 0 is the root, and slot 1 is
     * reserved for the included layout's binding.
     */
    private static final SparseIntArray viewIndexById;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(27);
        // Declares that the view at index 0 holds one include, layout_action, whose binding is
        // placed at index 1 of the mapped array.
        includedLayouts.setIncludes(0, new String[]{"layout_action"}, new int[]{1},
                new int[]{R.layout.layout_action});
        viewIndexById = new SparseIntArray();
        viewIndexById.put(R.id.iv_wifi_icon, 2);
        viewIndexById.put(R.id.wifi_name, 3);
        viewIndexById.put(R.id.tv_speed, 4);
        viewIndexById.put(R.id.iv_line, 5);
        viewIndexById.put(R.id.layout_line1, 6);
        viewIndexById.put(R.id.layout_line2, 7);
        viewIndexById.put(R.id.layout_line3, 8);
        viewIndexById.put(R.id.layout_line4, 9);
        viewIndexById.put(R.id.layout_line5, 10);
        viewIndexById.put(R.id.iv_speed_icon, 11);
        viewIndexById.put(R.id.tv_devices, 12);
        viewIndexById.put(R.id.view_line1, 13);
        viewIndexById.put(R.id.tv_content1, 14);
        viewIndexById.put(R.id.view_line2, 15);
        viewIndexById.put(R.id.tv_content2, 16);
        viewIndexById.put(R.id.view_line3, 17);
        viewIndexById.put(R.id.layout_item, 18);
        viewIndexById.put(R.id.iv_speed_1, 19);
        viewIndexById.put(R.id.iv_speed_2, 20);
        viewIndexById.put(R.id.iv_speed_3, 21);
        viewIndexById.put(R.id.iv_speed_4, 22);
        viewIndexById.put(R.id.iv_retest, 23);
        viewIndexById.put(R.id.layout_ad, 24);
        viewIndexById.put(R.id.layout_vpn, 25);
        viewIndexById.put(R.id.layout_security, 26);
    }

    public SpeedTestBinding(DataBindingComponent bindingComponent, View view) {
        // Allocates 27 slots, the same size given to IncludedLayouts.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 27, includedLayouts, viewIndexById));
    }

    private SpeedTestBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // The count 1 gives one observer slot, used for the included binding. objects[1] is that
        // ActionLayoutBinding, not a view.
        super(bindingComponent, view, 1
                , (ImageView) objects[5]
                , (TextView) objects[23]
                , (ImageView) objects[19]
                , (ImageView) objects[20]
                , (ImageView) objects[21]
                , (ImageView) objects[22]
                , (ImageView) objects[11]
                , (ImageView) objects[2]
                , (ActionLayoutBinding) objects[1]
                , (FrameLayout) objects[24]
                , (LinearLayout) objects[18]
                , (LinearLayout) objects[6]
                , (LinearLayout) objects[7]
                , (LinearLayout) objects[8]
                , (LinearLayout) objects[9]
                , (LinearLayout) objects[10]
                , (LinearLayout) objects[26]
                , (ImageView) objects[25]
                , (TextView) objects[14]
                , (TextView) objects[16]
                , (TextView) objects[12]
                , (TextView) objects[4]
                , (View) objects[13]
                , (View) objects[15]
                , (View) objects[17]
                , (TextView) objects[3]
        );
        // Links the included binding to this one as its container, so rebind requests from the
        // include are passed up to this binding.
        this.setContainedBinding(this.layoutAction);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work in either this binding or the included one counts.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.layoutAction.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 records a full invalidate; 0x1 is the included-layout bit set in
            // onChangeLayoutAction. Invalidating the include as well makes the next pass refresh
            // it too.
            this.dirtyFlags = 2;
        }
        this.layoutAction.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist here. Every id returns true and the value is not stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLayoutAction((ActionLayoutBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeLayoutAction(ActionLayoutBinding LayoutAction, int fieldId) {
        // Only field id 0, the whole-object change id, sets the bit and asks for a rebind.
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
            // Nothing here is bound by expression, so the pass just clears the flags and then runs
            // the included binding's pending bindings.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(this.layoutAction);
    }
}
