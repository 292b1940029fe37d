/*
 * Turns each remote API into a pair of entry points on one shared instance: an asynchronous form
 * that takes a TaskResultListener and returns a RouteAsynTask handle at once, and a synchronous
 * form that returns the response as a String. Every entry point builds its parameter map with the
 * matching RouteLibraryParams builder and passes it, with a RouteApiType, to one of two private
 * dispatchers. Both dispatchers check configuration, wrap the shared OkHttp client in a new
 * ExecutionContext and build a request task from the endpoint and user agent. The async dispatcher
 * submits that task to a static fixed thread pool, while the sync one runs it on the caller's
 * thread. initRouteLibrary and setLibraryPath must both succeed before any API call, otherwise
 * checkEnv throws.
 */
package com.talletro.requestUtils.routelibrary.controller;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.talletro.requestUtils.routelibrary.ConfigLibrary;
import com.talletro.requestUtils.routelibrary.common.RouteApiType;
import com.talletro.requestUtils.routelibrary.http.RouteHttpRequestTask;
import com.talletro.requestUtils.routelibrary.http.RouteHttpSyncRequestTask;
import com.talletro.requestUtils.routelibrary.utils.LibraryPhoneStateUtil;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Controller 为业务调用的入口
 */
public class RouteLibraryController {

	/** 内部实现单例 */
	private static RouteLibraryController gInstance;

	/** 请求URL地址终端 */
	private String mEndPoint = null;

	/**
	 * Second base URL, kept apart from mEndPoint and given the same https default by its own
	 * setter further down; the request dispatchers in this class build their tasks from mEndPoint.
	 */
	private String mAiKanEndPoint = null;

	/** 共用User-Agent */
	private String mUserAgent = null;

	/** HTTP请求内部封装类，只能在本类初始化 */
	private OkHttpClient innerClient;

	/** 线程池 */
	private static ExecutorService executorService = Executors.newFixedThreadPool(ConfigLibrary.DEFAULT_BASE_THREAD_POOL_SIZE);

	/** 获取单例 */
	public static RouteLibraryController getInstance() {
		// Created lazily on the first call and returned on every later one, so the endpoint, user
		// agent and client configured through one caller are seen by all callers of getInstance.
		if (gInstance == null) {
			gInstance = new RouteLibraryController();
		}
		return gInstance;
	}

	/**
	 * 初始化RouteLibrary
	 *
	 * @param userAgent  必传
	 * @param context  必传，应用上下文
	 */
	public void initRouteLibrary(Context context, String userAgent) {
		// A null or empty user agent is rejected before any field is touched, so a failed call
		// leaves the earlier configuration in place, including any client already built.
		if (TextUtils.isEmpty(userAgent)) {
			throw new IllegalArgumentException("Please input valid userAgent");
		}

		// The user agent is stored first, and checkEnv later treats a non-empty mUserAgent as the
		// sign that this method ran. Calling initRouteLibrary again replaces both the user agent
		// and the client, and only ExecutionContexts created after that are given the new client.
		this.mUserAgent = userAgent;
		// A missing package entry is only logged inside initVersionName, so initialisation goes on
		// to build the client either way.
		initVersionName(context);
		initOkHttp(context);
	}

	private void initOkHttp(Context context) {

		// Redirects are turned off for both plain and TLS hops, so a 3xx response reaches the
		// request task as it is instead of being followed. retryOnConnectionFailure(false) makes a
		// dropped connection fail once rather than be retried, and cache(null) keeps responses
		// from being stored or served from a cache.
		OkHttpClient.Builder client = new OkHttpClient.Builder()
				.followRedirects(false)
				.followSslRedirects(false)
				.hostnameVerifier(new HostnameVerifier() {

					@Override
					public boolean verify(String hostname, SSLSession session) {
						// Host names are judged by the platform's default HttpsURLConnection
						// verifier, so a TLS connection here passes or fails the same host-name
						// rule a plain HttpsURLConnection would apply.
						return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
					}
				})
				.retryOnConnectionFailure(false)
				.cache(null);
		// The default SSLSocketFactory is used, so TLS trust comes from the platform's default key
		// and trust configuration rather than a set supplied by this class.
		SSLSocketFactory factory = (SSLSocketFactory) SSLSocketFactory.getDefault();

		client.sslSocketFactory(factory);
		// A dedicated Dispatcher limits how many calls enqueued on this client run at once to
		// ConfigLibrary.MAX_REQUESTS. In OkHttp that limit applies to enqueued calls, not to calls
		// run with execute().
		Dispatcher dp = new Dispatcher();
		dp.setMaxRequests(ConfigLibrary.MAX_REQUESTS);
		// One value, read in milliseconds, bounds each phase separately. With a TIMEOUT of 15000,
		// a request may spend up to 15 s connecting, then wait up to 15 s on any single read and
		// up to 15 s on any single write.
		client.connectTimeout(ConfigLibrary.TIMEOUT, TimeUnit.MILLISECONDS)
				.readTimeout(ConfigLibrary.TIMEOUT, TimeUnit.MILLISECONDS)
				.writeTimeout(ConfigLibrary.TIMEOUT, TimeUnit.MILLISECONDS)
				.dispatcher(dp);
		// The built client is not changed afterwards. Changing a setting means rebuilding it here
		// through initRouteLibrary.
		innerClient = client.build();
	}

