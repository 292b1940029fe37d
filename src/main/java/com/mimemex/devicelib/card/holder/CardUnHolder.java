/*
 * Card for devices with no matching card type. It passes no DeviceCard, picks a VIOFACE or default
 * layout and adds no widgets, so initView only fills the shared header.
 */
package com.mimemex.devicelib.card.holder;

import android.view.View;

import com.mimemex.devicelib.R;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.builder.inter.TagViewInterface;
import com.mimemex.devicelib.utils.Constants;

/**
 * 未匹配的card
 */
public class CardUnHolder extends BaseCardHolder {

    public CardUnHolder() {
        super(null);
    }

    @Override
    protected int getLayoutId() {
        if (Constants.mDeviceType == DeviceType.VIOFACE) {
            return R.layout.card_un_v;
        } else {
            return R.layout.card_un;
        }
    }

    @Override
    protected void getViewInit(View view, TagViewInterface.IMoreOperaListener moreOperaListener) {

    }
}
