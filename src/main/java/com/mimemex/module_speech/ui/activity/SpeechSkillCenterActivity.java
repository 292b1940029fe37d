/*
 * Shows the voice skill center screen with three sections: the supported device types, the user's
 * own devices and the user's custom scenes. initData asks the first presenter for device types and
 * owned devices, and the results come back through onTypeList and onMyDevice. Each onResume asks
 * the second presenter to aggregate scenes, and those come back through aggregationCallBack. Each
 * section's adapter is created on its first callback and reused afterwards. Click handlers check
 * login tokens where needed and then open list, detail or web pages through router services looked
 * up once.
 */
package com.mimemex.module_speech.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mimemex.lib_base_mimemex.router.path.SpeechRouterPath;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.mvp.BaseMvpActivity5;
import com.mimemex.commonviomi.widget.swipe.SwipeMenuLayout;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.lib_base.util.DialogUtils;
import com.mimemex.lib_base_mimemex.router.service.IReactH5PageRouterService;
import com.mimemex.lib_base_mimemex.router.service.ISceneH5RouterService;
import com.mimemex.lib_base_mimemex.router.service.IMimemexDeviceRouterService;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.lib_base_mimemex.util.StatisticsUtil2;
import com.mimemex.module_speech.R;
import com.mimemex.module_speech.adapter.SpeechSkillCustomizeAdapter;
import com.mimemex.module_speech.adapter.SpeechSkillTaskAdapter;
import com.mimemex.module_speech.data.entity.DeviceData;
import com.mimemex.module_speech.databinding.SpeechActivitySpeechSkillCenterBinding;
import com.mimemex.module_speech.presenter.SpeechSkillCenterPresenter;
import com.mimemex.module_speech.presenter.SpeechSkillCenterScenePresenter;
import com.mimemex.module_speech.presenter.contract.SceneListContract;
import com.mimemex.module_speech.presenter.contract.SpeechSkillCenterContract;

import java.util.ArrayList;
import java.util.List;

/*
 *****************************************.
 * @Package: com.mimemex.module_speech.ui.activity
 * @Description:  语音技能中心页面
 ******************************************
 */
