/*
 * Contract for one card control: it exposes its inflated layout and redraws it from a device and
 * that device's properties.
 */
package com.mimemex.devicelib.card.inter;

import android.view.View;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.bean.DeviceProp;

/**
 * CardWidget接口
 * <p>
 * 卡片的具体操作控件接口，对外暴露 getView来获取卡片布局和 setProp接口来更新卡片的数据
 */
public interface ICardWidget {
    View getView();

    void setProp(AbstractDevice mDevice, DeviceProp deviceProp);
}
