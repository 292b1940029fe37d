package com.mimemex.viomidevice.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;

/**
 * Phone identifiers sent with statistics and account requests, and the AES coding of the phone
 * numbers that the account API exchanges (hex of AES/CBC, see AESUtil).
 */
public class DeviceInfoUtils {

    /** Key and IV of the phone-number coding (16 bytes each: AES-128). */
    private static final String MOBILE_KEY = "YOUR_MOBILE_KEY_";
    private static final String MOBILE_IV = "YOUR_MOBILE_IV__";

    private static volatile DeviceInfoUtils sInstance;

    public static DeviceInfoUtils getInstance() {
        if (sInstance == null) {
            synchronized (DeviceInfoUtils.class) {
                if (sInstance == null) {
                    sInstance = new DeviceInfoUtils();
                }
            }
        }
        return sInstance;
    }

    /** Encrypts a phone number; empty input stays as it is. */
    public static String getEncryptData(String data) {
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        return AESUtil.encrypt(MOBILE_KEY, data, MOBILE_IV);
    }

    /** Decrypts a phone number coded by getEncryptData; input that does not decrypt is returned as it is. */
    public static String getDecryptData(String data) {
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        return AESUtil.decrypt(MOBILE_KEY, data, MOBILE_IV);
    }

    /** The IMEI when the phone permission is granted, else "". */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getImei(Context context) {
        if (context == null || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /** The Android id of this device. */
    public String getOsId() {
        String id = DeviceUtils.getAndroidID();
        return id == null ? "" : id;
    }

    /**
     * The advertising id (OAID). It comes from the MSA SDK, which this build does not have, so
     * it is always "".
     */
    public String getOaid() {
        return "";
    }
}
