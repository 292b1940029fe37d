/*
 * Works out, for each device family, how the local camera preview is rotated, and which rotation
 * command and render mode are sent to the remote peer in a video call. It also applies rotations
 * received from the peer. Device identity comes from Android system properties, read through
 * SystemPropertiesUtils or through reflection on android.os.SystemProperties, and every decision
 * first branches on VVideoCallManager.getAppType(). setLocalVideoPreView sets the preview and
 * returns the angle in degrees, while the two send methods emit commands 8 to 11 through
 * TRTCVideoCallImpl.sendModel, one for the calling side and one for the called side.
 * localScreenRotaion and remoteScreenRotaion turn degree values into TRTC rotation constants, and
 * getDeviceTVType classifies TV hardware for the TV branches.
 */
package com.mimemex.mimemex_videocall_lib.util;

import android.content.Context;
import android.hardware.Camera;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.trtc.TRTCCloudDef;
import com.mimemex.mimemex_videocall_lib.config.AppType;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.model.ITRTCVideoCall;
import com.mimemex.mimemex_videocall_lib.model.TRTCVideoCallImpl;
import com.mimemex.vlog.Vlog;

import java.lang.reflect.Method;

/**
 * 所有type判断类型都是public static final型，哪个设备需要 什么样的处理放到这个类里边
 * <p>
 * 对方的视频流是否需要旋转逻辑参照，这个逻辑是发起方屏幕旋转角度，发给对方，对方设置他的视频展示位置
 * 参照发起方的位置旋转
 */
public class ScreenRotaionUtils {

    /**
     * These are the values getDeviceTVType returns. The TV branches below compare its result
     * against string literals, not against these constants, so changing a value here would make
     * those comparisons stop matching.
     */
    public static final String TYPE_UNKOWN = "unkown";
    public static final String TYPE_SKY = "sky";
    public static final String TYPE_BYTEDANCE = "bytedance";
    public static final String TYPE_CHANGHONG = "changhong";
    public static final String TYPE_KANGGUAN = "kangguan";

    private static final String TAG = ScreenRotaionUtils.class.getName();


