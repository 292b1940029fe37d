package com.mimemex.iot.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加解密: RSA/ECB/PKCS1Padding with a Base64 X.509 public key, done block by block for
 * data longer than one block. Cipher text is Base64 without line breaks.
 */
public class RSAUtils {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * 公钥加密
     */
    public static String RSAEncode(String content, String publicKey) throws Exception {
        RSAPublicKey key = publicKey(publicKey);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        int block = key.getModulus().bitLength() / 8 - 11;
        byte[] out = doBlocks(cipher, content.getBytes(StandardCharsets.UTF_8), block);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * 公钥解密 (of what the other side encrypted with its private key)
     */
    public static String RSADecode(String content, String publicKey) throws Exception {
        RSAPublicKey key = publicKey(publicKey);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key);
        int block = key.getModulus().bitLength() / 8;
        byte[] out = doBlocks(cipher, Base64.decode(content, Base64.DEFAULT), block);
        return new String(out, StandardCharsets.UTF_8);
    }

    private static RSAPublicKey publicKey(String publicKey) throws Exception {
        byte[] encoded = Base64.decode(publicKey, Base64.DEFAULT);
        return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    private static byte[] doBlocks(Cipher cipher, byte[] data, int block) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += block) {
            int len = Math.min(block, data.length - offset);
            out.write(cipher.doFinal(data, offset, len));
        }
        return out.toByteArray();
    }
}
