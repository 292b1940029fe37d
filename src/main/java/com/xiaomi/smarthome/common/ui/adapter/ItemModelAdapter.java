/*
 * Binds a list of ItemModel rows to a ListView. getView reuses the recycled row or inflates the
 * layout given at construction, looks up the five child views by id, and copies the title,
 * content, tip and the two flags onto them. The list is kept by reference, so the caller's later
 * changes to it show once the adapter is notified.
 */
package com.xiaomi.smarthome.common.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xiaomi.common.R;
import com.xiaomi.smarthome.common.ui.bean.ItemModel;

import java.util.List;

/**
 * ListView adapter of ItemModel rows, on item_common_info_text or a layout with the same ids
 * (tv_title, tv_content, tv_tip, iv_arrow, iv_news).
 */
public class ItemModelAdapter extends BaseAdapter {
    private final List<ItemModel> mData;
    /**
     * Layout inflated for each new row; it must contain every id that getView looks up.
     */
    private final int layoutRes;

    public ItemModelAdapter(List<ItemModel> data) {
        this(data, R.layout.item_common_info_text);
    }

    public ItemModelAdapter(List<ItemModel> data, int layoutRes) {
        this.mData = data;
        this.layoutRes = layoutRes;
    }

    public List<ItemModel> getmData() {
        return mData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public ItemModel getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        // A recycled row keeps no holder, so every text and visibility is set again for each
        // position; otherwise it would keep the previous row's state.
        ItemModel item = getItem(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.getTitle());
        TextView content = view.findViewById(R.id.tv_content);
        content.setText(item.getContent());
        TextView tip = view.findViewById(R.id.tv_tip);
        tip.setText(item.getTip());
        // A null or empty tip hides the tip view completely, so it takes no space in the row.
        tip.setVisibility(TextUtils.isEmpty(item.getTip()) ? View.GONE : View.VISIBLE);
        // INVISIBLE rather than GONE keeps the arrow's space, so rows with and without an arrow
        // stay aligned.
        view.findViewById(R.id.iv_arrow).setVisibility(item.isMore() ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.iv_news).setVisibility(item.isNews() ? View.VISIBLE : View.GONE);
        return view;
    }
}