@Route(path = SpeechRouterPath.ActivityPath.SKILL_CENTER)
public class SpeechSkillCenterActivity
        extends BaseMvpActivity5<SpeechSkillCenterPresenter, SpeechSkillCenterScenePresenter>
        implements SpeechSkillCenterContract.ISpeechView, SceneListContract.ISceneView {

    /**
     * mTypeAdapter backs rvSupportDevice and mTaskAdapter backs rvBindDevice; both stay null until
     * the first matching presenter callback creates them.
     */
    private SpeechSkillTaskAdapter mTypeAdapter; //语音技能一类适配器
    private SpeechSkillTaskAdapter mTaskAdapter; //语音技能任务适配器
    private SpeechSkillCustomizeAdapter mCustomizeAdapter; //语音场景适配器

    /**
     * The router services are resolved once when the activity is constructed and may be null;
     * every use below checks for null and quietly skips the action.
     */
    private final ISceneH5RouterService iSceneH5RouterService = (ISceneH5RouterService) RouterUtils.getService("/viomidevice/SceneH5RouterImpl");
    private final IReactH5PageRouterService iReactH5PageRouterService = (IReactH5PageRouterService) RouterUtils.getService("/viomidevice/ReactH5PageImpl");
    private final IMimemexDeviceRouterService deviceRouterService = (IMimemexDeviceRouterService) RouterUtils.getService(IMimemexDeviceRouterService.class);

    /**
     * aggregationCallBack clears and refills this list on every call, so it always mirrors the
     * latest scene data.
     */
    private final List<DeviceData> speechSceneList = new ArrayList<>();  //方便取值，记录列表
    /**
     * -1 means no scene callback has arrived yet, which keeps a first load apart from an earlier
     * empty result when new scenes are flagged.
     */
    private int sceneListSize = -1;  //场景列表所有的数量

    private SpeechActivitySpeechSkillCenterBinding binding;

    @Override
    protected View getDataBindingView() {
        // initView and all presenter callbacks dereference binding, so it must be assigned here
        // before they run.
        binding = DataBindingUtil.setContentView(this, R.layout.speech_activity_speech_skill_center);
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        initBaseTitleBar(R.string.skillcenter_homepage_title);
        initBaseTitleBarColor(Color.parseColor("#F0F1F5"));

        //查看我的集合
        binding.tvMore.setOnClickListener(view -> {
                    // The source value tags which entry point was used: 1 is this link, 2 is the
                    // bind link, 3 is view-all and 0 is leaving the page.
                    StatisticsUtil2.writeVoiceClickStatistics("vui_edit_centerskill",
                            new MParams().add(" vui_enter_source", "1").getJson());
                    // The state extra picks the mode of SpeechSkillAllActivity; this page passes 0
                    // here and 2 from view-all.
                    startDetail(0);
                }
        );

        //绑定设备
        binding.tvBind.setOnClickListener(view -> {
                    StatisticsUtil2.writeVoiceClickStatistics("vui_edit_centerskill",
                            new MParams().add(" vui_enter_source", "2").getJson());

                    // The state extra picks the device list's mode; this page passes 1 here and 3
                    // from a device type item.
                    Intent intent = new Intent(this, SpeechSkillDeviceListActivity.class);
                    intent.putExtra("state", 1);
                    startActivity(intent);
                }

        );
        //查看全部
        binding.tvLookAll.setOnClickListener(view -> {
                    StatisticsUtil2.writeVoiceClickStatistics("vui_edit_centerskill",
                            new MParams().add(" vui_enter_source", "3").getJson());
                    startDetail(2);
                }
        );

        //添加自定义技能
        binding.tvAddSkill.setOnClickListener(view -> {
            // A missing Mimemex token sends the user to login and stops here. If the router service
            // is null, the login check is skipped entirely.
            if (deviceRouterService != null) {
                String token = deviceRouterService.getMimemexToken();
                if (TextUtils.isEmpty(token)) {
                    //跳转到登录界面
                    RouterUtils.navigation("/app/LoginMainActivity");
                    return;
                }
            }
            if (iSceneH5RouterService != null) {
                // A skill id of 0 is passed when adding, while a tapped scene passes its own skill
                // id.
                iSceneH5RouterService.sceneDetail(this, 0, 0, 2, null);
            }
            // Written only after the login check passes, so a redirect to login records nothing
            // here.
            StatisticsUtil2.writeVoiceClickStatistics("vui_addskill", new MParams().add(" vui_enter_source", "centerskill").getJson());
        });

        //添加设备
        binding.vAddDevice.setOnClickListener(view -> {
                    if (deviceRouterService != null) {
                        String mimemexToken = deviceRouterService.getMimemexToken();
                        if (TextUtils.isEmpty(mimemexToken)) {
                            RouterUtils.navigation("/app/LoginMainActivity");
                            // On this path the login redirect also records a page-show event,
                            // which the add-skill handler does not do.
                            StatisticsUtil2.writeShowStatistics("comp_sign_in_page_show",
                                    new MParams().add("source", "2").getJson());
                            return;
                        }
                        // Adding a device needs both a Mimemex token and a Mi token. Without the Mi
                        // token, a dialog offers to bind the Mi account. On success, remote
                        // devices are refreshed with the Mimemex token.
                        if (TextUtils.isEmpty(deviceRouterService.getMiToken())) {
                            // The cancel callback does nothing, so the user stays on this page and
                            // the add-device page is not opened on this tap.
                            DialogUtils.showCommonDialog(this, "温馨提示", "请登录小米帐号获得连接设备的权限", "暂不登录", "去登录", sure -> deviceRouterService.bindMiAccount(this, mimemexToken, deviceRouterService.getMimemexUid(), success -> {
                                if (success) {
                                    //刷新米家设备
                                    DeviceCentre.getInstance().refreshRemoteDevices(mimemexToken);
                                }
                            }), cancel -> {
                            });
                            return;
                        }
                    }
                    // Reached when both tokens are present or when the device router service is
                    // null.
                    if (iReactH5PageRouterService != null) {
                        iReactH5PageRouterService.openAddDevicePage(this);
                    }
                }
        );
    }

    @Override
    protected void initData() {
        //展示支持的设备分类
        mPresenter1.initType();
        //展示我的设备
        mPresenter1.initMyDevice(this);
    }

    @Override
    public void aggregationCallBack(List<DeviceData> list, int listSize) {
        // The scene click handler reads positions from this copy.
        speechSceneList.clear();
        speechSceneList.addAll(list);
        // The devices title is anchored by mutating these params in place: under the add-skill
        // description when there are no scenes, otherwise under the scene list.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.tvBindDevice.getLayoutParams();
        if (list.size() == 0) {       //场景列表为空
            binding.tvCustomize.setText(R.string.skillcenter_myskilllist_title);
            binding.rvCustomize.setVisibility(View.GONE);
            binding.tvMore.setVisibility(View.GONE);
            binding.ivMore.setVisibility(View.GONE);
            lp.topToBottom = binding.tvAddSkillDescription.getId();
        } else {                     //场景列表非空
            // The title shows listSize, the total reported by the presenter, which need not equal
            // list.size().
            binding.tvCustomize.setText(String.format(getResources().getString(R.string.skillcenter_scene_count_title), listSize));
            binding.rvCustomize.setVisibility(View.VISIBLE);
            binding.tvMore.setVisibility(View.VISIBLE);
            binding.ivMore.setVisibility(View.VISIBLE);
            lp.topToBottom = binding.rvCustomize.getId();
        }
        // Example: the previous callback reported 0 scenes and this one reports 1, so that single
        // scene is flagged new; on the first callback sceneListSize is -1 and nothing is flagged.
        if (sceneListSize == 0 && listSize == 1) {
            list.get(0).setNew(true);
        }
        sceneListSize = listSize;

        // The adapter and its listener are built once; later callbacks only hand the new list to
        // setList.
        if (mCustomizeAdapter == null) {
            //初始化自定义技能场景
            mCustomizeAdapter = new SpeechSkillCustomizeAdapter(list);
            binding.rvCustomize.setAdapter(mCustomizeAdapter);
            mCustomizeAdapter.setListener(new SpeechSkillCustomizeAdapter.ItemClickListener() {
                @Override
                public void onDel(SwipeMenuLayout swipeMenuLayout, int position) {

                }

                @Override
                public void onClick(int position) {
                    if (iSceneH5RouterService == null) return;
                    // Reads the refreshed speechSceneList rather than the list from the first
                    // callback, so positions match the latest data.
                    iSceneH5RouterService.sceneDetail(SpeechSkillCenterActivity.this, 0, speechSceneList.get(position).getSkillId(), 2, null);
                }

                @Override
                public void onPlay(int position, DeviceData data) {
                    // Trying a scene needs a Mimemex token; without one the user is sent to login
                    // and no statistic is written.
                    if (data != null && deviceRouterService != null) {
                        if (!TextUtils.isEmpty(deviceRouterService.getMimemexToken())) {
                            deviceRouterService.goToVoiceSceneTry(mContext, data.getName());
                            StatisticsUtil2.writeVoiceClickStatistics("vui_enter_tryvoicescene",
                                    new MParams().add(" vui_enter_source", "centerskill").getJson());
                        } else {
                            RouterUtils.navigation("/app/LoginMainActivity");
                        }
                    }
                }
            });
        } else {
            mCustomizeAdapter.setList(list);
        }
    }

    @Override
    public void onSkillList(List<DeviceData> list, int listSize) {

    }

    @Override
    public void onTypeList(List<DeviceData> beans) {
        // The first call builds the adapter over beans; later calls only refresh the existing
        // adapter.
        if (mTypeAdapter != null) {
            mTypeAdapter.notifyDataSetChanged();
        } else {
            mTypeAdapter = new SpeechSkillTaskAdapter(beans);
            binding.rvSupportDevice.setAdapter(mTypeAdapter);
            mTypeAdapter.setListener(new SpeechSkillTaskAdapter.ItemClickListener() {
                @Override
                public void onDel(SwipeMenuLayout swipeMenuLayout, int position) {

                }

                @Override
                public void onClick(int position) {
                    Intent intent = new Intent(SpeechSkillCenterActivity.this, SpeechSkillDeviceListActivity.class);
                    // Passes the tapped type's id and name with state 3 to the device list page.
                    intent.putExtra("typeId", beans.get(position).getTypeId());
                    intent.putExtra("name", beans.get(position).getName());
                    intent.putExtra("state", 3);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onMyDevice(List<DeviceData> beans, int listSize) {
        // With no devices, the list and bind link are hidden and the add-device group is shown
        // instead.
        if (beans.size() == 0) {
            binding.tvBindDevice.setText(getString(R.string.skillcenter_my_device));
            binding.rvBindDevice.setVisibility(View.GONE);
            binding.gAddDevice.setVisibility(View.VISIBLE);
            binding.tvBind.setVisibility(View.GONE);
        } else {
            binding.tvBindDevice.setText(String.format(getResources().getString(R.string.skillcenter_device_count_title), listSize));
            binding.tvBind.setVisibility(View.VISIBLE);
            binding.rvBindDevice.setVisibility(View.VISIBLE);
            binding.gAddDevice.setVisibility(View.GONE);
            if (mTaskAdapter != null) {
                mTaskAdapter.notifyDataSetChanged();
            } else {
                //我的设备
                if (beans.size() > 3) {
                    mTaskAdapter = new SpeechSkillTaskAdapter(beans.subList(0, 3));
                } else {
                    mTaskAdapter = new SpeechSkillTaskAdapter(beans);
                }
                binding.rvBindDevice.setAdapter(mTaskAdapter);
                mTaskAdapter.setListener(new SpeechSkillTaskAdapter.ItemClickListener() {
                    @Override
                    public void onDel(SwipeMenuLayout swipeMenuLayout, int position) {

                    }

                    @Override
                    public void onClick(int position) {
                        // Taps on devices without skills are ignored.
                        if (!beans.get(position).isHasSkill()) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("device", beans.get(position));
                        // The device goes under the "device" key, which SpeechSkillDetailActivity
                        // reads first.
                        startActivity(SpeechSkillDetailActivity.class, bundle, false);
                    }
                });
            }
        }
    }

    private void startDetail(int state) {
        Intent intent = new Intent(this, SpeechSkillAllActivity.class);
        intent.putExtra("state", state);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the page, so scenes added or edited in other pages reappear
        // here. mPresenter2 is null-checked because the base class supplies it.
        if (mPresenter2 != null) {
            mPresenter2.aggregation();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void finish() {
        super.finish();
        // Logged after super.finish, so only exits that go through finish record source 0.
        StatisticsUtil2.writeVoiceClickStatistics("vui_edit_centerskill",
                new MParams().add(" vui_enter_source", "0").getJson());
    }
}
