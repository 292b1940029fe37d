/*
 * Builds the item_questionary_better_ui binding. mapBindings collects the root, cl_level and
 * tv_level, and the private constructor hands a ConstraintLayout and a text view to the base
 * class. A dirty-flag word marks whether a rebind is pending. Nothing is bound, so executeBindings
 * only resets that word.
 */
package com.renmelio.water.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renmelio.water.R;

/**
 * Concrete binding for item_questionary_better_ui. It binds no variables: the root is found by its layout tag and
 * each view by its id.
 */
public class ItemQuestionaryBetterUiBindingImpl extends ItemQuestionaryBetterUiBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // cl_level takes slot 1 and is cast to ConstraintLayout below; tv_level takes slot 2.
        sViewsWithIds.put(R.id.cl_level, 1);
        sViewsWithIds.put(R.id.tv_level, 2);
    }
    @NonNull
    private final android.view.ViewGroup mboundView0;

    public ItemQuestionaryBetterUiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 3: the root in slot 0 plus the two id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemQuestionaryBetterUiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        // Clears the tag the mapper matched; setRootTag then stores this binding on the root view.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Because super receives 0 observed fields, there is no field to report, so this returns
        // false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
