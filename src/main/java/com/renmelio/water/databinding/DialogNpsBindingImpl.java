/*
 * Concrete binding for dialog_nps. mapBindings collects the inflated tree into eleven slots, and
 * the private constructor casts each slot into the matching base-class field. A single dirty-flag
 * word drives rebinding. The layout has no variables and observes no fields, so a rebind only
 * forwards execution to those stub layouts that have been inflated.
 */
package com.renmelio.water.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renmelio.water.R;

public class DialogNpsBindingImpl extends DialogNpsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_step_one, 2);
        sViewsWithIds.put(R.id.cl_body, 3);
        sViewsWithIds.put(R.id.layout_step_two, 4);
        sViewsWithIds.put(R.id.layout_step_three, 5);
        sViewsWithIds.put(R.id.layout_step_complete, 6);
        sViewsWithIds.put(R.id.tv_nps_title, 7);
        sViewsWithIds.put(R.id.cl_title, 8);
        sViewsWithIds.put(R.id.tv_page, 9);
        sViewsWithIds.put(R.id.iv_close, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogNpsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the slot count: the root, the content container and the nine id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogNpsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The included step-one view in slot 2 gets its own binding only when it was found;
        // otherwise null is passed. The stubs in slots 4, 5 and 6 are wrapped so they can be
        // inflated later.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[6])
            , bindings[2] != null ? LayoutNpsStepOneBinding.bind((android.view.View) bindings[2]) : null
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[5])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[4])
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            );
        this.clContent.setTag(null);
        // Links each stub proxy to this binding, so the binding created when a stub inflates
        // belongs to this parent.
        this.layoutStepComplete.setContainingBinding(this);
        this.layoutStepThree.setContainingBinding(this);
        this.layoutStepTwo.setContainingBinding(this);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used because the layout has no variables; any nonzero value
                // makes hasPendingBindings return true.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the same lock that invalidateAll uses and before the child
            // bindings run, so an invalidation arriving meanwhile sets the flag again instead of
            // being dropped.
            mDirtyFlags = 0;
        }
        if (this.layoutStepComplete.getBinding() != null) {
            executeBindingsOn(this.layoutStepComplete.getBinding());
        }
        if (this.layoutStepThree.getBinding() != null) {
            executeBindingsOn(this.layoutStepThree.getBinding());
        }
        if (this.layoutStepTwo.getBinding() != null) {
            executeBindingsOn(this.layoutStepTwo.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
