/*
 * Lists catalog names from SortDeviceAddInfo in item_device_classify rows. The row whose isCheck
 * is true is drawn highlighted, with an accent text colour and a start-side line drawable.
 */
package com.mimemex.viomidevice.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.mai.baseadapterlib.BaseRecyclerViewAdapter;
import com.mai.baseadapterlib.BaseViewHolderImpl;
import com.mimemex.iot.data.entity.SortDeviceAddInfo;
import com.mimemex.viomidevice.R;

import java.util.List;

public class DeviceClassifyAdapter extends BaseRecyclerViewAdapter<SortDeviceAddInfo> {
    public DeviceClassifyAdapter(List<SortDeviceAddInfo> mData) {
        super(mData);
    }

    @Override
    protected int bindLayoutId(int position) {
        return R.layout.item_device_classify;
    }

    @Override
    protected void initView(SortDeviceAddInfo data, BaseViewHolderImpl baseViewHolder) {
        TextView textView = (TextView) baseViewHolder.findViewById(R.id.tv_classify);
        textView.setText(data.getCatalogName());
        // Both branches set the text colour, the background and the drawables. The unchecked
        // branch clears the line drawable, so a recycled row that was once checked does not keep
        // it.
        if (!data.isCheck){
            textView.setTextColor(Color.parseColor("#404040"));
            textView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
        }else {
            textView.setTextColor(Color.parseColor("#00A3B4"));
            textView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.classify_check_left_line,0,0,0);
        }
    }
}
