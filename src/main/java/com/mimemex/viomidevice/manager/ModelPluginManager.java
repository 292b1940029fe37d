/*
 * Finds, downloads, unpacks and caches device plugins keyed by device model, through one shared
 * instance. checkDevicePlugin is the entry point. It answers from the in-memory map when a local
 * path is already known. Otherwise it asks the server for the newest plugin, may run an agreement
 * check, and passes the result to checkDevicePluginInfo, which either reuses an unpacked folder on
 * disk or downloads and unzips the archive. The isChecking flag blocks overlapping checks and is
 * cleared on each success or failure path. The optional progress dialog from initView is updated
 * only through the main-thread handler, and dismissing it cancels the running download.
 */
package com.mimemex.viomidevice.manager;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.mimemex.base.core.RouterUtil;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.api.AppCallback;
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse;
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager;
import com.mimemex.commonviomi.model.bean.PluginSecretBean;
import com.mimemex.commonviomi.service.IConfigDeviceService;
import com.mimemex.commonviomi.util.FileUtil;
import com.mimemex.commonviomi.util.PackageInfoUtil;
import com.mimemex.viomidevice.api.http.HttpConnect;
import com.mimemex.viomidevice.model.bean.IotPluginInfo;
import com.xiaomi.smarthome.common.ui.dialog.XQProgressHorizontalDialog;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelPluginManager {
    private static final String TAG = ModelPluginManager.class.getSimpleName();

    /**
     * Maps a device model to the plugin info whose local path was last resolved. It is filled only
     * after an existing folder is reused or a download is unzipped, and checkDevicePlugin reads it
     * to skip the server lookup.
     */
    private final HashMap<String, IotPluginInfo> mModelPlugDownloadPaths = new HashMap<>();

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ModelPluginManager INSTANCE;
    public static final String ModelPluginFile = "ModelPlugin.dat";
    /**
     * An unpacked plugin folder counts as installed only when both this bundle and the package
     * profile below exist in it; if either is missing, a download is forced.
     */
    private static final String VIOMIINDEX_BUNDLE_File = "mimemexIndex.bundle";
    private static final String Plugin_Profile = "package.json";

    /**
     * Handler message codes: progress carries a percentage in arg1, while success and failure both
     * just dismiss the dialog.
     */
    private static final int MSG_WHAT_PLUGIN_DOWNLOAD_PROGRESS = 0;
    private static final int MSG_WHAT_PLUGIN_DOWNLOAD_SUCCESS = 1;
    private static final int MSG_WHAT_PLUGIN_DOWNLOAD_FAIL = 2;
    /**
     * The running download call, kept so that a new download or a dialog dismissal can cancel it.
     */
    private Call mDownLoadingPlugin;
    private XQProgressHorizontalDialog mProgressDialog;
    /**
     * Set at the start of checkDevicePlugin and cleared on each success or failure path, so a
     * second check while one is in flight returns -2 at once.
     */
    private boolean isChecking = false;
    /**
     * Serializes the background scans and deletes of the download directory in delPluginFile.
     */
    private Object fileLock = new Object();
    /**
     * Bound to the main looper so that dialog updates posted from download callbacks run on the
     * main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Dialog errors are logged here rather than thrown out of the main-thread message
            // loop.
            try {
                switch (msg.what) {
                    case MSG_WHAT_PLUGIN_DOWNLOAD_FAIL:
                    case MSG_WHAT_PLUGIN_DOWNLOAD_SUCCESS:
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        break;
                    case MSG_WHAT_PLUGIN_DOWNLOAD_PROGRESS:
                        if (mProgressDialog != null) {
                            // Maximum is fixed at 100 because arg1 is already a percentage.
                            mProgressDialog.setProgress(100, msg.arg1);
                        }
                        break;
                }
            } catch (Exception e) {
                VAppLog.e(TAG, "handler exception,msg=" + e.getMessage());
                e.printStackTrace();
            }
        }
    };

    /**
     * Double-checked locking: the lock is taken only while the instance is still null.
     */
    public static ModelPluginManager getInstance() {
        if (INSTANCE == null) {
            synchronized (ModelPluginManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ModelPluginManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Stores the dialog and wires it up. Tapping outside it or pressing close dismisses it, and
     * any dismissal cancels the running download and clears isChecking so a new check can start.
     * Passing null leaves downloads with no progress UI.
     */
    public void initView(XQProgressHorizontalDialog progressHorizontalDialog) {
        mProgressDialog = progressHorizontalDialog;
        if (mProgressDialog != null) {
            mProgressDialog.setCanceledOnTouchOutside(true);

            mProgressDialog.setOnCloseListner(() -> {
                mProgressDialog.dismiss();
            });

            mProgressDialog.setOnDismissListener(dialog -> {
                cancelDownloadingPluginTask();
                isChecking = false;
            });
        }
    }

    public XQProgressHorizontalDialog getProgressDialog() {
        return mProgressDialog;
    }

    /**
     * Returns -1 when the URL has no usable file name, 0 when an unpacked plugin is already on
     * disk, and 1 when a download has started. For -1 and 0 the callback has already run; for 1 it
     * runs later from the download callbacks.
     */
    public int checkDevicePluginInfo(final String model, IotPluginInfo info, final Context context, final AppCallback<IotPluginInfo> callback) {
        int startLoc = info.getUrl().lastIndexOf(File.separatorChar);
        int endLoc = info.getUrl().lastIndexOf(".zip");
        if (startLoc <= 0 || endLoc <= 0 || startLoc + 1 >= endLoc) {
            VAppLog.e(TAG, "info.url is error");
            isChecking = false;
            callback.onFail(-100, "插件下载地址错误");
            return -1;
        }

        final String name = info.getUrl().substring(startLoc + 1, endLoc);
        VAppLog.d(TAG, "checkDevicePluginInfo name:" + name);
        // Plugins are stored in the app-specific downloads directory on external storage.
        final String sdcardPath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

        boolean needShow = false;
        // The folder named after the archive is tried first.
        String unZipPath = sdcardPath + File.separatorChar + name;

        String bundleFilePath = unZipPath + File.separatorChar + VIOMIINDEX_BUNDLE_File;
        String packageFilePath = unZipPath + File.separatorChar + Plugin_Profile;
        File packageFile = new File(packageFilePath);
        String pluginNameNew = info.getPluginName() + "-" + info.getVersion();
        // Falls back to a folder named pluginName-version, which is where downloads are unzipped.
        // For plugin "light" and version "12" that is ".../light-12".
        if (!packageFile.exists() || !new File(bundleFilePath).exists()) {
            VAppLog.d(TAG, "checkDevicePluginInfo pluginNameNew:" + pluginNameNew);
            unZipPath = sdcardPath + File.separatorChar + pluginNameNew;
            String packageFilePathNew = sdcardPath + File.separatorChar + pluginNameNew + File.separatorChar + Plugin_Profile;
            String bundleFilePathNew = sdcardPath + File.separatorChar + pluginNameNew + File.separatorChar + VIOMIINDEX_BUNDLE_File;
            File newPackageFile = new File(packageFilePathNew);
            if (!newPackageFile.exists() || !new File(bundleFilePathNew).exists()) {
                // A download is needed only when neither candidate folder holds both required
                // files.
                needShow = true;
            }
        }

        if (needShow) {
            if (mProgressDialog != null) {
                mProgressDialog.show();
                // Resets the bar to 0 so a reused dialog does not show the previous download's
                // progress.
                Message msg = mHandler.obtainMessage();
                msg.what = MSG_WHAT_PLUGIN_DOWNLOAD_PROGRESS;
                msg.arg1 = 0;
                mHandler.sendMessage(msg);
            }
            // Cancels any earlier download so that only one call is tracked in mDownLoadingPlugin.
            cancelDownloadingPluginTask();
            // The archive is saved into the downloads directory, and onResponse receives the saved
            // file's path.
            mDownLoadingPlugin = HttpConnect.downloadFileAsync(info.getUrl(), sdcardPath, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Call request, Exception e) {
                    VAppLog.e(TAG, "downloadFileAsync fail! msg:" + e.getMessage());
                    mHandler.sendEmptyMessage(MSG_WHAT_PLUGIN_DOWNLOAD_FAIL);
                    isChecking = false;
                    // A cancelled call, from a dialog dismissal or a newer download, also ends
                    // here. The callback is skipped then, so callers hear only of real failures.
                    if(!request.isCanceled()){
                        callback.onFail(-100, "插件下载出错");
                    }
                }

                @Override
                public void onResponse(String response) {
                    VAppLog.d(TAG, "downloadFileAsync file path:" + response);
                    isChecking = false;
                    if (response == null) {
                        mHandler.sendEmptyMessage(MSG_WHAT_PLUGIN_DOWNLOAD_FAIL);
                        callback.onFail(-100, "下载返回地址为空");
                        VAppLog.e(TAG, "downloadFileAsync response null");
                        return;
                    }
                    // Always unzips into the pluginName-version folder, whatever the archive is
                    // named, so the next check finds it through the fallback path.
                    String upZippath = processPluginZip(response, sdcardPath + File.separatorChar + pluginNameNew);
                    if (upZippath == null) {
                        mHandler.sendEmptyMessage(MSG_WHAT_PLUGIN_DOWNLOAD_FAIL);
                        callback.onFail(-100, "解压插件出错");
                        VAppLog.e(TAG, "downloadFileAsync upZippath error");
                        return;
                    }
                    mHandler.sendEmptyMessage(MSG_WHAT_PLUGIN_DOWNLOAD_SUCCESS);
                    info.setLocalPath(upZippath);
                    mModelPlugDownloadPaths.put(model, info);
                    callback.onSuccess(info);

                    //下载成功，删除下载目录中的旧版本文件
                    delPluginFile(sdcardPath, info.getPluginName(), info.getVersion());

                }
            }, (bytesRead, contentLength, done) -> {
                // A zero length would divide by zero below, so it is reported as a failure
                // instead.
                if (contentLength == 0) {
                    VAppLog.e(TAG, "contentLength is 0 !");
                    mHandler.sendEmptyMessage(MSG_WHAT_PLUGIN_DOWNLOAD_FAIL);
                    isChecking = false;
                    callback.onFail(-100, "下载进度为0");
                } else {
                    VAppLog.d(TAG, "downloadFileAsync progress=" + (bytesRead * 100 / contentLength) + ",isFinish=" + done);
                    Message msg = mHandler.obtainMessage();
                    msg.what = MSG_WHAT_PLUGIN_DOWNLOAD_PROGRESS;
                    // Multiplies before dividing to keep integer precision: 512 of 2048 bytes
                    // gives 51200 / 2048 = 25.
                    msg.arg1 = (int) (bytesRead * 100 / contentLength);
                    mHandler.sendMessage(msg);
                }
            });
            return 1;
        }
        // Reuse path: unZipPath is whichever of the two candidate folders holds both files.
        isChecking = false;
        info.setLocalPath(unZipPath);
        mModelPlugDownloadPaths.put(model, info);
        callback.onSuccess(info);
        return 0;

    }

    private void cancelDownloadingPluginTask() {
        // Calls cancel only on a call that is not already cancelled.
        if (mDownLoadingPlugin != null && !mDownLoadingPlugin.isCanceled()) {
            mDownLoadingPlugin.cancel();
        }
    }

    /**
     * 检查下载插件目录下第一个匹配插件名的文件，版本较低时删除
     */
    private void delPluginFile(String sdcardPath, String pluginName, String version) {
        // Runs on an RxJava io thread so the directory scan and delete do not block the caller.
        // Any exception ends the stream and is only logged by the error consumer.
        Observable
                .just(pluginName)
                .doOnNext(name -> {
                    // The lock keeps two cleanups from scanning and deleting in the same directory
                    // at the same time.
                    synchronized (fileLock) {
                        List<File> files = FileUtils.listFilesInDir(sdcardPath);
                        if (files != null && files.size() > 0) {
                            for (File file : files) {
                                String fileName = file.getName();
                                if (TextUtils.isEmpty(fileName) || !fileName.contains(name)) {
                                    continue;
                                }
                                // The digits after the last '-' are compared as integers. With
                                // version "12", "light-11" is deleted and "light-12" is kept; a
                                // non-numeric suffix throws.
                                if (Integer.valueOf(fileName.substring(fileName.lastIndexOf("-") + 1)) < Integer.valueOf(version)) {
                                    FileUtils.delete(file);
                                }
                                // Stops after the first matching entry, whether or not it was
                                // deleted.
                                break;
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(name -> {
                }, throwable -> VAppLog.w(TAG, "downloadFileAsync del low " + pluginName + version + " error"));
    }

    /**
     * Returns -2 if a check is already running, -1 for a null model, and 0 otherwise; the real
     * result arrives through the callback, possibly later. pid and did only feed the agreement
     * check, and a null pid skips that check.
     */
    public int checkDevicePlugin(final Context context, final String model, final String pid, final String did, final AppCallback<IotPluginInfo> callback) {
        //防止重复通过
        if (isChecking) {
            VAppLog.e(TAG, "checkDevicePlugin: ---> is checking");
            return -2;
        }
        isChecking = true;
        // isChecking is already set at this point, so this early exit must clear it again.
        if (model == null) {
            VAppLog.e(TAG, "model is null");
            isChecking = false;
            return -1;
        }

        // Cached path: no server lookup, but the agreement check still runs every time pid and the
        // privacy configuration id are both present.
        IotPluginInfo info = mModelPlugDownloadPaths.get(model);
        if (info != null && !TextUtils.isEmpty(info.getLocalPath())) {
            boolean hasAgreement = pid != null && info.getPrivacyConfigurationId() != null;
            if (hasAgreement) {
                // The agreement service is looked up through the router. If it is missing or of
                // another type, the check fails instead of skipping the agreement.
                Object deviceService = RouterUtil.navigation("/app/config_device_service");
                if (deviceService instanceof IConfigDeviceService) {
                    PluginSecretBean pluginSecretBean = new PluginSecretBean();
                    pluginSecretBean.setModel(info.getModelName());
                    pluginSecretBean.setPid(pid);
                    pluginSecretBean.setVersion(String.valueOf(info.getPrivacyConfigurationId()));
                    pluginSecretBean.setConcealAgreementUrl(info.getConcealAgreementUrl());
                    pluginSecretBean.setUserAgreementUrl(info.getUserAgreementUrl());
                    pluginSecretBean.setDid(did);
                    ((IConfigDeviceService) deviceService).checkAgree(context
                            , pluginSecretBean
                            , (agree, replyMsg) -> {
                                if (agree) {
                                    callback.onSuccess(info);
                                } else {
                                    callback.onFail(-100, replyMsg);
                                }
                                //防止重复通过
                                isChecking = false;
                                return null;
                            });
                } else {
                    isChecking = false;
                    callback.onFail(-100, "IConfigDeviceService not exists");
                }
            } else {
                isChecking = false;
                callback.onSuccess(info);
            }
            // Returns 0 even while the agreement callback is still pending.
            return 0;
        }
        // Asks the server for the newest plugin for this model, sending the app's version.
        HttpConnect.findNewPluginByModel(PackageInfoUtil.getVersion(context), model, new OkHttpClientManager.ResultCallback<MimemexHttpResponse<IotPluginInfo>>() {
            @Override
            public void onError(Call request, Exception e) {
                e.printStackTrace();
                isChecking = false;
                VAppLog.e(TAG, "findNewPluginByModel fail! msg:" + e.getMessage());
                // Dismisses any dialog that an earlier download left showing.
                mHandler.sendEmptyMessage(MSG_WHAT_PLUGIN_DOWNLOAD_FAIL);
                callback.onFail(-100, "网络请求失败");
            }

            @Override
            public void onResponse(MimemexHttpResponse<IotPluginInfo> response) {
                VAppLog.d(TAG, "findNewPluginByModel success msg:" + response.toString());
                if (response.getMobBaseRes() == null) {
                    //防止重复通过
                    mHandler.sendEmptyMessage(MSG_WHAT_PLUGIN_DOWNLOAD_FAIL);
                    isChecking = false;
                    callback.onFail(-100, "数据返回错误");
                    return;
                }
                if (response.getMobBaseRes().success()) {
                    IotPluginInfo info = response.getMobBaseRes().getResult();
                    if (info == null) {
                        mHandler.sendEmptyMessage(MSG_WHAT_PLUGIN_DOWNLOAD_FAIL);
                        //防止重复通过
                        isChecking = false;
                        callback.onFail(-100, "数据返回为空");
                        return;
                    }

                    // Plugins whose minimum level is below "5.0.0" are rejected. For example,
                    // "4.9.1" fails and "5.0.0" passes.
                    if (PackageInfoUtil.compareVersion(info.getMinSdkLevel(), "5.0.0") >= 0) {
                        boolean hasAgreement = pid != null && info.getPrivacyConfigurationId() != null;
                        if (hasAgreement) {
                            Object deviceService = RouterUtil.navigation("/app/config_device_service");
                            if (deviceService instanceof IConfigDeviceService) {
                                PluginSecretBean pluginSecretBean = new PluginSecretBean();
                                pluginSecretBean.setPid(pid);
                                pluginSecretBean.setModel(info.getModelName());
                                pluginSecretBean.setVersion(String.valueOf(info.getPrivacyConfigurationId()));
                                pluginSecretBean.setConcealAgreementUrl(info.getConcealAgreementUrl());
                                pluginSecretBean.setUserAgreementUrl(info.getUserAgreementUrl());
                                pluginSecretBean.setDid(did);
                                ((IConfigDeviceService) deviceService).checkAgree(context
                                        , pluginSecretBean
                                        , (agree, replyMsg) -> {
                                            if (agree) {
                                                // isChecking stays set here; checkDevicePluginInfo
                                                // clears it on each of its outcomes.
                                                checkDevicePluginInfo(model, info, context, callback);
                                            } else {
                                                callback.onFail(-100, replyMsg);
                                                //防止重复通过
                                                isChecking = false;
                                            }
                                            return null;
                                        });
                            } else {
                                //防止重复通过
                                isChecking = false;
                                callback.onFail(-100, "IConfigDeviceService not exists");
                            }
                        } else {
                            checkDevicePluginInfo(model, info, context, callback);
                        }
                    } else {
                        mHandler.sendEmptyMessage(MSG_WHAT_PLUGIN_DOWNLOAD_FAIL);
                        //防止重复通过
                        isChecking = false;
                        callback.onFail(-100, "插件版本号小于5.0.0");
                    }

                } else {
                    mHandler.sendEmptyMessage(MSG_WHAT_PLUGIN_DOWNLOAD_FAIL);
                    //防止重复通过
                    isChecking = false;
                    // The server's own description is passed through as the failure message.
                    callback.onFail(-100, response.getMobBaseRes().getDesc());
                }

            }

        });
        return 0;
    }

    /**
     * With no target, unzips beside the archive into a folder named after it.
     */
    private String processPluginZip(String file) {
        return processPluginZip(file, "");
    }

    /**
     * Deletes the target folder first so files from an earlier version cannot mix with new ones.
     * It then unzips and deletes the archive only on success, returning the folder path, or null
     * on any failure.
     */
    private String processPluginZip(String file, String unZipPath) {
        if (file == null) {
            return null;
        }
        if (TextUtils.isEmpty(unZipPath)) {
            // For ".../light-12.zip" the target becomes ".../light-12"; a path without ".zip"
            // after its first character is refused.
            int endIndex = file.lastIndexOf(".zip");
            if (endIndex <= 0) {
                VAppLog.e(TAG, "processPluginZip not zip");
                return null;
            }
            unZipPath = file.substring(0, endIndex);
        }
        FileUtils.delete(unZipPath);
        try {
            List<File> unZippedList = ZipUtils.unzipFile(file, unZipPath);
            // An empty result means nothing was extracted; the archive is kept and null is
            // returned.
            if (unZippedList == null || unZippedList.size() == 0) {
                VAppLog.d(TAG, "processPluginZip unZip fail");
                return null;
            }
            FileUtils.delete(file);
            VAppLog.d(TAG, "processPluginZip unZip success");
            return unZipPath;
        } catch (IOException e) {
            VAppLog.d(TAG, "processPluginZip unZip fail");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads a JSON file and returns its "versionCode". It returns 0 when the file is empty or
     * unreadable, when the JSON is invalid, or when the key is missing or not an integer, since
     * getInt throws JSONException in those cases.
     */
    public static int getPluginVersion(String filePath) {
        String content = FileUtil.readFile(filePath);
        if (content != null && content.length() != 0) {
            try {
                JSONObject configJson = new JSONObject(content);
                return configJson.getInt("versionCode");
            } catch (JSONException e) {
                VAppLog.e(TAG, "gePluginVersion fail");
                e.printStackTrace();
            }
        } else {
            VAppLog.e(TAG, "gePluginVersion null!");
        }
        return 0;
    }

    /**
     * Drops the dialog reference; later handler messages then do nothing because they check for
     * null.
     */
    public void detachView() {
        mProgressDialog = null;
    }

    /**
     * Returns the live map, so changes made by callers affect the cached lookups in
     * checkDevicePlugin.
     */
    public HashMap<String, IotPluginInfo> getModelPlugDownloadPaths() {
        return mModelPlugDownloadPaths;
    }

    public IotPluginInfo getPluginInfo(String model) {
        return mModelPlugDownloadPaths.get(model);
    }

    /**
     * Returns an empty string, not null, when the model has no cached info.
     */
    public String getConcealAgreeUrl(String model) {
        IotPluginInfo iotPluginInfo = getPluginInfo(model);
        if (iotPluginInfo != null) {
            return iotPluginInfo.getConcealAgreementUrl();
        }
        return "";
    }

    /**
     * Returns an empty string, not null, when the model has no cached info.
     */
    public String getUserAgreeUrl(String model) {
        IotPluginInfo iotPluginInfo = getPluginInfo(model);
        if (iotPluginInfo != null) {
            return iotPluginInfo.getUserAgreementUrl();
        }
        return "";
    }
}
