/*
 * Captures a bus address announced by broadcast: on the "repairman.intent.action.address.set"
 * action it stores the "bus_address" extra and counts down an optional latch, so a thread waiting
 * on that latch can then read the value through getAddress.
 */
package com.quavador.dla;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.CountDownLatch;

public class DLABroadcastReceiver extends BroadcastReceiver {
    public static final String TAG = "DLABroadcastReceiver";

    public static final String DEFAULT_ADDRESS = "127.0.0.1:50001";

    public String address = DEFAULT_ADDRESS;

    public CountDownLatch countDownLatch;

    public DLABroadcastReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null && "repairman.intent.action.address.set".equals(intent.getAction())) {
            // Replaces the default even with null, which getStringExtra returns when the extra is
            // absent.
            address = intent.getStringExtra("bus_address");
            if (countDownLatch != null) {
                countDownLatch.countDown();
            }
        }
    }

    public String getAddress() {
        return address;
    }

    public void setCountDownLatch(CountDownLatch cdl) {
        countDownLatch = cdl;
    }
}