    /**
     * 设置本地预览页面
     *
     * @param context
     * @param trtcVideoCall
     * @return
     */
    public static int setLocalVideoPreView(Context context, ITRTCVideoCall trtcVideoCall) {
        // Stays 0 when the app type is none of FRIDGE, TV or HOOK (PHONE, for example). In that
        // case no rotation is applied and 0 is returned.
        int screenRotaionAngle = 0;

        // The FRIDGE property blocks below run one after another with no else between them, so a
        // later matching block overwrites both the preview rotation and the angle set by an
        // earlier one. For example, a cndlcd 3288A board (270) whose ro.board.custom.platform
        // contains pb6820.mt8167 ends at 90.
        if (VVideoCallManager.getAppType() == AppType.FRIDGE) { // 大屏为AppType
            String bandLabel = SystemPropertiesUtils.get(context, "ro.hw.info");
            String productModel = SystemPropertiesUtils.get(context, "ro.product.model");
            String camType = SystemPropertiesUtils.get(context, "sys.cam.type");
            LogUtils.i(TAG, "bandLabel: " + bandLabel + "  productModel: " + productModel + "  camType: " + camType);

            //cndlcd 适配
            if ("cndlcd".equals(bandLabel)) {
                // The index passed to setLocalViewRotation and the degree value kept for the
                // return are always paired: 3 with 270, 1 with 90, 0 with 0.
                if (productModel.contains("3288a") || productModel.contains("3288A")) { //老款式3288
                    trtcVideoCall.setLocalViewRotation(3);
                    screenRotaionAngle = 270;
                } else if (productModel.contains("3326m") || productModel.contains("3326M")) { //新款式3326M
                    trtcVideoCall.setLocalViewRotation(1); //顺时针旋转90度
                    screenRotaionAngle = 90;
                } else if (camType.equals("cam1") || camType.equals("cam2")) {//USB摄像头
                    trtcVideoCall.setLocalViewRotation(0);
                } else if (camType.equals("cam0") || camType.equalsIgnoreCase("default") || TextUtils.isEmpty(camType)) { //0是MIPI默认
                    trtcVideoCall.setLocalViewRotation(1); //顺时针旋转90度
                    screenRotaionAngle = 90;
                }
            }

            //mimemex 适配
            if ("mimemex".equals(bandLabel)) {
                String rotationStr = SystemPropertiesUtils.get(context, "mimemex.video.orientation");
                LogUtils.i(TAG, "bandLabel: " + bandLabel + "  orientation: " + rotationStr);
                if (!TextUtils.isEmpty(rotationStr)) {
                    // mimemex.video.orientation must hold a decimal integer. Anything else makes
                    // parseInt throw NumberFormatException out of this method.
                    int rotation = Integer.parseInt(rotationStr);
                    // Assigned before the checks, so a value other than 0, 90, 180 or 270 (45,
                    // say) is still returned as the angle even though no preview rotation is set
                    // for it.
                    screenRotaionAngle = rotation;
                    if (rotation == 0) {
                        trtcVideoCall.setLocalViewRotation(0); //不旋转
                        screenRotaionAngle = 0;
                    } else if (rotation == 90) {
                        trtcVideoCall.setLocalViewRotation(1); //顺时针旋转90度
                        screenRotaionAngle = 90;
                    } else if (rotation == 180) {
                        trtcVideoCall.setLocalViewRotation(2); //顺时针旋转180度
                        screenRotaionAngle = 180;
                    } else if (rotation == 270) {
                        trtcVideoCall.setLocalViewRotation(3); //顺时针旋转270度
                        screenRotaionAngle = 270;
                    }
                }
            }

            //ro.board.custom.platform 适配
            String custom_platfrom = SystemPropertiesUtils.get(context, "ro.board.custom.platform");
            // Checked for every FRIDGE device whatever its ro.hw.info, so a match here replaces
            // the result of the cndlcd or mimemex block. Within this chain the first matching
            // substring wins.
            LogUtils.i(TAG, "customPlatform: " + custom_platfrom);
            //适配 pb6810.mt8163 pb6812.mt8163
            if (custom_platfrom.contains("pb6810.mt8163")
                    || custom_platfrom.contains("pb6812.mt8163")) {
                trtcVideoCall.setLocalViewRotation(3);
                screenRotaionAngle = 270;
            } else if (custom_platfrom.contains("pb6821.mt8167")) {
                trtcVideoCall.setLocalViewRotation(0);  //1为90，2为180，3为270
                screenRotaionAngle = 0;
            } else if (custom_platfrom.contains("pb6820.mt8167")) {
                trtcVideoCall.setLocalViewRotation(1);  //0为0，2为180，3为270
                screenRotaionAngle = 90;
            } else if (custom_platfrom.contains("pb6823.mt8167")) {
                trtcVideoCall.setLocalViewRotation(0);  //1为90，2为180，3为270
                screenRotaionAngle = 0;
            }

            String display = SystemPropertiesUtils.get(context, "ro.build.display.id");
            String hardWare = SystemPropertiesUtils.get(context, "ro.hardware");
            LogUtils.i(TAG, "displayId: " + display + "  hardWare: " + hardWare);
            // All three substrings must be present. The amlogic variant leaves whatever earlier
            // blocks set in place.
            if (display.contains("21Face") && display.contains("322205") && hardWare.contains("mt8362a")) {
                trtcVideoCall.setLocalViewRotation(1);  //1为90，2为180，3为270
                screenRotaionAngle = 90;
            } else if (display.contains("21Face") && display.contains("322205") && hardWare.contains("amlogic")) {
                // 本地不需要旋转
            }

            // FIT is applied to the local view only on FRIDGE devices. The TV and HOOK branches
            // leave the local fill mode unchanged.
            trtcVideoCall.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);

        } else if (VVideoCallManager.getAppType() == AppType.TV) { // tv
            // getDeviceTVType runs again for each comparison, re-reading system properties and
            // logging each time. TYPE_SKY and TYPE_CHANGHONG get 90 degrees; every other type,
            // unknown included, gets 270.
            if ("sky".equals(getDeviceTVType(context))) {
                trtcVideoCall.setLocalViewRotation(1);  //0为0，2为180，3为270
                screenRotaionAngle = 90;
            } else if ("changhong".equals(getDeviceTVType(context))) {
                trtcVideoCall.setLocalViewRotation(1);  //0为0，2为180，3为270
                screenRotaionAngle = 90;
            } else if ("kangguan".equals(getDeviceTVType(context))) {
                trtcVideoCall.setLocalViewRotation(3);  //0为0，2为180，3为270
                screenRotaionAngle = 270;
            } else if ("bytedance".equals(getDeviceTVType(context))) {
                trtcVideoCall.setLocalViewRotation(3);  //0为0，2为180，3为270
                screenRotaionAngle = 270;
            } else {
                trtcVideoCall.setLocalViewRotation(3);  //0为0，2为180，3为270
                screenRotaionAngle = 270;
            }

        } else if (VVideoCallManager.getAppType() == AppType.HOOK) { // 挂壁机
            // HOOK devices need no property lookups: index 3 and a returned 270 are applied
            // unconditionally.
            trtcVideoCall.setLocalViewRotation(3);  //0为0，2为180，3为270
            screenRotaionAngle = 270;
        }

