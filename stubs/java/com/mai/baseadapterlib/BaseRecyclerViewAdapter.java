// Stand-in for the com.mai.baseadapterlib adapter library: a RecyclerView adapter over a list;
// subclasses give the layout per view type (by default the position) and fill each item in initView.
// With a load-more listener or a footer view, one more row follows the data: reaching it asks for
// the next page (once until setLoadingStatus-style reset of isLoading), and once isLoadMoreComplete
// is set it calls initFinishLoadView with that row's holder.
package com.mai.baseadapterlib;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /** Asked for the next page when the load-more row comes into view. */
    public interface OnLoadingMoreListener {
        void onLoadingMore();
    }

    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    protected List<T> mData;
    private OnItemClickListener mOnItemClickListener;
    private OnLoadingMoreListener mOnLoadingMoreListener;
    // read and written by subclasses through reflection under these names
    private boolean isLoading;
    private boolean isLoadMoreComplete;
    private View mFooterView;
    private boolean finishShown;

    public BaseRecyclerViewAdapter(List<T> data) {
        this.mData = data == null ? new ArrayList<>() : data;
    }

    protected abstract int bindLayoutId(int viewType);

    protected abstract void initView(T data, BaseViewHolderImpl holder);

    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position)) {
            return TYPE_FOOTER;
        }
        return position;
    }

    private boolean hasFooterRow() {
        return mFooterView != null || (mOnLoadingMoreListener != null && mData != null && !mData.isEmpty());
    }

    private boolean isFooterPosition(int position) {
        return hasFooterRow() && position == (mData == null ? 0 : mData.size());
    }

    public void setOnLoadingMoreListener(OnLoadingMoreListener listener) {
        this.mOnLoadingMoreListener = listener;
    }

    /** A view shown as the last row, after the data. */
    public void addFooterView(View footerView) {
        this.mFooterView = footerView;
        notifyDataSetChanged();
    }

    /** Called with the load-more row once there is nothing more to load. */
    protected void initFinishLoadView(BaseViewHolderImpl viewHolder) {
        viewHolder.setVisibility(viewId(viewHolder.getView(), "loading_view"), View.GONE);
        viewHolder.setVisibility(viewId(viewHolder.getView(), "tv_complete"), View.VISIBLE);
    }

    private static int viewId(View view, String name) {
        return view.getResources().getIdentifier(name, "id", view.getContext().getPackageName());
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            int layout = parent.getResources().getIdentifier("baseadapter_footer_scr", "layout",
                    parent.getContext().getPackageName());
            return new BaseRecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(bindLayoutId(viewType), parent, false);
        BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(view);
        if (mOnItemClickListener != null) {
            view.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, pos);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_FOOTER) {
            bindFooter(holder);
            return;
        }
        holder.holderImpl.setPosition(position);
        // As in BaseListViewAdapter: rows a subclass reports beyond the list (fixed rows over a null
        // list) get null data and are filled from their position.
        initView(position < mData.size() ? mData.get(position) : null, holder.holderImpl);
    }

    private void bindFooter(BaseRecyclerViewHolder holder) {
        View row = holder.itemView;
        ViewGroup slot = row.findViewById(viewId(row, "fl_footer_scr"));
        slot.removeAllViews();
        if (mFooterView != null) {
            if (mFooterView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mFooterView.getParent()).removeView(mFooterView);
            }
            slot.addView(mFooterView);
        }
        if (isLoadMoreComplete) {
            if (!finishShown) {
                finishShown = true;
                BaseViewHolderImpl impl = holder.holderImpl;
                row.post(() -> initFinishLoadView(impl));
            }
            return;
        }
        finishShown = false;
        if (mOnLoadingMoreListener != null && !isLoading) {
            isLoading = true;
            OnLoadingMoreListener listener = mOnLoadingMoreListener;
            row.post(listener::onLoadingMore);
        }
    }

    @Override
    public int getItemCount() {
        return (mData == null ? 0 : mData.size()) + (hasFooterRow() ? 1 : 0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void setData(List<? extends T> data) {
        this.mData = data == null ? new ArrayList<>() : (List<T>) data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public List<T> getDatas() {
        return mData;
    }
}
