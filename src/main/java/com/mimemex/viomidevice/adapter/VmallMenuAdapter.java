/*
 * Fills menu rows with a title; the first row alone can also show a description and a red dot.
 */
package com.mimemex.viomidevice.adapter;

import android.view.View;
import android.widget.TextView;

import com.mai.baseadapterlib.BaseListViewAdapter;
import com.mai.baseadapterlib.BaseViewHolder;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.model.bean.VmallMenuInfo;

import java.util.List;

public class VmallMenuAdapter extends BaseListViewAdapter<VmallMenuInfo> {

    private boolean isRedTip;

    /**
     * The flag is read only while binding, so it affects rows on their next bind.
     */
    public void setRedTip(boolean redTip) {
        isRedTip = redTip;
    }

    public VmallMenuAdapter(List<VmallMenuInfo> mData) {
        super(mData);
    }

    @Override
    protected int bindLayoutId(int position) {
        return R.layout.item_vmall_menu_device;
    }

    @Override
    protected void initView(VmallMenuInfo data, BaseViewHolder helper) {
        helper
                .setText(R.id.title, data.title)
                .setVisibility(R.id.iv_menu_red_dot, View.GONE,
                        helper.getPosition() == 0 && isRedTip);

        TextView descView = (TextView) helper.findViewById(R.id.desc);
        // The first row shows desc when it is non-null and hides it otherwise; every other row
        // always hides it, which also clears a recycled first-row view.
        if (helper.getPosition() == 0) {
            if (data.desc == null) {
                descView.setVisibility(View.GONE);
            } else {
                descView.setVisibility(View.VISIBLE);
                descView.setText(data.desc);
            }
        } else {
            descView.setVisibility(View.GONE);
        }

    }
}
