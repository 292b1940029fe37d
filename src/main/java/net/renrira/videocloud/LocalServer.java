/*
 * Wraps a native caching library behind static methods that rewrite play URLs, run precache and
 * whole-file cache jobs, and report cache sizes. The native libraries load when the class loads,
 * and initialize must succeed before most calls do anything. Most public methods check the same
 * guards in turn: initialized, then the test-close flag, then auth status. When a guard fails, URL
 * methods return their input unchanged and the others return false, 0, -1 or null. A network
 * listener and checkCurrentNetwork share mLastNetworkType and turn precache on or off by network
 * type. Cache-persistence events are posted to the main thread through a proxy.
 */
package net.renrira.videocloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qihoo.livecloud.authentication.QHVCAppAuth;
import com.qihoo.livecloud.tools.ModuleVersion;
import com.qihoo.livecloud.tools.Version;
import com.qihoo.videocloud.godsees.GodSees;
import com.qihoo.videocloud.utils.NetLogger;
import com.mimemex.vlog.Vlog;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import net.renrira.videocloud.localserver.SslHelper;

public class LocalServer {
    private static final String TAG = "LocalServer";
    private static final String TAG_NATIVE = "net_native";
    private static final String VERSION = "3.0.8.22011401";
    private static final String PARAM_SSL_PATH = "param_ssl_path";

    public static final String PARAM_ENABLE_DOWN_SSL_SO = "param_enable_down_ssl_so";
    public static final String PARAM_CACHE_SIZE = "param_cache_size";

    // 定义错误码
    public static final int E_NOT_VIDEO = -1;
    public static final int E_FILE_IO_FAILED = -2;
    public static final int E_FILE_INVALID = -3;
    public static final int E_ACCESS_DENIED = -4;
    public static final int E_NO_SPACE = -5;

    /**
     * Gates most Java-side logging in this class: LOG_NONE suppresses those Vlog calls, but
     * checkNetworkType logs at every level.
     */
    private static int sLogLevel = 0;

    public static final int LOG_NONE = 0;
    public static final int LOG_FATAL = 1;
    public static final int LOG_WARN = 2;
    public static final int LOG_INFO = 3;
    public static final int LOG_DEBUG = 4;

    /**
     * Holds the application context rather than the caller's, so no Activity is retained; destroy
     * nulls it, and checkNetworkType then only logs an error.
     */
    private static Context sContext; // application context.

    /**
     * Set only after native Initialize returns without throwing, and cleared by destroy; most
     * public methods return early while it is false.
     */
    private static boolean sInit = false;
    /**
     * Set when a "__DEBUG__" file exists in the cache dir; URL methods then return their input
     * unchanged, and precache reports true without calling native code.
     */
    private static boolean sTestClose = false;

    /**
     * Mirrors the last value sent to EnableNetwork so enableCache can skip repeated calls;
     * initialize resets it to true.
     */
    private static boolean sEnableCahce = true;
    /**
     * Kept so the previous proxy can be destroyed when the callback is replaced or cleared.
     */
    private static CachePersistenceCallbackProxy sCachePersistenceCallback;
    /**
     * Starts false, so precache runs on wifi only until enablePrecacheInMobileNetwork(true) is
     * called.
     */
    private static boolean sEnablePrecacheInMobileNetwork;

    /**
     * Filled by native DoGetALLCacheFileInfo; removeCacheFile reads only rid from each entry.
     */
    public static class FileCacheInfo {
        public String rid;
        public String hash;
        public long fileSize;
        public int level;
    }

    /**
     * Out-parameter filled by native GetFileCachedSize; isCacheFinished and getFileAvailedSize
     * both depend on totalSize being above zero.
     */
    public static class CachedSize {
        public long cachedSize;
        public long totalSize;
    }

    /**
     * Loads the libraries at class load, so native methods such as SetLogLevel can resolve even
     * before initialize runs.
     */
    static
    {
        loadLibrary(null);
    }

