/*
 * Prepares on-device resources for an engine and runs a small fixed set of nodes, all driven by
 * one shared DDSConfig. The constructor reads MINIMUM_STORAGE and builds the player, recorder and
 * optional TTS nodes. start() runs prepareResources, initEngine and startNodes in that order and
 * stops at the first non-zero result. prepareResources extracts the built-in duicore and custom
 * zips under the app's files directory when their md5 record, marker file or intact flag calls for
 * it, and writes the resulting paths back into the config. initEngine then reads that updated
 * config, registers plugins with the NodeManager singleton and hands config.map to a
 * NodeInitializer.
 */
package com.quavador.bootloader;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.quavador.h5.LocalH5Node;
import com.quavador.coprocessor.CoProcessorNode;
import com.quavador.upload.LocalUploadNode;
import com.quavador.voip.LocalVoipNode;
import com.quavador.vprint.LocalVprintNode;
import com.quavador.wakeupword.WakeupController;
import com.quavador.asr3.LocalAsrNode;
import com.quavador.bus3.BusLogger;
import com.quavador.dms.DmsNode;
import com.quavador.dui.BaseNode;
import com.quavador.dui.dds.DDSConfig;
import com.quavador.dui.dds.nodes.RecorderExNode;
import com.quavador.dui.dds.utils.AssetsUtil;
import com.quavador.dui.dds.utils.DeviceUtil;
import com.quavador.dui.dds.utils.FileUtils;
import com.quavador.dui.dds.utils.PrefUtil;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.node.LocalKeysStore;
import com.quavador.libbase.file.FileIOUtils;
import com.quavador.player.LocalRecorderNode;
import com.quavador.player.LocalTtsNode;
import com.quavador.player.PlayerNode;
import com.quavador.stringutil.StringUtils2;
import com.quavador.tts.TtsNode;
import com.quavador.topic.SocketNode;
import com.quavador.vad.VadNode;
import com.quavador.asrpp.LocalAsrppNode;
import com.quavador.wakeup.LocalWakeupNode;
import com.quavador.nodes.NodeInitializer;
import com.quavador.nodes.NodeManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class DDSBootloader {
    public final static String TAG = "AIBootloader";
    public static final String DDS_BIN_FILE_NAME = "dds" + "." + "bin";
    /**
     * Upper bound for CACHE_SIZE: 50 MiB = 52,428,800 bytes, which getCacheSize returns whenever
     * free internal space is at least that large.
     */
    public long maxCacheSize = 50 * 1024 * 1024;
    /**
     * Free internal bytes needed before duicore is extracted: 200 MiB = 209,715,200 by default,
     * replaced by MINIMUM_STORAGE when that config is non-empty. A shortfall makes start() return
     * 4.
     */
    public long minimumStorage = 200 * 1024 * 1024;
    public Context context;
    /**
     * Filled once by createNodes in the constructor and emptied by release(); startNodes and
     * stopNodes walk it in insertion order.
     */
    public ArrayList<BaseNode> nodes = new ArrayList<>();
    public DDSConfig config;
    /**
     * Set only when RECORDER_MODE is not "external"; stays null when the external recorder node is
     * used instead.
     */
    public LocalRecorderNode recorder;

    public DDSBootloader(Context context, DDSConfig config) {
        this.context = context;
        this.config = config;

        // Long.valueOf parses the value as a byte count, so a non-numeric MINIMUM_STORAGE throws
        // NumberFormatException out of the constructor.
        String userSetMinimumStorage = config.getConfig("MINIMUM_STORAGE");
        if (!TextUtils.isEmpty(userSetMinimumStorage)) {
            this.minimumStorage = Long.valueOf(userSetMinimumStorage);
        }
        // Nodes are built here rather than in start(), so the node list is fixed by the config
        // given at construction.
        createNodes(context, config);
    }

    /**
     * Returns the string "true" only when both md5sum texts load and are exactly equal; a missing
     * file on either side, or any difference including whitespace, gives "false".
     */
    private String compareCustomMd5(String external_directory, String customZipName) {
        String data_md5num = AssetsUtil.loadExternelTextAsString(context, external_directory + "/" + customZipName + ".md5sum");
        String assets_md5num = AssetsUtil.loadAssetTextAsString(context, customZipName + ".md5sum");
        BusLogger.info(TAG, "assets custom md5 : " + assets_md5num + "\tdata custom md5 : " + data_md5num);
        if (data_md5num != null && assets_md5num != null && data_md5num.equals(assets_md5num)) {
            return "true";
        } else {
            return "false";
        }
    }

    /**
     * Each plugin is added only when NodeManager reports no node under the paired name, so nodes
     * already registered under those names are left as they are.
     */
    private void registerPlugins() {
        if (!NodeManager.getInstance().hasNode("socket"))
            NodeManager.getInstance().addNode(new SocketNode());
        if (!NodeManager.getInstance().hasNode("local_wakeup"))
            NodeManager.getInstance().addNode(new LocalWakeupNode());
        if (!NodeManager.getInstance().hasNode("increment_wakeup")) {
            NodeManager.getInstance().addNode(new WakeupController());
        }
        if (!NodeManager.getInstance().hasNode("local_vad")) {
            NodeManager.getInstance().addNode(new VadNode());
        }
        if (!NodeManager.getInstance().hasNode("local_vprint")) {
            NodeManager.getInstance().addNode(new LocalVprintNode());
        }
        if (!NodeManager.getInstance().hasNode("local_asrpp")) {
            NodeManager.getInstance().addNode(new LocalAsrppNode());
        }
        if (!NodeManager.getInstance().hasNode("local_tts")) {
            NodeManager.getInstance().addNode(new TtsNode());
        }
        if (!NodeManager.getInstance().hasNode("dms")) {
            NodeManager.getInstance().addNode(new DmsNode());
        }
        if (!NodeManager.getInstance().hasNode("co_processor")) {
            NodeManager.getInstance().addNode(new CoProcessorNode());
        }
        if (!NodeManager.getInstance().hasNode("local_h5")) {
            NodeManager.getInstance().addNode(new LocalH5Node());
        }
        if (!NodeManager.getInstance().hasNode("local_voip")) {
            NodeManager.getInstance().addNode(new LocalVoipNode());
        }
        if (!NodeManager.getInstance().hasNode("local_upload")) {
            NodeManager.getInstance().addNode(new LocalUploadNode());
        }
        if (!NodeManager.getInstance().hasNode("local_asr")) {
            NodeManager.getInstance().addNode(new LocalAsrNode());
        }
    }

    /**
     * On the first start of a new SDK version, hands filesDir/dds to FileUtils.deleteFile; that is
     * the same directory prepareResources uses as DataHome, where the md5sum records and intact
     * flags live.
     */
    private void cleanOnUpgrade() {
        boolean versionFirstStart = PrefUtil.isVersionFirstStart(context);
        StringUtils2.logBool("prepare isVersionFirst:", versionFirstStart, TAG);
        if (versionFirstStart) {
            BusLogger.info(TAG, "cleaning data files due to DDS SDK upgrade.");
            // Splitting "dds.bin" on a literal dot gives ["dds", "bin"], so index 0 names the
            // directory "dds".
            FileUtils.deleteFile(new File(context.getFilesDir(), DDS_BIN_FILE_NAME.split("\\.")[0]));
        }
        // Cleared on every call, so the cleanup above runs at most once per version.
        PrefUtil.setVersionFirstStarted(context, false);
    }

    /**
     * Runs only after prepareResources has succeeded. cpuAbi is only logged, and the method always
     * returns 0.
     */
    private int initEngine() {
        String cpuAbi;
        // Process.is64Bit needs API 23 (M); older devices fall back to Build.CPU_ABI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Process.is64Bit()) {
                cpuAbi = Build.SUPPORTED_64_BIT_ABIS[0];
            } else {
                cpuAbi = Build.SUPPORTED_32_BIT_ABIS[0];
            }
            BusLogger.info(TAG, "android version is >= 6.0");
        } else {
            cpuAbi = Build.CPU_ABI;
            BusLogger.info(TAG, "android version is < 6.0");
        }
        BusLogger.info(TAG, "cpuAbi:" + cpuAbi);

        // The empty default means a missing key behaves like an empty one: a warning is logged and
        // AUTH_TYPE keeps its configured value.
        String keysAuthType = LocalKeysStore.getInstance().get("/local_keys/auth_type", "");
        if (!TextUtils.isEmpty(keysAuthType)) {
            StringUtils2.logPair("auth_type from keys.json =>> ", keysAuthType, TAG);
        } else {
            BusLogger.warn(TAG, "null for key.json get auth_type");
        }
        //keys.json字段若有，则优先加载，优先级比外部配置高
        if (TextUtils.equals(keysAuthType, "quavador_id")) {
            // Only this exact value overrides; any other auth_type from keys.json is logged but
            // ignored.
            config.addConfig("AUTH_TYPE", "quavador_id");
        }

        // Runs after prepareResources and the AUTH_TYPE override, so it sees DATA_HOME, CACHE_PATH
        // and any rewritten DUICORE_ or CUSTOM_ entries.
        config.checkConfigs();
        StringUtils2.logPair("playerConfigStr->\n", config.toString(), TAG);

        registerPlugins();

        // The initializer takes config.map after every addition above and is registered after the
        // plugins; unlike them, it is added without a hasNode check.
        NodeInitializer initializer = new NodeInitializer();
        initializer.init(context);
        initializer.setConfigMap(config.map);
        NodeManager.getInstance().addNode(initializer);
        return 0;
    }

    /**
     * Returns 0 on success. It returns 4 when free space is below minimumStorage before a needed
     * duicore extraction, and 5 when extraction throws an IOException whose message is exactly
     * "md5sum file not exist".
     */
    private int prepareResources() {
        cleanOnUpgrade();
        // Ends with a slash, so DataHome + "duicoreCheckIntact" gives
        // ".../files/dds/duicoreCheckIntact" with no added separator.
        final String DataHome = context.getFilesDir().getAbsolutePath() + "/dds/";
        StringUtils2.logValue("extractResource DataHome: ", DataHome, TAG);

        //相对于DataHome如果加.profile后缀的文件，放置到指定目录
        String profileName = config.getConfig("PROFILE");
        if (!TextUtils.isEmpty(profileName)) {
            // A non-empty PROFILE_PATH replaces DataHome as the folder that receives the .profile
            // asset.
            String targetPath = TextUtils.isEmpty(config.getConfig("PROFILE_PATH")) ? DataHome : config.getConfig("PROFILE_PATH");
            AssetsUtil.copyAssetFileToTarget(context, new File(targetPath), profileName, ".profile");
        }

        String duicoreBuiltinRes = config.getConfig("DUICORE_ZIP");
        if (!TextUtils.isEmpty(duicoreBuiltinRes)) {
            // If the md5sum stored under DataHome differs from the one in assets, the stored copy
            // is deleted, so the needUnzip check below runs without the stale record.
            String duicoreBuiltinResEffective = compareDuicoreMd5(DataHome, duicoreBuiltinRes);
            BusLogger.debug(TAG, "duicoreBuiltinResEffective = " + duicoreBuiltinResEffective);
            if (duicoreBuiltinResEffective.equals("false")) {
                BusLogger.info(TAG, "delete md5 file : " + DataHome + "/" + duicoreBuiltinRes + ".md5sum");
                com.quavador.dui.dds.utils.FileUtils.deletefile(DataHome + "/" + duicoreBuiltinRes + ".md5sum");
            }
            //获取上次解压duicore内置资源路径
            String duicoreHome = LocalKeysStore.getInstance().get("/local_keys/duicore_home");
            // A remembered duicore home counts only if its res/version.json exists. Otherwise both
            // stored keys are blanked and the directory deleted, so a fresh home is chosen below.
            if (!TextUtils.isEmpty(duicoreHome)) {
                boolean duicoreFileExist = com.quavador.libbase.file.FileUtils.isFileExists(duicoreHome + "/res/version.json");
                if (!duicoreFileExist) {
                    BusLogger.info(TAG, "delete LOCAL_KEY_DUICORE_HOME: " + duicoreHome);
                    LocalKeysStore.getInstance().put("/local_keys/duicore_home", "");
                    LocalKeysStore.getInstance().put("/local_keys/duicore_backup_zip_path", "");
                    com.quavador.dui.dds.utils.FileUtils.deletefile(duicoreHome);
                    duicoreHome = null;
                }
            }
            // Precedence for the target: the remembered home with version.json, then the
            // DUICORE_HOME config, then DataHome/duicore/.
            if (TextUtils.isEmpty(duicoreHome)) {
                //用户没有指定DUICORE_HOME，使用默认的
                if (TextUtils.isEmpty(config.getConfig("DUICORE_HOME")))
                    duicoreHome = StringUtils2.joinPath(DataHome, "/duicore/");
                else
                    duicoreHome = config.getConfig("DUICORE_HOME");
            }
            BusLogger.info(TAG, "duicoreHome : " + duicoreHome);

            boolean duicoreNeedUnzip = true;
            boolean duicoreFileExist;
            boolean isIntact;
            boolean duicoreNeedUnzip2 = true;
            // The flag file holds "true" once an extraction has completed. It is deleted before
            // extracting and written only afterwards, so a run cut off mid-extraction leaves no
            // flag and the next start extracts again.
            String duicoreCheckIntactFlag = DataHome + "duicoreCheckIntact";
            try {
                //返回true：需要解压，返回false：不需要解压
                duicoreNeedUnzip = AssetsUtil.needUnzip(context, duicoreBuiltinRes, "\u53c2\u6570\u65e0\u7528", DataHome);
                duicoreFileExist = com.quavador.libbase.file.FileUtils.isFileExists(duicoreHome + "/res/version.json");
                isIntact = readIntactFlag(duicoreCheckIntactFlag);
                BusLogger.debug(TAG, "duicoreNeedUnzip = " + duicoreNeedUnzip +
                        ", duicoreFileExist = " + duicoreFileExist + ", isIntact = " + isIntact);

                // Any one condition forces extraction. Example: needUnzip is false and
                // version.json is present, but the flag file is missing, so isIntact is false and
                // extraction runs.
                if (duicoreNeedUnzip || !duicoreFileExist || !isIntact) {
                    duicoreNeedUnzip = true;
                }
                BusLogger.debug(TAG, "duicoreNeedUnzip = " + duicoreNeedUnzip);

                //优先使用用户指定的归档duicore
                String customDuicoreBackupZip = config.getConfig("DUICORE_BACKUP_ZIP_USER_DEFINED");
                // A user backup zip that exists on disk, together with an existing version.json,
                // cancels extraction even when the checks above asked for it; the backup file
                // itself is not read here.
                if (!TextUtils.isEmpty(customDuicoreBackupZip)) {
                    File file = new File(customDuicoreBackupZip);
                    if (file.exists() && duicoreFileExist) {
                        duicoreNeedUnzip2 = false;
                        BusLogger.debug(TAG, "duicoreNeedUnzip2 = " + duicoreNeedUnzip2);
                        duicoreNeedUnzip = false;
                    }
                }

                if (duicoreNeedUnzip) {
                    BusLogger.debug(TAG, "need unzip duicore");
                    long availableStorage = getAvailableSpace();
                    // Checked only when extraction is needed. Returning 4 here happens before the
                    // intact flag is deleted, so the previous flag stays in place.
                    if (availableStorage < minimumStorage) {
                        return 4;
                    }
                    com.quavador.dui.dds.utils.FileUtils.deletefile(duicoreCheckIntactFlag);
                    // Extracts into duicoreHome; if this throws, the catch below decides between
                    // aborting with 5 and carrying on without a reload.
                    AssetsUtil.extractZipWithMd5File(context, duicoreBuiltinRes, duicoreHome, 50 * 1024 * 1024, DataHome);
                } else {
                    BusLogger.debug(TAG, "needn't unzip duicore");
                }
            } catch (IOException e) {
                AIJavaException.printException(e);
                // Only this exact message aborts start with 5. Any other IOException clears
                // duicoreNeedUnzip, so the config is left unchanged, no intact flag is written,
                // and startup continues.
                if (TextUtils.equals(e.getMessage(), "md5sum file not exist")) {
                    return 5;
                }
                duicoreNeedUnzip = false;
            }
            // The engine is told to reload duicore only when extraction was chosen and did not
            // throw. The intact
            // flag is written after the config is updated.
            if (!TextUtils.isEmpty(duicoreHome) && duicoreNeedUnzip) {
                //未解压完成之前默认为非完整数据；添加解压完成标志
                config.addConfig("DUICORE_HOME", duicoreHome);
                // DataHome already ends in a slash, so a zip named "a.zip" is recorded as
                // ".../files/dds//a.zip".
                config.addConfig("DUICORE_ZIP", DataHome + "/" + duicoreBuiltinRes);
                config.addConfig("UPDATE_DUICORE_CONFIG", "true");
                BusLogger.debug(TAG, "need to update builtin res duicore");
                writeIntactFlag(duicoreCheckIntactFlag);
            }

            StringUtils2.logPair("duicoreHome : ", duicoreHome, TAG);
        }
        // Same flow as duicore, with product.cfg as the marker and customCheckIntact as the flag,
        // but with no free-space check and no user backup override.
        String customBuiltinRes = config.getConfig("CUSTOM_ZIP");
        if (!TextUtils.isEmpty(customBuiltinRes)) {
            String customBuiltinResEffective = compareCustomMd5(DataHome, customBuiltinRes);
            BusLogger.debug(TAG, "customBuiltinResEffective = " + customBuiltinResEffective);
            if (customBuiltinResEffective.equals("false")) {
                BusLogger.info(TAG, "delete md5 file : " + DataHome + "/" + customBuiltinRes + ".md5sum");
                com.quavador.dui.dds.utils.FileUtils.deletefile(DataHome + "/" + customBuiltinRes + ".md5sum");
            }
            // A stored custom home is kept only if product.cfg exists there; otherwise both custom
            // keys are blanked and the directory deleted.
            String customHome = LocalKeysStore.getInstance().get("/local_keys/custom_home");
            if (!TextUtils.isEmpty(customHome)) {
                boolean customFileExist = com.quavador.libbase.file.FileUtils.isFileExists(customHome + "/product.cfg");
                if (!customFileExist) {
                    BusLogger.info(TAG, "delete LOCAL_KEY_CUSTOM_HOME: " + customHome);
                    LocalKeysStore.getInstance().put("/local_keys/custom_home", "");
                    LocalKeysStore.getInstance().put("/local_keys/custom_backup_zip_path", "");
                    com.quavador.dui.dds.utils.FileUtils.deletefile(customHome);
                    customHome = null;
                }
            }
            if (TextUtils.isEmpty(customHome)) {
                //用户没有指定CUSTOM_HOME，使用默认的
                if (TextUtils.isEmpty(config.getConfig("CUSTOM_HOME")))
                    customHome = StringUtils2.joinPath(DataHome, "/custom/");
                else
                    customHome = config.getConfig("CUSTOM_HOME");
            }
            BusLogger.info(TAG, "customHome : " + customHome);

            boolean customNeedUnzip = true;
            boolean isIntact;
            boolean customFileExist;
            String customCheckIntactFlag = DataHome + "customCheckIntact";
            try {
                //返回true：需要解压，返回false：不需要解压
                customNeedUnzip = AssetsUtil.needUnzip(context, customBuiltinRes, "\u65e0\u7528\u53c2\u6570", DataHome);
                customFileExist = com.quavador.libbase.file.FileUtils.isFileExists(customHome + "/product.cfg");
                isIntact = readIntactFlag(customCheckIntactFlag);
                BusLogger.debug(TAG, "customNeedUnzip = " + customNeedUnzip +
                        ", customFileExist = " + customFileExist + ", isIntact = " + isIntact);
                // Example: needUnzip is false, product.cfg is present and the flag reads "true",
                // so there is no extraction and UPDATE_CUSTOM_CONFIG is not set.
                if (customNeedUnzip || !customFileExist || !isIntact) {
                    customNeedUnzip = true;
                }
                if (customNeedUnzip) {
                    BusLogger.debug(TAG, "need unzip custom");
                    com.quavador.dui.dds.utils.FileUtils.deletefile(customCheckIntactFlag);
                    AssetsUtil.extractZipWithMd5File(context, customBuiltinRes, customHome, 50 * 1024 * 1024, DataHome);
                } else {
                    BusLogger.debug(TAG, "needn't unzip custom");
                }
            } catch (IOException e) {
                AIJavaException.printException(e);
                // Handled as for duicore: the exact md5sum message returns 5, and any other
                // failure skips the config update and the flag write.
                if (TextUtils.equals(e.getMessage(), "md5sum file not exist")) {
                    return 5;
                }
                customNeedUnzip = false;
            }
            if (!TextUtils.isEmpty(customHome) && customNeedUnzip) {
                //CUSTOM_HOME 路径有效，更新相关配置
                config.addConfig("CUSTOM_HOME", customHome);
                config.addConfig("CUSTOM_ZIP", DataHome + "/" + customBuiltinRes);

                // 告知引擎更新custom
                config.addConfig("UPDATE_CUSTOM_CONFIG", "true");
                BusLogger.debug(TAG, "need to update builtin res custom");

                //第一次解压完成后，存个标记，没有解压出来，每次重启都会删除文件，再次解压
                writeIntactFlag(customCheckIntactFlag);
            }

            StringUtils2.logPair("customHome : ", customHome, TAG);
        }

        // Set even when both zip sections were skipped, so every 0 result leaves DATA_HOME in the
        // config.
        config.addConfig("DATA_HOME", DataHome);

        if (TextUtils.isEmpty(config.getConfig("CACHE_PATH"))) {
            // Filled only when the caller gave no CACHE_PATH. An empty result is logged but still
            // stored, and CACHE_SIZE is set only on this branch.
            String cachePath = DeviceUtil.getExternalCacheBlocking(context, 3);
            if (TextUtils.isEmpty(cachePath)) {
                BusLogger.logFailure(TAG, "dds get external cache dir returns empty!");
            }
            config.addConfig("CACHE_PATH", cachePath);
            long cacheSize = getCacheSize();
            config.addConfig("CACHE_SIZE", String.valueOf(cacheSize));
        }

        // The default limit is 1 * 1024 * 1024 = 1,048,576 bytes when the caller set none.
        if (TextUtils.isEmpty(config.getConfig("LOCATION_CACHE_LIMIT")))
            config.addConfig("LOCATION_CACHE_LIMIT", String.valueOf(1 * 1024 * 1024));
        return 0;
    }

    private long getAvailableSpace() {
        long availableSpace = AssetsUtil.getAvailableInternalMemorySize();
        BusLogger.info(TAG, StringUtils2.startBuilder("available space->").append(String.valueOf(availableSpace)).toString());
        return availableSpace;
    }

    /**
     * Half of free space when that is below maxCacheSize, else maxCacheSize. Example: 30 MiB free
     * gives 15 MiB, and 80 MiB free gives 52,428,800 bytes.
     */
    private long getCacheSize() {
        long availableSpace = getAvailableSpace();
        return availableSpace < maxCacheSize ? availableSpace / 2 : maxCacheSize;
    }

    /**
     * Starts nodes in list order: the player, then the recorder, then the external TTS node if
     * present.
     */
    private int startNodes() {
        for (BaseNode node : nodes) {
            node.start();
        }
        return 0;
    }

    /**
     * Stops nodes in the same order as startNodes, not in reverse.
     */
    private int stopNodes() {
        for (BaseNode node : nodes) {
            BusLogger.debug(TAG, StringUtils2.startBuilder("stop ==> ").append(node.getName()).toString());
            node.stop();
        }
        return 0;
    }

    /**
     * Passes on prepareResources' non-zero code (4 or 5) unchanged, without engine init or node
     * start. Otherwise it returns 0; initEngine's result is not checked since it is always 0.
     */
    public int start() {
        final int result = prepareResources();
        if (result != 0) {
            return result;
        }
        initEngine();
        startNodes();
        return 0;
    }

    /**
     * Duicore counterpart of compareCustomMd5 with the same rule: "true" only for two loaded,
     * exactly equal md5sum texts.
     */
    private String compareDuicoreMd5(String external_directory, String duicoreZipName) {

        String data_md5num = AssetsUtil.loadExternelTextAsString(context, external_directory + "/" + duicoreZipName + ".md5sum");
        String assets_md5num = AssetsUtil.loadAssetTextAsString(context, duicoreZipName + ".md5sum");
        BusLogger.info(TAG, "assets duicore md5 : " + assets_md5num + "\tdata duicore md5 : " + data_md5num);
        if (data_md5num != null && assets_md5num != null && data_md5num.equals(assets_md5num)) {
            return "true";
        } else {
            return "false";
        }
    }

    private void createNodes(Context context, DDSConfig config) {
        nodes.add(new PlayerNode(context, config));
        // "external" picks RecorderExNode. Any other value, including none, builds the local
        // recorder and keeps it in recorder.
        if ("external".equals(config.getConfig("RECORDER_MODE"))) {
            nodes.add(new RecorderExNode(context, config));
        } else {
            recorder = new LocalRecorderNode(context, config);
            nodes.add(recorder);
        }
        // The local TTS node is added only in "external" TTS mode; otherwise this list holds no
        // TTS node.
        if ("external".equals(config.getConfig("TTS_MODE"))) {
            nodes.add(new LocalTtsNode());
        }
    }

    /**
     * Failures are printed and swallowed, so a flag that fails to write just causes another
     * extraction on the next start.
     */
    private void writeIntactFlag(String destPath) {
        try {
            FileUtils.writeFile("true", destPath);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * Any exception while reading or stripping, such as a missing file, yields false. Newlines are
     * removed first, so a file holding "true\n" still counts as intact.
     */
    private boolean readIntactFlag(String destPath) {
        String isIntact = null;
        try {
            BusLogger.debug(TAG, "readIntactFlag path = " + destPath);
            isIntact = FileIOUtils.readFile2String(destPath);
            isIntact = isIntact.replace("\n", "");
            BusLogger.debug(TAG, "isIntact = " + isIntact);
        } catch (Exception e) {

        }
        return (isIntact != null && isIntact.equals("true")) ? true : false;
    }

    /**
     * Stops every node, then empties the list. Nodes are created only in the constructor, so a
     * later start() on this instance would start none.
     */
    public void release() {
        stopNodes();
        nodes.clear();
    }

}
