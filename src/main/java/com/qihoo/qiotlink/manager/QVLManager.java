/*
 * Wraps QHVCNetGodSees, QVSSDKManager and Transcode calls for four jobs: recording a playing
 * stream to an mp4 file, downloading cloud-stored record files by record ID, fetching record
 * timelines, and remuxing a cloud video URL into a local file. A record-file download starts with
 * a completion listener, after which progress and device-stop listeners are registered under the
 * same recordId that the stop, pause and resume methods take. Timelines are fetched by opening a
 * RECORD session and querying only once its data stream has been pulled. Cloud remux runs create
 * and startRemux, then destory on success or error, or stopRemux then destory when stopped early.
 */
package com.qihoo.qiotlink.manager;

import android.app.Application;
import android.content.Context;

import com.qihoo.iot.qvideosurveillance.QVSPlayCallbackAdapter;
import com.qihoo.iot.qvideosurveillance.qhvc.QHVCSdkValue;
import com.qihoo.iot.qvideosurveillance.qhvc.SessionType;
import com.qihoo.livecloud.play.jni.Transcode;
import com.qihoo.livecloud.tools.DeviceIDUtils;
import com.qihoo.livecloud.tools.GPThreadTools;
import com.qihoo.qiotlink.bean.RecordTime;
import com.qihoo.qiotlink.callback.OnCloudDownloadListener;
import com.qihoo.qiotlink.callback.OnQVLDownloadListener;
import com.qihoo.qiotlink.callback.OnQVLTimelinesListener;
import com.qihoo.videocloud.IQHVCPlayerAdvanced;
import com.qihoo.videocloud.api.QHVCNetGodSees;
import com.qihoo.videocloud.godsees.QHVCGodSeesRecordTimeline;
import com.qihoo.videocloud.godsees.QHVCNetGodSeesDownloadRecordFileStatus;
import com.mimemex.vlog.Vlog;

import java.util.ArrayList;
import java.util.Map;

public class QVLManager {

    private volatile static QVLManager qvlManager = null;

    private QVLManager() {
    }

    public static QVLManager getInstance() {
        // Lazy double-checked creation; the volatile field lets threads that skip the lock see a
        // fully built instance.
        if (qvlManager == null) {
            synchronized (QilManager.class) {
                if (qvlManager == null) {
                    qvlManager = new QVLManager();
                }
            }
        }
        return qvlManager;
    }

    private Application context;

    /**
     * 播放视频，开始录制
     */
    public int startRecorder (IQHVCPlayerAdvanced qhvcPlayer,String path,IQHVCPlayerAdvanced.OnRecordListener onRecordListener){
        // The container format is fixed to mp4 and the third argument is passed as null; the
        // player's return code comes back unchanged.
        return qhvcPlayer.startRecorder(path, "mp4", null, onRecordListener);
    }

    /**
     * 过程中关闭录制
     */
    public int stopRecorder (IQHVCPlayerAdvanced qhvcPlayer){
        return qhvcPlayer.stopRecorder();
    }

