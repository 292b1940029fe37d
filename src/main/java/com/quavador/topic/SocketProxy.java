/*
 * Bridges socket clients, served by LasaServer, and the internal BusClient in both directions.
 * Incoming frames reach the callback, which either subscribes and unsubscribes bus topics or
 * decodes a method, a topic and byte parts. It then publishes, publishes sticky, removes sticky or
 * sends a request on the bus, converting the parts with JavaTopicConverter, and request results go
 * back to the asking client. Bus messages enter through handleInnerMessage, are converted by
 * SocketTopicConverter and are published to socket clients. subscribedTopics remembers
 * subscriptions so that attach can replay them and release can undo them.
 */
package com.quavador.topic;

import android.text.TextUtils;

import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.ipc.LasaServer;
import com.quavador.lasaBus;
import com.quavador.log.Logger;
import com.quavador.settings.LocalKeyStore;
import com.quavador.util.TagHelper;
import com.mimemex.vlog.Vlog;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SocketProxy {
    public static final String OUT_TO_INNER = "out2inner";
    public static final String INNER_TO_OUT = "inner2out";
    public static final String TAG = TagHelper.build("proxy");
    public BusClient busClient;
    /**
     * Insertion-ordered and free of duplicates. Every change to it, and every copy of it,
     * synchronises on the set itself.
     */
    public final Set<String> subscribedTopics = new LinkedHashSet<>();
    /**
     * Returns 1 only when a method frame has fewer than two elements. Every other case returns 0,
     * including unknown types, ignored methods and failed dispatch.
     */
    public lasaBus.lasa_callback callback = new lasaBus.lasa_callback() {
        @Override
        public int receive(long handle, int type, String clientName, byte[][] data) {
            Logger.d(TAG, "receive type = " + type + ", clientName = " + clientName);
            // Types 1, 2, 13 and 14 carry a method, a topic and the payload parts
            if (type != 1 && type != 2) {
                // Types 11 and 12 carry only topic names, one per data element. Null or empty data
                // does nothing, and the bus is not touched.
                switch (type) {
                    case 11:
                        if (data != null && data.length > 0) {
                            String[] topics = new String[data.length];
                            for (int i = 0; i < data.length; i++) {
                                // new String(byte[]) decodes with the platform default charset;
                                // the same holds for the method, topic and log decoding below.
                                topics[i] = new String(data[i]);
                            }
                            Logger.d(TAG, "out2inner clientName = " + clientName + ", subscribe = "
                                    + Arrays.toString(topics));
                            SocketProxy.this.subscribe(topics);
                        }
                        return 0;
                    case 12:
                        if (data != null && data.length > 0) {
                            String[] topics = new String[data.length];
                            for (int i = 0; i < data.length; i++) {
                                topics[i] = new String(data[i]);
                            }
                            Logger.d(TAG, "out2inner clientName = " + clientName + ", unsubscribe = "
                                    + Arrays.toString(topics));
                            SocketProxy.this.unsubscribe(topics);
                        }
                        return 0;
                    case 13:
                    case 14:
                        break;
                    // Unknown types are logged and acknowledged without reaching the bus.
                    default:
                        Logger.w(TAG, "out2inner type: " + type);
                        return 0;
                }
            }
            if (data == null || data.length < 2) {
                Vlog.d(TAG, "data is wrong");
                return 1;
            }
            String method = new String(data[0]);
            String topic = new String(data[1]);
            byte[][] parts;
            // Elements from index 2 on become the payload. A four-element frame gives parts of
            // length 2 holding data[2] and data[3]; a two-element frame leaves parts null.
            if (data.length > 2) {
                parts = new byte[data.length - 2][];
                for (int i = 2; i < data.length; i++) {
                    parts[i - 2] = data[i];
                }
            } else {
                parts = null;
            }
            Logger.d(TAG, "out2inner clientName = " + clientName + ", type = " + method + ", topic = " + topic);
            try {
                // Method names match exactly and case-sensitively. Any other method is silently
                // ignored.
                if ("publish".equals(method)) {
                    SocketProxy.this.publish(topic, parts);
                } else if ("publishsticky".equals(method)) {
                    SocketProxy.this.publishSticky(topic, parts);
                } else if ("removesticky".equals(method)) {
                    SocketProxy.this.removeSticky(topic);
                } else if ("request".equals(method)) {
                    // Only request produces a reply: a two-element frame, "response" followed by
                    // the result string, sent back to the client named in this callback.
                    BusClient.RPCResult result = SocketProxy.this.request(topic, parts);
                    if (result != null) {
                        byte[][] response = {"response".getBytes(), result.getStringResult().getBytes()};
                        SocketProxy.this.lasaServer.sendToClient(clientName, response);
                    }
                }
            } catch (Exception e) {
                // Failures from the bus or the converters are printed and swallowed, so the
                // callback still returns 0.
                AIJavaException.printException(e);
            }
            return 0;
        }
    };
    public LasaServer lasaServer;

    /**
     * The callback is installed here, before attach sets busClient. Frames arriving that early are
     * dropped or answered with an empty result by the null checks below.
     */
    public SocketProxy() {
        (lasaServer = new LasaServer()).setCallback(callback);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * The bus receives the converted topic, which ConvertResult may have changed from the one
     * passed in, not the original. With no converted objects, the sticky message carries no
     * payload. Returns false only when no client is attached; otherwise it returns the bus's
     * answer.
     */
    private boolean publishSticky(String topic, byte[]... parts) {
        if (busClient == null) {
            return false;
        }
        ConvertResult converted = JavaTopicConverter.convertToJava(topic, parts);
        logOutToInner(converted, parts);
        if (converted.getObjects() != null) {
            return busClient.publishSticky(converted.getTopic(), converted.getObjects().toArray());
        }
        return busClient.publishSticky(converted.getTopic());
    }

    private void forwardToLasa(String topic, List<Object> objects) {
        lasaServer.publish(topic, objects);
    }

    /**
     * Same conversion and logging as publishSticky, but the bus result is not reported back.
     */
    private void publish(String topic, byte[]... parts) {
        if (busClient == null) {
            return;
        }
        ConvertResult converted = JavaTopicConverter.convertToJava(topic, parts);
        logOutToInner(converted, parts);
        if (converted.getObjects() != null) {
            busClient.publish(converted.getTopic(), converted.getObjects().toArray());
        } else {
            busClient.publish(converted.getTopic());
        }
    }

    /**
     * Unsubscribes all remembered topics in a single bus call, then releases the server and drops
     * the client. The set is copied and cleared inside one lock, so each topic is unsubscribed at
     * most once by this path.
     */
    public void release() {
        if (!subscribedTopics.isEmpty()) {
            String[] topics;
            synchronized (subscribedTopics) {
                topics = new String[subscribedTopics.size()];
                subscribedTopics.toArray(topics);
                subscribedTopics.clear();
            }
            busClient.unsubscribe(topics);
        }
        String tag = SocketProxy.TAG;
        Logger.d(tag, "release 1");
        LasaServer lasaServer = this.lasaServer;
        if (lasaServer != null) {
            lasaServer.release();
            this.lasaServer = null;
        }
        Logger.d(tag, "release 2");
        busClient = null;
    }

    /**
     * Bus-to-socket direction: the topic passes through unchanged and only the payload is
     * converted before publishing to clients.
     */
    public void handleInnerMessage(String topic, Object... parts) {
        List<Object> socketObjects = SocketTopicConverter.convertToSocket(topic, parts);
        logInnerToOut(topic, parts, socketObjects);
        lasaServer.publish(topic, socketObjects);
    }

    /**
     * Debug dump of a bus message next to its socket form, listing part classes, each part, and
     * then the same for the converted objects. Nothing is logged when parts is empty.
     */
    private void logInnerToOut(String topic, Object[] parts, List<Object> socketObjects) {
        try {
            if (parts != null && parts.length > 0) {
                String tag = SocketProxy.TAG;
                Logger.d(tag, "=====================");
                Logger.d(tag, "inner2out topic = " + topic + ", size = " + parts.length + " -> "
                        + (socketObjects != null ? socketObjects.size() : 0));
                StringBuffer partClasses = new StringBuffer();
                for (int i = 0; i < parts.length; i++) {
                    // A null part makes getClass throw; the catch below keeps that inside the
                    // logger, so publishing still happens.
                    partClasses.append(parts[i].getClass().getSimpleName()).append(";");
                }
                Logger.d(TAG, "inner2out parts class: " + partClasses);
                for (int i = 0; i < parts.length; i++) {
                    Logger.d(TAG, i + " : " + parts[i]);
                }
                if (socketObjects != null) {
                    Logger.d(TAG, "----------------------");
                    StringBuffer socketClasses = new StringBuffer();
                    for (int i = 0; i < socketObjects.size(); i++) {
                        socketClasses.append(socketObjects.get(i).getClass().getSimpleName()).append(";");
                    }
                    Logger.d(TAG, "inner2out socketObj class: " + socketClasses);
                    for (int i = 0; i < socketObjects.size(); i++) {
                        Logger.d(TAG, i + " : " + socketObjects.get(i));
                    }
                } else {
                    Logger.d(TAG, "socketObj is null");
                }
                Logger.d(TAG, "=====================");
            }
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * Ignored while no client is attached or topics is null. Topics that were never recorded are
     * still passed on to the bus.
     */
    public void unsubscribe(String[] topics) {
        if (busClient != null && topics != null) {
            synchronized (subscribedTopics) {
                for (String topic : topics) {
                    subscribedTopics.remove(topic);
                }
            }
            busClient.unsubscribe(topics);
        }
    }

    // Answers "get" requests on local_keys urls from the local key store
    private BusClient.RPCResult handleLocalKeys(String url, byte[]... parts) {
        // Returns null for any url without "/local_keys/" or any method other than "get", which
        // tells request to use the bus instead. For example, parts {"get"} on a url containing
        // /local_keys/ returns the stored value.
        if (url.contains("/local_keys/")) {
            String method;
            if (parts != null && parts.length > 0) {
                method = new String(parts[0]);
            } else {
                // No parts gives an empty method, which never matches "get".
                method = "";
            }
            String tag = SocketProxy.TAG;
            Logger.d(tag, "getLocalKeys url = " + url + ", method = " + method);
            if (TextUtils.equals("get", method)) {
                // The store is queried with the whole url, not only the segment after
                // /local_keys/.
                String value = LocalKeyStore.getInstance().get(url);
                Logger.d(tag, "getLocalKeys url = " + url + ", result = " + value);
                return new BusClient.RPCResult(value);
            }
        }
        return null;
    }

    /**
     * Stores the client and re-subscribes every remembered topic on it, so subscriptions survive a
     * change of client. The copy is taken under the lock, but the bus call is made outside it.
     */
    public void attach(BusClient busClient) {
        this.busClient = busClient;
        if (!subscribedTopics.isEmpty()) {
            String[] topics;
            synchronized (subscribedTopics) {
                topics = new String[subscribedTopics.size()];
                subscribedTopics.toArray(topics);
            }
            busClient.subscribe(topics);
        }
    }

    /**
     * Topics are recorded before subscribing so that attach and release can replay or undo them. A
     * duplicate collapses in the set but is still forwarded to the bus.
     */
    public void subscribe(String[] topics) {
        if (busClient != null && topics != null) {
            synchronized (subscribedTopics) {
                for (String topic : topics) {
                    subscribedTopics.add(topic);
                }
            }
            busClient.subscribe(topics);
        }
    }

    private boolean removeSticky(String topic) {
        // Read once so that the null check and the call see the same client.
        BusClient busClient = this.busClient;
        if (busClient == null) {
            return false;
        }
        return busClient.removeSticky(topic);
    }

    /**
     * Order matters: with no client, the answer is an empty result. Next comes the local-key
     * store, and only after that is the converted topic called on the bus. The callback turns the
     * returned result into the reply frame.
     */
    private BusClient.RPCResult request(String url, byte[]... parts) {
        if (busClient == null) {
            return new BusClient.RPCResult("");
        }
        BusClient.RPCResult localResult = handleLocalKeys(url, parts);
        if (localResult != null) {
            return localResult;
        }
        ConvertResult converted = JavaTopicConverter.convertToJava(url, parts);
        logOutToInner(converted, parts);
        BusClient.RPCResult result;
        if (converted.getObjects() != null) {
            result = busClient.call(converted.getTopic(), converted.getObjects().toArray());
        } else {
            result = busClient.call(converted.getTopic());
        }
        String value = result.getStringResult();
        Logger.d(TAG, "response url = " + url + ", value = " + value);
        return result;
    }

    /**
     * Debug dump of a socket frame and its converted bus objects. The first part prints as BYTE
     * instead of text when the converted topic's first socket key is BYTE.
     */
    private void logOutToInner(ConvertResult converted, byte[][] parts) {
        try {
            String topic = converted.getTopic();
            List objects = converted.getObjects();
            if (parts != null && parts.length > 0) {
                String tag = SocketProxy.TAG;
                Logger.d(tag, "=====================");
                Logger.d(tag, "out2inner topic = " + topic + ", size = " + parts.length + " -> "
                        + (objects != null ? objects.size() : 0)
                        + (converted.isTopicChanged() ? " TopicChanged !!!" : ""));
                for (int i = 0; i < parts.length; i++) {
                    if (i == 0) {
                        // getInstance builds the topic table on first use, so the first logged
                        // frame can trigger that reflection pass.
                        TopicInfo topicInfo = TopicParser.getInstance().getTopicInfo(topic);
                        if (topicInfo != null && "BYTE".equals(topicInfo.getSocketKey(0))) {
                            Logger.d(TAG, i + " : BYTE");
                        } else {
                            Logger.d(TAG, i + " : " + new String(parts[i]));
                        }
                    } else {
                        Logger.d(TAG, i + " : " + new String(parts[i]));
                    }
                }
                if (objects != null) {
                    Logger.d(TAG, "----------------------");
                    StringBuffer objectClasses = new StringBuffer();
                    for (int i = 0; i < objects.size(); i++) {
                        objectClasses.append(objects.get(i).getClass().getSimpleName()).append(";");
                    }
                    Logger.d(TAG, "out2inner javaObj class: " + objectClasses);
                    for (int i = 0; i < objects.size(); i++) {
                        // The byte[] shortcut applies only when the converted objects are exactly
                        // one byte array. Arrays under 1000 bytes print as text and larger ones as
                        // their length; for example, a 4000-byte payload logs as "0 : 4000".
                        if (objectClasses.toString().equals("byte[];")) {
                            byte[] bytes = (byte[]) objects.get(i);
                            if (bytes.length < 1000) {
                                Logger.d(TAG, i + " : " + new String(bytes));
                            } else {
                                Logger.d(TAG, i + " : " + bytes.length);
                            }
                        } else {
                            Logger.d(TAG, i + " : " + objects.get(i));
                        }
                    }
                } else {
                    Logger.d(TAG, "javaObj is null");
                }
                Logger.d(TAG, "=====================");
            }
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    private String toSocketString(String topic, List<Object> objects) {
        return null;
    }
}
