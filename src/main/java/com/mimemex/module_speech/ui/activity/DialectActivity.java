/*
 * Lets the user pick one of five speech dialects from a radio group and applies the choice to the
 * speech engine. On startup the stored dialect index is read from SpeechPreference, turned into
 * curDialectEnum, and used to check the matching radio child. The check-change listener then
 * updates curDialectEnum, logs a statistic, calls setModel to push the ASR model and TTS speaker
 * to the DDS agent and save the index, and refreshes which "try" label is visible. Tapping the
 * visible try label starts a voice dialog, initializing SpeechManager first when it is not ready.
 */
package com.mimemex.module_speech.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mimemex.lib_base_mimemex.router.path.SpeechRouterPath;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.quavador.dui.dds.DDS;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.lib_base_mimemex.router.service.IMimemexDeviceRouterService;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.lib_base_mimemex.util.StatisticsUtil2;
import com.mimemex.module_speech.R;
import com.mimemex.module_speech.databinding.SpeechActivityDialectBinding;
import com.mimemex.module_speech.speech.SpeechManager;
import com.mimemex.speech.DialectEnum;
import com.mimemex.speech.manager.MimemexSpeechManager;
import com.mimemex.speech.preference.SpeechPreference;

/**
 * @desc 方言设置
 */
@Route(path = SpeechRouterPath.ActivityPath.DIALECT)
public class DialectActivity extends BaseTitleBarActivity implements View.OnClickListener {
    private static final String TAG = DialectActivity.class.getSimpleName();
    /**
     * Currently selected dialect, shared by the listener, setModel and setTryButtonVisibility,
     * which all read its valueId.
     */
    private DialectEnum curDialectEnum;
    private SpeechActivityDialectBinding mBinding; //viewbinding
    private View dialectLayout; //根布局view,用于绑定给viewbinding

    @Override
    protected int getContentViewId() {
        return R.layout.speech_activity_dialect;
    }

    @Override
    protected void initView() {
        initBaseTitleBar(R.string.voice_setting_main_dialect_title);
        initBaseTitleBarColor(Color.parseColor("#FFF7F8F8"));

        dialectLayout = findViewById(R.id.dialect_layout);
        // Binds views that already exist in the current content under dialect_layout, rather than
        // inflating new ones.
        mBinding = DataBindingUtil.bind(dialectLayout);

        // The stored index does two jobs: it is mapped to an enum here, and it is the radio child
        // position checked below.
        int index_dialect = SpeechPreference.getDialectModeStatus(mContext);
        curDialectEnum = DialectEnum.Companion.getEnumWithValueId(index_dialect);

        setTryButtonVisibility();

        // Registered before the initial check call, so checking the stored dialect also goes
        // through this listener and its setModel call.
        mBinding.dialectGroup.setOnCheckedChangeListener((group, checkedId) -> {
            VAppLog.d(TAG, "onCheckedChanged: checkedId: " + checkedId);
            // Stays empty when checkedId matches none of the five buttons; curDialectEnum then
            // keeps its previous value and the statistic is sent with an empty type.
            String dialect_type = "";
            if (checkedId == mBinding.btnMandarin.getId()) {
                curDialectEnum = DialectEnum.Mandarin;
                dialect_type = "0";
            } else if (checkedId == mBinding.btnCantonese.getId()) {
                curDialectEnum = DialectEnum.Cantonese;
                dialect_type = "1";
            } else if (checkedId == mBinding.btnShanghai.getId()) {
                curDialectEnum = DialectEnum.DialectShanghai;
                dialect_type = "2";
            } else if (checkedId == mBinding.btnShangdong.getId()) {
                curDialectEnum = DialectEnum.DialectShandong;
                dialect_type = "3";
            } else if (checkedId == mBinding.btnSichuan.getId()) {
                curDialectEnum = DialectEnum.DialectSichuan;
                dialect_type = "4";
            }
            //统计选中的方言类型
            StatisticsUtil2.writeVoiceClickStatistics("vui_selectdialecttype", new MParams().add(" vui_button_type", dialect_type).getJson());
            // Both calls read curDialectEnum, so they must come after the branches above have set
            // it.
            setModel();
            setTryButtonVisibility();
        });

        // Example: a stored index of 2 checks the group's third child, and the listener maps that
        // child's id to its dialect; this relies on the layout's child order matching the stored
        // index.
        mBinding.dialectGroup.check(mBinding.dialectGroup.getChildAt(index_dialect).getId());

        //添加点击试听选中的方言监听
        mBinding.tvMandarinTry.setOnClickListener(this);
        mBinding.tvCantoneseTry.setOnClickListener(this);
        mBinding.tvShanghaiTry.setOnClickListener(this);
        mBinding.tvShandongTry.setOnClickListener(this);
        mBinding.tvSichuangTry.setOnClickListener(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBinding != null) {
            // Releases the binding from its views when the screen is destroyed.
            mBinding.unbind();//viewBinding的解除绑定
        }
    }

