/*
 * Loads images into views with Glide and saves images, either decoded from Base64 text or
 * downloaded from a URL, into a mimemex folder under the public Pictures directory. Both save
 * paths do their blocking work on the RxJava io scheduler. Then, on the main thread, they ask the
 * media scanner to index the new file and pass its path to the consumer. Any failure passes an
 * empty string instead. copy does the byte transfer for the URL path.
 */
package com.mimemex.viomidevice.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.mimemex.commonviomi.util.log;
import com.mimemex.viomidevice.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片加载的工具
 */

public class ImageUtils {

    public static void loadImage(Context context, String url, ImageView iv) {
        // Shows the default device image while the image loads and when loading fails.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(R.mipmap.device_default).error(R.mipmap.device_default)).into(iv);
    }

    public static void saveBase64Image(Context context, String bytes, Consumer<String> consumer) {
        log.d("ImageUtils", "data-->" + bytes);
        Observable.create(emitter -> {
            // Decoding and writing run inside the emitter on the io thread, so an exception here,
            // such as bad Base64 input, reaches the error handler.
            byte[] data = Base64.decode(bytes, Base64.DEFAULT);
            File imagesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "mimemex");
            if (!imagesDir.exists()) {
                imagesDir.mkdir();
            }

            // The file is named by the current time in milliseconds with a png extension, whatever
            // the decoded data holds.
            String fileString = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/mimemex/" + System.currentTimeMillis() + ".png";
            FileOutputStream fos = new FileOutputStream(fileString);
            try {
                fos.write(data);
            } finally {
                fos.close();
            }
            File file = new File(fileString);
            emitter.onNext(file);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(obj -> {
            File file = (File) obj;
            // The scan broadcast makes the saved file visible to gallery apps.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            log.d("ImageUtils", "file.getPath()-->" + file.getPath());
            if (consumer != null) {
                consumer.accept(file.getPath());
            }
        }, e -> {
            e.printStackTrace();
            if (consumer != null) {
                consumer.accept("");
            }
        });
    }

    public static void saveUrlImage(Context context, String url, Consumer<String> consumer) {
        log.d("ImageUtils", "saveUrlImage-->" + url);
        try {
            // An empty or null URL reports "" at once without starting a download.
            if (TextUtils.isEmpty(url)) {
                if (consumer != null) {
                    consumer.accept("");
                }
                return;
            }
            Observable.create(emitter -> {
                // downloadOnly(...).get() blocks until Glide has the file in its cache, so it runs
                // on the io scheduler.
                File downloaded = Glide.with(context).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                emitter.onNext(downloaded);
                emitter.onComplete();
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(obj -> {
                File imageFile = (File) obj;
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
                File mimemexDir = new File(dir, "mimemex");
                if(!mimemexDir.exists()){
                    mimemexDir.mkdir();
                }
                String fileName = dir + "/mimemex/" + System.currentTimeMillis() + ".png";
                File destFile = new File(fileName);
                destFile.createNewFile();
                // The copy runs on the main thread. If it throws, RxJava routes the exception from
                // this handler to the error handler, which reports "".
                copy(imageFile, destFile);
                log.d("ImageUtils", "destFile.getPath()-->" + destFile.getPath());
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(destFile.getPath()))));
                if (consumer != null) {
                    consumer.accept(destFile.getPath());
                }
            }, e -> {
                e.printStackTrace();
                if (consumer != null) {
                    consumer.accept("");
                }
            });
        } catch (Exception e) {
            // Catches only errors raised while the stream is being set up; later failures go to
            // the error handler.
            e.printStackTrace();
        }
    }

    public static void copy(File src, File dest) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            // Copies in 1 KB chunks until read returns -1 at the end of the file.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are rethrown unchecked, so a caller such as saveUrlImage sees them.
            throw new RuntimeException(e);
        } finally {
            // Both streams are closed here whether or not the copy succeeded.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
