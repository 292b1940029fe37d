/*
 * Shows DeviceCentre's scenes in a grid and runs a scene when its icon is tapped. deviceCallBack
 * is registered in initListener and removed in onDestroy. onResume asks DeviceCentre to refresh
 * scenes; each onSceneList callback calls initScenes, which copies DeviceCentre.getScenes into
 * mScenes and redraws, while onSceneListFail shows the failure message as a toast. Tapping a
 * cell's icon sends an immediate-run request for that scene through DeviceApi.
 */
package com.mimemex.devicelib.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.mai.baseadapterlib.BaseListViewAdapter;
import com.mai.baseadapterlib.BaseViewHolder;
import com.lanvirel.common.utils.NetworkUtils;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.api.DeviceApi;
import com.mimemex.devicelib.bean.Scene;
import com.mimemex.devicelib.manager.BaseDeviceCallBack;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.retrofit.MParams;
import com.mimemex.devicelib.retrofit.response.ResponseTransformer2;
import com.mimemex.devicelib.retrofit.schedules.SchedulerProvider;
import com.mimemex.devicelib.utils.ClickAlphaUtils;
import com.mimemex.devicelib.utils.VGlideUtils;
import com.mimemex.devicelib.widget.ErrorViewPad;

import java.util.ArrayList;
import java.util.List;

public class AllSceneActivity extends BaseHomePadActivity {

    GridView gvList;
    TextView tvEmpty;
    RelativeLayout rlNetworkError;
    private ErrorViewPad evpError;

    BaseListViewAdapter<Scene> adapter;
    /**
     * Handed to the adapter once and refilled in place by initScenes, so the adapter keeps seeing
     * current data.
     */
    List<Scene> mScenes = new ArrayList<>();
    BaseDeviceCallBack deviceCallBack = new BaseDeviceCallBack() {
        @Override
        public void onSceneList(List<Scene> scenes) {
            super.onSceneList(scenes);
            // Ignores the scenes argument; initScenes reads the list again from DeviceCentre.
            initScenes();
        }

        @Override
        public void onSceneListFail(int code, String msg) {
            super.onSceneListFail(code, msg);
            Toast.makeText(AllSceneActivity.this, msg, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public int onBindLayout() {
        return R.layout.activity_all_scene_pad;
    }


    @Override
    public void initView() {
        gvList = findViewById(R.id.gv_list);
        tvEmpty = findViewById(R.id.tv_empty);
        rlNetworkError = findViewById(R.id.rl_network_error);
        evpError = findViewById(R.id.evp_error);
    }

    @Override
    public void initListener() {
        findViewById(R.id.ll_title).setOnClickListener(view -> AllSceneActivity.this.finish());
        findViewById(R.id.ll_title2).setOnClickListener(view -> AllSceneActivity.this.finish());
        DeviceCentre.getInstance().addDeviceCallBack(deviceCallBack);
    }

    @Override
    public void initData() {
        // Fills the grid from the scenes DeviceCentre already holds; fresh data arrives later
        // through onSceneList.
        initScenes();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!NetworkUtils.isNetworkAvailable(this) || DeviceCentre.getInstance().getUserManager() == null || DeviceCentre.getInstance().getUserManager().getMimemexUser() == null) {
            // Unlike the device screen, the error branch only shows the panel and leaves the grid
            // and empty text as they were, and no scene refresh is requested.
            rlNetworkError.setVisibility(View.VISIBLE);
        }else {
            rlNetworkError.setVisibility(View.GONE);
            DeviceCentre.getInstance().refreshScenes();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops DeviceCentre from calling initScenes or showing toasts for this screen once it is
        // destroyed.
        DeviceCentre.getInstance().removeDeviceCallBack(deviceCallBack);
    }

    private void initScenes() {
        mScenes.clear();
        mScenes.addAll(DeviceCentre.getInstance().getScenes());
        if (adapter == null) {
            adapter = new BaseListViewAdapter<Scene>(mScenes) {
                @Override
                protected int bindLayoutId(int viewType) {
                    return R.layout.item_scene_pad;
                }

                @Override
                protected void initView(Scene scene, BaseViewHolder holder) {
                    // scene is used without a null check, so the list must not contain null
                    // entries.
                    holder.setText(R.id.tv_name, scene.getName());
                    ImageView ivIcon = (ImageView) holder.findViewById(R.id.iv_icon);
                    VGlideUtils.loadImg(AllSceneActivity.this, scene.getHomepadImgUrl(), ivIcon);
                    ClickAlphaUtils.setAlphaChange(ivIcon);
                    // 0: 首行, 1: 末行, 2: 既是首行又是末行, -1: 中间行
                    int i = holder.getPosition() > 1 ? -1 : 0;
                    // The same two-per-row arithmetic as the device grid. For 3 scenes the last
                    // row starts at 3 − 1 = 2, so index 2 gets bottom padding. For 2 scenes it
                    // starts at 0, so both cells are first and last row and get both paddings.
                    if (holder.getPosition() >= mData.size() - (2 - mData.size() % 2)) {
                        i = i == 0 ? 2 : 1;
                    }
                    switch (i) {
                        case -1:
                            holder.getView().setPadding(0, 0, 0, 0);
                            break;
                        case 0:
                            holder.getView().setPadding(0, (int) getResources().getDimension(R.dimen.dp_25), 0, 0);
                            break;
                        case 1:
                            holder.getView().setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_70));
                            break;
                        case 2:
                            holder.getView().setPadding(0, (int) getResources().getDimension(R.dimen.dp_25), 0, (int) getResources().getDimension(R.dimen.dp_70));
                            break;
                    }
                    holder.setVisibility(R.id.tv_recommend, View.GONE, scene.isRecommend());
                    ivIcon.setOnClickListener(view -> {
                        // The scene id is sent as a string under the key id in a JSON request
                        // body, and the request is registered through addDisposable.
                        addDisposable(DeviceApi.getService().actionNowScene(new MParams().add("id", scene.getId() + "").getJsonRequestBody())
                                .compose(SchedulerProvider.applySchedulers())
                                .compose(ResponseTransformer2.handleResult())
                                .subscribe(result -> {
                                    // A success toast is shown for each completed run; errors are
                                    // printed and their message is shown as a toast.
                                    ToastUtils.showLong("执行成功");
                                }, e -> {
                                    e.printStackTrace();
                                    ToastUtils.showLong(e.getMessage());
                                }));
                    });
                }
            };
            gvList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Only grid and empty-text visibility change here; the error panel stays as onResume left
        // it.
        if (mScenes.size() > 0) {
            gvList.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        } else {
            gvList.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }
}
