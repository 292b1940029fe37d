/*
 * Concrete binding for dialog_questionary. mapBindings fills ten slots from the inflated tree, and
 * the private constructor casts each slot into the base-class fields. A single dirty-flag word
 * drives rebinding. With no variables or observed fields, executing bindings only forwards to step
 * two's binding once its stub is inflated.
 */
package com.renmelio.water.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renmelio.water.R;

public class DialogQuestionaryBindingImpl extends DialogQuestionaryBinding  {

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
        sViewsWithIds.put(R.id.tv_nps_title, 5);
        sViewsWithIds.put(R.id.cl_title, 6);
        sViewsWithIds.put(R.id.tv_page, 7);
        sViewsWithIds.put(R.id.iv_close, 8);
        sViewsWithIds.put(R.id.image, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogQuestionaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count: the root, the content container and the eight id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogQuestionaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The included step-one view in slot 2 gets its own binding only when it was found;
        // otherwise null is passed. The stub in slot 4 is wrapped so it can be inflated later.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , bindings[2] != null ? LayoutQuestionaryStepOneBinding.bind((android.view.View) bindings[2]) : null
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[4])
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        this.clContent.setTag(null);
        // Ties the stub proxy to this binding, so the binding made when the stub inflates belongs
        // to this parent.
        this.layoutStepTwo.setContainingBinding(this);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            // Cleared under the lock before the child binding runs, so an invalidation arriving
            // meanwhile sets the flag again and is not lost.
            mDirtyFlags = 0;
        }
        if (this.layoutStepTwo.getBinding() != null) {
            executeBindingsOn(this.layoutStepTwo.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
