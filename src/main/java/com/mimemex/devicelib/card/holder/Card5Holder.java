/*
 * Builds a card that stacks one widget per card item vertically in ll_center. Each widget comes
 * from CardWidgetsFactory with the same true flag that Card3Holder passes, and VIOFACE builds get
 * their own layout.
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
 * CardNum 5
 */

public class Card5Holder extends BaseCardHolder {

    public Card5Holder(DeviceCard deviceCard) {
        super(deviceCard);
    }

    @Override
    protected int getLayoutId() {
        if (Constants.mDeviceType == DeviceType.VIOFACE) {
            return R.layout.card_5_v;
        } else {
            return R.layout.card_5;
        }
    }

    @Override
    protected void getViewInit(View view, TagViewInterface.IMoreOperaListener moreOperaListener) {
        LinearLayout ll_center = view.findViewById(R.id.ll_center);
        int size = mDeviceCard.getCards().getCard_items().size();
        for (int i = 0; i < size; i++) {
            final DeviceCard.Cards.CardItems cardItem = mDeviceCard.getCards().getCard_items().get(i);
            ICardWidget widget = CardWidgetsFactory.createWidget(mContext, cardItem, mDeviceCard, true);
            if (widget == null) {
                // An item without a matching widget type aborts the card instead of leaving a gap
                // in the stack.
                throw new RuntimeException("unfound cardtype");
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Items stack vertically, so every item after the first gets a dp_16 top margin, the
            // same on every device type.
            if (i > 0) {
                params.topMargin = (int) mContext.getResources().getDimension(R.dimen.dp_16);
            }
            ll_center.addView(widget.getView(), params);
            // Added so that initView can forward props to this widget in stacking order.
            cardWidgets.add(widget);
        }
    }

}
