/*
 * Static entry point for uploads. Each whole-file or byte-array upload first triggers the initial
 * network speed test when a config is given, then runs on a fresh LiveCloudUploadManager that is
 * returned as the caller's handle. Append (chunked) uploads instead share a static map from object
 * key to manager. appendUploadInit replaces any manager under a key. appendUpload and
 * appendUploadComplete look that manager up, creating one if none is stored, and wrap the listener
 * so that a failure or a final success drops the entry. The map is created only in
 * appendUploadInit, so that call must come first in the process.
 */
package com.qihoo.livecloud.upload;

import android.content.Context;

import com.qihoo.livecloud.tools.CloudControlManager;
import com.qihoo.livecloud.upload.appendupload.LiveCloudAppendUploadCompleteParam;
import com.qihoo.livecloud.upload.appendupload.LiveCloudAppendUploadParam;
import com.qihoo.livecloud.upload.config.SDKUploadControl;
import com.qihoo.livecloud.upload.core.LiveCloudUploadManager;
import com.qihoo.livecloud.upload.core.UploadConstant;
import com.qihoo.livecloud.upload.net.NetworkSpeedTest;
import com.qihoo.livecloud.upload.utils.UploadError;
import com.qihoo.livecloud.upload.utils.UploadLogger;

import java.io.File;
import java.util.HashMap;

public class LiveCloudUpload {

    /**
     * 上传sdk版本号
     */
    public static String getVersion() {
        return LiveCloudUploadConfig.getSdkver();
    }

    /**
     * The cloud config is parsed again on every call. The threshold is multiplied by 1000 before
     * comparing, so with a threshold of 500 a 600000-byte file gets getQueueNum() and a
     * 400000-byte file gets 0.
     */
    public static int getParallel(long fileSize) {
        String configJson = CloudControlManager.getInstance().getConfigJson();
        SDKUploadControl uploadControl = SDKUploadControl.fromJsonString(configJson);
        if (fileSize > (uploadControl.getFileSizeThreshhold() * 1000)) {
            return uploadControl.getQueueNum();
        } else {
            return 0;
        }
    }

    public static LiveCloudUploadEvent uploadFile(
            File file,
            String localFilePath,
            LiveCloudUploadConfig config,
            OnUploadListener uploadListener) {
        return uploadFile(file, localFilePath, config, uploadListener, null, null);
    }

    public static LiveCloudUploadEvent uploadFile(
            File file,
            String localFilePath,
            LiveCloudUploadConfig config,
            OnUploadListener uploadListener,
            QHVCRecorder recorder,
            QHVCKeyGenerator generator
    ) {
        // The speed test is triggered before the manager exists, so it runs ahead of the upload's
        // own work.
        checkHasSpeedTest(config);

        // Each call gets its own manager with no shared state; the returned handle is the only way
        // to reach this upload afterwards.
        LiveCloudUploadManager mUploadManager = new LiveCloudUploadManager();
        mUploadManager.uploadFile(file, localFilePath, config, uploadListener, recorder, generator);

        return mUploadManager;
    }

    public static LiveCloudUploadEvent uploadData(
            byte[] data,
            String bucket,
            String key,
            LiveCloudUploadConfig config,
            OnUploadListener uploadListener) {

        checkHasSpeedTest(config);

        LiveCloudUploadManager mUploadManager = new LiveCloudUploadManager();
        mUploadManager.upload(data, bucket, key, config, uploadListener);

        return mUploadManager;
    }

    public static LiveCloudUploadEvent uploadLog(
            Context context,
            LiveCloudUploadConfig uploadLogConfig,
            OnUploadListener uploadListener) {
        return UploadLogger.uploadLog(context, uploadLogConfig, uploadListener);
    }


    /**
     * Numeric states for the shared speed-test singleton.
     */
    public static final int SPEED_TEST_STATE_UNKOWN = 0;
    public static final int SPEED_TEST_STATE_DOING = 1;
    public static final int SPEED_TEST_STATE_DONE = 2;

    /**
     * Binds the singleton to this context before starting, so the test runs with the context
     * passed here.
     */
    public static void startNetworkSpeedTest(Context context, LiveCloudUploadConfig config) {
        NetworkSpeedTest netSpeed = NetworkSpeedTest.getInstance();
        netSpeed.setContext(context);
        netSpeed.startNetSpeed(config);
    }

    public static int getSpeedTestState() {
        return NetworkSpeedTest.getInstance().getSpeedTestState();
    }

    private static void checkHasSpeedTest(LiveCloudUploadConfig config) {
        // With a null config the speed test is skipped and the upload proceeds directly.
        if (config != null) {
            NetworkSpeedTest.getInstance().firstSpeedTest(config);
        }
    }

