/*
 * Compresses a bitmap to JPEG and lowers quality in steps of 10 until the encoded size fits the
 * target or quality reaches 0, then decodes the result back into a new bitmap.
 */
package com.mimemex.lib_base_mimemex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitmapUtils {
    /**
     * 将图片压缩到指定大小
     * @param bitmap 图片
     * @param desSize 压缩图片的大小，单位KB
     * @return 压缩后的图片
     */
    public Bitmap compressImage(Bitmap bitmap, int desSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // 质量降到0时停止，避免传入非法的压缩质量
        while (baos.toByteArray().length / 1024 > desSize && quality > 0) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // 这里可以直接把baos转换成输入流传递给BitmapFactory.decodeStream
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // The input bitmap is recycled here, so callers must not use it after this call and must
        // keep only the returned bitmap.
        bitmap.recycle();
        return BitmapFactory.decodeStream(isBm, null, null);
    }

}
