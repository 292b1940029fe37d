/*
 * Builds a home-pad card from the card_1_pad layout with one widget per DeviceCard item, laid out
 * side by side in ll_center in item order. The widgets are also kept in cardWidgets during
 * getRealView. initView runs the base class setup first and then passes the device and properties
 * to each stored widget, so getView has to come first.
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
public class Card1HomePadHolder extends BaseCardHomePadHolder {
    DeviceCard mDeviceCard;
    List<ICardWidget> cardWidgets;

    public Card1HomePadHolder(DeviceCard deviceCard) {
        mDeviceCard = deviceCard;
        cardWidgets = new ArrayList<>();
    }

    private int getLayoutId() {
        return R.layout.card_1_pad;
    }

    @Override
    public View getRealView(Context context, ViewGroup parent, TagViewInterface.IMoreOperaListener iMoreOperaListener) {
        View view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        LinearLayout llCenter = view.findViewById(R.id.ll_center);
        int count = mDeviceCard.getCards().getCard_items().size();
        for (int i = 0; i < count; i++) {
            // If the factory returns null for an item, the card is not built and a
            // RuntimeException is thrown instead.
            ICardWidget iCardWidget = CardWidgetsFactory.createWidget(context, mDeviceCard.getCards().getCard_items().get(i), mDeviceCard);
            if (iCardWidget == null) {
                throw new RuntimeException("unfound cardtype");
            }
            LinearLayout.LayoutParams attrs = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only the widgets after the first are spaced. VIOFACE devices always use dp_35. Other
            // devices use dp_35 for two items and margin_mode once there are three or more, for
            // example for both the second and third of three items.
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
