/*
 * Binds the recorder screen layout, which declares no variables but embeds a nested title binding
 * through an include. The constructor resolves fifteen id'd views and the nested binding in one
 * pass over the view tree. It then registers the nested binding as contained, so the two rebind
 * together. Each lifecycle call is forwarded: invalidateAll also invalidates the include,
 * hasPendingBindings also asks the include, setLifecycleOwner passes the owner on, and
 * executeBindings clears its own flag and then runs the include's pending bindings.
 */
package com.mimemex.messageboard_lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mimemex.messageboard_lib.R;

/**
 * Binding of msgboard_lib_fragment_recorder_fridge: no variables; the views are found by id and the includes by their layout tag.
 */
public class MsgboardLibFragmentRecorderFridgeBindingImpl extends MsgboardLibFragmentRecorderFridgeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 17 to match the bindings array. setIncludes on slot 0 says the included layout
        // sits directly under the root view. The tag that layout carries sends its binding to slot
        // 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0,
            new String[] {"msgboard_lib_include_title_fridge"},
            new int[] {3},
            new int[] {R.layout.msgboard_lib_include_title_fridge});
        // Slot 3 is absent here because the include fills it. The other ids take 1, 2 and 4 to 16,
        // each matching a cast position in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gPlay, 1);
        sViewsWithIds.put(R.id.gRecording, 2);
        sViewsWithIds.put(R.id.ivPlay, 4);
        sViewsWithIds.put(R.id.ivRestart, 5);
        sViewsWithIds.put(R.id.ivSend, 6);
        sViewsWithIds.put(R.id.lavRecorder, 7);
        sViewsWithIds.put(R.id.lavSound, 8);
        sViewsWithIds.put(R.id.tvDescription, 9);
        sViewsWithIds.put(R.id.tvPlay, 10);
        sViewsWithIds.put(R.id.tvRestart, 11);
        sViewsWithIds.put(R.id.tvSend, 12);
        sViewsWithIds.put(R.id.tvTime, 13);
        sViewsWithIds.put(R.id.vRecorder, 14);
        sViewsWithIds.put(R.id.vSendBg, 15);
        sViewsWithIds.put(R.id.wvBg, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MsgboardLibFragmentRecorderFridgeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the root at 0, the include at 3, and fifteen id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private MsgboardLibFragmentRecorderFridgeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[2]
            , (MsgboardLibIncludeTitleFridgeBinding) bindings[3]
            , (com.mimemex.messageboard_lib.view.ClickChangeAlphaImageView) bindings[4]
            , (com.mimemex.messageboard_lib.view.ClickChangeAlphaImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.airbnb.lottie.LottieAnimationView) bindings[7]
            , (com.airbnb.lottie.LottieAnimationView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[15]
            , (com.mimemex.messageboard_lib.view.WaveView) bindings[16]
            );
        // Links the include to this binding, so its own rebind requests are routed through this
        // one. The invalidateAll and executeBindings overrides below call into the include as
        // well.
        setContainedBinding(this.include);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        setRootTag(root);
        // Runs only after the super call has assigned include, because invalidateAll dereferences
        // it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Passes the full invalidation down to the nested title binding before scheduling this
        // binding's own rebind.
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
        // Pending work in the include counts as pending here, so callers waiting on this binding
        // also wait on the title.
        if (include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the include the same owner, so both bindings follow the same lifecycle.
        include.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change dirties this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The include is executed in the same pass, after this binding's flag has been cleared.
        executeBindingsOn(include);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every id and stores nothing.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
