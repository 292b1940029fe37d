/*
 * Lists purchased devices from the user's orders, but only after the user has authorised access to
 * that order data. On creation the activity sets up a debounced button that opens an authorisation
 * dialog, and it asks the server for the current authorisation state. handleAuthResult and
 * setAuthorize turn the answer into the visibility of the no-authorisation panel and, when
 * authorised, build the list through initDeviceOrderLIst. That method creates the adapter once and
 * fetches the orders, which handleRecentPurchasesInfo copies into the shared deviceList before
 * notifying the adapter and logging a show event. Each row's button logs a click event and starts
 * device setup for that row's model.
 */
package com.mimemex.module_device.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ClickUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.mai.baseadapterlib.BaseRecyclerViewAdapter;
import com.mai.baseadapterlib.BaseViewHolderImpl;
import com.mimemex.base.core.EditCallback;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.devicelib.bean.IotModel;
import com.mimemex.devicelib.data.DeviceTypeData;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.lib_base_mimemex.bean.RecentPurchasesInfo;
import com.mimemex.lib_base_mimemex.data.http.MimemexApiRequest;
import com.mimemex.lib_base_mimemex.dialog.DeviceOrderAuthorityDialog;
import com.mimemex.lib_base_mimemex.util.StatisticsUtil2;
import com.mimemex.module_device.R;
import com.mimemex.module_device.databinding.ActivityNetDeviceShoppingShowBinding;
import com.mimemex.module_device.util.ConnectDeviceUtils;
import com.xiaomi.smarthome.common.plug.utils.VImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.disposables.Disposable;

import org.json.JSONArray;

public class DeviceShoppingShowActivity extends BaseActivity {
    private static final String TAG = "DeviceShoppingShowActivity";

    private ActivityNetDeviceShoppingShowBinding mBinding;

    /**
     * Backing list handed to the adapter when it is built; handleRecentPurchasesInfo clears and
     * refills this object in place so the adapter sees the new rows.
     */
    private ArrayList<RecentPurchasesInfo.ResultBean> deviceList;
    /**
     * Stays null until authorisation is confirmed; once set, it stops initDeviceOrderLIst from
     * creating a second adapter and stops setAuthorize from running the load again.
     */
    private BaseRecyclerViewAdapter<RecentPurchasesInfo.ResultBean> deviceListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityNetDeviceShoppingShowBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        TextView title = findViewById(R.id.id_title);
        title.setText(getString(R.string.connect_bought_order_page_title));
        View back = findViewById(R.id.id_back);
        back.setOnClickListener(v -> finish());

