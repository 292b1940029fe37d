/*
 * Binds the homepad message item layout to its views with no data variables. A static table gives
 * each view id a slot, the public constructor has mapBindings fill a 20-slot array from the root
 * view, and the private constructor casts those slots into the parent's view fields. One long flag
 * holds the dirty state. invalidateAll sets it and requests a rebind, hasPendingBindings reports
 * it, and executeBindings clears it, each under the instance lock.
 */
package com.mimemex.messageboard_lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mimemex.messageboard_lib.R;

public class MsgboardLibItemMessageHomepadBindingImpl extends MsgboardLibItemMessageHomepadBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each view id maps to its index in the bindings array. For example, v_bg lands in slot 1
        // and g_sound in slot 19, so the array needs 20 entries, with slot 0 kept for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.v_bg, 1);
        sViewsWithIds.put(R.id.tv_sendTime, 2);
        sViewsWithIds.put(R.id.tv_nickName, 3);
        sViewsWithIds.put(R.id.bg_bubble, 4);
        sViewsWithIds.put(R.id.v_soundBg, 5);
        sViewsWithIds.put(R.id.lav_voice, 6);
        sViewsWithIds.put(R.id.v_media, 7);
        sViewsWithIds.put(R.id.iv_media, 8);
        sViewsWithIds.put(R.id.tv_soundTime, 9);
        sViewsWithIds.put(R.id.br_contentBottom, 10);
        sViewsWithIds.put(R.id.view2, 11);
        sViewsWithIds.put(R.id.tv_topNew, 12);
        sViewsWithIds.put(R.id.view, 13);
        sViewsWithIds.put(R.id.v_new, 14);
        sViewsWithIds.put(R.id.pg_load, 15);
        sViewsWithIds.put(R.id.iv_loadError, 16);
        sViewsWithIds.put(R.id.g_topNew, 17);
        sViewsWithIds.put(R.id.g_media, 18);
        sViewsWithIds.put(R.id.g_sound, 19);
    }
    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MsgboardLibItemMessageHomepadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 20 must stay above the largest slot in sViewsWithIds, so adding a view id to
        // the table means raising it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private MsgboardLibItemMessageHomepadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields to watch, which is why onFieldChange has
        // nothing to handle. Each cast must match the view type at that slot in the layout, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.emoji.widget.EmojiTextView) bindings[4]
            , (androidx.constraintlayout.widget.Barrier) bindings[10]
            , (androidx.constraintlayout.widget.Group) bindings[18]
            , (androidx.constraintlayout.widget.Group) bindings[19]
            , (androidx.constraintlayout.widget.Group) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[8]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[11]
            );
        // Slot 0 holds the layout's root ConstraintLayout, which has no entry in the id table.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Stores this binding on the root view so later lookups from that view return it, and
        // invalidateAll then marks it dirty and requests the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value, including the initial -1, counts as pending.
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
            // No variable feeds any view, so a rebind only resets the flag, and hasPendingBindings
            // stays false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