	/**
	 * Returns null until initRouteLibrary has built the client. The dispatchers reach it only
	 * after checkEnv, which requires the user agent that initRouteLibrary stores just before
	 * building.
	 */
	private OkHttpClient getInnerClient() {
		return this.innerClient;
	}

	/** 各类API请求调用分发，执行异步请求 */
	private RouteAsynTask<Void> AsyncUserAgentRequest(RouteApiType method, HashMap<String, String> params,
			TaskResultListener listener) {
		// Configuration is checked on the caller's thread, so a missing endpoint or user agent
		// surfaces as an exception from the API method itself rather than inside the pool.
		checkEnv();
		// Each request gets its own ExecutionContext around the one shared client. The same
		// context object goes both to the task and to the handle returned by doRequest, which ties
		// that handle to this request.
		ExecutionContext context = new ExecutionContext(getInnerClient());
		// The task receives the endpoint and user agent as they are at this moment, so calling a
		// setter later does not affect tasks already created.
		return doRequest(new RouteHttpRequestTask<>(mEndPoint, mUserAgent, method, listener, params, context), context);
	}

	/** 各类API请求调用分发，执行同步请求 */
	private String syncUserAgentRequest(RouteApiType method, HashMap<String, String> params) {
		// Same configuration check as the async path, also thrown on the caller's thread.
		checkEnv();
		ExecutionContext context = new ExecutionContext(getInnerClient());
		// ExecRequest runs on the calling thread, and this method returns only once ExecRequest
		// has produced its result string, so the caller is held for the whole request.
		return (new RouteHttpSyncRequestTask(mEndPoint, mUserAgent, method, params, context)).ExecRequest();
	}

	/** 解密接口参数 */
	public static String getDecodeString(String subkey, String in_string) {
		// Static and independent of initialisation, so it can be called before initRouteLibrary or
		// setLibraryPath; all of the decoding is done by RouteLibraryParams.
		return RouteLibraryParams.getDecodeString(subkey, in_string);
	}

	/** 加密接口参数 */
	public static String EncodeMappingString(String in_string) {
		// Null or empty input returns null without reaching the encoder, so the encoder is only
		// ever called with at least one character.
		if (TextUtils.isEmpty(in_string)) {
			return null;
		}
		// The length travels with the string, e.g. "abc" is passed with 3. String.length counts
		// UTF-16 units, so a character outside the Basic Multilingual Plane counts as 2.
		int in_len = in_string.length();
		return RouteLibraryParams.EncodeMappingString(in_string, in_len);
	}

	/** AppBell接口 */
	public RouteAsynTask<Void> V3AppBell(String appId, String token, String sceneUuid, TaskResultListener listener) {
		// Pattern shared by every async entry point: the builder turns the arguments into a String
		// map, the API type selects the request kind, and the handle comes back as soon as the
		// task is submitted. The outcome is delivered through the listener, which is handed to the
		// task.
		HashMap<String, String> params = RouteLibraryParams.V3AppBell(appId, token, sceneUuid);
		return AsyncUserAgentRequest(RouteApiType.V3_APP_BELL, params, listener);
	}

	/**
	 * Pattern shared by every Sync entry point: it uses the same builder and API type as its async
	 * twin, so both send the same request. Only delivery differs: a returned String instead of a
	 * listener callback.
	 */
	public String SyncV3AppBell(String appId, String token, String sceneUuid) {
		HashMap<String, String> params = RouteLibraryParams.V3AppBell(appId, token, sceneUuid);
		return syncUserAgentRequest(RouteApiType.V3_APP_BELL, params);
	}

	/** 图形验证码接口 */
	public RouteAsynTask<Void> V3AppCaptcha(String deviceId, TaskResultListener listener) {
		HashMap<String, String> params = RouteLibraryParams.V3AppCaptcha(deviceId);
		return AsyncUserAgentRequest(RouteApiType.V3_APP_CAPTCHA, params, listener);
	}

	public String SyncV3AppCaptcha(String deviceId) {
		HashMap<String, String> params = RouteLibraryParams.V3AppCaptcha(deviceId);
		return syncUserAgentRequest(RouteApiType.V3_APP_CAPTCHA, params);
	}

	/** 用户邮箱接口 */
	public RouteAsynTask<Void> V3AppEmail(String appId, String email, TaskResultListener listener) {
		HashMap<String, String> params = RouteLibraryParams.V3AppEmail(appId, email);
		return AsyncUserAgentRequest(RouteApiType.V3_APP_EMAIL, params, listener);
	}

