/*
 * Lists nearby Wi-Fi networks and returns the tapped one as a ScanResult in the "wifi" extra with
 * RESULT_OK. A REFRESH message rescans every 2000 ms through the inherited handler until onDestroy
 * removes it. Each scan adds unseen networks to mScanResults, which the adapter shows, then sorts
 * 5 GHz networks after the rest.
 */
package com.mimemex.viomidevice.activity.network;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.commonviomi.util.log;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.adapter.WifiListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * wifi 列表
 */

public class WifiListActivity extends BaseActivity {

    private ListView mListView;
    private WifiListAdapter mWifiListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wifi_list);
        super.onCreate(savedInstanceState);
        init();
    }

    final int REFRESH = 0x0B;

    private void init() {
        mListView = (ListView) findViewById(R.id.list_wifi);
        mTitleView.setText(R.string.text_nearby_wifi);
        // The adapter shares mScanResults, created by a field initializer before onCreate, so
        // changes in wifiInfo appear after notifyDataSetChanged.
        mWifiListAdapter = new WifiListAdapter(this, mScanResults);
        mListView.setAdapter(mWifiListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent();
                intent.putExtra("wifi", mScanResults.get(position));
                WifiListActivity.this.setResult(RESULT_OK, intent);
                finish();
            }
        });
        // The first scan runs at once; processMsg schedules the later ones.
        mHandler.sendEmptyMessage(REFRESH);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private List<ScanResult> mScanResults = new ArrayList<>();
    /**
     * Keys are SSID joined with capabilities and are never removed, so the list only grows: two
     * access points both named "Home" with equal capabilities, on 2437 and 5180 MHz, appear once,
     * as whichever was scanned first.
     */
    HashMap hashMap = new HashMap();

    private void wifiInfo() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        wifiManager.getConnectionInfo();
        for (ScanResult scanResult : wifiManager.getScanResults()) {
            log.d(TAG, "scanResult=" + scanResult.toString());
            // Networks with an empty SSID are skipped.
            if (!TextUtils.isEmpty(scanResult.SSID)) {
                if (!hashMap.containsKey(scanResult.SSID + scanResult.capabilities)) {
                    hashMap.put(scanResult.SSID + scanResult.capabilities, "");
                    mScanResults.add(scanResult);
                }
            }
        }
        // 2.4G 排在 5G 前面
        Collections.sort(mScanResults, (wifiInfo1, t1) -> {
            boolean is5G1 = is5GHz(wifiInfo1.frequency);
            boolean is5G2 = is5GHz(t1.frequency);
            if (is5G1 == is5G2) {
                return 0;
            }
            return is5G1 ? 1 : -1;
        });
        mWifiListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Removing queued REFRESH messages stops the rescan loop once the activity is destroyed.
        mHandler.removeMessages(REFRESH);
        super.onDestroy();
    }

    @Override
    protected void processMsg(Message msg) {
        if (msg.what == REFRESH) {
            wifiInfo();
            mHandler.sendEmptyMessageDelayed(REFRESH, 2000);
        }

    }

    public boolean is24GHz(int frequency) {
        return frequency > 2400 && frequency < 2500;
    }

    /**
     * Both bounds are exclusive: 5180 gives true, 2437 and 5900 give false.
     */
    public boolean is5GHz(int frequency) {
        return frequency > 4900 && frequency < 5900;
    }
}
