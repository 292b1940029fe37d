/*
 * Concrete dialect binding: it finds the layout's views in one pass at construction, hands them to
 * the base class and tracks whether a rebind is pending. No binding expressions are evaluated, so
 * executeBindings only clears the pending flag, setVariable stores nothing and onFieldChange
 * always returns false. The flag is read and written only under the instance lock.
 */
package com.mimemex.module_speech.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mimemex.module_speech.R;

public class SpeechActivityDialectBindingImpl extends SpeechActivityDialectBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // eleven ids take slots 1 to 11 and mapBindings is given a size of 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialect_group, 1);
        sViewsWithIds.put(R.id.btn_mandarin, 2);
        sViewsWithIds.put(R.id.btn_cantonese, 3);
        sViewsWithIds.put(R.id.btn_shanghai, 4);
        sViewsWithIds.put(R.id.btn_shangdong, 5);
        sViewsWithIds.put(R.id.btn_sichuan, 6);
        sViewsWithIds.put(R.id.tv_mandarin_try, 7);
        sViewsWithIds.put(R.id.tv_cantonese_try, 8);
        sViewsWithIds.put(R.id.tv_shanghai_try, 9);
        sViewsWithIds.put(R.id.tv_shandong_try, 10);
        sViewsWithIds.put(R.id.tv_sichuang_try, 11);
    }

    public SpeechActivityDialectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root once and fills the array that the private
        // constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private SpeechActivityDialectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not slot order. For example,
        // btnCantonese comes first but reads slot 3, because R.id.btn_cantonese maps to 3 above.
        // Editing the map or this list alone would hand a field the wrong view or throw
        // ClassCastException.
        super(bindingComponent, root, 0
            , (RadioButton) bindings[3]
            , (RadioButton) bindings[2]
            , (RadioButton) bindings[5]
            , (RadioButton) bindings[4]
            , (RadioButton) bindings[6]
            , (RadioGroup) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (TextView) bindings[11]
            );
        // The root's tag is cleared, then setRootTag stores this binding on the root view so the
        // view can later be mapped back to it.
        this.dialectLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 1 is the only flag bit in use; any nonzero value means a rebind is pending.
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
        // Accepts any id and reports it as set without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to evaluate, so running bindings only clears the pending state.
            // hasPendingBindings then returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll then lowers it to 1, so a new
     * binding reports pending work either way.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
