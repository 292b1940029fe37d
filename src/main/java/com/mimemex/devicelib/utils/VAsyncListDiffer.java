/*
 * submitList handles the trivial cases at once: the same list, null, or no current items.
 * Otherwise it diffs a fixed pair of lists on an executor and posts the result to the main thread.
 * There, the result is applied only if no later submitList or commitList has bumped the generation
 * counter. The fields are read and written without locks, both by the caller and by main-thread
 * posts, so calls belong on the main thread.
 */
package com.mimemex.devicelib.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A list differ like AsyncListDiffer (diff on a background thread, result applied on the main
 * thread, a newer submit wins over one still diffing), plus commitList, which applies a list at
 * once without diffing.
 */
public class VAsyncListDiffer<T> {

    /**
     * Fallback pool shared by every instance whose config supplies no background executor; it is
     * created on first use.
     */
    private static Executor sDiffExecutor;

    private final ListUpdateCallback mUpdateCallback;
    private final AsyncDifferConfig<T> mConfig;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<AsyncListDiffer.ListListener<T>> mListeners = new CopyOnWriteArrayList<>();

    /**
     * The list exactly as the caller passed it, compared by identity to spot a resubmit of the
     * same object.
     */
    @Nullable
    private List<T> mList;
    /**
     * Copy of mList exposed by getCurrentList; it is never null.
     */
    @NonNull
    private List<T> mReadOnlyList = Collections.emptyList();
    /**
     * Bumped by every submit and commit; a pending diff applies only while its own generation is
     * still the latest.
     */
    private int mMaxScheduledGeneration;

    public VAsyncListDiffer(@NonNull ListUpdateCallback listUpdateCallback, @NonNull AsyncDifferConfig<T> config) {
        mUpdateCallback = listUpdateCallback;
        mConfig = config;
    }

    @NonNull
    public List<T> getCurrentList() {
        return mReadOnlyList;
    }

    public void addListListener(@NonNull AsyncListDiffer.ListListener<T> listener) {
        mListeners.add(listener);
    }

    public void removeListListener(@NonNull AsyncListDiffer.ListListener<T> listener) {
        mListeners.remove(listener);
    }

    public void submitList(@Nullable List<T> newList) {
        submitList(newList, null);
    }

    public void submitList(@Nullable List<T> newList, @Nullable Runnable commitCallback) {
        // The bump comes before the identity check, so even a no-op resubmit drops a diff still
        // running. For example, while a diff to C runs, resubmitting the current list cancels C.
        final int runGeneration = ++mMaxScheduledGeneration;
        if (newList == mList) {
            if (commitCallback != null) commitCallback.run();
            return;
        }
        final List<T> previousList = mReadOnlyList;
        if (newList == null) {
            int countRemoved = mList == null ? 0 : mList.size();
            mList = null;
            mReadOnlyList = Collections.emptyList();
            if (countRemoved > 0) mUpdateCallback.onRemoved(0, countRemoved);
            onCurrentListChanged(previousList, commitCallback);
            return;
        }
        // With nothing shown, there is nothing to diff, so the whole new list is reported as
        // inserted at once.
        if (mList == null || mList.isEmpty()) {
            applyList(newList);
            mUpdateCallback.onInserted(0, newList.size());
            onCurrentListChanged(previousList, commitCallback);
            return;
        }
        // Both lists are read on the diff thread, so neither should be changed while the diff
        // runs.
        final List<T> oldList = mList;
        diffExecutor().execute(() -> {
            final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return oldList.size();
                }

                @Override
                public int getNewListSize() {
                    return newList.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    T oldItem = oldList.get(oldItemPosition);
                    T newItem = newList.get(newItemPosition);
                    // The config's callback only ever sees non-null items. Two nulls count as the
                    // same item and content, while a null paired with an item does not.
                    if (oldItem != null && newItem != null) {
                        return mConfig.getDiffCallback().areItemsTheSame(oldItem, newItem);
                    }
                    return oldItem == null && newItem == null;
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    T oldItem = oldList.get(oldItemPosition);
                    T newItem = newList.get(newItemPosition);
                    if (oldItem != null && newItem != null) {
                        return mConfig.getDiffCallback().areContentsTheSame(oldItem, newItem);
                    }
                    return oldItem == null && newItem == null;
                }

                @Nullable
                @Override
                public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                    T oldItem = oldList.get(oldItemPosition);
                    T newItem = newList.get(newItemPosition);
                    if (oldItem != null && newItem != null) {
                        return mConfig.getDiffCallback().getChangePayload(oldItem, newItem);
                    }
                    return null;
                }
            });
            mMainHandler.post(() -> {
                // Submit X (generation 1), then Y (generation 2): X's result arrives, sees 1 != 2,
                // and is dropped, while Y's result applies.
                if (mMaxScheduledGeneration == runGeneration) {
                    // The previous list is read at apply time, not submit time, so listeners see
                    // the list that was actually on screen.
                    List<T> previous = mReadOnlyList;
                    applyList(newList);
                    result.dispatchUpdatesTo(mUpdateCallback);
                    onCurrentListChanged(previous, commitCallback);
                }
            });
        });
    }

    /**
     * Applies newList at once, without diffing: the old items are reported removed and the new
     * ones inserted. Any submit still diffing is dropped.
     */
    public void commitList(@Nullable List<T> newList) {
        // Drops any diff still running, just as a new submit would.
        ++mMaxScheduledGeneration;
        final List<T> previousList = mReadOnlyList;
        int countRemoved = mList == null ? 0 : mList.size();
        if (newList == null) {
            mList = null;
            mReadOnlyList = Collections.emptyList();
        } else {
            applyList(newList);
        }
        // Removal from 0 comes before insertion from 0, so the callback sees the whole old range
        // cleared before the new items are added.
        if (countRemoved > 0) mUpdateCallback.onRemoved(0, countRemoved);
        if (newList != null && !newList.isEmpty()) mUpdateCallback.onInserted(0, newList.size());
        onCurrentListChanged(previousList, null);
    }

    private void applyList(List<T> newList) {
        mList = newList;
        // The copy keeps later edits to the caller's list out of getCurrentList, while mList keeps
        // the original reference for the identity check.
        mReadOnlyList = Collections.unmodifiableList(new ArrayList<>(newList));
    }

    /**
     * Listeners get both the old and new snapshots before the commit callback runs.
     */
    private void onCurrentListChanged(@NonNull List<T> previousList, @Nullable Runnable commitCallback) {
        for (AsyncListDiffer.ListListener<T> listener : mListeners) {
            listener.onCurrentListChanged(previousList, mReadOnlyList);
        }
        if (commitCallback != null) {
            commitCallback.run();
        }
    }

    private Executor diffExecutor() {
        Executor executor = mConfig.getBackgroundThreadExecutor();
        if (executor != null) return executor;
        // The class-level lock ensures concurrent first calls create only one shared two-thread
        // pool.
        synchronized (VAsyncListDiffer.class) {
            if (sDiffExecutor == null) sDiffExecutor = Executors.newFixedThreadPool(2);
            return sDiffExecutor;
        }
    }
}
