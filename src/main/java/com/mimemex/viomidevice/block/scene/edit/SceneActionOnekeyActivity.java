/*
 * Screen where the user picks a scene for a "run a scene" action, either while editing a scene or
 * straight from a device button. Shared edit state lives in the SceneEditManagerImpl singleton.
 * initView may seed it with a scene and action built from intent extras, initData reads its
 * one-key scene list, and rightTextClick writes the pick into its current action. When the cached
 * lists are missing, SceneSavePresenter fetches them and its success callback re-runs initData.
 * From a device, a pick is saved on the server, and the placeholder entry deletes an already saved
 * device scene; otherwise the pick is committed to the manager and the screen closes.
 */
package com.mimemex.viomidevice.block.scene.edit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commondevice.device.DeviceImageManager;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.mvp.BaseMvpActivity4;
import com.mimemex.devicelib.bean.Family;
import com.mimemex.devicelib.bean.Scene;
import com.mimemex.devicelib.bean.newfamily.PrivilegeEnum;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;
import com.mimemex.viomidevice.block.scene.SceneEditManagerImpl;
import com.mimemex.viomidevice.block.scene.edit.adapter.ClickSceneCallBack;
import com.mimemex.viomidevice.block.scene.edit.adapter.CommonSceneAdapter;
import com.mimemex.viomidevice.model.bean.ChooseTrigger;
import com.mimemex.viomidevice.util.StatisticsUtil2;
import com.mimemex.vmui.VEmptyPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动作一键场景选择
 */


