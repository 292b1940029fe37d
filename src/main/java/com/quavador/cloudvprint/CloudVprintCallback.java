package com.quavador.cloudvprint;

import com.quavador.AIError;
import com.quavador.common.Log;
import com.quavador.nb.HttpCallback;
import com.quavador.nb.HttpResponse;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Handles the HTTP response of a cloud voiceprint unregister request.
 */
public final class CloudVprintCallback implements HttpCallback {
	/**
	 * Receives every outcome and must be non-null, since both handlers call it without a check.
	 */
	public CloudVprintErrors listener;

	public CloudVprintCallback(CloudVprintErrors listener) {
		this.listener = listener;
	}

	@Override
	public final void onFailure(IOException exception) {
		Log.v("CloudVprintKernel", "onFailure: " + exception.toString());
		// Any transport failure becomes the same fixed error code, whatever the exception was.
		this.listener.onError(new AIError(70911, "网络错误"));
	}

	@Override
	public final void onResponse(HttpResponse response) throws IOException {
		String body = response.body();
		Log.d("CloudVprintKernel", "unregister onResponse: " + body);

		// Only successful responses have their body parsed; any other response falls through to an
		// error built from the HTTP status code.
		if (response.isSuccessful()) {
			try {
				JSONObject json = new JSONObject(body);
				int errno = json.getInt("errno");
				// A non-null mapping means the server reported a failure, so the listener gets
				// only the error and no unregister result.
				AIError error = CloudVprintErrors.errnoToError(errno);
				if (error != null) {
					this.listener.onError(error);
					return;
				}
				JSONObject data = json.optJSONObject("data");
				// If the data field is missing or is not an object, the listener gets an empty
				// string rather than null.
				if (data != null) {
					this.listener.onUnregister(errno, data.toString());
				} else {
					this.listener.onUnregister(errno, "");
				}
				return;
			} catch (Exception e) {
				Log.d("CloudVprintKernel", "onResponse: " + e.toString());
				this.listener.onError(new AIError(74535, "JSON解析错误"));
				return;
			}
		}
		this.listener.onError(CloudVprintErrors.httpCodeToError(response.code()));
	}
}
