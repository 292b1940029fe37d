/*
 * Supplies the concrete binding for the speech setting layout: a static table maps each view id to
 * a slot, the library walks the inflated tree filling an array by that table, and the constructor
 * casts each slot into the matching field of the parent class. There are no variables or
 * expressions to evaluate, so the binding cycle is only bookkeeping: invalidateAll marks the
 * binding dirty and requests a rebind, executeBindings clears the mark, and hasPendingBindings
 * reports whether a clear is still due. mDirtyFlags is the only mutable state and is read and
 * written only while holding the binding's own lock.
 */
package com.mimemex.module_speech.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mimemex.module_speech.R;
import com.mimemex.vmui.VSwitch;

public class SpeechActivitySpeechSettingBindingImpl extends SpeechActivitySpeechSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps R.id values to slots in the bindings array; slots 1 to 47 are assigned here, while slot
     * 0 is absent from the table and receives the layout's root view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each put pairs an id with a unique index; reusing an index would hand two fields the
        // same view, and an index of 48 or more would fall outside the array sized in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_tap_1, 1);
        sViewsWithIds.put(R.id.rl_wakeup, 2);
        sViewsWithIds.put(R.id.tv_wakeup_title, 3);
        sViewsWithIds.put(R.id.tv_wakeup_desc, 4);
        sViewsWithIds.put(R.id.iv_new_wakeup, 5);
        sViewsWithIds.put(R.id.switch_wakeup, 6);
        sViewsWithIds.put(R.id.rl_nearby, 7);
        sViewsWithIds.put(R.id.tv_nearby_title, 8);
        sViewsWithIds.put(R.id.tv_nearby_desc, 9);
        sViewsWithIds.put(R.id.iv_new_nearby, 10);
        sViewsWithIds.put(R.id.iv_arrow_1, 11);
        sViewsWithIds.put(R.id.rl_continuous, 12);
        sViewsWithIds.put(R.id.tv_continuous_title, 13);
        sViewsWithIds.put(R.id.tv_continuous_desc, 14);
        sViewsWithIds.put(R.id.iv_new_continuous, 15);
        sViewsWithIds.put(R.id.iv_arrow_2, 16);
        sViewsWithIds.put(R.id.ll_tap_2, 17);
        sViewsWithIds.put(R.id.rl_dialect, 18);
        sViewsWithIds.put(R.id.tv_dialect_title, 19);
        sViewsWithIds.put(R.id.tv_dialect_desc, 20);
        sViewsWithIds.put(R.id.iv_new_dialect, 21);
        sViewsWithIds.put(R.id.iv_arrow_3, 22);
        sViewsWithIds.put(R.id.rl_print, 23);
        sViewsWithIds.put(R.id.tv_print_title, 24);
        sViewsWithIds.put(R.id.tv_print_desc, 25);
        sViewsWithIds.put(R.id.iv_new_print, 26);
        sViewsWithIds.put(R.id.iv_arrow_4, 27);
        sViewsWithIds.put(R.id.ll_tap_3, 28);
        sViewsWithIds.put(R.id.rl_skill, 29);
        sViewsWithIds.put(R.id.tv_skill_title, 30);
        sViewsWithIds.put(R.id.tv_skill_desc, 31);
        sViewsWithIds.put(R.id.iv_new_skill, 32);
        sViewsWithIds.put(R.id.iv_arrow_5, 33);
        sViewsWithIds.put(R.id.rl_log, 34);
        sViewsWithIds.put(R.id.tv_log_title, 35);
        sViewsWithIds.put(R.id.tv_log_desc, 36);
        sViewsWithIds.put(R.id.switch_log, 37);
        sViewsWithIds.put(R.id.rl_demo, 38);
        sViewsWithIds.put(R.id.tv_demo_title, 39);
        sViewsWithIds.put(R.id.tv_demo_desc, 40);
        sViewsWithIds.put(R.id.iv_arrow_6, 41);
        sViewsWithIds.put(R.id.tv_advice, 42);
        sViewsWithIds.put(R.id.tv_version, 43);
        sViewsWithIds.put(R.id.tv_privacy_agreement, 44);
        sViewsWithIds.put(R.id.flow_switch_layout, 45);
        sViewsWithIds.put(R.id.float_context, 46);
        sViewsWithIds.put(R.id.flow_show_switch, 47);
    }

    /**
     * mapBindings walks root and returns a 48-element array, one slot for each index 0 to 47,
     * which the private constructor then unpacks.
     */
    public SpeechActivitySpeechSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    private SpeechActivitySpeechSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing observable is tracked, then casts slots in the
        // parent's alphabetical parameter order rather than index order: floatContext comes first
        // and reads slot 46, the index given to R.id.float_context, while rlContent reads slot 0,
        // the root.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[46]
            , (VSwitch) bindings[47]
            , (ConstraintLayout) bindings[45]
            , (AppCompatImageView) bindings[11]
            , (AppCompatImageView) bindings[16]
            , (AppCompatImageView) bindings[22]
            , (AppCompatImageView) bindings[27]
            , (AppCompatImageView) bindings[33]
            , (AppCompatImageView) bindings[41]
            , (AppCompatImageView) bindings[15]
            , (AppCompatImageView) bindings[21]
            , (AppCompatImageView) bindings[10]
            , (AppCompatImageView) bindings[26]
            , (AppCompatImageView) bindings[32]
            , (AppCompatImageView) bindings[5]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[28]
            , (RelativeLayout) bindings[0]
            , (RelativeLayout) bindings[12]
            , (RelativeLayout) bindings[38]
            , (RelativeLayout) bindings[18]
            , (RelativeLayout) bindings[34]
            , (RelativeLayout) bindings[7]
            , (RelativeLayout) bindings[23]
            , (RelativeLayout) bindings[29]
            , (RelativeLayout) bindings[2]
            , (VSwitch) bindings[37]
            , (VSwitch) bindings[6]
            , (AppCompatTextView) bindings[42]
            , (AppCompatTextView) bindings[14]
            , (AppCompatTextView) bindings[13]
            , (AppCompatTextView) bindings[40]
            , (AppCompatTextView) bindings[39]
            , (AppCompatTextView) bindings[20]
            , (AppCompatTextView) bindings[19]
            , (AppCompatTextView) bindings[36]
            , (AppCompatTextView) bindings[35]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[25]
            , (AppCompatTextView) bindings[24]
            , (AppCompatTextView) bindings[44]
            , (AppCompatTextView) bindings[31]
            , (AppCompatTextView) bindings[30]
            , (AppCompatTextView) bindings[43]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[3]
            );
        // Clears the plain tag the inflated root carries as a layout marker, after which
        // setRootTag records this binding on the root so later lookups of the view's binding find
        // it.
        this.rlContent.setTag(null);
        setRootTag(root);
        // Field initializers run after super returns, so mDirtyFlags is all ones at this point;
        // invalidateAll replaces that with 1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from racing the clear in executeBindings; 1 is the only dirty
        // value this class ever sets.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind runs outside the lock; the base class defers executeBindings to a later
        // frame instead of running it here.
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings, and again after each invalidateAll
     * until the next one runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts every variable id and ignores the value, reporting true; there is no variable field
     * to store it in.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returns false because zero local fields were registered, so no observable change can call
     * for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the dirty flags under the lock; with no expressions to evaluate, a rebind
     * changes no view.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts as all ones but invalidateAll in the constructor overwrites it with 1; 0 means no
     * pending work.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
