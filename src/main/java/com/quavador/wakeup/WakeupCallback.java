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
public class WakeupCallback implements com.quavador.engine.WakeupCallback {

    public final LocalWakeupNode owner;

    public WakeupCallback(LocalWakeupNode owner) {
        this.owner = owner;
    }

    /**
     * Steps run in this order: drop if not running, drop an unselected near wakeup, debounce, look
     * up the word, drop vprint second wakeups and register-mode results, then report.
     */
    @Override
    public void onWakeupResult(CoreWakeupResult data) {

        if (!owner.isRunning()) {
            return;
        }

        BusLogger.info(LocalWakeupNode.TAG,
                StringUtils2.newBuilder("onWakeupCallback, data = ").append(data.toString()).toString());
        if (LocalWakeupNode.isBreakWakeup(owner, data.getOrigin())) {
            BusLogger.debug(LocalWakeupNode.TAG, "current is near_wakeup and not be selected");
            return;
        }

        // The word is saved before the debounce and lookup checks, so onWakeupInfo sees it even
        // for a wakeup that is dropped below.
        LocalWakeupNode.setLastResultString(owner, data.getWakeupWord());

        // elapsedRealtime is monotonic, so a wall-clock change cannot make ignoreTime jump.
        long wakeupTime = SystemClock.elapsedRealtime();
        long ignoreTime = wakeupTime - LocalWakeupNode.getConfig(owner).getLastWakeupTime();

        // Only a repeat of the same status inside the interval is dropped; a different status
        // passes at once. Example: interval 500, last 10000, now 10300, same status gives 300 and
        // the wakeup is ignored.
        if (data.getStatus() == LocalWakeupNode.getConfig(owner).getLastWakeupStatus()
                && ignoreTime < LocalWakeupNode.getConfig(owner).getWakeupInterval()) {
            BusLogger.warn(LocalWakeupNode.TAG,
                    StringUtils2.newBuilder("many wakeup in ").append(LocalWakeupNode.getConfig(owner).getWakeupInterval())
                            .append(" ms, ignore this time").toString());
            return;
        }

        // Time and status are stored before the word lookup, so a wakeup whose word is not found
        // still restarts the debounce window.
        LocalWakeupNode.getConfig(owner).setLastWakeupTime(wakeupTime);
        LocalWakeupNode.getConfig(owner).setLastWakeupStatus(data.getStatus());

        WakeupResult result = LocalWakeupNode.getWordManager(owner).findResult(data.getWakeupWord());
        if (result == null) {
            BusLogger.warn(LocalWakeupNode.TAG, "wakeupResult is null, return...");
            return;
        }

        // The status is copied onto the looked-up result, and the next check reads it from there.
        result.setStatus(data.getStatus());

        // 声纹二次唤醒忽略
        if (LocalWakeupNode.getWordManager(owner).engineType == 0
                && result.getStatus() == 2) {
            BusLogger.debug(LocalWakeupNode.TAG, "vprint second wkp, ignore");
            return;
        }

        if (LocalWakeupNode.isUploadCandidate(owner, result)) {
            BusLogger.warn(LocalWakeupNode.TAG, "current mode is vprint register, ignore");
            return;
        }

        // The result is stored only after every drop check has passed.
        LocalWakeupNode.setLastWakeupResult(owner, result);

        // 唤醒同时进行asrpp的识别结果获取
        if (TextUtils.equals(result.getType(), "major") && LocalWakeupNode.getConfig(owner).isGenderEnabled()) {
            // This builds "gender" or "gender,age". Age is requested only together with gender
            // here.
            StringBuffer params = new StringBuffer();
            params.append("gender");
            if (LocalWakeupNode.getConfig(owner).isAgeEnabled()) {
                params.append(",age");
            }
            AsrppTopicUtil.publishGetAsrppResult(LocalWakeupNode.getBusClient2(owner),
                    LocalWakeupNode.extractAsrppPcm(owner, result), params.toString());
            BusLogger.debug(LocalWakeupNode.TAG, "异步获取asrpp的结果");
        }

        LocalWakeupNode.wakeupSuccess2(owner, result, (String) null, false);

    }

    @Override
    public void onNearInformation(String information) {

        if (!owner.isRunning()) {
            return;
        }

        WakeupTopicUtil.publishNearWakeupUserInfo(LocalWakeupNode.getBusClient2(owner),
                information);
    }