        LogUtils.i(TAG, "initLocalRotation:  " + screenRotaionAngle);
        return screenRotaionAngle;
    }


    /**
     * 需要发起视频通话的一方，得到结果发送send给对方
     *
     * @param context
     * @param remoteUserId
     * @param trtcVideoCall
     */
    public static void sendSponsorScreenRotationAngle(Context context, String remoteUserId, ITRTCVideoCall trtcVideoCall) {

        // With no target user nothing is sent and no device checks run.
        if (TextUtils.isEmpty(remoteUserId)) {
            return;
        }

        // 发送的指令 8/9/10/11 对应 0/90/180/270 度
        if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
            // On FRIDGE devices each block can send its own message, in this order: cndlcd or
            // mimemex, then custom platform, then display id. A device matching more than one
            // block sends several commands in a row.
            String bandLabel = SystemPropertiesUtils.get(context, "ro.hw.info");
            String productModel = SystemPropertiesUtils.get(context, "ro.product.model");
            String camType = SystemPropertiesUtils.get(context, "sys.cam.type");
            LogUtils.i(TAG, "bandLabel: " + bandLabel + "  productModel: " + productModel + "  camType: " + camType);

            if ("cndlcd".equals(bandLabel)) {
                if (productModel.contains("3288a") || productModel.contains("3288A")) {
                    // The model from getLastCallModel gets its video_render_mode overwritten
                    // before it is passed to sendModel, so the command goes out with that render
                    // mode. The cast requires trtcVideoCall to be a TRTCVideoCallImpl; any other
                    // ITRTCVideoCall implementation throws ClassCastException.
                    TRTCVideoCallImpl.CallModel callModel = trtcVideoCall.getLastCallModel();
                    // The 3288A board is the one cndlcd case that sends FIT; the other cndlcd
                    // cases send FILL.
                    callModel.video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT;
                    ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 11, callModel);
                } else if (productModel.contains("3326m") || productModel.contains("3326M")) { //新款式3326M
                    TRTCVideoCallImpl.CallModel callModel = trtcVideoCall.getLastCallModel();
                    callModel.video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
                    ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 9, callModel);
                } else if (camType.equals("cam1") || camType.equals("cam2")) {
                    TRTCVideoCallImpl.CallModel callModel = trtcVideoCall.getLastCallModel();
                    callModel.video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
                    ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 8, callModel);
                }
                // This is a separate if, not part of the chain above. A 3288A or 3326M board whose
                // sys.cam.type is cam0, default or empty sends a second command, 9, after its
                // first one.
                if (camType.equals("cam0") || camType.equalsIgnoreCase("default") || TextUtils.isEmpty(camType)) {
                    TRTCVideoCallImpl.CallModel callModel = trtcVideoCall.getLastCallModel();
                    callModel.video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
                    ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 9, callModel);
                }
            }

            //mimemex 适配
            if ("mimemex".equals(bandLabel)) {
                String rotationStr = SystemPropertiesUtils.get(context, "mimemex.video.orientation");
                LogUtils.i(TAG, "bandLabel: " + bandLabel + "  orientation: " + rotationStr);
                if (!TextUtils.isEmpty(rotationStr)) {
                    // A non-numeric orientation throws NumberFormatException out of this method
                    // before this block sends anything. A number other than the four angles sends
                    // nothing from this block.
                    int rotation = Integer.parseInt(rotationStr);
                    if (rotation == 0) {
                        TRTCVideoCallImpl.CallModel callModel = trtcVideoCall.getLastCallModel();
                        callModel.video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
                        ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 8, callModel);
                    } else if (rotation == 90) {
                        TRTCVideoCallImpl.CallModel callModel = trtcVideoCall.getLastCallModel();
                        callModel.video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
                        ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 9, callModel);
                    } else if (rotation == 180) {
                        TRTCVideoCallImpl.CallModel callModel = trtcVideoCall.getLastCallModel();
                        callModel.video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
                        ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 10, callModel);
                    } else if (rotation == 270) {
                        TRTCVideoCallImpl.CallModel callModel = trtcVideoCall.getLastCallModel();
                        callModel.video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
                        ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 11, callModel);
                    }
                }
            }

            //ro.board.custom.platform 适配
            String custom_platfrom = SystemPropertiesUtils.get(context, "ro.board.custom.platform");
            // Uses the same board strings and order as setLocalVideoPreView, with commands that
            // match the angles set there: 270 sends 11, 0 sends 8, 90 sends 9.
            LogUtils.i(TAG, "customPlatform: " + custom_platfrom);
            //适配 pb6810.mt8163 pb6812.mt8163
            if (custom_platfrom.contains("pb6810.mt8163")
                    || custom_platfrom.contains("pb6812.mt8163")) {
                TRTCVideoCallImpl.CallModel callModel = trtcVideoCall.getLastCallModel();
                callModel.video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
                ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 11, callModel);
            } else if (custom_platfrom.contains("pb6821.mt8167")) {
                TRTCVideoCallImpl.CallModel callModel = trtcVideoCall.getLastCallModel();
                callModel.video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
                ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 8, callModel);
            } else if (custom_platfrom.contains("pb6820.mt8167")) {
                TRTCVideoCallImpl.CallModel callModel = trtcVideoCall.getLastCallModel();
                callModel.video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
                ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 9, callModel);
            } else if (custom_platfrom.contains("pb6823.mt8167")) {
                TRTCVideoCallImpl.CallModel callModel = trtcVideoCall.getLastCallModel();
                callModel.video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
                ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 8, callModel);
            }

            String display = SystemPropertiesUtils.get(context, "ro.build.display.id");
            String hardWare = SystemPropertiesUtils.get(context, "ro.hardware");
            LogUtils.i(TAG, "displayId: " + display + "  hardWare: " + hardWare);
            // The mt8362a build sends 9, matching its 90-degree local rotation. The amlogic build
            // sends nothing from this block.
            if (display.contains("21Face") && display.contains("322205") && hardWare.contains("mt8362a")) {
                TRTCVideoCallImpl.CallModel callModel = trtcVideoCall.getLastCallModel();
                callModel.video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
                ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 9, callModel);
            } else if (display.contains("21Face") && display.contains("322205") && hardWare.contains("amlogic")) {
                // 不发送旋转角度
            }

        } else if (VVideoCallManager.getAppType() == AppType.TV) { // tv

            // Every TV case sends FIT. TYPE_SKY, TYPE_CHANGHONG and TYPE_BYTEDANCE send 9;
            // TYPE_KANGGUAN and unknown devices send 11. getDeviceTVType is re-run for each
            // comparison.
            if ("sky".equals(getDeviceTVType(context))) {
                TRTCVideoCallImpl.CallModel callModel = trtcVideoCall.getLastCallModel();
                callModel.video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT;
                ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 9, callModel);
            } else if ("changhong".equals(getDeviceTVType(context))) {
                TRTCVideoCallImpl.CallModel callModel = trtcVideoCall.getLastCallModel();
                callModel.video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT;
                ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 9, callModel);
            } else if ("kangguan".equals(getDeviceTVType(context))) {
                TRTCVideoCallImpl.CallModel callModel = trtcVideoCall.getLastCallModel();
                callModel.video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT;
                ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 11, callModel);
            } else if ("bytedance".equals(getDeviceTVType(context))) {
                TRTCVideoCallImpl.CallModel callModel = trtcVideoCall.getLastCallModel();
                callModel.video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT;
                ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 9, callModel);
            } else {
                TRTCVideoCallImpl.CallModel callModel = trtcVideoCall.getLastCallModel();
                callModel.video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT;
                ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 11, callModel);
            }


        } else if (VVideoCallManager.getAppType() == AppType.HOOK) { // 挂壁
            // HOOK sends 11 with FIT. App types without a branch here, PHONE included, send
            // nothing from this method.
            TRTCVideoCallImpl.CallModel callModel = trtcVideoCall.getLastCallModel();
            callModel.video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT;
            ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 11, callModel);
        }


    }

    /**
     * 对方是发起方的时候发送给对方
     *
     * @param context
     * @param remoteUserId
     * @param trtcVideoCall
     */
    public static void sendInviteScreenRotationAngle(Context context, String remoteUserId, ITRTCVideoCall trtcVideoCall) {
        // Follows sendSponsorScreenRotationAngle for the other side of the call, with the same
        // per-device commands and render modes. It differs only in having a PHONE branch and in
        // its later branches calling the two-argument sendModel.
        if (TextUtils.isEmpty(remoteUserId)) {
            return;
        }

        // 发送的指令 8/9/10/11 对应 0/90/180/270 度
        if (VVideoCallManager.getAppType() == AppType.FRIDGE) { // 大屏为AppType
            // These are the same independent blocks as on the sponsor side, so one device can send
            // several commands in a row.
            String bandLabel = SystemPropertiesUtils.get(context, "ro.hw.info");
            String productModel = SystemPropertiesUtils.get(context, "ro.product.model");
            String camType = SystemPropertiesUtils.get(context, "sys.cam.type");
            LogUtils.i(TAG, "bandLabel: " + bandLabel + "  productModel: " + productModel + "  camType: " + camType);

            //cndlcd 适配
            if ("cndlcd".equals(bandLabel)) {
                if (productModel.contains("3288a") || productModel.contains("3288A")) { //老款式3288
                    TRTCVideoCallImpl.CallModel callModel = trtcVideoCall.getLastCallModel();
                    callModel.video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT;
                    ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 11, callModel);
                } else if (productModel.contains("3326m") || productModel.contains("3326M")) { //新款式3326M
                    TRTCVideoCallImpl.CallModel callModel = trtcVideoCall.getLastCallModel();
                    callModel.video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
                    ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 9, callModel);
                } else if (camType.equals("cam1") || camType.equals("cam2")) { //USB摄像头
                    TRTCVideoCallImpl.CallModel callModel = trtcVideoCall.getLastCallModel();
                    callModel.video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
                    ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 8, callModel);
                }
                // Evaluated independently of the chain above, so a 3288A or 3326M board with a
                // default camera also sends 9 after its first command.
                if (camType.equals("cam0") || camType.equalsIgnoreCase("default") || TextUtils.isEmpty(camType)) { //0是MIPI默认
                    TRTCVideoCallImpl.CallModel callModel = trtcVideoCall.getLastCallModel();
                    callModel.video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
                    ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 9, callModel);
                }
            }

            //mimemex 适配
            if ("mimemex".equals(bandLabel)) {
                String rotationStr = SystemPropertiesUtils.get(context, "mimemex.video.orientation");
                LogUtils.i(TAG, "bandLabel: " + bandLabel + "  orientation: " + rotationStr);
                if (!TextUtils.isEmpty(rotationStr)) {
                    // Non-numeric text throws NumberFormatException out of the method. Values
                    // outside the four angles send nothing.
                    int rotation = Integer.parseInt(rotationStr);
                    if (rotation == 0) {
                        TRTCVideoCallImpl.CallModel callModel = trtcVideoCall.getLastCallModel();
                        callModel.video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
                        ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 8, callModel);
                    } else if (rotation == 90) {
                        TRTCVideoCallImpl.CallModel callModel = trtcVideoCall.getLastCallModel();
                        callModel.video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
                        ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 9, callModel);
                    } else if (rotation == 180) {
                        TRTCVideoCallImpl.CallModel callModel = trtcVideoCall.getLastCallModel();
                        callModel.video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
                        ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 10, callModel);
                    } else if (rotation == 270) {
                        TRTCVideoCallImpl.CallModel callModel = trtcVideoCall.getLastCallModel();
                        callModel.video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
                        ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 11, callModel);
                    }
                }
            }


            //ro.board.custom.platform 适配
            String custom_platfrom = SystemPropertiesUtils.get(context, "ro.board.custom.platform");
            LogUtils.i(TAG, "customPlatform: " + custom_platfrom);
            //适配 pb6810.mt8163 pb6812.mt8163
            if (custom_platfrom.contains("pb6810.mt8163")
                    || custom_platfrom.contains("pb6812.mt8163")) {
                TRTCVideoCallImpl.CallModel callModel = trtcVideoCall.getLastCallModel();
                callModel.video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
                ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 11, callModel);
            } else if (custom_platfrom.contains("pb6821.mt8167")) {
                TRTCVideoCallImpl.CallModel callModel = trtcVideoCall.getLastCallModel();
                callModel.video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
                ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 8, callModel);
            } else if (custom_platfrom.contains("pb6820.mt8167")) {
                TRTCVideoCallImpl.CallModel callModel = trtcVideoCall.getLastCallModel();
                callModel.video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
                ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 9, callModel);
            } else if (custom_platfrom.contains("pb6823.mt8167")) {
                TRTCVideoCallImpl.CallModel callModel = trtcVideoCall.getLastCallModel();
                callModel.video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
                ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 8, callModel);
            }

            String display = SystemPropertiesUtils.get(context, "ro.build.display.id");
            String hardWare = SystemPropertiesUtils.get(context, "ro.hardware");
            LogUtils.i(TAG, "displayId: " + display + "  hardWare: " + hardWare);
            if (display.contains("21Face") && display.contains("322205") && hardWare.contains("mt8362a")) {
                // Here the render mode is written straight into the model returned by
                // getLastCallModel, and the two-argument sendModel is called without a model
                // argument; the command number is the only per-device value passed.
                trtcVideoCall.getLastCallModel().video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
                ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 9);
            } else if (display.contains("21Face") && display.contains("322205") && hardWare.contains("amlogic")) {
                // 不发送旋转角度
            }

        } else if (VVideoCallManager.getAppType() == AppType.TV) { // tv
            // Same TV mapping as the sponsor side: FIT for all, 9 for TYPE_SKY, TYPE_CHANGHONG and
            // TYPE_BYTEDANCE, 11 otherwise.
            if ("sky".equals(getDeviceTVType(context))) {
                trtcVideoCall.getLastCallModel().video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT;
                ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 9);
            } else if ("changhong".equals(getDeviceTVType(context))) {
                trtcVideoCall.getLastCallModel().video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT;
                ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 9);
            } else if ("kangguan".equals(getDeviceTVType(context))) {
                trtcVideoCall.getLastCallModel().video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT;
                ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 11);
            } else if ("bytedance".equals(getDeviceTVType(context))) {
                trtcVideoCall.getLastCallModel().video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT;
                ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 9);
            } else {
                trtcVideoCall.getLastCallModel().video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT;
                ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 11);
            }

        } else if (VVideoCallManager.getAppType() == AppType.PHONE) {
            // Of the two send methods, only this one handles PHONE. It always sends 8 with FIT.
            trtcVideoCall.getLastCallModel().video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT;
            ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 8);
        } else if (VVideoCallManager.getAppType() == AppType.HOOK) { // 挂壁
            trtcVideoCall.getLastCallModel().video_render_mode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT;
            ((TRTCVideoCallImpl) trtcVideoCall).sendModel(remoteUserId, 11);
        }

    }


    /**
     * 本地触发旋转，比如9键第一次需要手动触发一下
     *
     * @param angle
     * @param trtcVideoCall
     */
    public static void localScreenRotaion(int angle, ITRTCVideoCall trtcVideoCall) {
        LogUtils.i(TAG, "local angle: " + angle);
        // Uses TRTC rotation constants rather than raw indices. Angles other than 0, 90, 180 or
        // 270 leave the preview untouched.
        if (angle == 0) {
            trtcVideoCall.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_0);
        } else if (angle == 90) {
            trtcVideoCall.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_90);
        } else if (angle == 180) {
            trtcVideoCall.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_180);
        } else if (angle == 270) {
            trtcVideoCall.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_270);
        }
    }

    /**
     * 对方触发旋转
     *
     * @param remoteUserId
     * @param angle
     * @param renderMode
     * @param trtcVideoCall
     */
    public static void remoteScreenRotaion(String remoteUserId, int angle, int renderMode, ITRTCVideoCall trtcVideoCall) {
        LogUtils.i(TAG, "remoteUserId: " + remoteUserId + "  angle: " + angle
                + "  renderMode: " + renderMode);
        // Rotation and fill mode are set together, and only for the four exact angles. Any other
        // angle, such as -90 or 360, changes neither, so its renderMode is dropped as well.
        // renderMode itself is passed through unchecked.
        if(angle == 0){
            trtcVideoCall.setRemoteViewRotation(remoteUserId, TRTCCloudDef.TRTC_VIDEO_ROTATION_0);
            trtcVideoCall.setRemoteViewFillMode(remoteUserId, renderMode);
        }else if (angle == 90) {
            trtcVideoCall.setRemoteViewRotation(remoteUserId, TRTCCloudDef.TRTC_VIDEO_ROTATION_90);
            trtcVideoCall.setRemoteViewFillMode(remoteUserId, renderMode);
        } else if (angle == 180) {
            trtcVideoCall.setRemoteViewRotation(remoteUserId, TRTCCloudDef.TRTC_VIDEO_ROTATION_180);
            trtcVideoCall.setRemoteViewFillMode(remoteUserId, renderMode);
        } else if (angle == 270) {
            trtcVideoCall.setRemoteViewRotation(remoteUserId, TRTCCloudDef.TRTC_VIDEO_ROTATION_270);
            trtcVideoCall.setRemoteViewFillMode(remoteUserId, renderMode);
        }
    }


    /*
    获取camera ID
    @param cameraFacingType
           后置：Camera.CameraInfo.CAMERA_FACING_BACK  前置：Camera.CameraInfo.CAMERA_FACING_FRONT
    @return cameraId，未找到时为 -1
     */

    public static int getCameraIdByType(int cameraFacingType) {
        LogUtils.i("YYYY","cameraFacingType: " + cameraFacingType);
        // Stays -1 when there are no cameras, or none facing the requested way.
        int cameraId = -1;
        // 查找朝向匹配的摄像头
        int numberOfCameras = Camera.getNumberOfCameras();
        LogUtils.i("YYYY","numberOfCameras: " + numberOfCameras);
        // Camera ids are the indices 0 to numberOfCameras-1, and the first one with a matching
        // facing wins. For example, with a back camera at 0 and a front camera at 1,
        // CAMERA_FACING_FRONT yields 1.
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            LogUtils.i("YYYY","info.facing: " + info.facing + "   cameraFacingType: " + cameraFacingType);
            if (info.facing == cameraFacingType) {
                cameraId = i;
                break;
            }
        }
        return cameraId;
    }

    public static String getDeviceTVType(Context context) {
        // The checks run in priority order and the first hit decides: the ktc.customer.mimemex
        // flag beats a non-empty ro.build.skytype, which beats a ro.product.device matched
        // case-insensitively, which beats ro.mimemex.device.category equal to "1". If none hits,
        // the result stays TYPE_UNKOWN.
        String typeStr = TYPE_UNKOWN;

        if (systemPropertiesGetBoolean(context, "ktc.customer.mimemex", false)) {
            typeStr = TYPE_KANGGUAN;
        } else if (!TextUtils.isEmpty(systemPropertiesGet(context, "ro.build.skytype", ""))) {
            typeStr = TYPE_SKY;
        } else if ("ChangHong".equalsIgnoreCase(systemPropertiesGet(context, "ro.product.device", ""))) {
            typeStr = TYPE_CHANGHONG;
        } else if ("1".equals(SystemPropertiesUtils.get(context,"ro.mimemex.device.category"))) {
            typeStr = TYPE_BYTEDANCE;
        }

        Vlog.d(TAG, "getDeviceType: " + typeStr);
        return typeStr;
    }

    /**
     * Reads a boolean system property through reflection on the hidden android.os.SystemProperties
     * class. It returns def when the class or method can't be reached or the call fails.
     */
    public static Boolean systemPropertiesGetBoolean(Context context, String key, boolean def) throws IllegalArgumentException {
        Boolean ret = def;
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            Class[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            typeArgs[1] = boolean.class;
            Method method = SystemProperties.getMethod("getBoolean", typeArgs);
            //参数
            Object[] valueArgs = new Object[2];
            // A null key makes new String(key) throw NullPointerException, which the general catch
            // turns into def.
            valueArgs[0] = new String(key);
            valueArgs[1] = new Boolean(def);
            // getBoolean is static, so invoke ignores the Class object passed as the receiver.
            ret = (Boolean) method.invoke(SystemProperties, valueArgs);
        } catch (IllegalArgumentException iAE) {
            // Only an IllegalArgumentException thrown by invoke itself, such as an argument
            // mismatch, escapes. Exceptions raised inside getBoolean arrive wrapped in
            // InvocationTargetException and fall back to def.
            throw iAE;
        } catch (Exception e) {
            ret = def;
        }
        return ret;
    }

    /**
     * String counterpart of systemPropertiesGetBoolean, with the same reflection path and the same
     * fallback rules.
     */
    public static String systemPropertiesGet(Context context, String key, String def) throws IllegalArgumentException {
        String ret = def;

        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            Class[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            typeArgs[1] = String.class;
            Method method = SystemProperties.getMethod("get", typeArgs);
            //参数
            Object[] valueArgs = new Object[2];
            valueArgs[0] = new String(key);
            // A null def makes new String(def) throw NullPointerException, so the method returns
            // null without reading the property.
            valueArgs[1] = new String(def);
            ret = (String) method.invoke(SystemProperties, valueArgs);

        } catch (IllegalArgumentException iAE) {
            throw iAE;
        } catch (Exception e) {

            ret = def;
        }
        return ret;
    }

}