	public String SyncV3AppEmail(String appId, String email) {
		HashMap<String, String> params = RouteLibraryParams.V3AppEmail(appId, email);
		return syncUserAgentRequest(RouteApiType.V3_APP_EMAIL, params);
	}

	/** 用户反馈意见接口 */
	public RouteAsynTask<Void> V3AppFeedBack(String appId, String token, String username, String message, TaskResultListener listener) {
		HashMap<String, String> params = RouteLibraryParams.V3AppFeedBack(appId, token, username, message);
		return AsyncUserAgentRequest(RouteApiType.V3_APP_FEEDBACK, params, listener);
	}

	public String SyncV3AppFeedBack(String appId, String token, String username, String message) {
		HashMap<String, String> params = RouteLibraryParams.V3AppFeedBack(appId, token, username, message);
		return syncUserAgentRequest(RouteApiType.V3_APP_FEEDBACK, params);
	}

	/** 用户标记接口 */
	public RouteAsynTask<Void> V3AppFlag(String appId, String name, TaskResultListener listener) {
		HashMap<String, String> params = RouteLibraryParams.V3AppFlag(appId, name);
		return AsyncUserAgentRequest(RouteApiType.V3_APP_FLAG, params, listener);
	}

	public String SyncV3AppFlag(String appId, String name) {
		HashMap<String, String> params = RouteLibraryParams.V3AppFlag(appId, name);
		return syncUserAgentRequest(RouteApiType.V3_APP_FLAG, params);
	}

	/** 用户手机接口 */
	public RouteAsynTask<Void> V3AppMobile(String appId, String token, String mobile, TaskResultListener listener) {
		HashMap<String, String> params = RouteLibraryParams.V3AppMobile(appId, token, mobile);
		return AsyncUserAgentRequest(RouteApiType.V3_APP_MOBILE, params, listener);
	}

	public String SyncV3AppMobile(String appId, String token, String mobile) {
		HashMap<String, String> params = RouteLibraryParams.V3AppMobile(appId, token, mobile);
		return syncUserAgentRequest(RouteApiType.V3_APP_MOBILE, params);
	}

	/** 短信验证码下发接口 */
	public RouteAsynTask<Void> V3AppSms(String appId, String token, String mobile, String type, TaskResultListener listener) {
		HashMap<String, String> params = RouteLibraryParams.V3AppSms(appId, token, mobile, type);
		return AsyncUserAgentRequest(RouteApiType.V3_APP_SMS, params, listener);
	}

	public String SyncV3AppSms(String appId, String token, String mobile, String type) {
		HashMap<String, String> params = RouteLibraryParams.V3AppSms(appId, token, mobile, type);
		return syncUserAgentRequest(RouteApiType.V3_APP_SMS, params);
	}

	/** 短信验证码校验接口 */
	public RouteAsynTask<Void> V3AppSmsCheck(String appId, String mobile, String captcha, TaskResultListener listener) {
		HashMap<String, String> params = RouteLibraryParams.V3AppSmsCheck(appId, mobile, captcha);
		return AsyncUserAgentRequest(RouteApiType.V3_APP_SMS_CHECK, params, listener);
	}

	public String SyncV3AppSmsCheck(String appId, String mobile, String captcha) {
		HashMap<String, String> params = RouteLibraryParams.V3AppSmsCheck(appId, mobile, captcha);
		return syncUserAgentRequest(RouteApiType.V3_APP_SMS_CHECK, params);
	}

	/** 绑定检查接口 */
	public RouteAsynTask<Void> V3BindCheck(String appId, String token, TaskResultListener listener) {
		HashMap<String, String> params = RouteLibraryParams.V3BindCheck(appId, token);
		return AsyncUserAgentRequest(RouteApiType.V3_BIND_CHECK, params, listener);
	}

	public String SyncV3BindCheck(String appId, String token) {
		HashMap<String, String> params = RouteLibraryParams.V3BindCheck(appId, token);
		return syncUserAgentRequest(RouteApiType.V3_BIND_CHECK, params);
	}

	/** 绑定结果查询接口 */
	public RouteAsynTask<Void> V3BindResult(String appId, String token, TaskResultListener listener) {
		HashMap<String, String> params = RouteLibraryParams.V3BindResult(appId, token);
		return AsyncUserAgentRequest(RouteApiType.V3_BIND_RESULT, params, listener);
	}

	public String SyncV3BindResult(String appId, String token) {
		HashMap<String, String> params = RouteLibraryParams.V3BindResult(appId, token);
		return syncUserAgentRequest(RouteApiType.V3_BIND_RESULT, params);
	}

	/** 解绑接口 */
	public RouteAsynTask<Void> V3BindUnbind(String appId, String token, TaskResultListener listener) {
		HashMap<String, String> params = RouteLibraryParams.V3BindUnbind(appId, token);
		return AsyncUserAgentRequest(RouteApiType.V3_BIND_UNBIND, params, listener);
	}

