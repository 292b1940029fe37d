/*
 * Wires the views of an inflated item layout into the typed fields of
 * MsgboardLibItemMessageAppBinding and tracks whether a rebind is pending. The public constructor
 * gathers the tagged views into a slot array using a static id-to-slot table. The private
 * constructor casts each slot and passes the views to the parent constructor in a fixed order. A
 * single long dirty flag, guarded by synchronized(this), is set by invalidateAll and cleared by
 * executeBindings. There are no binding variables or observed fields, so a rebind only clears the
 * flag and writes to no view.
 */
package com.mimemex.messageboard_lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mimemex.messageboard_lib.R;

public class MsgboardLibItemMessageAppBindingImpl extends MsgboardLibItemMessageAppBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, with slot 0 left for the root
        // ConstraintLayout; the ids and slots are the same as in
        // MsgboardLibItemMessageFridgeBindingImpl.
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

    public MsgboardLibItemMessageAppBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the array size: slot 0 for the root plus the 19 slots listed in sViewsWithIds, so
        // every slot put in the table must stay below this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private MsgboardLibItemMessageAppBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed. Each cast must match the real
        // type of the view at that id, or a ClassCastException follows. The argument position, not
        // the slot number, decides which parent parameter receives a view, so bindings[6]
        // (bg_bubble) goes first and bindings[13] (view2) goes last.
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
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags the root view with this binding, so a later lookup on that same root can return
        // this object.
        setRootTag(root);
        // Java runs field initializers after super returns, so mDirtyFlags holds all ones at this
        // point; invalidateAll replaces that with 1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; requestRebind asks the binding framework to schedule
        // executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending, whether the initial all-ones or the 1 set by
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so the value is never stored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Because false is always returned, a change notification never starts a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, since no view is written; after the first
            // pass hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
