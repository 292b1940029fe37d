/*
 * Lists nearby Wi-Fi networks and returns the one the user taps. A handler message loop rescans
 * every two seconds, merges new scan results into a list shared with the adapter, sorts it and
 * refreshes the view. A tap puts the chosen ScanResult in the "wifi" result extra and finishes.
 * onDestroy stops the loop.
 */
package com.mimemex.iot.wifi;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.mimemex.iot.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class WifiListActivity extends AppCompatActivity {

    /**
     * Message code that drives the rescan loop; onDestroy removes pending messages with this code.
     */
    final              int                            REFRESH      = 11;
    private            ListView                       mListView;
    /**
     * wifi列表
     */
    private            List<ScanResult>               mScanResults = new ArrayList<>();
    Handler            mHandler;//wifi扫描Handler

    private WifiListAdapter mWifiListAdapter;
    /**
     * Keys are SSID plus capabilities string, so a network already listed is not added again while
     * this screen lives, even after it drops out of later scans.
     */
    HashMap hashMap=new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wifi_list);
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        mListView = findViewById(R.id.list_wifi);
        mWifiListAdapter = new WifiListAdapter(this, mScanResults);
        mListView.setAdapter(mWifiListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra(
                        "wifi", (Parcelable) mScanResults.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Each REFRESH message rescans and then reposts itself after 2000 ms, so the single send
        // below keeps the loop running until its messages are removed.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == REFRESH) {
                    wifiInfo();
                    mHandler.sendEmptyMessageDelayed(REFRESH, 2000);
                }
            }
        };
        mHandler.sendEmptyMessage(REFRESH);
    }


    private void wifiInfo() {

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        wifiManager.getConnectionInfo();
        List<ScanResult> scanResults = wifiManager.getScanResults();
        for (ScanResult sr : scanResults) {
            // Networks with an empty SSID are skipped; two access points both named Home with the
            // same capabilities share one key, so only the first one seen appears.
            if (!TextUtils.isEmpty(sr.SSID) && !hashMap.containsKey((sr.SSID+sr.capabilities))) {
                hashMap.put(sr.SSID+sr.capabilities,"");
                mScanResults.add(sr);
            }
        }


        // Collections.sort is stable, so this puts every non-5 GHz network before every 5 GHz one
        // while keeping insertion order within each group.
        Collections.sort(mScanResults, (result1, result2) -> {
            boolean is5GHz1 = is5GHz(result1.frequency);
            boolean is5GHz2 = is5GHz(result2.frequency);
            if (is5GHz1 == is5GHz2) {
                return 0;
            }
            return is5GHz1 ? 1 : -1;
        });



        mWifiListAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        // Pending refreshes are removed before the handler is cleared, since handleMessage reposts
        // through mHandler.
        mHandler.removeMessages(REFRESH);
        mHandler = null;
        super.onDestroy();
    }

    public boolean is24GHz(int freq) {
        return freq > 2400 && freq < 2500;
    }

    public boolean is5GHz(int freq) {
        return freq > 4900 && freq < 5900;
    }

}