	public String SyncV3BindUnbind(String appId, String token) {
		HashMap<String, String> params = RouteLibraryParams.V3BindUnbind(appId, token);
		return syncUserAgentRequest(RouteApiType.V3_BIND_UNBIND, params);
	}

	/** 用户登陆接口 */
	public RouteAsynTask<Void> V3Login(String username, String password, TaskResultListener listener) {
		// Username and password go to the builder exactly as given, because this class does not
		// transform them before they enter the map.
		HashMap<String, String> params = RouteLibraryParams.V3Login(username, password);
		return AsyncUserAgentRequest(RouteApiType.V3_LOGIN, params, listener);
	}

	/** 智家用户登陆接口 */
	public RouteAsynTask<Void> V3SmartRoomLogin(String username, String password, String appId, TaskResultListener listener) {
		// Differs from V3Login by the extra appId and by its own API type, V3_SMARTROOM_LOGIN, so
		// the two logins are dispatched as different request kinds.
		HashMap<String, String> params = RouteLibraryParams.V3SmartRoomLogin(username, password, appId);
		return AsyncUserAgentRequest(RouteApiType.V3_SMARTROOM_LOGIN, params, listener);
	}

	public String SyncV3Login(String username, String password) {
		HashMap<String, String> params = RouteLibraryParams.V3Login(username, password);
		return syncUserAgentRequest(RouteApiType.V3_LOGIN, params);
	}

	/** 第三方用户登陆接口 */
	public RouteAsynTask<Void> V3LoginThird(String userID, String token, String avatar, String clientID, String from, String nickname,
			TaskResultListener listener) {
		HashMap<String, String> params = RouteLibraryParams.V3LoginThird(userID, token, avatar, clientID, from, nickname);
		return AsyncUserAgentRequest(RouteApiType.V3_LOGIN_THIRD, params, listener);
	}

	public String SyncV3LoginThird(String userID, String token, String avatar, String clientID, String from, String nickname) {
		HashMap<String, String> params = RouteLibraryParams.V3LoginThird(userID, token, avatar, clientID, from, nickname);
		return syncUserAgentRequest(RouteApiType.V3_LOGIN_THIRD, params);
	}

	/** 注销登陆接口 */
	public RouteAsynTask<Void> V3Logout(String appId, TaskResultListener listener) {
		HashMap<String, String> params = RouteLibraryParams.V3Logout(appId);
		return AsyncUserAgentRequest(RouteApiType.V3_LOGOUT, params, listener);
	}

	public String SyncV3Logout(String appId) {
		HashMap<String, String> params = RouteLibraryParams.V3Logout(appId);
		return syncUserAgentRequest(RouteApiType.V3_LOGOUT, params);
	}

	/** 运动搜索接口 */
	public RouteAsynTask<Void> V3NoticeMoveList(String userID, int current, int start, int limit, TaskResultListener listener) {
		// The paging values stay ints here, and turning them into map entries is done inside the
		// builder.
		HashMap<String, String> params = RouteLibraryParams.V3NoticeMoveList(userID, current, start, limit);
		return AsyncUserAgentRequest(RouteApiType.V3_NOTICE_MOVE_LIST, params, listener);
	}

	public String SyncV3NoticeMoveList(String userID, int current, int start, int limit) {
		HashMap<String, String> params = RouteLibraryParams.V3NoticeMoveList(userID, current, start, limit);
		return syncUserAgentRequest(RouteApiType.V3_NOTICE_MOVE_LIST, params);
	}

	/** 视频搜索接口 */
	public RouteAsynTask<Void> V3NoticeVideoList(String appId, String userID, int current, int start, int limit, TaskResultListener listener) {
		HashMap<String, String> params = RouteLibraryParams.V3NoticeVideoList(appId, userID, current, start, limit);
		return AsyncUserAgentRequest(RouteApiType.V3_NOTICE_VIDEO_LIST, params, listener);
	}

	public String SyncV3NoticeVideoList(String appId, String userID, int current, int start, int limit) {
		HashMap<String, String> params = RouteLibraryParams.V3NoticeVideoList(appId, userID, current, start, limit);
		return syncUserAgentRequest(RouteApiType.V3_NOTICE_VIDEO_LIST, params);
	}

	/** 服务地址接口 */
	public RouteAsynTask<Void> V3Server(TaskResultListener listener) {
		// This request kind has no arguments. A null map, not an empty one, is handed to the
		// request task.
		HashMap<String, String> params = null;
		return AsyncUserAgentRequest(RouteApiType.V3_SERVER, params, listener);
	}

	public String SyncV3Server() {
		// The sync form likewise hands a null map to its task.
		HashMap<String, String> params = null;
		return syncUserAgentRequest(RouteApiType.V3_SERVER, params);
	}

