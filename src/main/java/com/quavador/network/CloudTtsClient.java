/*
 * Sends text-to-speech requests through the shared CloudRequestClient instance and relays streamed
 * audio and errors to a TtsCallback through a per-request adapter. Every public method is
 * synchronized on the client object, so calls from different threads run one at a time.
 */
package com.quavador.network;

import android.content.Context;

import com.quavador.cloud.CloudRequestClient;
import com.quavador.cloud.CloudResponseCallback;
import com.mimemex.vlog.Vlog;

import java.util.Map;

public class CloudTtsClient {
    private static final String TAG = "CloudTTSHttpClient";

    private Context context;

    public CloudTtsClient(Context context) {
        this.context = context;
    }

    public synchronized void destroy() {
        Vlog.d(TAG, "destroy");
    }

    public synchronized void cancel() {
    }

    public synchronized void prepare(String dueId, TtsCallback listener) {
    }

    /**
     * capacity and input go to send unchanged, with null as the third argument. Each call builds a
     * new adapter, so each request reports to its own listener.
     */
    public synchronized void synthesize(String capacity, String input, TtsCallback listener) {
        CloudRequestClient.getInstance().send(capacity, input, null, new TtsCallbackAdapter(listener));
    }

    /**
     * Drops events when its listener is null, so synthesize can be called without one; errors are
     * logged before they are forwarded.
     */
    private class TtsCallbackAdapter implements CloudResponseCallback {
        private TtsCallback listener;

        TtsCallbackAdapter(TtsCallback listener) {
            this.listener = listener;
        }

        @Override
        public boolean onResponse(Map<String, Object> response) {
            return false;
        }

        @Override
        public void onBufferReceived(byte[] audio, int channel) {
            if (listener != null) {
                listener.onBufferReceived(audio, channel);
            }
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            Vlog.d(TAG, "CTTS.ERROR onFailure: " + errorMessage);
            if (listener != null) {
                listener.onError(errorCode, errorMessage);
            }
        }
    }
}
