/*
 * Builds the test scan binding by mapping the root and two image views into a three-slot array.
 * The layout has no binding expressions, variables or observed fields, so the dirty flags only
 * track whether the first pass has run.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalronia.speedtest.R;

public class TestScanBindingImpl extends TestScanBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIndexById;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        viewIndexById = new SparseIntArray();
        viewIndexById.put(R.id.iv_scan, 1);
        // Slot 0 is the root; iv_scan fills slot 1 and iv_icon slot 2. The constructor passes
        // these as scanImage and iconImage.
        viewIndexById.put(R.id.iv_icon, 2);
    }

    public TestScanBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, includedLayouts, viewIndexById));
    }

    private TestScanBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // The count 0 means there are no observer slots, which is why onFieldChange rejects every
        // id.
        super(bindingComponent, view, 0
                , (ImageView) objects[2]
                , (ImageView) objects[1]
        );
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
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings true until executeBindings clears it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // With nothing bound, a pass only resets the flags to zero.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
