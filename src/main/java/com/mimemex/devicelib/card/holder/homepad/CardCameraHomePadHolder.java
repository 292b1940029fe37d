/*
 * Builds a home-pad card for a camera. Tapping its iv_icon view plays a scale animation and asks
 * the listener to connect to the device stored by the last initView.
 */
package com.mimemex.devicelib.card.holder.homepad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.bean.DeviceProp;
import com.mimemex.devicelib.builder.inter.TagViewInterface;
import com.mimemex.devicelib.utils.AnimationUtils;

public class CardCameraHomePadHolder extends BaseCardHomePadHolder {
    TagViewInterface.ICameraListener mCameraListener;

    public CardCameraHomePadHolder(TagViewInterface.ICameraListener iCameraListener) {
        mCameraListener = iCameraListener;
    }

    private int getLayoutId() {
        return R.layout.card_camera_pad;
    }

    @Override
    public View getRealView(Context context, ViewGroup parent, TagViewInterface.IMoreOperaListener iMoreOperaListener) {
        View view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        view.findViewById(R.id.iv_icon).setOnClickListener(v -> {
            AnimationUtils.showScaleAnimation(v);
            // A null listener is tolerated, and the tap then only animates. Before any initView,
            // the device passed on is null.
            if (mCameraListener != null) {
                mCameraListener.onConnectCamera(mDevice);
            }
        });
        return view;
    }

    @Override
    public void initView(AbstractDevice device, DeviceProp prop) {
        super.initView(device, prop);
        // Overrides the base class so that the offline label stays hidden even when the device is
        // offline.
        tvOffLine.setVisibility(View.GONE);
    }
}
