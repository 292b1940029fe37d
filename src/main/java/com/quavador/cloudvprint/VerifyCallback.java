/*
 * Handles the HTTP reply to a verify request and reports to a CloudVprintErrors instance.
 * Transport failures, unsuccessful HTTP codes, errno values that errorFromErrno maps to an error,
 * and parse faults go to onError; otherwise onVerifyHttp gets the errno and the data JSON.
 */
package com.quavador.cloudvprint;

import com.quavador.AIError;
import com.quavador.common.Log;
import com.quavador.net.HttpCallback;
import com.quavador.net.HttpResponse;

import java.io.IOException;

import org.json.JSONObject;

public final class VerifyCallback implements HttpCallback {
    public VerifyCallback(CloudVprintErrors cVK) {
        this.kernel = cVK;
    }

    @Override
    public final void onFailure(IOException e) {
        Log.v("CloudVprintKernel", "onFailure: " + e.toString());
        kernel.onError(new AIError(70911, "\u7F51\u7EDC\u9519\u8BEF"));
    }

    @Override
    public final void onResponse(HttpResponse call) throws IOException {
        // The body is read before the success check, so it is logged whatever the outcome.
        String body = call.bodyString();
        Log.d("CloudVprintKernel",
                "verify onResponse: " + String.valueOf(body));
        if (call.isSuccessful()) {
            try {
                JSONObject jsonobj = new JSONObject(body);
                int errno = jsonobj.getInt("errno");

                AIError error = CloudVprintErrors.errorFromErrno(errno);
                if (error != null) {
                    kernel.onError(error);
                    return;
                }

                JSONObject data = jsonobj.optJSONObject("data");
                // A missing or non-object data field gives an empty string rather than null.
                String jsonvalue = data != null ? data.toString() : "";
                kernel.onVerifyHttp(errno, jsonvalue);
            } catch (Exception e) {
                Log.d("CloudVprintKernel", "onResponse: " + e.toString());
                kernel.onError(new AIError(74535, "JSON\u89e3\u6790\u9519\u8bef"));
            }
        } else {
            kernel.onError(CloudVprintErrors.errorFromHttpCode(call.code()));
        }
    }

    public CloudVprintErrors kernel;
}
