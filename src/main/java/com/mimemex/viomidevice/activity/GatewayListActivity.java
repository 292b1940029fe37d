/*
 * Lists the user's gateways from TalletroDeviceManager, with an empty-state text that opens the
 * add-device page. Gateways are requested from the manager on start, on swipe-to-refresh, after a
 * delete and when a result returns for request code 0. A local gateway-update broadcast becomes a
 * handler message, and processMsg then refills the list in place and switches between list and
 * empty view. Tapping a row's unbind control asks for confirmation and calls the delete API.
 * Tapping elsewhere logs a click statistic and opens the device through DeviceClickUtil, and a
 * failed open comes back as a toast.
 */
package com.mimemex.viomidevice.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.iot.retrofit.schedules.SchedulerProvider;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.adapter.GatewayDeviceAdapter;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.device.TalletroDeviceManager;
import com.mimemex.viomidevice.util.DeviceClickUtil;
import com.mimemex.viomidevice.util.StatisticsUtil;
import com.mimemex.vlog.Vlog;
import com.xiaomi.smarthome.common.ui.dialog.MLAlertDialog;

import java.util.List;

/**
 * 网关列表页面
 */

public class GatewayListActivity extends BaseActivity {

    private ListView mListView;
    /**
     * This is the list object handed to the adapter in init. Updates clear and refill it instead
     * of replacing it, so the adapter keeps working on the same instance.
     */
    private List<AbstractDevice> mGatewayList;
    private GatewayDeviceAdapter mGatewayDeviceAdapter;
    private TextView mGatewayEmptyView;
    private SwipeRefreshLayout srlRefresh;

    /**
     * Request code checked in onActivityResult; a result for it triggers a gateway refresh.
     */
    private static final int CODE_REQUSET_TOREACTAVTIVITY = 0;
    /**
     * Handler message codes, handled in processMsg: one for a failed device open and one for a
     * gateway list update.
     */
    private static final byte DEVICE_PLUGIN_UPDATE_FAIL = 9;
    private static final byte DEVICE_GATAWAY_UPDATE = 10;




