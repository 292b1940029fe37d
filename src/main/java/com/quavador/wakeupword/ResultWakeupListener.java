/*
 * Turns wakeup engine results into WakeupController.wakeupSuccess calls, after debouncing repeats
 * and dropping results that cannot be resolved. Every other callback is a no-op.
 */
package com.quavador.wakeupword;

import android.text.TextUtils;

import com.quavador.bus3.BusLogger;
import com.quavador.dds.libwakeup.bean.CoreWakeupResult;
import com.quavador.dds.libwakeup.bean.WakeupResult;
import com.quavador.util.StringUtils2;

public class ResultWakeupListener implements com.quavador.R.WakeupCallback {

    public final WakeupController owner;

    public ResultWakeupListener(WakeupController owner) {
        this.owner = owner;
    }

    @Override
    public void onWakeupResult(CoreWakeupResult data) {

        BusLogger.debug(WakeupController.TAG,
                StringUtils2.newBuilder("result ").append(data.toString()).toString());

        // This is wall-clock time, so a clock change can shorten or stretch the window. A result
        // is ignored only when its status equals the last accepted one and fewer than
        // getWakeupInterval ms have passed; e.g. with an interval of 1000 and a gap of 400 at the
        // same status, it is ignored.
        long wakeupTime = System.currentTimeMillis();
        long ignoreTime = wakeupTime - WakeupController.getConfig(this.owner).getLastWakeupTime();

        if (data.getStatus() == WakeupController.getConfig(this.owner).getLastWakeupStatus()
                && ignoreTime < WakeupController.getConfig(this.owner).getWakeupInterval()) {
            BusLogger.warn(WakeupController.TAG,
                    StringUtils2.newBuilder("many wakeup in ").append(WakeupController.getConfig(this.owner).getWakeupInterval())
                            .append(" ms, ignore this time").toString());
            return;
        }

        // Updated only for accepted results, so ignored repeats do not extend the window.
        WakeupController.getConfig(this.owner).setLastWakeupTime(wakeupTime);
        WakeupController.getConfig(this.owner).setLastWakeupStatus(data.getStatus());

        WakeupResult result = null;

        if (TextUtils.equals(data.getWakeupFrom(), "gram")) { // 语法唤醒直接构造结果
            result = new WakeupResult();
            result.setCustom(data.getCustom());
            result.setWord(data.getWakeupWord());
            result.setType("hotword");

        } else {
            // Non-grammar results come from the word manager and are null for an unknown word,
            // which ends handling below.
            result = WakeupController.getWordManager(this.owner).findResult(data.getWakeupWord());
        }

        if (result == null) {
            BusLogger.warn(WakeupController.TAG, "wakeupResult is null, return...");
            return;
        }

        // The engine status is copied onto the resolved result before the engineType 0 / status 2
        // check reads it.
        result.setStatus(data.getStatus());

        // 声纹二次唤醒忽略
        if (WakeupController.getWordManager(this.owner).engineType == 0
                && result.getStatus() == 2) {
            BusLogger.debug(WakeupController.TAG, "vprint second wkp, ignore");
            return;
        }

        // Stored only after every filter has passed, then handed to wakeupSuccess with no extra
        // data.
        WakeupController.setLastWakeupResult(this.owner,
                result);

        WakeupController.wakeupSuccess(this.owner, result,
                null);

    }

    @Override
    public void onVoip(byte[] voip) {

    }

    @Override
    public void onResultAudio(byte[] data, int status, int dataType) {

    }

    @Override
    public void onWakeupInfo(String data) {

    }

    @Override
    public void onWakeupAudio(int status, byte[] buffer, int size) {

    }

    @Override
    public void onAudioBuffer(byte[] output, int outputlen) {

    }

    @Override
    public void onNearInformation(String information) {

    }
}
