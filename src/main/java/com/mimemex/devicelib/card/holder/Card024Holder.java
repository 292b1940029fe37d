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
 * CardNum 0 & CardModeType 2 & CardModeType 4
 */

public class Card024Holder extends BaseCardHolder {

    public Card024Holder(DeviceCard deviceCard) {
        super(deviceCard);
    }

    @Override
    protected int getLayoutId() {
        if (Constants.mDeviceType == DeviceType.VIOFACE) {
            return R.layout.card_0_2_4_v;
        } else {
            return R.layout.card_0_2_4;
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
                // An item with no matching widget aborts building the whole card instead of
                // leaving a gap in the row.
                throw new RuntimeException("unfound cardtype");
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only widgets after the first get a left margin. On VIOFACE it is always dp_35.
            // Elsewhere, three or more items use margin_mode: with three items the second and
            // third get margin_mode, while with two items the second gets dp_35.
            if (i > 0) {
                if (Constants.mDeviceType == DeviceType.VIOFACE) {
                    params.leftMargin = (int) mContext.getResources().getDimension(R.dimen.dp_35);
                } else {
                    params.leftMargin = (int) mContext.getResources().getDimension(size > 2 ? R.dimen.margin_mode : R
                            .dimen.dp_35);
                }
            }
            ll_center.addView(widget.getView(), params);
            // Registered here so that BaseCardHolder.initView forwards each later prop to this
            // widget.
            cardWidgets.add(widget);
        }
    }

}