    /**
     * Tries the reflective loader first and falls back to System.loadLibrary; transcore is always
     * loaded before localserver. Failures are only logged, so a later native call throws
     * UnsatisfiedLinkError.
     */
    private static void loadLibrary(Context context)
    {
        try {
            Class cls = Class.forName("com.qihoo.livecloud.tools.LocalSoLoadManager");
            Method method = cls.getMethod("loadLibrary", String.class);
            method.invoke(null, "transcore");
            method.invoke(null, "localserver");
        }
        catch (Throwable e) {
            Vlog.d(TAG, "loadLibrary localserver failed by relinker, e=" + e.getMessage());
            try {
                System.loadLibrary("transcore");
                System.loadLibrary("localserver");
            }
            catch (Throwable e2) {
                Vlog.d(TAG, "loadLibrary localserver failed, e=" + e2.getMessage());
            }
        }
    }

    /**
     * Acts only when the type differs from the last one recorded. The first report, while the
     * value is still -1, records the type without clearing the DNS cache. Every change re-applies
     * the precache policy.
     */
    private static NetworkStateMonitor.NetworkChangeListener mNetworkChangeListener = new NetworkStateMonitor.NetworkChangeListener() {
        @Override
        public void onNetworkChange(int netType) {
            if (LocalServer.sLogLevel != LocalServer.LOG_NONE) {
                NetLogger.i(LocalServer.TAG, "onNetworkChange type=" + NetworkStateMonitor.getNetworkType(netType));
            }
            if (mLastNetworkType != netType) {
                if (mLastNetworkType != -1) {
                    LocalServer.ClearDNSCache();
                    GodSees.networkChange(netType);
                }
                LocalServer.checkCurrentNetwork();
                mLastNetworkType = netType;
            }
        }
    };

    /**
     * -1 means no type recorded yet. Both this listener and checkNetworkType read and update it.
     */
    private static int mLastNetworkType = -1;  // getNetworkType

    /**
     * Synchronized with destroy and isInitialized. A repeated call returns true at once, so new
     * args or a new cacheDir are ignored until destroy runs. context must not be null, because
     * getApplicationContext is called on it.
     */
    public static synchronized boolean initialize(Context context, String cacheDir, String deviceID, String userAgent, Map<String, Object> args) {
        if (sInit) {
            // already init.
            if (sLogLevel != LOG_NONE) {
                Vlog.i(TAG, "LocalServer already init.");
            }
            return true;
        }

        if (!LocalServerPlugin.getInstance().isPluginValid()) {
            if (sLogLevel != LOG_NONE) {
                Vlog.e(TAG, "LocalServer plugin invalid!");
            }
            return false;
        }

        if (TextUtils.isEmpty(cacheDir) || TextUtils.isEmpty(deviceID)) {
            if (sLogLevel != LOG_NONE) {
                Vlog.e(TAG, "LocalServer param invalid. cacheDir=" + cacheDir + ", deviceId=" + deviceID);
            }
            return false;
        }
        // The result of mkdirs is ignored; existence is checked again afterwards, so a failed
        // create returns false.
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
            if (!dir.exists()) {
                if (sLogLevel != LOG_NONE) {
                    Vlog.e(TAG, "LocalServer cache dir not exist!");
                }
                return false;
            }
        }
        if (!dir.canRead() || !dir.canWrite()) {
            if (sLogLevel != LOG_NONE) {
                Vlog.e(TAG, "LocalServer cache dir cannot read or write!");
            }
            return false;
        }

        sContext = context.getApplicationContext();

        //  加载 so
        loadLibrary(sContext);

        // 检测版本号
        Version.check("2.0.3.0");
        ModuleVersion.setLocalServerVersion(getVersion());

        // A null map is replaced so the SSL path can still be added. A non-null caller map is
        // modified in place.
        if (null == args) {
            args = new HashMap<String, Object>();
        }

        if (!SslHelper.isX86()) {
            args.put(PARAM_SSL_PATH, SslHelper.getPluginDir(sContext));
        }

