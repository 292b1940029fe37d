/*
 * Lets the user pick up to 16 quick scenes from the full scene list in DeviceCentre and saves that
 * choice to the server as the home pad's recommended scenes. initListener registers a DeviceCentre
 * callback that re-runs initData whenever recommended scenes arrive, and that callback is removed
 * again in onDestroy. initData reloads the working selection from DeviceCentre and builds the list
 * adapter once. The adapter's tick marks and its click handler both read the shared checkScenes
 * list. On a successful save, the selection is copied back into DeviceCentre and the success
 * screen opens.
 */
package com.mimemex.devicelib.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.mai.baseadapterlib.BaseRecyclerViewAdapter;
import com.mai.baseadapterlib.BaseViewHolderImpl;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.api.DeviceApi;
import com.mimemex.devicelib.bean.Scene;
import com.mimemex.devicelib.manager.BaseDeviceCallBack;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.retrofit.MParams;
import com.mimemex.devicelib.retrofit.response.ResponseTransformer;
import com.mimemex.devicelib.retrofit.schedules.SchedulerProvider;
import com.mimemex.devicelib.utils.VGlideUtils;
import com.mimemex.devicelib.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SceneConfigActivity extends BaseHomePadActivity {
    RecyclerView rvList;
    LinearLayout llSave;
    View bgLoading;
    NestedScrollView nsvScroll;
    ProgressBar pbLoading;
    TextView tvSave;
    TextView tvEmpty;
    RelativeLayout rlContent;

    Animation inBottomAnim;
    Animation outBottomAnim;
    BaseRecyclerViewAdapter adapter;
    BaseDeviceCallBack deviceCallBack;

    /**
     * Working selection, kept in the order the scenes were ticked; that order becomes each scene's
     * sequence number when saving.
     */
    ArrayList<Scene> checkScenes = new ArrayList<>();

    @Override
    public int onBindLayout() {
        return R.layout.activity_config_recommend;
    }

    @Override
    public void initView() {
        findViewById(R.id.ll_title).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText("配置快捷场景");
        ((TextView) findViewById(R.id.tv_tip)).setText("选择你常用的场景");
        rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        llSave = findViewById(R.id.ll_save);
        nsvScroll = findViewById(R.id.nsv_scroll);
        pbLoading = findViewById(R.id.pb_loading);
        bgLoading = findViewById(R.id.bg_loading);
        tvSave = findViewById(R.id.tv_save);
        tvEmpty = findViewById(R.id.tv_empty);
        rlContent = findViewById(R.id.rl_content);
        inBottomAnim = AnimationUtils.loadAnimation(this, R.anim.in_bottom);
        outBottomAnim = AnimationUtils.loadAnimation(this, R.anim.out_bottom);
    }

    @Override
    public void initListener() {
        // The callback is kept in a field so onDestroy can unregister it; each recommendation push
        // re-runs initData, which replaces any unsaved ticks with DeviceCentre's recommended list.
        DeviceCentre.getInstance().addDeviceCallBack(deviceCallBack = new BaseDeviceCallBack() {
            @Override
            public void onSceneRecommend(List<Scene> scenesRecommend) {
                super.onSceneRecommend(scenesRecommend);
                initData();
            }
        });
        // With no scenes cached yet, a refresh is requested here; until scenes exist, initData
        // shows the empty-state text instead of the list.
        if (DeviceCentre.getInstance().getScenes().size() == 0) {
            DeviceCentre.getInstance().refreshScenes();
        }

        // The empty listener makes the loading overlay consume taps, so the list and the buttons
        // underneath can't be used while a save is in flight.
        bgLoading.setOnClickListener(v -> {
        });
        tvSave.setOnClickListener(v -> {
            tvSave.setVisibility(View.INVISIBLE);
            pbLoading.setVisibility(View.VISIBLE);
            pbLoading.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim));
            bgLoading.setVisibility(View.VISIBLE);

            JSONArray jsonArray = new JSONArray();
            // Sequence numbers start at 1, so three ticked scenes go out as 1, 2 and 3, in tick
            // order.
            for (int i = 0; i < checkScenes.size(); i++) {
                Scene scene = checkScenes.get(i);
                jsonArray.put(new MParams()
                        .add("sceneId", scene.getId())
                        .add("imgUrl", scene.getHomepadImgUrl())
                        .add("deviceName", scene.getName())
                        .add("sequence", i + 1)
                        .getJsonObject());
            }
            // The request sends the user's token together with the home pad id and the ordered
            // configInfos array; both outcomes restore the save button and hide the overlay.
            addDisposable(DeviceApi.getService()
                    .updateRecommendScenes(DeviceCentre.getInstance().getUserManager().getMimemexUser().getToken(), new MParams()
                            .add("ownDid", DeviceCentre.getInstance().getHomePadDid())
                            .add("configInfos", jsonArray)
                            .getJsonRequestBody())
                    .compose(SchedulerProvider.applySchedulers())
                    .compose(ResponseTransformer.handleResult())
                    .subscribe(o -> {
                        pbLoading.setVisibility(View.GONE);
                        bgLoading.setVisibility(View.GONE);
                        tvSave.setVisibility(View.VISIBLE);
                        // The in-memory recommended list is replaced with the saved selection, so
                        // other screens reading DeviceCentre see the new order without refetching.
                        DeviceCentre.getInstance().getScenesRecommend().clear();
                        DeviceCentre.getInstance().getScenesRecommend().addAll(checkScenes);
                        startActivity(new Intent(getContext(), ConfigSuccActivity.class));
                        finish();
                    }, throwable -> {
                        throwable.printStackTrace();
                        ToastUtils.showShort(throwable.getMessage());
                        pbLoading.setVisibility(View.GONE);
                        bgLoading.setVisibility(View.GONE);
                        tvSave.setVisibility(View.VISIBLE);
                    }));
        });
        findViewById(R.id.tv_other_way).setOnClickListener(v -> {
            Intent intent = new Intent(this, TipActivity.class);
            intent.putExtra("type", TipActivity.TYPE_SCENE);
            startActivity(intent);
        });

        nsvScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // A 10 px threshold ignores small jitter: scrolling from 105 to 120 (delta 15) hides
            // the save bar, but 105 to 112 leaves it alone; the visibility checks stop the slide
            // animation from restarting on every scroll event.
            if (scrollY - oldScrollY > 10) {
                if (llSave.getVisibility() == View.VISIBLE) {
                    llSave.startAnimation(outBottomAnim);
                    llSave.setVisibility(View.GONE);
                }
            } else if (oldScrollY - scrollY > 10) {
                if (llSave.getVisibility() == View.GONE) {
                    llSave.startAnimation(inBottomAnim);
                    llSave.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The selection is rebuilt from DeviceCentre each time this runs, including from the
        // recommendation callback.
        checkScenes.clear();
        checkScenes.addAll(DeviceCentre.getInstance().getScenesRecommend());
        if (DeviceCentre.getInstance().getScenes().isEmpty()) {
            rlContent.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("还没有智能场景\n快用云米APP创建吧");
            tvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.image_results_page_scene, 0, 0);
        } else {
            rlContent.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        }
        // The adapter is built only on the first call; later calls just redraw it, because the
        // adapter keeps reading the list that getScenes() returned.
        if (adapter == null) {
            adapter = new BaseRecyclerViewAdapter<Scene>(DeviceCentre.getInstance().getScenes()) {
                @Override
                protected int bindLayoutId(int viewType) {
                    return R.layout.item_config_recommend;
                }

                @Override
                protected void initView(Scene item, BaseViewHolderImpl viewHolder) {
                    VGlideUtils.loadImg(SceneConfigActivity.this, item.getHomepadImgUrl(), viewHolder.findViewById(R.id.iv_icon));
                    TextView tvName = viewHolder.findViewById(R.id.tv_name);
                    tvName.setText(item.getName());
                    // The check icon depends on whether checkScenes contains the item, which
                    // relies on Scene's equals.
                    tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, checkScenes.contains(item) ? R.mipmap.icon_check_sel : R.mipmap.icon_check_un, 0);
                }
            };
            adapter.setOnItemClickListener((view, position) -> {
                // The click looks the scene up in getScenes() by position, the same source the
                // adapter draws from, so position and item match.
                Scene item = DeviceCentre.getInstance().getScenes().get(position);
                if (checkScenes.contains(item)) {
                    checkScenes.remove(item);
                } else {
                    // A new tick is refused once 16 scenes are chosen, while unticking always
                    // works; either way the whole list is redrawn to refresh the icons.
                    if (checkScenes.size() < 16) {
                        checkScenes.add(item);
                    } else {
                        ToastUtils.showShort("只能配置最多16个快捷场景");
                    }
                }
                adapter.notifyDataSetChanged();
            });
            rvList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops DeviceCentre from calling initData on a destroyed activity.
        DeviceCentre.getInstance().removeDeviceCallBack(deviceCallBack);
    }
}
