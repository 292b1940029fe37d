/*
 * Routes update messages to the updater by dialog ID: an update found, an update finished, or a
 * download percentage. Each body is parsed as JSON. The result is shown in the notification bar if
 * the updater enables it, then passed to its listener when one is set. Parse and lookup failures
 * are caught and printed, so a bad message is dropped and not passed on.
 */
package com.quavador.updater;

import android.text.TextUtils;

import com.quavador.bus.RecorderEvents;
import com.quavador.bus3.BusLogger;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.agent.MessageObserver;
import com.quavador.dui.dds.update.DDSUpdater;
import com.quavador.dui.manager.AIJavaException;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateMessageHandler implements MessageObserver {
    public final DDSUpdater updater;

    public UpdateMessageHandler(DDSUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onMessage(String dialogID, String message) {
        BusLogger.debug("DDSUpdater", "onMessage->" + dialogID);
        if ("local_update.found".equals(dialogID)) {
            try {
                JSONObject response = new JSONObject(message);
                // optString returns an empty string when changeLogs is absent, so the listener
                // never receives null here.
                String changelogs = response.optString("changeLogs");
                if (this.updater.isUseNotificationBar()) {
                    BusLogger.debug("DDSUpdater", "use notification bar");
                    this.updater.showUpdatingNotification("发现新的更新资源, 正在为您更新...", changelogs);
                }
                if (this.updater.listener != null) {
                    this.updater.listener.onUpdateFound(changelogs);
                }
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }

        } else if ("local_update.finish".equals(dialogID)) {
            try {
                JSONObject finishData = new JSONObject(message);
                BusClient client = updater.getBusClient();
                // Without a bus client, a finish message does nothing at all: no recorder stop, no
                // notification and no listener call, even on success.
                if (client == null)
                    return;

                if ("success".equals(finishData.optString("state"))) {/*更新成功时，停止录音机*/
                    RecorderEvents.publishRecorderCtrl(client, "stopall", "", false);
                    if (this.updater.isUseNotificationBar()) {
                        this.updater.showUpdateResultNotification("资源加载成功");
                    }
                    if (this.updater.listener != null) {
                        this.updater.listener.onUpdateFinish();
                    }
                } else if (!"070303".equals(finishData.optString("errId"))) {
                    if ("070304".equals(finishData.optString("errId"))) {
                        if (this.updater.listener != null) {
                            this.updater.listener.onUpgrade("");
                        }
                        return;
                    }
                    // Integer.valueOf reads the leading zero as decimal, so "070305" becomes 70305
                    // and numType 5. A missing errId becomes 0, which gives a negative numType and
                    // so the last message. A non-numeric errId throws and is caught below.
                    int errId = Integer.valueOf(TextUtils.isEmpty(finishData.optString("errId")) ? "0" : finishData.optString("errId"));
                    int numType = errId - 70300;
                    int allnums = this.updater.ddsUpdateResultMsg.length;
                    // out-of-range error ids fall back to the last message
                    int errorIndex = allnums - 1;
                    if (numType >= 0 && numType < allnums) {
                        errorIndex = numType;
                    }
                    String errorVoice = this.updater.ddsUpdateResultMsg[errorIndex];
                    if (this.updater.isUseNotificationBar()) {
                        this.updater.showUpdateResultNotification(errorVoice);
                    }
                    if (this.updater.listener != null) {
                        this.updater.listener.onError(errId, errorVoice);
                    }
                }

            } catch (Exception e) {
                AIJavaException.printException(e);
            }

        } else if ("local_update.percentage".equals(dialogID)) {
            try {
                JSONObject response = new JSONObject(message);
                // A missing progress field yields an empty string, and Float.valueOf then throws,
                // so neither the notification nor the listener is updated.
                float progress = Float.valueOf(response.optString("progress"));
                if (this.updater.isUseNotificationBar()) {
                    this.updater.updateProgress(progress);
                }
                if (this.updater.listener != null) {
                    this.updater.listener.onDownloadProgress(progress);
                }
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }
    }
}
