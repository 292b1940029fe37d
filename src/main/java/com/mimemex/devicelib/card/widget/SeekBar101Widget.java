/*
 * Drives a circular seek bar for one numeric prop, mapping the card's param range onto a fixed
 * 0–100 progress scale and sending changed values to the device. setProp turns the prop's value
 * into progress. It enables the bar only when the device is online and the first operation allows
 * it, and it refreshes the tip built from the left and right prop names. Progress from the bar's
 * listener, or from D-pad left and right on TV, goes through setProgress, which converts back into
 * the param range. It then goes to setCmdPorgress, which builds the RPC parameter list and sends
 * it through DeviceCentre.
 */
package com.mimemex.devicelib.card.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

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
import com.mimemex.devicelib.utils.Constants;
import com.mimemex.devicelib.utils.VLog;
import com.mimemex.devicelib.widget.CircleSeekBarView;
import com.mimemex.devicelib.widget.ColorText;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SeekBar101Widget extends BaseCardWidget {

    private final String TAG = getClass().getSimpleName();

    private CircleSeekBarView csbvProgress;

    private ColorText tvTip;

    /**
     * Spacer placed between the left and right names in the tip text; it is shorter on VIOFACE and
     * HOMEPAD.
     */
    private String marginText = "                                    ";

    private String tip;

    private final int MAX_PROGRESS = 100;//进度条最大值
    /**
     * Progress units per unit of the param, set in the constructor from the card's range.
     */
    private float perProgress = 1;//每一格对应的的进度条刻度的个数
    /**
     * The last numeric value read from the prop.
     */
    private Float currValue;

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private AbstractDevice mDevice;

    public SeekBar101Widget(Context context, DeviceCard.Cards.CardItems cardItems, DeviceCard.Props props) {
        super(context, cardItems, props);
        this.csbvProgress = mView.findViewById(R.id.csbv_progress);
        tvTip = mView.findViewById(R.id.tv_tip);
        csbvProgress.setMax(MAX_PROGRESS);
        // For example, a range of 16 to 30 gives 100 / 14 ≈ 7.14, so the value 23 maps to progress
        // (23 - 16) × 7.14 = 50.
        perProgress = (float) MAX_PROGRESS / (cardItems.getParam_range().getMax() - cardItems.getParam_range().getMin());

        if (Constants.mDeviceType == DeviceType.VIOFACE || Constants.mDeviceType == DeviceType.HOMEPAD) {
            marginText = "                          ";
        }

        csbvProgress.setOnProgressListener(new CircleSeekBarView.OnProgressListener() {
            @Override
            public void onProgress(int progress) {
                // onProgress both updates the tip and sends the value, while onMoving below only
                // updates the tip. Either way the tip gets progress as a fraction from 0 to 1,
                // e.g. 50 becomes 0.5.
                tvTip.setTextParentProgress(tip, progress / 100f);
                setProgress(progress);
            }

            @Override
            public void onMoving(int progress) {
                tvTip.setTextParentProgress(tip, progress / 100f);
            }
        });

        // Built once from the props' left and right names, then reused by every tip update.
        tip =  LanguageTextUtils.getText(props.getProp_left_name()) + marginText + LanguageTextUtils.getText(props.getProp_right_name());
        if (Constants.mDeviceType == DeviceType.TV) {
            View tvProgress = mView.findViewById(R.id.tv_progress);
            // The key listener exists only while tv_progress holds focus and is removed when focus
            // leaves, so the D-pad moves the bar only while that view is focused.
            tvProgress.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    tvProgress.setOnKeyListener((View v1, int keyCode, KeyEvent event) -> {
                        // 当事件是 KEY_UP 时才会执行
                        switch (keyCode) {// 根据按键的keyCode做处理
                            case KeyEvent.KEYCODE_DPAD_RIGHT:// 右方向键
                                // Each right press adds 10 progress units, capped at 100, then
                                // moves the bar, updates the tip and sends the new value.
                                if (csbvProgress.isEnabled() && event.getAction() == KeyEvent.ACTION_UP) {
                                    int dep = 10;
                                    int newProgress = csbvProgress.getCurrValue() + dep;
                                    if (newProgress > 100) {
                                        newProgress = 100;
                                    }
                                    csbvProgress.setProgress(newProgress);
                                    tvTip.setTextParentProgress(tip, csbvProgress.getCurrValue() / 100f);
                                    setProgress(newProgress);
                                }
                                // Returning true for both the down and up events of these keys
                                // consumes them, so the D-pad does not move focus away, while the
                                // bar changes only once per press.
                                return true;
                            case KeyEvent.KEYCODE_DPAD_LEFT:// 左方向键
                                // Each left press takes away 10 progress units with a floor of 0;
                                // for example, progress 5 becomes 0.
                                if (csbvProgress.isEnabled() && event.getAction() == KeyEvent.ACTION_UP) {
                                    int dep = 10;
                                    int newProgress = csbvProgress.getCurrValue() - dep;
                                    if (newProgress < 0) {
                                        newProgress = 0;
                                    }
                                    csbvProgress.setProgress(newProgress);
                                    tvTip.setTextParentProgress(tip, csbvProgress.getCurrValue() / 100f);
                                    setProgress(newProgress);
                                }
                                return true;
                        }
                        return false;
                    });
                } else {
                    tvProgress.setOnKeyListener(null);
                }
            });
        }
    }

    @Override
    public void setProp(AbstractDevice mDevice, DeviceProp deviceProp) {
        this.mDevice = mDevice;
        // With no prop, the bar shows zero and is disabled.
        if (deviceProp == null) {
            csbvProgress.setProgress(0);
            unable();
        } else {
            String propStr = deviceProp.getPropStrByProps(mProps);
            // An empty prop string leaves the bar where it was. A non-empty one must parse as a
            // float.
            if (!TextUtils.isEmpty(propStr)) {
                currValue = Float.valueOf(propStr);
                csbvProgress.setProgress((int) ((currValue - mCardItems.getParam_range().getMin()) * perProgress));
            }
            // With no operation the bar stays disabled, as setCmdPorgress has nothing to send.
            if (deviceProp.isOnline() && !mCardItems.getOperation().isEmpty() && PropUtils.isEnable(deviceProp, mCardItems.getOperation().get(0))) {
                enable();
            } else {
                unable();
            }
        }
        // The tip is refreshed after every setProp, including the null case, using the bar's
        // current progress.
        tvTip.setTextParentProgress(tip, csbvProgress.getCurrValue() / 100f);
        if (Constants.mDeviceType == DeviceType.TV) {
            // On TV the focus target can only take focus while the bar is enabled.
            mView.findViewById(R.id.tv_progress).setFocusable(csbvProgress.isEnabled());
        }
    }


    private void unable() {
        this.csbvProgress.setEnabled(false);
        this.csbvProgress.setAlpha(Constants.ALPHA_OFFLINE);
        tvTip.setAlpha(Constants.ALPHA_OFFLINE);
    }

    private void enable() {
        this.csbvProgress.setEnabled(true);
        this.csbvProgress.setAlpha(1.0f);
        tvTip.setAlpha(1.0f);
    }

    @Override
    int getLayoutId() {
        if (Constants.mDeviceType == DeviceType.HOMEPAD) {
            return R.layout.item_card_card_101_pad;
        }
        return Constants.mDeviceType == DeviceType.TV ? R.layout.item_card_card_101_tv : R.layout.item_card_card_101;
    }


    /**
     * Reverses the mapping in setProp: with a range of 16 to 30, progress 50 gives 50 / 7.14 + 16
     * = 23.0.
     */
    private void setProgress(int progress) {
        int min = (int) mCardItems.getParam_range().getMin();
        float value = progress / perProgress + min;
        VLog.d(TAG, "progress-->" + progress + "   value-->" + value);
        setCmdPorgress(value);
    }


    private void setCmdPorgress(float progress) {
        if (mCardItems.getOperation().size() == 0) {
            return;
        }
        DeviceCard.Cards.CardItems.Operation operation = mCardItems.getOperation().get(0);
        // The value is divided by the prop's ratio before ParamsUtils turns it into the card's
        // param type; with ratio 10, the value 23.0 is passed on as the text 2.3.
        Object param = ParamsUtils.parseParamType(mCardItems.getParam_type(), progress / mProps.getRatio() + "");
        List<Object> paramList = new ArrayList<>();
        // For spec-card models, the first configured param is parsed as a JSON object, its "value"
        // key is set to the new value, and that object alone is sent. If there is no param, or it
        // does not parse, the list stays empty and the call still goes out.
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
            // For other models, the operation's own params come first and the value goes last; for
            // example, params ["a"] become ["a", 23].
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
