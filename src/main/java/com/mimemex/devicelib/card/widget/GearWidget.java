/*
 * Shows a row of gear buttons, one per card operation, highlights the gear that matches the
 * device's current property value and sends that gear's operation when the user picks one. setProp
 * stores the device that the gear listener later uses, so it has to run before a pick can send
 * anything. Gear numbers are the operation index plus one, with 0 meaning no gear.
 */
package com.mimemex.devicelib.card.widget;

import android.content.Context;
import android.text.TextUtils;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.bean.DeviceCard;
import com.mimemex.devicelib.bean.DeviceProp;
import com.mimemex.devicelib.bean.RPCParams;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.card.utils.LanguageTextUtils;
import com.mimemex.devicelib.card.utils.PropUtils;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.manager.JSExecuteManager;
import com.mimemex.devicelib.utils.Constants;
import com.mimemex.devicelib.utils.VLog;
import com.mimemex.devicelib.widget.IGearsView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

/**
 * 一排单行按钮控件
 */
public class GearWidget extends BaseCardWidget {

    private final String TAG = getClass().getSimpleName();
    private IGearsView gvGears;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private AbstractDevice mDevice;

    public GearWidget(Context context, DeviceCard.Cards.CardItems cardItems, DeviceCard.Props props) {
        super(context, cardItems, props);
        gvGears = mView.findViewById(R.id.gv_gear);

        //设置Operation的值作为gear按钮的text
        if (mCardItems.getOperation() != null) {
            String[] texts = new String[mCardItems.getOperation().size()];
            for (int i = 0, len = mCardItems.getOperation().size(); i < len; i++) {
                texts[i] = LanguageTextUtils.getText(mCardItems.getOperation().get(i).getButton_name());
            }
            gvGears.setGearsTexts(texts);
            gvGears.setEnabled(false);
            gvGears.setOnGearListener((gear ->
            {
                // Gear 0 is the cleared state and sends nothing; gear n sends operation n-1 with
                // its own params.
                if (gear <= 0)
                    return;
                Disposable disposable = DeviceCentre.getInstance()
                        .setDeviceProp(mDevice, new RPCParams(
                                mCardItems.getOperation().get(gear - 1),
                                mDevice.getDeviceId(),
                                mCardItems.getOperation().get(gear - 1).getParam()))
                        .subscribe((r) -> {

                        }, (e) -> {
                            VLog.e(TAG, e.getMessage());
                        });
                mCompositeDisposable.add(disposable);
            }));
        }

    }

    @Override
    int getLayoutId() {
        return Constants.mDeviceType == DeviceType.HOMEPAD ? R.layout.item_card_card_12_pad : R.layout.item_card_card_12;
    }


    /**
     * 设置 gear的当前点亮值
     *
     * @param mDevice
     * @param deviceProp
     */
    @Override
    public void setProp(AbstractDevice mDevice, DeviceProp deviceProp) {
        this.mDevice = mDevice;
        // No properties: clear the selection and disable the row.
        if (deviceProp == null) {
            gvGears.setCurrGears(0);
            gvGears.setEnabled(false);
        } else {
            String propStr;
            // Without jscode the value is read by prop_key; otherwise the script runs over all
            // properties.
            if (TextUtils.isEmpty(mCardItems.getJscode())) {
                propStr = deviceProp.getPropStr(PropUtils.getPropKey(mCardItems.getProp_key()));
            } else {
                propStr = JSExecuteManager.getInstance().executeJavaScript(mCardItems.getJscode(), new JSONObject(deviceProp.getPropMap()));
            }
            // Every operation is tested with no break, so when several match, the last one sets
            // the highlighted gear and the enabled state; if none matches, both stay as the
            // previous call left them.
            for (int i = 0, len = mCardItems.getOperation() == null ? 0 : mCardItems.getOperation().size(); i < len; i++) {
                DeviceCard.Cards.CardItems.Operation operation = mCardItems.getOperation().get(i);
                boolean isCurrProp = false;
                // An operation without prop_value matches by inclusive range, e.g. range 1..3
                // covers "2.5"; the value must then be numeric.
                if (TextUtils.isEmpty(operation.getProp_value())) {
                    //传值进来的进行范围比较
                    float currProp = Float.parseFloat(propStr);
                    isCurrProp = operation.getParam_range().getMax() >= currProp && operation.getParam_range().getMin() <= currProp;
                } else {
                    if (operation.getProp_value().equals(propStr)) {
                        isCurrProp = true;
                    }
                }
                if (isCurrProp) {
                    // The matched operation's disable rules decide whether the row accepts input.
                    if (PropUtils.isEnable(deviceProp, mCardItems.getOperation().get(i))) {
                        gvGears.setEnabled(true);
                    } else {
                        gvGears.setEnabled(false);
                    }
                    gvGears.setCurrGears(i + 1);//索引 0即 清除操作
                }
            }
            // Offline devices, or a row left disabled, are greyed out to the offline alpha.
            if (deviceProp.isOnline() && gvGears.isEnabled()) {
                gvGears.setAlpha(1f);
            } else {
                gvGears.setEnabled(false);
                gvGears.setAlpha(Constants.ALPHA_OFFLINE);
            }
        }
    }
}
