/*
 * Resolves page addresses for an offline web bundle and keeps that bundle up to date. getCommonUrl
 * turns a relative page path into an address under the downloaded bundle directory, the copy
 * packed in the app's assets, or a debug host. checkHomeMapH5 asks the server for the latest
 * plugin, and realCheckPluginInfo and processPluginZip then reuse the assets, reuse an already
 * unpacked directory, or download and unzip a new archive. Both sides share state through
 * GlobalParams: the stored version code and the bundle directory path, which the update side
 * writes and the lookup side reads. Update steps run on the AsyncTask thread pool and announce
 * results by broadcast.
 */
package manager;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ZipUtils;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse;
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager;
import com.mimemex.commonviomi.api.http.okhttp.progress.ProgressListener;
import com.mimemex.commonviomi.util.PackageInfoUtil;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.viomidevice.api.http.HttpConnect;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.model.bean.IotPluginInfo;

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

/**
 * h5端管理，分为SD和asset目录逻辑，SD优先级>asset
 */
public class H5UrlManager {
    private static final String TAG = "H5UrlManager";
    /**
     * Volatile is required by the double-checked locking in getInstance, so that another thread
     * never sees a partly built instance.
     */
    private static volatile H5UrlManager INSTANCE;
    private static final String Plugin_Profile = "package.json"; //配置文件

    public static final String ProductDetailSuffix = "/detail.html";
    public static final String InstallDomainSuffix = "/install.html";
    public static final String ShuizhiSuffixForEvaluate = "https://analyse-static.mimemex.com.cn/waterQualityDataCentre.html";//本地检测（自动）
    public static final String ShuizhiSuffixForEvaluateDebug = "https://analyse-static-test.mimemex.com.cn/waterQualityDataCentre.html";//本地检测（自动）
    public static final String DeviceConnectGuide = "https://iot-resource.mimemex.com.cn/connectguide.html";//连接教程
    /**
     * Cached version, starting at 0. getCommonUrl overwrites it on every call, and getVersion
     * returns it only while it is positive.
     */
    public static int H5_VER = 0;
    /**
     * Holds the last address returned by getCommonUrl, including debug and asset addresses.
     */
    public static String LAST_URL = "";
    public final static String ShopGroupBuyingUrl="mimemex_shop_groupBuying";//应用的团购界面

