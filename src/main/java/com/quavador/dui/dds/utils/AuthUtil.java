/*
 * Builds the identity strings the authentication code sends about the device and app, centred on
 * getDeviceData. It fills a DeviceInfo from Build constants, package data and DeviceUtil, and
 * serialises it to text. Device ids come from the supplied value or getDeviceId, which falls back
 * to InstallationId when the phone-state check fails or no usable serial exists. getKeyHash
 * formats a SHA-256 digest of the signing certificate through byte2HexFormatted. All members are
 * static, with no shared state beyond the TAG constant.
 */
package com.quavador.dui.dds.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import com.quavador.bus3.BusLogger;
import com.quavador.dui.dds.auth.DeviceInfo;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.util.StringUtils2;
import com.quavador.util.InstallationId;
import com.quavador.util.PermissionsChecker;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * 认证工具类
 */
public class AuthUtil {
    public static final String TAG = "AuthUtil";

    /**
     * When deviceId is empty, the id comes from getDeviceId. The SDK name and version are set only
     * when needSdkInfo is true. Backslashes are stripped from the serialised text before it is
     * logged and returned.
     */
    public static String getDeviceData(Context context, String deviceId, String deviceName, boolean needSdkInfo) {
        BusLogger.info(TAG, "getDeviceData " + deviceId);
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.applicationLabel = getApplicationName(context);
        deviceInfo.applicationVersion = DeviceUtil.getVersionName(context);
        deviceInfo.buildDevice = Build.DEVICE;
        deviceInfo.buildManufacture = Build.MANUFACTURER;
        deviceInfo.buildModel = Build.MODEL;
        deviceInfo.buildSdkInt = String.valueOf(Build.VERSION.SDK_INT);
        deviceInfo.displayMatrix = getDisplayMatrix(context);
        deviceInfo.packageName = context.getPackageName();
        deviceInfo.deviceName = deviceName;
        deviceInfo.androidId = DeviceUtil.getAndroidID(context);
        if (TextUtils.isEmpty(deviceId)) {
            deviceInfo.deviceId = getDeviceId(context);
        } else {
            deviceInfo.deviceId = deviceId;
        }
        deviceInfo.platform = "android";
        deviceInfo.buildVariant = getBuildVariant(context);

        if (needSdkInfo) {
            deviceInfo.sdkName = "dds_android";
            deviceInfo.sdkVersion = "2.3.1.1";
        }

        String deviceData = deviceInfo.toString();
        // Removes every backslash character in the serialised text, not just escape sequences.
        deviceData = deviceData.replace("\\", "");
        StringUtils2.logConcat("infoStr = ", deviceData, TAG);
        return deviceData;
    }

