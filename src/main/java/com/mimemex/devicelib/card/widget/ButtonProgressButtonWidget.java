/*
 * Shows a numeric property as a labelled progress bar with minus and plus controls, and sends the
 * new value to the device when either is pressed. setProp recomputes the range, the value and
 * which controls are enabled, and must run before any click, since clicks need the device it
 * stores. A click moves currValue by param_delta within the range, redraws at once through
 * preview(), then converts the value with ParamsUtils and sends it through DeviceCentre, keeping
 * each subscription in one CompositeDisposable.
 */
package com.mimemex.devicelib.card.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.bean.DeviceCard;
import com.mimemex.devicelib.bean.DeviceProp;
import com.mimemex.devicelib.bean.RPCParams;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.card.utils.LanguageTextUtils;
import com.mimemex.devicelib.card.utils.ParamsUtils;
import com.mimemex.devicelib.card.utils.PropUtils;
import com.mimemex.devicelib.manager.DeviceCardManager;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.manager.JSExecuteManager;
import com.mimemex.devicelib.utils.AnimationUtils;
import com.mimemex.devicelib.utils.Constants;
import com.mimemex.devicelib.utils.VLog;
import com.mimemex.devicelib.widget.ColorText;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微米进度条控件
 */
public class ButtonProgressButtonWidget extends BaseCardWidget {

    private final String TAG = getClass().getSimpleName();
    private ColorText tvValue;
    private ProgressBar pbValue;
    private ImageView ivAdd;
    private ImageView ivMinus;
    /**
     * Effective range: the param_range limits, replaced by the max_prop/min_prop values when those
     * properties are present.
     */
    private float maxValue;
    private float minValue;
    private AbstractDevice mDevice;
    /**
     * Last shown value; updated by setProp from the device and by clicks before the device
     * confirms.
     */
    private float currValue;
    /**
     * Label prefix: the localised property name padded with spaces.
     */
    private String valueStr;
    private final String marginText = "   ";
    private final String marginText2 = "      ";
    private final int MAX_PROGRESS = 100;
    /**
     * Progress units per value unit, 100 / (max - min); e.g. range 16..32 gives 6.25.
     */
    private float perProgress = 1;//每单位数值对应的进度
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();


    public ButtonProgressButtonWidget(Context context, DeviceCard.Cards.CardItems cardItems, DeviceCard.Props props) {
        super(context, cardItems, props);
        tvValue = ((ColorText) mView.findViewById(R.id.tv_value));
        pbValue = ((ProgressBar) mView.findViewById(R.id.pb_value));
        ivAdd = ((ImageView) mView.findViewById(R.id.iv_more_opt));
        ivMinus = ((ImageView) mView.findViewById(R.id.iv_minus));
        pbValue.setMax(MAX_PROGRESS);

        // On TV the clicks are bound to tv_add and tv_minus instead of the image views, which stay
        // the source of the enabled state.
        if (Constants.mDeviceType == DeviceType.TV) {
            mView.findViewById(R.id.tv_add).setOnClickListener((v -> clickAdd(v)));
            mView.findViewById(R.id.tv_minus).setOnClickListener((v -> clickMinus(v)));
        } else {
            ivAdd.setOnClickListener((v -> clickAdd(v)));
            ivMinus.setOnClickListener((v -> clickMinus(v)));
        }


        String text = LanguageTextUtils.getText(mProps.getProp_name());
        //名字较短时使用更宽的间距
        if (text.length() <= 3) {
            text += marginText2;
        } else {
            text += marginText;
        }
        this.valueStr = text;
    }

