/*
 * Implements the info-screen binding: it resolves the root, the included title binding and the web
 * view once from the layout, then tracks only the title, as this binding holds no variables of its
 * own. A 64-bit mDirtyFlags mask, read and written under the instance lock, records pending work.
 * invalidateAll and onChangeInclude set bits, executeBindings clears them and rebinds include, and
 * lifecycle-owner changes and pending checks are forwarded to include as well.
 */
package com.mimemex.messageboard_lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mimemex.messageboard_lib.BR;
import com.mimemex.messageboard_lib.R;

public class MsgboardLibFragmentInfoFridgeBindingImpl extends MsgboardLibFragmentInfoFridgeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 the root, 1 the title layout included under it, 2 the web view found by
        // id.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"msgboard_lib_include_title_fridge"},
            new int[] {1},
            new int[] {R.layout.msgboard_lib_include_title_fridge});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webView, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MsgboardLibFragmentInfoFridgeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a 3-element array in that slot order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MsgboardLibFragmentInfoFridgeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed local field, the include handled in onFieldChange; slot 1 feeds include and
        // slot 2 webView.
        super(bindingComponent, root, 1
            , (com.mimemex.messageboard_lib.databinding.MsgboardLibIncludeTitleFridgeBinding) bindings[1]
            , (com.mimemex.messageboard_lib.task.other.UMWebView) bindings[2]
            );
        // Registers include as contained in this binding before invalidateAll calls into it.
        setContainedBinding(this.include);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags root with this binding so a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2, the full-rebind bit, replacing any pending include bit that the
                // same rebind would cover.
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
        // Include is asked outside this object's lock, only after the own-flag check finds no
        // bits.
        if (include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        include.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the include; any other id falls through and reports no change.
                return onChangeInclude((com.mimemex.messageboard_lib.databinding.MsgboardLibIncludeTitleFridgeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInclude(com.mimemex.messageboard_lib.databinding.MsgboardLibIncludeTitleFridgeBinding Include, int fieldId) {
        // Only BR._all marks bit 0: 0x2 becomes 0x3, while a single field id is ignored and
        // returns false.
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
            // Clearing first means a title change raised during the rebind below leaves a fresh
            // bit set.
            mDirtyFlags = 0;
        }
        executeBindingsOn(include);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every id without storing it; no variable affects this binding.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): include
        flag 1 (0x2L): null
    flag mapping end*/
}
