/*
 * Concrete binding for msgboard_lib_activity_app. It locates the layout's views once, passes them
 * to the abstract parent, and tracks pending work through mDirtyFlags. It stores no variables and
 * observes no fields, so binding consists only of clearing the dirty flag: invalidateAll sets it
 * and requests a rebind, and executeBindings resets it to zero.
 */
package com.mimemex.messageboard_lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.messageboard_lib.R;

public class MsgboardLibActivityAppBindingImpl extends MsgboardLibActivityAppBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so the ids use slots 1 to 11 and the array needs 12 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_messageList, 1);
        sViewsWithIds.put(R.id.v_bottom, 2);
        sViewsWithIds.put(R.id.v_et_content_top, 3);
        sViewsWithIds.put(R.id.iv_switch, 4);
        sViewsWithIds.put(R.id.et_content, 5);
        sViewsWithIds.put(R.id.tv_voice, 6);
        sViewsWithIds.put(R.id.iv_photo, 7);
        sViewsWithIds.put(R.id.iv_paint, 8);
        sViewsWithIds.put(R.id.tv_send, 9);
        sViewsWithIds.put(R.id.v_bottomLine, 10);
        sViewsWithIds.put(R.id.g_voice, 11);
    }

    @NonNull
    @SuppressWarnings("unused")
    private final ConstraintLayout mboundView0;

    public MsgboardLibActivityAppBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                             @NonNull View root) {
        // mapBindings walks root once and returns 12 views indexed by the slots above, which the
        // private constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private MsgboardLibActivityAppBindingImpl(DataBindingComponent bindingComponent, View root,
                                              Object[] bindings) {
        // 0 observable local fields. Each cast index must agree with sViewsWithIds; for example,
        // et_content was put at 5, so bindings[5] becomes etContent.
        super(bindingComponent, root, 0
                , (EmojiEditText) bindings[5]
                , (Group) bindings[11]
                , (ImageView) bindings[8]
                , (ImageView) bindings[7]
                , (ImageView) bindings[4]
                , (RecyclerView) bindings[1]
                , (TextView) bindings[9]
                , (TextView) bindings[6]
                , (View) bindings[2]
                , (View) bindings[10]
                , (View) bindings[3]
        );
        // Slot 0 always holds the root view itself.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Tags root with this binding so the binding can later be found from the view.
        setRootTag(root);
        // Marks the binding dirty at once so a rebind is scheduled and executeBindings runs at
        // least once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the single flag, meaning everything needs binding.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Stores nothing and reports true for any id.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed (count 0 was passed to super), so no change ever makes this
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to apply to the views; clearing the flags is the whole rebind,
            // after which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with all bits set. Field initializers run after super() but before the constructor
     * body, so invalidateAll then narrows the value to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
