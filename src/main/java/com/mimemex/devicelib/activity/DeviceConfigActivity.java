/*
 * Lets the user choose up to ten of the account's remote devices as shortcut devices, then uploads
 * that choice and its order to the server. Each time initData runs, it resets the selection to
 * DeviceCentre's current recommended devices. Tapping a row adds or removes that device in
 * checkDevices, and the rows are redrawn from that set. Saving posts each chosen device with a
 * 1-based sequence; on success DeviceCentre's recommended list is replaced by the selection and
 * the success screen opens. A callback registered in initListener re-runs initData when
 * recommendations arrive, and onDestroy unregisters it.
 */
package com.mimemex.devicelib.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.mai.baseadapterlib.BaseRecyclerViewAdapter;
import com.mai.baseadapterlib.BaseViewHolderImpl;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.api.DeviceApi;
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

public class DeviceConfigActivity extends BaseHomePadActivity {

    RecyclerView rvList;
    LinearLayout llSave;
    NestedScrollView nsvScroll;
    View bgLoading;
    ProgressBar pbLoading;
    TextView tvEmpty, tvSave;
    RelativeLayout rlContent;

    /**
     * Current selection in tap order; its index order becomes the sequence sent on save. Taps cap
     * it at 10 entries, but initData seeds it from the recommended list without checking that cap.
     */
    List<AbstractDevice> checkDevices = new ArrayList<>();

    /**
     * Slide animations for the save bar, loaded once in initView and reused on every
     * scroll-triggered show or hide.
     */
    Animation inBottomAnim, outBottomAnim;
    BaseRecyclerViewAdapter adapter;
    /**
     * Kept in a field so onDestroy can remove this exact instance from DeviceCentre.
     */
    BaseDeviceCallBack deviceCallBack;

    @Override
    public int onBindLayout() {
        return R.layout.activity_config_recommend;
    }

    public void initView() {
        findViewById(R.id.ll_title).setOnClickListener(view -> finish());
        ((TextView)findViewById(R.id.tv_title)).setText("配置快捷设备");
        ((TextView)findViewById(R.id.tv_tip)).setText("选择你常用的设备");
        rvList = findViewById(R.id.rv_list);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvList.setLayoutManager(linearLayoutManager);
        llSave = findViewById(R.id.ll_save);
        nsvScroll = findViewById(R.id.nsv_scroll);
        pbLoading = findViewById(R.id.pb_loading);
        bgLoading = findViewById(R.id.bg_loading);
        tvEmpty = findViewById(R.id.tv_empty);
        tvSave = findViewById(R.id.tv_save);
        rlContent = findViewById(R.id.rl_content);
        inBottomAnim = AnimationUtils.loadAnimation(this, R.anim.in_bottom);
        outBottomAnim = AnimationUtils.loadAnimation(this, R.anim.out_bottom);
    }