    /**
     * Empty data, or no bus client, ends here before processPcm. The pcm is queued only when the
     * engine type is not 0 or raw audio mode is on, and gender or age is enabled.
     */
    @Override
    public void onResultAudio(byte[] data, int status, int dataType) {

        if (!owner.isRunning()) {
            return;
        }

        if (data.length == 0 || LocalWakeupNode.getBusClient2(owner) == null) {
            return;
        }

        byte[] pcm = LocalWakeupNode.processPcm(owner, data, status);

        if ((LocalWakeupNode.getWordManager(owner).engineType != 0
                || LocalWakeupNode.getConfig(owner).isRawAudioMode())
                && (LocalWakeupNode.getConfig(owner).isGenderEnabled()
                || LocalWakeupNode.getConfig(owner).isAgeEnabled())) {
            LocalWakeupNode.AsrppQueue.enqueue(LocalWakeupNode.getAsrppQueue(owner), pcm);
        }
    }

    /**
     * data is parsed as an integer both for the driver mode and for the published doa. A
     * non-numeric string throws NumberFormatException, which is not caught here.
     */
    @Override
    public void onWakeupInfo(String data) {

        if (!owner.isRunning()) {
            return;
        }

        // This uses the word saved by onWakeupResult, so it relies on that callback having run
        // first.
        WakeupResult wakeupResult = LocalWakeupNode.getWordManager(owner)
                .findResult(LocalWakeupNode.getLastResultString(owner));
        if (wakeupResult == null) {
            BusLogger.warn(LocalWakeupNode.TAG, "wakeupResult is null, return...");
            return;
        }

        if (LocalWakeupNode.getWordManager(owner).engineType == 7
                && LocalWakeupNode.getConfig(owner).getDoaMode() == 0) {
            // With this flag set the driver mode stays as it is, but the doa is still published
            // below.
            if (!(PlayerConfig.getInstance().getBoolean("K_ENABLE_POSITIONING_MODE_UNDER_DELAY_LISTNING"))) {
                BusLogger.debug(LocalWakeupNode.TAG, "onDoa , set driver mode");
                LocalWakeupNode.getEngine(owner).setDriverMode(Integer.parseInt(data));
            } else {
                BusLogger.warn(LocalWakeupNode.TAG, " keep driver mode!");
            }
        }

        String type = wakeupResult.getType();
        String word = wakeupResult.getWord();

        // Any type other than major or minor ends the dialog before the doa is published.
        if (!(TextUtils.equals(type, "major")
                || TextUtils.equals(type, "minor"))) {
            LocalWakeupNode.triggerDialogEnd(owner);
        }

        WakeupTopicUtil.publishWakeupDoa(LocalWakeupNode.getBusClient2(owner),
                Integer.parseInt(data), word, type);
    }

    /**
     * Status 0 carries JSON text. Status 1 and 2 carry pcm that is forwarded as is. Any other
     * status is dropped.
     */
    @Override
    public void onWakeupAudio(int status, byte[] buffer, int size) {

        if (!owner.isRunning()) {
            return;
        }

        if (!LocalWakeupNode.getConfig(owner).isVprintEnabled()) {
            return;
        }

        if (status == 0) {

            // This decodes the whole array with the default charset and does not use size. trim
            // also strips NULs and other control characters at both ends.
            String string = new String(buffer);
            string = string.trim();

            StringUtils2.logJoined("vprint String is ", string, LocalWakeupNode.TAG);
            try {
                // Only engine type 0 parses the JSON. For other types isMajor stays true and the
                // text is always published. A parse error is logged and nothing is published.
                boolean isMajor = true;

                if (LocalWakeupNode.getWordManager(owner).engineType == 0) {
                    JSONObject jsonObject = new JSONObject(string);
                    String word = jsonObject.optString("wakeupWord");
                    WakeupResult wakeupResult = LocalWakeupNode.getWordManager(owner).findResult(word);
                    if (wakeupResult == null) {
                        BusLogger.warn(LocalWakeupNode.TAG, "wakeupResult is null, return...");
                        return;
                    }
                    isMajor = TextUtils.equals(wakeupResult.getType(), "major");
                }

                if (isMajor) {
                    BusLogger.debug(LocalWakeupNode.TAG, "major word in vprint, publish vprint info");
                    WakeupTopicUtil.publishLocalWakeupVprintResult(LocalWakeupNode.getBusClient2(owner),
                            string);
                }
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }


        } else if (status == 1
                || status == 2) {
            BusLogger.verbose(LocalWakeupNode.TAG, "onVprintCutDataReceived -> dataType: "
                    + status + " size: " + size);
            WakeupTopicUtil.publishLocalVprintPcm(LocalWakeupNode.getBusClient2(owner), buffer);
        }
    }

    @Override
    public void onAudioBuffer(byte[] output, int outputlen) {
    }

    @Override
    public void onVoip(byte[] output) {

    }

}
