/*
 * Concrete binding for the nearby-wakeup settings screen. It resolves nine id'd views plus the
 * root in one tree walk, passes them to the base class and keeps a lock-guarded flag for pending
 * rebinds. No expressions are evaluated, so a rebind just clears that flag.
 */
package com.mimemex.module_speech.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.mimemex.devicelib.widget.VLinearLayout;
import com.mimemex.module_speech.R;

public class SpeechActivityNearbyWakeupSettingBindingImpl extends SpeechActivityNearbyWakeupSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 to 9 and the root takes slot 0, which is why mapBindings is given a
        // size of 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_room_change, 1);
        sViewsWithIds.put(R.id.rl_home, 2);
        sViewsWithIds.put(R.id.tv_home, 3);
        sViewsWithIds.put(R.id.v_home_line, 4);
        sViewsWithIds.put(R.id.rv_rooms, 5);
        sViewsWithIds.put(R.id.fl_menu, 6);
        sViewsWithIds.put(R.id.iv_menu, 7);
        sViewsWithIds.put(R.id.tv_menu, 8);
        sViewsWithIds.put(R.id.vp_devices, 9);
    }

    public SpeechActivityNearbyWakeupSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SpeechActivityNearbyWakeupSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. For example, flMenu reads
        // slot 6 because R.id.fl_menu maps to 6. vHomeLine's slot 4 is cast only to View, so any
        // view type found there is accepted.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[6]
            , (ImageView) bindings[7]
            , (RelativeLayout) bindings[2]
            , (RelativeLayout) bindings[1]
            , (VLinearLayout) bindings[0]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[8]
            , (View) bindings[4]
            , (ViewPager2) bindings[9]
            );
        // Clears the root's tag before setRootTag stores this binding on it, so the root view can
        // later be mapped back to the binding.
        this.rootView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Every id is reported as set, though nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions to apply, so a rebind just resets the flag and hasPendingBindings
            // turns false.
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits set at first; the constructor's invalidateAll then sets it to 1, so pending work is
     * reported either way.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
