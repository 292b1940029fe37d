/*
 * Builds a card whose first item, if it has card type 1, becomes a power toggle on the header icon
 * (or on tv_power in TV builds) instead of a widget. The remaining items become widgets split
 * between ll_center and the horizontal row ll_center_horizontal. initView picks the current power
 * operation from the prop and sets the icon image and enabled state. clickPower sends that
 * operation through DeviceCentre and, for two-operation items, flips the cached prop and the icon
 * at once. currPowerOpera is the state shared by initView, clickPower and the request's error
 * callback.
 */
package com.mimemex.devicelib.card.holder;

import android.view.View;
import android.view.ViewGroup;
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
import com.mimemex.devicelib.retrofit.schedules.SchedulerProvider;
import com.mimemex.devicelib.utils.AnimationUtils;
import com.mimemex.devicelib.utils.Constants;
import com.mimemex.devicelib.utils.SelectorUtils;
import com.mimemex.devicelib.utils.VLog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class Card3Holder extends BaseCardHolder {

    /**
     * Set only when item 0 has card type 1; otherwise it stays null and initView skips the power
     * image lookup.
     */
    DeviceCard.Cards.CardItems mPowerCarditems;

    /**
     * Null until initView finds an operation matching the prop; clickPower does nothing while it
     * is null.
     */
    DeviceCard.Cards.CardItems.Operation currPowerOpera;
    View tvPower;

    /**
     * Collects the power-request subscriptions made in clickPower.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public Card3Holder(DeviceCard deviceCard) {
        super(deviceCard);
    }

    @Override
    protected int getLayoutId() {
        if (Constants.mDeviceType == DeviceType.TV) {
            return R.layout.card_3_tv;
        } else if (Constants.mDeviceType == DeviceType.VIOFACE) {
            return R.layout.card_3_v;
        } else {
            return R.layout.card_3;
        }
    }

    @Override
    protected void getViewInit(View view, TagViewInterface.IMoreOperaListener moreOperaListener) {
        LinearLayout llCenter = view.findViewById(R.id.ll_center);
        LinearLayout llCenterH = view.findViewById(R.id.ll_center_horizontal);
        // The power controls and the horizontal row start hidden and are shown only when an item
        // needs them. This also sets the ivPower visibility that BaseCardHolder.initView reads to
        // choose the title width.
        ivPower.setVisibility(View.GONE);
        if (Constants.mDeviceType == DeviceType.TV) {
            tvPower = view.findViewById(R.id.tv_power);
            tvPower.setVisibility(View.GONE);
        }
        llCenterH.setVisibility(View.GONE);
        boolean isPower = false;
        int size = mDeviceCard.getCards().getCard_items().size();
        for (int i = 0; i < size; i++) {
            final DeviceCard.Cards.CardItems cardItem = mDeviceCard.getCards().getCard_items().get(i);
            if (cardItem.getCardType() == 1 && i == 0) {//开关
                mPowerCarditems = cardItem;
                isPower = true;
                ivPower.setVisibility(View.VISIBLE);
                // TV builds put the click on tv_power; other builds put it on the icon itself.
                if (Constants.mDeviceType == DeviceType.TV) {
                    tvPower.setVisibility(View.VISIBLE);
                    tvPower.setOnClickListener(this::clickPower);
                } else {
                    ivPower.setOnClickListener(this::clickPower);
                }
                continue;
            }
            ICardWidget widget = CardWidgetsFactory.createWidget(mContext, cardItem, mDeviceCard, true);
            if (widget == null) {
                throw new RuntimeException("unfound cardtype");
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The offset skips the power item. The first widget item is inserted at index 0 of
            // ll_center, and later ones go to the horizontal row, where only the second and later
            // entries get a left margin. For example, with power plus four items (size 5): item 1
            // goes to ll_center, item 2 goes to the row without a margin, and items 3 and 4 get
            // margin_mode (non-VIOFACE), since 5 - 1 > 3.
            if (i > (isPower ? 1 : 0)) {
                if (i > (isPower ? 1 : 0) + 1) {
                    if (Constants.mDeviceType == DeviceType.VIOFACE) {
                        params.leftMargin = (int) mContext.getResources().getDimension(R.dimen.dp_35);
                    } else {
                        params.leftMargin = (int) mContext.getResources().getDimension(size - (isPower ? 1 : 0) > 3 ?
                                R.dimen.margin_mode : R.dimen.dp_35);
                    }
                    VLog.e(TAG, "leftMargin--->" + params.leftMargin);
                }
                llCenterH.setVisibility(View.VISIBLE);
                llCenterH.addView(widget.getView(), params);
            } else {
                llCenter.addView(widget.getView(), 0, params);
            }
            cardWidgets.add(widget);
        }
    }

    @Override
    public void initView(AbstractDevice abstractDevice, DeviceProp p) {
        super.initView(abstractDevice, p);
        // With no prop, the icon shows the unusable image, and its enabled state and alpha stay as
        // they were.
        if (p != null) {
            //power按钮
            if (mPowerCarditems != null) {
                currPowerOpera = PropUtils.getOperaInCardItemByProp(p, mPowerCarditems);
                // No operation matches the current prop value, so the unusable image is shown and
                // later clicks are ignored while currPowerOpera is null.
                if (currPowerOpera == null) {
                    SelectorUtils.loadImage(mContext, ivPower, "title_btn_power_unable");
                } else {
                    SelectorUtils.loadImage(mContext, ivPower, currPowerOpera.getButton_image().getNormal());
                }
            }

            // 设备在线才能操作
            if (abstractDevice.isOnline()) {
                ivPower.setEnabled(true);
                ivPower.setAlpha(1.0f);
            } else {
                ivPower.setEnabled(false);
                ivPower.setAlpha(Constants.ALPHA_OFFLINE);
            }
        } else {
            SelectorUtils.loadImage(mContext, ivPower, "title_btn_power_unable");
        }
        // tvPower mirrors ivPower's enabled state, which changes only when a prop was given.
        if (Constants.mDeviceType == DeviceType.TV) {
            tvPower.setEnabled(ivPower.isEnabled());
        }
    }

    /**
     * 电源按键更新
     *
     * @param v View
     */
    private void clickPower(View v) {
        VLog.d(TAG, "click power");
        // Ignores taps until initView has matched an operation.
        if (currPowerOpera != null) {
            AnimationUtils.showScaleAnimation(v);
            DeviceProp propModel = null;
            // Only a two-operation item is flipped locally: the cached prop's value is switched to
            // the other operation's value, so if operation 0 is current, operation 1's value is
            // written. With any other count, only the request is sent and the icon waits for the
            // next initView.
            if (mPowerCarditems.getOperation().size() == 2) {
                propModel = DeviceCentre.getInstance().getCacheDeviceProp(mDevice);
                if (mPowerCarditems.getOperation().get(0) == currPowerOpera) {
                    propModel.getPropMap().put(PropUtils.getPropKey(mPowerCarditems.getProp_key()), mPowerCarditems
                            .getOperation().get(1).getProp_value());
                } else {
                    propModel.getPropMap().put(PropUtils.getPropKey(mPowerCarditems.getProp_key()), mPowerCarditems
                            .getOperation().get(0).getProp_value());
                }
            }
            // The request is built from the operation shown when tapped, before currPowerOpera is
            // reassigned below. The result is ignored, and on error the cached prop and icon go back.
            final DeviceCard.Cards.CardItems.Operation tappedOpera = currPowerOpera;
            final DeviceProp flippedProp = propModel;
            Disposable subscribe = DeviceCentre.getInstance().setDeviceProp(mDevice, new RPCParams(currPowerOpera,
                    mDevice.getDeviceId(), currPowerOpera.getParam()))
                    .compose(SchedulerProvider.applySchedulers())
                    .subscribe(result -> {
                            },
                            e -> {
                                VLog.e(TAG, e.getMessage());
                                if (flippedProp != null) {
                                    flippedProp.getPropMap().put(PropUtils.getPropKey(mPowerCarditems.getProp_key()),
                                            tappedOpera.getProp_value());
                                    currPowerOpera = tappedOpera;
                                    SelectorUtils.loadImage(mContext, ivPower, tappedOpera.getButton_image().getNormal());
                                }
                            });
            mCompositeDisposable.add(subscribe);
            // Runs right after subscribing, not on success, so currPowerOpera and the icon reflect
            // the flipped cached value at once; the error callback above puts both back.
            if (propModel != null) {
                currPowerOpera = PropUtils.getOperaInCardItemByProp(propModel, mPowerCarditems);
                SelectorUtils.loadImage(mContext, ivPower, currPowerOpera.getButton_image().getNormal());
            }
        }
    }

}