    private LocalBroadcastManager mBroadcastManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gateway);
        super.onCreate(savedInstanceState);
        init();
    }
    private void init() {
        srlRefresh = findViewById(R.id.srl_refresh);
        // A swipe only requests new data. The spinner is stopped in processMsg when the update
        // broadcast arrives, so it keeps spinning until then.
        srlRefresh.setOnRefreshListener(() ->
                TalletroDeviceManager.getInstance().getWiulianGateways());
        srlRefresh.setColorSchemeResources(R.color.powderblue,R.color.main_color,R.color.main_color,R.color.main_color);

        mGatewayEmptyView = (TextView) findViewById(R.id.gateway_empty);
        mGatewayEmptyView.setText(getClickableSpan(getString(R.string.text_gataway_empty)));
        mTitleView.setText(R.string.text_gateway_list);
        mListView = (ListView) findViewById(R.id.list_device);
        mGatewayList = TalletroDeviceManager.getInstance().getTalletroGatewayDevices();
        mGatewayDeviceAdapter = new GatewayDeviceAdapter(this, mGatewayList, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each clickable row view must carry its position as an Integer tag; any other tag
                // makes this cast fail.
                int position = (int) v.getTag();
                if (v.getId() == R.id.tv_unbind) {
                    final AbstractDevice gateway = mGatewayList.get(position);
                    new MLAlertDialog.Builder(GatewayListActivity.this)
                            .setTitle(R.string.devicelist_dialog_text_delete)
                            .setPositiveButton(R.string.delete, (dialog, which) -> {
                                // The delete call uses the gateway's manufacturer and device id
                                // plus the current token. On success the list is requested again
                                // from the manager rather than edited locally.
                                DeviceApi.getService().gatewayDelete(gateway.getDevice().getManufacturer(),
                                        gateway.getDevice().getDeviceId(), DeviceRouter.getInstance().getMimemexToken())
                                        .compose(SchedulerProvider.applySchedulers())
                                        .compose(ResponseTransformer.handleResult())
                                        .subscribe(o -> {
                                            TalletroDeviceManager.getInstance().getWiulianGateways();
                                        }, throwable -> {
                                            throwable.printStackTrace();
                                            showToast("解除失败...");
                                        });
                            })
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                } else {
                    StatisticsUtil.writeClickStatistics(getApplicationContext(), "comp_gateway_page_item", "page_gateway_detail", new MParams()
                            .add("did", mGatewayList.get(position).getDeviceId())
                            .getJson());
                    clickDevice(mGatewayList.get(position));
                }
            }
        });
        mListView.setAdapter(mGatewayDeviceAdapter);
        // Either the list or the empty text is shown, never both; processMsg repeats this check
        // after each update.
        if (mGatewayList.size() == 0) {
            mGatewayEmptyView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            mGatewayEmptyView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
        // The whole empty-state view opens the add-device page; the ClickableSpan set in
        // getClickableSpan has an empty onClick.
        mGatewayEmptyView.setOnClickListener(view -> RouterUtils.intoAddDevicePage());
        registerReceiver();
        // Requests fresh data after the receiver is registered. Until an update arrives, the
        // screen shows whatever the manager held when init read it.
        TalletroDeviceManager.getInstance().getWiulianGateways();

        StatisticsUtil.writeShowStatistics(this, "comp_gateway_page_show", null, new MParams().add("entrance", "0").getJson());


    }

    /**
     * Underlines and greys the whole string. Every span covers 0 to length with exclusive bounds,
     * so text inserted at either edge would not take the styling.
     */
    private SpannableString getClickableSpan(String s) {
        SpannableString spanableInfo = new SpannableString(s);
        int len = s.length();
        UnderlineSpan us = new UnderlineSpan();
        spanableInfo.setSpan(us, 0, len, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
            }

        }, 0, len, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(Color.GRAY), 0, len, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    private void registerReceiver() {
        mBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("con.renmelio.water.action.ACTION_UPDATE_TALLETRO_GATEWAY_SUCCEED");
        mBroadcastManager.registerReceiver(mReceiver, filter);
    }

    private void unRegisterReceiver() {
        if (mBroadcastManager != null) {
            mBroadcastManager.unregisterReceiver(mReceiver);
        }
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            String action = intent.getAction();
            if ("con.renmelio.water.action.ACTION_UPDATE_TALLETRO_GATEWAY_SUCCEED".equals(action)) {
                // The update is passed to the handler instead of touching views here, and it is
                // dropped if no handler exists.
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(DEVICE_GATAWAY_UPDATE);
                }
            }
        }
    };


    /**
     * The refresh listener asks DeviceCentre to reload remote devices, and the open callback feeds
     * failures into processMsg.
     */
    private void clickDevice(final AbstractDevice device) {
        DeviceClickUtil.clickDevice(device, getActivity(), new DeviceClickUtil.RefreshDeviceListener() {
            @Override
            public void refresh() {
                DeviceCentre.getInstance().refreshRemoteDevices();
            }
        }, new DeviceClickUtil.OpenCallback() {
            @Override
            public void openFinish(boolean success, String desc) {
                // Only failures are reported; desc travels in message.obj and may be null.
                if (!success && mHandler != null) {
                    Message message = mHandler.obtainMessage();
                    message.obj = desc;
                    message.what = DEVICE_PLUGIN_UPDATE_FAIL;
                    mHandler.sendMessage(message);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_REQUSET_TOREACTAVTIVITY) {
            TalletroDeviceManager.getInstance().getWiulianGateways();
        }
    }

    @Override
    protected void processMsg(Message msg) {
        switch (msg.what) {
            case DEVICE_PLUGIN_UPDATE_FAIL:
                // For example, with desc timeout the toast shows the fail string, a comma, then
                // timeout. With no desc, only the fail string is shown.
                if (msg.obj == null) {
                    Toast.makeText(this, R.string.toast_device_plugin_update_fail, Toast.LENGTH_SHORT).show();
                } else {
                    String warning = getString(R.string.toast_device_plugin_update_fail) + "," + msg.obj;
                    Toast.makeText(this, warning, Toast.LENGTH_SHORT).show();
                }
                break;
            case DEVICE_GATAWAY_UPDATE:
                Vlog.i(TAG,"refresh gataway info");
                // Stops the swipe spinner whichever request started the refresh.
                srlRefresh.setRefreshing(false);
                mGatewayList.clear();
                mGatewayList.addAll(TalletroDeviceManager.getInstance().getTalletroGatewayDevices());
                mGatewayDeviceAdapter.notifyDataSetChanged();
                if (mGatewayList.size() == 0) {
                    mGatewayEmptyView.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                } else {
                    mGatewayEmptyView.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver so no broadcast posts messages for a destroyed screen.
        unRegisterReceiver();
    }
}
