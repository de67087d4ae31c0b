/*
 * Concrete binding that fills a native ad layout from a NativeAd variable. Calling setNativeAd, or
 * setVariable with id 1, stores the ad, sets dirty bit 0x1, notifies property 1 and schedules a
 * rebind; invalidateAll sets bit 0x2. executeBindings takes a snapshot of the flags and clears
 * them under a lock. If either bit was set, it reads the call-to-action, headline, icon drawable,
 * body and media content from the ad and pushes them through binding adapters. With a null ad,
 * every adapter receives null.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LayoutAdVpnBigBindingImpl extends LayoutAdVpnBigBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no includes and no id lookups. mapBindings fills all six slots from the views'
        // binding tags, with the root in slot 0.
        sViewsWithIds = null;
    }

    public LayoutAdVpnBigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutAdVpnBigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is 0 the NativeAdView root, 1 the icon, 2 the body, 3 the headline, 4 the
        // media and 5 the button. Each cast must match its slot, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.gms.ads.nativead.MediaView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.gms.ads.nativead.NativeAdView) bindings[0]
            );
        // Clears the tags used to locate each view during mapping, which leaves the tag property
        // free afterwards.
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
            // A value that is not a NativeAd throws ClassCastException here. Null is accepted and
            // clears the ad on the next pass.
            setNativeAd((com.google.android.gms.ads.nativead.NativeAd) variable);
        }
        else {
            // Unknown ids return false, so the caller knows nothing was assigned.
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
        // Observers of this binding hear of the change at once, while requestRebind defers the
        // view update to executeBindings.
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
            // The snapshot and reset happen under the lock, so a setNativeAd that arrives during
            // this pass sets a fresh bit and triggers another pass instead of being lost.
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

        // The 0x3 mask covers both flags. For example, after the constructor's invalidateAll (0x2)
        // and one setNativeAd (0x1), the word is 0x3 and the views refresh once; with 0, nothing
        // is touched.
        if ((dirtyFlags & 0x3L) != 0) {



                if (nativeAd != null) {
                    nativeAdCallToAction = nativeAd.getCallToAction();
                    nativeAdHeadline = nativeAd.getHeadline();
                    nativeAdIcon = nativeAd.getIcon();
                    nativeAdBody = nativeAd.getBody();
                    nativeAdMediaContent = nativeAd.getMediaContent();
                }


                // This check is separate from the ad check because an ad may have no icon image,
                // and then the drawable stays null.
                if (nativeAdIcon != null) {
                    nativeAdIconDrawable = nativeAdIcon.getDrawable();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.adButton, nativeAdCallToAction);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.adHeadline, nativeAdHeadline);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.adIcon, nativeAdIconDrawable);
            // Media content goes through the project's MediaViewBindingAdapter rather than an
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
