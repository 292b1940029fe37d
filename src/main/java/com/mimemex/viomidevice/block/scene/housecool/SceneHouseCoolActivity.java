/*
 * Edits a room-cooling scene: it shows the scene name, effective time, weekdays, an on/off switch
 * and the air-conditioner name, plus three fixed follow-up actions whose on/off flags live in the
 * scene's expand object. The scene starts as the scene edit manager's current scene. When no
 * sceneId extra is given, initView first asks the presenter for the detail, and onDetail swaps in
 * the fetched scene and runs initView again. Tapping an action row opens
 * SceneHouseCoolDeviceEventActivity, and onActivityResult writes the chosen state into the row
 * remembered in operatePosition. Saving sends the family id and edited scene through the
 * presenter, whose callbacks close the dialog and either finish or show the error.
 */
package com.mimemex.viomidevice.block.scene.housecool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mai.baseadapterlib.BaseRecyclerViewAdapter;
import com.mai.baseadapterlib.BaseViewHolderImpl;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.mvp.BaseMvpActivity2;
import com.mimemex.devicelib.bean.Family;
import com.mimemex.devicelib.bean.Scene;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.block.scene.SceneEditManagerImpl;
import com.mimemex.viomidevice.util.StatisticsUtil2;
import com.mimemex.vmui.VItemView;

