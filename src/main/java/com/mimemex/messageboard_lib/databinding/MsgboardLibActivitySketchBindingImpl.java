/*
 * Concrete binding for the sketch layout that only locates views, with no include, no variables
 * and no expressions. mapBindings fills 13 slots from the root using the id table, and the
 * constructor maps each slot to its field. A single dirty bit drives the invalidate and rebind
 * cycle: invalidateAll sets it and executeBindings clears it, both under the instance lock.
 */
package com.mimemex.messageboard_lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class MsgboardLibActivitySketchBindingImpl extends MsgboardLibActivitySketchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No include tags, so only plain views with ids are collected.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 12; sketch_drawing is last at 12, so bindings[12] becomes sketchDrawing.
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.sketch_bottom, 1);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.sketch_delete, 2);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.sketch_undo, 3);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.sketch_redo, 4);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.sketch_save, 5);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.sketch_right, 6);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.sketch_pen, 7);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.sketch_eraser, 8);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.sketch_text, 9);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.sketch_photo, 10);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.sketch_camera, 11);
        sViewsWithIds.put(com.mimemex.messageboard_lib.R.id.sketch_drawing, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MsgboardLibActivitySketchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root at slot 0 plus the twelve ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private MsgboardLibActivitySketchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class in the layout; a mismatch throws ClassCastException
        // here, during construction.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (com.mimemex.messageboard_lib.task.other.sketchview.SketchView) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags the root so later lookups from the view return this binding.
        setRootTag(root);
        // Runs last, once every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag meaning everything must be redone.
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
        // No variables exist, so every id is reported as set and nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean  onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass only clears the flag, as no values are bound to views.
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits set until the constructor's invalidateAll resets it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
