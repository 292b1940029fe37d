/*
 * Builds the concrete binding for activity_speech_chat. A static table maps fourteen view ids to
 * slots 2 through 15, mapBindings fills a sixteen-slot array from it, and the constructor casts
 * each slot into the matching parent field. There are no variables and no observed fields, so a
 * binding pass only clears mDirtyFlags. The flag therefore only records whether a rebind has been
 * requested since the last pass.
 */
package com.mimemex.speech.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mimemex.speech.R;

public class ActivitySpeechChatBindingImpl extends ActivitySpeechChatBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 0 and 1 have no entry here; mapBindings finds those two views through their tags,
        // which is why the constructor clears the tags on flContent and speechLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_feedback, 2);
        sViewsWithIds.put(R.id.speech_zoom, 3);
        sViewsWithIds.put(R.id.speech_close, 4);
        sViewsWithIds.put(R.id.speech_settings, 5);
        sViewsWithIds.put(R.id.tv_speech_tips, 6);
        sViewsWithIds.put(R.id.speech_chat_list, 7);
        sViewsWithIds.put(R.id.text_skill_tip, 8);
        sViewsWithIds.put(R.id.labels_tips, 9);
        sViewsWithIds.put(R.id.speech_chat_content, 10);
        sViewsWithIds.put(R.id.speech_listen_tips, 11);
        sViewsWithIds.put(R.id.speech_chat_wave_svga, 12);
        sViewsWithIds.put(R.id.speech_loading, 13);
        sViewsWithIds.put(R.id.group, 14);
        sViewsWithIds.put(R.id.group_skill, 15);
    }

    public ActivitySpeechChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 16 is the array length, one more than the highest slot in sViewsWithIds, 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivitySpeechChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observable local fields, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.constraintlayout.widget.Group) bindings[14]
            , (androidx.constraintlayout.widget.Group) bindings[15]
            , (com.donkingliang.labels.LabelsView) bindings[9]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[12]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            );
        this.flContent.setTag(null);
        this.speechLayout.setTag(null);
        // Ties this binding to the root view so DataBindingUtil.getBinding on that view can find
        // it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit suffices because a single flag covers the whole, empty, binding pass.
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
            // Accepts any variable id and stores nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; afterwards hasPendingBindings reports false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
