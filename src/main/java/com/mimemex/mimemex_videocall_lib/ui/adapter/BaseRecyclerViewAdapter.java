/*
 * Base for the adapters, holding one AdapterView-style item click listener and a throttled
 * dispatch. Subclasses call onItemHolderClick from their own click handlers, and the stored
 * listener fires only when at least timeGap milliseconds have passed since the previous call.
 */
package com.mimemex.mimemex_videocall_lib.ui.adapter;

import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Title: BaseRecyclerViewAdapter
 *
 * Description: 所有adapter的基类
 */
public abstract class BaseRecyclerViewAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    protected final String TAG = this.getClass().getSimpleName();

    private long lastClickTime;
    protected AdapterView.OnItemClickListener onItemClickListener; //监听器

    /**
     * 添加项目的监听器，position对应的是holder.getAdapterPosition()，id对应的是holder.getItemId()
     *
     * @param onItemClickListener 点击监听器
     * @see AdapterView.OnItemClickListener
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 触发ViewHolder的OnItemClicked事件
     *
     * @param holder 作为参数传给OnItemClicked事件
     * @param timeGap 所需的值即为click事件的时间间隔
     */
    protected void onItemHolderClick(RecyclerView.ViewHolder holder, int timeGap) {
        if (onItemClickListener == null)
            throw new IllegalStateException("Please call setOnItemClickListener method set the click event listeners");
        long nowClickTime = System.currentTimeMillis();
        if (nowClickTime - lastClickTime >= timeGap) {
            // The parent argument is always null, so listeners must not rely on it.
            onItemClickListener.onItemClick(null, holder.itemView, holder.getAdapterPosition(), holder.getItemId());
        }
        // The time is recorded even when the click is dropped, so steady taps keep being
        // suppressed: with timeGap 500, taps at 1000, 1300 and 1700 ms fire only the first,
        // because 1700 minus 1300 is 400.
        this.lastClickTime = nowClickTime;
    }
}