	/** 共享分享接口 */
	public RouteAsynTask<Void> V3Share(String token, String target, String option, TaskResultListener listener) {
		HashMap<String, String> params = RouteLibraryParams.V3Share(token, target, option);
		return AsyncUserAgentRequest(RouteApiType.V3_SHARE, params, listener);
	}

	public String SyncV3Share(String token, String target, String option) {
		HashMap<String, String> params = RouteLibraryParams.V3Share(token, target, option);
		return syncUserAgentRequest(RouteApiType.V3_SHARE, params);
	}

	/** 共享分享列表接口 */
	public RouteAsynTask<Void> V3ShareList(String token, String description, TaskResultListener listener) {
		HashMap<String, String> params = RouteLibraryParams.V3ShareList(token, description);
		return AsyncUserAgentRequest(RouteApiType.V3_SHARE_LIST, params, listener);
	}

	public String SyncV3ShareList(String token, String description, String option) {
		HashMap<String, String> params = RouteLibraryParams.V3ShareList(token, description);
		return syncUserAgentRequest(RouteApiType.V3_SHARE_LIST, params);
	}

	/** 共享分享请求接口 */
	public RouteAsynTask<Void> V3ShareRequest(String token, String target, String option, TaskResultListener listener) {
		HashMap<String, String> params = RouteLibraryParams.V3ShareRequest(token, target, option);
		return AsyncUserAgentRequest(RouteApiType.V3_SHARE_REQUEST, params, listener);
	}

	public String SyncV3ShareRequest(String token, String target, String option) {
		HashMap<String, String> params = RouteLibraryParams.V3ShareRequest(token, target, option);
		return syncUserAgentRequest(RouteApiType.V3_SHARE_REQUEST, params);
	}

	/** 共享分享响应接口 */
	public RouteAsynTask<Void> V3ShareResponse(String token, String target, String option, String description, TaskResultListener listener) {
		HashMap<String, String> params = RouteLibraryParams.V3ShareResponse(token, target, option, description);
		return AsyncUserAgentRequest(RouteApiType.V3_SHARE_RESPONSE, params, listener);
	}

	public String SyncV3ShareResponse(String token, String target, String option, String description) {
		HashMap<String, String> params = RouteLibraryParams.V3ShareResponse(token, target, option, description);
		return syncUserAgentRequest(RouteApiType.V3_SHARE_RESPONSE, params);
	}

	/** 共享取消分享接口 */
	public RouteAsynTask<Void> V3ShareUnshare(String token, String target, String option, TaskResultListener listener) {
		HashMap<String, String> params = RouteLibraryParams.V3ShareUnshare(token, target, option);
		return AsyncUserAgentRequest(RouteApiType.V3_SHARE_UNSHARE, params, listener);
	}

	public String SyncV3ShareUnshare(String token, String target, String option) {
		HashMap<String, String> params = RouteLibraryParams.V3ShareUnshare(token, target, option);
		return syncUserAgentRequest(RouteApiType.V3_SHARE_UNSHARE, params);
	}

	/** 图片下载接口 */
	public RouteAsynTask<Void> V3TokenDownloadPic(String token, String Verb, TaskResultListener listener) {
		HashMap<String, String> params = RouteLibraryParams.V3TokenDownloadPic(token, Verb);
		return AsyncUserAgentRequest(RouteApiType.V3_TOKEN_DOWNLOAD_PIC, params, listener);
	}

	public String SyncV3TokenDownloadPic(String token, String Verb) {
		HashMap<String, String> params = RouteLibraryParams.V3TokenDownloadPic(token, Verb);
		return syncUserAgentRequest(RouteApiType.V3_TOKEN_DOWNLOAD_PIC, params);
	}

	/** 录像回放接口 */
	public RouteAsynTask<Void> V3TokenDownloadReplay(String token, String target, String options, TaskResultListener listener) {
		HashMap<String, String> params = RouteLibraryParams.V3TokenDownloadReplay(token, target, options);
		return AsyncUserAgentRequest(RouteApiType.V3_TOKEN_DOWNLOAD_REPLAY, params, listener);
	}

	public String SyncV3TokenDownloadReplay(String token, String target, String options) {
		HashMap<String, String> params = RouteLibraryParams.V3TokenDownloadReplay(token, target, options);
		return syncUserAgentRequest(RouteApiType.V3_TOKEN_DOWNLOAD_REPLAY, params);
	}

	/** 录像视频下载接口 */
	public RouteAsynTask<Void> V3TokenDownloadVideo(String token, String target, String options, TaskResultListener listener) {
		HashMap<String, String> params = RouteLibraryParams.V3TokenDownloadVideo(token, target, options);
		return AsyncUserAgentRequest(RouteApiType.V3_TOKEN_DOWNLOAD_VIDEO, params, listener);
	}

