/*
 * Creates ExoPlayer data source factories once and shares them across the process. The plain
 * factory wraps a Cronet HTTP factory in a DefaultDataSource factory. The cache factory puts a
 * SimpleCache, kept in the app cache's "video" folder, in front of that plain factory. Each getter
 * builds its factory lazily on first use and returns the stored one afterwards. All three getters
 * synchronize on the class, so concurrent first calls build only one instance.
 */
package com.brentvatne.exoplayer;

import android.content.Context;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.ext.cronet.CronetDataSource;
import com.google.android.exoplayer2.ext.cronet.CronetUtil;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.util.concurrent.Executors;

import org.chromium.net.CronetEngine;

/**
 * 工具类
 */
public final class FactoryUtil {

    /**
     * HttpDataSourceFactory
     */
    private static HttpDataSource.Factory httpDataSourceFactory;

    /**
     * 缓存DataSourceFactory
     */
    private static DataSource.Factory cacheDataSourceFactory;

    /**
     * DataSourceFactory
     */
    private static DataSource.Factory dataSourceFactory;

    private FactoryUtil() {
    }

    /**
     * 获取HttpDataSourceFactory
     *
     * @param context context
     * @return HttpDataSourceFactory
     */
    public static synchronized HttpDataSource.Factory getHttpDataSourceFactory(Context context) {
        // Once the field is set, later calls return the stored factory, so only the context of the
        // first successful call is used.
        if (httpDataSourceFactory == null) {
            CronetEngine cronetEngine = CronetUtil.buildCronetEngine(context.getApplicationContext());
            // If Cronet cannot be built, the field stays null, this call returns null, and the
            // next call tries again.
            if (cronetEngine != null) {
                httpDataSourceFactory = new CronetDataSource.Factory(cronetEngine, Executors.newSingleThreadExecutor());
            }
        }
        return httpDataSourceFactory;
    }

    /**
     * 获取缓存DataSourceFactory
     *
     * @param context context
     * @return DataSourceFactory
     */
    public static synchronized DataSource.Factory getCacheDataSourceFactory(Context context) {
        if (cacheDataSourceFactory == null) {
            // Sizes are in megabytes: 10 * 10 * 6 = 600 MB for the whole cache and 100 MB per
            // cache file. The constructor calls getDataSourceFactory, which takes the class lock
            // already held here; Java locks are reentrant, so this nests without deadlock.
            cacheDataSourceFactory = new CacheDataSourceFactory(context.getApplicationContext(), 10 * 10 * 6, 100);
        }
        return cacheDataSourceFactory;
    }

    /**
     * 获取DataSourceFactory
     *
     * @param context context
     * @return DataSourceFactory
     */
    public static synchronized DataSource.Factory getDataSourceFactory(Context context) {
        if (dataSourceFactory == null) {
            // Network URIs go to the Cronet factory, while file, asset and content URIs are still
            // opened locally by the same data source.
            dataSourceFactory = new DefaultDataSource.Factory(context.getApplicationContext(), getHttpDataSourceFactory(context));
        }
        return dataSourceFactory;
    }

    /**
     * 缓存DataSourceFactory
     */
    private static class CacheDataSourceFactory implements DataSource.Factory {

        /**
         * context
         */
        private final Context context;

        /**
         * 默认DataSourceFactory
         */
        private final DataSource.Factory defaultDatasourceFactory;

        /**
         * 最大缓存空间
         */
        private final long maxCacheSize;

        /**
         * 最大单个文件的大小
         */
        private final long maxFileSize;

        /**
         * 全局共享一个SimpleCache
         */
        private static SimpleCache simpleCacheInstance;

        public CacheDataSourceFactory(Context context, int maxCacheMb, int maxFileMb) {
            this.context = context;
            // The long literals widen the value before multiplying, so 600 becomes 629,145,600
            // bytes with no int overflow.
            this.maxCacheSize = maxCacheMb * 1024L * 1024L;
            this.maxFileSize = maxFileMb * 1024L * 1024L;
            this.defaultDatasourceFactory = getDataSourceFactory(context);
        }

        /**
         * 创建一个CacheDataSource
         *
         * @return CacheDataSource
         */
        @Override
        public synchronized DataSource createDataSource() {
            // Each call returns a new CacheDataSource. Cache hits are read through a
            // FileDataSource, and misses come from the upstream and are written by a CacheDataSink
            // in files of at most maxFileSize. FLAG_BLOCK_ON_CACHE waits while another source
            // holds a lock on the same span, and FLAG_IGNORE_CACHE_ON_ERROR reads from upstream
            // after a cache error.
            if (null == simpleCacheInstance) {
                //创建一个LRUCache缓存管理器，缓存空间为maxCacheSize
                LeastRecentlyUsedCacheEvictor cacheEvictor = new LeastRecentlyUsedCacheEvictor(maxCacheSize);
                //封装File和缓存管理器，构建SimpleCache
                File contextCacheDir = new File(context.getCacheDir(), "video");
                // The cache is static because SimpleCache allows only one instance per folder;
                // least recently used content is evicted once the cache passes maxCacheSize.
                simpleCacheInstance = new SimpleCache(contextCacheDir, cacheEvictor, new StandaloneDatabaseProvider(context));
            }

            //构建CacheDataSource
            return new CacheDataSource(
                    simpleCacheInstance,
                    defaultDatasourceFactory.createDataSource(),
                    new FileDataSource(),
                    new CacheDataSink(simpleCacheInstance, maxFileSize),
                    CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null);
        }
    }
}