public class SceneActionOnekeyActivity extends BaseMvpActivity4<SceneSavePresenter> implements SceneSaveContract.View {
    private RecyclerView rvCommon;
    private SwipeRefreshLayout srlRefresh;
    private VEmptyPage vepEmpty;
    AbstractDevice mDevice;
    Scene sceneSel;//选中的场景
    List<Scene> mScenes = new ArrayList<>();
    String flag;//拼接在场景名称后的标记
    /**
     * True only when the device, flag and trigger extras are all present and non-empty. It decides
     * both the list (adds the "不执行场景" entry) and what a pick does (a server save or delete instead
     * of a local commit).
     */
    boolean isFromDevice;//是否是从设备进入的选场景
    private long familyId;
    String trigger;
    private TextView tvTitle;
    private ImageView ivBack;
    /**
     * Read from the singleton when the activity is constructed; initView re-reads it after seeding
     * the manager with a device scene.
     */
    private Scene currScene = SceneEditManagerImpl.getInstance().getCurrScene();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(R.layout.activity_list);
        initView();
    }

    protected void initView() {
        rvCommon = (RecyclerView) findViewById(R.id.rv_common);
        vepEmpty = (VEmptyPage) findViewById(R.id.vep_empty);
        srlRefresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);

        //标题栏
        ivBack = findViewById(R.id.back);
        ivBack.setOnClickListener(v -> finish());
        tvTitle = findViewById(R.id.deviceName);
        tvTitle.setText("选择执行的场景");
        View rightText = findViewById(R.id.save);
        rightText.setVisibility(View.GONE);

        srlRefresh.setOnRefreshListener(() -> refreshList());
        srlRefresh.setColorSchemeResources(R.color.powderblue, R.color.main_color, R.color.main_color, R.color.main_color);
        srlRefresh.setNestedScrollingEnabled(false);

        mDevice = getIntent().getParcelableExtra("device");
        flag = getIntent().getStringExtra("flag");
        trigger = getIntent().getStringExtra("trigger");
        Family family = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily();
        if (family != null)
            familyId = family.getFamilyId();
        // All three extras are needed to build the device scene; if any is missing, the screen
        // edits whatever scene and action the manager already holds.
        if (mDevice != null && !TextUtils.isEmpty(flag) && !TextUtils.isEmpty(trigger)) {
            isFromDevice = true;
            Scene scene = new Scene();
            scene.setFamilyId(familyId);
            // The trigger text is parsed twice: Gson maps it onto a Trigger here, and the
            // JSONObject below reads the optional sceneId and controlSceneId keys from the same
            // text.
            Scene.Trigger t = new Gson().fromJson(trigger, Scene.Trigger.class);
            t.setGwId(mDevice.getDevice().getManufacturerUrl());
            t.setType(mDevice.getDevice().getModelDescription());
            t.setEventName(t.getName());
            t.setDid(mDevice.getDeviceId());
            t.setDeviceName(mDevice.getName());
            t.setImgUrl(DeviceImageManager.getIconByModel(mDevice.getDeviceModel()));
            scene.addTriggers(t);
            scene.setType("SWITCH_SCENE");
            // The scene name is the device id with the flag appended; for example, id "123" and
            // flag "_k2" give "123_k2".
            scene.setName(mDevice.getDeviceId()+flag);
            Scene.Action action = new Scene.Action();
            // Without sceneId the scene keeps no id, which rightTextClick treats as not yet saved.
            // Without controlSceneId the action's value is left unset. A JSON error is only
            // printed and has the same result.
            try {
                JSONObject object = new JSONObject(trigger);
                if (object.has("sceneId")) {
                    scene.setId(object.getInt("sceneId"));
                }
                if (object.has("controlSceneId")) {
                    action.setControlSceneId(object.getInt("controlSceneId"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            scene.addActions(action);
            SceneEditManagerImpl.getInstance().editAction(action);
            SceneEditManagerImpl.getInstance().editScene(scene);
            currScene = SceneEditManagerImpl.getInstance().getCurrScene();
        }

        rvCommon.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The network is skipped only when both cached lists exist; if either is null, the list is
        // fetched first and initData runs from the success callback.
        if (SceneEditManagerImpl.getInstance().getCurrAutoSceneList() == null
                || SceneEditManagerImpl.getInstance().getCurrAllScene() == null) {
            refreshList();
        } else {
            initData();
        }
    }

    private void refreshList() {
        srlRefresh.setRefreshing(true);
        mPresenter.getMySceneList(familyId);
    }

    /**
     * Clears and refills mScenes from the manager each time, so a call after a refresh replaces
     * the list rather than appending to it; each run also records a show event.
     */
    private void initData() {
        mScenes.clear();
        mScenes.addAll(SceneEditManagerImpl.getInstance().getActionOneKeySceneList());
        //排序
        try {
            // Open scenes go first and closed ones after. Collections.sort is stable, so each
            // group keeps the manager's order; for example, closed A, open B, closed C, open D
            // becomes B, D, A, C.
            Collections.sort(mScenes, (scene, scene1) -> {
                if (scene.isOpen() == scene1.isOpen())
                    return 0;
                else if (scene.isOpen())
                    return -1;
                else
                    return 1;
            });
        } catch (Exception e) {
            e.printStackTrace();
            VAppLog.d("onekyactivity", "排序出错：" + e.getMessage());
        }


        // A nonzero controlSceneId means an existing action is being edited. The loop does not
        // stop at the first match, so if ids repeat, the last match is preselected. Otherwise a
        // fresh action is started, except from a device, where initView already created one.
        if (SceneEditManagerImpl.getInstance().getCurrAction().getControlSceneId() != 0) {//更新选中
            for (Scene scene : mScenes) {
                if (scene.getId() == SceneEditManagerImpl.getInstance().getCurrAction().getControlSceneId()) {
                    sceneSel = scene;
                }
            }
        } else {
            if (!isFromDevice) {
                SceneEditManagerImpl.getInstance().createAction();
            }
        }
        vepEmpty.vButton.setVisibility(View.GONE);
        // With no scenes, only the empty page shows: no adapter is set and the "不执行场景" entry is
        // not added.
        if (mScenes.isEmpty()) {
            vepEmpty.setVisibility(View.VISIBLE);
        } else {
            vepEmpty.setVisibility(View.GONE);

            if (isFromDevice) {
                // Placeholder entry with id -1 at the top; rightTextClick treats id -1 as a
                // request to drop the device scene.
                mScenes.add(0, new Scene(-1, "不执行场景", -1));
            }
            CommonSceneAdapter mAdapter = new CommonSceneAdapter(new ClickSceneCallBack() {
                @Override
                public void clickSceneCall(Scene scene) {
                    // A tap commits at once, because the save button in the title bar is hidden.
                    sceneSel = scene;
                    StatisticsUtil2.writeClickStatistics("click-viomimall-devicepage-scenepage-editscenepage-addtaskpage-handscenepage-scene", new MParams()
                            .add("scene_type1", currScene.getScene_type1())
                            .add("scene_type2", currScene.getScene_type2())
                            .getJson());
                    rightTextClick();
                }
            });
            mAdapter.setItems(mScenes);
            rvCommon.setAdapter(mAdapter);

        }

        StatisticsUtil2.writeShowStatistics("show-viomimall-devicepage-scenepage-editscenepage-addtaskpage-handscenepage", new MParams()
                .add("scene_type1", currScene.getScene_type1())
                .add("scene_type2", currScene.getScene_type2())
                .getJson());
    }

    /**
     * Points the current action at sceneSel: exeMode becomes 1, controlSceneId is set and the
     * device method fields are cleared, so the action runs a scene instead of a device command.
     * Picking the placeholder writes -1 into controlSceneId before the branch below checks it.
     */
    protected void rightTextClick() {
        SceneEditManagerImpl.getInstance().getCurrAction().setExeMode(1);
        SceneEditManagerImpl.getInstance().getCurrAction().setControlSceneId(sceneSel.getId());
        SceneEditManagerImpl.getInstance().getCurrAction().setDid(null);
        SceneEditManagerImpl.getInstance().getCurrAction().setMethod(null);
        SceneEditManagerImpl.getInstance().getCurrAction().setMethodName(null);
        if (isFromDevice) {
            if (sceneSel.getId() == -1) {
                //选择不执行场景：已保存过的场景直接删除，否则直接返回
                if (currScene.getId() != null) {
                    if (!DeviceCentre.getInstance().getPrivilegeManager()
                            .hasPrivilegeByEnum(familyId, PrivilegeEnum.FAMILY_SCENE_DELETE)) {
                        showToast("暂无删除权限");
                        return;
                    }
                    showProgressDialog(getString(R.string.text_save_progress), false);
                    List array = new ArrayList<>();
                    array.add(currScene.getId());
                    JSONArray jsonArray = new JSONArray(array);
                    RequestBody requestBody = new MParams().getJsonStrRequestBody(jsonArray.toString());
                    DeviceApi.getService().deleteScene(familyId, requestBody).compose(SchedulerProvider.applySchedulers())
                            .compose(ResponseTransformer.handleResult())
                            .onTerminateDetach()
                            .subscribe(result -> {
                                saveSuccCallBack();
                            }, throwable -> {
                                throwable.printStackTrace();
                                cancelProgressDialog();
                                showToast(throwable.getMessage());
                            });
                } else {
                    saveSuccCallBack();
                }
            } else {
                showProgressDialog(getString(R.string.text_save_progress), false);
                mPresenter.saveScene(currScene);
            }
        } else {
            // Not from a device, nothing is sent: the action is committed to the manager and the
            // screen closes.
            SceneEditManagerImpl.getInstance().finishActionSet();
            StatisticsUtil2.writeClickStatistics("click-viomimall-devicepage-scenepage-editscenepage-addtaskpage-handscenepage-sure", new MParams()
                    .add("scene_type1", currScene.getScene_type1())
                    .add("scene_type2", currScene.getScene_type2())
                    .getJson());
            finish();
        }
    }

    @Override
    public void saveSuccCallBack() {
        cancelProgressDialog();
        showToast(R.string.save_success);
        finish();
    }

    @Override
    public void saveFailCallBack(String errorMsg, int errorCode) {
        // The screen stays open so the user can pick again; the error code is not used here.
        cancelProgressDialog();
        showToast(errorMsg);
    }

    @Override
    public void getSceneDetailSuccessCallBack(Scene scene) {
    }

    @Override
    public void getSceneDetailFailCallBack(String errorMsg) {
    }

    @Override
    public void getMySceneListSuccCallBack(List<Scene> mySceneList) {
        // The list argument is ignored, because initData reads from the manager, which the
        // presenter has already updated before calling back.
        srlRefresh.setRefreshing(false);
        initData();
    }

    @Override
    public void getMySceneListFailCallBack(String errorMsg) {
        srlRefresh.setRefreshing(false);
        showToast(errorMsg);
    }

    @Override
    public void switchTriggerRelationCallback(List<ChooseTrigger> chooseTriggers) {

    }
}