    public void initData() {
        // Reseeding here means any unsaved taps are discarded whenever a recommend callback calls
        // initData again.
        checkDevices.clear();
        checkDevices.addAll(DeviceCentre.getInstance().getDevicesRecommend());
        // An empty remote list hides the whole content area and shows the empty-state text with an
        // image above it; otherwise the content is shown and the text hidden.
        if(DeviceCentre.getInstance().getRemoteDevices().isEmpty()) {
            rlContent.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("还没有智能设备\n快用云米APP创建吧");
            tvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.image_results_page_equipment, 0, 0);
        }else {
            rlContent.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        }
        // The adapter is built only on the first call, over the list returned by getRemoteDevices;
        // later calls just redraw the rows.
        if(adapter == null) {
            (adapter = new BaseRecyclerViewAdapter<AbstractDevice>(DeviceCentre.getInstance().getRemoteDevices()) {

                @Override
                protected int bindLayoutId(int viewType) {
                    return R.layout.item_config_recommend;
                }

                @Override
                protected void initView(AbstractDevice abstractDevice, BaseViewHolderImpl holder) {
                    if(abstractDevice == null) return;
                    ImageView ivIcon = holder.findViewById(R.id.iv_icon);
                    VGlideUtils.loadImg(DeviceConfigActivity.this, DeviceCentre.getInstance().getDeviceIcon(abstractDevice),
                            ivIcon);
                    TextView title = holder.findViewById(R.id.tv_name);
                    title.setText(abstractDevice.getName());
                    // The right-hand check icon depends on whether checkDevices contains the
                    // device, so the icon follows AbstractDevice's equals.
                    title.setCompoundDrawablesWithIntrinsicBounds(0, 0, checkDevices.contains(abstractDevice) ?
                            R.mipmap.icon_check_sel : R.mipmap.icon_check_un, 0);
                }
            }).setOnItemClickListener((v, position) -> {
                // The tapped position indexes getRemoteDevices(), the same source the adapter was
                // built from, so the row and the device match.
                AbstractDevice device = DeviceCentre.getInstance().getRemoteDevices().get(position);
                if(checkDevices.contains(device))
                    checkDevices.remove(device);
                else {
                    // Removing a device is always allowed, but adding stops at 10: the eleventh
                    // tap only shows a toast and leaves the selection unchanged.
                    if(checkDevices.size() < 10)
                        checkDevices.add(device);
                    else
                        ToastUtils.showShort("只能配置最多10个快捷设备");
                }
                // Redraws every row so each check icon reflects the updated selection.
                adapter.notifyDataSetChanged();
            });
            rvList.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    public void initListener() {
        // When recommendations arrive, initData reseeds the selection and refreshes both the empty
        // state and the list.
        DeviceCentre.getInstance().addDeviceCallBack(deviceCallBack = new BaseDeviceCallBack() {
            @Override
            public void onDeviceRecommend(List<AbstractDevice> devices) {
                super.onDeviceRecommend(devices);
                initData();
            }
        });
        // Requests a refresh only when no remote devices are cached yet.
        if(DeviceCentre.getInstance().getRemoteDevices().size() == 0)
            DeviceCentre.getInstance().refreshRemoteDevices();
        // This empty listener makes the loading overlay consume taps, so controls underneath can't
        // be used while a save is running.
        bgLoading.setOnClickListener(view -> {

        });
        // Swaps the save text for a spinning progress bar. Both the success path and the error
        // path hide the spinner and restore the text.
        tvSave.setOnClickListener(view -> {
            tvSave.setVisibility(View.INVISIBLE);
            pbLoading.setVisibility(View.VISIBLE);
            pbLoading.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim));
            bgLoading.setVisibility(View.VISIBLE);
            JSONArray array = new JSONArray();
            // Sequence is the 1-based position in checkDevices; three selected devices are sent
            // with sequences 1, 2 and 3 in tap order.
            for(int i = 0; i < checkDevices.size(); i++) {
                AbstractDevice device = checkDevices.get(i);
                array.put(new MParams()
                        .add("did", device.getDeviceId())
                        .add("imgUrl", DeviceCentre.getInstance().getDeviceIcon(device))
                        .add("deviceName", device.getName())
                        .add("sequence", i + 1)
                        .getJsonObject());
            }
            // Sends the user token, this pad's did as ownDid and the configInfos array. The
            // subscription is passed to addDisposable.
            addDisposable(DeviceApi.getService().updateRecommendDevices(DeviceCentre.getInstance().getUserManager().getMimemexUser().getToken(),
                    new MParams().add("ownDid", DeviceCentre.getInstance().getHomePadDid())
                            .add("configInfos", array).getJsonRequestBody())
                    .compose(SchedulerProvider.applySchedulers())
                    .compose(ResponseTransformer.handleResult())
                    .subscribe(result -> {
                        pbLoading.setVisibility(View.GONE);
                        bgLoading.setVisibility(View.GONE);
                        tvSave.setVisibility(View.VISIBLE);
                        // DeviceCentre's recommended list is replaced only after the server
                        // accepts the update.
                        DeviceCentre.getInstance().getDevicesRecommend().clear();
                        DeviceCentre.getInstance().getDevicesRecommend().addAll(checkDevices);
                        startActivity(new Intent(getContext(), ConfigSuccActivity.class));
                        finish();
                    }, e -> {
                        // On failure the error message is shown as a toast and the button
                        // restored; checkDevices is kept, so the user can retry.
                        e.printStackTrace();
                        ToastUtils.showShort(e.getMessage());
                        pbLoading.setVisibility(View.GONE);
                        bgLoading.setVisibility(View.GONE);
                        tvSave.setVisibility(View.VISIBLE);
                    }));
        });
        findViewById(R.id.tv_other_way).setOnClickListener(view -> {
            Intent intent = new Intent(this, TipActivity.class);
            // Opens TipActivity with the extra type set to 1.
            intent.putExtra("type", 1);
            startActivity(intent);
        });
        nsvScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int sy, int i2, int oy) {
                // sy is the new scroll Y and oy the previous one. Scrolling down by more than 10px
                // hides the save bar, scrolling up by more than 10px shows it, and smaller steps
                // change nothing. For example, going from 100 to 115 gives a difference of 15 and
                // hides the bar.
                if(sy - oy > 10) {
                    // The visibility check stops the animation from restarting on every scroll
                    // event in the same direction.
                    if(llSave.getVisibility() == View.VISIBLE) {
                        llSave.startAnimation(outBottomAnim);
                        llSave.setVisibility(View.GONE);
                    }
                }else if(oy - sy > 10){
                    if(llSave.getVisibility() == View.GONE) {
                        llSave.startAnimation(inBottomAnim);
                        llSave.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the callback, so later recommend events no longer call initData on this
        // activity after it is destroyed.
        DeviceCentre.getInstance().removeDeviceCallBack(deviceCallBack);
    }
}