        initDeviceOrderAuthState();
    }

    /**
     * 初始化设备订单数据
     */
    private void initDeviceOrderLIst() {
        deviceList = new ArrayList<>();
        mBinding.rvDeviceList.setLayoutManager(new LinearLayoutManager(DeviceShoppingShowActivity.this,LinearLayoutManager.VERTICAL,false));
        if(deviceListAdapter==null) {
            deviceListAdapter = new BaseRecyclerViewAdapter<RecentPurchasesInfo.ResultBean>(deviceList) {
                @Override
                protected int bindLayoutId(int viewType) {
                    return R.layout.item_net_device_shopping_list;
                }

                @Override
                protected void initView(RecentPurchasesInfo.ResultBean bean, BaseViewHolderImpl holder) {
                    holder.setText(R.id.tv_device_name,bean.getName());
                    // Keeps only the part of the order time before the first 'T', after the prefix
                    // string; for example "abcTdef" becomes "abc".
                    holder.setText(R.id.tv_shopping_time,getString(R.string.connect_bought_order_time_prefix) +bean.getOrderTime().split("T")[0]);
                    ImageView imageView = (ImageView) holder.findViewById(R.id.iv_device_icon);
                    VImageLoader.loadImage(DeviceShoppingShowActivity.this,bean.getImgUrl(),imageView);
                    View networking = holder.findViewById(R.id.tv_networking);
                    networking.setOnClickListener(view -> {
                        // Logs a click event whose payload is an array holding one entry with this
                        // row's model, then looks up the model's IotModel; an unknown model (null
                        // lookup) is only logged and starts no setup.
                        JSONArray mac_did_array = new JSONArray();
                        mac_did_array.put(new MParams().add("model", bean.getModel()));
                        StatisticsUtil2.writeClickStatistics("click_devmod_homepage_adddevtbc_dev",new MParams().add("model_mac_did",mac_did_array).getJson());
                        IotModel iotModel = DeviceTypeData.getIotModel(bean.getModel());
                        if (iotModel != null) {
                            ConnectDeviceUtils.configDevice(getActivity(), ConnectDeviceUtils.modelToDeviceAddInfo(iotModel), 2);
                        }

                    });
                }
            };
            mBinding.rvDeviceList.setAdapter(deviceListAdapter);
        }
        // Runs on every call, after the adapter exists, so the fetched rows have an adapter to
        // notify.
        getDeviceAddList();

    }

    /**
     * 初始化设备零售订单授权
     */
    private void initDeviceOrderAuthState(){
        // Debounced so rapid taps open one dialog; confirming requests authorisation state 1, and
        // cancelling does nothing.
        ClickUtils.applyGlobalDebouncing(mBinding.tvGoAuth,view -> new DeviceOrderAuthorityDialog(DeviceShoppingShowActivity.this,false, new EditCallback() {
            @Override
            public void onConfirm() {
                setAuthorize(1);
            }

            @Override
            public void onCancel() {

            }
        }).show());



        getDeviceOrderAuthState();

    }
    /**
     * 获取当前设备零授权信息
     */
    private void getDeviceOrderAuthState(){
        // When no user is logged in, no request is sent, so this method changes neither the list
        // nor the no-authorisation panel.
        if(DeviceCentre.getInstance().isLogin()) {
            Disposable disposable = new MimemexApiRequest()
                    .getAuthorizeStatus()
                    .compose(SchedulerProvider.SchedulersTransformer1())
                    .subscribe(res -> {
                        // A missing response or result is handled like a failed request:
                        // handleAuthResult(null) shows the panel and skips loading.
                        if(res!=null && res.getResult()!=null){
                            handleAuthResult(res.getResult());
                        }else {
                            handleAuthResult(null);
                        }
                    }, e -> {
                        handleAuthResult(null);
                        e.printStackTrace();
                        VAppLog.e(TAG, e.getMessage());
                        showToast(e.getMessage());

                    });

            addDisposable(disposable);
        }
    }

    /**
     * 授权状态
     */
    private void setAuthorize(int inAuth){
        // Sends the requested authorizeState to the server and casts the response's result to
        // Boolean. When it is true, the panel is hidden for any non-zero state, and state 1 loads
        // the list only if no adapter exists yet. A false result changes nothing, while a null
        // response or an error shows the panel again.
        Disposable disposable = new MimemexApiRequest()
                .setAuthorizeStatus(new MParams().add("authorizeState",inAuth).getJsonRequestBody())
                .compose(SchedulerProvider.SchedulersTransformer1())
                .subscribe(res -> {
                    if(res!=null){
                        if((Boolean) res.getResult()){
                            showDeviceOrderNoAuth(inAuth!=0);
                            if(inAuth==1){
                                if(deviceListAdapter==null){
                                    initDeviceOrderLIst();
                                }
                            }
                        }

                    }else {
                        handleAuthResult(null);
                    }
                }, e -> {
                    handleAuthResult(null);
                    e.printStackTrace();
                    VAppLog.e(TAG, e.getMessage());
                    showToast(e.getMessage());

                });

        addDisposable(disposable);
    }
    /**
     * 获取设备订单数据
     */
    private void getDeviceAddList(){
        // A null response and an error both reach handleRecentPurchasesInfo(null), which clears
        // the list and shows the empty state.
        Disposable disposable = new MimemexApiRequest()
                .getDeviceAddList()
                .compose(SchedulerProvider.SchedulersTransformer1())
                .subscribe(res -> {
                    if(res!=null){
                        handleRecentPurchasesInfo(res.getResult());
                    }else {
                        handleRecentPurchasesInfo(null);
                    }
                }, e -> {
                    handleRecentPurchasesInfo(null);
                    e.printStackTrace();
                    VAppLog.e(TAG, e.getMessage());
                    showToast(e.getMessage());

                });

        addDisposable(disposable);
    }

    /**
     * Only an authorizeState of 1 counts as authorised. Gson parses untyped JSON numbers as
     * Double, so the value may print as "1.0" as well as "1". A result that is not a
     * LinkedTreeMap, lacks the key or holds any other value stays false, and the failed cast is
     * swallowed.
     */
    private void handleAuthResult(Object result){
        AtomicBoolean auth = new AtomicBoolean(false);
        if(result!=null){
            try {
                LinkedTreeMap map = (LinkedTreeMap) result;
                Object obj = map.get("authorizeState");
                if(obj!=null){
                    if(obj.toString().equals("0.0")||obj.toString().equals("0")){
                        auth.set(false);
                    }else {
                        auth.set(obj.toString().equals("1.0")||obj.toString().equals("1"));
                    }
                }

            }catch (Exception ignored){

            }
        }
        if (auth.get()){
            //已授权了时候直接加载数据
            initDeviceOrderLIst();
        }
        // Runs for both outcomes, so the panel's visibility always matches the parsed state.
        showDeviceOrderNoAuth(auth.get());


    }
    private void showDeviceOrderNoAuth(boolean isAuth){
        mBinding.clDeviceOrderNoAuth.setVisibility(isAuth?View.GONE:View.VISIBLE);
    }
    private void handleRecentPurchasesInfo(List<RecentPurchasesInfo.ResultBean> results){
        // deviceList is still null if the list was never initialised; creating it here keeps the
        // clear and the statistics loop below from failing.
        if(deviceList==null){
            deviceList = new ArrayList<>();
        }
        deviceList.clear();
        // A null result hides the list and shows the empty icon and tip. A non-null but empty
        // result only leaves the list cleared, without notifying the adapter or changing any
        // visibility.
        if(results!=null){
            deviceList.addAll(results);
            if(deviceList.size()>0){
                if(deviceListAdapter!=null){
                    deviceListAdapter.notifyDataSetChanged();
                }
            }
        }else {
            mBinding.rvDeviceList.setVisibility(View.GONE);
            mBinding.tvEmptyTip.setVisibility(View.VISIBLE);
            mBinding.ivEmptyIcon.setVisibility(View.VISIBLE);
        }
        // Built from deviceList after the refill, so the show event carries one model entry per
        // displayed row, or an empty array when nothing was returned.
        JSONArray mac_did_array = new JSONArray();
        for (RecentPurchasesInfo.ResultBean bean : deviceList){
            mac_did_array.put(new MParams().add("model", bean.getModel()).getJson());
        }
        StatisticsUtil2.writeShowStatistics("show_devmod_homepage_adddevtbc",new MParams().add("model_mac_did",mac_did_array).getJson());

    }

    /**
     * No messages are acted on in this activity.
     */
    @Override
    protected void processMsg(Message msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
