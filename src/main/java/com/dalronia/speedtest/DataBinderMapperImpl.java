/*
 * Maps this module's layouts to their binding classes for the library's merged mapper. A layout
 * resource id goes through the lookup table to a small internal number. getDataBinder then checks
 * the root view's tag against the tag that layout expects and builds the concrete binding, and
 * getLayoutId runs the reverse, from a tag string to a resource id. convertBrIdToString names the
 * variable ids, and collectDependencies adds the base adapters mapper so the merged mapper also
 * consults it. Layouts missing from the table give null or 0, which leaves them to the other
 * mappers.
 */
package com.dalronia.speedtest;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.ui.*;
import java.util.ArrayList;
import java.util.List;

/** Hand-written stand-in for the per-module mapper the data-binding compiler generates. */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Internal numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has
     * to mean a layout this mapper does not own.
     */
    private static final int LAYOUT_ACTIVITYABOUT = 1;
    private static final int LAYOUT_ACTIVITYLIST = 2;
    private static final int LAYOUT_ACTIVITYMAIN = 3;
    private static final int LAYOUT_ACTIVITYSECURITY = 4;
    private static final int LAYOUT_ACTIVITYSPLASH = 5;
    private static final int LAYOUT_ACTIVITYTEST = 6;
    private static final int LAYOUT_ACTIVITYTESTSCAN = 7;
    private static final int LAYOUT_ACTIVITYTHERMS = 8;
    private static final int LAYOUT_ACTIVITYVPNRESULT = 9;
    private static final int LAYOUT_DIALOGVPN = 10;
    private static final int LAYOUT_FRAGMENTMAIN = 11;
    private static final int LAYOUT_LAYOUTACTION = 12;
    private static final int LAYOUT_LAYOUTADVPN = 13;
    private static final int LAYOUT_LAYOUTADVPNBIG = 14;
    private static final int LAYOUT_LAYOUTVPN = 15;
    /**
     * Sized for the fifteen layouts put into it below.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);
    static {
        // R ids are not final (aapt --non-constant-id), so a lookup table instead of a switch on R.layout.*
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_list, LAYOUT_ACTIVITYLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_security, LAYOUT_ACTIVITYSECURITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test, LAYOUT_ACTIVITYTEST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test_scan, LAYOUT_ACTIVITYTESTSCAN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_therms, LAYOUT_ACTIVITYTHERMS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vpn_result, LAYOUT_ACTIVITYVPNRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_vpn, LAYOUT_DIALOGVPN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_action, LAYOUT_LAYOUTACTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ad_vpn, LAYOUT_LAYOUTADVPN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ad_vpn_big, LAYOUT_LAYOUTADVPNBIG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_vpn, LAYOUT_LAYOUTVPN);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.activity_list gives 2 here, while an id from another module gives
        // 0 and falls through to return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // The tag is read only after the id is known to belong here, so layouts from elsewhere
        // never need one.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A root with no tag cannot be matched to a binding, so this throws instead of
            // returning null.
            if (tag == null) throw new RuntimeException("view must have a tag");
            // Each case accepts only its own layout's tag ending in _0 and throws otherwise, so a
            // view inflated from a different layout than layoutId is rejected.
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYABOUT:
                    // For example, an activity_about root tagged layout/activity_about_0 builds
                    // AboutBindingImpl; any other tag raises IllegalArgumentException naming the
                    // tag received.
                    if ("layout/activity_about_0".equals(tag)) return new AboutBindingImpl(component, view);
                    throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYLIST:
                    // ListBindingImpl's mapBindings call binds the included action bar through
                    // this same mapper, reaching the layout_action case below.
                    if ("layout/activity_list_0".equals(tag)) return new ListBindingImpl(component, view);
                    throw new IllegalArgumentException("The tag for activity_list is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYMAIN:
                    if ("layout/activity_main_0".equals(tag)) return new ActivityMainBindingImpl(component, view);
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYSECURITY:
                    if ("layout/activity_security_0".equals(tag)) return new ActivitySecurityBindingImpl(component, view);
                    throw new IllegalArgumentException("The tag for activity_security is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYSPLASH:
                    if ("layout/activity_splash_0".equals(tag)) return new ActivitySplashBindingImpl(component, view);
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYTEST:
                    if ("layout/activity_test_0".equals(tag)) return new SpeedTestBinding(component, view);
                    throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYTESTSCAN:
                    if ("layout/activity_test_scan_0".equals(tag)) return new TestScanBindingImpl(component, view);
                    throw new IllegalArgumentException("The tag for activity_test_scan is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYTHERMS:
                    if ("layout/activity_therms_0".equals(tag)) return new ThermsBindingImpl(component, view);
                    throw new IllegalArgumentException("The tag for activity_therms is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYVPNRESULT:
                    if ("layout/activity_vpn_result_0".equals(tag)) return new VpnResultBindingImpl(component, view);
                    throw new IllegalArgumentException("The tag for activity_vpn_result is invalid. Received: " + tag);
                case LAYOUT_DIALOGVPN:
                    if ("layout/dialog_vpn_0".equals(tag)) return new VpnDialogBindingImpl(component, view);
                    throw new IllegalArgumentException("The tag for dialog_vpn is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTMAIN:
                    if ("layout/fragment_main_0".equals(tag)) return new MainFragmentBindingImpl(component, view);
                    throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
                case LAYOUT_LAYOUTACTION:
                    if ("layout/layout_action_0".equals(tag)) return new ActionLayoutBindingImpl(component, view);
                    throw new IllegalArgumentException("The tag for layout_action is invalid. Received: " + tag);
                case LAYOUT_LAYOUTADVPN:
                    if ("layout/layout_ad_vpn_0".equals(tag)) return new LayoutAdVpnBindingImpl(component, view);
                    throw new IllegalArgumentException("The tag for layout_ad_vpn is invalid. Received: " + tag);
                case LAYOUT_LAYOUTADVPNBIG:
                    if ("layout/layout_ad_vpn_big_0".equals(tag)) return new LayoutAdVpnBigBindingImpl(component, view);
                    throw new IllegalArgumentException("The tag for layout_ad_vpn_big is invalid. Received: " + tag);
                case LAYOUT_LAYOUTVPN:
                    if ("layout/layout_vpn_0".equals(tag)) return new LayoutVpnBindingImpl(component, view);
                    throw new IllegalArgumentException("The tag for layout_vpn is invalid. Received: " + tag);
            }
        }
        // Unknown layout ids return null so the merged mapper can try its other mappers.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Every call returns null, so binding a set of several root views through this mapper
        // finds nothing.
        return null; // no <merge> roots
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag, like any unknown tag below, returns 0, the same value the lookup table gives
        // on a miss.
        if (tag == null) return 0;
        switch (tag) {
            // This is the inverse of the tag checks in getDataBinder: each root tag gives back the
            // resource id whose case expects that tag.
            case "layout/activity_about_0": return R.layout.activity_about;
            case "layout/activity_list_0": return R.layout.activity_list;
            case "layout/activity_main_0": return R.layout.activity_main;
            case "layout/activity_security_0": return R.layout.activity_security;
            case "layout/activity_splash_0": return R.layout.activity_splash;
            case "layout/activity_test_0": return R.layout.activity_test;
            case "layout/activity_test_scan_0": return R.layout.activity_test_scan;
            case "layout/activity_therms_0": return R.layout.activity_therms;
            case "layout/activity_vpn_result_0": return R.layout.activity_vpn_result;
            case "layout/dialog_vpn_0": return R.layout.dialog_vpn;
            case "layout/fragment_main_0": return R.layout.fragment_main;
            case "layout/layout_action_0": return R.layout.layout_action;
            case "layout/layout_ad_vpn_0": return R.layout.layout_ad_vpn;
            case "layout/layout_ad_vpn_big_0": return R.layout.layout_ad_vpn_big;
            case "layout/layout_vpn_0": return R.layout.layout_vpn;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only ids 0, 1 and 3 have names; any other id, 2 included, returns null.
        switch (localId) {
            // Id 0 is the whole-binding id that ListBindingImpl.onChangeHeader checks as field id
            // 0.
            case 0: return "_all";
            case 1: return "nativeAd";
            case 3: return "viewModel";
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Sized for the one dependency it holds.
        List<DataBinderMapper> result = new ArrayList<>(1);
        // Adds the library's base adapters mapper so its bindings are consulted alongside this
        // module's.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
