/*
 * Holds a fixed set of initialisation settings: a context, OAuth app id and key, environment,
 * device type, card flags, a device did, whether to initialise the IoT SDK, a data-init listener
 * and whether to request the test model list. Callers fill the nested builder, which starts from
 * defaults, and build copies its values into a new param object. After that, type is the only
 * value that can still change.
 */
package com.mimemex.devicelib.manager;

import android.content.Context;

import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.manager.inter.IDataInitListener;
import com.mimemex.iot.bean.ENV;

//DeviceCentre初始化参数创建工具类
public class DeviceCentreInitParam {
    /**
     * Taken as given from the builder constructor; nothing here checks it for null.
     */
    private Context context;
    /**
     * Only field with a public setter, so it can differ from the value set on the builder.
     */
    private String type;//用户房间排列顺序
    /**
     * Stays 0 unless setAuthAppId is called on the builder.
     */
    private long authAppId;//米家Oauth授权所使用AppId
    /**
     * Null unless setOauthAppKey is called.
     */
    private String oauthAppKey;//米家Oauth授权所使用AppKey
    private ENV env;//环境
    private DeviceType deviceType;
    private boolean isUsedCard; //是否使用卡片
    private boolean isCardDebug;
    /**
     * Empty string by default, but null if setDeviceDid(null) was called.
     */
    private String did;
    private boolean isInitMiIotSDK;
    /**
     * Null unless setIDataInitListener is called; getDataInitListener returns it as is.
     */
    private IDataInitListener dataInitListener;
    private boolean isRequestTestModelList;//是否请求测试型号列表

    /**
     * Leaves every field at its Java default; because it is private, outside callers must go
     * through the builder constructor.
     */
    private DeviceCentreInitParam() {
        super();
    }

    /**
     * Copies each builder value at call time, so later builder changes do not reach this object,
     * though referenced objects such as the context and listener are shared.
     */
    public DeviceCentreInitParam(DeviceCentreInitBuilder builder) {
        this.context = builder.context;
        this.type = builder.type;
        this.authAppId = builder.authAppId;
        this.oauthAppKey = builder.oauthAppKey;
        this.env = builder.env;
        this.deviceType = builder.deviceType;
        this.isUsedCard = builder.isUsedCard;
        this.isCardDebug = builder.isCardDebug;
        this.did = builder.did;
        this.isInitMiIotSDK = builder.isInitMiIotSDK;
        this.dataInitListener = builder.dataInitListener;
        this.isRequestTestModelList = builder.isRequestTestModelList;
    }

    public Context getContext() {
        return this.context;
    }

    public long getAuthAppId() {
        return this.authAppId;
    }

    public String getOauthAppKey() {
        return this.oauthAppKey;
    }

    public ENV getEnv() {
        return this.env;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public boolean isUsedCard() {
        return this.isUsedCard;
    }

    public boolean isCardDebug() {
        return this.isCardDebug;
    }

    public String getDid() {
        return this.did;
    }

    public boolean isInitMiIotSDK() {
        return isInitMiIotSDK;
    }

    public String getType() {
        return type;
    }

    /**
     * Only mutator on a built param; every other value is fixed once built.
     */
    public void setType(String type) {
        this.type = type;
    }

    public IDataInitListener getDataInitListener() {
        return dataInitListener;
    }

    public boolean isRequestTestModelList() {
        return isRequestTestModelList;
    }

    /**
     * Each setter returns this so calls can be chained before build.
     */
    public static class DeviceCentreInitBuilder {
        /**
         * Defaults when no setter is called: type android, release environment, phone device type,
         * cards and card debug off, empty did, SDK initialisation on, test model list on,
         * authAppId 0, and null key and listener.
         */
        private String type="android";//用户房间排列顺序
        private Context context;
        private long authAppId;//米家授权所使用AppId
        private String oauthAppKey;//米家授权所使用AppKey
        private ENV env = ENV.ENV_RELEASE;//环境
        private DeviceType deviceType = DeviceType.PHONE;//智能控制类型
        private boolean isUsedCard = false; //是否使用卡片
        private boolean isCardDebug = false;
        private String did = "";
        private boolean isInitMiIotSDK = true;
        private IDataInitListener dataInitListener;
        private boolean isRequestTestModelList = true;

        /**
         * The context is the only required argument.
         */
        public DeviceCentreInitBuilder(Context context) {
            this.context = context;
        }

        /**
         * 设置用户房间排列顺序，默认 android
         * @param type
         * @return
         */
        public DeviceCentreInitBuilder setType(String type){
            this.type=type;
            return this;
        }

        /**
         * 米家Oauth授权所使用AppId
         * @param authAppId
         * @return
         */
        public DeviceCentreInitBuilder setAuthAppId(long authAppId) {
            this.authAppId = authAppId;
            return this;
        }

        /**
         * 米家Oauth授权所使用AppKey
         * @param oauthAppKey
         * @return
         */
        public DeviceCentreInitBuilder setOauthAppKey(String oauthAppKey) {
            this.oauthAppKey = oauthAppKey;
            return this;
        }

        /**
         * 设置环境变量
         * @param e
         * @return
         */
        public DeviceCentreInitBuilder setEev(ENV e) {
            // setEev fills the value that getEnv later returns; without it the release environment
            // applies.
            this.env = e;
            return this;
        }

        /**
         * 智能控制类型
         * @param deviceType
         * @return
         */
        public DeviceCentreInitBuilder setDeviceType(DeviceType deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        /**
         * 是否请求测试型号列表
         * @param isRequestTestModelList
         * @return
         */
        public DeviceCentreInitBuilder setRequestTestModelList(boolean isRequestTestModelList) {
            this.isRequestTestModelList = isRequestTestModelList;
            return this;
        }

        /**
         * 是否开启卡片功能
         * @param isUsedCard
         * @return
         */
        public DeviceCentreInitBuilder setIsUsedCard(boolean isUsedCard) {
            this.isUsedCard = isUsedCard;
            return this;
        }

        /**
         * 是否为卡片调试模式
         * @param isCardDebug
         * @return
         */
        public DeviceCentreInitBuilder setIsCardDebug(boolean isCardDebug) {
            this.isCardDebug = isCardDebug;
            return this;
        }

        /**
         * 设置设备did
         * @param did
         * @return
         */
        public DeviceCentreInitBuilder setDeviceDid(String did) {
            this.did = did;
            return this;
        }

        /**
         * 是否需要初始化MiSDK
         * @param isInitMiIotSDK
         * @return
         */
        public DeviceCentreInitBuilder setNeedInitMiSDK(boolean isInitMiIotSDK) {
            this.isInitMiIotSDK = isInitMiIotSDK;
            return this;
        }

        /**
         * 数据初始化回调监听器
         * @param dataInitListener
         * @return
         */
        public DeviceCentreInitBuilder setIDataInitListener(IDataInitListener dataInitListener) {
            this.dataInitListener = dataInitListener;
            return this;
        }

        /**
         * 创建初始化参数工具类
         * @return
         */
        public DeviceCentreInitParam build() {
            // Each call makes a new snapshot, so one builder can produce several params with
            // different values if setters run between builds.
            return new DeviceCentreInitParam(this);
        }

    }
}
