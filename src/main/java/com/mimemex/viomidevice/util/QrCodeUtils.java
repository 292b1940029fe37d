/*
 * Turns a text string into a QR code bitmap of the requested pixel size, with black modules on
 * white.
 */
package com.mimemex.viomidevice.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mimemex.commonviomi.util.log;

import java.util.Hashtable;

public class QrCodeUtils {

    /**
     * 生成二维码图片
     */
    public static Bitmap createImage(final String url, final int QR_WIDTH, final int QR_HEIGHT) {
        log.d("QrCodeUtils", "生成二维码内容--->" + url);
        try {
            //generate qr_code
            QRCodeWriter writer =new QRCodeWriter();

            // Empty or null text gives null instead of a bitmap; a WriterException during encoding
            // also ends in null.
            if (TextUtils.isEmpty(url) || url.length() < 1) {
                return null;
            }

            BitMatrix bitMatrix1 = writer.encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT);

            //1.首先将文本内容，生成位图矩阵，即获取bitmatrix
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter writer2 = new QRCodeWriter();
            // The UTF-8 hint lets non-ASCII text such as Chinese be encoded, and the matrix comes
            // back sized QR_WIDTH by QR_HEIGHT.
            BitMatrix bitMatrix = writer2.encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);

            //2.通过所获取的bitmatrix(位图矩阵)来获取图片的像素
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            // Fills the pixel array row by row at index y*QR_WIDTH+x; with a width of 200, module
            // (3,2) lands at 403. Set modules become opaque black 0xff000000 and the rest opaque
            // white 0xffffffff.
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }

            //生成二维码图片
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
