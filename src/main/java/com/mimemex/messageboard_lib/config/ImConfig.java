/*
 * Keeps one process-wide set of instant-messaging SDK settings and session state for the message
 * board library. Startup values are gathered in the nested Builder and copied into the shared
 * instance by setBuilder. User identity, display flags, family groups and the current family id
 * are set afterwards through their own setters. All callers of getInstance share the same values.
 * Only instance creation is synchronized; the setters and getters are plain field accesses. The
 * context is held through a weak reference, so getContext can return null once that context is
 * gone.
 */
package com.mimemex.messageboard_lib.config;

import android.content.Context;

import com.mimemex.messageboard_lib.manager.MessageBoardManagerCallback;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * <pre>
 *     desc: Im配置
 * </pre>
 */
public class ImConfig {

    public static final String EV_BUSINESS_MESSAGEBOARD = "MessageBoard";//埋点业务

    /**
     * The string keys below are only declared here; no method of this class reads them.
     */
    public static final String PHOTO_PATH = "photo_path";//照片路径
    public static final String VIDEO_COVER_PATH = "video_cover_path";//视频封面路径
    public static final String VIDEO_DURATION = "video_duration";//视频时长
    public static final String VIDEO_RECORD_PATH = "video_record_path";//视频录制路径
    public static final String VIDEO_IS_SHOW_BUTTON = "video_is_show_button";//视频录制是否显示按钮

    public static final String CHOSE_ALBUM = "chose_album";
    public static final String CHOSE_ALBUM_RESULT = "chose_album_result";

    /**
     * Distinct request codes 1001 to 1004, so a result handler can tell camera, album pick, album
     * success and camera crop apart by value alone.
     */
    public static final int CODE_CAMERA = 1001;//相机
    public static final int CODE_CHOSE_ALBUM = 1002;//相册
    public static final int CODE_CHOSE_ALBUM_SUCCESS = 1003;//相册选择成功
    public static final int CODE_CAMERA_CROP = 1004;//相机裁剪

    /**
     * Levels 2 to 6 match the priority values of android.util.Log, VERBOSE through ERROR. 0 sits
     * below all of them to mean logging off, and it is the Builder's default.
     */
    public static final int LOG_OFF = 0;
    public static final int LOG_VERBOSE = 2;
    public static final int LOG_DEBUG = 3;
    public static final int LOG_INFO = 4;
    public static final int LOG_WARN = 5;
    public static final int LOG_ERROR = 6;

    /**
     * Volatile so that a thread seeing a non-null INSTANCE in the unlocked first check also sees a
     * fully constructed object; without it, double-checked locking can publish a half-built
     * instance.
     */
    private static volatile ImConfig INSTANCE = null;
    //终端
    private TerminalSource mTerminal;
    //imsdk appId
    private int sdkAppId;
    //是否开启imsdk日志
    private boolean openLog;
    //imsdk日志显示级别
    private int logLevel;
    //上下文
    private WeakReference<Context> mReference;
    //设备id
    private String deviceId;
    //日志路径
    private String logPath;
    //是否是debug模式
    private boolean isDebug;
    //回调
    private MessageBoardManagerCallback mCallback;
    //用户id
    private String userId;
    private String userToken;
    private String filePath;
    /**
     * nickName and imId start as empty strings, while userId, userToken, filePath and faceUrl
     * start as null, so only these two are non-null before any setter runs.
     */
    private String nickName = "";
    private String faceUrl;
    private String imId = "";
    //业务方信息详情页
    private Class<?> msgInfoClass;
    //业务方展示留言板
    private Class<?> messageBoardClass;
    //业务方录音
    private Class<?> recorderClass;
    //业务方文字输入
    private Class<?> inputTextClass;
    //业务方手绘
    private Class<?> sketchClass;
    //是否显示留言板
    private boolean isShow;
    //是否显示会话区域
    private boolean isShowConversation;
    //家庭组列表
    private List<FamilyGroup> familyGroups;
    //设置环境
    private int currentEnv;
    //是否显示旧圈子
    private boolean isShowOldGroup;
    //当前家庭圈id
    private String currentFamilyId;

    /**
     * Private, so getInstance is the only way to obtain an ImConfig.
     */
    private ImConfig() {
    }

