/*
 * Declares an audio caching and upload contract configured from JSON. Files or raw event data with
 * their request body are cached, start and stop control the uploader, and the getters expose
 * encoding, enablement, audio mode and upload delay. The nested EmptyUploadAnalysisAudio gives
 * callers a non-null instance that does nothing.
 */
package com.quavador.libcomm.abslite;

import java.util.Map;

import org.json.JSONObject;

public interface IUploadAnalysisAudio {

    boolean init(JSONObject jsonObject);

    void cacheFile(String filePath);

    void cacheFileBuilder(String pcmFilePath, String wavFilePath, String opusFilePath);

    void release();

    void cacheData(String audioName, String audioFormat, String eventType, String recordId, JSONObject evtBody, JSONObject context, Map<String, Object> requestBody);

    boolean isEncode();

    boolean isUploadEnable();

    String getAudioMode();

    void start();

    void stop();

    int getUploadDelayTime();

    void startUploadImmediately();

    /**
     * Null-object implementation: every void method has an empty body, and every value-returning
     * method returns false, zero or an empty string.
     */
    class EmptyUploadAnalysisAudio implements IUploadAnalysisAudio{

        /**
         * Created eagerly when the class loads; the field is public and not final, so getInstance
         * returns whatever was last assigned here.
         */
        public static volatile EmptyUploadAnalysisAudio instance = new EmptyUploadAnalysisAudio();

        public static EmptyUploadAnalysisAudio getInstance() {
            return instance;
        }

        @Override
        public boolean init(JSONObject jsonObject) {
            // Returns false without reading jsonObject, so a caller that checks the result sees
            // this object as not initialized.
            return false;
        }

        @Override
        public void cacheFile(String filePath) {

        }

        @Override
        public void cacheFileBuilder(String pcmFilePath, String wavFilePath, String opusFilePath) {

        }

        @Override
        public void release() {

        }

        @Override
        public void cacheData(String audioName, String audioFormat, String eventType, String recordId, JSONObject evtBody, JSONObject context, Map<String, Object> requestBody) {

        }

        @Override
        public boolean isEncode() {
            return false;
        }

        @Override
        public boolean isUploadEnable() {
            // Reporting uploads as disabled lets a caller that checks this flag skip caching and
            // uploading entirely.
            return false;
        }

        @Override
        public String getAudioMode() {
            // An empty string rather than null, so callers can compare or concatenate the mode
            // without a null check.
            return "";
        }

        @Override
        public void start() {

        }

        @Override
        public void stop() {

        }

        @Override
        public int getUploadDelayTime() {
            return 0;
        }

        @Override
        public void startUploadImmediately() {

        }
    }
}