    /**
     * 设置当前值、进度
     *
     * @param mDevice
     * @param deviceProp
     */
    @Override
    public void setProp(AbstractDevice mDevice, DeviceProp deviceProp) {
        this.mDevice = mDevice;
        String valueText;
        // No properties: show "-" with the unit, empty the bar and disable both controls.
        if (deviceProp == null) {
            valueText = valueStr + "-" + mProps.getProp_unit();
            pbValue.setProgress(0);
            unable();
        } else {
            maxValue = mCardItems.getParam_range().getMax();
            minValue = mCardItems.getParam_range().getMin();
            //如果有max_prop 取出其值设置max
            if (!TextUtils.isEmpty(mCardItems.getParam_range().getMax_prop())) {
                String maxText = deviceProp.getPropStr(PropUtils.getPropKey(mCardItems.getParam_range().getMax_prop()));
                if (!TextUtils.isEmpty(maxText)) {
                    maxValue = Float.parseFloat(maxText);
                }
            }
            //如果有min_prop 取出其值设置min
            if (!TextUtils.isEmpty(mCardItems.getParam_range().getMin_prop())) {
                String minText = deviceProp.getPropStr(PropUtils.getPropKey(mCardItems.getParam_range().getMin_prop()));
                if (!TextUtils.isEmpty(minText)) {
                    minValue = Float.parseFloat(minText);
                }
            }
            //根据范围算出每单位数值对应的进度
            perProgress = MAX_PROGRESS / (maxValue - minValue);

            String valueTextTemp;

            // Without jscode the value comes from the property named by mProps; otherwise the
            // script runs over all properties and its output is the value.
            if (TextUtils.isEmpty(mCardItems.getJscode())) {
                valueTextTemp = deviceProp.getPropStrByProps(mProps);
            } else {
                valueTextTemp = JSExecuteManager.getInstance().executeJavaScript(mCardItems.getJscode(), new JSONObject(deviceProp.getPropMap()));
            }

            // No value: return before any redraw, so the bar, text and buttons keep their previous
            // state.
            if (valueTextTemp == null) {
                return;
            }
            valueText = valueStr + valueTextTemp + mProps.getProp_unit();
            // The value must be numeric; Float.valueOf throws on anything else.
            currValue = Float.valueOf(valueTextTemp);

            // E.g. range 16..32 and value 20 give (int)(6.25 * 4) = 25.
            pbValue.setProgress((int) (perProgress * (currValue - minValue)));

            //不可调节灰置
            if (!mCardItems.getOperation().isEmpty() && PropUtils.isEnable(deviceProp, mCardItems.getOperation().get(0)) && deviceProp.isOnline()) {
                enable();
                // enable() turns both controls on first, so only the bound already reached is
                // switched off here: the minus control at min, the plus control at max.
                if (currValue == minValue) {
                    ivMinus.setEnabled(false);
                    ivMinus.setImageResource(Constants.mDeviceType == DeviceType.HOMEPAD ? R.mipmap.icon_minus_unable_hp : R.mipmap.icon_minus_unable);
                } else if (currValue == maxValue) {
                    ivAdd.setEnabled(false);
                    ivAdd.setImageResource(Constants.mDeviceType == DeviceType.HOMEPAD ? R.mipmap.icon_add_unable_hp : R.mipmap.icon_add_unable);
                }
            } else {
                unable();
            }
        }
        //更新进度
        tvValue.setTextParentProgress2(valueText, pbValue.getProgress() / (float) MAX_PROGRESS);
        //焦点处理
        if (Constants.mDeviceType == DeviceType.TV) {
            mView.findViewById(R.id.tv_add).setFocusable(ivAdd.isEnabled());
            mView.findViewById(R.id.tv_minus).setFocusable(ivMinus.isEnabled());
        }
    }

    /**
     * Greys out both controls and dims bar and text to the offline alpha.
     */
    private void unable() {
        ivAdd.setEnabled(false);
        ivAdd.setImageResource(Constants.mDeviceType == DeviceType.HOMEPAD ? R.mipmap.icon_add_unable_hp : R.mipmap.icon_add_unable);
        ivMinus.setEnabled(false);
        ivMinus.setImageResource(Constants.mDeviceType == DeviceType.HOMEPAD ? R.mipmap.icon_minus_unable_hp : R.mipmap.icon_minus_unable);
        pbValue.setAlpha(Constants.ALPHA_OFFLINE);
        tvValue.setAlpha(Constants.ALPHA_OFFLINE);
    }

    private void enable() {
        ivAdd.setEnabled(true);
        ivAdd.setImageResource(Constants.mDeviceType == DeviceType.HOMEPAD ? R.mipmap.icon_add_normal_hp : R.mipmap.icon_add_normal);
        ivMinus.setEnabled(true);
        ivMinus.setImageResource(Constants.mDeviceType == DeviceType.HOMEPAD ? R.mipmap.icon_minus_normal_hp : R.mipmap.icon_minus_normal);
        pbValue.setAlpha(1f);
        tvValue.setAlpha(1f);
    }

