/*
 * Handles wakeup engine callbacks for a LocalWakeupNode. It filters and debounces wakeup results
 * before handing them to wakeupSuccess, forwards near-field info, direction data and voiceprint
 * output to the bus, and queues result audio for age and gender analysis. Every callback returns
 * at once when the owner is not running. State lives on the owner: onWakeupResult stores the last
 * wakeup word, and onWakeupInfo later uses it to look the result up, so direction reports refer to
 * the most recent word.
 */
package com.quavador.wakeup;

import android.os.SystemClock;
import android.text.TextUtils;

import com.quavador.bus.AsrppTopicUtil;
import com.quavador.bus.WakeupTopicUtil;
import com.quavador.bus3.BusLogger;
import com.quavador.config2.PlayerConfig;
import com.quavador.dds.libwakeup.bean.CoreWakeupResult;
import com.quavador.dds.libwakeup.bean.WakeupResult;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.util.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 类描述：唤醒回调的处理器
 * </pre>
 */
public class WakeupCallback implements com.quavador.R.WakeupCallback {

    public final LocalWakeupNode owner;

    public WakeupCallback(LocalWakeupNode owner) {
        this.owner = owner;
    }

    @Override
    public void onWakeupResult(CoreWakeupResult data) {

        if (!owner.isRunning()) {
            return;
        }

        BusLogger.info(LocalWakeupNode.getTag(),
                StringUtils2.newBuilder("onWakeupCallback, data = ").append(data.toString()).toString());
        if (LocalWakeupNode.checkBreakWakeup(owner, data.getOrigin())) {
            BusLogger.debug(LocalWakeupNode.getTag(), "current is near_wakeup and not be selected");
            return;
        }

        // Stored before the debounce check, so even a result dropped below becomes the word
        // onWakeupInfo looks up.
        LocalWakeupNode.setLastResultString(owner, data.getWakeupWord());

        // elapsedRealtime counts from boot and is monotonic, so wall-clock changes cannot shorten
        // or stretch the debounce window.
        long wakeupTime = SystemClock.elapsedRealtime();
        long ignoreTime = wakeupTime - LocalWakeupNode.configOf(owner).getLastWkpTime();

        // A result is ignored only when its status matches the last accepted one and it falls
        // inside the spacing. E.g. with a spacing of 500 ms, a last accepted time of 10000 and
        // this result at 10300 with the same status: 300 < 500, so it is ignored. A different
        // status always passes.
        if (data.getStatus() == LocalWakeupNode.configOf(owner).getLastWkpStatus()
                && ignoreTime < LocalWakeupNode.configOf(owner).getWakeupSpaceTime()) {
            BusLogger.warn(LocalWakeupNode.getTag(),
                    StringUtils2.newBuilder("many wakeup in ").append(LocalWakeupNode.configOf(owner).getWakeupSpaceTime())
                            .append(" ms, ignore this time").toString());
            return;
        }

        // Updated only for accepted results, so ignored repeats do not extend the window.
        LocalWakeupNode.configOf(owner).setLastWkpTime(wakeupTime);
        LocalWakeupNode.configOf(owner).setLastWkpStatus(data.getStatus());

        WakeupResult result = LocalWakeupNode.proxyOf(owner).getWakeupResult(data.getWakeupWord());
        if (result == null) {
            BusLogger.warn(LocalWakeupNode.getTag(), "wakeupResult is null, return...");
            return;
        }

        result.setStatus(data.getStatus());

        // 声纹二次唤醒忽略
        if (LocalWakeupNode.proxyOf(owner).mHw == 0
                && result.getStatus() == 2) {
            BusLogger.debug(LocalWakeupNode.getTag(), "vprint second wkp, ignore");
            return;
        }

        if (LocalWakeupNode.isUploadCandidate(owner, result)) {
            BusLogger.warn(LocalWakeupNode.getTag(), "current mode is vprint register, ignore");
            return;
        }

        // Recorded only after every filter above has passed.
        LocalWakeupNode.setLastWakeupResult(owner, result);

        // 唤醒同时进行asrpp的识别结果获取
        if (TextUtils.equals(result.getType(), "major") && LocalWakeupNode.configOf(owner).isGenderEnable()) {
            StringBuffer params = new StringBuffer();
            params.append("gender");
            if (LocalWakeupNode.configOf(owner).isAgeEnable()) {
                params.append(",age");
            }
            AsrppTopicUtil.publishGetAsrppResult(LocalWakeupNode.busClientOf(owner),
                    LocalWakeupNode.extractAsrppPcm(owner, result), params.toString());
            BusLogger.debug(LocalWakeupNode.getTag(), "异步获取asrpp的结果");
        }

        LocalWakeupNode.wakeupSuccess(owner, result, null, false);

    }

