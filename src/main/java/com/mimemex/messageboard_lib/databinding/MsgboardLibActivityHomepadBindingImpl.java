/*
 * Connects the home pad layout to its typed fields. A static table maps view ids and the single
 * include to slots of an eight-entry array, mapBindings fills that array from the view tree, and
 * the constructor hands the slots to the parent. The layout has no variables, so binding work
 * consists only of forwarding invalidation, pending checks, the lifecycle owner and execution to
 * the included title binding. One dirty flag, guarded by this object's lock, records whether a
 * pass is due.
 */
package com.mimemex.messageboard_lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mimemex.messageboard_lib.R;

/**
 * Binding of msgboard_lib_activity_homepad: no variables; the views are found by id and the includes by their layout tag.
 */
public class MsgboardLibActivityHomepadBindingImpl extends MsgboardLibActivityHomepadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 is the root, 3 is the title include, and 1, 2 and 4 to 7 are views found
        // by id. The first argument 0 says the include sits directly inside the view in slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0,
            new String[] {"msgboard_lib_include_title_homepad"},
            new int[] {3},
            new int[] {R.layout.msgboard_lib_include_title_homepad});
        // Each id maps to the slot the private constructor reads. A slot number changed here must
        // change there too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clFirst, 1);
        sViewsWithIds.put(R.id.gUnRead, 2);
        sViewsWithIds.put(R.id.rvMessageList, 4);
        sViewsWithIds.put(R.id.tvRecording, 5);
        sViewsWithIds.put(R.id.tvUnRead, 6);
        sViewsWithIds.put(R.id.vUnRead, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MsgboardLibActivityHomepadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns eight entries. Slot 3 holds a nested binding,
        // not a View.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MsgboardLibActivityHomepadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices must match the static table. For example, bindings[4] is rvMessageList only
        // because R.id.rvMessageList was put at 4.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[2]
            , (MsgboardLibIncludeTitleHomepadBinding) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[7]
            );
        // Makes this binding the include's container, so rebind requests from the title route
        // through this one.
        setContainedBinding(this.include);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags root with this binding so a later bind on the same view finds it instead of mapping
        // again.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass. This must come after the fields are
        // set, because invalidateAll touches include.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; any nonzero value means a pass is due.
                mDirtyFlags = 0x1L;
        }
        // The title is invalidated as well, because its bindings run inside this binding's pass.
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
        // Work is pending if either this flag or the include's own state reports it.
        if (include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both bindings then follow the same lifecycle owner.
        include.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so nothing here ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared under the lock before the include runs. An invalidation during
            // the pass then sets it again instead of being wiped out.
            mDirtyFlags = 0;
        }
        executeBindingsOn(include);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist in this layout; the value is ignored for every id.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
