/*
 * Renders a one-button card for a device and sends that button's RPC when the button is tapped.
 * setProp picks the card operation that matches the latest device prop and sets the icon, label,
 * color and enabled state from it. click reads the device and currOperation that setProp stored,
 * so setProp must run with an online prop before a tap can do anything. On a card with two
 * operations, a tap also writes the other operation's value into the cached device prop and passes
 * that cache back through setProp, so the card redraws without waiting for the RPC reply.
 */
package com.mimemex.devicelib.card.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.bean.DeviceCard;
import com.mimemex.devicelib.bean.DeviceProp;
import com.mimemex.devicelib.bean.RPCParams;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.card.utils.LanguageTextUtils;
import com.mimemex.devicelib.card.utils.PropUtils;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.utils.AnimationUtils;
import com.mimemex.devicelib.utils.Constants;
import com.mimemex.devicelib.utils.SelectorUtils;
import com.mimemex.devicelib.utils.VLog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class SwitchWidget extends BaseCardWidget {
    /**
     * Built from the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = this.getClass().getSimpleName();
    private TextView tvName;
    private ImageView ivIcon;

    AbstractDevice mDevice;
    /**
     * Operation chosen by the last online setProp. click sends it and compares it by identity with
     * the card's operations.
     */
    DeviceCard.Cards.CardItems.Operation currOperation;
    /**
     * Collects each RPC subscription that click starts.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public SwitchWidget(Context context, DeviceCard.Cards.CardItems cardItems, DeviceCard.Props props) {
        super(context, cardItems, props);
        tvName = mView.findViewById(R.id.tv_name);
        ivIcon = mView.findViewById(R.id.iv_icon);
        // On TV the tap target is the tv_icon view rather than the icon image. In both cases click
        // receives the tapped view and runs its scale animation on it.
        if (Constants.mDeviceType == DeviceType.TV) {
            mView.findViewById(R.id.tv_icon).setOnClickListener(v -> {
                click(v);
            });
        } else {
            ivIcon.setOnClickListener(v -> {
                click(v);
            });
        }
    }

    @Override
    public void setProp(AbstractDevice mDevice, DeviceProp prop) {
        this.mDevice = mDevice;
        // With no data or an offline device, the card falls back to the first operation's name and
        // disabled image. It returns before currOperation is updated, and the disabled icon makes
        // a click do nothing.
        if (prop == null || !prop.isOnline()) {
            mView.setEnabled(false);
            ivIcon.setEnabled(false);
            //设置提示文本
            PropUtils.setEmptyText(tvName);
            // The card items must hold at least one operation, because an empty list throws here.
            String buttonName = LanguageTextUtils.getText(mCardItems.getOperation().get(0).getButton_name());
            if (TextUtils.isEmpty(buttonName))
                tvName.setVisibility(View.GONE);
            else {
                tvName.setVisibility(View.VISIBLE);
                tvName.setText(buttonName);
            }
            tvName.setTextColor(ContextCompat.getColor(mContext, Constants.mDeviceType == DeviceType.HOMEPAD ? R.color.white_60_transparent : R.color.gray_offline));
            SelectorUtils.loadImage(mContext, ivIcon, mCardItems.getOperation().get(0).getButton_image().getUnable());
            return;
        }
        // When no operation matches, currOperation becomes null and the view keeps its previous
        // look. Clicks are then ignored until a later prop matches.
        currOperation = PropUtils.getOperaInCardItemByProp(prop, mCardItems);
        if (currOperation == null)
            return;
        // The enabled state is kept on the icon and click checks it, so an operation drawn as
        // disabled cannot be sent.
        if (PropUtils.isEnable(prop, currOperation)) {
            ivIcon.setEnabled(true);
            tvName.setTextColor(ContextCompat.getColor(mContext, Constants.mDeviceType == DeviceType.HOMEPAD ? R.color.white_60_transparent : R.color.text_black));
            SelectorUtils.loadImage(mContext, ivIcon, currOperation.getButton_image().getNormal());
        } else {
            ivIcon.setEnabled(false);
            tvName.setTextColor(ContextCompat.getColor(mContext, Constants.mDeviceType == DeviceType.HOMEPAD ? R.color.white_60_transparent : R.color.gray_offline));
            SelectorUtils.loadImage(mContext, ivIcon, currOperation.getButton_image().getUnable());
        }
        String buttonName = LanguageTextUtils.getText(currOperation.getButton_name());
        if (TextUtils.isEmpty(buttonName))
            tvName.setVisibility(View.GONE);
        else {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(buttonName);
        }
        // On TV, focusability follows the icon's enabled state, so a disabled button cannot take
        // focus.
        if (Constants.mDeviceType == DeviceType.TV) {
            mView.findViewById(R.id.tv_icon).setFocusable(ivIcon.isEnabled());
        }
    }

    @Override
    int getLayoutId() {
        // HOMEPAD and TV each get their own layout, and every other device type uses the default
        // card layout.
        return Constants.mDeviceType == DeviceType.HOMEPAD ? R.layout.item_card_card_1_pad : Constants.mDeviceType == DeviceType.TV ? R.layout.item_card_card_1_tv : R.layout.item_card_card_1;
    }

    //点击卡片，根据按钮状态执行操作
    //如果只有一条Operation，直接发送这条Operation对应的payload
    //如果有两条operation，先把缓存属性中prop_key对应的值切换为另一条operation的值
    private void click(View v) {
        if (currOperation == null)
            return;
        if (!ivIcon.isEnabled())
            return;
        AnimationUtils.showScaleAnimation(v);
        // Stays null unless the card has exactly two operations, and in that case the redraw at
        // the end is skipped.
        DeviceProp deviceProp = null;
        if (mCardItems.getOperation().size() == 2) {
            //有两个操作开关
            deviceProp = DeviceCentre.getInstance().getCacheDeviceProp(mDevice);
            // This is an identity comparison. If currOperation is the first operation, the cache
            // receives the second operation's prop_value; otherwise it receives the first's. For
            // example, with operations on and off and currOperation on, the cached key becomes
            // off's value.
            if (mCardItems.getOperation().get(0) == currOperation) {
                deviceProp.getPropMap().put(PropUtils.getPropKey(mCardItems.getProp_key()), mCardItems.getOperation().get(1).getProp_value());
            } else {
                deviceProp.getPropMap().put(PropUtils.getPropKey(mCardItems.getProp_key()), mCardItems.getOperation().get(0).getProp_value());
            }
        }
        Disposable disposable;
        // Built from currOperation as it stood before the cache edit above, so the request matches
        // the button that was tapped.
        RPCParams bean = new RPCParams(currOperation, mDevice.getDeviceId(), currOperation.getParam());
        disposable = DeviceCentre.getInstance()
                .setDeviceProp(mDevice, bean)
                .subscribe(rpcResult -> {
                }, throwable -> VLog.e(TAG, throwable.getMessage()));
        mCompositeDisposable.add(disposable);
        if (deviceProp != null) {
            // Redraws from the edited cache, so setProp picks the operation for the new cached
            // value before the next tap.
            setProp(mDevice, deviceProp);
        }
    }
}
