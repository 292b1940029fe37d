/*
 * Connects the homepad message-tip layout to its parent's view fields with no data variables. A
 * static table assigns slots 1 to 14 to view ids, mapBindings fills a 15-entry array from the
 * root, and the private constructor casts each slot into the parent's fields. One dirty flag under
 * the instance lock is set by invalidateAll, reported by hasPendingBindings and cleared by
 * executeBindings.
 */
package com.mimemex.messageboard_lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mimemex.messageboard_lib.R;

public class MsgboardLibItemMsgTipHomepadBindingImpl extends MsgboardLibItemMsgTipHomepadBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fourteen ids in slots 1 to 14. Without iv_msgNameRight, tv_sendTime moves to slot 3 and
        // every later view shifts down by one compared with the fridge table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_msgBoard, 1);
        sViewsWithIds.put(R.id.tv_msgName, 2);
        sViewsWithIds.put(R.id.tv_sendTime, 3);
        sViewsWithIds.put(R.id.tv_nickName, 4);
        sViewsWithIds.put(R.id.bg_bubble, 5);
        sViewsWithIds.put(R.id.v_soundBg, 6);
        sViewsWithIds.put(R.id.lav_voice, 7);
        sViewsWithIds.put(R.id.v_media, 8);
        sViewsWithIds.put(R.id.iv_media, 9);
        sViewsWithIds.put(R.id.tv_soundTime, 10);
        sViewsWithIds.put(R.id.br_contentBottom, 11);
        sViewsWithIds.put(R.id.v_new, 12);
        sViewsWithIds.put(R.id.g_media, 13);
        sViewsWithIds.put(R.id.g_sound, 14);
    }
    /**
     * Initial -1 makes the binding pending right after construction.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MsgboardLibItemMsgTipHomepadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 entries: slot 0 for the root plus the 14 table slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private MsgboardLibItemMsgTipHomepadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent's parameters. For example, tvNickName reads slot 4 and
        // tvSendTime reads slot 3, matching the table above.
        super(bindingComponent, root, 0
            , (androidx.emoji.widget.EmojiTextView) bindings[5]
            , (androidx.constraintlayout.widget.Barrier) bindings[11]
            , (androidx.constraintlayout.widget.Group) bindings[13]
            , (androidx.constraintlayout.widget.Group) bindings[14]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[6]
            );
        // The root ConstraintLayout fills slot 0 since it has no id entry.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit in use.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value, including the initial -1, means a rebind is pending.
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
            // No variables are bound, so executing bindings just clears the flag.
            mDirtyFlags = 0;
        }
    }
}
