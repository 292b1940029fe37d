/*
 * Implements the fridge message-list binding: it locates each view of the layout once, stores it
 * in the base class's fields, and tracks only the nested title binding, since this binding holds
 * no variables of its own. A 64-bit mDirtyFlags mask records pending work under the instance lock;
 * invalidateAll and onChangeInclude set its bits and executeBindings clears them. Every rebind,
 * pending check and lifecycle-owner change is also forwarded to include, so the title stays in
 * step with this binding.
 */
package com.mimemex.messageboard_lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mimemex.messageboard_lib.BR;
import com.mimemex.messageboard_lib.R;

public class MsgboardLibFragmentFridgeBindingImpl extends MsgboardLibFragmentFridgeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: 0 is the root, 1 the title layout included under it, and 2 to 11 the views
        // found by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"msgboard_lib_include_title_fridge"},
            new int[] {1},
            new int[] {R.layout.msgboard_lib_include_title_fridge});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the bindings array, and the private constructor reads the
        // same indices, so adding an id means a new slot here, a larger count above and in
        // mapBindings, and a matching cast.
        sViewsWithIds.put(R.id.rv_messageList, 2);
        sViewsWithIds.put(R.id.iv_none, 3);
        sViewsWithIds.put(R.id.tv_none, 4);
        sViewsWithIds.put(R.id.iv_guide, 5);
        sViewsWithIds.put(R.id.iv_add, 6);
        sViewsWithIds.put(R.id.v_unRead, 7);
        sViewsWithIds.put(R.id.tv_unRead, 8);
        sViewsWithIds.put(R.id.la_unRead, 9);
        sViewsWithIds.put(R.id.g_unRead, 10);
        sViewsWithIds.put(R.id.g_first, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MsgboardLibFragmentFridgeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a 12-element array by slot, taking included
        // layouts from sIncludes and views with ids from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MsgboardLibFragmentFridgeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields, matching the single case in onFieldChange;
        // arguments follow the parent constructor's order, not slot order, so slot 11 feeds gFirst
        // and slot 10 gUnRead.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (androidx.constraintlayout.widget.Group) bindings[10]
            , (com.mimemex.messageboard_lib.databinding.MsgboardLibIncludeTitleFridgeBinding) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.helper.widget.Layer) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[7]
            );
        // Registers include as contained in this binding before the first invalidateAll reaches
        // it.
        setContainedBinding(this.include);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags the root with this binding so a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) requests a full rebind; assigning rather than OR-ing drops a pending
                // include bit, which the same executeBindings pass covers anyway.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the title too before scheduling the rebind, so both are refreshed together.
        include.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial 0x2, counts as pending; include is then asked
            // outside the lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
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
        // Only local field 0, the include, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeInclude((com.mimemex.messageboard_lib.databinding.MsgboardLibIncludeTitleFridgeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInclude(com.mimemex.messageboard_lib.databinding.MsgboardLibIncludeTitleFridgeBinding Include, int fieldId) {
        // Only a whole-object change (BR._all) dirties bit 0: flags of 0x2 become 0x3, while a
        // specific field id leaves them unchanged and returns false.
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
            // Flags are cleared before include is rebound, so a change raised during that rebind
            // sets fresh bits and stays pending.
            mDirtyFlags = 0;
        }
        executeBindingsOn(include);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every id and stores nothing, so no variable ever changes what this binding
        // shows.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): include
        flag 1 (0x2L): null
    flag mapping end*/
}