    public static String getKeyHash(Context appContext) {
        String keyhash = "";
        try {
            PackageInfo packageInfo = appContext.getPackageManager().
                    getPackageInfo(appContext.getPackageName(), PackageManager.GET_SIGNATURES);
            // The first non-null signature wins. A SHA-256 digest is 32 bytes, so the result is 95
            // characters with colons. It stays "" if the package or algorithm is not found or no
            // signature is non-null.
            // A host without package signatures (e.g. a JVM test host) leaves the hash empty.
            Signature[] signatures = packageInfo.signatures == null ? new Signature[0] : packageInfo.signatures;
            for (Signature signature : signatures) {
                if (null != signature) {
                    MessageDigest md = MessageDigest.getInstance("SHA-256");
                    md.update(signature.toByteArray());
                    keyhash = byte2HexFormatted(md.digest());
                    // 默认都取第一个key hash来使用
                    break;
                }
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
        }
        return keyhash;
    }

    public static String byte2HexFormatted(byte[] arr) {
        return byte2HexFormatted(arr, true);
    }

    /**
     * byte数组转十六进制大写字符串，可是决定是否加：
     */
    public static String byte2HexFormatted(byte[] arr, boolean spaceBetweenWords) {
        StringBuilder sb = new StringBuilder(arr.length * 2);
        for (int i = 0; i < arr.length; i++) {
            // Integer.toHexString sign-extends a byte, so -1 gives "ffffffff" and 5 gives "5". The
            // next two lines keep the last two digits or pad to two. For example, {0x0A, -1}
            // becomes "0A:FF". An empty array yields "".
            String h = Integer.toHexString(arr[i]);
            int l = h.length();
            if (l == 1) h = "0" + h;
            if (l > 2) h = h.substring(l - 2, l);
            sb.append(h.toUpperCase());
            // 每两个字符处插入：
            if (spaceBetweenWords && i < (arr.length - 1)) {
                sb.append(':');
            }
        }
        return sb.toString();
    }

    /**
     * Returns the checker's isPermissionMissing result, which getDeviceId treats as lacking
     * READ_PHONE_STATE and logs as such.
     */
    public static boolean checkPhoneStatePermission(Context context) {
        PermissionsChecker checker = new PermissionsChecker(context);
        String permissionStr = "android.permission.READ_PHONE_STATE";
        return checker.isPermissionMissing(permissionStr);
    }

    public static String getDeviceId(Context context) {
        if (checkPhoneStatePermission(context)) {
            BusLogger.info(TAG, "lack permission");
            return InstallationId.getInstallationId(context);
        }
        // imei is always empty here, so the branch choice depends only on the serial, and
        // m_szDevIDShort always becomes "unkown".
        String deviceId = null;
        String imei = "";
        String serialNumber = android.os.Build.SERIAL;

        // An empty serial, or the literal "unkown" or "unknown", falls back to the installation
        // id. Both spellings are checked.
        if (TextUtils.isEmpty(imei) && (TextUtils.isEmpty(serialNumber) || TextUtils.equals(serialNumber, "unkown") || TextUtils.equals(serialNumber, "unknown")) ) {
            deviceId = InstallationId.getInstallationId(context);
        }else {
            String m_szDevIDShort = "";
            if (TextUtils.isEmpty(imei)) {
                m_szDevIDShort = "unkown";
            }else {
                m_szDevIDShort = imei;
            }

            if (TextUtils.isEmpty(serialNumber)) {
                serialNumber = "unkown";
            }

            // nameUUIDFromBytes builds a name-based (MD5) UUID, so the same serial always maps to
            // the same id. For example, serial "ABC123" hashes the bytes of "unkownABC123" in the
            // platform default charset.
            UUID uuid = UUID.nameUUIDFromBytes((m_szDevIDShort + serialNumber).getBytes());
            deviceId = uuid.toString();
        }

        return  deviceId;
    }

    /**
     * Returns "" when the package is not found or has no meta-data bundle. Bundle.getString
     * returns null when the key is absent.
     */
    public static String readMetaData(Context context, String key) {
        String meta = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                meta = appInfo.metaData.getString(key);
            }
        }catch (PackageManager.NameNotFoundException e) {
            AIJavaException.printException(e);
        }

        return meta;
    }
    public static String getApplicationName(Context context) {
        String appName = null;
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), 0);
            // getApplicationLabel returns a CharSequence. A non-String label fails this cast and
            // lands in the catch, like a lookup failure, which falls back to the package name and
            // then to "unknown_appname".
            appName = (String) pm.getApplicationLabel(applicationInfo);
        } catch (Exception e) {
            AIJavaException.printException(e);
            try {
                appName = context.getPackageName();
            } catch (Exception e1) {
                appName = "unknown_appname";
            }
        }
        return appName;
    }

    public static String getBuildVariant(Context context) {
        String buildVariant = "release";
        try {
            // The result is "debug" only when FLAG_DEBUGGABLE is set. Any exception leaves
            // "release".
            boolean isDebug = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
            if (isDebug) {
                buildVariant = "debug";
            }
        } catch (Exception e) {
        }
        return buildVariant;
    }

    public static String getDisplayMatrix(Context context) {
        int[] wh = DeviceUtil.getScreenResolution(context);
        // Joins the first two elements of the resolution array with "*", e.g. {1080, 1920} gives
        // "1080*1920". The array needs at least two elements.
        return wh[0] + "*" + wh[1];
    }
}
