/*
 * Builds the concrete binding for dialog_chat_fridge_face. Every view except the root is listed in
 * the id table at slots 1 through 11, and mapBindings fills a twelve-slot array from it. The
 * constructor then casts each slot into the parent's fields, with the root ConstraintLayout at
 * slot 0. There are no variables or observed fields, so invalidateAll only sets a flag and
 * requests a rebind, and executeBindings clears that flag.
 */
package com.mimemex.speech.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mimemex.speech.R;

public class DialogChatFridgeFaceBindingImpl extends DialogChatFridgeFaceBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.blurring_view, 1);
        sViewsWithIds.put(R.id.background_view, 2);
        sViewsWithIds.put(R.id.source_img, 3);
        sViewsWithIds.put(R.id.speech_chat_close, 4);
        sViewsWithIds.put(R.id.text_skill_tip, 5);
        sViewsWithIds.put(R.id.text_skill_one, 6);
        sViewsWithIds.put(R.id.text_skill_two, 7);
        sViewsWithIds.put(R.id.text_skill_three, 8);
        sViewsWithIds.put(R.id.speech_chat_wave, 9);
        sViewsWithIds.put(R.id.speech_chat_wave_svga, 10);
        sViewsWithIds.put(R.id.speech_chat_list, 11);
    }

    public DialogChatFridgeFaceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array length: slot 0 for the root plus the eleven table slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogChatFridgeFaceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (com.mimemex.speech.view.BlurringView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.mimemex.speech.view.WaveLineView) bindings[9]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        // Only the root's tag is cleared, since it is the one view mapBindings locates by tag
        // rather than by id.
        this.speechLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty right away, so hasPendingBindings is true until the first pass
        // runs.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because the constructor declared zero local fields, so no field change is
        // ever reported here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound to any view; resetting the flag is all a pass does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