	public String SyncV3TokenDownloadVideo(String token, String target, String options) {
		HashMap<String, String> params = RouteLibraryParams.V3TokenDownloadVideo(token, target, options);
		return syncUserAgentRequest(RouteApiType.V3_TOKEN_DOWNLOAD_VIDEO, params);
	}

	/** 上传用户头像接口 */
	public RouteAsynTask<Void> V3TokenUploadAvatar(String token, TaskResultListener listener) {
		HashMap<String, String> params = RouteLibraryParams.V3TokenUploadAvatar(token);
		return AsyncUserAgentRequest(RouteApiType.V3_TOKEN_UPLOAD_AVATAR, params, listener);
	}

	public String SyncV3TokenUploadAvatar(String token) {
		HashMap<String, String> params = RouteLibraryParams.V3TokenUploadAvatar(token);
		return syncUserAgentRequest(RouteApiType.V3_TOKEN_UPLOAD_AVATAR, params);
	}

	/** 上传用户日志接口 */
	public RouteAsynTask<Void> V3TokenUploadLog(String token, TaskResultListener listener) {
		HashMap<String, String> params = RouteLibraryParams.V3TokenUploadLog(token);
		return AsyncUserAgentRequest(RouteApiType.V3_TOKEN_UPLOAD_LOG, params, listener);
	}

	public String SyncV3TokenUploadLog(String token) {
		HashMap<String, String> params = RouteLibraryParams.V3TokenUploadLog(token);
		return syncUserAgentRequest(RouteApiType.V3_TOKEN_UPLOAD_LOG, params);
	}

	/** app用户信息接口 */
	public RouteAsynTask<Void> V3User(String token, String deviceId, TaskResultListener listener) {
		HashMap<String, String> params = RouteLibraryParams.V3User(token, deviceId);
		return AsyncUserAgentRequest(RouteApiType.V3_USER, params, listener);
	}

	public String SyncV3User(String token, String deviceId) {
		HashMap<String, String> params = RouteLibraryParams.V3User(token, deviceId);
		return syncUserAgentRequest(RouteApiType.V3_USER, params);
	}

	/** app用户头像接口 */
	public RouteAsynTask<Void> V3UserAvatar(String token, String deviceId, TaskResultListener listener) {
		HashMap<String, String> params = RouteLibraryParams.V3UserAvatar(token, deviceId);
		return AsyncUserAgentRequest(RouteApiType.V3_USER_AVATAR, params, listener);
	}

	public String SyncV3UserAvatar(String token, String deviceId) {
		HashMap<String, String> params = RouteLibraryParams.V3UserAvatar(token, deviceId);
		return syncUserAgentRequest(RouteApiType.V3_USER_AVATAR, params);
	}

	/** app用户设备接口 */
	public RouteAsynTask<Void> V3UserDevice(String appId, String token, String option, String value, TaskResultListener listener) {
		HashMap<String, String> params = RouteLibraryParams.V3UserDevice(appId, token, option, value);
		return AsyncUserAgentRequest(RouteApiType.V3_USER_DEVICE, params, listener);
	}

	public String SyncV3UserDevice(String appId, String token, String option, String value) {
		HashMap<String, String> params = RouteLibraryParams.V3UserDevice(appId, token, option, value);
		return syncUserAgentRequest(RouteApiType.V3_USER_DEVICE, params);
	}

	/** app用户设备列表接口 */
	public RouteAsynTask<Void> V3UserDevices(String appId, String token, int start, int limit, TaskResultListener listener) {
		// As with the notice lists, start and limit are passed as ints and converted by the
		// builder.
		HashMap<String, String> params = RouteLibraryParams.V3UserDevices(appId, token, start, limit);
		return AsyncUserAgentRequest(RouteApiType.V3_USER_DEVICES, params, listener);
	}

	public String SyncV3UserDevices(String appId, String token, int start, int limit) {
		HashMap<String, String> params = RouteLibraryParams.V3UserDevices(appId, token, start, limit);
		return syncUserAgentRequest(RouteApiType.V3_USER_DEVICES, params);
	}

	/** app用户邮箱接口 */
	public RouteAsynTask<Void> V3UserEmail(String appId, String token, String email, String captcha, TaskResultListener listener) {
		HashMap<String, String> params = RouteLibraryParams.V3UserEmail(appId, token, email, captcha);
		return AsyncUserAgentRequest(RouteApiType.V3_USER_EMAIL, params, listener);
	}

	public String SyncV3UserEmail(String appId, String token, String email, String captcha) {
		HashMap<String, String> params = RouteLibraryParams.V3UserEmail(appId, token, email, captcha);
		return syncUserAgentRequest(RouteApiType.V3_USER_EMAIL, params);
	}

	/** app用户邮箱重置接口 */
	public RouteAsynTask<Void> V3UserForgetEmail(String appId, String email, String captcha, String password, TaskResultListener listener) {
		HashMap<String, String> params = RouteLibraryParams.V3UserForgetEmail(appId, email, captcha, password);
		return AsyncUserAgentRequest(RouteApiType.V3_USER_FORGET_EMAIL, params, listener);
	}

