/*
 * Feedback submission: user code, feedback text, contact details, device model, MAC, IMEI, screen
 * and system info, app version and source channel.
 */
package model.bean;

public class UserFeedbackMsg {
    public String userCode;

    public String feedback;
    public String contactWay;
    public String email;
    public String model;
    public String mac;

    public String imei;
    public String screenResolution;
    public String systemVersion;

    public String appVersion;
    // 来源渠道
    public String sourceChannel;
}
