/*
 * Concrete binding for msgboard_lib_activity_app_main. It locates the layout's views and the
 * included title binding once, and keeps the two bindings in step. The include is observed as
 * local field 0: a whole-object change marks dirty bit 0x1, and bit 0x2 marks a full invalidation.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all forward to the
 * include as well. That way, pending work or a lifecycle owner on either binding reaches both.
 */
package com.mimemex.messageboard_lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.messageboard_lib.BR;
import com.mimemex.messageboard_lib.R;

public class MsgboardLibActivityAppMainBindingImpl extends MsgboardLibActivityAppMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0, the root, contains one include: the title layout, whose binding goes into slot
        // 1. The array has 12 slots: the root, the include, and ten views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[]{"msgboard_lib_include_title_app"}, new int[]{1}, new int[]{R.layout.msgboard_lib_include_title_app});
        sViewsWithIds = new SparseIntArray();
        // The ids use slots 2 to 11, after the root and the include.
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

    @NonNull
    @SuppressWarnings("unused")
    private final ConstraintLayout mboundView0;

    public MsgboardLibActivityAppMainBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                                 @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private MsgboardLibActivityAppMainBindingImpl(DataBindingComponent bindingComponent, View root,
                                                  Object[] bindings) {
        // The local field count is 1 because the include binding is observed as local field 0.
        super(bindingComponent, root, 1
                , (Group) bindings[11]
                , (Group) bindings[10]
                , (MsgboardLibIncludeTitleAppBinding) bindings[1]
                , (ImageView) bindings[6]
                , (ImageView) bindings[5]
                , (ImageView) bindings[3]
                , (Layer) bindings[9]
                , (RecyclerView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[8]
                , (View) bindings[7]
        );
        // Makes this binding the container of include, so the included binding's rebind requests
        // are routed through this one.
        setContainedBinding(include);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the bit above the include's 0x1 and stands for a full rebind. The included
            // binding is invalidated as well, so both rebind together.
            mDirtyFlags = 0x2L;
        }
        include.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending here, even when this
        // binding's own flags are clear.
        if (include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding follows the same lifecycle.
        include.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the include binding registered by the constructor.
                return onChangeInclude((MsgboardLibIncludeTitleAppBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeInclude(MsgboardLibIncludeTitleAppBinding binding, int fieldId) {
        // Only a whole-object change (BR._all) of include sets bit 0x1 and returns true; any other
        // field id leaves the flags unchanged and returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work after clearing this binding's flags; this
        // binding has no expressions of its own to apply.
        executeBindingsOn(include);
    }

    /**
     * Starts with all bits set, until the constructor's invalidateAll narrows the value to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): include
    flag mapping end*/
}
