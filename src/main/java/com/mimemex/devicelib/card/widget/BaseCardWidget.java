/*
 * Shared base for card controls: the constructor inflates the subclass's layout and stores the
 * context, card item and property schema that subclasses read when drawing.
 */
package com.mimemex.devicelib.card.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mimemex.devicelib.bean.DeviceCard;
import com.mimemex.devicelib.card.inter.ICardWidget;

/**
 * CardWidget的基类，所有指令的操作者
 */
public abstract class BaseCardWidget implements ICardWidget {
    protected final String TAG = getClass().getSimpleName();
    //UI们
    protected View mView;
    protected Context mContext;

    //数据们
    protected DeviceCard.Props mProps;
    protected DeviceCard.Cards.CardItems mCardItems;

    public BaseCardWidget(Context context, DeviceCard.Cards.CardItems cardItems, DeviceCard.Props props) {
        mContext = context;
        // getLayoutId() runs here, before subclass field initialisers, so it may only read static
        // state; the view is inflated with no parent.
        mView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        mProps = props;
        mCardItems = cardItems;
    }

    /**
     * 卡片布局的id
     *
     * @return
     */
    abstract int getLayoutId();


    @Override
    public View getView() {
        return mView;
    }
}
