/*
 * Card for cameras, built without a DeviceCard: the base receives null, and getViewInit only wires
 * the camera icon. A click on that icon animates it and asks the camera listener to connect to the
 * device most recently bound by initView.
 */
package com.mimemex.devicelib.card.holder;

import android.view.View;

import com.mimemex.devicelib.R;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.builder.inter.TagViewInterface;
import com.mimemex.devicelib.utils.AnimationUtils;
import com.mimemex.devicelib.utils.Constants;

/**
 * 摄像头配置的card
 */
public class CardCameraHolder extends BaseCardHolder {

    /**
     * When null, a click on the camera icon only plays the scale animation.
     */
    TagViewInterface.ICameraListener mCameraListener;

    public CardCameraHolder(TagViewInterface.ICameraListener cameraListener) {
        super(null);
        mCameraListener = cameraListener;
    }

    @Override
    protected int getLayoutId() {
        if (Constants.mDeviceType == DeviceType.TV) {
            return R.layout.card_camera_tv;
        } else if (Constants.mDeviceType == DeviceType.VIOFACE) {
            return R.layout.card_camera_v;
        } else {
            return R.layout.card_camera;
        }
    }

    @Override
    protected void getViewInit(View view, TagViewInterface.IMoreOperaListener moreOperaListener) {
        View cameraIcon;
        // TV layouts expose the camera control as tv_icon; the other layouts use iv_icon.
        if (Constants.mDeviceType == DeviceType.TV) {
            cameraIcon = view.findViewById(R.id.tv_icon);
        } else {
            cameraIcon = view.findViewById(R.id.iv_icon);
        }
        cameraIcon.setOnClickListener(v -> {
            AnimationUtils.showScaleAnimation(v);
            if (mCameraListener != null) {
                mCameraListener.onConnectCamera(mDevice);
            }
        });
    }
}
