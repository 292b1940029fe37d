/*
 * Connects an inflated msgboard_lib_item_message_fridge layout to the nineteen fields of
 * MsgboardLibItemMessageFridgeBinding and tracks whether a rebind is pending. Tagged views are
 * collected into a 20-slot array through the static id table, then cast and passed to the parent
 * constructor in its parameter order. A long dirty flag, locked on this, is set by invalidateAll
 * and cleared by executeBindings. No variables or observed fields exist, so a rebind writes
 * nothing to the views.
 */
package com.mimemex.messageboard_lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mimemex.messageboard_lib.R;

public class MsgboardLibItemMessageFridgeBindingImpl extends MsgboardLibItemMessageFridgeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each tagged view id to a slot from 1 to 19; slot 0 is the root ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_bg, 1);
        sViewsWithIds.put(R.id.tv_sendTime, 2);
        sViewsWithIds.put(R.id.tv_nickName, 3);
        sViewsWithIds.put(R.id.pg_load, 4);
        sViewsWithIds.put(R.id.iv_loadError, 5);
        sViewsWithIds.put(R.id.bg_bubble, 6);
        sViewsWithIds.put(R.id.v_soundBg, 7);
        sViewsWithIds.put(R.id.lav_voice, 8);
        sViewsWithIds.put(R.id.v_media, 9);
        sViewsWithIds.put(R.id.iv_media, 10);
        sViewsWithIds.put(R.id.tv_soundTime, 11);
        sViewsWithIds.put(R.id.br_contentBottom, 12);
        sViewsWithIds.put(R.id.view2, 13);
        sViewsWithIds.put(R.id.tv_topNew, 14);
        sViewsWithIds.put(R.id.view, 15);
        sViewsWithIds.put(R.id.v_new, 16);
        sViewsWithIds.put(R.id.g_topNew, 17);
        sViewsWithIds.put(R.id.g_media, 18);
        sViewsWithIds.put(R.id.g_sound, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MsgboardLibItemMessageFridgeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots: the root plus the 19 ids in the table; any slot added to sViewsWithIds must
        // stay below this size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private MsgboardLibItemMessageFridgeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: R.id.tv_sendTime is slot 2, so bindings[2] is the eleventh argument and fills
        // tvSendTime, while g_media at slot 18 is third and fills gMedia. A cast that does not
        // match the view's real type throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.emoji.widget.EmojiTextView) bindings[6]
            , (androidx.constraintlayout.widget.Barrier) bindings[12]
            , (androidx.constraintlayout.widget.Group) bindings[18]
            , (androidx.constraintlayout.widget.Group) bindings[19]
            , (androidx.constraintlayout.widget.Group) bindings[17]
            , (android.widget.ImageView) bindings[5]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[10]
            , (com.airbnb.lottie.LottieAnimationView) bindings[8]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[13]
            );
        // The root stays private here because the parent has no field for it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags the root with this binding, so a later lookup on the same root returns this object.
        setRootTag(root);
        // At this point mDirtyFlags holds the all-ones value from its initializer, which ran after
        // super returned; invalidateAll sets it to 1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Requested outside the synchronized block, so the lock is not held while the framework
        // schedules executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any non-zero flag means a rebind is outstanding.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any id gets true and the value is discarded.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The rebind only resets the flag, so hasPendingBindings turns false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
