/*
 * Builds a home-pad card whose middle row holds one widget for each card item of the DeviceCard,
 * created by CardWidgetsFactory in item order. getRealView inflates the layout, adds the widgets
 * to ll_center and keeps them in cardWidgets in the same order. initView first runs the base class
 * setup and then hands the device and its properties to every widget. getView must therefore have
 * run first, or the list is still empty.
 */
package com.mimemex.devicelib.card.holder.homepad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.bean.DeviceCard;
import com.mimemex.devicelib.bean.DeviceProp;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.builder.inter.TagViewInterface;
import com.mimemex.devicelib.card.CardWidgetsFactory;
import com.mimemex.devicelib.card.inter.ICardWidget;
import com.mimemex.devicelib.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备名+设备状态1~2个+设备操作面板(或无)+设备在线状态
 */
public class Card024HomePadHolder extends BaseCardHomePadHolder {
    DeviceCard mDeviceCard;
    List<ICardWidget> cardWidgets;

    public Card024HomePadHolder(DeviceCard deviceCard) {
        mDeviceCard = deviceCard;
        cardWidgets = new ArrayList<>();
    }

    private int getLayoutId() {
        return R.layout.card_0_2_4_pad;
    }

    @Override
    public View getRealView(Context context, ViewGroup parent, TagViewInterface.IMoreOperaListener iMoreOperaListener) {
        View view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        LinearLayout llCenter = view.findViewById(R.id.ll_center);
        int count = mDeviceCard.getCards().getCard_items().size();
        for (int i = 0; i < count; i++) {
            // A card item whose type the factory cannot build aborts the whole card with a
            // RuntimeException.
            ICardWidget iCardWidget = CardWidgetsFactory.createWidget(context, mDeviceCard.getCards().getCard_items().get(i), mDeviceCard);
            if (iCardWidget == null) {
                throw new RuntimeException("unfound cardtype");
            }
            LinearLayout.LayoutParams attrs = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The first widget gets no left margin. Later widgets get dp_35 on VIOFACE devices or
            // when there are at most two items, and margin_mode otherwise. For example, with three
            // items on another device type, the second and third widgets both get margin_mode.
            if (i > 0) {
                if (Constants.mDeviceType == DeviceType.VIOFACE) {
                    attrs.leftMargin = (int) context.getResources().getDimension(R.dimen.dp_35);
                } else {
                    attrs.leftMargin = (int) context.getResources().getDimension(count > 2 ? R.dimen.margin_mode : R.dimen.dp_35);
                }
            }
            llCenter.addView(iCardWidget.getView(), attrs);
            cardWidgets.add(iCardWidget);
        }
        return view;
    }

    @Override
    public void initView(AbstractDevice device, DeviceProp prop) {
        super.initView(device, prop);
        for (ICardWidget iCardWidget : cardWidgets) {
            iCardWidget.setProp(device, prop);
        }
    }
}
