/*
 * Runs a one-shot update of two resource packages, "duicore" and "custom": it asks a resource
 * server which packages have updates, downloads them, turns a diff download into a full zip by
 * patching the stored backup zip, unpacks each zip and records the new locations in the local key
 * store. Control runs from start through UpdateConfig.prepareConfig into UpdateTask, whose
 * asynchronous callbacks chain check → download (duicore first, then custom) → dealUpdate (patch,
 * then extract). Every failure goes through ErrorHandler, which clears the running flag and either
 * restarts the whole run or publishes a final "failed" result on the bus. Paths created along the
 * way are tracked in CleanLists so that a finished run removes the old files and an unfinished run
 * can remove the new ones.
 */
package com.quavador.update;

import android.text.TextUtils;

import com.quavador.bus.AuthTopicUtil;
import com.quavador.bus3.BusLogger;
import com.quavador.common.ConstantsHelper;
import com.quavador.json.JsonBuilder;
import com.quavador.config2.PlayerConfig;
import com.quavador.device.DeviceUtils;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.util2.JsonHelper;
import com.quavador.kernel.AIUtlis;
import com.quavador.libbase.export.bean.CheckUpdateResultBean;
import com.quavador.libbase.file.FileIOUtils;
import com.quavador.libbase.file.FileUtils;
import com.quavador.node.LocalKeysConfig;
import com.quavador.node.LocalKeysStore;
import com.quavador.net.CloudRequestClient;
import com.quavador.net.RequestCallback;
import com.mimemex.vlog.Vlog;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class UpdateManager {
    private static final String TAG = ConstantsHelper.buildTag("UpdateProxy");
    /**
     * Written as packageSize into the metadata that prepareUpdate builds, so a download started
     * from the local version check passes the size check only if the file has exactly this many
     * bytes.
     */
    private static final long PACKAGE_SIZE = 55603572L;

    /**
     * Shared by applyPatch, extractPackage, downloadPackage, dealUpdate and release; entries build
     * up during one run and are emptied when deleted.
     */
    private CleanLists cleanLists = new CleanLists();
    /**
     * Guards start against a second concurrent run; set only once a run's config is prepared, and
     * cleared only by ErrorHandler when a run ends in success or failure.
     */
    private boolean running = false;
    /**
     * Matches an optional http or https scheme plus a host of at least two dot-separated labels,
     * each up to 63 characters; the port and everything after the host are not part of the match.
     */
    private String urlPattern = "^(http(s)?:\\/\\/)?[-a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+";

    /**
     * Every final result goes out through AuthTopicUtil on this client, so it has to be set before
     * start for the result to reach the bus.
     */
    private BusClient busClient;
    private ErrorHandler errorHandler = new ErrorHandler();

    /**
     * Built once with the UpdateManager, so values read in its constructor (product id, user id,
     * alias key, server) are not re-read on later runs.
     */
    private UpdateConfig config = new UpdateConfig();
    private UpdateTask updateTask = new UpdateTask();

    /**
     * Returns at once while a run is in progress; a run that ends in error may call back into this
     * method through ErrorHandler to retry.
     */
    public void start() {
        if (running) {
            return;
        }

        BusLogger.info(TAG, "start ...");

        // Clears the previous run's URLs and metadata before prepareConfig reads them again from
        // disk and config.
        config.reset();
        if (!config.prepareConfig()) {
            return;
        }

        // Only reached when prepareConfig passed; when it fails, running stays false, so a later
        // start or an ErrorHandler retry is not blocked.
        running = true;
        checkUpdate();
    }

    /**
     * Deletes only the paths that an unfinished run created; after a successful run that list was
     * already emptied by dealUpdate, so the new install is left in place.
     */
    public void release() {
        BusLogger.info(TAG, "release ...");

        cleanLists.deleteNotFinishedCleanList();
    }

    /**
     * The config's toString masks a non-empty access token as "***".
     */
    public String describeConfig() {
        return config.toString();
    }

    public void setBusClient(BusClient client) {
        this.busClient = client;
    }

    /**
     * Swaps the scheme and host of a download URL for the CUSTOM_DOWNLOAD_HOST setting, keeping
     * the rest of the URL; with no setting the URL is returned as given.
     */
    private String getCustomHostUrl(String url) {
        BusLogger.debug(TAG, "getCustomHostUrl = " + url);
        String hosts = PlayerConfig.getInstance().getString("CUSTOM_DOWNLOAD_HOST", "");
        if (TextUtils.isEmpty(hosts)) {
            return url;
        }
        Pattern reg = Pattern.compile(urlPattern);
        Matcher mac = reg.matcher(url);
        // Only the first match is replaced; a host without a dot does not match the pattern, and
        // replaceFirst then returns the URL unchanged.
        String result = mac.replaceFirst(hosts);

        BusLogger.debug(TAG, "getCustomHostUrl result = " + result);
        return result;
    }

    /**
     * Fills duicoreParams as if the server had offered a full duicore package for the given
     * version, so the rest of the pipeline can run without a server answer.
     */
    private void prepareUpdate(String duicoreVersion) {
        String downloadUrl = "https://quavador-dui.oss-cn-shanghai.aliyuncs.com/production/dds/android_java/V" + duicoreVersion + "/duicore.zip";
        Vlog.d(TAG,"downUrl = " + downloadUrl);
        config.duicoreParams.downloadUrl = downloadUrl;
        config.duicoreParams.changeLogs = "更新版本到" + duicoreVersion;
        // packageType "full" makes applyPatch skip patching, and leaving out a digest makes the
        // download callback skip the MD5 check; version "1" yields the zip name
        // "duicore-1-full.zip" and, with no DUICORE_HOME set, an extract folder "duicore-1".
        String metaDataStr = JsonBuilder.create()
                .put("packageSize", PACKAGE_SIZE)
                .put("platform", "android")
                .put("packageType", "full")
                .put("version", "1")
                .build().toString();
        Vlog.d(TAG, "metaDataStr = " + metaDataStr);
        config.duicoreParams.metaData = config.parseMetaData(metaDataStr);
        // hasCustomUpdate stays false here because requestCheckUpdate cleared it, so downloadAll
        // fetches this duicore package alone.
        updateTask.hasDuicoreUpdate = true;
    }

    /**
     * 比较本地duicore版本和SDK版本
     * 如果本地版本不存在或与SDK版本不一致，则准备duicore更新并返回true，否则返回false
     */
    private boolean compareDuicoreVersion() {

        try {
            String duicoreVersion = LocalKeysConfig.getDuicoreVersion();
            Vlog.d(TAG,"duicoreVersion = " + duicoreVersion);

            String sdkVersion = PlayerConfig.getInstance().getValue("DDS_SDK_VERSION");
            Vlog.d(TAG,"sdkVersion = " + sdkVersion);

            // An empty local version and a version that differs from the SDK version take the same
            // path; for example local "2.1" against SDK "2.2" prepares a download of version 2.2.
            if (TextUtils.isEmpty(duicoreVersion)) {
                prepareUpdate(sdkVersion);
                return true;
            } else if (!TextUtils.equals(sdkVersion, duicoreVersion)) {
                prepareUpdate(sdkVersion);
                return true;
            } else {
                BusLogger.debug(TAG, "checkDuicore failed, no new version...");
            }
        } catch (Exception e) {
            // Any exception falls through to return false, which the caller turns into a "no new
            // version" error.
            AIJavaException.printException(e);
        }
        return false;
    }

    /**
     * Each call starts a fresh server check; all later steps run from its callbacks.
     */
    private void checkUpdate() {
        updateTask.requestCheckUpdate();
    }

    /**
     * Holds two lists of file or directory paths: one deleted when a run succeeds (old installs,
     * old backup zips, patch files) and one deleted by release when a run did not finish (new
     * downloads and extract folders).
     */
    private class CleanLists {
        /**
         * Deleted only by deleteCleanList, which dealUpdate calls after both patch and extract
         * succeed.
         */
        List<String> cleanList = new ArrayList<>();
        /**
         * dealUpdate empties this list without deleting anything, so what it holds after success
         * becomes the new install.
         */
        List<String> notFinishedCleanList = new ArrayList<>();

        void addToCleanList(String path) {
            cleanList.add(path);
        }

        void addToNotFinishedCleanList(String path) {
            notFinishedCleanList.add(path);
        }

        void clearLists() {
            cleanList.clear();
            notFinishedCleanList.clear();
        }

        void deleteCleanList() {
            for (String path : cleanList) {
                BusLogger.info(TAG, "cleanList dele -> " + path);
                // Chooses file or directory deletion per path; the result is only logged, and the
                // list is emptied afterwards whether or not each deletion succeeded.
                boolean success = FileUtils.isFile(path) ?
                        FileUtils.deleteFile(path) :
                        FileUtils.deleteDir(path);
                BusLogger.info(TAG, "cleanList dele success = " + success);
            }
            cleanList.clear();
        }

        void deleteNotFinishedCleanList() {
            for (String path : notFinishedCleanList) {
                BusLogger.info(TAG, "notFinishedCleanList dele -> " + path);
                boolean success = FileUtils.isFile(path) ?
                        FileUtils.deleteFile(path) :
                        FileUtils.deleteDir(path);
                BusLogger.info(TAG, "notFinishedCleanList dele success = " + success);
            }
            notFinishedCleanList.clear();
        }
    }

    /**
     * Runs the update steps in order; each step hands off to the next from a network callback, and
     * any failure ends the run through errorHandler.
     */
    class UpdateTask {
        /**
         * Both flags are cleared at the start of each check, set by doSuccess or prepareUpdate,
         * and then decide which packages downloadAll, patchAll, extractAll and dealUpdate handle.
         */
        public boolean hasDuicoreUpdate;
        public boolean hasCustomUpdate;

        private void requestCheckUpdate() {
            BusLogger.info(TAG, "checkUpdate -> start...");
            String url = buildCheckUrl();
            // Cleared before the request so that flags left from a previous run cannot pull in a
            // package the new answer does not offer.
            hasDuicoreUpdate = false;
            hasCustomUpdate = false;
            // null is passed as the second argument; the answer is handled in doSuccess and any
            // request error becomes "070305", which ErrorHandler retries.
            CloudRequestClient.getInstance().get(url, null, new RequestCallback(){

                @Override
                public void success(String result) {
                    doSuccess(result);
                }

                @Override
                public void error(int status, String error) {
                    errorHandler.handleError("070305");
                }
            });
        }

        /**
         * Runs after the last download has passed its checks; a failed patch or extract reports
         * its own error code and leaves the unfinished-paths list for release to delete.
         */
        private void dealUpdate() {
            BusLogger.info(TAG, "dealUpdate -> start...");

            if (patchAll()) {
                if (extractAll()) {
                    BusLogger.info(TAG, "dealUpdate -> clear not finished clean list");
                    // Emptied without deleting, because the new zips and extract folders it lists
                    // are now the installed files.
                    cleanLists.notFinishedCleanList.clear();
                    // Deletes the replaced install and the spent patch files only now, when the
                    // new install is in place.
                    cleanLists.deleteCleanList();

                    config.reset();

                    // Names what was updated for the success message: both flags give "all", one
                    // gives "duicore" or "custom", and neither gives an empty string.
                    String type = hasDuicoreUpdate && hasCustomUpdate ? "all"
                            : hasDuicoreUpdate ? "duicore"
                            : hasCustomUpdate ? "custom"
                            : "";
                    errorHandler.handleSuccess(type);
                    BusLogger.info(TAG, "update success...");
                }
            }
        }

        /**
         * Extracts duicore before custom and stops at the first failure with "070309"; each
         * success writes the new home and backup zip path to the local key store so the next run
         * reads them in prepareDuicore or prepareCustom.
         */
        private  boolean extractAll() {
            if (hasDuicoreUpdate) {
                BusLogger.info(TAG, "begin to extract duicore");
                if (!extractPackage(config.duicoreParams, true)) {
                    errorHandler.handleError("070309");
                    return false;
                }

                BusLogger.debug(TAG, "customDuicoreHome = " + config.duicoreParams.extractTargetPath);
                BusLogger.debug(TAG, "LOCAL_KEY_DUICORE_BACKUP_ZIP_PATH = " + config.duicoreParams.newZipPath);

                LocalKeysStore.getInstance().put("/local_keys/duicore_home", config.duicoreParams.extractTargetPath);
                // The full zip just unpacked is kept as the backup, and it is the base that a
                // later diff download is patched against.
                LocalKeysStore.getInstance().put("/local_keys/duicore_backup_zip_path", config.duicoreParams.newZipPath);
                BusLogger.info(TAG, "extract duicore end");
            }

            if (hasCustomUpdate) {
                BusLogger.info(TAG, "begin to extract custom");
                // Read before extraction so the version stored below is the metadata version of
                // the package that is being installed.
                String version = config.customParams.metaData.getVersion();
                if (!extractPackage(config.customParams, false)) {
                    errorHandler.handleError("070309");
                    return false;
                }

                BusLogger.debug(TAG, "LOCAL_KEYS_UPLOAD_PRODUCT_VERSION = " + version);
                BusLogger.debug(TAG, "LOCAL_KEY_CUSTOM_HOME = " + config.customParams.extractTargetPath);
                BusLogger.debug(TAG, "LOCAL_KEY_CUSTOM_BACKUP_ZIP_PATH = " + config.customParams.newZipPath);

                LocalKeysStore.getInstance().put("/local_keys/upload/productVersion", version);
                LocalKeysStore.getInstance().put("/local_keys/custom_home", config.customParams.extractTargetPath);
                LocalKeysStore.getInstance().put("/local_keys/custom_backup_zip_path", config.customParams.newZipPath);
                BusLogger.info(TAG, "extract custom end");
            }

            return true;
        }

        /**
         * Builds a GET query from the config; any exception while building it yields an empty
         * string, and that empty string is still what requestCheckUpdate sends.
         */
        private  String buildCheckUrl() {
            String url = "";
            try {
                StringBuilder serviceUrl = new StringBuilder(config.resourceServer);
                serviceUrl.append("?productId=" + config.productId);
                serviceUrl.append("&ddsProtocol=" + config.ddsProtocolVersionCode);
                serviceUrl.append("&userId=" + config.userId);
                serviceUrl.append("&aliasKey=" + config.aliasKey);
                serviceUrl.append("&sdk_lang=java");

                // The token is added only when one exists, and the logged URL below masks it.
                if (!TextUtils.isEmpty(config.accessToken)) {
                    serviceUrl.append("&accessToken=" + config.accessToken);
                }

                // deviceName and deviceId go in together, gated on deviceName alone.
                if (!TextUtils.isEmpty(config.deviceName)) {
                    serviceUrl.append("&deviceName=" + config.deviceName);
                    serviceUrl.append("&deviceId=" + config.deviceId);
                }

                if (config.customParams.metaData != null) {
                    CheckUpdateResultBean.ResultBean.MetaDataBean metaData = config.customParams.metaData;
                    String version = metaData.getVersion();

                    File backZipFile = null;
                    if (!TextUtils.isEmpty(config.customParams.backupZipPath)) {
                        backZipFile = new File(config.customParams.backupZipPath);
                    }

                    // The installed custom version is reported only when its backup zip exists as
                    // a file, since applyPatch needs that zip as the base for any diff.
                    if (backZipFile != null
                            && backZipFile.exists()
                            && backZipFile.isFile()) {
                        serviceUrl.append("&resVersion=" + version);
                    }
                }

                if (config.duicoreParams.metaData != null) {
                    String version = config.duicoreParams.metaData.getVersion();
                    // The duicore version is reported only when the installed resources carry the
                    // same product id as the config and a backup zip exists; currentResProductId
                    // comes from product.cfg in readCustomMetaData.
                    if (TextUtils.equals(config.currentResProductId, config.productId)
                            && !TextUtils.isEmpty(version)) {
                        File backZipFile = null;
                        if (!TextUtils.isEmpty(config.duicoreParams.backupZipPath)) {
                            backZipFile = new File(config.duicoreParams.backupZipPath);
                        }

                        if (backZipFile != null
                                && backZipFile.exists()
                                && backZipFile.isFile()) {
                            serviceUrl.append("&coreVersion=" + version);
                        }
                    }
                }

                url = serviceUrl.toString();
                // Replaces each occurrence of the token in the URL with "***", so the log does not
                // hold the token.
                String logUrl = TextUtils.isEmpty(config.accessToken) ? url : url.replace(config.accessToken, "***");
                BusLogger.info(TAG, "checkUpdate -> Url = " + logUrl);
            } catch (Exception e) {
                // 构建失败时返回空url
            }
            return url;
        }

        /**
         * Handles duicore before custom and stops at the first non-empty error code, which is
         * passed to errorHandler as it is.
         */
        private boolean patchAll() {
            if (hasDuicoreUpdate) {
                BusLogger.info(TAG, "begin to patch duicore");
                String result = applyPatch(config.duicoreParams, true);
                BusLogger.info(TAG, "patch duicore end");
                if (!TextUtils.isEmpty(result)) {
                    errorHandler.handleError(result);
                    return false;
                }
            }

            if (hasCustomUpdate) {
                BusLogger.info(TAG, "begin to patch custom");
                String result = applyPatch(config.customParams, false);
                BusLogger.info(TAG, "patch custom end");
                if (!TextUtils.isEmpty(result)) {
                    errorHandler.handleError(result);
                    return false;
                }
            }
            return true;
        }

        /**
         * Returns an empty string on success or an error code; on success newZipPath names the
         * full zip that extractPackage unpacks.
         */
        private String applyPatch(ResourceInfo resourceInfo, boolean isDuicore) {
            boolean isDiff = TextUtils.equals(resourceInfo.metaData.getPackageType(), "diff");
            if (!isDiff) {
                // A full download is already the complete zip, so it serves directly as the new
                // zip.
                resourceInfo.newZipPath = resourceInfo.downloadedZipPath;
                BusLogger.info(TAG, "not diff patch , skip patch apply step. " + resourceInfo.newZipPath);
                return "";
            }

            String result = "";
            // For a diff package the downloaded file is the patch; it goes on the success cleanup
            // list because it is of no use once the new full zip exists.
            resourceInfo.patchPath = resourceInfo.downloadedZipPath;
            cleanLists.addToCleanList(resourceInfo.patchPath);

            String prefix = isDuicore ? "duicore-" : "custom-";
            // The patched result is written as, for example, "custom-3-full.zip" for custom
            // version 3, next to the other data files.
            resourceInfo.newZipPath = PlayerConfig.getInstance().getDataPath(
                    prefix + resourceInfo.metaData.getVersion() + "-" + "full.zip");

            // A diff can only be applied over the previous full zip; without that file the run
            // fails with "070308" (backup zip not exist).
            if (!TextUtils.isEmpty(resourceInfo.backupZipPath)
                    && FileUtils.isFile(resourceInfo.backupZipPath)) {
                BusLogger.info(TAG, "try apply patch."
                        + " backupZipPath = " + resourceInfo.backupZipPath
                        + ", newZipPath = " + resourceInfo.newZipPath
                        + ", patchPath = " + resourceInfo.patchPath);
                // Argument order is old zip, new zip, patch; a return value of 0 means the new
                // full zip was written.
                int ret = AIUtlis.doPatch(resourceInfo.backupZipPath,resourceInfo.newZipPath, resourceInfo.patchPath);
                if (ret == 0) {
                    // Also queues the patch for deletion by release, so it is removed whether or
                    // not the rest of the run finishes.
                    cleanLists.addToNotFinishedCleanList(resourceInfo.patchPath);
                } else {
                    BusLogger.logFailure(TAG, "bspatch error...");
                    result = "070307";
                }
            } else {
                if (!isDuicore) {
                    // Queues the installed custom meta-data.info for deletion; the success cleanup
                    // list is only deleted after a later successful run.
                    cleanLists.addToCleanList(resourceInfo.home+"/meta-data.info");
                }
                result = "070308";
            }

            return result;
        }


        /**
         * Parses the check answer: "result" holds the status and "value" is itself a JSON string
         * that holds a code or the package list; any parse or cast failure ends in "070302".
         */
        private void doSuccess(String response) {
            try {
                boolean duicoreUpdate = false;
                boolean customUpdate = false;
                JSONObject ret = new JSONObject(response);
                String result = ret.getString("result");
                String value = ret.getString("value");
                JSONObject resultValue = new JSONObject(value);
                /**
                 * result为0，表示请求成功
                 */
                if ("0".equals(result)) {
                    String code = resultValue.optString("code");

                    // "070303" (no new version) does not end the run: the local duicore version is
                    // compared with the SDK version and a full duicore download may start anyway.
                    switch (code) {
                        case "070303":
                            if (compareDuicoreVersion()) {
                                downloadAll();
                            } else {
                                errorHandler.handleError(code);
                            }
                            return;
                        case "070304":
                        case "070301":
                        case "070302":
                        // Each of these codes is a server-side refusal or a bad request and is
                        // passed straight to errorHandler.
                        case "070310":
                        case "070311":
                        case "070312":
                        case "070313":
                        case "070314":
                        case "070315":
                        case "070316":
                            errorHandler.handleError(code);
                            return;
                        default: {
                            CheckUpdateResultBean bean = (CheckUpdateResultBean) JsonHelper.getInstance().fromJson(value, CheckUpdateResultBean.class);
                            // Takes index 0 as the duicore result and index 1 as the custom
                            // result; fewer than two entries throws, which ends in "070302".
                            CheckUpdateResultBean.ResultBean duicoreBean = bean.getResult().get(0);
                            CheckUpdateResultBean.ResultBean customBean = bean.getResult().get(1);
                            List<CheckUpdateResultBean.ResultBean.UpdatePackagesBean> customUpdatePackages = customBean.getUpdatePackages();

                            List<CheckUpdateResultBean.ResultBean.UpdatePackagesBean> duicoreUpdatePackages = duicoreBean.getUpdatePackages();

                            // A package counts only when its type field equals "duicore" (or
                            // "custom" below); a list with no such entry leaves that flag false.
                            for (CheckUpdateResultBean.ResultBean.UpdatePackagesBean bmp : duicoreUpdatePackages) {
                                if (TextUtils.equals(bmp.getType(), "duicore")) {
                                    duicoreUpdate = true;
                                }
                            }

                            for (CheckUpdateResultBean.ResultBean.UpdatePackagesBean bmp : customUpdatePackages) {
                                if (TextUtils.equals(bmp.getType(), "custom")) {
                                    customUpdate = true;
                                }
                            }

                            // Overwrites the product id read from product.cfg with the one the
                            // server sent for the duicore result.
                            config.currentResProductId = duicoreBean.getProductId();

                            if (customUpdate) {
                                // Uses the first entry of the custom package list for the target
                                // version, metadata, URL and change log.
                                CheckUpdateResultBean.ResultBean.UpdatePackagesBean customUpdate1 = customUpdatePackages.get(0);
                                hasCustomUpdate = true;
                                BusLogger.info(TAG, "checkUpdate -> find custom service");

                                String cloudCustomResVersion = customUpdate1.getTargetVersion();
                                // An empty target version ends the run with "070314"; the duicore
                                // flag and config are left as they were, because that block has
                                // not run yet.
                                if (TextUtils.isEmpty(cloudCustomResVersion)) {
                                    BusLogger.info(TAG, "checkUpdate -> targetVersion is empty");
                                    errorHandler.handleError("070314");
                                    return;
                                }

                                config.customParams.metaData = customUpdate1.getMetaDataBean();
                                // Download URLs from the server may have their host replaced by
                                // CUSTOM_DOWNLOAD_HOST.
                                config.customParams.downloadUrl = getCustomHostUrl(customUpdate1.getUrl());
                                config.customParams.changeLogs = customUpdate1.getChangeLogs();

                                BusLogger.debug(TAG, "custom -> " + config.customParams.toString());
                            }

                            if (duicoreUpdate) {
                                CheckUpdateResultBean.ResultBean.UpdatePackagesBean duicoreUpdate1 = duicoreUpdatePackages.get(0);
                                hasDuicoreUpdate = true;
                                BusLogger.info(TAG, "duicoreupdate -> find duicore service");

                                String cloudDuicoreVersion = duicoreUpdate1.getTargetVersion();
                                if (TextUtils.isEmpty(cloudDuicoreVersion)) {
                                    BusLogger.info(TAG, "duicoreupdate -> targetVersion is empty");
                                    errorHandler.handleError("070314");
                                    return;
                                }

                                config.duicoreParams.metaData = duicoreUpdate1.getMetaDataBean();
                                config.duicoreParams.downloadUrl = getCustomHostUrl(duicoreUpdate1.getUrl());
                                config.duicoreParams.changeLogs = duicoreUpdate1.getChangeLogs();

                                BusLogger.debug(TAG, "duicore -> " + config.duicoreParams.toString());
                            }

                            // With neither flag set, downloadAll reports "070303".
                            downloadAll();
                            break;
                        }
                    }
                } else if ("500".equals(result)) {
                    errorHandler.handleError("070318");
                }else {
                    errorHandler.handleError("070301");
                }
            } catch (Exception e) {
                errorHandler.handleError("070302");
            }
        }

        // 先下载duicore，custom在duicore下载完成后继续下载
        private void downloadAll() {
            // Sums the announced sizes of every package to be fetched so progress covers the whole
            // run; for example, duicore 60 MB and custom 40 MB give a total of 100 MB.
            long totalPackageSize = 0;
            if (hasDuicoreUpdate) {
                totalPackageSize += config.duicoreParams.metaData.getPackageSize();
            }
            if (hasCustomUpdate) {
                totalPackageSize += config.customParams.metaData.getPackageSize();
            }

            // Only one download is started here; when both packages are offered, the duicore
            // success callback starts the custom download.
            if (hasDuicoreUpdate) {
                downloadPackage(config.duicoreParams, "duicore", 0, totalPackageSize);
            } else if (hasCustomUpdate) {
                downloadPackage(config.customParams, "custom", 0, totalPackageSize);
            } else {
                errorHandler.handleError("070303");
            }
        }

        /**
         * Unpacks newZipPath into the package's home folder, then queues the previous home and
         * backup zip for deletion; returns false if the folder cannot be created or unzip returns
         * non-zero.
         */
        private boolean extractPackage(ResourceInfo resourceInfo, boolean isDuicore) {

            String prefix = isDuicore ? "duicore-" : "custom-";
            String targetPath;
            if (isDuicore) {
                targetPath = PlayerConfig.getInstance().getValue("DUICORE_HOME");
            } else {
                targetPath = PlayerConfig.getInstance().getValue("CUSTOM_HOME");
            }

            // A configured DUICORE_HOME or CUSTOM_HOME is always the target; without one the
            // target is a versioned data folder, such as "custom-3" for version 3.
            resourceInfo.extractTargetPath = TextUtils.isEmpty(targetPath) ?
                    PlayerConfig.getInstance().getDataPath(prefix + resourceInfo.metaData.getVersion())
                    : targetPath;

            // Queued before anything is written, so a failure at any later point lets release
            // remove a half-extracted folder.
            cleanLists.addToNotFinishedCleanList(resourceInfo.extractTargetPath);
            if (FileUtils.isDir(resourceInfo.extractTargetPath)) {
                // When the target is the current home, home and backup path are cleared so that
                // the cleanup step below does not queue the just-extracted folder for deletion.
                if (TextUtils.equals(resourceInfo.home, resourceInfo.extractTargetPath)) {
                    BusLogger.warn(TAG, "It seems that you got a same directory of the resouce package.");
                    resourceInfo.backupZipPath = "";
                    resourceInfo.home = "";
                } else {
                    BusLogger.warn(TAG, "It seems that an error occured last time when extracting zip.");
                }
                // Existing contents are always removed first, so the unzip starts in an empty
                // folder.
                FileUtils.deleteDir(resourceInfo.extractTargetPath);
            }
            int ret;
            BusLogger.debug(TAG, "extract start...");

            if (FileUtils.createOrExistsDir(resourceInfo.extractTargetPath)){
                BusLogger.debug(TAG, "extract from " + resourceInfo.newZipPath + " -> " + resourceInfo.extractTargetPath);
                ret = AIUtlis.doUnzip(resourceInfo.newZipPath, resourceInfo.extractTargetPath);
            }else {
                return false;
            }
            if (ret != 0) {
                BusLogger.logFailure(TAG, "upzip failed ...");
                return false;
            }
            BusLogger.debug(TAG, "extract end...");

            // The old home is queued unless it matches either user-defined home; both the duicore
            // and the custom user-defined values are checked for either package.
            if (!TextUtils.equals(resourceInfo.home, config.userDefinedDuicoreHome)
                    && !TextUtils.equals(resourceInfo.home, config.userDefinedCustomHome)) {
                cleanLists.addToCleanList(resourceInfo.home);
            }

            // The same rule applies to the old backup zip: user-defined backup zips are never
            // queued for deletion here.
            if (!TextUtils.equals(resourceInfo.backupZipPath, config.userDefinedCustomBackupZip)
                    && !TextUtils.equals(resourceInfo.backupZipPath, config.userDefinedDuicoreBackupZip)) {
                cleanLists.addToCleanList(resourceInfo.backupZipPath);
            }

            return true;
        }

        /**
         * Downloads one package, checks its size and digest, then either starts the next package
         * or moves on to dealUpdate; currentPackageSize holds the bytes of packages already done
         * and only feeds the progress figure.
         */
        private void downloadPackage(final ResourceInfo resourceInfo, final String type, final long currentPackageSize, final long totalPackageSize) {
            BusLogger.info(TAG, "downLoad -> begin to download " + type);

            final String packageType = TextUtils.equals(resourceInfo.metaData.getPackageType(), "diff") ?
                    "patch" : "full";
            // The file name is type, version and kind; for example a custom diff of version 3 is
            // saved as "custom-3-patch.zip".
            String zipName = type + "-" + resourceInfo.metaData.getVersion() + "-" + packageType + ".zip";
            resourceInfo.downloadedZipPath = PlayerConfig.getInstance().getDataPath(zipName);
            // Queued so that release can remove a partial or unused download.
            cleanLists.addToNotFinishedCleanList(resourceInfo.downloadedZipPath);
            // A file left over from an earlier attempt is removed so the new download does not
            // start from stale data.
            if (FileUtils.isFile(resourceInfo.downloadedZipPath)) {
                FileUtils.deleteFile(resourceInfo.downloadedZipPath);
            }
            // A one-element array so the anonymous progress callback can update the last logged
            // percentage.
            final double[] lastPercentage = {0.0};

            BusLogger.info(TAG, "downLoad -> " + type + " downloadedZipPath = " + resourceInfo.downloadedZipPath);
            final long packageSize = resourceInfo.metaData.getPackageSize();
            final DecimalFormat df = new DecimalFormat("0.00");
            RequestCallback downCallback = new RequestCallback(){

                @Override
                public void success(String result) {
                    BusLogger.info(TAG, "downLoad -> " + type + " succeed...");

                    // The file on disk must be exactly the announced size; any difference fails
                    // with "070319" before the digest is computed.
                    long fileSize = new File(resourceInfo.downloadedZipPath).length();
                    if (fileSize != packageSize) {
                        BusLogger.logFailure(TAG, "downLoad -> " + type + " res package's size is invalid:"
                                + resourceInfo.downloadedZipPath + "; packageSize=" + fileSize + "; updateInfoPackageSize=" + packageSize);
                        errorHandler.handleError("070319");
                        return;
                    }

                    String result1 = FileUtils.getFileMD5ToString(resourceInfo.downloadedZipPath);
                    String digest = resourceInfo.metaData.getDigest();
                    // 没有digest的包不做校验
                    if (TextUtils.isEmpty(digest) || digest.equalsIgnoreCase(result1)) {
                        // When both packages are offered, the duicore success starts the custom
                        // download with the duicore size as progress offset, and the custom
                        // success calls dealUpdate; a single package calls dealUpdate right away.
                        if (hasCustomUpdate) {
                            if (!hasDuicoreUpdate) {
                                dealUpdate();
                            } else if (TextUtils.equals(type, "duicore")) {
                                downloadPackage(config.customParams, "custom", packageSize, totalPackageSize);
                            } else {
                                dealUpdate();
                            }
                        } else {
                            dealUpdate();
                        }
                    } else {
                        BusLogger.logFailure(TAG, "downLoad -> " + type + " res package's digest is invalid:"
                                + resourceInfo.downloadedZipPath + "; digest=" + result1 + "; updateInfoDigest=" + digest);
                        errorHandler.handleError("070317");
                    }
                }

                @Override
                public void error(int status, String error) {
                    BusLogger.logFailure(TAG, "downLoad -> " + type + " failed, msg = " + error);
                    // A download error goes through the same retry path as a failed check, so a
                    // retry starts over from the server check.
                    errorHandler.handleError("070305");
                }
            };
            RequestCallback progressCallback = new RequestCallback(){

                @Override
                public void progress(int progress, long total) {
                    // Avoids dividing by zero when the metadata carries no sizes.
                    if (totalPackageSize <= 0) {
                        return;
                    }
                    // Adds the bytes of earlier packages to this one's share; for example, with a
                    // 60 MB duicore already done, a 40 MB custom at 50% and a 100 MB total this
                    // gives (60 + 20) × 100 / 100 = 80%.
                    double value = (currentPackageSize + total * (progress / 100.0)) * 100 / totalPackageSize;
                    // Logs only when the figure has grown by at least one point since the last log
                    // line.
                    boolean needSyncPercentage = value - lastPercentage[0] >= 1;
                    if (needSyncPercentage) {
                        BusLogger.debug(TAG, "downLoad -> progress : " + df.format(value) + "%");
                        lastPercentage[0] = value;
                    }
                }
            };
            BusLogger.debug(TAG, "downloadUrl = " + resourceInfo.downloadUrl);
            CloudRequestClient.getInstance()
                    .download(resourceInfo.downloadUrl, null, downCallback, progressCallback);
        }
    }

    /**
     * Holds the request parameters, the per-package state and the user-defined paths that
     * extractPackage must not delete; it is read in the constructor, reset, and filled again by
     * prepareConfig at each start.
     */
    class UpdateConfig {
        /* System config */
        public String productId;
        public String deviceId;
        public String deviceName;
        public String userId;
        public String aliasKey;
        public String ddsProtocolVersionCode;
        public String resourceServer;
        public String accessToken;
        /**
         * Product id of the installed resources; buildCheckUrl reports the duicore version only
         * when it equals productId.
         */
        public String currentResProductId;

        /* Storage config */
        public long availableStorage = 200*1024*1024;
        /**
         * Per-package paths and metadata; reset clears only URLs, change logs and metadata, so
         * home and backup paths persist unless prepare finds a home directory.
         */
        public ResourceInfo duicoreParams = new ResourceInfo();
        public ResourceInfo customParams = new ResourceInfo();

        /* User defined config */
        public String userDefinedDuicoreHome;
        /**
         * Backup zips named by config; extractPackage never queues these for deletion.
         */
        public String userDefinedDuicoreBackupZip;
        public String userDefinedCustomHome;
        public String userDefinedCustomBackupZip;

        /**
         * These values are read only here, once for the life of the UpdateManager; an empty
         * RESOURCE_SERVER falls back to the built-in default service URL.
         */
        UpdateConfig() {
            productId = PlayerConfig.getInstance().getValue("PRODUCT_ID");
            deviceId = PlayerConfig.getInstance().getValue("DEVICE_ID");
            userId = PlayerConfig.getInstance().getValue("USER_ID");
            aliasKey = PlayerConfig.getInstance().getValue("ALIAS_KEY");
            ddsProtocolVersionCode = PlayerConfig.getInstance().getValue("DDS_PROTOCOL_VERSION_CODE");
            resourceServer = PlayerConfig.getInstance().getValue("RESOURCE_SERVER");
            if (TextUtils.isEmpty(resourceServer)) {
                resourceServer = "https://res.download.dui.ai/res/v2/update";
            }
        }

        /**
         * Fresh empty metadata beans, not null, so later getVersion calls on them do not fail
         * before prepare replaces them.
         */
        void reset() {
            BusLogger.debug(TAG, "clean");
            duicoreParams.downloadUrl = null;
            duicoreParams.changeLogs = null;
            duicoreParams.metaData = new CheckUpdateResultBean.ResultBean.MetaDataBean();
            customParams.downloadUrl = null;
            customParams.changeLogs = null;
            customParams.metaData = new CheckUpdateResultBean.ResultBean.MetaDataBean();
            currentResProductId = null;
        }

        /**
         * Returns false when updates are switched off, with no result published, or when a
         * required value is missing, after passing that value's code to errorHandler.
         */
        boolean prepareConfig() {
            BusLogger.info(TAG, "prepare start...");

            // With USE_UPDATE off, no error is raised, so nothing is published and no retry
            // follows.
            if (!PlayerConfig.getInstance().getBoolean("USE_UPDATE")) {
                BusLogger.info(TAG, "USE_UPDATE is false, return...");
                return false;
            }

            // A token in the local key store takes priority over the configured ACCESS_TOKEN.
            accessToken = LocalKeysStore.getInstance().get("/local_keys/auth/access_token");
            if (TextUtils.isEmpty(accessToken)) {
                accessToken = PlayerConfig.getInstance().getValue("ACCESS_TOKEN");
            }

            // A missing value here goes through the retry path: with productId empty, retryCount
            // goes 0→1→2→3 over four prepare attempts, then "070310" is published and the count
            // returns to 0.
            if (TextUtils.isEmpty(productId)) {
                errorHandler.handleError("070310");
                return false;
            }

            if (TextUtils.isEmpty(ddsProtocolVersionCode)) {
                errorHandler.handleError("070311");
                return false;
            }

            if (TextUtils.isEmpty(aliasKey)) {
                errorHandler.handleError("070315");
                return false;
            }

            // Both fields are taken from the device id call.
            deviceId = DeviceUtils.getInstance().getDeviceId();

            deviceName = DeviceUtils.getInstance().getDeviceId();

            // Must run after the product id check, because readCustomMetaData compares the
            // installed product id with productId.
            prepareDuicore();
            prepareCustom();

            String storage = LocalKeysStore.getInstance().get("/local_keys/available_storage");
            try {
                // Reads the storage figure from the local key store and falls back to 200 × 1024 ×
                // 1024 = 209,715,200 bytes when it is empty or not a whole number.
                availableStorage = !TextUtils.isEmpty(storage) ? Long.parseLong(storage) : 200*1024*1024;
            } catch (NumberFormatException e) {
                // drop
                availableStorage = 200*1024*1024;
            }

            userDefinedDuicoreHome = LocalKeysStore.getInstance().get("/local_keys/user_defined_duicore_home");
            userDefinedDuicoreBackupZip = PlayerConfig.getInstance().getValue("DUICORE_BACKUP_ZIP_USER_DEFINED");

            userDefinedCustomHome = LocalKeysStore.getInstance().get("/local_keys/user_defined_custom_home");
            userDefinedCustomBackupZip = PlayerConfig.getInstance().getValue("CUSTOM_BACKUP_ZIP_USER_DEFINED");

            BusLogger.debug(TAG, "prepare success = " + this.toString());

            return true;
        }

        /**
         * Looks up the duicore home from the local key store, then from DUICORE_HOME config, then
         * in the data folder "duicore"; the backup zip and metadata are loaded only if that path
         * is an existing directory.
         */
        private  void prepareDuicore() {
            String home = LocalKeysStore.getInstance().get("/local_keys/duicore_home");
            if (TextUtils.isEmpty(home)) {
                home = PlayerConfig.getInstance().getValue("DUICORE_HOME");
            }

            if (TextUtils.isEmpty(home)) {
                home = PlayerConfig.getInstance().getDataPath("duicore");
            }

            if (FileUtils.isDir(home)) {
                duicoreParams.home = home;
                String backUpZpath = LocalKeysStore.getInstance().get("/local_keys/duicore_backup_zip_path");
                if (TextUtils.isEmpty(backUpZpath)) {
                    backUpZpath = PlayerConfig.getInstance().getValue("DUICORE_BACKUP_ZIP_USER_DEFINED");
                }
                // The backup zip follows the same order: local key, user-defined config, then
                // "duicore.zip" in the data folder.
                backUpZpath = TextUtils.isEmpty(backUpZpath) ?
                        PlayerConfig.getInstance().getDataPath("duicore.zip") : backUpZpath;
                duicoreParams.backupZipPath = backUpZpath;
                readDuicoreMetaData();
            }

            BusLogger.info(TAG, "prepareDuicore duicoreParams = " + duicoreParams.toString());
        }

        /**
         * Mirrors prepareDuicore for the custom package, with "custom" and "custom.zip" as the
         * data-folder defaults and metadata read by readCustomMetaData.
         */
        private  void prepareCustom() {
            String home = LocalKeysStore.getInstance().get("/local_keys/custom_home");
            if (TextUtils.isEmpty(home)) {
                home = PlayerConfig.getInstance().getValue("CUSTOM_HOME");
            }

            if (TextUtils.isEmpty(home)) {
                home = PlayerConfig.getInstance().getDataPath("custom");
            }

            if (FileUtils.isDir(home)) {
                customParams.home = home;
                String backUpZpath = LocalKeysStore.getInstance().get("/local_keys/custom_backup_zip_path");
                if (TextUtils.isEmpty(backUpZpath)) {
                    backUpZpath = PlayerConfig.getInstance().getValue("CUSTOM_BACKUP_ZIP_USER_DEFINED");
                }

                backUpZpath = TextUtils.isEmpty(backUpZpath) ?
                        PlayerConfig.getInstance().getDataPath("custom.zip") : backUpZpath;
                customParams.backupZipPath = backUpZpath;
                readCustomMetaData();
            }

            BusLogger.info(TAG, "prepareCustom customParams = " + customParams.toString());
        }

        /**
         * Reads product.cfg and meta-data.info from the custom home; any exception is printed and
         * leaves the metadata as reset set it.
         */
        private  void readCustomMetaData() {
            try {
                BusLogger.debugObjs(TAG, "readCustomMetaData", "customParams.home", customParams.home);
                String metaDataFile = customParams.home + "/product.cfg";
                String product = FileIOUtils.readFile2String(metaDataFile);
                if (!TextUtils.isEmpty(product)) {
                    JSONObject jsonObject = new JSONObject(product);
                    boolean haskey= jsonObject.has("product_Id");
                    if (haskey) {
                        // Sets currentResProductId only when product.cfg has the "product_Id" key;
                        // without the file or key it keeps whatever reset left.
                        currentResProductId = jsonObject.getString("product_Id");

                        boolean valid = TextUtils.equals(currentResProductId, productId);
                        // On a product id mismatch meta-data.info is not read, so the custom
                        // metadata stays empty and buildCheckUrl sends no custom version.
                        if (!valid) {
                            BusLogger.logFailure(TAG, "productId changed, invalid hybrid");
                            return;
                        }
                    }
                }
                // Reached when product.cfg is missing, empty or has a matching id.
                String metaDataFile1 = customParams.home + "/meta-data.info";
                String metaData = FileIOUtils.readFile2String(metaDataFile1);
                BusLogger.debugObjs(TAG, "readCustomMetaData", "metaData", metaData);
                if (!TextUtils.isEmpty(metaData)) {
                    customParams.metaData = parseMetaData(metaData);
                    BusLogger.debugObjs(TAG, "customParams.metaData", customParams.metaData == null);
                    String version = customParams.metaData.getVersion();
                    if (!TextUtils.isEmpty(version)){
                        BusLogger.debugObjs(TAG, "readCustomMetaData", "version", version);
                        // Records the installed custom version in the local key store; extractAll
                        // writes the same key after a new custom package is unpacked.
                        LocalKeysStore.getInstance().put("/local_keys/upload/productVersion", version);
                    }
                }
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }

        /**
         * Reads the duicore metadata from hybrid.cfg in the duicore home; a missing file or any
         * exception leaves the empty metadata from reset.
         */
        private  void readDuicoreMetaData() {
            try {
                String metaDataFile = duicoreParams.home + "/hybrid.cfg";
                String metaData = FileIOUtils.readFile2String(metaDataFile);
                if (!TextUtils.isEmpty(metaData)) {
                    duicoreParams.metaData = parseMetaData(metaData);
                }
            } catch (Exception e) {
                // drop
            }
        }

        /**
         * Never returns null: a parse failure or a null result yields an empty metadata bean, so
         * callers can read its fields without a null check.
         */
        private CheckUpdateResultBean.ResultBean.MetaDataBean parseMetaData(String json) {
            CheckUpdateResultBean.ResultBean.MetaDataBean bean = null;
            try {
                bean = (CheckUpdateResultBean.ResultBean.MetaDataBean) JsonHelper.getInstance()
                        .fromJson(json, CheckUpdateResultBean.ResultBean.MetaDataBean.class);
            } catch (RuntimeException e) {
                // 解析失败时返回空的metaData
            }
            return bean == null ? new CheckUpdateResultBean.ResultBean.MetaDataBean() : bean;
        }

        @Override
        public String toString() {
            // Prints the token as "***" when it is set and as is when empty, so logs never show a
            // real token.
            return "{" +
                    "productId='" + productId + '\'' +
                    ", deviceId='" + deviceId + '\'' +
                    ", deviceName='" + deviceName + '\'' +
                    ", userId='" + userId + '\'' +
                    ", aliasKey='" + aliasKey + '\'' +
                    ", ddsProtocolVersionCode='" + ddsProtocolVersionCode + '\'' +
                    ", resourceServer='" + resourceServer + '\'' +
                    ", accessToken='" + (TextUtils.isEmpty(accessToken) ? accessToken : "***") + '\'' +
                    ", currentResProductId='" + currentResProductId + '\'' +
                    ", availableStorage=" + availableStorage +
                    ", userDefinedDuicoreHome='" + userDefinedDuicoreHome + '\'' +
                    ", userDefinedDuicoreBackupZip='" + userDefinedDuicoreBackupZip + '\'' +
                    ", userDefinedCustomHome='" + userDefinedCustomHome + '\'' +
                    ", userDefinedCustomBackupZip='" + userDefinedCustomBackupZip + '\'' +
                    ", duicoreParams=" + duicoreParams +
                    ", customParams=" + customParams +
                    '}';
        }
    }

    /**
     * Paths and metadata for one package: home and backupZipPath describe the installed copy,
     * downloadedZipPath, patchPath and newZipPath the files of the current run, and
     * extractTargetPath the new home that extractAll records.
     */
    class ResourceInfo {
        String home;
        String backupZipPath;
        String downloadedZipPath;
        String patchPath;
        String newZipPath;
        String extractTargetPath;
        CheckUpdateResultBean.ResultBean.MetaDataBean metaData;
        String downloadUrl;
        String changeLogs;

        @Override
        public String toString() {
            // Guards against null metadata so toString works on an instance that was never reset.
            String metaDataStr = metaData != null ? metaData.toString() : "null";
            return "{" +
                    "metaData='" + metaDataStr + '\'' +
                    ", home='" + home + '\'' +
                    ", extractTargetPath='" + extractTargetPath + '\'' +
                    ", downloadedZipPath='" + downloadedZipPath + '\'' +
                    ", patchPath='" + patchPath + '\'' +
                    ", backupZipPath='" + backupZipPath + '\'' +
                    ", downloadUrl='" + downloadUrl + '\'' +
                    ", changeLogs='" + changeLogs + '\'' +
                    '}';
        }
    }

    /**
     * Ends a run: either restarts the whole update through start or publishes the final result,
     * and owns the retry count shared by every attempt of one run.
     */
    class ErrorHandler {
        /**
         * Counts retries since the last published result; it goes back to 0 on success or on any
         * publish.
         */
        private int retryCount = 0;

        /**
         * Message lookup for the published failure; a code without an entry is published with a
         * null message, since HashMap.get returns null.
         */
        private Map<String, String> errorMessages = new HashMap<>();

        ErrorHandler() {
            errorMessages.put("070301", "can not auth by server");
            errorMessages.put("070302", "json decode failed");
            errorMessages.put("070303", "no new version found");
            errorMessages.put("070304", "need to upgrade sdk");
            errorMessages.put("070305", "network abnormal, can not connect to resouce server");
            errorMessages.put("070306", "Content-Type not zip");
            errorMessages.put("070307", "patch apply failed");
            errorMessages.put("070308", "backup zip not exist");
            errorMessages.put("070309", "extract zip file failed");
            errorMessages.put("070310", "Invalid product id");
            errorMessages.put("070311", "Invalid dds protocol version");
            errorMessages.put("070312", "Invalid user id");
            errorMessages.put("070313", "Invalid device id");
            errorMessages.put("070314", "Invalid result");
            errorMessages.put("070315", "Invalid alias key");
            errorMessages.put("070316", "resource not found");
            errorMessages.put("070317", "download checksum failed");
            errorMessages.put("070318", "Invalid access token");
            errorMessages.put("070319", "upgrade product resource");
            errorMessages.put("070320", "have not enough storage, need 200MB space at least");
            errorMessages.put("070321", "io exception, please retry");
        }

        /**
         * Called from prepareConfig and from network callbacks, so a retry calls start from within
         * that same call chain.
         */
        public void handleError(String errCode) {
            BusLogger.debug(TAG, "handleError = " + errCode);

            // Must come before the retry, because start returns at once while running is still
            // true.
            running = false;
            /**
             * 无新版本、资源升级、需要升级SDK、磁盘空间不足等情况，直接重置重试次数，不需要再重试
             * 重试到3次的时候也重置重试次数，保证下一次更新会进行。
             */
            if (!TextUtils.equals("070303", errCode)
                    && !TextUtils.equals("070319", errCode)
                    && !TextUtils.equals("070304", errCode)
                    && !TextUtils.equals("070320", errCode)
                    && retryCount < 3) {

                // 最多重试3次
                BusLogger.info(TAG,"update failed, errId = " + errCode + ", errMsg = " + errorMessages.get(errCode));
                retryCount++;
                // A retry repeats prepareConfig and the server check from scratch, not only the
                // step that failed.
                start();
            } else  {
                // Reached for the four codes that are never retried, or once three retries are
                // used; for example a fourth network failure in a row publishes "070305".
                retryCount = 0;
                AuthTopicUtil.publishUpdateFinish(busClient, "failed", errCode, errorMessages.get(errCode), "");
            }
        }

        /**
         * Clears the running flag and the retry count, then publishes success with the updated
         * package type built in dealUpdate.
         */
        public void handleSuccess(String type) {
            running = false;
            retryCount = 0;
            AuthTopicUtil.publishUpdateFinish(busClient, "success", "", "", type);
        }
    }
}
