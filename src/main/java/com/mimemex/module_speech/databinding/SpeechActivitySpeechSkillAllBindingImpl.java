/*
 * Supplies the concrete binding for the skill list layout: a static id table assigns slots 1 to
 * 10, mapBindings fills an 11-element array from the view tree with the root at slot 0, and the
 * constructor casts those slots into the parent's fields. There are no variables or observable
 * fields, so invalidateAll, hasPendingBindings and executeBindings only set, test and clear
 * mDirtyFlags under the binding's lock.
 */
package com.mimemex.module_speech.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.lib_base.widget.VerticalSwipeRefreshLayout;
import com.mimemex.module_speech.R;

public class SpeechActivitySpeechSkillAllBindingImpl extends SpeechActivitySpeechSkillAllBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Indices must be unique and below 11, the array size passed to mapBindings; otherwise a
        // field would get the wrong view or its slot would fall outside the array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_devices, 1);
        sViewsWithIds.put(R.id.rv_types, 2);
        sViewsWithIds.put(R.id.iv_empty, 3);
        sViewsWithIds.put(R.id.tv_emptyDescription, 4);
        sViewsWithIds.put(R.id.g_empty, 5);
        sViewsWithIds.put(R.id.v_search, 6);
        sViewsWithIds.put(R.id.et_search, 7);
        sViewsWithIds.put(R.id.iv_clear, 8);
        sViewsWithIds.put(R.id.tv_cancel_search, 9);
        sViewsWithIds.put(R.id.g_search, 10);
    }

    public SpeechActivitySpeechSkillAllBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private SpeechActivitySpeechSkillAllBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the parent's parameter order: etSearch first from slot 7, the index of
        // R.id.et_search, and refreshLayout from slot 0, the root.
        super(bindingComponent, root, 0
            , (EditText) bindings[7]
            , (Group) bindings[5]
            , (Group) bindings[10]
            , (ImageView) bindings[8]
            , (ImageView) bindings[3]
            , (VerticalSwipeRefreshLayout) bindings[0]
            , (RecyclerView) bindings[1]
            , (RecyclerView) bindings[2]
            , (TextView) bindings[9]
            , (TextView) bindings[4]
            , (View) bindings[6]
            );
        // Clears the root's marker tag before setRootTag stores this binding on it; invalidateAll
        // then replaces the all-ones initial flags with 1 and requests the first rebind.
        this.refreshLayout.setTag(null);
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
        // Every variable id is accepted and its value ignored, since no variable exists to receive
        // it.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags under the lock is the whole rebind; after it hasPendingBindings
        // returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
