/*
 * Builds the dialog_vpn binding by mapping its root and four views into a five-slot array. With no
 * variables, expressions or observers, its flags only record whether the first pass has run.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalronia.speedtest.R;

public class VpnDialogBindingImpl extends VpnDialogBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIndexById;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        viewIndexById = new SparseIntArray();
        viewIndexById.put(R.id.iv_icon, 1);
        viewIndexById.put(R.id.tv_content, 2);
        viewIndexById.put(R.id.tv_skip, 3);
        // Slot order sets the constructor arguments. iv_btn at 4 becomes buttonImage, and tv_skip
        // at 3, cast to ImageView, becomes skipImage.
        viewIndexById.put(R.id.iv_btn, 4);
    }

    public VpnDialogBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, includedLayouts, viewIndexById));
    }

    private VpnDialogBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // The count 0 leaves no observer slots. A cast fails with ClassCastException if a mapped
        // view's type in the layout differs.
        super(bindingComponent, view, 0
                , (ImageView) objects[4]
                , (ImageView) objects[1]
                , (TextView) objects[2]
                , (ImageView) objects[3]
        );
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        // Sets flag 1, so hasPendingBindings reports work until the first executeBindings clears
        // it.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observer slots exist, so every change report is refused and no rebind is requested.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
