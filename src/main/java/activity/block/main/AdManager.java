/*
 * Fetches the launch ad settings, keeps a local copy of the ad image, and decides whether and how
 * the ad is shown at startup. One AdEntity, loaded from GlobalParams in the constructor, is shared
 * by every method. getAdData fills it from the server and from the downloaded or cached file,
 * canShowAd reads it, and showAd updates it while driving an AdvertiseControlView. Changes are
 * saved back with GlobalParams.setAdConfig, and showAd reports how the ad ended through
 * AdCallBack.
 */
package activity.block.main;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import api.http.HttpConnect;

import com.blankj.utilcode.util.FileUtils;
import com.alibaba.fastjson.JSON;
import com.mimemex.base.utils.L;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager;
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.util.Tools;
import com.mimemex.lib_base_mimemex.bean.AdEntity;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.model.bean.StartingUpConfig;
import com.mimemex.viomidevice.model.bean.WebBaseModel;
import com.mimemex.viomidevice.util.StatisticsUtil2;

import device.AppStartInit;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AdManager {

    private String TAG = AdManager.class.getSimpleName();
    /**
     * Mutated in place and re-saved after changes; canShowAd treats null as no ad.
     */
    AdEntity mAdEntitiy;


    public AdManager() {
        mAdEntitiy = GlobalParams.getInstance().getAdConfig();
        L.i("mAdEntitiy:" + JSON.toJSONString(mAdEntitiy));
    }



    /**
     * One day is 24 × 60 × 60 × 1000 = 86,400,000 ms, the minimum gap between two showings.
     */
    private static final long SHOW_AD_LIMIT_TIME = 24 * 60 * 60 * 1000;

    //广告是否可用
    private boolean isAdAvailable(AdEntity config) {

        int status = config.getStatus();
        long startTime = config.getStartTime();
        long endTime = config.getEndTime();
        long time = System.currentTimeMillis();

        // The window is half-open: with start 1000 and end 2000, time 1999 is live and 2000 is
        // not. A status other than 1 disables the ad even inside this window.
        boolean timeAvailable = time >= startTime && time < endTime;

        return timeAvailable && status == 1;

    }

    /**
     * Creates the "launch" folder under the downloads store dir when it is absent. The cache check
     * and the download both use it, so they agree on where the file lives.
     */
    public String getDownloadLaunchAdDir() {
        String downPath = AppStartInit.getStoreFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File musicDir = new File(downPath, "launch");
        FileUtils.createOrExistsDir(musicDir);
        return musicDir.getAbsolutePath();
    }



    /**
     * An empty URL is ignored, and a failed download is only logged, leaving the entity as it was.
     * On success a non-empty returned path becomes the local path. The skipped flag and show time
     * are reset so a new image can show at once.
     */
    private void downloadPhotoAndMusicFile(String url, StartingUpConfig config) {
        if (TextUtils.isEmpty(url)) return;
        HttpConnect.downloadFileAsync(url, getDownloadLaunchAdDir(), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Call request, Exception e) {
                L.i("download image fail:" + e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                L.i("download image success:" + response);
                if (TextUtils.isEmpty(response)) return;
                mAdEntitiy.setLocalPath(response);
                mAdEntitiy.setSkiped(false);
                mAdEntitiy.setShowTime(0);
                updateAdConfig(config);
            }
        });

    }



    /**
     * 更新广告参数
     */
    private void updateAdConfig(StartingUpConfig config) {
        // Copies link, description, status and time window from the server attributes and persists
        // the entity. Both callers set the local path first, so one save stores path and
        // attributes together.
        mAdEntitiy.setJumpLink(config.getAttrs().getData());
        mAdEntitiy.setJumpDesc(config.getAttrs().getJumpDesc());
        mAdEntitiy.setStatus(config.getAttrs().getStatus());
        mAdEntitiy.setStartTime(config.getAttrs().getStartTime());
        mAdEntitiy.setEndTime(config.getAttrs().getEndTime());
        GlobalParams.getInstance().setAdConfig(mAdEntitiy);
    }


    /**
     * 获取开机广告
     */
    public void getAdData(Context context) {
        DeviceApi.getService().getStartingUpConfig(1, 0).compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleListResult())
                .subscribe(config -> {
                    L.i("读取广告 end");
                    L.i("handleLaunchAd response:" + String.valueOf(config));
                    // Only the full-screen URL is tested: if it is empty nothing is updated, even
                    // when a normal-screen URL is present.
                    if (TextUtils.isEmpty(config.getAttrs().getFullScreenImg())) {
                        return;
                    }
                    String downloadPath;
                    if (Tools.isFullScreen(context)) {
                        downloadPath = config.getAttrs().getFullScreenImg();
                    } else {
                        downloadPath = config.getAttrs().getNormalScreenImg();
                    }
                    mAdEntitiy.setPicUrl(downloadPath);
                    // The file name is derived from the URL, so the same URL finds its earlier
                    // file and skips the download. This path keeps the old skipped flag and show
                    // time.
                    String filePath = OkHttpClientManager.getFileName(downloadPath);
                    File file = new File(getDownloadLaunchAdDir(), filePath);
                    if (!file.exists()) {
                        L.i("downloadPhotoAndMusicFile...");
                        downloadPhotoAndMusicFile(downloadPath, config);
                    } else {
                        mAdEntitiy.setLocalPath(file.getPath());
                        L.i("updateAdConfig...");
                        updateAdConfig(config);
                    }
                }, (throwable -> L.i("getStartingUp")));
    }



    /**
     * A show time of 0 means never shown. Example: if the ad was last shown at time T, a check at
     * T + 23 h returns false and a check at T + 24 h returns true.
     */
    public boolean canShowAd() {
        if (mAdEntitiy == null)
            return false;
        if (!isAdAvailable(mAdEntitiy))
            return false;
        if (mAdEntitiy.isSkiped())
            return false;
        if (!mAdEntitiy.isLocalPathExist()) return false;
        return mAdEntitiy.getShowTime() == 0 || System.currentTimeMillis() - mAdEntitiy.getShowTime() >= SHOW_AD_LIMIT_TIME;
    }


    /**
     * Expects a non-null entity. The show time is saved before any user action, so the one-day gap
     * counts from display rather than from dismissal.
     */
    public void showAd(AdvertiseControlView view, AdCallBack callBack) {
        if (!mAdEntitiy.isLocalPathExist()) {
            callBack.finish("");
            L.i("LocalPath 本地文件为空");
            return;
        }
        view.setAdvertiseImage(mAdEntitiy.getLocalPath());
        mAdEntitiy.setShowTime(System.currentTimeMillis());
        GlobalParams.getInstance().setAdConfig(mAdEntitiy);
        if (!TextUtils.isEmpty(mAdEntitiy.getJumpDesc())) {
            view.setSkipContent(mAdEntitiy.getJumpDesc());
        }

        // Must follow setAdvertiseImage: setting the listener starts the countdown, or calls
        // onClickSkipTimeView at once when the image file was missing.
        view.setAdvertiseControlListener(new AdvertiseControlView.AdvertiseControlListener() {
            @Override
            public void onClickSkipTimeView() {
                // Within this class only a fresh download clears this flag, so a skipped ad stays
                // hidden even after its one-day gap.
                mAdEntitiy.setSkiped(true);
                GlobalParams.getInstance().setAdConfig(mAdEntitiy);
                view.release();
                callBack.finish("");
                VAppLog.d(TAG, "ad 点击跳过进入首页");
                StatisticsUtil2.writeMallHideStatistics("hide-viomimall-poster");
            }

            @Override
            public void onClickAdvertiseView() {
                // Releasing first stops the countdown, so its timeout cannot call finish a second
                // time.
                view.release();
                if (!TextUtils.isEmpty(mAdEntitiy.getJumpLink())) {
                    callBack.finish(mAdEntitiy.getJumpLink());
                } else {
                    callBack.finish("");
                }
                VAppLog.d(TAG, "ad 点击进入落地页");
                StatisticsUtil2.writeMallClickStatistics("click-viomimall-poster");
            }

            @Override
            public void onTimeOutEnterHome() {
                view.release();
                VAppLog.d(TAG, "ad 倒计时结束进入首页");
                callBack.finish("");
            }
        });
    }


    public void startVmallWebActivity(Context context, String title,String url) {
        WebBaseModel model = new WebBaseModel();
        model.url = url;
        model.name = title;
        model.isVisible = true;
        DeviceRouter.getInstance().openUrl(context, model);
    }

    /**
     * Returns the "link" field of a JSON object string, or an empty string when the field is
     * absent or the text does not parse.
     */
    public String getJumpLink(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            return jsonObject.optString("link", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Called with an empty string to go on normally, or with the jump link when the ad was tapped
     * and has one.
     */
    public interface AdCallBack {
        void finish(String url);
    }

}
