/*
 * Builds a card that lays out one widget per card item in a row inside ll_center, with each widget
 * made by CardWidgetsFactory and a VIOFACE or default layout.
 */
package com.mimemex.devicelib.card.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mimemex.devicelib.R;
import com.mimemex.devicelib.bean.DeviceCard;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.builder.inter.TagViewInterface;
import com.mimemex.devicelib.card.CardWidgetsFactory;
import com.mimemex.devicelib.card.inter.ICardWidget;
import com.mimemex.devicelib.utils.Constants;

/**
 * CardNum 1
 */
public class Card1Holder extends BaseCardHolder {

    public Card1Holder(DeviceCard deviceCard) {
        super(deviceCard);
    }

    @Override
    protected int getLayoutId() {
        if (Constants.mDeviceType == DeviceType.VIOFACE) {
            return R.layout.card_1_v;
        } else {
            return R.layout.card_1;
        }
    }

    @Override
    protected void getViewInit(View view, TagViewInterface.IMoreOperaListener moreOperaListener) {
        LinearLayout ll_center = view.findViewById(R.id.ll_center);
        int size = mDeviceCard.getCards().getCard_items().size();
        for (int i = 0; i < size; i++) {
            final DeviceCard.Cards.CardItems cardItem = mDeviceCard.getCards().getCard_items().get(i);
            ICardWidget widget = CardWidgetsFactory.createWidget(mContext, cardItem, mDeviceCard);
            if (widget == null) {
                // A card item that CardWidgetsFactory cannot map stops the card from being built
                // at all.
                throw new RuntimeException("unfound cardtype");
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The first widget sits flush. Each later one gets dp_35 on VIOFACE; elsewhere it gets
            // margin_mode when there are more than two items (three items means margin_mode twice)
            // and dp_35 otherwise.
            if (i > 0) {
                if (Constants.mDeviceType == DeviceType.VIOFACE) {
                    params.leftMargin = (int) mContext.getResources().getDimension(R.dimen.dp_35);
                } else {
                    params.leftMargin = (int) mContext.getResources().getDimension(size > 2 ? R.dimen.margin_mode : R.dimen.dp_35);
                }
            }
            ll_center.addView(widget.getView(), params);
            // Kept so that initView can push device props to this widget.
            cardWidgets.add(widget);
        }
    }
}
