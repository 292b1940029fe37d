/*
 * Chooses which React Native mall package to run and records the choice in GlobalParams as a
 * version code plus a directory path; an empty path means the package bundled in assets.
 * checkVmallRNPlugin asks the server for the newest plugin for the model and app version. If the
 * plugin requires at least 5.0.0, a background thread compares its versionCode with the asset
 * package and then uses the assets, reuses an unzipped directory, or downloads and unzips the zip.
 * Otherwise versionControl checks the package currently in use and may fall back to the assets.
 * Progress and completion go through progressCallBack: (false, percent) while downloading, (true,
 * -1) or (true, 100) when finished.
 */
package manager;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ZipUtils;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse;
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager;
import com.mimemex.commonviomi.util.PackageInfoUtil;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.shoprnmanager.ShopRNManager;
import com.mimemex.viomidevice.api.http.HttpConnect;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.model.bean.IotPluginInfo;
import com.xiaomi.smarthome.common.plug.utils.Action2;

import device.WaterApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class VmallPluginManager {

    private static final String TAG = "VmallPluginManager";

    private static volatile VmallPluginManager INSTANCE;
    /**
     * Directory whose package.json getRnVersion reads when ShopRNManager reports no positive
     * version. When it is null or empty, the asset package is read instead.
     */
    public static String loadPluginInfoPath;

    public static VmallPluginManager getInstance() {
        if (INSTANCE == null) {
            synchronized (VmallPluginManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new VmallPluginManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 检查plugin是否有更新
     */
    public synchronized void checkVmallRNPlugin(final Context context, String model, Action2<Boolean, Integer> progressCallBack) {
        //   plugin与app版本号匹配
        HttpConnect.findNewRNH5PluginByModel(PackageInfoUtil.getVersion(context), model, new OkHttpClientManager.ResultCallback<MimemexHttpResponse<IotPluginInfo>>() {
            // A network error reports (true, -1) and leaves the values stored in GlobalParams
            // unchanged.
            @Override
            public void onError(Call call, Exception e) {
                progressCallBack.call(true, -1);
                VAppLog.e(TAG, "findNewRNH5PluginByModel fail:" + e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onResponse(MimemexHttpResponse<IotPluginInfo> response) {
                VAppLog.d(TAG, "findNewPluginByModel success msg:" + response.toString());
                // Only a successful response carrying a plugin whose minSdkLevel compares at least
                // 5.0.0 reaches the version check. Every other outcome runs versionControl and
                // reports (true, -1). Example: minSdkLevel 4.9.0 compares below 5.0.0 and falls
                // back.
                if (response.getMobBaseRes() != null && response.getMobBaseRes().success()) {
                    VAppLog.d(TAG,"findNewPluginByModel00 success msg:" + response.toString());
                    IotPluginInfo info = response.getMobBaseRes().getResult();

                    if (info != null) {
                        //插件要求的最低版本不低于5.0.0
                        if(PackageInfoUtil.compareVersion(info.getMinSdkLevel(), "5.0.0") >= 0) {
                            //比较本地插件和最新插件
                            checkVmallRNPluginInfo(info, context, progressCallBack);
                        } else {
                            VAppLog.e(TAG, "findNewPluginByModel minSdkLevel < 5.0.0");
                            versionControl();
                            progressCallBack.call(true, -1);
                        }
                    } else {
                        versionControl();
                        progressCallBack.call(true, -1);
                    }

                } else {
                    VAppLog.d(TAG,"findNewPluginByModel11 success msg:" + response.toString());
                    versionControl();
                    progressCallBack.call(true, -1);
                }
            }
        });
    }

    /**
     * Keeps the package currently in use when its package.json has min_sdk_level of at least
     * 5.0.0. It switches to the asset package through useLocalMallPkg when there is no path, no
     * file, unparsable JSON, a missing key, or a lower level.
     */
    private synchronized void versionControl() {
        GlobalParams globalParams = GlobalParams.getInstance();
        String lastMallPath = ShopRNManager.get().getCurrentRNPath();
        if (!TextUtils.isEmpty(lastMallPath)) {
            File file = new File(lastMallPath, "package.json");
            if (file.exists()) {
                String data = FileIOUtils.readFile2String(file);
                try {
                    JSONObject object = new JSONObject(data);
                    String minSdkLevel = object.getString("min_sdk_level");
                    if(PackageInfoUtil.compareVersion(minSdkLevel, "5.0.0") < 0) {
                        VAppLog.e(TAG, "versionControl " + minSdkLevel + " < 5.0.0 useLocalMallPkg");
                        useLocalMallPkg();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    VAppLog.e(TAG, "versionControl parse config error useLocalMallPkg");
                    useLocalMallPkg();
                }

            } else {
                VAppLog.e(TAG, "versionControl config file not exists useLocalMallPkg");
                useLocalMallPkg();
            }

        } else {
            VAppLog.e(TAG, "versionControl last path not exists useLocalMallPkg");
            useLocalMallPkg();
        }
    }

    /**
     * 使用本地商城包
     */
    private void useLocalMallPkg() {
        //asset版本号
        GlobalParams globalParams = GlobalParams.getInstance();
        // Stores the asset package's versionCode (0 if it can't be read) and an empty last path.
        // This is the same pair realCheckVmallRNPluginInfo saves when the bundled package wins.
        int assetsVersion = getAssetsPluginVersion();
        globalParams.setVmallRNVersionCode(assetsVersion);
        globalParams.saveLastVmallRnVersionPath("");
    }

    /**
     * 判断插件信息，是否需要下载插件
     *
     * @param info             最新商城插件
     */
    public synchronized void checkVmallRNPluginInfo(final IotPluginInfo info, final Context context, final Action2<Boolean, Integer> progressCallBack) {

        //开线程处理相关事务
        new Thread(() -> realCheckVmallRNPluginInfo(info, progressCallBack)).start();
    }

    /**
     * Runs on its own thread, since the synchronized caller only starts it. GlobalParams is
     * written only when the assets win, when an unzipped directory already exists, or after a
     * successful download and unzip. Failures report (true, -1) and leave the stored values as
     * they were.
     */
    private void realCheckVmallRNPluginInfo(final IotPluginInfo info, final Action2<Boolean, Integer> progressCallBack) {
        //获取版本名
        String url = info.getUrl();
        int start = url.lastIndexOf("/");
        int end = url.lastIndexOf(".zip");
        // The name is the text between the last slash and the last ".zip". Example:
        // ".../pkg/vmall_12.zip" gives "vmall_12". A slash at index 0 or none at all, no ".zip",
        // or an empty or reversed span is rejected.
        if (start <= 0 || end <= 0 || start + 1 >= end) {
            VAppLog.e(TAG, "info.url is error");
            progressCallBack.call(true, -1);
            return;
        }
        String zipName = info.getUrl().substring(start + 1, end);
        VAppLog.d(TAG, "realCheckVmallRNPluginInfo name:" + zipName);

        String downloadPath = WaterApplication.getStoreFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // After a download this path is saved as the package path. That relies on processPluginZip
        // unzipping into the same directory, which happens when the downloaded file is
        // downloadPath/zipName.zip.
        String pathWithZipName = downloadPath + "/" + zipName;//插件解压目录

        int localVersionCode = getAssetsPluginVersion();
        // In react test mode the local version becomes -1, so any server version of 0 or more
        // counts as newer and the bundled package is never chosen.
        if (DeviceRouter.getInstance().isReactTest()) {
            localVersionCode = -1;
        }
        VAppLog.d(TAG, "localVersionCode=" + localVersionCode + "   newVersionCode=" + info.getVersionCode());

        GlobalParams globalParams = GlobalParams.getInstance();
        // Example: server 120 against assets 118 continues to the download checks, while server
        // 118 against assets 118 keeps the bundled package.
        if (info.getVersionCode() <= localVersionCode) {
            //使用内置包启动
            globalParams.setVmallRNVersionCode(localVersionCode);
            globalParams.saveLastVmallRnVersionPath("");
            progressCallBack.call(true, -1);
            return;
        }

        //版本号大于本地版本号则判断该插件是否存在
        String path = pathWithZipName + "/package.json";
        File jsonFile = new File(path);
        // A package.json already in the target directory is taken as an earlier unzip of this
        // version, so no download happens and no progress is sent.
        if (jsonFile.exists()) {
            globalParams.setVmallRNVersionCode(info.getVersionCode());
            globalParams.saveLastVmallRnVersionPath(pathWithZipName);
            progressCallBack.call(true, -1);
            return;
        }

        //将zip文件下载到指定目录，下载进度回调用于更新UI显示
        HttpConnect.downloadFileAsync(info.getUrl(), downloadPath, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                VAppLog.e(TAG, "downloadFileAsync fail! msg:" + e.getMessage());
                progressCallBack.call(true, -1);
            }

            @Override
            public void onResponse(String response) {
                VAppLog.d(TAG, "downloadFileAsync file path:" + response);

                if (response == null) {
                    VAppLog.e(TAG, "downloadFileAsync response null");
                    progressCallBack.call(true, -1);
                    return;
                }
                //开始解压文件
                new Thread(() -> {
                    // Unzipping runs on another thread, off the download callback. The version and
                    // path are saved only after the unzip returns a directory, and then (true,
                    // 100) is sent.
                    String upZipPath = processPluginZip(response);
                    if (upZipPath == null) {
                        VAppLog.e(TAG, "downloadFileAsync upZippath error");
                        progressCallBack.call(true, -1);
                        return;
                    }
                    globalParams.setVmallRNVersionCode(info.getVersionCode());
                    globalParams.saveLastVmallRnVersionPath(pathWithZipName);

                    progressCallBack.call(true, 100);

                }).start();
            }
        }, (progress, total, done) -> {
            // A zero total reports (true, -1), but the download continues, so a later (true, 100)
            // or error report can still follow.
            if (total == 0L) {
                VAppLog.e(TAG, "contentLength is 0 !");
                progressCallBack.call(true, -1);
                return;
            }
            // The multiplication happens in long before dividing, so small fractions aren't lost.
            // Example: 512 of 2048 bytes gives 51200 / 2048 = 25.
            int percent = (int) (progress * 100L / total);
            progressCallBack.call(false, percent);

        });
    }


    /**
     * 解压zip
     *
     * @param zipPath 插件文件zip的路径
     */
    private String processPluginZip(String zipPath) {
        // Unzips "x.zip" into the sibling directory "x" and returns that directory, or null for a
        // null path, a path without ".zip", an unzip that yields no files, or an IOException.
        if (zipPath == null) {
            return null;
        }
        int end = zipPath.lastIndexOf(".zip");
        String upZipPath;
        if (end > 0) {
            upZipPath = zipPath.substring(0, end);
        } else {
            VAppLog.e(TAG, "processPluginZip not zip");
            return null;
        }

        // Any old directory is removed first so files from a previous version can't mix with the
        // new ones. The zip itself is deleted only after at least one file has been extracted.
        FileUtils.delete(upZipPath);
        try {
            List<File> list = ZipUtils.unzipFile(zipPath, upZipPath);
            if (list == null || list.size() == 0) {
                VAppLog.d(TAG, "processPluginZip unZip fail");
                return null;
            }
            //删除zip文件
            FileUtils.delete(zipPath);
            VAppLog.d(TAG, "processPluginZip unZip success");
        } catch (IOException e) {
            VAppLog.d(TAG, "processPluginZip unZip fail");
            e.printStackTrace();
            return null;
        }
        return upZipPath;
    }

    /**
     * 获取asset平台版本号
     */
    private static int getAssetsPluginVersion() {

        InputStream ins = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        try {
            // Reads the bundled react/vmall/package.json line by line and returns its versionCode,
            // or 0 on a read or parse error. Lines are joined without separators, which JSON
            // parsing tolerates.
            ins = Utils.getApp().getAssets().open("react/vmall/package.json");
            inputStreamReader = new InputStreamReader(ins);
            reader = new BufferedReader(inputStreamReader);

            StringBuilder sb = new StringBuilder();
            String str;
            while ((str = reader.readLine()) != null) {
                sb.append(str);
            }
            JSONObject object = new JSONObject(sb.toString());
            return object.getInt("versionCode");
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return 0;
        } finally {
            // The buffered reader is closed first, then the wrapper, then the stream. Each close
            // has its own try, so one failure doesn't skip the rest.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取插件版本
     */
    public static int getRnVersion() {
        //优先从shopRn获取当前版本
        int shopRnVersion = Integer.parseInt(ShopRNManager.get().getCurrentRNVersion());
        // A positive version from ShopRNManager wins. Otherwise the version comes from
        // loadPluginInfoPath's package.json, 0 if that file is missing or unparsable, or from the
        // assets when no path is set. A version string that isn't a decimal integer makes parseInt
        // throw out of this method.
        if (shopRnVersion > 0) {
            return shopRnVersion;
        }
        if (TextUtils.isEmpty(loadPluginInfoPath)) {
            //没有配置，尝试加载asset文件
            return getAssetsPluginVersion();
        } else {
            File file = new File(loadPluginInfoPath, "package.json");
            if (file.exists()) {
                String data = FileIOUtils.readFile2String(file);
                try {
                    JSONObject object = new JSONObject(data);
                    return object.getInt("versionCode");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return 0;
                }
            } else {
                return 0;
            }
        }
    }

}
