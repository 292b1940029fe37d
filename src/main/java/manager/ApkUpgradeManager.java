/*
 * Downloads an app package through the system DownloadManager and installs it only when its
 * signing certificates match the installed app's. startDownload enqueues the request and keeps the
 * returned id in mDownloadId. installApk later uses that id to find the finished file through
 * queryDownloadedApk, checks it with hasSameSignature and then opens the package installer.
 * startDownload must therefore run, and its download must finish, on the same instance before
 * installApk can act. getChannelName reads a channel value from the app's manifest metadata.
 */
package manager;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.mimemex.commonviomi.util.log;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.vlog.Vlog;

import device.WaterApplication;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.libpag.R;

public class ApkUpgradeManager {


    private static final String TAG = "ApkUpgradeManager";

    /**
     * Assigned only by startDownload; installApk and queryDownloadedApk fetch their own
     * DownloadManager instead.
     */
    private DownloadManager mDownloadManager;
    /**
     * Taken from the application when the singleton is built, so calls that use it do not need a
     * Context argument.
     */
    private Context mContext = WaterApplication.getContext();
    /**
     * Holds zero until startDownload assigns the id of the enqueued request.
     */
    public long mDownloadId;

    private static ApkUpgradeManager INSTANCE;

    /**
     * Every call takes the class lock, and the first call creates the instance.
     */
    public static ApkUpgradeManager getInstance() {
        synchronized (ApkUpgradeManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new ApkUpgradeManager();
            }
        }
        return INSTANCE;
    }

    /**
     * The URL comes from GlobalParams, and the file is saved as RenmelioApp.apk in the public
     * Downloads directory. The returned id is kept for installApk.
     */
    public void startDownload() {
        mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);

        DownloadManager.Request request = new DownloadManager.Request(Uri
                .parse(GlobalParams.getInstance()
                        .getAppUpgradeUrl()));
        request.setMimeType("application/vnd.android.package-archive");
        request.setTitle(mContext.getString(R.string.app_name));
        request.setDescription(mContext.getString(com.renmelio.water.R.string.app_desc));

        String folderName = Environment.DIRECTORY_DOWNLOADS;

        creatDir(folderName);
        // The file name is fixed, so every download targets the same file in the public Downloads
        // folder.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "RenmelioApp.apk");
        mDownloadId = mDownloadManager.enqueue(request);
    }

    public void installApk(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        long id = mDownloadId;

        // Only a download whose status is successful yields a file; otherwise apkFile is null and
        // installApk does nothing.
        File apkFile = queryDownloadedApk(context, id);
        if (apkFile != null && !hasSameSignature(context, apkFile)) {
            Vlog.e(TAG, "installApk fail, signature of downloaded apk does not match");
            return;
        }
        if (apkFile != null) {
            // On Android 7.0 and later the file is shared as a FileProvider content URI with a
            // read grant; earlier versions pass a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //判读版本是否在7.0以上

                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.setDataAndType(FileProvider.getUriForFile(context, "com.renmelio.water.fileprovider", apkFile), "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // addFlags keeps the read grant set by setFlags on the newer path and adds NEW_TASK,
            // which lets a non-Activity context start the installer.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * The signatures are compared as sets, so order and duplicates are ignored. For example, an
     * archive signed {A, B} matches an installed app signed {B, A}, but {A} does not match {A, B}.
     * Missing signature arrays, or an installed package that cannot be found, give false.
     */
    private static boolean hasSameSignature(Context context, File apkFile) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installedInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private boolean creatDir(String dir) {

        File file = new File(dir);
        if (file.exists() && file.isDirectory()) {
            return true;
        } else {
            return file.mkdirs();
        }

    }

    //获取渠道名
    public String getChannelName() {
        // Returns "" when the app has no metadata or the lookup fails. Bundle.getString returns
        // null when the metadata exists but lacks the key.
        String ret = "";
        ApplicationInfo appInfo = null;
        try {
            appInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                ret = appInfo.metaData.getString("TD_CHANNEL_ID");
            }
            log.d(TAG," channel = "+ret);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Vlog.e(TAG,"getChannelName fail, msg == "+e.getMessage());
        }

        return ret;
    }

    public static File queryDownloadedApk(Context context, long downloadId) {
        File targetApkFile = null;
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // An id of -1 is treated as no download and returns null without querying.
        if (downloadId != -1) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor cur = downloadManager.query(query);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!TextUtils.isEmpty(uriString)) {
                        targetApkFile = new File(Uri.parse(uriString).getPath());
                    }
                }

                // The cursor is closed whether or not a matching row was found.
                cur.close();
            }
        }

        return targetApkFile;
    }
}