    public static String[] getSortDomainList() {
        return NetworkSpeedTest.getInstance().getSortDomainList();
    }


    /*********************
     * 分片上传接口 begin
     ********************/
    private static HashMap appendManagerCacheLists;

    public static QHVCUploadEvent appendUploadInit(
            String bucket,
            String key,
            String localFile,
            LiveCloudUploadConfig config,
            OnUploadListener uploadListener) {
        // A null key is stored as "", so every call with a null key shares one slot.
        key = key == null ? "" : key;
        if (appendManagerCacheLists == null) {
            appendManagerCacheLists = new HashMap();
        }

        LiveCloudUploadManager appendUploadManager = (LiveCloudUploadManager) appendManagerCacheLists.get(key);
        // Stops the manager left from an earlier sequence on the same key before a new one takes
        // its place.
        if (appendUploadManager != null) {
            appendUploadManager.exit();
        }

        appendUploadManager = new LiveCloudUploadManager();
        appendManagerCacheLists.remove(key);
        appendManagerCacheLists.put(key, appendUploadManager);

        appendUploadManager.appendUploadInit(bucket, key, localFile, config, uploadListener);
        return appendUploadManager;
    }

    public static QHVCUploadEvent appendUpload(LiveCloudAppendUploadParam appendUploadParam, LiveCloudUploadConfig config, final OnUploadListener listener) {
        String key = "";
        if (appendUploadParam.objectName != null) {
            key = appendUploadParam.objectName;
        }

        // Requires appendUploadInit to have run at least once; until then the map is null and this
        // lookup throws a NullPointerException.
        LiveCloudUploadManager appendUploadManager = (LiveCloudUploadManager) appendManagerCacheLists.get(key);
        // An entry can be missing after an earlier failure removed it; a fresh manager is then
        // stored under the same key.
        if (appendUploadManager == null) {
            appendUploadManager = new LiveCloudUploadManager();
            appendManagerCacheLists.put(key, appendUploadManager);
        }

        final String name = key;
        OnUploadListener uploadListener = new OnUploadListener() {
            @Override
            public void onSuccess(final String returnInfo) {
                listener.onSuccess(returnInfo);
            }

            @Override
            public void onFailed(final UploadError error) {
                // Only a failure clears the entry here; success keeps the manager so the next
                // chunk and the completion call reuse it.
                appendManagerCacheLists.remove(name);
                listener.onFailed(error);
            }

            @Override
            public void onProgress(final long current, final long total) {
                listener.onProgress(current, total);
            }

            @Override
            public void onBlockProgress(final int current, final int count) {
                listener.onBlockProgress(current, count);
            }
        };
        appendUploadManager.appendUpload(appendUploadParam, config, uploadListener);

        return appendUploadManager;
    }

    public static QHVCUploadEvent appendUploadComplete(final LiveCloudAppendUploadCompleteParam appendUploadCompleteParam, LiveCloudUploadConfig config, final OnUploadListener listener) {
        String key = "";
        if (appendUploadCompleteParam.objectName != null) {
            key = appendUploadCompleteParam.objectName;
        }

        LiveCloudUploadManager appendUploadManager = (LiveCloudUploadManager) appendManagerCacheLists.get(key);
        if (appendUploadManager == null) {
            appendUploadManager = new LiveCloudUploadManager();
            appendManagerCacheLists.put(key, appendUploadManager);
        }

        final String name = key;
        OnUploadListener uploadListener = new OnUploadListener() {
            @Override
            public void onSuccess(final String returnInfo) {
                // A successful completion ends the sequence, so the entry is removed and a later
                // init for this key starts clean.
                appendManagerCacheLists.remove(name);
                listener.onSuccess(returnInfo);
            }

            @Override
            public void onFailed(final UploadError error) {
                appendManagerCacheLists.remove(name);
                listener.onFailed(error);
            }

            @Override
            public void onProgress(final long current, final long total) {
                listener.onProgress(current, total);
            }

            @Override
            public void onBlockProgress(final int current, final int count) {
                listener.onBlockProgress(current, count);
            }
        };
        appendUploadManager.appendUploadComplete(appendUploadCompleteParam, config, uploadListener);

        return appendUploadManager;
    }
    /** 分片上传接口 end */

    /**
     * 上传域名设置
     */
    public static void setUploadDefaultDomainNames(String domainNames) {
        // Writes a process-wide static rather than a per-config value, so it applies to every
        // upload made after this call.
        SDKUploadControl.defaultDomain = domainNames;
    }


    /**
     * 上传限流
     */
    public static void setUploadLimitSpeed(int limitSpeed) {
        // Also process-wide: the value stays in a static constant holder for all later uploads,
        // not just one.
        UploadConstant.UPLOAD_LIMIT_SPEED = limitSpeed;
    }
}