    /**
     * When MimemexSpeechManager reports a successful init, this swaps the ASR model, saves the
     * index only after updateAsrModel returns, turns prosody mode on, and picks a TTS speaker and
     * volume by valueId. Otherwise it only saves the index, which initView reads again the next
     * time the screen opens. Any exception from the engine calls is logged and shown as a toast;
     * if updateAsrModel throws, nothing is saved.
     */
    private void setModel() {
        VAppLog.d(TAG, "setModel: curDialectEnum: " + curDialectEnum);
        if (MimemexSpeechManager.Companion.getInstance().isInitSuccess()) {
            try {
                String asrModel = curDialectEnum.getAsrModel();
                VAppLog.d(TAG, "setModel: asrModel: " + asrModel);
                DDS.getInstance().getAgent().getASREngine().updateAsrModel(asrModel);
                SpeechPreference.saveDialectModeStatus(mContext, curDialectEnum.getValueId());

                //韵律模式设置参数
                int mode = 1;    //0：关闭韵律模式   1：开启韵律模式
                DDS.getInstance().getAgent().getTTSEngine().setMode(mode);
                // Values 1 to 4 each get their own speaker at volume 370; 0 and any other value
                // fall back to the default speaker at volume 50, the same mapping
                // setTryButtonVisibility uses for its labels.
                switch (curDialectEnum.getValueId()) {
                    case 1:
                        DDS.getInstance().getAgent().getTTSEngine().setSpeaker("hchunf_ctn");
                        DDS.getInstance().getAgent().getTTSEngine().setVolume(370);
                        break;
                    case 2:
                        DDS.getInstance().getAgent().getTTSEngine().setSpeaker("yezi1f_csh");
                        DDS.getInstance().getAgent().getTTSEngine().setVolume(370);
                        break;
                    case 3:
                        DDS.getInstance().getAgent().getTTSEngine().setSpeaker("dayaof_csd");
                        DDS.getInstance().getAgent().getTTSEngine().setVolume(370);
                        break;
                    case 4:
                        DDS.getInstance().getAgent().getTTSEngine().setSpeaker("ppangf_csn");
                        DDS.getInstance().getAgent().getTTSEngine().setVolume(370);
                        break;
                    case 0:
                    default:
                        DDS.getInstance().getAgent().getTTSEngine().setSpeaker("zhilingf");
                        DDS.getInstance().getAgent().getTTSEngine().setVolume(50);
                        break;
                }
            } catch (Exception e) {
                VAppLog.e(TAG, "setModel: Exception: " + e.getMessage());
                // Even on this path the radio selection and the visible try label stay on the new
                // dialect, because the listener still calls setTryButtonVisibility.
                Toast.makeText(this, "修改失败，请稍候重试", Toast.LENGTH_SHORT).show();
            }
        } else {
            //语音未初始化成功时只保存方言信息
            SpeechPreference.saveDialectModeStatus(mContext, curDialectEnum.getValueId());
        }
    }

    /**
     * 语言后面的试听字样匹配选中的方言语言
     */
    private void setTryButtonVisibility() {
        // Hides all five labels first so exactly one is visible after the switch; a valueId
        // outside 1 to 4 shows the Mandarin label.
        mBinding.tvMandarinTry.setVisibility(View.INVISIBLE);
        mBinding.tvCantoneseTry.setVisibility(View.INVISIBLE);
        mBinding.tvShanghaiTry.setVisibility(View.INVISIBLE);
        mBinding.tvShandongTry.setVisibility(View.INVISIBLE);
        mBinding.tvSichuangTry.setVisibility(View.INVISIBLE);
        switch (curDialectEnum.getValueId()) {
            case 1:
                mBinding.tvCantoneseTry.setVisibility(View.VISIBLE);
                break;
            case 2:
                mBinding.tvShanghaiTry.setVisibility(View.VISIBLE);

                break;
            case 3:
                mBinding.tvShandongTry.setVisibility(View.VISIBLE);
                break;
            case 4:
                mBinding.tvSichuangTry.setVisibility(View.VISIBLE);
                break;
            case 0:
            default:
                mBinding.tvMandarinTry.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_mandarin_try || id == R.id.tv_cantonese_try || id == R.id.tv_shanghai_try
                || id == R.id.tv_shandong_try || id == R.id.tv_sichuang_try) {
            // Records entry source "1" for a try click; finish records the same event with source
            // "0".
            StatisticsUtil2.writeVoiceClickStatistics("vui_edit_trydialect", new MParams().add(" vui_enter_source", "1").getJson());
            if (SpeechManager.Companion.getInstance(this).isInit()) {
                SpeechManager.Companion.getInstance(this).startDialog(this);
            } else {
                // When speech is not yet initialized, the device uuid and MAC come from the router
                // service; if that service is missing, the click does nothing further.
                IMimemexDeviceRouterService deviceRouterService = (IMimemexDeviceRouterService) RouterUtils.getService(IMimemexDeviceRouterService.class);
                if (deviceRouterService != null) {
                    SpeechManager.Companion.getInstance(this).initSpeech(
                            deviceRouterService.getUuid(this),
                            deviceRouterService.getMac(),
                            true,
                            result -> {
                                // Runs once initSpeech calls back and opens the dialog whatever
                                // the result is; returning null satisfies the callback's return
                                // type.
                                SpeechManager.Companion.getInstance(this).startDialog(DialectActivity.this);
                                return null;
                            });
                }

            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Sent on every call to finish, after the activity has been asked to close.
        StatisticsUtil2.writeVoiceClickStatistics("vui_edit_trydialect", new MParams().add(" vui_enter_source", "0").getJson());
    }

}
