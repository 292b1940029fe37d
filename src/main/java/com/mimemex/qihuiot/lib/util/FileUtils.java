/*
 * Resolves album and camera picture directories under the app's external files folder, creating
 * them on demand, and saves bitmaps as JPEG files. getAlbum joins getExternalPicsDir(albumId) with
 * the last path segment of a picture URL to find a copy already on disk. saveBitmapFile checks its
 * inputs and writes the file on an RxJava io thread. Then, on the main thread, it asks the media
 * scanner to index the file and reports to the optional observer.
 */
package com.mimemex.qihuiot.lib.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.blankj.utilcode.util.Utils;
import com.mimemex.qihuiot.lib.core.QihuIObserverWapper;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件相关
 */
public class FileUtils {
    private static final String TAG= "FileUtils" ;
    /**
     * 得到下载 此相册文件目录下的某个图片名称
     *
     * @param albumId
     * @param picUrl  http://xxxxx/xxxx/xxx/xxxxx.jpg " 文件名称 这里是 xxxxx.jpg
     * @return 图片存在时的绝对路径，否则为 null
     */
    public static String getAlbum(String albumId, String picUrl) {
        String picPath = getExternalPicsDir(albumId);
        String picName = getAlbumPicName(picUrl);
        File pic = new File(picPath, picName);
        if (pic.exists()) {
            return pic.getAbsolutePath();
        }
        return null;
    }

    public static String getAlbumPicName(String picUrl) {
        // Returns the text after the last '/', e.g. "a/b/c.jpg" gives "c.jpg". With no slash,
        // lastIndexOf gives -1, so the whole string is returned.
        return picUrl.substring(picUrl.lastIndexOf("/") + 1);
    }

    public static String getExternalPicsDir(String albumId) {
        // Each missing level is created, so calling this has the side effect of making
        // Pictures/album_<albumId> in app-specific external storage.
        File file = Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(file, "album_" + albumId);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static String getExternalPicsDir() {
        File file = Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(file, "cameraPics");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static String getSdcardDir() {
        // Unlike the other directories, this one sits in shared public Pictures storage, in a
        // mimemex subfolder created on demand.
        File file = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        file = new File(file, "mimemex");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }


    public static void saveBitmapFile(Bitmap bitmap, boolean isSdCardPicture, File targetFile, QihuIObserverWapper<Boolean> observer) {
        // Bad input is reported through onError right away, on the caller's thread, and no work is
        // scheduled. A null observer is allowed throughout.
        if (bitmap == null) {
            QihuiotLog.e(TAG, "bitmap is null");
            if (observer != null) {
                observer.onError(new Throwable("bitmap is null"));
            }
            return;
        }
        if(targetFile == null){
            QihuiotLog.e(TAG, "targetFile is null");
            if (observer != null) {
                observer.onError(new Throwable("targetFile is null"));
            }
            return;
        }
        Single<Boolean> emitter = Single.create(emitter1 -> {
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(targetFile))) {
                // Writes at JPEG quality 100. Only IOException is turned into onError, and
                // try-with-resources closes the stream on both paths.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                emitter1.onSuccess(true);
            } catch (IOException e) {
                e.printStackTrace();
                emitter1.onError(e);
            }
        });
        // The write runs on the io scheduler, and results arrive on the main thread, where
        // sendBroadcast and the observer callbacks run.
        emitter.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // 通知媒体库扫描新保存的图片
                        Uri uri = Uri.fromFile(targetFile);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                uri);
                        Utils.getApp().sendBroadcast(intent);
                        if (observer != null) {
                            // Success is reported by onNext carrying true. No completion callback
                            // is called here.
                            observer.onNext(aBoolean);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (observer != null) {
                            observer.onError(e);
                        }
                    }
                });

    }
}
