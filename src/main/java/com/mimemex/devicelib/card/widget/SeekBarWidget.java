/*
 * Drives a horizontal seek bar for one numeric prop, mapping the card's param range onto a 0–100
 * progress scale. setProp reads the prop's value, either directly or through the card's JS code,
 * places the thumb, and enables the bar only when the device is online and the first operation
 * allows it. Only when the user releases the thumb is the progress converted back into the param
 * range and sent through DeviceCentre. setCmdPorgress follows the same parameter rules as
 * SeekBar101Widget, but does not divide by a ratio.
 */
package com.mimemex.devicelib.card.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.bean.DeviceCard;
import com.mimemex.devicelib.bean.DeviceProp;
import com.mimemex.devicelib.bean.RPCParams;
import com.mimemex.devicelib.card.utils.LanguageTextUtils;
import com.mimemex.devicelib.card.utils.ParamsUtils;
import com.mimemex.devicelib.card.utils.PropUtils;
import com.mimemex.devicelib.manager.DeviceCardManager;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.manager.JSExecuteManager;
import com.mimemex.devicelib.utils.Constants;
import com.mimemex.devicelib.utils.SelectorUtils;
import com.mimemex.devicelib.utils.VLog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SeekBarWidget extends BaseCardWidget {

    private final String TAG = getClass().getSimpleName();

    private SeekBar sbValue;

    private final String marginText = "      ";

    private final int MAX_PROGRESS = 100;//进度条最大值
    /**
     * Progress units per unit of the param, set in the constructor from the card's range.
     */
    private float perProgress = 1;//每一格对应的的进度条刻度的个数
    private Float currValue;

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private AbstractDevice mDevice;

    public SeekBarWidget(Context context, DeviceCard.Cards.CardItems cardItems, DeviceCard.Props props) {
        super(context, cardItems, props);
        this.sbValue = mView.findViewById(R.id.sb_value);
        ImageView ivIcon = mView.findViewById(R.id.iv_icon);
        sbValue.setMax(MAX_PROGRESS);
        // For example, a range of 0 to 200 gives 100 / 200 = 0.5, so the value 100 maps to
        // progress 50.
        perProgress = (float) MAX_PROGRESS / (cardItems.getParam_range().getMax() - cardItems.getParam_range().getMin());
        // The icon is loaded only when the card names a small image.
        if (!TextUtils.isEmpty(cardItems.getSmall_image())) {
            SelectorUtils.loadImage(context, ivIcon, cardItems.getSmall_image());
        }
        sbValue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            /**
             * 停止拖动的回调, 发送命令
             * @param seekBar
             */
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Commands go out only here, so dragging sends nothing until release. For example,
                // with range 0 to 200, progress 50 becomes 50 / 0.5 + 0 = 100.
                int progress = seekBar.getProgress();
                int min = (int) mCardItems.getParam_range().getMin();
                float value = progress / perProgress + min;
                setCmdPorgress(value);
            }
        });
    }

    @Override
    public void setProp(AbstractDevice mDevice, DeviceProp deviceProp) {
        this.mDevice = mDevice;
        String value = LanguageTextUtils.getText(mProps.getProp_name()) + marginText;
        if (deviceProp == null) {
            value += "-" + mProps.getProp_unit();
            sbValue.setProgress(0);
            unable();
        } else {
            String propStr = "";
            // With no JS code, the value is read from the props. Otherwise the JS code runs over
            // the prop map as JSON, and its result is used as the value.
            if (TextUtils.isEmpty(mCardItems.getJscode())) {
                propStr = deviceProp.getPropStrByProps(mProps);
            }else{
                propStr = JSExecuteManager.getInstance().executeJavaScript(mCardItems.getJscode(), new JSONObject(deviceProp.getPropMap()));
            }
            // A null value leaves the bar's position and enabled state unchanged.
            if (propStr == null) {
                return;
            }
            value += propStr + mProps.getProp_unit();
            // A non-null value must parse as a float; the thumb is placed at (value - min) ×
            // perProgress.
            currValue = Float.valueOf(propStr);
            sbValue.setProgress((int) ((currValue - mCardItems.getParam_range().getMin()) * perProgress));
            // With no operation the bar stays disabled.
            if (deviceProp.isOnline() && !mCardItems.getOperation().isEmpty() && PropUtils.isEnable(deviceProp, mCardItems.getOperation().get(0))) {
                enable();
            } else {
                unable();
            }
        }
    }

    private void unable() {
        this.sbValue.setEnabled(false);
        this.sbValue.setAlpha(Constants.ALPHA_OFFLINE);
    }

    private void enable() {
        this.sbValue.setEnabled(true);
        this.sbValue.setAlpha(1.0f);
    }

    @Override
    int getLayoutId() {
        return R.layout.item_card_card_5;
    }

    /**
     * Sends the value with the first operation, and does nothing when the card has no operations.
     */
    private void setCmdPorgress(float progress) {
        if (mCardItems.getOperation().size() == 0) {
            return;
        }
        DeviceCard.Cards.CardItems.Operation operation = mCardItems.getOperation().get(0);
        // The value is converted to the card's param type directly, with no ratio applied.
        Object param = ParamsUtils.parseParamType(mCardItems.getParam_type(), progress + "");
        List<Object> paramList = new ArrayList<>();
        // For spec-card models, the first param is parsed as a JSON object and its "value" key is
        // set to the new value. A missing or unparsable param leaves the list empty, and the call
        // is still sent.
        if (DeviceCardManager.isSpecCard(mDevice.getDeviceModel())) {
            if (operation.getParam() != null && !operation.getParam().isEmpty()) {
                try {
                    JSONObject opearteJs = new JSONObject(String.valueOf(operation.getParam().get(0)));
                    opearteJs.put("value", param);//特殊处理：写入进度值
                    paramList.add(opearteJs);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // For other models, the operation's params come first and the value is appended last.
            if (operation.getParam() != null) {
                paramList.addAll(operation.getParam());
            }
            paramList.add(param);
        }
        // The reply is ignored, and errors are only logged.
        Disposable subscribe = DeviceCentre.getInstance().setDeviceProp(mDevice, new RPCParams(operation, mDevice.getDeviceId(), paramList))
                .subscribe(rpcResult -> {

                }, throwable -> VLog.e(TAG, throwable.getMessage()));
        mCompositeDisposable.add(subscribe);
    }
}
