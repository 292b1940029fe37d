/*
 * Collects device diagnostics and posts them to a file upload endpoint. A public trigger switches
 * a system property to 0 and back to 1, then after a further delay starts the upload on the main
 * thread. A memory info file is sent asynchronously, then a pool worker handles OS crash traces,
 * app tombstones, vendor system logs and ANR traces in that order. Each step empties its staging
 * folder on external storage and zips its sources there, either in name-ordered groups of at most
 * 10 MiB or as one archive of the whole directory that is split when large. It then uploads every
 * staged file synchronously, and a volatile flag keeps runs from overlapping.
 */
package com.mimemex.vlog.http;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.mimemex.baselib.retrofit.RetrofitManager;
import com.mimemex.vlog.internal.VlogLogics;
import com.mimemex.vlog.util.MacUtils;
import com.mimemex.vlog.util.Shell;
import com.mimemex.vlog.util.TimeUtil;
import com.mimemex.vlog.util.ZipUtil;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiManager {

    /**
     * Lazily built single instance; volatile so the double-checked locking in get publishes a
     * fully constructed object to other threads.
     */
    private volatile static ApiManager manager;
    /**
     * Set when an upload run is handed to the pool and cleared by the worker at its end. A new run or a
     * memory info upload that sees it true returns at once.
     */
    private volatile boolean isHandle = false;

    /**
     * Retrofit proxy for the upload endpoints, built once in the constructor and shared by the
     * async and sync upload paths.
     */
    private final LogHandleService service;
    /**
     * Bound to the main looper, so the delayed property steps and the start of an upload run on
     * the UI thread.
     */
    private Handler handler;

    private ApiManager() {
        service = RetrofitManager.getInstance().create(LogHandleService.class);
        handler = new Handler(Looper.getMainLooper());
    }

    public static ApiManager get() {
        if (manager == null) {
            synchronized (ApiManager.class) {
                // Second check inside the lock stops two threads that both saw null from building
                // two instances.
                if (manager == null) {
                    manager = new ApiManager();
                }
            }
        }
        return manager;
    }

    public LogHandleService getService() {
        return service;
    }
    /**
     * Returns at once; the upload itself starts about 5.2 s later (200 ms plus 5000 ms) on the
     * main thread.
     */
    public void updateSystemLog() {
        uploadSystemLogDelay();
    }

    private void uploadSystemLogDelay() {
        // The nested postDelayed calls fix the order: property to 0 now, to 1 after 200 ms, and
        // the upload only 5 s after that.
        Shell.execCmd("setprop persist.abc_switch 0", false);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Shell.execCmd("setprop persist.abc_switch 1", false);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        uploadSystemLog();
                    }
                },5000);
            }
        },200);
    }

    /**
     * Needs a device id and app context from the shared logic object; if either is missing nothing
     * is uploaded. The memory step runs first, so its flag check can only see a run left over from
     * an earlier trigger, not the one started just below.
     */
    private void uploadSystemLog() {

        String deviceId = VlogLogics.getInstance().getDeviceId();
        Context context = VlogLogics.getInstance().getmAppCtx();

        if (TextUtils.isEmpty(deviceId) || context == null) {
            return;
        }

        String mac = MacUtils.getMacAddress(context);

        // Separate try blocks so a failure in the memory upload does not stop the log upload.
        try {
            uploadMemoryInfo(deviceId,mac);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            uploadSystemLog(deviceId,mac);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadSystemLog(final String deviceId, final String mac) {

        if (isHandle) {
            Log.i("Vlog", "uploadSystemLog handle return");
            return;
        }
        Log.i("Vlog", "uploadSystemLog deviceId=" + deviceId + " mac=" + mac);
        isHandle = true;
        try {
            // Everything below runs on the shared pool; each step has its own catch, so a missing
            // directory or failed request in one step still lets the later steps run.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    isHandle = true;

                    try {
                        realUpOsCrashLog(deviceId,mac);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        realUploadCrashLog(deviceId,mac);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        realUploadSystemLog(deviceId,mac);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {
                        realUploadSystemAnr(deviceId,mac);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Cleared only after all four steps, so a new trigger cannot empty staging
                    // folders while they are still being uploaded.
                    isHandle = false;
                    Log.i("Vlog", "uploadSystemLog end");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            isHandle = false;
            Log.i("Vlog", "uploadSystemLog end");
        }
    }

    /**
     * Uses the configured OS crash directory or a fixed default; a missing or unreadable directory
     * ends the step with nothing uploaded.
     */
    private void realUpOsCrashLog(String deviceId, String mac) throws IOException {
        String crashDirPath = VlogLogics.getInstance().getOsCrashPath();
        if (TextUtils.isEmpty(crashDirPath)) {
            crashDirPath = "/sdcard/mimemex/os/crash";
        }
        File crashDir = new File(crashDirPath);

        if (!(crashDir.canRead() && crashDir.exists() && crashDir.isDirectory())) {
            return;
        }

        String dateStr = TimeUtil.getCurrDateStr();

        // Staging folder shared with the tombstone step; its top-level entries are deleted first
        // because the upload helpers send everything they find there.
        File upsyscrashDir = new File("/sdcard/viomisyscrash");

        if (upsyscrashDir.exists() && upsyscrashDir.isDirectory()) {
            File[] files = upsyscrashDir.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }

            }
        }
        if (!upsyscrashDir.exists()) {
            upsyscrashDir.mkdirs();
        }

        // Only plain files count. If any are present they are grouped with the .trace suffix
        // stripped from archive names; otherwise the directory is zipped as one crash archive.
        File[] filesUpload = crashDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.isFile();
            }
        });
        if (filesUpload != null && filesUpload.length > 0) {
            upSystemLogZiped(deviceId, mac, "/sdcard/viomisyscrash", ".trace", filesUpload);
        } else {
            upSystemLogNotZiped(deviceId, mac, "/sdcard/viomisyscrash", dateStr, crashDir, "crash");
        }
    }

    /**
     * App tombstones under the app's files directory; always zipped as one directory archive,
     * never grouped per file.
     */
    private void realUploadCrashLog(String deviceId, String mac) throws IOException {
        Context context = VlogLogics.getInstance().getmAppCtx();
        if (context == null) {
            return;
        }
        String crashDirPath = context.getFilesDir() + "/tombstones";
        File crashDir = new File(crashDirPath);

        if (!(crashDir.canRead() && crashDir.exists() && crashDir.isDirectory())) {
            return;
        }

        String dateStr = TimeUtil.getCurrDateStr();

        // Same staging folder as the OS crash step, emptied again so that step's archives are not
        // uploaded a second time.
        File upsyscrashDir = new File("/sdcard/viomisyscrash");

        if (upsyscrashDir.exists() && upsyscrashDir.isDirectory()) {
            File[] files = upsyscrashDir.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }

            }
        }
        if (!upsyscrashDir.exists()) {
            upsyscrashDir.mkdirs();
        }


        upSystemLogNotZiped(deviceId, mac, "/sdcard/viomisyscrash", dateStr, crashDir, "crash");
    }

    /**
     * Vendor system logs: existing .zip files there are regrouped into bigger archives; with none
     * present the whole directory is zipped as one logcat archive.
     */
    private void realUploadSystemLog(String deviceId, String mac) throws IOException {
        String vendorLogsPath = VlogLogics.getInstance().getSystemLogDir();
        if (TextUtils.isEmpty(vendorLogsPath)) {
            vendorLogsPath = "/data/vendor/logs";
        }
        File vendorLogs = new File(vendorLogsPath);

        if (!(vendorLogs.canRead() && vendorLogs.exists() && vendorLogs.isDirectory())) {
            return;
        }

        String dateStr = TimeUtil.getCurrDateStr();

        File upsyscrashDir = new File("/sdcard/viomisys");

        if (upsyscrashDir.exists() && upsyscrashDir.isDirectory()) {
            File[] files = upsyscrashDir.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }

            }
        }
        if (!upsyscrashDir.exists()) {
            upsyscrashDir.mkdirs();
        }

        File[] filesUpload = vendorLogs.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".zip");
            }
        });
        if (filesUpload != null && filesUpload.length > 0) {
            upSystemLogZiped(deviceId, mac, "/sdcard/viomisys", ".zip", filesUpload);
        } else {
            upSystemLogNotZiped(deviceId, mac, "/sdcard/viomisys", dateStr, vendorLogs, "logcat");
        }
    }

    /**
     * ANR traces follow the same pattern with their own staging folder; the empty remove string
     * leaves file names unchanged in archive names.
     */
    private void realUploadSystemAnr(String deviceId, String mac) throws IOException {
        String anrPath = VlogLogics.getInstance().getAnrDir();
        if (TextUtils.isEmpty(anrPath)) {
            anrPath = "/data/anr";
        }
        File anr = new File(anrPath);

        if (!(anr.canRead() && anr.exists() && anr.isDirectory())) {
            return;
        }

        String dateStr = TimeUtil.getCurrDateStr();

        File upsysanrDir = new File("/sdcard/viomisysanr");

        if (upsysanrDir.exists() && upsysanrDir.isDirectory()) {
            File[] files = upsysanrDir.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }

            }
        }
        if (!upsysanrDir.exists()) {
            upsysanrDir.mkdirs();
        }


        File[] files = anr.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.isFile();
            }
        });

        if (files != null && files.length > 0) {
            upSystemLogZiped(deviceId, mac, "/sdcard/viomisysanr", "", files);
        } else {
            upSystemLogNotZiped(deviceId, mac, "/sdcard/viomisysanr", dateStr, anr, "anr");
        }
    }

    /**
     * Zips the whole source directory into uploadPath/<name>_<type>_logs.zip, where name is the
     * date string passed in, e.g. <date>_crash_logs.zip. Up to 10 MiB it is uploaded as is; above
     * that it is split into 8 MiB pieces that are uploaded in the returned order. An upload that
     * throws skips the remaining pieces.
     */
    private void upSystemLogNotZiped(String deviceId,String mac,String uploadPath,String name,File systemLogs,String type) throws IOException {


        String outFile = uploadPath + "/" + name+"_"+type+"_logs.zip";
        ZipUtil.compress(systemLogs.getAbsolutePath(), outFile);
        File zipFile = new File(outFile);
        if (zipFile.exists()) {
            Log.i("Vlog", "file=" + zipFile.getAbsolutePath() + " length=" + zipFile.length()+"大于10m="+(zipFile.length() > 10*1024*1024));
            if (zipFile.length() > 10*1024*1024) {
                List<String> divs = ZipUtil.splitFile(outFile,8*1024*1024);
                for (String divf : divs) {
                    uploadFileSync(deviceId,mac,divf);
                }

            } else {
                uploadFileSync(deviceId,mac,outFile);
            }
        }
    }

    /**
     * Sorts files by name, packs them in that order into groups whose total stays at or under 10
     * MiB, zips each group, then uploads every entry of uploadDir. For sizes of 4, 5 and 3 MiB, 4
     * gives a size of 4 in group 0 and 5 gives 9, still in group 0. Then 3 gives 12, so pos
     * becomes 1 and a new group starts with a size of 3.
     */
    private void upSystemLogZiped(String deviceId,String mac,String uploadDir,String remove,File[] files) throws IOException {
        List<File> fileList = Arrays.asList(files);
        Collections.sort(fileList, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });

        List<List<File>> res = new ArrayList<>();
        int size = 0;

        int pos = 0;
        for (int i = 0;i<fileList.size();i++) {
            File file = fileList.get(i);

            // Files above 10 MiB are left out of every group and so are not uploaded by this
            // method.
            if (file.length() <= 10 * 1024 * 1024) {
                size += file.length();
                if (size > 10 * 1024 * 1024) {
                    pos++;
                    size = 0;
                    size+=file.length();
                    List<File> fileListTmp = new ArrayList<>();
                    fileListTmp.add(file);
                    res.add(fileListTmp);
                } else {
                    // True only for the first grouped file, while res is still empty; later groups
                    // are opened by the overflow branch above, which keeps res.size() equal to pos
                    // + 1.
                    if (res.size() < pos+1) {
                        List<File> fileListTmp = new ArrayList<>();
                        res.add(fileListTmp);
                    }
                    List<File> fileListTmp = res.get(pos);
                    fileListTmp.add(file);
                }
            }
        }

        if (res.size() > 0) {
            for (List<File> fils : res) {

                // Archive named after the first and last file of the group with remove stripped,
                // e.g. a.trace to c.trace gives a_c.zip.
                String zipName = fils.get(0).getName();
                zipName = zipName.replace(remove, "");
                String startName = zipName;
                zipName = fils.get(fils.size() - 1).getName();
                zipName = zipName.replace(remove, "");
                String endName = zipName;

                String zipFullName = uploadDir + "/" + startName + "_" + endName + ".zip";
                ZipUtil.compress(fils, zipFullName);
            }
        }

        // Uploads whatever is in the folder, not only the archives made above, so callers must
        // empty it first; an upload that throws stops the rest.
        File uploadDirFile = new File(uploadDir);
        if (uploadDirFile.exists() && uploadDirFile.isDirectory()) {
            File[] filesUpload = uploadDirFile.listFiles();
            if (filesUpload != null && filesUpload.length > 0) {
                for (File f : filesUpload) {
                    Log.i("Vlog", "upload file=" + f.getAbsolutePath() + " length=" + f.length());
                    uploadFileSync(deviceId,mac,f.getAbsolutePath());
                }
            }
        }

    }


    /**
     * Falls back to a default path when none is configured, and is skipped while an upload run
     * still holds the flag.
     */
    private void uploadMemoryInfo(String deviceId, String mac) {
        String path = VlogLogics.getInstance().getSystemInfoPath();
        if (TextUtils.isEmpty(path)) {
            path = "/sdcard/system_info.txt";
        }

        if (isHandle) {
            Log.i("Vlog", "uploadMemoryInfo but uploadSystemLog handle return");
            return;
        }
        uploadFile(deviceId, mac, path);
    }


    /**
     * Asynchronous: the call is enqueued and the method returns at once, with the outcome only
     * logged in the callback. The form file name gets the current date as a prefix, unlike the
     * synchronous variant.
     */
    private void uploadFile(final String uuid, final String sn, String path) {
        Log.i("Vlog", "uploadFile deviceId=" + uuid + " mac=" + sn + " file=" + path);
        File file = new File(path);
        if (!file.exists()) {
            Log.i("Vlog", "upload path=" + path + " no exist");
            return;
        }

        String dateStr = TimeUtil.getCurrDateStr();

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)//表单类型
                .addFormDataPart("did", uuid)
                .addFormDataPart("mac", sn);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("files", dateStr + "_" + file.getName(), requestBody);
        MultipartBody body = builder.build();

        getService().uploadFile(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody responseBody = response.body();
                    String resultStr = "";
                    if (responseBody != null) {
                        resultStr = responseBody.string();
                    }
                    Log.d("Vlog", "日志上传结果===>" + "http code:" + response.code() + " result:" + resultStr);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Blocking variant used on the pool worker. A network error reaches the caller as IOException,
     * and any HTTP status, success or not, is only logged.
     */
    private void uploadFileSync(final String deviceId, final String mac, String path) throws IOException {
        Log.i("Vlog", "uploadFileSync deviceId=" + deviceId + " mac=" + mac + " file=" + path);
        File file = new File(path);
        if (!file.exists()) {
            Log.i("Vlog", "upload path=" + path + " no exist");
            return;
        }

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)//表单类型
                .addFormDataPart("did", deviceId)
                .addFormDataPart("mac", mac);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("files", file.getName(), requestBody);
        MultipartBody body = builder.build();

        Response<ResponseBody> result = getService().uploadFile(body).execute();

        ResponseBody responseBody = result.body();
        String resultStr = "";
        if (responseBody != null) {
            resultStr = responseBody.string();
        }
        Log.d("Vlog", "日志上传结果===>" + "http code:" + result.code() + " result:" + resultStr);
    }
}