    public static H5UrlManager getInstance() {
        if (INSTANCE == null) {
            synchronized (H5UrlManager.class) {
                // Checked a second time inside the lock because another thread may have created
                // the instance while this one waited.
                if (INSTANCE == null) {
                    INSTANCE = new H5UrlManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 当前使用的离线包的文件目录
     */
    private String getBaseDir() {
        final String dir = GlobalParams.getInstance().getLastHomeMapH5VersionPath();
        // An empty result means no downloaded bundle is recorded. getCommonUrl also uses this
        // string's length to strip the prefix when falling back to assets.
        return TextUtils.isEmpty(dir) ? "" : dir;
    }

    /**
     * 当前使用的离线包目录下的index.bundle
     */
    private String getLocalHtmlDir() {

        // For example, base "/d/pkg" gives "/d/pkg/index.bundle".
        return "" + getBaseDir() + "/" + "index.bundle";
    }

    /**
     * 获得assets目录中h5vmall/package.json记录的版本号，读取失败返回0
     */
    private int getAssetsHomeMapH5Version() {
        // Stays 0 if the asset is missing, unreadable or has no integer versionCode. Callers treat
        // 0 as lower than any real version.
        int version = 0;
        AssetManager assetManager = Utils.getApp().getAssets();
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            is = assetManager.open("h5vmall/" + Plugin_Profile);
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line;
            // Lines are joined without their breaks, which the JSON parser tolerates.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            JSONObject jsonObject = new JSONObject(sb.toString());
            version = jsonObject.getInt("versionCode");
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        } finally {
            // Each close is guarded separately, so a failure closing the reader does not stop the
            // inner streams from being closed.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return version;
    }

    public int getVersion() {
        // H5_VER is filled only after getCommonUrl has run at least once.
        if (H5_VER > 0) {
            return H5_VER;
        }
        return getHomeMapH5Version();
    }

    /**
     * 获得HomeMap H5版本
     */
    private int getHomeMapH5Version() {

        // The stored version code wins. The bundle's package.json is read only when the stored
        // code is 0 or negative, and the assets are read only when that file does not exist.
        int homeMapVersion = GlobalParams.getInstance().getHomeMapH5VersionCode();
        if (homeMapVersion > 0) {
            return homeMapVersion;
        }

        File dir = new File(getBaseDir(), Plugin_Profile);

        if (dir.exists()) {
            String data = FileIOUtils.readFile2String(dir);
            JSONObject json = null;
            try {
                json = new JSONObject(data);
                return json.getInt("versionCode");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A package.json that exists but cannot be parsed yields 0 and does not fall back to
            // the assets version.
            return 0;
        } else {
            return getAssetsHomeMapH5Version();
        }
    }


    /**
     * 获得H5网页，统一管理
     */
    public String getCommonUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            // A literal "error" is returned for empty input rather than null.
            return "error";
        }
        GlobalParams params = GlobalParams.getInstance();
        H5_VER = getHomeMapH5Version();
        // Any string not starting with "http" is treated as a relative page path. Absolute http
        // and https addresses take the else branch.
        if (url.indexOf("http") != 0) {

            //如果为线下debug包
            if (GlobalParams.H5_DEBUG && params.isVmallH5Debug() && params.getVmallH5Domain().length() > 0) {
                String domain = params.getVmallH5Domain();
                if (domain.startsWith("http")) {
                    url = params.getVmallH5Domain() + url;
                } else {
                    url = "http://" + (domain.contains(":") ? domain : domain + ":8080") + url;
                }
            } else {
                url = getLocalHtmlDir() + url;
                if (!new File(getLocalHtmlDir(), "index.html").exists()) {
                    url = "file:///android_asset/h5vmall" + url.substring(getBaseDir().length());
                } else {
                    int index = url.indexOf("Android");
                    if (index > 0) {
                        url = "file:///sdcard/" + url.substring(index);
                    }
                }
            }
        } else {
            if (GlobalParams.H5_DEBUG && params.isVmallH5Debug() && params.getVmallH5Domain().length() > 0) {
                // In debug mode an absolute address is replaced entirely by the debug domain,
                // dropping its path.
                url = params.getVmallH5Domain();
            }
        }

        VAppLog.d(TAG, "fetchUrl=" + url);
        LAST_URL = url;
        return url;
    }




    /**
     * Any exception thrown while submitting is only printed, and the task is not run.
     */
    private synchronized void runThings(Runnable runnable) {
        try {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取HomeMap H5展示插件，Url和最新版本号
     */
    public synchronized void checkHomeMapH5() {

        String versionName= PackageInfoUtil.getVersion(Utils.getApp());
        HttpConnect.findHomeMapH5PluginByModel(versionName, new OkHttpClientManager.ResultCallback<MimemexHttpResponse<IotPluginInfo>>() {

            @Override
            public void onError(Call request, Exception e) {
                VAppLog.e(TAG, "checkHomeMapH5 fail:" + e.getMessage());
            }

            @Override
            public void onResponse(MimemexHttpResponse<IotPluginInfo> obj) {
                VAppLog.d(TAG, "checkHomeMapH5 success:" + obj.toString());

                // Continues only on a successful response carrying a plugin. Failures are only
                // logged, and the stored bundle stays as it is.
                if (obj.getMobBaseRes() != null && obj.getMobBaseRes().success()) {
                    IotPluginInfo plugin = obj.getMobBaseRes().getResult();

                    if (plugin == null) {
                        return;
                    }

                    // Moved off the callback thread because the following checks read assets and
                    // files.
                    runThings(() -> realCheckPluginInfo(plugin));
                }
            }
        });
    }


    private synchronized void realCheckPluginInfo(IotPluginInfo plugin) {
        String appHtmlUrl = plugin.getUrl();
        int mPos = appHtmlUrl.lastIndexOf("/");
        int dotPos = appHtmlUrl.lastIndexOf(".zip");
        String storeFilesDir = WaterApplication.getStoreFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The target folder is named after the archive file. For example, ".../p/home_12.zip"
        // gives "<downloads>/home_12".
        String sdCardPath = storeFilesDir + "/" + appHtmlUrl.substring(mPos + 1, dotPos);
        int oldCode = GlobalParams.getInstance().getHomeMapH5VersionCode();
        int newCode = plugin.getVersionCode();
        int localAssetsVersionCode = getAssetsHomeMapH5Version();
        //如果在开发者模式，线下debug情况,如果服务端版本和本地版本一致，不检测
        boolean isDebugMode = false;
        if (DeviceRouter.getInstance() != null) {
            isDebugMode = DeviceRouter.getInstance().isH5Debug();
        }
        // In debug mode the check stops only when the stored and server versions are equal, so a
        // different server version is installed even if it is older.
        if (isDebugMode && oldCode == newCode) {
            return;
        }

        //非debug模式下，本地版本不低于服务端版本且不低于assets版本，不检测
        if (!isDebugMode && oldCode >= newCode && oldCode >= localAssetsVersionCode) {
            return;
        }
        //没有debug，服务端版本<=assets版本，使用assets版本，返回
        if (!isDebugMode && plugin.getVersionCode() <= localAssetsVersionCode) {
            GlobalParams.getInstance().setHomeMapH5VersionCode(localAssetsVersionCode);
            Utils.getApp().sendBroadcast(new Intent("com.mimemex.fridge.action.ACTION_LATEST_H5_VERSION"));
            GlobalParams.getInstance().saveLastHomeMapH5VersionPath("");
            VAppLog.d(TAG, "realCheckPluginInfo server <= localAssetsVersionCode return");
            return;
        }

        File mFileNewDir = new File(sdCardPath, "package.json");
        //如果指定目录存在文件
        if (mFileNewDir.exists()) {
            GlobalParams.getInstance().setHomeMapH5VersionCode(plugin.getVersionCode());
            GlobalParams.getInstance().saveLastHomeMapH5VersionPath(sdCardPath);
            VAppLog.d(TAG, "realCheckPluginInfo sd path:" + mFileNewDir.getAbsolutePath() + " exist return");
            Utils.getApp().sendBroadcast(new Intent("com.mimemex.fridge.action.ACTION_LATEST_H5_VERSION"));
            return;
        }

        // The archive is downloaded into the downloads directory, and unpacking is deferred to
        // processPluginZip once a path comes back.
        HttpConnect.downloadFileAsync(plugin.getUrl(), storeFilesDir, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                VAppLog.e(TAG, "realCheckPluginInfo downloadFileAsync fail:" + e.getMessage());
            }

            @Override
            public void onResponse(String path) {
                VAppLog.d(TAG, "realCheckPluginInfo downloadFileAsync file path:" + path);

                if (TextUtils.isEmpty(path)) {
                    return;
                }
                // The version code is taken from the same plugin record, so the stored code
                // matches the archive being unpacked.
                runThings(() -> processPluginZip(plugin.getVersionCode(), path));
            }
        }, new ProgressListener() {
            @Override
            public void onProgress(long totalBytes, long remainingBytes, boolean done) {
                //通知界面更新
                GlobalParams.getInstance().setH5UpdateProgress((int) ((totalBytes * 100) / remainingBytes));
                if (done) {
                    // A finished download always reports 100.
                    GlobalParams.getInstance().setH5UpdateProgress(100);
                }
                Utils.getApp().sendBroadcast(new Intent("com.mimemex.fridge.action.ACTION_H5_UPDATE_PROGRESS"));
            }
        });
    }

    /**
     * 处理下载好的离线插件Zip
     *
     * @param currentVersionCode 当前版本
     * @param zipPath            zip文件路径
     */
    private void processPluginZip(int currentVersionCode, String zipPath) {

        if (TextUtils.isEmpty(zipPath)) {
            VAppLog.e(TAG, "processPluginZip zipPath empty");
            return;
        }

        int dotZipPos = zipPath.lastIndexOf(".zip");
        // A result of 0 or less rejects both names without ".zip" and a name that is only ".zip".
        if (dotZipPos <= 0) {
            VAppLog.e(TAG, "processPluginZip not zip");
            return;
        }
        // For example, ".../home_12.zip" unpacks to ".../home_12". The existing directory is
        // deleted first, so files from an older unpack do not mix in.
        String unZipPath = zipPath.substring(0, dotZipPos);
        boolean isDelete = FileUtils.delete(unZipPath);
        try {
            // The whole archive is refused if any entry would resolve outside the target
            // directory. Nothing is unpacked in that case.
            if (!isEntriesInsideDir(zipPath, unZipPath)) {
                VAppLog.e(TAG, "processPluginZip entry outside target dir");
                return;
            }
            List<File> fileList = ZipUtils.unzipFile(zipPath, unZipPath);
            // Stored state changes only when at least one file was unpacked. An empty result keeps
            // the previous version but still logs success.
            if (fileList != null && fileList.size() > 0) {
                boolean delete = FileUtils.delete(zipPath);
                GlobalParams.getInstance().setHomeMapH5VersionCode(currentVersionCode);
                GlobalParams.getInstance().saveLastHomeMapH5VersionPath(unZipPath);
                Utils.getApp().sendBroadcast(new Intent("com.mimemex.fridge.action.ACTION_LATEST_H5_VERSION"));
            }
            VAppLog.d(TAG, "processPluginZip unZip success");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Canonical paths resolve ".." segments. The trailing separator stops a sibling such as
     * "home_12x" from matching base "home_12". For example, entry "../a" resolves outside the base
     * and returns false. A null entry list returns true.
     */
    private boolean isEntriesInsideDir(String zipPath, String destDir) throws IOException {
        List<String> entries = ZipUtils.getFilesPath(zipPath);
        if (entries == null) {
            return true;
        }
        String base = new File(destDir).getCanonicalPath() + File.separator;
        for (String entry : entries) {
            String path = new File(destDir, entry).getCanonicalPath() + File.separator;
            if (!path.startsWith(base)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Empty input counts as local. The "192" checks are plain prefix tests, so any host whose
     * address starts with 192 matches.
     */
    public boolean isLocalUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        if (url.startsWith("file:///")) {
            return true;
        }
        if (url.startsWith("http://192")) {
            return true;
        }
        if (url.startsWith("https://192")) {
            return true;
        }
        return false;
    }
}
