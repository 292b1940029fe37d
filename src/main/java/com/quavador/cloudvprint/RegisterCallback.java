/*
 * Handles the HTTP reply to a register request and reports the outcome to the owner. A transport
 * failure or an unusable reply becomes an error, and an errno that maps to an error is reported as
 * that error. Any other errno is passed to onRegister together with the data object.
 */
package com.quavador.cloudvprint;

import com.quavador.AIError;
import com.quavador.common.Log;
import com.quavador.net.HttpCallback;
import com.quavador.net.HttpResponse;

import java.io.IOException;

import org.json.JSONObject;

public final class RegisterCallback implements HttpCallback {

    public CloudVprintErrors owner;

    public RegisterCallback(CloudVprintErrors owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(IOException e) {
        Log.v("CloudVprintKernel", "onFailure: " + e.toString());
        owner.onError(new AIError(70911, "网络错误"));
    }

    @Override
    public final void onResponse(HttpResponse response) throws IOException {

        String data = response.bodyString();

        Log.d("CloudVprintKernel", "register onResponse: " + data);

        // Falls through to the status-code error when the status is unsuccessful, or when the body
        // does not parse or lacks an int errno.
        if (response.isSuccessful()) {
            try {
                JSONObject json = new JSONObject(data);
                int errno = json.getInt("errno");

                AIError mapping = CloudVprintErrors.errorFromErrno(errno);
                // Only errnos that errorFromErrno maps to an error stop here.
                if (mapping != null) {
                    owner.onError(mapping);
                    return;
                }

                // 把data的内容原样传出去, 由App自己解析
                JSONObject jd = json.optJSONObject("data");
                owner.onRegister(errno, jd != null ? jd.toString() : "");

                return;
            } catch (Exception e) {
                Log.v("CloudVprintKernel", "onResponse: " + e.toString());
            }
        }

        owner.onError(CloudVprintErrors.errorFromResponse(response.code()));
    }

}
