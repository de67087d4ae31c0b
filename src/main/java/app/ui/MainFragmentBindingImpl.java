/*
 * Binds the main fragment's views to a MainViewModel. The connected flag picks the main icon
 * drawable and the status string, and the SpeedResult fills four info texts. setViewModel and the
 * change callbacks only set bits in dirtyFlags and ask for a rebind. executeBindings later
 * snapshots those bits and refreshes only the view groups whose mask they hit, re-registering the
 * observed objects in slots 0 to 2 as it reads them.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalronia.speedtest.R;

import adapter.MediaViewBindingAdapter;
import model.SpeedResult;
import ui.vpn.MainViewModel;

public class MainFragmentBindingImpl extends MainFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps view ids with no binding expression to their index in the array built by mapBindings.
     * Indices 0 to 6 are left for the root and the six bound views, which mapBindings finds by
     * their binding tags instead, so 20 slots are needed in all.
     */
    private static final SparseIntArray viewIndexById;

    private final TextView statusText;
    private final TextView infoText1;
    private final TextView infoText2;
    private final TextView infoText3;
    private final TextView infoText4;
    // Bits 0x1/0x2/0x4: observed fields 0..2 changed, 0x8: view model set, 0x10: invalidate all
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        viewIndexById = new SparseIntArray();
        viewIndexById.put(R.id.tv_title, 7);
        viewIndexById.put(R.id.iv_more, 8);
        viewIndexById.put(R.id.item_speed, 9);
        viewIndexById.put(R.id.iv_upload, 10);
        viewIndexById.put(R.id.iv_download, 11);
        viewIndexById.put(R.id.iv_delay, 12);
        viewIndexById.put(R.id.tv_scan, 13);
        viewIndexById.put(R.id.iv_scan, 14);
        viewIndexById.put(R.id.iv_switch, 15);
        viewIndexById.put(R.id.layout_ad, 16);
        viewIndexById.put(R.id.layout_test, 17);
        viewIndexById.put(R.id.layout_security, 18);
        viewIndexById.put(R.id.layout_vpn, 19);
    }

    public MainFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, includedLayouts, viewIndexById));
    }

    private MainFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // The count 3 reserves the observer slots 0 to 2 that onFieldChange switches on. Each cast
        // must match the view's type in the layout, or construction fails with ClassCastException.
        super(bindingComponent, root, 3
                , (ConstraintLayout) objects[9]
                , (ImageView) objects[12]
                , (ImageView) objects[11]
                , (ImageView) objects[8]
                , (ImageView) objects[14]
                , (ImageView) objects[15]
                , (ImageView) objects[10]
                , (ImageView) objects[1]
                , (FrameLayout) objects[16]
                , (LinearLayout) objects[18]
                , (LinearLayout) objects[17]
                , (LinearLayout) objects[19]
                , (ConstraintLayout) objects[0]
                , (TextView) objects[13]
                , (ImageView) objects[7]
        );
        this.mainIcon.setTag(null);
        this.mainLayout.setTag(null);
        this.statusText = (TextView) objects[2];
        this.statusText.setTag(null);
        this.infoText1 = (TextView) objects[3];
        this.infoText1.setTag(null);
        this.infoText2 = (TextView) objects[4];
        this.infoText2.setTag(null);
        this.infoText3 = (TextView) objects[5];
        this.infoText3.setTag(null);
        this.infoText4 = (TextView) objects[6];
        this.infoText4.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts, including the 0x10 left by the constructor's invalidateAll, so this
        // stays true until the first executeBindings clears the flags.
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
            // 0x10 is part of every mask tested in executeBindings (25, 26, 28 and 31), so a full
            // invalidate reruns all three view groups whatever else is set.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is the view model variable. Any other id returns false, so the caller learns that
        // this binding has no such variable.
        if (3 == variableId) {
            setViewModel((MainViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an object registered in slot 0, 1 or 2 reports a change. A true result makes
        // the base class schedule a rebind; false ignores the report.
        switch (localFieldId) {
            case 0:
                return onChangeConnectedState((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeSpeedInfo((SpeedResult) object, fieldId);
            case 2:
                return onChangeDelayState((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeConnectedState(ObservableBoolean ConnectedState, int fieldId) {
        // Only field id 0, the whole-object change id, marks the bit. Changes reported for other
        // properties return false and cause no rebind; the two handlers below follow the same
        // rule.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSpeedInfo(SpeedResult speedInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDelayState(ObservableBoolean DelayState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(MainViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        // Notifies listeners on this binding that variable 3 changed. requestRebind then schedules
        // executeBindings instead of running it at once.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        String speedInfoUp = null;
        String statusTextString = null;
        String speedInfoDown = null;
        String speedInfoDelay = null;
        String speedInfoSite = null;
        boolean connected = false;
        Drawable mainIconDrawable = null;
        // Copies and clears the flags under the lock, so a change that arrives while views are
        // being written sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MainViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 31) != 0) {
            // 25 is 0x10|0x8|0x1, meaning a full invalidate, a new view model or a connected-flag
            // change. For example, a speed result change sets only 0x2. That misses 25 and 28 but
            // hits 26, so only the four info texts are rewritten.
            if ((dirtyFlags & 25) != 0) {
                ObservableBoolean ConnectedState = viewModel != null ? viewModel.getConnectedState() : null;
                // Re-registering on each pass moves the listener to the current model's
                // observable. A null argument drops the old registration, so a replaced or cleared
                // model stops driving this binding.
                updateRegistration(0, ConnectedState);
                connected = ConnectedState != null ? ConnectedState.get() : false;
                if ((dirtyFlags & 25) != 0) {
                    dirtyFlags |= connected ? 0x40L : 0x20L;
                }
                mainIconDrawable = AppCompatResources.getDrawable(this.mainIcon.getContext(),
                        connected ? R.drawable.ic_main_connect_icon : R.drawable.ic_main_disconnect_icon);
            }
            if ((dirtyFlags & 26) != 0) {
                SpeedResult speedInfo = viewModel != null ? viewModel.getSpeedResult() : null;
                updateRegistration(1, speedInfo);
                if (speedInfo != null) {
                    speedInfoUp = speedInfo.getUpload();
                    speedInfoDown = speedInfo.getDownload();
                    speedInfoDelay = speedInfo.getDelay();
                    speedInfoSite = speedInfo.getSite();
                }
            }
            if ((dirtyFlags & 28) != 0) {
                // Slot 2 is registered on the same getConnectedState() object as slot 0. One flip
                // of that flag therefore sets both 0x1 and 0x4, and the icon and the status text
                // update together.
                ObservableBoolean ConnectedState = viewModel != null ? viewModel.getConnectedState() : null;
                updateRegistration(2, ConnectedState);
                boolean isDelay = ConnectedState != null ? ConnectedState.get() : false;
                if ((dirtyFlags & 28) != 0) {
                    dirtyFlags |= isDelay ? 0x100L : 0x80L;
                }
                statusTextString = this.statusText.getResources()
                        .getString(isDelay ? R.string.connected : R.string.disconnected);
            }
        }
        // Views are written only after all values are read, each group under the same mask that
        // computed its values, so a group's views are left untouched when its bits are clear.
        if ((dirtyFlags & 25) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mainIcon, mainIconDrawable);
            // Also hands the connected flag to MediaViewBindingAdapter.setActivated for the first
            // info text, in the same group as the icon.
            MediaViewBindingAdapter.setActivated(this.infoText1, connected);
        }
        if ((dirtyFlags & 28) != 0) {
            TextViewBindingAdapter.setText(this.statusText, statusTextString);
        }
        if ((dirtyFlags & 26) != 0) {
            TextViewBindingAdapter.setText(this.infoText1, speedInfoUp);
            TextViewBindingAdapter.setText(this.infoText2, speedInfoDown);
            TextViewBindingAdapter.setText(this.infoText3, speedInfoSite);
            TextViewBindingAdapter.setText(this.infoText4, speedInfoDelay);
        }
    }
}
