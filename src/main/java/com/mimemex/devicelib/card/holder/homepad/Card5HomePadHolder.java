/*
 * Builds a home-pad card whose card items are stacked vertically in ll_center, one widget per item
 * from CardWidgetsFactory in item order. getRealView must run before initView. initView first lets
 * the base class set the title, icon and images, then forwards the device and properties to the
 * widgets collected in getRealView.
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
import com.mimemex.devicelib.builder.inter.TagViewInterface;
import com.mimemex.devicelib.card.CardWidgetsFactory;
import com.mimemex.devicelib.card.inter.ICardWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备名 设备状态 多个控制组件(可有或无) 纵向排列 设备在线状态
 */
public class Card5HomePadHolder extends BaseCardHomePadHolder {
    /**
     * Hides the inherited TAG with a field that has the same simple-name value.
     */
    private final String TAG = getClass().getSimpleName();
    DeviceCard mDeviceCard;
    List<ICardWidget> cardWidgets;

    public Card5HomePadHolder(DeviceCard deviceCard) {
        mDeviceCard = deviceCard;
        cardWidgets = new ArrayList<>();
    }

    private int getLayoutId() {
        return R.layout.card_5_pad;
    }

    @Override
    public View getRealView(Context context, ViewGroup parent, TagViewInterface.IMoreOperaListener iMoreOperaListener) {
        View view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        LinearLayout llCenter = view.findViewById(R.id.ll_center);
        int count = mDeviceCard.getCards().getCard_items().size();
        for (int i = 0; i < count; i++) {
            ICardWidget iCardWidget = CardWidgetsFactory.createWidget(context, mDeviceCard.getCards().getCard_items().get(i), mDeviceCard, true);
            // An item type that the factory cannot build stops the card from being created.
            if (iCardWidget == null) {
                throw new RuntimeException("unfound cardtype");
            }
            LinearLayout.LayoutParams attrs = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every widget after the first gets a dp_16 top gap and the first sits flush, so three
            // items get two gaps.
            if (i > 0) {
                attrs.topMargin = (int) context.getResources().getDimension(R.dimen.dp_16);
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