public class SceneHouseCoolActivity extends BaseMvpActivity2<SceneHouseCoolPresenter>implements SceneHouseCoolContract.View {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_scene_name)
    TextView tvSceneName;     //场景名
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_scene_type)
    TextView tvSceneType;
    @BindView(R.id.tv_scene_tip)
    TextView tvSceneTip;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.viv_switch)
    VItemView vivSwitch;
    @BindView(R.id.tv_air_name)
    TextView tvAirName;
    @BindView(R.id.viv_set_time)
    VItemView vivSetTime;
    @BindView(R.id.rv_then)
    RecyclerView rvThen;

    /**
     * Starts as the edit manager's current scene when the activity object is built; onDetail
     * replaces it with the fetched scene.
     */
    private Scene currScene = SceneEditManagerImpl.getInstance().getCurrScene();
    private long roomId = 0;  //房间ID
    /**
     * Index 0 to 2 of the action row last tapped; onActivityResult uses it to choose which flag to
     * set, and -1 matches no case.
     */
    int operatePosition = -1; //选择动作
    /**
     * Set by onDetail before it calls initView again, so the second pass skips the fetch branch
     * instead of requesting the detail again.
     */
    private boolean detailLoaded = false;
    BaseRecyclerViewAdapter thenAdapter;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_scene_house_cool;
    }


    /**
     * Runs twice when the scene must be fetched: first only to start the request, then from
     * onDetail to fill the views.
     */
    @Override
    protected void initView() {
        int sceneId = getIntent().getIntExtra("sceneId", -1);
        // With no sceneId extra and nothing loaded yet, shows a non-cancelable progress dialog and
        // requests the detail; everything below waits for onDetail.
        if (sceneId == -1 && !detailLoaded) {
            showProgressDialog(getString(R.string.text_select_tip), false);
            long familyId = getIntent().getLongExtra("familyId", -1);
            mPresenter.getSceneDetail(familyId, sceneId);
            return;
        }
        roomId = getIntent().getLongExtra("roomId", 0);
        // A roomId extra of 0, the default when it is absent, leaves the scene's room unchanged.
        if (roomId != 0) {
            currScene.setSceneRoomId(roomId);
        }
        tvSceneName.setText(currScene.getName());
        vivSetTime.ivArrow.setVisibility(View.GONE);
        vivSetTime.tvLeftSubtitle.setText(currScene.getEffictTimeStr());
        vivSetTime.tvRightTitle.setText(currScene.getWeekStr(this));
        vivSwitch.vSwitch.setCheck(currScene.isOpen());
        tvAirName.setText(currScene.getExpandVo().getAirConditioningName());

        rvThen.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter has no backing list: getItemCount fixes three rows, and each row's position
        // alone picks the label, icon and matching expand flag.
        thenAdapter = new BaseRecyclerViewAdapter(null) {
            @Override
            protected int bindLayoutId(int position) {
                return R.layout.item_vitemview_common;
            }

            @Override
            protected void initView(Object data, BaseViewHolderImpl viewHolder) {
                VItemView straightVItemView = viewHolder.findViewById(R.id.v_item_view);
                int p = viewHolder.getPosition();
                switch (p) {
                    case 0:
                        straightVItemView.tvLeftTitle.setText(getString(R.string.text_fengshan));
                        straightVItemView.ivLeft.setImageResource(R.mipmap.img_enquipment_fan);
                        // The right title shows the open or close string for the flag; for
                        // example, isOpenElectricFan() true gives link_open.
                        straightVItemView.tvRightTitle.setText(currScene.getExpandVo().isOpenElectricFan() ? R.string.link_open : R.string.link_close);
                        break;
                    case 1:
                        straightVItemView.tvLeftTitle.setText(getString(R.string.text_diannuanqi));
                        straightVItemView.ivLeft.setImageResource(R.mipmap.img_enquipment_diannuanqi);
                        straightVItemView.tvRightTitle.setText(currScene.getExpandVo().isOpenElectricHeater() ? R.string.link_open : R.string.link_close);
                        break;
                    case 2:
                        straightVItemView.tvLeftTitle.setText(getString(R.string.text_jiashiqi));
                        straightVItemView.ivLeft.setImageResource(R.mipmap.img_enquipment_normal);
                        straightVItemView.tvRightTitle.setText(currScene.getExpandVo().isOpenHumidifier() ? R.string.link_open : R.string.link_close);
                        break;
                }

            }

            @Override
            public int getItemCount() {
                // Fixed at three so that positions 0 to 2 match the switch cases here and in the
                // click and result handlers.
                return 3;
            }
        };
        // Remembers the row, sends its display name and current flag to the action picker, then
        // logs the click with the row index.
        thenAdapter.setOnItemClickListener((view, position) -> {
            operatePosition = position;
            boolean isOpen = false;
            String name = "";
            switch (position) {
                case 0:
                    isOpen = currScene.getExpandVo().isOpenElectricFan();
                    name = "风扇";
                    break;
                case 1:
                    isOpen = currScene.getExpandVo().isOpenElectricHeater();
                    name = "电暖器";
                    break;
                case 2:
                    isOpen = currScene.getExpandVo().isOpenHumidifier();
                    name = "加湿器";
                    break;
            }
            Bundle mBundle = new Bundle();
            mBundle.putString("name", name);
            mBundle.putBoolean("isOpen", isOpen);
            // Request code 0 is the only code onActivityResult acts on.
            startActivityForResult(SceneHouseCoolDeviceEventActivity.class, mBundle, 0);
            StatisticsUtil2.writeShowStatistics(getApplicationContext(),
                    "click-viomimall-devicepage-scenepage-editscenepage-devicereact", null, new MParams().add("devicereact_type", position).getJson());
        });
        rvThen.setAdapter(thenAdapter);
        // Logs the page view with the scene's two type fields.
        StatisticsUtil2.writeShowStatistics("show-viomimall-devicepage-scenepage-editscenepage", new MParams().add("scene_type1", currScene.getScene_type1()).add("scene_type2", currScene.getScene_type2()).getJson());


    }

    @OnClick(R.id.tv_back)
    public void tv_backClick() {
        finish();
    }

    @OnClick(R.id.tv_save)
    public void tv_saveClick() {
        // A checked switch stores status 0 and an unchecked one stores 1; for example, switch on
        // gives setStatus(0).
        currScene.setStatus(vivSwitch.vSwitch.isCheck() ? 0 : 1);
        showProgressDialog(getString(R.string.text_save_progress), false);
        Family family = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily();
        // With no current family, the save goes out with familyId 0.
        long familyId = family != null ? family.getFamilyId() : 0;
        mPresenter.saveScene(familyId, currScene);
    }

    @Override
    public void saveSuccCallBack() {
        cancelProgressDialog();
        showToast(R.string.save_success);
        finish();
    }

    @Override
    public void saveFailCallBack(String msg) {
        cancelProgressDialog();
        showToast(msg);
    }

    @Override
    public void onDetail(Scene scene) {
        // Sets the flag before calling initView so the fetch branch is skipped, and dismisses the
        // dialog that branch opened.
        currScene = scene;
        detailLoaded = true;
        cancelProgressDialog();
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 0 and RESULT_OK are applied; leaving the picker with back
        // returns RESULT_CANCELED, which leaves the flags untouched.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            boolean isOpen = data.getBooleanExtra("isOpen", false);
            // operatePosition picks the flag that receives the returned value; for example, after
            // row 1 was tapped the heater flag is set.
            switch (operatePosition) {
                case 0:
                    currScene.getExpandVo().setOpenElectricFan(isOpen);
                    break;
                case 1:
                    currScene.getExpandVo().setOpenElectricHeater(isOpen);
                    break;
                case 2:
                    currScene.getExpandVo().setOpenHumidifier(isOpen);
                    break;
            }
            // Redraws all three rows so the changed flag's open or close text shows.
            thenAdapter.notifyDataSetChanged();
        }
    }


}
