/*
 * Wires the fridge message-tip layout to the view fields declared by its parent, with no data
 * variables. A static id table gives each view a slot, mapBindings fills a 16-entry array from the
 * root, and the private constructor casts the slots into the parent's fields. A single dirty flag,
 * guarded by the instance lock, is set by invalidateAll, read by hasPendingBindings and cleared by
 * executeBindings.
 */
package com.mimemex.messageboard_lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mimemex.messageboard_lib.R;

public class MsgboardLibItemMsgTipFridgeBindingImpl extends MsgboardLibItemMsgTipFridgeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 15 follow this order, and iv_msgNameRight at slot 3 is the entry this layout
        // adds. Slot 0 plus the 15 ids gives 16 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_msgBoard, 1);
        sViewsWithIds.put(R.id.tv_msgName, 2);
        sViewsWithIds.put(R.id.iv_msgNameRight, 3);
        sViewsWithIds.put(R.id.tv_sendTime, 4);
        sViewsWithIds.put(R.id.tv_nickName, 5);
        sViewsWithIds.put(R.id.bg_bubble, 6);
        sViewsWithIds.put(R.id.v_soundBg, 7);
        sViewsWithIds.put(R.id.lav_voice, 8);
        sViewsWithIds.put(R.id.v_media, 9);
        sViewsWithIds.put(R.id.iv_media, 10);
        sViewsWithIds.put(R.id.tv_soundTime, 11);
        sViewsWithIds.put(R.id.br_contentBottom, 12);
        sViewsWithIds.put(R.id.v_new, 13);
        sViewsWithIds.put(R.id.g_media, 14);
        sViewsWithIds.put(R.id.g_sound, 15);
    }
    /**
     * All bits set, so the binding reads as pending from the moment it is created.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MsgboardLibItemMsgTipFridgeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 array entries: the root at 0 plus the 15 table slots; this must grow if an id with a
        // higher slot is added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private MsgboardLibItemMsgTipFridgeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order, not slot order. Slot 6 goes first as the
        // EmojiTextView, and the four TextViews come from slots 2, 5, 4 and 11.
        super(bindingComponent, root, 0
            , (androidx.emoji.widget.EmojiTextView) bindings[6]
            , (androidx.constraintlayout.widget.Barrier) bindings[12]
            , (androidx.constraintlayout.widget.Group) bindings[14]
            , (androidx.constraintlayout.widget.Group) bindings[15]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[7]
            );
        // The root ConstraintLayout sits in slot 0 because it has no id entry.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the flag to its single used bit before the rebind request.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings has run once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
            // With nothing bound, clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
}
