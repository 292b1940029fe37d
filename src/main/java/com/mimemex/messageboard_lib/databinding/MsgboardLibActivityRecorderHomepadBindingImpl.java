/*
 * Concrete binding for the homepad recorder layout, which has no included layouts and no
 * expressions. The static id table gives each view a slot, mapBindings fills an 18-entry array by
 * walking the root, and the private constructor passes those slots to the abstract parent in its
 * parameter order. mDirtyFlags is the only state. It holds one catch-all bit, which invalidateAll
 * sets and executeBindings clears, both under the instance lock, so hasPendingBindings just tests
 * it for zero.
 */
package com.mimemex.messageboard_lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class MsgboardLibActivityRecorderHomepadBindingImpl extends MsgboardLibActivityRecorderHomepadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No include in this layout, so mapBindings has no nested binding to resolve.
        sIncludes = null;
        // v_title takes slot 1, so later ids sit one slot higher than in the app recorder table;
        // tv_time is 3 here, and bindings[3] becomes tvTime.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.v_title, 1);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.iv_back, 2);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.tv_time, 3);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.lav_sound, 4);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.iv_restart, 5);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.tv_restart, 6);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.v_sendBg, 7);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.iv_send, 8);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.tv_send, 9);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.iv_play, 10);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.tv_play, 11);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.wv_bg, 12);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.v_recorder, 13);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.lav_recorder, 14);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.tv_description, 15);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.g_play, 16);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.g_recording, 17);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MsgboardLibActivityRecorderHomepadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 covers slot 0 for the root plus slots 1 to 17 from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private MsgboardLibActivityRecorderHomepadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so no child object is observed and onFieldChange has no case to
        // handle.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[16]
            , (androidx.constraintlayout.widget.Group) bindings[17]
            , (android.widget.ImageView) bindings[2]
            , (com.mimemex.messageboard_lib.view.ClickChangeAlphaImageView) bindings[10]
            , (com.mimemex.messageboard_lib.view.ClickChangeAlphaImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (com.airbnb.lottie.LottieAnimationView) bindings[14]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[1]
            , (com.mimemex.messageboard_lib.view.WaveView) bindings[12]
            );
        // The root ConstraintLayout from slot 0, held alongside the public fields.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags the root so a later lookup from the view returns this binding.
        setRootTag(root);
        // Schedules a first pass, which here only clears the dirty bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the sole flag and marks that everything must be redone.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later rather than running it now.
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
        // Holds no variables, so nothing is stored for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean  onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bit is the whole pass, since no values are bound to any view.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts all ones until the constructor's invalidateAll narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
