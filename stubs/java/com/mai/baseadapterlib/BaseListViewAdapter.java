// Stand-in for the com.mai.baseadapterlib adapter library: a ListView adapter over a list;
// subclasses give the layout per position and fill each item in initView.
package com.mai.baseadapterlib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListViewAdapter<T> extends BaseAdapter {

    protected List<T> mData;
    /** Context of the list, known once the first item is shown. */
    protected Context context;

    public BaseListViewAdapter(List<T> data) {
        this.mData = data == null ? new ArrayList<>() : data;
    }

    protected abstract int bindLayoutId(int position);

    protected abstract void initView(T data, BaseViewHolder holder);

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        context = parent.getContext();
        int layoutId = bindLayoutId(position);
        BaseViewHolder holder = null;
        if (convertView != null && convertView.getTag() instanceof BaseViewHolder
                && Integer.valueOf(layoutId).equals(convertView.getTag(layoutId))) {
            holder = (BaseViewHolder) convertView.getTag();
        }
        if (holder == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            holder = new BaseViewHolder(convertView);
            convertView.setTag(holder);
            convertView.setTag(layoutId, layoutId);
        }
        holder.setPosition(position);
        // A subclass may report more rows than the list holds (fixed rows over a null list):
        // those rows get null data and are filled from their position.
        initView(mData != null && position < mData.size() ? mData.get(position) : null, holder);
        return convertView;
    }

    public void setData(List<T> data) {
        this.mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public List<T> getDatas() {
        return mData;
    }
}
