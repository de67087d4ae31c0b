/*
 * Declares the binding for R.layout.activity_test_scan with two public image views, plus factories
 * that inflate that layout without a parent.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalronia.speedtest.R;

public abstract class TestScanBinding extends ViewDataBinding {

    public final ImageView iconImage;
    public final ImageView scanImage;

    /**
     * TestScanBindingImpl passes the view mapped from iv_icon as iconImage and the one from
     * iv_scan as scanImage.
     */
    protected TestScanBinding(Object bindingComponent, View view, int localFieldCount, ImageView iconImage, ImageView scanImage) {
        super(bindingComponent, view, localFieldCount);
        this.iconImage = iconImage;
        this.scanImage = scanImage;
    }

    public static TestScanBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TestScanBinding inflateWithComponent(LayoutInflater inflater, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_test_scan, null, false, bindingComponent);
    }
}
