/*
 * Builds a home-pad card that can separate a power switch from the other controls. getRealView
 * treats a first card item of type 1 as the power switch and shows it in ll_power. It puts the
 * next item into ll_center and the rest into the ll_center_horizontal row. initView refreshes the
 * power icon from the properties and the device's online state, then passes both to every widget.
 * A tap on the power icon sends the current power operation through DeviceCentre and shows that
 * operation's selected image until a later refresh.
 */
package com.mimemex.devicelib.card.holder.homepad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.bean.DeviceCard;
import com.mimemex.devicelib.bean.DeviceProp;
import com.mimemex.devicelib.bean.RPCParams;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.builder.inter.TagViewInterface;
import com.mimemex.devicelib.card.CardWidgetsFactory;
import com.mimemex.devicelib.card.inter.ICardWidget;
import com.mimemex.devicelib.card.utils.PropUtils;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.utils.AnimationUtils;
import com.mimemex.devicelib.utils.Constants;
import com.mimemex.devicelib.utils.SelectorUtils;
import com.mimemex.devicelib.utils.VLog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备名 设备状态 多个控制组件(可有或无) 开关与其他按钮分开 位于不同行 设备在线状态
 */
public class Card3HomePadHolder extends BaseCardHomePadHolder {
    DeviceCard mDeviceCard;
    ImageView ivPower;
    DeviceCard.Cards.CardItems mPowerCarditems;
    /**
     * Holds the operation that matches the latest properties. initView sets it and clickPower
     * sends it. It is null when initView found no match, which makes a power tap do nothing.
     */
    DeviceCard.Cards.CardItems.Operation currPowerOpera;
    LinearLayout llPower;
    List<ICardWidget> cardWidgets;

    public Card3HomePadHolder(DeviceCard deviceCard) {
        mDeviceCard = deviceCard;
        cardWidgets = new ArrayList<>();
    }

    private int getLayoutId() {
        return R.layout.card_3_pad;
    }

    @Override
    public View getRealView(Context context, ViewGroup parent, TagViewInterface.IMoreOperaListener iMoreOperaListener) {
        View view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        LinearLayout llCenter = view.findViewById(R.id.ll_center);
        LinearLayout llCenter2 = view.findViewById(R.id.ll_center_horizontal);
        ivPower = view.findViewById(R.id.iv_power);
        llPower = view.findViewById(R.id.ll_power);
        // The power area and the second row both stay hidden unless the loop below gives them
        // content.
        llPower.setVisibility(View.GONE);
        llCenter2.setVisibility(View.GONE);
        int count = mDeviceCard.getCards().getCard_items().size();
        // 1 when the first item is the power switch, otherwise 0
        int powerOffset = 0;
        for (int i = 0; i < count; i++) {
            DeviceCard.Cards.CardItems items = mDeviceCard.getCards().getCard_items().get(i);
            // Only index 0 can become the power switch. A type-1 item anywhere else is built as an
            // ordinary widget.
            if (items.getCardType() == 1 && i == 0) {
                //第一个是开关
                mPowerCarditems = items;
                llPower.setVisibility(View.VISIBLE);
                ivPower.setOnClickListener(this::clickPower);
                powerOffset = 1;
            } else {
                ICardWidget iCardWidget = CardWidgetsFactory.createWidget(context, items, mDeviceCard, true);
                if (iCardWidget == null) {
                    throw new RuntimeException("unfound cardtype");
                }
                LinearLayout.LayoutParams attrs = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Trace for the items [switch, A, B, C]: A (i=1) goes to index 0 of ll_center, B
                // (i=2) opens the second row without a margin, and C (i=3) gets a left margin.
                // Without a switch, the item at index 0 takes the ll_center place.
                if (i > powerOffset) {
                    if (i > powerOffset + 1) {
                        if (Constants.mDeviceType == DeviceType.VIOFACE) {
                            attrs.leftMargin = (int) context.getResources().getDimension(R.dimen.dp_35);
                        } else {
                            // This count leaves out the switch but includes the item in ll_center.
                            // So margin_mode is used only when the second row holds three or more
                            // widgets.
                            attrs.leftMargin = (int) context.getResources().getDimension((count - powerOffset) > 3 ? R.dimen.margin_mode : R.dimen.dp_35);
                        }
                        VLog.e(TAG, "leftMargin--->" + attrs.leftMargin);
                    }
                    llCenter2.setVisibility(View.VISIBLE);
                    llCenter2.addView(iCardWidget.getView(), attrs);
                } else {
                    llCenter.addView(iCardWidget.getView(), 0, attrs);
                }
                cardWidgets.add(iCardWidget);
            }

        }
        return view;
    }

    @Override
    public void initView(AbstractDevice device, DeviceProp prop) {
        super.initView(device, prop);
        // Without properties, the power icon shows its unusable image, and its enabled state and
        // alpha are left as they were.
        if (prop != null) {
            if (mPowerCarditems != null) {//开关可获取时
                currPowerOpera = PropUtils.getOperaInCardItemByProp(prop, mPowerCarditems);
                if (currPowerOpera == null) {
                    SelectorUtils.loadImage(mContext, ivPower, "title_btn_power_unable");//图标为不可用状态
                } else {
                    SelectorUtils.loadImage(mContext, ivPower, currPowerOpera.getButton_image().getNormal());
                }
            }

            // An offline device gets a disabled, faded power button, so it cannot be tapped.
            if (device.isOnline()) {
                ivPower.setEnabled(true);
                ivPower.setAlpha(1f);
            } else {
                ivPower.setEnabled(false);
                ivPower.setAlpha(Constants.ALPHA_OFFLINE);
            }
        } else {
            SelectorUtils.loadImage(mContext, ivPower, "title_btn_power_unable");//图标为不可用状态
        }
        for (ICardWidget iCardWidget : cardWidgets) {
            iCardWidget.setProp(device, prop);
        }
    }

    /**
     * Collects the subscriptions of the power requests made by clickPower.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private void clickPower(View view) {
        VLog.d(TAG, "click power");
        // Nothing happens while no operation matches the properties, so a card whose power state
        // is unknown ignores taps.
        if (currPowerOpera != null) {
            AnimationUtils.showScaleAnimation(view);
            // The selected image is shown at once. The normal image comes back on the next
            // initView, or when the request fails.
            final DeviceCard.Cards.CardItems.Operation opera = currPowerOpera;
            SelectorUtils.loadImage(mContext, ivPower, opera.getButton_image().getSelected());
            // The result is ignored. On error the normal image is restored; otherwise the
            // displayed state changes only on a later initView.
            Disposable rpc = DeviceCentre.getInstance()
                    .setDeviceProp(mDevice, new RPCParams(currPowerOpera, mDevice.getDeviceId(), currPowerOpera.getParam()))
                    .subscribe(rpcResult -> {

                    }, throwable -> {
                        VLog.e(TAG, throwable.getMessage());
                        // The restore is posted to the power view so that the image load runs on
                        // its UI thread, whatever thread delivers the error. It uses the captured
                        // operation, so a later initView that changes currPowerOpera does not
                        // change which image comes back.
                        ivPower.post(() -> SelectorUtils.loadImage(mContext, ivPower, opera.getButton_image().getNormal()));
                    });
            mCompositeDisposable.add(rpc);
        }
    }
}