    /**
     * 下载云存录制文件
     * @param recordId  录制ID 唯一
     * @param startTimeMs   开始下载的时间点
     * @param endTimeMs     结束下载的时间点
     */
    public void downloadRecordVideo(final QHVCSdkValue qhvcSdkValue,String recordId,
                                    long startTimeMs,
                                    long endTimeMs,
                                    String path,
                                    Map<String, Object> fop,
                                    final OnQVLDownloadListener qvlDownloadListener){
        // Logs, at verbose level, the session fields used by the download below, but not the
        // authorization.
        Vlog.v("QVLManager","qhvcSdkValue.getProductId():"+qhvcSdkValue.getProductId()
                +";qhvcSdkValue.getAuthTime():"+qhvcSdkValue.getAuthTime()
                +";qhvcSdkValue.getRandomNum():"+qhvcSdkValue.getRandomNum()
                +";qhvcSdkValue.getSessionId():"+qhvcSdkValue.getSessionId()
                +";qhvcSdkValue.getSn():"+qhvcSdkValue.getSn());
        // The device ID is read from the Application held by the QilManager singleton; onSuccess
        // and onFailed are forwarded straight to qvlDownloadListener.
        QHVCNetGodSees.startGodSeesDownloadRecordFileByProductId(qhvcSdkValue.getProductId(),
                qhvcSdkValue.getAuthTime(),
                qhvcSdkValue.getRandomNum(),
                qhvcSdkValue.getAuthorization(),
                recordId,
                DeviceIDUtils.getIMEI2(QilManager.getInstance().getApplication()),
                "",
                qhvcSdkValue.getSn(),
                1,
                startTimeMs,
                endTimeMs,
                path,
                fop,
                new QHVCNetGodSees.OnGodSeesCompletionListener() {
                    @Override
                    public void onSuccess() {
                        qvlDownloadListener.onSuccess();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        qvlDownloadListener.onFailed(code,msg);
                    }
                });

        // Progress and completion reports are registered per recordId, after the start call, and
        // each report's own recordId and status are forwarded as given.
        QHVCNetGodSees.setOnGodSeesDownloadRecordFileListener(recordId, new QHVCNetGodSees.OnGodSeesDownloadRecordFileListener() {
            @Override
            public void onRecordFileDownloadProgress(String recordId, QHVCNetGodSeesDownloadRecordFileStatus qhvcNetGodSeesDownloadRecordFileStatus) {
                qvlDownloadListener.onRecordFileDownloadProgress(recordId,qhvcNetGodSeesDownloadRecordFileStatus);
            }

            @Override
            public void onRecordFileDownloadComplete(String recordId, int code, QHVCNetGodSeesDownloadRecordFileStatus qhvcNetGodSeesDownloadRecordFileStatus) {
                qvlDownloadListener.onRecordFileDownloadComplete( recordId,  code, qhvcNetGodSeesDownloadRecordFileStatus);
            }
        });

        // Device-stop requests for this recordId are forwarded with their reason code and message.
        QHVCNetGodSees.setOnGodSeesUserRequestDeviceStopListener(recordId, new QHVCNetGodSees.OnGodSeesUserRequestDeviceStopListener() {
            @Override
            public void onUserRequestDeviceStop(String recordId, int reason, String reasonMsg) {
                qvlDownloadListener.onUserRequestDeviceStop(recordId,reason,reasonMsg);
            }
        });
    }


    /**
     * 停止下载
     * @param forceDelete 是否删除当前正在下载的文件
     * @param recordId  录制ID 唯一
     */
    public int stopGodSeesDownloadRecordFile(boolean forceDelete,String recordId){
        // The SDK takes the arguments in the other order, recordId first and forceDelete second;
        // its return code is passed through.
        return  QHVCNetGodSees.stopGodSeesDownloadRecordFile(recordId,forceDelete);
    }

    /**
     * 暂停下载
     * @param recordId  录制ID 唯一
     */
    public int pauseGodSeesDownloadRecordFile(String recordId){
        // Acts on the download keyed by the recordId given to downloadRecordVideo and returns the
        // SDK code as is.
        return QHVCNetGodSees.pauseGodSeesDownloadRecordFile(recordId);
    }

    /**
     * 恢复下载
     * @param recordId  录制ID 唯一
     */
    public int resumeGodSeesDowloadRecordFile(String recordId){
        return QHVCNetGodSees.resumeGodSeesDowloadRecordFile(recordId);
    }

