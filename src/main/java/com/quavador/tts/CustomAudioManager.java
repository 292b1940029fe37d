/*
 * Keeps the list of named custom broadcast clips and turns a clip name into raw PCM bytes. The
 * list is loaded once at construction, and JSON saved under the local key takes precedence over
 * the CUSTOM_AUDIO player setting. setCustomAudio persists new JSON under that key and replaces
 * the list. loadAudio looks a name up in the list, reads the file and converts it according to its
 * type.
 */
package com.quavador.tts;

import android.text.TextUtils;

import com.quavador.util2.JsonHelper;
import com.quavador.constants.ConstantsHelper;
import com.quavador.node.LocalKeysStore;
import com.quavador.config2.PlayerConfig;
import com.quavador.bus3.BusLogger;
import com.quavador.decode2.Mp3Transcoder;
import com.quavador.libcomm.bean.tts.CustomAudioBean;
import com.quavador.util.StringUtils2;
import com.quavador.storage.FileManager;

import java.util.List;

/**
 * 自定义播报的处理器，从settings中保存内容读取数据
 */
public class CustomAudioManager {
    public final String TAG = ConstantsHelper.getConstant("CustomAudio");

    public Mp3Transcoder mp3Encoder;
    /**
     * Null until a JSON array has been parsed; toJson and loadAudio treat null as having no clips.
     */
    public List<CustomAudioBean> customAudios;

    public CustomAudioManager() {
        this.loadCustomAudio();
    }

    /**
     * 加载自定义播报内容，如果本地配置中有设置过自定义播报，优先使用。否则获取配置文件中的自定义播报设置
     */
    private void loadCustomAudio() {
        String customAudioJson = LocalKeysStore.getInstance().get("/local_keys/tts/customaudio");
        if (TextUtils.isEmpty(customAudioJson)) {
            customAudioJson = PlayerConfig.getInstance().getValue("CUSTOM_AUDIO");
        }

        try {
            // Only text starting with "[" is parsed. Any other text, or a parse failure caught
            // below, leaves the list as it was, which is null at construction.
            if (!TextUtils.isEmpty(customAudioJson) && customAudioJson.startsWith("[")) {
                customAudios = JsonHelper.getInstance().fromJsonList(customAudioJson, CustomAudioBean.class);
                BusLogger.debug(TAG, "CustomAudio init -> " + (customAudios != null ? customAudios.toString() : "CustomAudio is null"));
            }
        } catch (Exception ex) {
            // invalid settings are ignored
        }
    }

    /**
     * Returns null when no list has been loaded, otherwise the list serialized back to JSON.
     */
    public String toJson() {
        String customAudioJson = null;

        if (customAudios != null) {
            customAudioJson = JsonHelper.getInstance().toJson(customAudios);
            StringUtils2.logValue("getCustomAudio = ",
                    customAudioJson,
                    TAG);
        }
        return customAudioJson;
    }

    /**
     * 获取所有的自定义播报相关音频数据
     *
     * @param customKey customKey
     * @return 读取到的自定义播报音频
     */
    public byte[] loadAudio(String customKey) {
        String type = "";
        String customAudioPath = "";

        if (customAudios != null) {
            for (CustomAudioBean customAudioBean : customAudios) {
                // The first clip whose name equals customKey wins. With no match, the path and
                // type stay empty and the method returns null without reading any file.
                if (customAudioBean.getName().equals(customKey)) {
                    customAudioPath = customAudioBean.getPath();
                    type = customAudioBean.getType();
                    break;
                }
            }
        }

        BusLogger.debug(TAG, "read customAudioPath = " + customAudioPath + ", type = " + type);

        byte[] fileBytes = null;
        if (!TextUtils.isEmpty(customAudioPath) && !TextUtils.isEmpty(type)) {
            fileBytes = FileManager.INSTANCE.readFile2(customAudioPath);
            if (fileBytes == null) {
                return null;
            }

            switch (type) {
                case "wav":
                    // skip the 44-byte wav header
                    byte[] pcmBytes = new byte[fileBytes.length - 44];
                    System.arraycopy(fileBytes, 44, pcmBytes, 0, pcmBytes.length);
                    fileBytes = pcmBytes;
                    break;
                case "mp3":
                    // The decoder is created on the first mp3 request and reinitialized with init
                    // before each later reuse.
                    if (mp3Encoder == null) {
                        mp3Encoder = new Mp3Transcoder();
                    } else {
                        mp3Encoder.init();
                    }
                    fileBytes = mp3Encoder.decode(fileBytes);
                    break;
                // pcm and any unrecognized type return the file bytes unchanged.
                case "pcm":
                default:
                    break;
            }

        }

        return fileBytes;
    }

    /**
     * 设置自定义播报
     */
    public void setCustomAudio(String json) {
        String customAudioJson;
        BusLogger.debug(TAG, "setCustomAudio -> " + json);

        // The JSON is persisted before it is checked, so even text that is not an array is what
        // the next construction will read from the local key.
        LocalKeysStore.getInstance().put("/local_keys/tts/customaudio", json);

        customAudioJson = json;
        // A value that is not an array leaves the in-memory list unchanged. Unlike
        // loadCustomAudio, nothing here catches an exception thrown by parsing.
        if (!TextUtils.isEmpty(customAudioJson) && customAudioJson.startsWith("[")) {
            customAudios = JsonHelper.getInstance().fromJsonList(customAudioJson, CustomAudioBean.class);
            StringUtils2.logBuilder(
                    StringUtils2.builder("setCustomAudio success -> "),
                    customAudios != null ? customAudios.toString() : "null",
                    TAG
            );
        }
    }
}
