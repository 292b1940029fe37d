/*
 * Declares the data-binding holder for the continuous conversation settings layout. It is an
 * abstract ViewDataBinding that keeps final references to thirteen views, all set once by the
 * constructor, plus static entry points that either inflate the layout or attach to a view tree
 * already inflated from it. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its deprecated twin. Those twins give the layout id to
 * ViewDataBinding and cast the result to this type, so callers get the layout-specific binding
 * back.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renmelio.water.R;

/**
 * activity_continuous_conversation_setting 布局的 DataBinding 类
 */
public abstract class ActivityContinuousConversationSettingBinding extends ViewDataBinding {
    
    /**
     * View references are fixed for the binding's life. llAddDeviceRoot is typed as a plain View,
     * so only View methods are available on it without a cast.
     */
    public final androidx.recyclerview.widget.RecyclerView filterRv;
    public final androidx.recyclerview.widget.RecyclerView rlvRooms;
    public final androidx.viewpager2.widget.ViewPager2 vpDevices;
    public final androidx.appcompat.widget.AppCompatImageView iconCloseFilter;
    public final androidx.appcompat.widget.AppCompatImageView iconFilter;
    public final androidx.appcompat.widget.AppCompatImageView ivMenu;
    public final android.view.View llAddDeviceRoot;
    public final androidx.appcompat.widget.AppCompatTextView filterInfo;
    public final android.widget.RelativeLayout rlRoom;
    public final android.widget.FrameLayout configLayout;
    public final android.widget.LinearLayout filterArea;
    public final android.widget.FrameLayout llNoDevice;
    public final android.widget.LinearLayout llContent;

    /**
     * Parameters follow alphabetical field order, not declaration order. A subclass must pass
     * views in exactly this order, because same-typed parameters would be swapped with no compile
     * error: two RecyclerViews, three image views, two FrameLayouts and two LinearLayouts.
     */
    protected ActivityContinuousConversationSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.FrameLayout configLayout, android.widget.LinearLayout filterArea, androidx.appcompat.widget.AppCompatTextView filterInfo,
            androidx.recyclerview.widget.RecyclerView filterRv, androidx.appcompat.widget.AppCompatImageView iconCloseFilter,
            androidx.appcompat.widget.AppCompatImageView iconFilter, androidx.appcompat.widget.AppCompatImageView ivMenu,
            android.view.View llAddDeviceRoot, android.widget.LinearLayout llContent, android.widget.FrameLayout llNoDevice,
            android.widget.RelativeLayout rlRoom, androidx.recyclerview.widget.RecyclerView rlvRooms,
            androidx.viewpager2.widget.ViewPager2 vpDevices) {
        // _localFieldCount tells ViewDataBinding how many observable fields to track for change
        // callbacks.
        super(_bindingComponent, _root, _localFieldCount);
        this.configLayout = configLayout;
        this.filterArea = filterArea;
        this.filterInfo = filterInfo;
        this.filterRv = filterRv;
        this.iconCloseFilter = iconCloseFilter;
        this.iconFilter = iconFilter;
        this.ivMenu = ivMenu;
        this.llAddDeviceRoot = llAddDeviceRoot;
        this.llContent = llContent;
        this.llNoDevice = llNoDevice;
        this.rlRoom = rlRoom;
        this.rlvRooms = rlvRooms;
        this.vpDevices = vpDevices;
    }

    /**
     * With attachToRoot true, the inflated tree is added to root. With false, root only supplies
     * layout parameters for the tree's top element.
     */
    public static ActivityContinuousConversationSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityContinuousConversationSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityContinuousConversationSettingBinding)ViewDataBinding.inflateInternal(inflater,
                R.layout.activity_continuous_conversation_setting, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the top element's layout parameters are not resolved against any
     * container.
     */
    public static ActivityContinuousConversationSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityContinuousConversationSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityContinuousConversationSettingBinding)ViewDataBinding.inflateInternal(inflater,
                R.layout.activity_continuous_conversation_setting, null, false, component);
    }

    /**
     * For a view tree already inflated from activity_continuous_conversation_setting, such as one
     * set through setContentView.
     */
    public static ActivityContinuousConversationSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityContinuousConversationSettingBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityContinuousConversationSettingBinding)bind(component, view, R.layout.activity_continuous_conversation_setting);
    }
}