    @Override
    int getLayoutId() {
        // HOMEPAD and TV have their own layouts; every other device type uses the default one.
        return Constants.mDeviceType == DeviceType.HOMEPAD ? R.layout.item_card_card_4_pad : (Constants.mDeviceType == DeviceType.TV ? R.layout.item_card_card_4_tv : R.layout.item_card_card_4);
    }


    /**
     * Redraws from currValue without waiting for the device, so a click shows at once.
     */
    private void preview() {
        pbValue.setProgress((int) (perProgress * (currValue - minValue)));
        String valueText = String.valueOf(currValue);
        //结尾为.0 时取整显示
        if (valueText.endsWith(".0")) {
            valueText = valueText.replace(".0", "");
        }
        String value = valueStr + valueText + mProps.getProp_unit();

        // Only disables the bound just reached; the opposite control is turned back on by enable()
        // the next time setProp allows it.
        if (currValue == minValue) {
            ivMinus.setEnabled(false);
            ivMinus.setImageResource(Constants.mDeviceType == DeviceType.HOMEPAD ? R.mipmap.icon_minus_unable_hp : R.mipmap.icon_minus_unable);
        } else if (currValue == maxValue) {
            ivAdd.setEnabled(false);
            ivAdd.setImageResource(Constants.mDeviceType == DeviceType.HOMEPAD ? R.mipmap.icon_add_unable_hp : R.mipmap.icon_add_unable);

        }
        tvValue.setTextParentProgress2(value, pbValue.getProgress() / (float) MAX_PROGRESS);

        if (Constants.mDeviceType == DeviceType.TV) {
            mView.findViewById(R.id.tv_add).setFocusable(ivAdd.isEnabled());
            mView.findViewById(R.id.tv_minus).setFocusable(ivMinus.isEnabled());
        }
    }

    /**
     * 改变当前进度并下发指令
     *
     * @param value
     */
    private void setCmdPorgress(float value) {
        // Without an operation there is no command to send, so neither the value nor the view
        // changes.
        if (mCardItems.getOperation().size() == 0) {
            return;
        }

        currValue = value;
        preview();

        DeviceCard.Cards.CardItems.Operation operation = mCardItems.getOperation().get(0);
        // Converts by param_type, e.g. [JSONArray, int] turns "21.0" into the integer 21.
        Object param = ParamsUtils.parseParamType(mCardItems.getParam_type(), value + "");
        List<Object> propS = new ArrayList<>();
        //spec card 的操作：将值写入第一个参数对象
        if (DeviceCardManager.isSpecCard(mDevice.getDeviceModel())) {
            if (operation.getParam() != null && !operation.getParam().isEmpty()) {
                try {
                    String value_str = String.valueOf(operation.getParam().get(0));
                    JSONObject parmJsonObject = new JSONObject(value_str);
                    parmJsonObject.put("value", param);
                    propS.add(parmJsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Other cards: the configured params go first and the new value is appended last.
            if (operation.getParam() != null) {
                propS.addAll(operation.getParam());
            }
            propS.add(param);
        }
        // Success is ignored and errors are only logged, so the preview stays even if the device
        // rejects the value.
        Disposable subscribe = DeviceCentre.getInstance().setDeviceProp(mDevice, new RPCParams(operation, mDevice.getDeviceId(), propS)).subscribe((r) -> {
        }, e -> {
            VLog.e(TAG, e.getMessage());
        });
        mCompositeDisposable.add(subscribe);
    }

    private void clickAdd(View v) {
        if (!ivAdd.isEnabled())
            return;

        AnimationUtils.showScaleAnimation(v);

        // Clamped to the upper bound, e.g. value 31, delta 2 and max 32 send 32.
        float valueChange = currValue + mCardItems.getParam_delta();
        if (valueChange > maxValue) {
            valueChange = maxValue;
        }
        setCmdPorgress(valueChange);
    }

    private void clickMinus(View v) {
        if (!ivMinus.isEnabled())
            return;

        AnimationUtils.showScaleAnimation(v);
        // Clamped to the lower bound the same way.
        float valueChange = currValue - mCardItems.getParam_delta();
        if (valueChange < minValue) {
            valueChange = minValue;
        }
        setCmdPorgress(valueChange);
    }
}
