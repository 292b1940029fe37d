/*
 * Wraps a native lasaBus socket server on the local loopback address: init creates it and keeps
 * its handle, send delivers packets to one named client, publish, publishSticky and removeSticky
 * post action-tagged messages, and release deletes it. A serverId of 0 marks no live server, and
 * every sending method checks it first.
 */
package com.quavador.ipc;

import com.quavador.lasaBus;
import com.quavador.util.StringUtils2;
import com.mimemex.vlog.Vlog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LasaServer {
    public static final String TAG = "LasaServer";

    /**
     * Handle returned by server_new; reset to 0 by release.
     */
    public long serverId = 0;

    public void init(lasaBus.lasa_callback callback) {
        // Without the native library there is no socket server: serverId stays 0 and every send
        // below is refused.
        if (!lasaBus.mLoadSoOk) {
            Vlog.e(TAG, "lasabus library not loaded, socket server not started");
            return;
        }
        JSONObject params = new JSONObject();
        try {
            // Fixed loopback address and port, passed to server_new as url.
            params.put("url",  "127.0.0.1:50001");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        serverId = lasaBus.server_new(params.toString(), callback);
        Vlog.d(TAG, StringUtils2.newBuilder("init serverId:").append(serverId).toString());
    }

    /** Starts the server with the callback that receives the clients' packets. */
    public void setCallback(lasaBus.lasa_callback callback) {
        init(callback);
    }

    /** Sends a packet to one client, addressed by its name. */
    public int sendToClient(String clientName, byte[][] bytes) {
        return send(clientName, bytes);
    }

    /**
     * Returns -1 without a server, otherwise the native send result unchanged.
     */
    public int send(String topic, byte[][] bytes) {
        if (serverId == 0) {
            return -1;
        }
        return lasaBus.server_send(serverId, topic, bytes);
    }

    public boolean publish(String topic, List<Object> params) {
        return postMessage("publish", topic, params);
    }

    public boolean publishSticky(String topic, List<Object> params) {
        return postMessage("publishsticky", topic, params);
    }

    public boolean removeSticky(String topic) {
        return postMessage("removesticky", topic, null);
    }

    // Packs action, topic and params into byte arrays and posts them to the bus
    private boolean postMessage(String action, String topic, List<Object> params) {
        // Two leading slots for action and topic, then one per param: three params give five
        // arrays.
        int length = 2 + (params == null ? 0 : params.size());
        byte[][] bytes = new byte[length][];
        bytes[0] = action.getBytes();
        bytes[1] = topic.getBytes();
        if(length > 2) {
            for (int i=0; i<params.size(); i++) {
                // byte[] params go in as they are; any other value is sent as the bytes of its
                // toString in the platform default charset.
                if(params.get(i) instanceof byte[]) {
                    byte[] param = (byte[])params.get(i);
                    bytes[i+2] = param;
                } else {
                    byte[] param = params.get(i).toString().getBytes();
                    bytes[i+2] = param;
                }
            }
        }
        if (serverId == 0) {
            return false;
        }
        int ret = lasaBus.server_post(serverId, bytes);
        Vlog.d(TAG, action + " topic: " + topic + "  ret: " + ret);
        // Only a native result of 0 counts as success.
        if(ret == 0) {
            return true;
        }
        return false;
    }

    public void release() {
        if(serverId != 0) {
            int ret = lasaBus.server_delete(serverId);
            Vlog.d(TAG, "release server ret: " + ret);
            // Clearing the handle makes a second release a no-op and makes later sends fail.
            serverId = 0;
        }
    }
}
