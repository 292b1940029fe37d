// Stand-in for the SEP2P camera SDK: one camera connection (device id, user, password) with its
// live video, listening, talking, recording, SD card playback and settings. The vendor class drives
// a native P2P library; on a JVM no camera can be reached, so this keeps the state the screens read
// and the requests they make, and reports nothing back (the connection stays "connecting").
package com.example.samplesep2p_appsdk;

import android.graphics.Bitmap;

import com.p2p.AlarmBean;
import com.p2p.MSG_GET_CAMERA_PARAM_RESP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CamObj {
    /** Connection states reported by getStatus. */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_CONNECTING = 1;

    private static final int API_VERSION = 0x01000000;
    private static CamObj sInstance;
    private static boolean sApiReady;

    /** Live video worker: how long the current recording runs, and the last decoded picture. */
    public static class PlayVideoThread {
        public long recordDuration;
        public Bitmap bmpLast;
    }

    /** Talk worker: how long the phone has been talking to the camera. */
    public static class SpeakThread {
        public long bSpeakingDuration;
    }

    /** Progress of SD card playback: frame type, frame size and position in milliseconds. */
    public interface OnVideoPlayBackListner {
        void onProcess(char cIPFrame, int size, long timestamp);
    }

    private final List<IAVListener> mListeners = new ArrayList<>();
    private OnVideoPlayBackListner mPlayBackListener;
    private String mDid;
    private String mUser;
    private String mPwd;
    private String mName;
    private int mStatus = STATUS_IDLE;
    private AlarmBean mAlarmBean;
    private String mPlaybackPath;

    public PlayVideoThread m_threadPlayVideo;
    public SpeakThread m_threadSpeak;
    public boolean isAudio;
    public boolean bSpeaking;
    public boolean m_bRecording;
    public String currentResumedActivity;
    public MSG_GET_CAMERA_PARAM_RESP camera_param_resp;
    public Bitmap lastRecordThumbnail;
    public String lastRecordFile;
    public int mFlip;
    public int mTimeMask;
    public boolean mAlerm;
    public int mSDCardStatus;
    public int mSDTotalSpace;
    public int mSDFreeSpace;
    public boolean sdFormating;
    /** SD card files being played: path to playback id and back. */
    public HashMap<Object, Object> pathIdValue = new HashMap<>();

    public static synchronized CamObj getInstance() {
        if (sInstance == null) {
            sInstance = new CamObj();
        }
        return sInstance;
    }

    public static int getAPIVer() {
        return API_VERSION;
    }

    public static void initAPI(String packageName) {
        sApiReady = true;
    }

    public static void deinitAPI() {
        sApiReady = false;
    }

    public static void startSearchInLAN() {
    }

    public static void stopSearchInLAN() {
    }

    public void regAVListener(IAVListener listener) {
        synchronized (mListeners) {
            if (listener != null && !mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    public void unregAVListener(IAVListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    public void setDid(String did) {
        mDid = did;
    }

    public String getDid() {
        return mDid;
    }

    public void setUser(String user) {
        mUser = user;
    }

    public void setPwd(String pwd) {
        mPwd = pwd;
    }

    public void setName(String name) {
        mName = name;
    }

    /** Starts connecting to the camera; 0 when the request was taken. */
    public int connectDev() {
        if (mDid == null || mDid.isEmpty()) {
            return -1;
        }
        mStatus = STATUS_CONNECTING;
        return 0;
    }

    public void disconnectDev() {
        mStatus = STATUS_IDLE;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getP2pAppVer() {
        return "";
    }

    public String getFWDdnsAppVer() {
        return "";
    }

    public void startVideo() {
        if (m_threadPlayVideo == null) {
            m_threadPlayVideo = new PlayVideoThread();
        }
    }

    public void stopVideo() {
        m_threadPlayVideo = null;
    }

    public void startAudio() {
        isAudio = true;
    }

    public void stopAudio() {
        isAudio = false;
    }

    public void startTalk() {
        if (m_threadSpeak == null) {
            m_threadSpeak = new SpeakThread();
        }
        bSpeaking = true;
    }

    public void stopTalk() {
        bSpeaking = false;
        m_threadSpeak = null;
    }

    /** Records the live video into an mp4 at path; 0 when recording started. */
    public int startRecord(String path, int width, int height) {
        if (m_threadPlayVideo == null || path == null) {
            return -1;
        }
        m_bRecording = true;
        lastRecordFile = path;
        m_threadPlayVideo.recordDuration = 0;
        return 0;
    }

    public void stopRecord() {
        if (m_bRecording && m_threadPlayVideo != null) {
            lastRecordThumbnail = m_threadPlayVideo.bmpLast;
        }
        m_bRecording = false;
    }

    public boolean isRecording() {
        return m_bRecording;
    }

    /** Pan/tilt: direction command and speed. */
    public void PTZCtrol(int command, int speed) {
    }

    public void getVersionInfo() {
    }

    public void getCameraParam() {
    }

    /** Sends video settings; bitMaskToSet says which of the values apply. */
    public void setCameraParam(int resolution, int brightness, int contrast, int hue, int osd,
                               int saturation, int flip, int mode, int framerate, int quality, int bitMaskToSet) {
    }

    public void getSDCardInfo() {
    }

    public void formatSDcard() {
    }

    public void getAlarmInfo() {
    }

    public void setAlarmInfo(byte[] mdEnable, byte[] mdSensitivity, int inputArmed, int ioLinkage,
                             int ioOutLevel, int alarmPresetSit, int mail, int snapshot, int record,
                             int ftp, int alarmAudio, byte schedule, String s1, String s2, String s3, String s4) {
        mAlerm = mdEnable != null && mdEnable.length > 0 && mdEnable[0] != 0;
    }

    public void setAlermBean(AlarmBean alarmBean) {
        mAlarmBean = alarmBean;
    }

    /** Asks for the SD card recordings of one day (yyyymmdd), file numbers begin to end. */
    public void getRemote_rec_file_by_yyyymmdd(int yyyymmdd, int recType, int begin, int end) {
    }

    public void delRemoteRecFileReq(String filePath) {
    }

    public void startPlayback(int mode, int offsetSeconds, String filePath) {
        mPlaybackPath = filePath;
    }

    public void stopPlayback(String filePath) {
        if (filePath != null && filePath.equals(mPlaybackPath)) {
            mPlaybackPath = null;
        }
    }

    public void startPlaybackMute(int mode, int offsetSeconds, String filePath) {
        startPlayback(mode, offsetSeconds, filePath);
    }

    public void stopPlaybackMute(String filePath) {
        stopPlayback(filePath);
    }

    public void setOnVideoPlayBackListner(OnVideoPlayBackListner listener) {
        mPlayBackListener = listener;
    }
}
