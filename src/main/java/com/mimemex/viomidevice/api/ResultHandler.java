package com.mimemex.viomidevice.api;

import android.os.Handler;
import android.os.Message;

/**
 * Posts a request result to a screen's handler: msg.what is the caller's code, msg.obj a
 * {@link ResultData} with isSuccess, the payload (object) or the error code and message.
 */
public class ResultHandler {

    public static void onSuccess(Handler handler, int what, Object object) {
        ResultData data = new ResultData();
        data.isSuccess = true;
        data.object = object;
        send(handler, what, data);
    }

    public static void onFail(Handler handler, int what, int errorCode, String errorMsg) {
        ResultData data = new ResultData();
        data.isSuccess = false;
        data.errorCode = errorCode;
        data.errorMsg = errorMsg;
        send(handler, what, data);
    }

    private static void send(Handler handler, int what, ResultData data) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(what);
        msg.obj = data;
        handler.sendMessage(msg);
    }
}