        // Any Throwable from native Initialize, including UnsatisfiedLinkError, leaves sInit false
        // and returns false. A null userAgent is passed down as "".
        try {
            String userAgentTemp = userAgent == null ? "" : userAgent;

            Initialize(cacheDir, deviceID, userAgentTemp, args);
            sEnableCahce = true;
            sInit = true;
        } catch (Throwable e) {
            sInit = false;
            Vlog.e(TAG, "localserver Initialize failed, e=" + e.getMessage());
            return false;
        }

        // The debug marker is checked only after native init succeeds, so the native side is still
        // initialized while test-close is on.
        File debugFile = new File(cacheDir, "__DEBUG__");
        if (debugFile.exists()) {
            sTestClose = true;
        }

        // A receiver registration failure is not fatal; checkCurrentNetwork still pushes the
        // initial precache state to native code.
        try {
            NetworkStateMonitor.getInstance().registerNetReceiver(sContext, mNetworkChangeListener);
        } catch (Throwable e) {
            if (sLogLevel != LOG_NONE) {
                Vlog.d(TAG, "registerNetReceiver failed, e=" + e.getMessage());
            }
        }
        checkCurrentNetwork();

        return true;
    }

    /**
     *  是否初始化完成
     * @return
     */
    public static synchronized boolean isInitialized() {
        return sInit;
    }

    public static synchronized void destroy() {
        if (sInit) {
            // The receiver is removed before native Destroy so no network callback reaches a
            // destroyed native side. sTestClose and the persistence callback keep their
            // values.
            NetworkStateMonitor.getInstance().unRegisterNetReceiver(sContext);
            Destroy();
            sContext = null;
            sInit = false;
        }
    }

    /**
     * Values outside LOG_NONE..LOG_DEBUG are ignored. Native log lines come back through the
     * callback and go to NetLogger under TAG_NATIVE. The Java level is stored even if the native
     * call throws UnsatisfiedLinkError.
     */
    public static void setLogLevel(int logLevel) {
        if (logLevel >= LOG_NONE && logLevel <= LOG_DEBUG) {
            sLogLevel = logLevel;
            LocalServer.LogPrintCallback callback = new LocalServer.LogPrintCallback() {
                @Override
                public void onPrint(String msg) {
                    NetLogger.i(TAG_NATIVE, msg);
                }
            };
            try {
                SetLogLevel(callback, logLevel);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
    }

    public static int getLogLevel() {
        return sLogLevel;
    }

    /**
     * Rejects sizes below 1 and calls before init by returning false; otherwise it reports true
     * without checking a native result.
     */
    public static boolean setCacheSize(int sizeGB) {
        if (!sInit) {
            return false;
        }
        if (sizeGB <= 0) {
            return false;
        }
        SetCacheSize(sizeGB);
        return true;
    }

    public static void clearCache() {
        if (!sInit) {
            return;
        }
        ClearCache();
    }

    /**
     * Returns playUrl exactly as given, untrimmed, whenever a guard fails. Only the native path
     * receives the trimmed URL, so "  u " can come back unchanged.
     */
    public static String getPlayUrl(String rid, String playUrl) {
        if (!sInit) {
            return playUrl;
        }
        if (TextUtils.isEmpty(rid) || TextUtils.isEmpty(playUrl)) {
            return playUrl;
        }
        if (sTestClose) {
            return playUrl;
        }
        if(!isAuthOk()) {
            return playUrl;
        }
        return GetPlayUrl(rid, playUrl.trim());
    }

    /**
     * Same guards as the two-argument form; here fileSize comes before cid, while the next
     * overload takes level, cid, fileSize.
     */
    public static String getPlayUrl(String rid, String playUrl, String hash, int fileSize, String cid) {
        if (!sInit) {
            return playUrl;
        }
        if (TextUtils.isEmpty(rid) || TextUtils.isEmpty(playUrl)) {
            return playUrl;
        }
        if (sTestClose) {
            return playUrl;
        }
        if(!isAuthOk()) {
            return playUrl;
        }
        return GetPlayUrlEx(rid, playUrl.trim(), hash, fileSize, cid);
    }

    public static String getPlayUrl(String rid, String playUrl, String hash, int level, String cid, int fileSize) {
        if (!sInit) {
            return playUrl;
        }
        if (TextUtils.isEmpty(rid) || TextUtils.isEmpty(playUrl)) {
            return playUrl;
        }
        if (sTestClose) {
            return playUrl;
        }
        if(!isAuthOk()) {
            return playUrl;
        }
        return GetPlayUrlEx2(rid, playUrl.trim(), hash, level, cid, fileSize);
    }

    /**
     * level must be 1 or more. In test-close mode this returns true without queuing anything.
     * Otherwise a native result of 0 means success.
     */
    public static boolean doPrecache(String rid, String playUrl, int level) {
        if (!sInit) {
            return false;
        }
        if (TextUtils.isEmpty(rid) || TextUtils.isEmpty(playUrl) || level <= 0) {
            return false;
        }
        if (sTestClose) {
            return true;
        }
        if(!isAuthOk()) {
            return false;
        }
        return 0 == DoPrecache(rid, playUrl.trim(), level);
    }

    public static boolean doPrecache(String rid, String playUrl, int level, String hash, int fileSize, String cid) {
        if (!sInit) {
            return false;
        }
        if (TextUtils.isEmpty(rid) || TextUtils.isEmpty(playUrl) || level <= 0) {
            return false;
        }
        if (sTestClose) {
            return true;
        }
        if(!isAuthOk()) {
            return false;
        }
        return 0 == DoPrecacheEx(rid, playUrl.trim(), level, hash, fileSize, cid);
    }

    public static boolean doPrecache(String rid, String playUrl, int level, String hash, int fileSize, String cid, int ptcid) {
        if (!sInit) {
            return false;
        }
        if (TextUtils.isEmpty(rid) || TextUtils.isEmpty(playUrl) || level <= 0) {
            return false;
        }
        if (sTestClose) {
            return true;
        }
        if(!isAuthOk()) {
            return false;
        }
        return 0 == DoPrecacheEx2(rid, playUrl.trim(), level, hash, fileSize, cid, ptcid);
    }

    /**
     * Every guard failure returns null, so callers cannot tell "not ready" apart from "not
     * authorized".
     */
    public static FileCacheInfo [] getALLCacheFileInfo() {
        if(!sInit) {
            return null;
        }
        if(sTestClose) {
            return null;
        }
        if(!isAuthOk()) {
            return null;
        }
        return DoGetALLCacheFileInfo();
    }

    /**
     * Joins the rids with ':', so rids "a","b","c" become "a:b:c". Guard failures and an empty or
     * null array all return 0.
     */
    public static int removeCacheFile(FileCacheInfo[] infos) {
        if (!sInit) {
            return 0;
        }
        if(sTestClose) {
            return 0;
        }
        if(!isAuthOk()) {
            return 0;
        }
        if (null == infos || infos.length == 0) {
            return 0;
        }

        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < infos.length; i++) {
            buff.append(infos[i].rid);
            if (i != infos.length - 1) {
                buff.append(":");
            }
        }

        return DoRemoveCacheFile(buff.toString());
    }

    /**
     * 中止预缓存
     *
     * @param rid : 视频rid号
     * @return 是否成功
     */
    public static boolean cancelPrecache(String rid) {
        // Unlike starting a precache, cancelling skips the auth and test-close checks.
        if (!sInit) {
            return false;
        }
        if (TextUtils.isEmpty(rid)) {
            return false;
        }

        return 0 == CancelPrecache(rid);
    }

    public static boolean getFileCachedSize(String rid, String fid, CachedSize chSize) {
        if (!sInit) {
            return false;
        }
        if (TextUtils.isEmpty(rid)) {
            return false;
        }
        // fid is trimmed when present, and null is passed through unchanged.
        return 0 == GetFileCachedSize(rid, null != fid ? fid.trim() : null, chSize);
    }

    /**
     * Finished means totalSize > 0 and the cached size equals it. A native report of 0/0 therefore
     * returns false.
     */
    public static boolean isCacheFinished(String rid, String fid) {
        if (!sInit) {
            return false;
        }
        if (TextUtils.isEmpty(rid)) {
            return false;
        }
        CachedSize size = new CachedSize();
        boolean ok = getFileCachedSize(rid, fid, size);
        if (ok) {
            return size.totalSize > 0 && size.cachedSize == size.totalSize;
        } else {
            return ok;
        }
    }

    /**
     * Maps a start..end scale onto byte offsets and back. Example: start 25, end 100, totalSize
     * 1000 asks native for 250; a native answer of 500 returns 500*100/1000 = 50. A native answer
     * of 0 or below returns 0, and a failed size lookup returns -1.
     */
    public static int getFileAvailedSize(String rid, String fid, int start, int end) {
        if (!sInit) {
            return -1;
        }
        if (TextUtils.isEmpty(rid) || TextUtils.isEmpty(fid)) {
            return -1;
        }
        if (start < 0 || end <= 0) {
            return -1;
        }
        CachedSize chSize = new CachedSize();
        if (getFileCachedSize(rid, fid, chSize) && chSize.totalSize > 0) {
            long cachedSize = GetFileAvailedSize(rid, fid, start * chSize.totalSize / end);
            if (cachedSize > 0) {
                return (int)(cachedSize * end / chSize.totalSize);
            }
            return 0;
        }
        return -1;
    }

    /**
     * Destroys the old proxy before replacing it, so its posted events are dropped. Passing null
     * clears it. Native code always receives the current proxy or null.
     */
    public static void setCachePersistenceCallback(CachePersistenceCallback cb)
    {
        if (!sInit) {
            return;
        }
        if (cb != null) {
            if (sCachePersistenceCallback != null) {
                sCachePersistenceCallback.destroy();
            }
            sCachePersistenceCallback = new CachePersistenceCallbackProxy(cb);
        }
        else if(sCachePersistenceCallback != null){
            sCachePersistenceCallback.destroy();
            sCachePersistenceCallback = null;
        }
        SetCachePersistenceCB(sCachePersistenceCallback);
    }

    /**
     * Passes rebuild flag 1 and, unlike cachePersistence, does not check auth.
     */
    public static boolean rebuildPersistence(String rid, String playUrl, String userId) {
        if (!sInit) {
            return false;
        }
        if (TextUtils.isEmpty(rid) || TextUtils.isEmpty(playUrl) || TextUtils.isEmpty(userId)) {
            return false;
        }
        return 0 == CachePersistence(rid, playUrl.trim(), userId, 1);
    }

    /**
     * Passes rebuild flag 0 after an auth check.
     */
    public static boolean cachePersistence(String rid, String playUrl, String userId) {
        if (!sInit) {
            return false;
        }
        if (TextUtils.isEmpty(rid) || TextUtils.isEmpty(playUrl) || TextUtils.isEmpty(userId)) {
            return false;
        }
        if(!isAuthOk()) {
            return false;
        }
        return 0 == CachePersistence(rid, playUrl.trim(), userId, 0);
    }

    public static boolean cancelCachePersistence(String rid, boolean rmCache) {
        if (!sInit) {
            return false;
        }
        if (TextUtils.isEmpty(rid)) {
            return false;
        }
        // rmCache is passed to native code as 1 or 0.
        return 0 == CancelCachePersistence(rid, rmCache ? 1 : 0);
    }

    public static boolean pauseCachePersistence(String rid) {
        if (!sInit) {
            return false;
        }
        if (TextUtils.isEmpty(rid)) {
            return false;
        }
        // pause and resume share the same native call; the flag is 1 here and 0 in
        // resumeCachePersistence.
        return 0 == PauseCachePersistence(rid, 1);
    }

    public static boolean resumeCachePersistence(String rid) {
        if (!sInit) {
            return false;
        }
        if (TextUtils.isEmpty(rid)) {
            return false;
        }
        return 0 == PauseCachePersistence(rid, 0);
    }

    public static boolean getCachePersistenceSize(String rid, CachedSize chSize) {
        return getFileCachedSize(rid, "", chSize);
    }

    public static boolean isCachePersistenceFinished(String rid) {
        return isCacheFinished(rid, "");
    }

    /**
     * Calls native code only when the value changes.
     */
    public static void enableCache(boolean beEnable) {
        if (!sInit) {
            return;
        }
        if (sEnableCahce == beEnable) {
            return;
        }
        sEnableCahce = beEnable;
        EnableNetwork(beEnable ? 1 : 0);
    }

    public static boolean isEnableCache() {
        if (!sInit) {
            return false;
        }
        return sEnableCahce;
    }

    /**
     * Re-applies the precache policy right away instead of waiting for the next network change.
     */
    public static void enablePrecacheInMobileNetwork(boolean beEnable) {
        if (!sInit) {
            return;
        }
        sEnablePrecacheInMobileNetwork = beEnable;
        checkCurrentNetwork();
    }

    public static boolean isEnablePrecacheInMobileNetwork() {
        if (!sInit) {
            return false;
        }
        return sEnablePrecacheInMobileNetwork;
    }

    public static String getVersion() {
        return VERSION;
    }

    /**
     * Public and not gated by sInit. Unlike the listener, it updates the recorded type and clears
     * the DNS cache but does not re-apply the precache policy.
     */
    public static void checkNetworkType() {
        NetLogger.i(TAG, " do checkNetworkType. ");

        Context context = sContext;
        if (context != null) {
            int currNetworkType = NetworkStateMonitor.getNetworkType(context);
            NetLogger.i(TAG, " do checkNetworkType, currNetworkType :  " + currNetworkType);

            if (currNetworkType != mLastNetworkType) {

                NetLogger.w(TAG, "checkNetworkType,  currNetworkType != mLastNetworkType, currNetworkType : " + currNetworkType + ", mLastNetworkType : " + mLastNetworkType);

                if (mLastNetworkType != -1) {
                    LocalServer.ClearDNSCache();
                    GodSees.networkChange(currNetworkType);
                }

                mLastNetworkType = currNetworkType;
            }
        } else {
            NetLogger.e(TAG, " do checkNetworkType failed. sContext is NULL!! ");
        }
    }

    /**
     * Wifi always enables precache; any other type follows sEnablePrecacheInMobileNetwork. Called
     * from initialize, the network listener and enablePrecacheInMobileNetwork.
     */
    private static void checkCurrentNetwork() {
        // network type 1 is wifi
        if (NetworkStateMonitor.getNetworkType(sContext) == 1) {
            EnablePrecache(1);
            if (sLogLevel != LOG_NONE) {
                Vlog.d(TAG, "enablePrecache network=wifi, enable=true");
            }
        } else {
            EnablePrecache(sEnablePrecacheInMobileNetwork ? 1 : 0);
            if (sLogLevel != LOG_NONE) {
                Vlog.d(TAG, "enablePrecache network=not wifi, enable=" + sEnablePrecacheInMobileNetwork);
            }
        }
    }

    /**
     * These throw UnsatisfiedLinkError if loadLibrary did not succeed; only Initialize and
     * SetLogLevel calls are wrapped.
     */
    private static native void Initialize(String cacheDir, String deviceID, String userAgent, Map<String, Object> args);
    private static native void Destroy();
    private static native void SetLogLevel(LocalServer.LogPrintCallback logger, int logLevel);
    private static native void SetCacheSize(int size);
    private static native void ClearCache();
    private static native String GetPlayUrl(String rid, String playUrl);
    private static native String GetPlayUrlEx(String rid, String playUrl, String hash, int fileSize, String cid);
    private static native String GetPlayUrlEx2(String rid, String playUrl, String hash, int level, String cid, int fileSize);
    private static native int GetFileCachedSize(String rid, String fid, CachedSize size);
    private static native long GetFileAvailedSize(String rid, String fid, long expect);
    private static native int DoPrecache(String rid, String playUrl, int level);
    private static native int DoPrecacheEx(String rid, String playUrl, int level, String hash, int fileSize, String cid);
    private static native int DoPrecacheEx2(String rid, String playUrl, int level, String hash, int fileSize, String cid, int ptcid);
    private static native FileCacheInfo[] DoGetALLCacheFileInfo();
    private static native int DoRemoveCacheFile(String rids);
    private static native int CancelPrecache(String rid);
    private static native void EnablePrecache(int enable);
    private static native void EnableNetwork(int enable);
    private static native int CachePersistence(String rid, String playUrl, String userId, int rebuild);
    private static native int CancelCachePersistence(String rid, int rmCache);
    private static native int PauseCachePersistence(String rid, int pause);
    private static native void SetCachePersistenceCB(CachePersistenceCallback cb);
    private static native void ClearDNSCache();

    /**
     * Public and unguarded, so it reaches native code even before initialize.
     */
    public native static void setSocks5HeaderCallBack();

    /**
     * Native调用输出日志
     */
    private interface LogPrintCallback {
        void onPrint(String logInfo);
    }

    /**
     * Queried on every call rather than cached, so a change in auth status takes effect on the
     * next URL or precache request.
     */
    public static boolean isAuthOk()
    {
       int errCode = QHVCAppAuth.getInstance().getAuthStatus();
       // auth status 1 means authorized
       if (1 != errCode)
       {
           if (sLogLevel != LOG_NONE) {
               Vlog.e(TAG, "LocalServer auth fail! errCode=" + errCode);
           }
           return false;
       }
       return true;
    }

    /**
     * Native code calls these methods; each event is re-posted to the main looper before the user
     * callback runs. After destroy both fields are null, so new events are not posted and
     * already-posted runnables find no callback.
     */
    private static class CachePersistenceCallbackProxy implements CachePersistenceCallback
    {
        private CachePersistenceCallback mCachePersistenceCallback;
        private Handler mHandler;

        public CachePersistenceCallbackProxy(CachePersistenceCallback cb)
        {
            mCachePersistenceCallback = cb;
            if (cb != null) {
                mHandler = new Handler(Looper.getMainLooper());
            }
        }

        public void destroy()
        {
            mCachePersistenceCallback = null;
            mHandler = null;
        }

        @Override
        public void onStart(final String rid) {
            // Copied into a local so a destroy between the check and post cannot cause a null
            // dereference.
            Handler handler = mHandler;
            if (handler != null && mCachePersistenceCallback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again when the runnable runs, because destroy may have run after
                        // the post.
                        if (mCachePersistenceCallback != null) {
                            mCachePersistenceCallback.onStart(rid);
                        }
                    }
                });
            }
        }

        @Override
        public void onProgress(final String rid, final long cachedSize, final long totalSize, final double speed) {
            Handler handler = mHandler;
            if (handler != null && mCachePersistenceCallback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCachePersistenceCallback != null) {
                            mCachePersistenceCallback.onProgress(rid, cachedSize, totalSize, speed);
                        }
                    }
                });
            }
        }

        @Override
        public void onSuccess(final String rid) {
            Handler handler = mHandler;
            if (handler != null && mCachePersistenceCallback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCachePersistenceCallback != null) {
                            mCachePersistenceCallback.onSuccess(rid);
                        }
                    }
                });
            }
        }

        @Override
        public void onFailed(final String rid, final int errCode, final String errMsg) {
            Handler handler = mHandler;
            if (handler != null && mCachePersistenceCallback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCachePersistenceCallback != null) {
                            mCachePersistenceCallback.onFailed(rid, errCode, errMsg);
                        }
                    }
                });
            }
        }
    }

    /**
     * 全文件收藏时的回调
     */
    public interface CachePersistenceCallback
    {
        /**
         * 收藏开始
         * @param rid
         */
        void onStart(String rid);

        /**
         * 收藏文件进度信息
         * @param rid
         * @param cachedSize 已缓存的字节数
         * @param totalSize 文件总字节数
         * @param speed 收藏下载速度
         */
        void onProgress(String rid, long cachedSize, long totalSize, double speed);

        /**
         * 收藏成功
         * @param rid
         */
        void onSuccess(String rid);

        /**
         * 收藏失败
         * @param rid
         * @param errCode 错误码
         * @param errMsg 错误信息
         */
        void onFailed(String rid, int errCode, String errMsg);
    }
}