	public String SyncV3UserForgetEmail(String appId, String email, String captcha, String password) {
		HashMap<String, String> params = RouteLibraryParams.V3UserForgetEmail(appId, email, captcha, password);
		return syncUserAgentRequest(RouteApiType.V3_USER_FORGET_EMAIL, params);
	}

	/** app用户手机号重置接口 */
	public RouteAsynTask<Void> V3UserForgetMobile(String appId, String mobile, String captcha, String password, TaskResultListener listener) {
		// The builder here is V3ForgetMobile. Its argument order matches the email reset above,
		// with mobile in place of email.
		HashMap<String, String> params = RouteLibraryParams.V3ForgetMobile(appId, mobile, captcha, password);
		return AsyncUserAgentRequest(RouteApiType.V3_USER_FORGET_MOBILE, params, listener);
	}

	public String SyncV3UserForgetMobile(String appId, String mobile, String captcha, String password) {
		HashMap<String, String> params = RouteLibraryParams.V3ForgetMobile(appId, mobile, captcha, password);
		return syncUserAgentRequest(RouteApiType.V3_USER_FORGET_MOBILE, params);
	}

	/** app用户信息接口 */
	public RouteAsynTask<Void> V3UserInfo(String token, TaskResultListener listener) {
		HashMap<String, String> params = RouteLibraryParams.V3UserInfo(token);
		return AsyncUserAgentRequest(RouteApiType.V3_USER_INFO, params, listener);
	}

	public String SyncV3UserInfo(String token) {
		HashMap<String, String> params = RouteLibraryParams.V3UserInfo(token);
		return syncUserAgentRequest(RouteApiType.V3_USER_INFO, params);
	}

	/** app用户手机接口 */
	public RouteAsynTask<Void> V3UserMobile(String appId, String token, String mobile, String captcha, TaskResultListener listener) {
		HashMap<String, String> params = RouteLibraryParams.V3UserMobile(appId, token, mobile, captcha);
		return AsyncUserAgentRequest(RouteApiType.V3_USER_MOBILE, params, listener);
	}

	public String SyncV3UserMobile(String appId, String token, String mobile, String captcha) {
		HashMap<String, String> params = RouteLibraryParams.V3UserMobile(appId, token, mobile, captcha);
		return syncUserAgentRequest(RouteApiType.V3_USER_MOBILE, params);
	}

	/** app用户手机去绑接口 */
	public RouteAsynTask<Void> V3UserMobileUnbind(String appId, String token, String mobile, String Verb, TaskResultListener listener) {
		HashMap<String, String> params = RouteLibraryParams.V3UserMobileUnbind(appId, token, mobile, Verb);
		return AsyncUserAgentRequest(RouteApiType.V3_USER_MOBILE_UNBIND, params, listener);
	}

	public String SyncV3UserMobileUnbind(String appId, String token, String mobile, String Verb) {
		HashMap<String, String> params = RouteLibraryParams.V3UserMobileUnbind(appId, token, mobile, Verb);
		return syncUserAgentRequest(RouteApiType.V3_USER_MOBILE_UNBIND, params);
	}

	/** app用户密码接口 */
	public RouteAsynTask<Void> V3UserPassword(String appId, String token, TaskResultListener listener) {
		HashMap<String, String> params = RouteLibraryParams.V3UserPassword(appId, token);
		return AsyncUserAgentRequest(RouteApiType.V3_USER_PASSWORD, params, listener);
	}

	public String SyncV3UserPassword(String appId, String token) {
		HashMap<String, String> params = RouteLibraryParams.V3UserPassword(appId, token);
		return syncUserAgentRequest(RouteApiType.V3_USER_PASSWORD, params);
	}

	/** app用户手机号注册接口 **/
	public RouteAsynTask<Void> V3UserRegister(String mobile, String captcha, String code, String password, TaskResultListener listener) {
		HashMap<String, String> params = RouteLibraryParams.V3Register(mobile, captcha, code, password);
		return AsyncUserAgentRequest(RouteApiType.V3_USER_REGISTER, params, listener);
	}

	public String SyncV3UserRegister(String mobile, String captcha, String code, String password) {
		HashMap<String, String> params = RouteLibraryParams.V3Register(mobile, captcha, code, password);
		return syncUserAgentRequest(RouteApiType.V3_USER_REGISTER, params);
	}

	/** app用户邮箱注册接口 */
	public RouteAsynTask<Void> V3UserRegisterEmail(String email, String Yes, String captcha, String password, String clientID, String nickname,
			TaskResultListener listener) {
		HashMap<String, String> params = RouteLibraryParams.V3RegisterEmail(email, Yes, captcha, password, clientID, nickname);
		return AsyncUserAgentRequest(RouteApiType.V3_USER_REGISTER_EMAIL, params, listener);
	}

