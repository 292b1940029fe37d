/*
 * Draws one device-type tile with an icon loaded by Glide, the type name, a round background and
 * an optional coin count. Types that don't exist get a gray circle; the others take their circle
 * from getDeviceBg with the type id.
 */
package com.mimemex.viomidevice.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mimemex.devicelib.adapter.DeviceTagAdapter;
import com.mimemex.devicelib.bean.DeviceTypeEntity;
import com.mimemex.viomidevice.R;

public class DeviceTypeAdapter extends DeviceTagAdapter {

    public DeviceTypeAdapter() {
        super();
        // Fills the inherited bgDrawables array with the four colored circles used by this tile
        // layout.
        bgDrawables = new int[]{
                R.drawable.icon_device_circle_blue,
                R.drawable.icon_device_circle_purple,
                R.drawable.icon_device_circle_green,
                R.drawable.icon_device_circle_orange,
        };
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.view_holder_device_type_1;
    }

    @Override
    protected void initView(View view, DeviceTypeEntity item) {
        ImageView iconView = view.findViewById(R.id.holder_device_type_1_icon);
        //设备图标
        Glide.with(mContext).load(item.getTypeIcon()).into(iconView);
        //设备名称
        TextView nameText = view.findViewById(R.id.holder_device_type_1_name);
        nameText.setText(item.getTypeName());
        //根据设备类型设置背景
        RelativeLayout rlBg = view.findViewById(R.id.holder_device_type_1_bg);
        //设备不存在时展示灰色背景
        if (!item.isExist()) {
            rlBg.setBackgroundResource(R.drawable.icon_device_circle_gray);
        } else {
            //否则根据id取不同的背景
            int circleBg = getDeviceBg(item.getTypeId());
            rlBg.setBackgroundResource(circleBg);
        }
        LinearLayout coinLayout = view.findViewById(R.id.ll_coin);
        if (item.getCoin() == 0) {
            // INVISIBLE rather than GONE keeps the coin area's space, so tiles with and without
            // coins line up; a coin value of 5 shows as the text 5.
            coinLayout.setVisibility(View.INVISIBLE);
        } else {
            coinLayout.setVisibility(View.VISIBLE);
            TextView coinTv = view.findViewById(R.id.tv_coin);
            coinTv.setText(item.getCoin() + "");
        }
    }
}
