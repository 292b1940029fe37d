/*
 * Contract for a card holder: it creates the card view inside a parent with a listener for extra
 * operations, and fills that view from a device and its properties.
 */
package com.mimemex.devicelib.card.inter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.bean.DeviceProp;
import com.mimemex.devicelib.builder.inter.TagViewInterface;

/**
 * CardHolder的接口.
 * <p>
 * 根据卡片的类型创建view, 并且监听并处理卡片的更多操作
 */
public interface ICardHolder {

    View getView(Context context, ViewGroup parent, TagViewInterface.IMoreOperaListener mMoreOperaListener);

    void initView(AbstractDevice device, DeviceProp deviceProp);

}
