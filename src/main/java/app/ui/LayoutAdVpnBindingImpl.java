/*
 * Concrete binding that writes a NativeAd's assets into a native ad layout. setNativeAd, or
 * setVariable with id 1, stores the ad, sets bit 0x1, notifies property 1 and schedules a rebind;
 * invalidateAll sets bit 0x2 instead. executeBindings copies and clears the flags under a lock. If
 * any bit in 0x3 was set, it reads the call-to-action, headline, icon drawable, body and media
 * content and passes them to binding adapters; a null ad sends null to each one. viewBackground is
 * never written here.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LayoutAdVpnBindingImpl extends LayoutAdVpnBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only view_background is found by id, in slot 6. The other six views are found through
        // their binding tags, so the array size passed to mapBindings is 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dalronia.speedtest.R.id.view_background, 6);
    }

    public LayoutAdVpnBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutAdVpnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots here differ from the larger ad layout: 0 is the NativeAdView root, 1 the media, 2
        // the icon, 3 the body, 4 the headline, 5 the button and 6 the background. Each cast must
        // match its slot, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.gms.ads.nativead.MediaView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.gms.ads.nativead.NativeAdView) bindings[0]
            , (android.view.View) bindings[6]
            );
        // Clears the locating tags on the six bound views. viewBackground keeps its tag because it
        // was found by id.
        this.adButton.setTag(null);
        this.adHeadline.setTag(null);
        this.adIcon.setTag(null);
        this.adMedia.setTag(null);
        this.adBody.setTag(null);
        this.adView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the property id reported for the native ad
        if (1 == variableId) {
            // A non-NativeAd value fails the cast with ClassCastException. Null is allowed and
            // clears the views on the next pass.
            setNativeAd((com.google.android.gms.ads.nativead.NativeAd) variable);
        }
        else {
            // Any other id returns false, so the caller knows this binding did not take the value.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNativeAd(@Nullable com.google.android.gms.ads.nativead.NativeAd NativeAd) {
        this.mNativeAd = NativeAd;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are told at once, while the views only change when the scheduled
        // executeBindings runs.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting under one lock means a setNativeAd that arrives mid-pass
            // leaves its bit set for a later pass rather than having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.google.android.gms.ads.nativead.NativeAd nativeAd = mNativeAd;
        java.lang.String nativeAdCallToAction = null;
        java.lang.String nativeAdHeadline = null;
        android.graphics.drawable.Drawable nativeAdIconDrawable = null;
        com.google.android.gms.ads.nativead.NativeAd.Image nativeAdIcon = null;
        java.lang.String nativeAdBody = null;
        com.google.android.gms.ads.MediaContent nativeAdMediaContent = null;

        // For example, a fresh binding holds 0x2 from invalidateAll; setNativeAd makes it 0x3, and
        // 0x3 & 0x3 is nonzero, so the assets are read once.
        if ((dirtyFlags & 0x3L) != 0) {



                if (nativeAd != null) {
                    nativeAdCallToAction = nativeAd.getCallToAction();
                    nativeAdHeadline = nativeAd.getHeadline();
                    nativeAdIcon = nativeAd.getIcon();
                    nativeAdBody = nativeAd.getBody();
                    nativeAdMediaContent = nativeAd.getMediaContent();
                }


                // An ad without an icon image leaves nativeAdIcon null, so the drawable stays null
                // and the icon view is cleared.
                if (nativeAdIcon != null) {
                    nativeAdIconDrawable = nativeAdIcon.getDrawable();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.adButton, nativeAdCallToAction);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.adHeadline, nativeAdHeadline);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.adIcon, nativeAdIconDrawable);
            // Media content is bound through the project's MediaViewBindingAdapter, not through an
            // androidx adapter.
            adapter.MediaViewBindingAdapter.setMediaContent(this.adMedia, nativeAdMediaContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.adBody, nativeAdBody);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): nativeAd
        flag 1 (0x2L): null
    flag mapping end*/
}
