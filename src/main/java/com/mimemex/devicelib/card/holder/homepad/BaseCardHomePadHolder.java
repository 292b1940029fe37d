/*
 * Provides the shared part of the home-pad device cards. A subclass inflates its own layout in
 * getRealView, and getView then looks up the title, offline label, device icon and foreground
 * views inside it, so every subclass layout needs those four ids. getView must run before
 * initView, which reads the stored context, root and views. initView stores the device, dims the
 * title and shows the offline label when the device is offline, and loads the name and model icon.
 * It then picks the foreground and background from the online state and the saved pad style.
 */
package com.mimemex.devicelib.card.holder.homepad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.lanvirel.common.utils.DisplayUtils;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.bean.DeviceProp;
import com.mimemex.devicelib.builder.inter.TagViewInterface;
import com.mimemex.devicelib.card.inter.ICardHolder;
import com.mimemex.devicelib.data.DeviceTypeData;
import com.mimemex.devicelib.utils.SharedPreferencesUtils;

/**
 * 卡片控制器基类
 */
public abstract class BaseCardHomePadHolder implements ICardHolder {
    protected final String TAG = this.getClass().getSimpleName();
    protected TextView tvTitle;
    protected ImageView ivIcon;
    protected View rootView;
    protected TextView tvOffLine;

    protected ImageView ivForeground;
    Context mContext;
    AbstractDevice mDevice;

    @Override
    public View getView(Context context, ViewGroup parent, TagViewInterface.IMoreOperaListener iMoreOperaListener) {
        this.mContext = context;
        rootView = getRealView(context, parent, iMoreOperaListener);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvOffLine = rootView.findViewById(R.id.tv_offline);
        ivIcon = rootView.findViewById(R.id.iv_device_icon);
        ivForeground = rootView.findViewById(R.id.iv_foreground);
        return rootView;
    }

    /**
     * An offline device wins over the saved style. Otherwise style 1, 2 or 3 picks the matching
     * numbered image, and any other value, such as 0 or 4, falls back to the default. It reads
     * mDevice, so it only means something after initView has stored the device.
     */
    private int getForegroundImg() {
        if (mDevice != null && !mDevice.isOnline()) {
            return R.mipmap.topic_bg_offline;
        } else {
            switch (SharedPreferencesUtils.getHomePadStyle()) {
                case 1:
                    return R.mipmap.topic_bg_1;
                case 2:
                    return R.mipmap.topic_bg_2;
                case 3:
                    return R.mipmap.topic_bg_3;
                default:
                    return R.mipmap.obscuration;
            }
        }
    }

    /**
     * Makes the same choice as getForegroundImg, but for the root view's background drawable.
     */
    private int getBackgroundImg() {
        if (mDevice != null && !mDevice.isOnline()) {
            return R.drawable.bg_style_pad_offline;
        } else {
            switch (SharedPreferencesUtils.getHomePadStyle()) {
                case 1:
                    return R.drawable.bg_style_pad1;
                case 2:
                    return R.drawable.bg_style_pad2;
                case 3:
                    return R.drawable.bg_style_pad3;
                default:
                    return R.drawable.bg_style_pad_normal;
            }
        }
    }

    /**
     * Must inflate and return the card's layout, because getView searches the returned view for
     * the shared ids.
     */
    protected abstract View getRealView(Context context, ViewGroup parent, TagViewInterface.IMoreOperaListener iMoreOperaListener);

    @Override
    public void initView(AbstractDevice device, DeviceProp prop) {
        mDevice = device;
        if (device.isOnline()) {
            tvTitle.setAlpha(1f);
            // An online title may be 194 dp wide. An offline title is capped 40 dp narrower, at
            // 154 dp, while the offline label is visible.
            tvTitle.setMaxWidth(DisplayUtils.dp2px(mContext, 194));
            tvOffLine.setVisibility(View.GONE);
        } else {
            tvTitle.setAlpha(0.5f);
            tvTitle.setMaxWidth(DisplayUtils.dp2px(mContext, 154));
            tvOffLine.setVisibility(View.VISIBLE);
        }

        tvTitle.setText(device.getName());
        Glide.with(mContext).load(DeviceTypeData.getDeviceIcon(device.getDeviceModel())).into(ivIcon);
        ivForeground.setImageResource(getForegroundImg());
        rootView.setBackgroundResource(getBackgroundImg());
    }
}