    @Override
    public void onNearInformation(String information) {

        if (!owner.isRunning()) {
            return;
        }

        WakeupTopicUtil.publishNearWakeupUserInfo(LocalWakeupNode.busClientOf(owner),
                information);
    }

    @Override
    public void onResultAudio(byte[] data, int status, int dataType) {

        if (!owner.isRunning()) {
            return;
        }

        if (data.length == 0 || LocalWakeupNode.busClientOf(owner) == null) {
            return;
        }

        byte[] pcm = LocalWakeupNode.processPcm(owner, data, status);

        // The processed PCM is queued only when mHw is nonzero or raw audio mode is on, and gender
        // or age is enabled. Otherwise it is computed here and then discarded.
        if ((LocalWakeupNode.proxyOf(owner).mHw != 0
                || LocalWakeupNode.configOf(owner).isRawAudioMode())
                && (LocalWakeupNode.configOf(owner).isGenderEnable()
                || LocalWakeupNode.configOf(owner).isAgeEnable())) {
            LocalWakeupNode.AsrppQueue.enqueue(LocalWakeupNode.asrppQueueOf(owner), pcm);
        }
    }

    @Override
    public void onWakeupInfo(String data) {

        if (!owner.isRunning()) {
            return;
        }

        WakeupResult wakeupResult = LocalWakeupNode.proxyOf(owner)
                .getWakeupResult(LocalWakeupNode.lastResultStringOf(owner));
        if (wakeupResult == null) {
            BusLogger.warn(LocalWakeupNode.getTag(), "wakeupResult is null, return...");
            return;
        }

        // data is parsed with Integer.parseInt here and below, so non-numeric text throws
        // NumberFormatException. The drive mode is set from it only when mHw is 7, the current
        // drive mode is 0 and the player flag is off.
        if (LocalWakeupNode.proxyOf(owner).mHw == 7
                && LocalWakeupNode.configOf(owner).getDriveMode() == 0) {
            if (!(PlayerConfig.getInstance().getBoolean("K_ENABLE_POSITIONING_MODE_UNDER_DELAY_LISTNING"))) {
                BusLogger.debug(LocalWakeupNode.getTag(), "onDoa , set driver mode");
                LocalWakeupNode.engineOf(owner).setDriveMode(Integer.parseInt(data));
            } else {
                BusLogger.warn(LocalWakeupNode.getTag(), " keep driver mode!");
            }
        }

        String type = wakeupResult.getType();
        String word = wakeupResult.getWord();

        // Any type other than major or minor, null included, ends the dialog before the direction
        // is published.
        if (!(TextUtils.equals(type, "major")
                || TextUtils.equals(type, "minor"))) {
            LocalWakeupNode.sendDialogEnd(owner);
        }

        WakeupTopicUtil.publishWakeupDoa(LocalWakeupNode.busClientOf(owner),
                Integer.parseInt(data), word, type);
    }

    @Override
    public void onWakeupAudio(int status, byte[] buffer, int size) {

        if (!owner.isRunning()) {
            return;
        }

        if (!LocalWakeupNode.configOf(owner).isVprintEnable()) {
            return;
        }

        if (status == 0) {

            // new String(byte[]) decodes with the platform default charset; trim then drops
            // leading and trailing spaces and control characters.
            String string = new String(buffer);
            string = string.trim();

            StringUtils2.logJoined("vprint String is ", string, LocalWakeupNode.getTag());
            try {
                // Stays true unless mHw is 0, so for other mHw values the text is published
                // without parsing or word lookup.
                boolean isMajor = true;

                if (LocalWakeupNode.proxyOf(owner).mHw == 0) {
                    JSONObject jsonObject = new JSONObject(string);
                    String word = jsonObject.optString("wakeupWord");
                    WakeupResult wakeupResult = LocalWakeupNode.proxyOf(owner).getWakeupResult(word);
                    if (wakeupResult == null) {
                        BusLogger.warn(LocalWakeupNode.getTag(), "wakeupResult is null, return...");
                        return;
                    }
                    isMajor = TextUtils.equals(wakeupResult.getType(), "major");
                }

                if (isMajor) {
                    BusLogger.debug(LocalWakeupNode.getTag(), "major word in vprint, publish vprint info");
                    WakeupTopicUtil.publishLocalVprintResult(LocalWakeupNode.busClientOf(owner),
                            string);
                }
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }


        } else if (status == 1
                || status == 2) {
            BusLogger.verbose(LocalWakeupNode.getTag(), "onVprintCutDataReceived -> dataType: "
                    + status + " size: " + size);
            WakeupTopicUtil.publishLocalVprintPcm(LocalWakeupNode.busClientOf(owner), buffer);
        }
    }

    @Override
    public void onAudioBuffer(byte[] output, int outputlen) {
    }

    @Override
    public void onVoip(byte[] output) {

    }

}