    /**
     * 获取录制列表
     */
    public void getGodSeesRecordTimeline(Context context , String deviceId, String productKey , int streamType , String sessionId , long startTimeMs , long endTimeMs, final OnQVLTimelinesListener onQVLTimelinesListener){
        // The stream type is set on the shared QVSSDKManager singleton before createSession rather
        // than passed to it.
        QVSSDKManager.getInstance().setStreamType(streamType);
        // Opens a RECORD session over startTimeMs to endTimeMs; results arrive only through the
        // adapter callbacks, so this method returns before any timeline is known.
        QVSSDKManager.getInstance().createSession(context, deviceId, productKey, sessionId, SessionType.RECORD,new QVSPlayCallbackAdapter(){
            @Override
            public void onFail(String sessionId, int code, String errorType, Throwable throwable) {
                super.onFail(sessionId, code, errorType, throwable);
                onQVLTimelinesListener.onFail(sessionId, code, errorType, throwable);
            }

            @Override
            public void onPullDataStreamFail(String sessionId, int code, String errorType, Throwable throwable) {
                // Stream-pull failures reach the same onFail as session failures, so the listener
                // cannot tell them apart by method.
                onQVLTimelinesListener.onFail(sessionId, code, errorType, throwable);
            }

            @Override
            public void onPullDataStreamSuccess(final String sessionId) {
                // A fresh list is built per successful pull, and the query uses the sessionId
                // handed to this callback, not the method's argument.
                final ArrayList<RecordTime> recordTimeList = new ArrayList<>();
                QHVCNetGodSees.getGodSeesRecordTimeline(sessionId, 0, startTimeMs, endTimeMs, new QHVCNetGodSees.OnGodSeesRecordTimelineByTypeListener() {
                    @Override
                    public void onGodSeesRecordTimeline(String julepId, QHVCGodSeesRecordTimeline[] timelines, int timelinesNum) {


                        // Null or empty timelines leave the list empty, yet the listener is still
                        // called, with the raw array that may be null.
                        if(null != timelines && timelines.length > 0){
                            for(int i = 0 ; i < timelines.length ; i++){
                                // Each entry runs from start to start plus duration, so startMS
                                // 1000 with durationMS 500 gives RecordTime(1000, 1500);
                                // timelinesNum is not used, the loop follows the array length.
                                recordTimeList.add(new RecordTime(timelines[i].getStartMS(),timelines[i].getStartMS()+timelines[i].getDurationMS()));
                            }
                        }

                        onQVLTimelinesListener.onGetRecordTimelines(sessionId, recordTimeList, timelines);
                    }
                });
            }

            @Override
            public void onPlayerPrepared(String sessionId, IQHVCPlayerAdvanced iqhvcPlayerAdvanced) {

            }

            @Override
            public void onSuccess(String sessionId, IQHVCPlayerAdvanced iqhvcPlayerAdvanced, QHVCSdkValue qhvcSdkValue) {

            }
        },startTimeMs,endTimeMs);

    }
    /**
     * 下载云录制文件
     */
    public static void downloadCloudVideo(Transcode transcode,String inputUrl,long start,long duration,String outputPath, String outputName, final OnCloudDownloadListener onCloudDownloadListener ) {
        // create is called before startRemux on the same Transcode, which is later destroyed on
        // success, on error or by stopDownloadCloudVideo.
        transcode.create();
        transcode.startRemux(inputUrl, start, duration, outputPath, outputName, new Transcode.TranscodeMsgCallBack() {
                    @Override
                    public void onMsg(long id, long data) {
                        // The three ids are checked independently; progress is forwarded on the
                        // callback's own thread, while success and error are posted to the UI
                        // thread.
                        if (id == Transcode.TranscodeTCommandProgress) {
                            Vlog.d("testTranscode", "下载进度 " + data);
                            onCloudDownloadListener.onDownloadProgress(data);
                        }

                        if (id == Transcode.TranscodeTCommandSucess) {
                            Vlog.d("testTranscode", "下载进度成功");
                            GPThreadTools.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // destory runs before the listener is told, so the Transcode
                                    // is already torn down when onSuccess fires.
                                    transcode.destory();
                                    onCloudDownloadListener.onSuccess();
                                }
                            });

                        }

                        if (id == Transcode.TranscodeTCommandError) {
                            Vlog.d("testTranscode", "下载进度失败 " + data);
                            GPThreadTools.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    transcode.destory();
                                    // The data value of the error message is handed to onFailed as
                                    // its argument, after the Transcode is destroyed.
                                    onCloudDownloadListener.onFailed(data);
                                }
                            });
                        }
                    }
                });

    }


    /**
     * 下载云录制文件
     */
    public static void downloadCloudVideo(Transcode transcode, String inputUrl,String outputPath, String outputName, final OnCloudDownloadListener onStartTimeMs ) {
        // Forwards with start and duration both 0, leaving what those values mean to
        // Transcode.startRemux.
        downloadCloudVideo(transcode,inputUrl,0,0,outputPath, outputName, onStartTimeMs);
    }

    /**
     * 停止下载云录制文件
     */
    public static void stopDownloadCloudVideo(Transcode transcode) {
        // Runs on the caller's thread: stopRemux first, then destory, the reverse of create
        // followed by startRemux.
        transcode.stopRemux();
        transcode.destory();
    }

}
