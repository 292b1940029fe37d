/*
 * Concrete binding for the recorder app layout. A static table gives each view id and the included
 * title layout a fixed slot, mapBindings walks the root into an array of that size, and the
 * private constructor hands each slot to the abstract parent. The layout binds no values of its
 * own, so the only live state is mDirtyFlags, which records whether the title binding changed or
 * everything must be redone. invalidateAll, onFieldChange and executeBindings read and write those
 * flags under the instance lock, and invalidation, rebinding and the lifecycle owner are all
 * passed on to the included binding.
 */
package com.mimemex.messageboard_lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mimemex.messageboard_lib.BR;

public class MsgboardLibActivityRecorderAppBindingImpl extends MsgboardLibActivityRecorderAppBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 17 matches the bindings array size. setIncludes(0, ...) says the title layout sits
        // directly under the view in slot 0, and its binding goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"msgboard_lib_include_title_app"},
            new int[] {1},
            new int[] {com.mimemex.messageboard_lib.R.layout.msgboard_lib_include_title_app});
        // Slots start at 2 because 0 is the root and 1 the include; tv_time maps to 2, so
        // bindings[2] becomes tvTime in the constructor below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.tv_time, 2);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.lav_sound, 3);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.iv_restart, 4);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.tv_restart, 5);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.v_sendBg, 6);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.iv_send, 7);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.tv_send, 8);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.iv_play, 9);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.tv_play, 10);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.wv_bg, 11);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.v_recorder, 12);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.lav_recorder, 13);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.tv_description, 14);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.g_play, 15);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.g_recording, 16);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MsgboardLibActivityRecorderAppBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 must be the highest slot plus one (g_recording is 16), or mapBindings has no room for
        // every view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private MsgboardLibActivityRecorderAppBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field reserves field id 0 for the include, which is why onFieldChange handles
        // case 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Group) bindings[15]
            , (androidx.constraintlayout.widget.Group) bindings[16]
            , (com.mimemex.messageboard_lib.databinding.MsgboardLibIncludeTitleAppBinding) bindings[1]
            , (com.mimemex.messageboard_lib.view.ClickChangeAlphaImageView) bindings[9]
            , (com.mimemex.messageboard_lib.view.ClickChangeAlphaImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (com.airbnb.lottie.LottieAnimationView) bindings[13]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[6]
            , (com.mimemex.messageboard_lib.view.WaveView) bindings[11]
            );
        // Makes this binding the container of the title binding, so rebinds the title requests go
        // through this one.
        setContainedBinding(this.include);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags the root with this binding so a later lookup from the view finds this instance.
        setRootTag(root);
        // Must come after the fields are assigned, because invalidateAll dereferences include.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the catch-all bit from the mapping below, and it replaces any bits
                // already set.
                mDirtyFlags = 0x2L;
        }
        include.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title counts as pending here, since executeBindings flushes it.
        if (include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are held: nothing is stored and every id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the title binding on the same lifecycle owner as this one.
        include.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the include, registered through the local field count of 1.
                return onChangeInclude((com.mimemex.messageboard_lib.databinding.MsgboardLibIncludeTitleAppBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInclude(com.mimemex.messageboard_lib.databinding.MsgboardLibIncludeTitleAppBinding Include, int fieldId) {
        // Only a whole-binding change of the title sets bit 0x1 and returns true, which asks for a
        // rebind; narrower field ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the work, so a change that arrives during the pass marks
            // the binding dirty again.
            mDirtyFlags = 0;
        }
        // The only binding work is running the title layout's pending bindings.
        executeBindingsOn(include);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): include
        flag 1 (0x2L): null
    flag mapping end*/
}
