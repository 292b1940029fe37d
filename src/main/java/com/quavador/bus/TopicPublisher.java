package com.quavador.bus;

import com.quavador.dui.BusClient;

import org.json.JSONObject;

/**
 * Topics the local dialog (and the dms mix) publish. In dm mix the local results go to the dms
 * node's mix topics (asr.speech.ldm_result, sys.ldm.error, dmmix.*); otherwise they go out as
 * ordinary speech results. The upload.* records are for the upload node.
 */
public class TopicPublisher {

    private static void publish(BusClient client, String topic, Object... args) {
        if (client == null) {
            return;
        }
        client.publish(topic, args);
    }

    /** The raw local recognition result. */
    public static void publishAsrResult(BusClient client, JSONObject asrResult) {
        publish(client, "local_asr.result", asrResult);
    }

    /** Recognised text (eof 0 while partial). */
    public static void publishSpeechText(BusClient client, JSONObject text) {
        publish(client, "asr.speech.text", text);
    }

    /** The local dialog's final text, as a speech result. */
    public static void publishTextFromLdm(BusClient client, JSONObject text) {
        publish(client, "asr.speech.result", text);
    }

    /** The local result republished by the dms mix as final ({"eof":1,"text":...}). */
    public static void publishLdmResult(BusClient client, JSONObject result) {
        publish(client, "asr.speech.result", result);
    }

    /** Local text in dm mix ({"var":...,"from":"ldm"}), for the dms node to arbitrate. */
    public static void publishVarText(BusClient client, JSONObject event) {
        publish(client, "asr.speech.ldm_result", event);
    }

    public static void publishNluOutput(BusClient client, JSONObject nluOutput) {
        publish(client, "nlu.output", nluOutput);
    }

    /** The local dialog cannot take part in this mix. */
    public static void publishErrorRet(BusClient client, JSONObject error) {
        publish(client, "dmmix.ldm_text.error", error);
    }

    /** A local dialog error while in dm mix. */
    public static void publishErrorTopic(BusClient client, JSONObject error) {
        publish(client, "sys.ldm.error", error);
    }

    /** The local dialog has its output ready in dm mix. */
    public static void publishLdmRet(BusClient client, JSONObject ret) {
        publish(client, "dmmix.ldm_feed.finish", ret);
    }

    public static void publishUploadIntent(BusClient client, String input, String output) {
        publish(client, "upload.intent", input, output);
    }

    public static void publishEventRecord(BusClient client, String input, String output) {
        publish(client, "upload.event", input, output);
    }

    public static void publishAsrUpload(BusClient client, String audioId, String asrResult, byte[] audio) {
        publish(client, "upload.asr", audioId, asrResult, audio);
    }

    public static void publishNluUpload(BusClient client, String naviResult, String nluResult) {
        publish(client, "upload.nlu", naviResult, nluResult);
    }

    public static void publishDmUpload(BusClient client, String dmInput, String dmResult) {
        publish(client, "upload.dm", dmInput, dmResult);
    }
}