    public static ImConfig getInstance() {
        // The first null check skips locking once the instance exists. The second check, inside
        // the lock, stops two threads that both saw null from each creating an instance.
        if (INSTANCE == null) {
            synchronized (ImConfig.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ImConfig();
                }
            }
        }
        return INSTANCE;
    }


    /**
     * Only the fields below are taken from the builder. User details, display flags, family
     * groups and family id keep their current values and change only through their own
     * setters. Calling this again replaces every listed field, including with null.
     */
    public void setBuilder(Builder builder) {
        // If setContext was never called on the builder, mReference becomes null here and
        // getContext returns null.
        mTerminal = builder.mTerminal;
        sdkAppId = builder.sdkAppId;
        openLog = builder.openLog;
        logLevel = builder.logLevel;
        mReference = builder.mReference;
        deviceId = builder.deviceId;
        logPath = builder.logPath;
        isDebug = builder.isDebug;
        mCallback = builder.mCallback;
        messageBoardClass = builder.messageBoardClass;
        recorderClass = builder.recorderClass;
        inputTextClass = builder.inputTextClass;
        sketchClass = builder.sketchClass;
        msgInfoClass = builder.msgInfoClass;
        // currentEnv is copied too, so a value set earlier through setCurrentEnv is overwritten by
        // the builder's value, which is 0 if the builder's setCurrentEnv was never called.
        currentEnv = builder.currentEnv;
    }

    /**
     * Null until setBuilder runs with a builder whose terminal was set.
     */
    public TerminalSource getTerminal() {
        return mTerminal;
    }

    /**
     * Returns null both when no context was given and when the referenced context has been garbage
     * collected; callers must check for null.
     */
    public Context getContext() {
        if (mReference != null) {
            return mReference.get();
        }
        return null;
    }

    public int getSdkAppId() {
        return sdkAppId;
    }

    public boolean isOpenLog() {
        return openLog;
    }

    public int getLogLevel() {
        return logLevel;
    }

    /**
     * Collects startup settings; nothing takes effect until the builder is passed to setBuilder.
     * Unset fields keep their defaults: logging off at LOG_OFF, empty device id and log path,
     * debug false, sdkAppId and currentEnv 0, and null terminal, callback, context and classes.
     */
    public static class Builder {
        //设置imsdk终端
        private TerminalSource mTerminal;
        //上下文
        private WeakReference<Context> mReference;
        //imsdk appId
        private int sdkAppId;
        //是否开启imsdk日志
        private boolean openLog = false;
        //imsdk日志级别
        private int logLevel = LOG_OFF;
        //imsdk设备id
        private String deviceId = "";
        //imsdk日志路径
        private String logPath = "";
        //是否是debug模式
        private boolean isDebug = false;
        //回调
        private MessageBoardManagerCallback mCallback;
        //业务方信息详情页
        private Class<?> msgInfoClass;
        //业务方展示留言板
        private Class<?> messageBoardClass;
        //业务方录音
        private Class<?> recorderClass;
        //业务方文字输入
        private Class<?> inputTextClass;
        //业务方手绘
        private Class<?> sketchClass;
        //App环境
        private int currentEnv;


        /**
         * 设置业务方信息详情页
         *
         * @param msgInfoClass Class
         * @return Builder
         */
        public Builder setMsgInfoClass(Class<?> msgInfoClass) {
            this.msgInfoClass = msgInfoClass;
            return this;
        }

        /**
         * 设置业务方展示留言板
         *
         * @param messageBoardClass Class
         * @return Builder
         */
        public Builder setMessageBoardClass(Class<?> messageBoardClass) {
            this.messageBoardClass = messageBoardClass;
            return this;
        }

        /**
         * 设置业务方录音
         *
         * @param recorderClass Class
         * @return Builder
         */
        public Builder setRecorderClass(Class<?> recorderClass) {
            this.recorderClass = recorderClass;
            return this;
        }

        /**
         * 设置业务方文字输入
         *
         * @param inputTextClass Class
         * @return Builder
         */
        public Builder setInputTextClass(Class<?> inputTextClass) {
            this.inputTextClass = inputTextClass;
            return this;
        }

        /**
         * 设置业务方手绘
         *
         * @param sketchClass Class
         * @return Builder
         */
        public Builder setSketchClass(Class<?> sketchClass) {
            this.sketchClass = sketchClass;
            return this;
        }

        /**
         * 设置上下文
         *
         * @param context Context
         * @return Builder
         */
        public Builder setContext(Context context) {
            // Wraps the context weakly so the shared config does not keep it alive. Passing null
            // still creates a reference, and its get returns null.
            mReference = new WeakReference<Context>(context);
            return this;
        }

        /**
         * 设置imsdk appId
         *
         * @param sdkAppId imsdk appId
         * @return Builder
         */
        public Builder setSdkAppId(int sdkAppId) {
            this.sdkAppId = sdkAppId;
            return this;
        }

        /**
         * 设置imsdk终端
         *
         * @param terminal imsdk终端
         * @return Builder
         */
        public Builder setTerminal(TerminalSource terminal) {
            mTerminal = terminal;
            return this;
        }

        /**
         * 设置是否开启imsdk日志
         *
         * @param openLog 是否开启imsdk日志
         * @return Builder
         */
        public Builder setOpenLog(boolean openLog) {
            this.openLog = openLog;
            return this;
        }

        /**
         * 设置imsdk日志级别
         *
         * @param logLevel imsdk日志级别
         * @return Builder
         */
        public Builder setLogLevel(int logLevel) {
            // There is no range check: any int is stored and copied by setBuilder as is.
            this.logLevel = logLevel;
            return this;
        }

        /**
         * 设置设备id
         *
         * @param deviceId 设备id
         * @return Builder
         */
        public Builder setDeviceId(String deviceId) {
            // Overrides the empty-string default; passing null leaves the device id null.
            this.deviceId = deviceId;
            return this;
        }

        /**
         * 设置imsdk日志路径
         *
         * @param logPath imsdk日志路径
         * @return Builder
         */
        public Builder setLogPath(String logPath) {
            this.logPath = logPath;
            return this;
        }

        /**
         * 设置是否是debug模式
         *
         * @param isDebug 是否是debug模式
         * @return Builder
         */
        public Builder setDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        /**
         * 设置回调
         *
         * @param callback 回调
         * @return Builder
         */
        public Builder setCallback(MessageBoardManagerCallback callback) {
            mCallback = callback;
            return this;
        }

        /**
         * 设置app环境
         *
         * @param currentEnv 环境
         * @return Builder
         */
        public Builder setCurrentEnv(int currentEnv) {
            this.currentEnv = currentEnv;
            return this;
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getLogPath() {
        return logPath;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public MessageBoardManagerCallback getCallback() {
        return mCallback;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isShowConversation() {
        return isShowConversation;
    }

    public void setShowConversation(boolean showConversation) {
        isShowConversation = showConversation;
    }

    public Class<?> getMessageBoardClass() {
        return messageBoardClass;
    }

    public Class<?> getRecorderClass() {
        return recorderClass;
    }

    public Class<?> getInputTextClass() {
        return inputTextClass;
    }

    public Class<?> getSketchClass() {
        return sketchClass;
    }

    public Class<?> getMsgInfoClass() {
        return msgInfoClass;
    }

    /**
     * Returns the stored list object itself, so changes the caller makes to it show up here. It is
     * null until setFamilyGroups is called.
     */
    public List<FamilyGroup> getFamilyGroups() {
        return familyGroups;
    }

    public void setFamilyGroups(List<FamilyGroup> familyGroups) {
        this.familyGroups = familyGroups;
    }

    public int getCurrentEnv() {
        return currentEnv;
    }

    /**
     * A later setBuilder call replaces this value with the builder's currentEnv.
     */
    public void setCurrentEnv(int currentEnv) {
        this.currentEnv = currentEnv;
    }

    public boolean isShowOldGroup() {
        return isShowOldGroup;
    }

    public void setShowOldGroup(boolean showOldGroup) {
        isShowOldGroup = showOldGroup;
    }

    public String getCurrentFamilyId() {
        return currentFamilyId;
    }

    public void setCurrentFamilyId(String currentFamilyId) {
        this.currentFamilyId = currentFamilyId;
    }
}