	public String SyncV3UserRegisterEmail(String email, String Yes, String captcha, String password, String clientID, String nickname) {
		HashMap<String, String> params = RouteLibraryParams.V3RegisterEmail(email, Yes, captcha, password, clientID, nickname);
		return syncUserAgentRequest(RouteApiType.V3_USER_REGISTER_EMAIL, params);
	}

	/** app用户用户名接口 */
	public RouteAsynTask<Void> V3UserUserName(String token, String username, TaskResultListener listener) {
		HashMap<String, String> params = RouteLibraryParams.V3UserUserName(token, username);
		return AsyncUserAgentRequest(RouteApiType.V3_USER_USERNAME, params, listener);
	}

	public String SyncV3UserUserName(String token, String username) {
		HashMap<String, String> params = RouteLibraryParams.V3UserUserName(token, username);
		return syncUserAgentRequest(RouteApiType.V3_USER_USERNAME, params);
	}

	/** app版本更新开发版接口 */
	public RouteAsynTask<Void> V3VersionDev(String token, String model, TaskResultListener listener) {
		HashMap<String, String> params = RouteLibraryParams.V3VersionDev(token, model);
		return AsyncUserAgentRequest(RouteApiType.V3_VERSION_DEV, params, listener);
	}

	public String SyncV3VersionDev(String token, String model) {
		HashMap<String, String> params = RouteLibraryParams.V3VersionDev(token, model);
		return syncUserAgentRequest(RouteApiType.V3_VERSION_DEV, params);
	}

	/** app版本更新stable版接口 */
	public RouteAsynTask<Void> V3VersionStable(String appId, String model, TaskResultListener listener) {
		// The stable check is keyed by appId, while the dev check above is keyed by token. Both
		// also send the model string.
		HashMap<String, String> params = RouteLibraryParams.V3VersionStable(appId, model);
		return AsyncUserAgentRequest(RouteApiType.V3_VERSION_STABLE, params, listener);
	}

	public String SyncV3VersionStable(String appId, String model) {
		HashMap<String, String> params = RouteLibraryParams.V3VersionStable(appId, model);
		return syncUserAgentRequest(RouteApiType.V3_VERSION_STABLE, params);
	}

	private RouteAsynTask<Void> doRequest(Callable<Void> routeHttpTask, ExecutionContext context) {
		// The task runs on the static pool shared by every use of this class.
		// Executors.newFixedThreadPool keeps ConfigLibrary.DEFAULT_BASE_THREAD_POOL_SIZE threads
		// and an unbounded queue, so requests beyond that count wait in the queue rather than
		// being rejected.
		Future<Void> handler = executorService.submit(routeHttpTask);
		// The Future and the per-request context are combined, so the caller gets one object
		// carrying both the pending result and that request's context.
		return RouteAsynTask.wrapRequestTask(handler, context);
	}

	/**
	 * 设置服务地址，需要在调用任意接口前设置
	 *
	 * @param url 必传，url
	 */
	public void setLibraryPath(String url) {
		// A null or empty URL is rejected here, so checkEnv can never pass with a blank endpoint.
		if (TextUtils.isEmpty(url)) {
			throw new IllegalArgumentException("Please input valid server URL");
		}

		if (url.startsWith("https://") || url.startsWith("http://")) {
			this.mEndPoint = url;
		} else {
			this.mEndPoint = "https://" + url;
		}
	}

	/**
	 * 设置AiKan服务地址
	 */
	public void setTalletroAESLibraryPath(String url) {
		// Applies the same empty check and scheme rule as setLibraryPath, but writes only
		// mAiKanEndPoint, so setting one endpoint never changes the other.
		if (TextUtils.isEmpty(url)) {
			throw new IllegalArgumentException("Please input valid AiKan server URL");
		}

		if (url.startsWith("https://") || url.startsWith("http://")) {
			this.mAiKanEndPoint = url;
		} else {
			this.mAiKanEndPoint = "https://" + url;
		}
	}

	/**
	 * Called by both dispatchers before any task is built. The endpoint is checked before the user
	 * agent, so when neither is set the message points to setLibraryPath first.
	 */
	private void checkEnv() {
		if (TextUtils.isEmpty(mEndPoint)) {
			throw new IllegalArgumentException("Please set Server URL using setLibraryPath()");
		}
		// A non-empty user agent shows that initRouteLibrary got past its argument check, which is
		// where the client is built.
		if (TextUtils.isEmpty(mUserAgent)) {
			throw new IllegalArgumentException("Please set User Agent using initRouteLibrary()");
		}
	}

	/**
	 * Writes the app's version name into the static ConfigLibrary.VERSION_NAME, shared across the
	 * process. On NameNotFoundException the stack trace is printed and the field keeps whatever
	 * value it held before.
	 */
	private void initVersionName(Context context) {
		try {
			ConfigLibrary.VERSION_NAME = LibraryPhoneStateUtil.getVersionName(context);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
	}

}
