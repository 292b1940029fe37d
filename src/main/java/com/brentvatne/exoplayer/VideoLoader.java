/*
 * React Native module, registered as "VideoLoader", that warms the shared video cache by
 * downloading the start of a video in the background. preload ignores a null URI and a URI equal
 * to the previous one. Otherwise it queues a task that writes the requested byte range into the
 * SimpleCache through FactoryUtil's cache data source, so later reads through that cache find
 * those bytes locally.
 */
package com.brentvatne.exoplayer;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 视频加载器
 */
public class VideoLoader extends ReactContextBaseJavaModule {

    /**
     * reactContext
     */
    private final ReactApplicationContext reactContext;

    /**
     * 线程池
     */
    private static ThreadPoolExecutor threadPoolExecutor;

    /**
     * 上次预加载的Uri
     * <p>
     * 之所以要缓存前一次预加载的数据是防止重复加载
     */
    private String lastUri;

    public VideoLoader(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;

        //初始化构建线程池
        if (threadPoolExecutor == null) {
            // The pool is static, so all module instances share it; with an unbounded queue it
            // stays at three threads and extra tasks wait in the queue.
            threadPoolExecutor = new ThreadPoolExecutor(3, 5, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        }
    }

    /**
     * 预加载指定大小的一个视频
     *
     * @param uri    视频Uri
     * @param sizeKB 加载的大小KB
     */
    @ReactMethod
    public void preload(String uri, Float sizeKB) {

        if (uri == null) {
            return;
        }

        //与前一次的预加载不同才进行，防止重复请求
        if (!uri.equals(lastUri)) {
            // Only the previous URI is compared: A, A preloads once, but A, B, A preloads A twice.
            lastUri = uri;

            Runnable runnable = new Runnable() {

                @Override
                public void run() {

                    //获取缓存DataSource，先从本地缓存读，没有则会从网络下载
                    CacheDataSource cacheDataSource = (CacheDataSource) FactoryUtil.getCacheDataSourceFactory(reactContext).createDataSource();

                    //加载资源
                    DataSpec dataSpec = new DataSpec(Uri.parse(uri), 0L, (long) (sizeKB * 1024.0F));

                    //使用CacheWriter请求资源
                    CacheWriter cacheWriter = new CacheWriter(cacheDataSource, dataSpec, null, null);
                    try {
                        // Downloads whatever part of the range is not yet cached; for sizeKB 512
                        // the DataSpec covers bytes 0 to 524,287, a length of 524,288.
                        cacheWriter.cache();
                    } catch (IOException e) {
                        // Errors are only logged, and lastUri stays set, so the same URI is not
                        // retried until another URI is preloaded in between.
                        cacheWriter.cancel();
                        e.printStackTrace();
                    }
                }
            };

            threadPoolExecutor.execute(runnable);
        }
    }

    @NonNull
    @Override
    public String getName() {
        return "VideoLoader";
    }
}
