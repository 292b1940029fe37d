/*
 * Plain bean of twenty-four device fields, each with a getter and a setter and no other logic. Its
 * extraInfo uses the nested ExtraInfoBean rather than the package's ExtraInfo class. Unlike
 * ExtraInfo it does not implement Serializable, so Java serialization of an instance fails with
 * NotSerializableException.
 */
package com.mimemex.devicelib.bean.newdevice;

public class MiConnectingInfo {


    private String did;
    private String model;
    /**
     * channel and protocol each have a separate int code; nothing keeps a name and its code in
     * step, so setting one leaves the other unchanged.
     */
    private String channel;
    private int channelCode;
    private String protocol;
    private int protocolCode;
    /**
     * productId is an int while pid is a String; they are independent fields and nothing here
     * relates them.
     */
    private int productId;
    private String productName;
    private String productTypeComment;
    private int productTypeId;
    private String productTypeName;
    /**
     * Typed as the nested ExtraInfoBean, which has three of ExtraInfo's four fields and no
     * firmware version, so an ExtraInfo cannot be assigned here.
     */
    private ExtraInfoBean extraInfo;
    private String mac;
    private String localip;
    /**
     * Coordinates are kept as strings; nothing parses or range-checks them, so any text, null
     * included, is stored as given.
     */
    private String longitude;
    private String latitude;
    private String parentModel;
    /**
     * Primitive flags read false or 0 until set, so an unset onLineFlag or sharedFlag looks the
     * same as an explicit false.
     */
    private boolean onLineFlag;
    private String token;
    /**
     * adminFlag and resetFlag are ints, not booleans, so values other than 0 and 1 are kept
     * unchanged.
     */
    private int adminFlag;
    private int resetFlag;
    private String pid;
    private String name;
    private boolean sharedFlag;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(int channelCode) {
        this.channelCode = channelCode;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public int getProtocolCode() {
        return protocolCode;
    }

    public void setProtocolCode(int protocolCode) {
        this.protocolCode = protocolCode;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductTypeComment() {
        return productTypeComment;
    }

    public void setProductTypeComment(String productTypeComment) {
        this.productTypeComment = productTypeComment;
    }

    public int getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(int productTypeId) {
        this.productTypeId = productTypeId;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public ExtraInfoBean getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(ExtraInfoBean extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getLocalip() {
        return localip;
    }

    public void setLocalip(String localip) {
        this.localip = localip;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getParentModel() {
        return parentModel;
    }

    public void setParentModel(String parentModel) {
        this.parentModel = parentModel;
    }

    public boolean isOnLineFlag() {
        return onLineFlag;
    }

    public void setOnLineFlag(boolean onLineFlag) {
        this.onLineFlag = onLineFlag;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getAdminFlag() {
        return adminFlag;
    }

    public void setAdminFlag(int adminFlag) {
        this.adminFlag = adminFlag;
    }

    /**
     * The latitude accessors sit apart from longitude's, but member order in Java has no effect on
     * behaviour.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public int getResetFlag() {
        return resetFlag;
    }

    public void setResetFlag(int resetFlag) {
        this.resetFlag = resetFlag;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSharedFlag() {
        return sharedFlag;
    }

    public void setSharedFlag(boolean sharedFlag) {
        this.sharedFlag = sharedFlag;
    }

    /**
     * Static nested, so it can be created without a MiConnectingInfo instance; it is not
     * Serializable and its int flags default to 0.
     */
    public static class ExtraInfoBean {

        private int isSetPincode;
        private int needVerifyCode;
        private int isPasswordEncrypt;

        public int getIsPasswordEncrypt() {
            return isPasswordEncrypt;
        }

        public void setIsPasswordEncrypt(int isPasswordEncrypt) {
            this.isPasswordEncrypt = isPasswordEncrypt;
        }

        public int getIsSetPincode() {
            return isSetPincode;
        }

        public void setIsSetPincode(int isSetPincode) {
            this.isSetPincode = isSetPincode;
        }

        public int getNeedVerifyCode() {
            return needVerifyCode;
        }

        public void setNeedVerifyCode(int needVerifyCode) {
            this.needVerifyCode = needVerifyCode;
        }
    }
}
