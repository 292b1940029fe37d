/*
 * Wraps AES in CBC mode with PKCS7 padding. Keys and IVs are given as strings and used as their
 * UTF-8 bytes, ciphertext travels as a hex string, and the Base64 helpers work without line
 * breaks. Failures are printed and logged rather than thrown.
 */
package com.mimemex.viomidevice.util;

import android.util.Base64;

import com.mimemex.base.utils.VAppLog;
import com.mimemex.iot.utils.HexUtils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    private static final String TAG = "AESUtil";
    private static final Charset CHARSET_UTF8 = StandardCharsets.UTF_8;
    private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS7Padding";
    private static final String KEY_ALGORITHM = "AES";

    /**
     * AES加密
     *
     * @param sourceData 原始数据
     * @param secretKey 加密密钥(长度可以是：16byte、24byte、32byte...对应128bit、192bit、256bit...)
     * @param iv 初始化向量
     */
    public static String encrypt(String secretKey, String sourceData, String iv){
        String encryptData=null;
        try {
            // The key's UTF-8 length picks the AES size, so 16 bytes gives AES-128, and a length
            // that AES does not accept makes init throw.
            SecretKeySpec keySpec = new SecretKeySpec(secretKey.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            // CBC needs a 16-byte IV, so the IV string must encode to exactly 16 UTF-8 bytes.
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes(CHARSET_UTF8));
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec);
            // Padding rounds up to whole 16-byte blocks, so a 3-byte input gives 16 bytes, written
            // as 32 hex characters.
            byte[] resultBytes = cipher.doFinal(sourceData.getBytes(CHARSET_UTF8));
            encryptData =  HexUtils.parseByte2HexStr(resultBytes);
        } catch (Exception e) {
            handleException("encrypt", e);
            // On any failure null is returned.
            return null;
        }
        return encryptData;
    }

    /**
     * AES解密
     *
     * @param sourceData    原始数据(hex)
     * @param secretKey 解密密钥
     * @param iv        初始化向量
     */
    public static String decrypt(String secretKey, String sourceData, String iv){
        String decodeData = null;
        try {

            byte[] bytes = HexUtils.parseHexStr2Byte(sourceData);
            SecretKeySpec keySpec = new SecretKeySpec(secretKey.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes(CHARSET_UTF8));
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);
            byte[] resultBytes = cipher.doFinal(bytes);
            decodeData = new String(resultBytes,CHARSET_UTF8);
        } catch (Exception e) {
            handleException("decrypt", e);
            // On failure the input hex is returned unchanged, whereas encrypt returns null.
            return sourceData;
        }
        return decodeData;
    }

    /**
     * Base64编码
     * @param bytes 原始数据
     */
    public static String base64Encode(byte[] bytes) {
        // NO_WRAP keeps the result on one line with no trailing newline.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Base64解码
     *
     * @param str 原始数据
     */
    public static byte[] base64Decode(String str) {
        // Input that is not valid Base64 makes decode throw IllegalArgumentException.
        return Base64.decode(str, Base64.NO_WRAP);
    }

    private static void handleException(String tag, Exception e) {
        e.printStackTrace();
        VAppLog.e(TAG, tag + "---->" + e);
    }

}
