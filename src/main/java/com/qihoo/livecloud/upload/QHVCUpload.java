/*
 * Thin facade that forwards every call to LiveCloudUpload and exposes its results as
 * QHVCUploadEvent. QHVCUploadConfig is accepted wherever LiveCloudUploadConfig is expected, while
 * the append methods take LiveCloudUploadConfig directly. Upload handles are cast down from
 * LiveCloudUploadEvent. This works for file and data uploads because LiveCloudUploadManager is
 * already returned as a QHVCUploadEvent in the append path.
 */
package com.qihoo.livecloud.upload;

import android.content.Context;

import com.qihoo.livecloud.tools.Stats;
import com.qihoo.livecloud.upload.appendupload.LiveCloudAppendUploadCompleteParam;
import com.qihoo.livecloud.upload.appendupload.LiveCloudAppendUploadParam;

import java.io.File;

public class QHVCUpload {

    /**
     * 上传sdk版本号
     */
    public static String getVersion() {
        return QHVCUploadConfig.getSdkver();
    }

    /**
     * 上传native端版本号
     */
    public static String getNativeVersion() {
        // Returns the native-side version reported by Stats, separate from the Java SDK version
        // above.
        return Stats.getNativeVersion();
    }

    public static int getParallel(long fileSize) {
        // Same rule as LiveCloudUpload: the file size is compared with the cloud threshold times
        // 1000.
        return LiveCloudUpload.getParallel(fileSize);
    }

    public static QHVCUploadEvent uploadFile(
            File file,
            String localFilePath,
            QHVCUploadConfig config,
            OnUploadListener uploadListener) {
        // The cast holds because the delegate returns a LiveCloudUploadManager, which the append
        // methods already return as a QHVCUploadEvent.
        return (QHVCUploadEvent) LiveCloudUpload.uploadFile(file, localFilePath, config, uploadListener);
    }

    public static QHVCUploadEvent uploadFile(
            File file,
            String localFilePath,
            QHVCUploadConfig config,
            OnUploadListener uploadListener,
            QHVCRecorder recorder,
            QHVCKeyGenerator generator) {
        return (QHVCUploadEvent) LiveCloudUpload.uploadFile(file, localFilePath, config, uploadListener,
                recorder, generator);
    }

    public static QHVCUploadEvent uploadData(
            byte[] data,
            String bucket,
            String key,
            QHVCUploadConfig config,
            OnUploadListener uploadListener) {
        return (QHVCUploadEvent) LiveCloudUpload.uploadData(data, bucket, key, config, uploadListener);
    }

    public static QHVCUploadEvent uploadLog(
            Context context,
            QHVCUploadConfig uploadLogConfig,
            OnUploadListener uploadListener) {

        // Unlike the upload methods, this result comes from UploadLogger, so the cast depends on
        // the type that method returns.
        return (QHVCUploadEvent) LiveCloudUpload.uploadLog(context, uploadLogConfig, uploadListener);
    }

    /**
     * Same numbers as LiveCloudUpload's speed-test state constants.
     */
    public static final int SPEED_TEST_STATE_UNKOWN = 0;
    public static final int SPEED_TEST_STATE_DOING = 1;
    public static final int SPEED_TEST_STATE_DONE = 2;

    public static void startNetworkSpeedTest(Context context, QHVCUploadConfig config) {
        LiveCloudUpload.startNetworkSpeedTest(context, config);
    }


    public static int getSpeedTestState() {
        return LiveCloudUpload.getSpeedTestState();
    }


    public static String[] getSortDomainList() {
        return LiveCloudUpload.getSortDomainList();
    }


    /********************* 分片上传接口 begin ********************/
    public static QHVCUploadEvent appendUploadInit(String bucket, String key, String localFile, LiveCloudUploadConfig config, OnUploadListener uploadListener) {
        // This must be called before appendUpload or appendUploadComplete, because the shared
        // key-to-manager map is created here.
        return LiveCloudUpload.appendUploadInit(bucket, key, localFile, config, uploadListener);
    }

    public static QHVCUploadEvent appendUpload(LiveCloudAppendUploadParam appendUploadParam, LiveCloudUploadConfig config, final OnUploadListener uploadListener) {
        // The key is read from the param's objectName, and a null objectName maps to "" just as a
        // null key does in init.
        return LiveCloudUpload.appendUpload(appendUploadParam, config, uploadListener);
    }

    public static QHVCUploadEvent appendUploadComplete(LiveCloudAppendUploadCompleteParam appendUploadCompleteParam, LiveCloudUploadConfig config, final OnUploadListener uploadListener) {
        return LiveCloudUpload.appendUploadComplete(appendUploadCompleteParam, config, uploadListener);
    }
    /********************* 分片上传接口 end ********************/


    /**
     * 上传域名设置
     */
    public static void setUploadDefaultDomainNames(String domainNames) {
        // Sets the process-wide default domain used by every later upload, not a per-config value.
        LiveCloudUpload.setUploadDefaultDomainNames(domainNames);
    }


    /**
     * 上传限流
     */
    public static void setUploadLimitSpeed(int limitSpeed) {
        // Sets the process-wide speed limit for every later upload, not just one.
        LiveCloudUpload.setUploadLimitSpeed(limitSpeed);
    }
}
