/*
 * Exposes SD-card playback controls to React Native JavaScript and hands each action to the shared
 * card-record manager singleton. init360SDKForDeviceId requests storage and audio permissions. It
 * then trades the router's token for a device name, which the view manager's deviceId prop later
 * feeds into createSession(view). The module holds the current session id, player, texture view
 * and date string. Calls that need the player return early, or reject, until a session's create
 * callback has stored it. When a session exists, changing the date destroys it and rebuilds one on
 * the same view, and host pause and resume pause and continue the player.
 */
package com.mimemex.viomidevice.react.device.camera;

import android.Manifest;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.qihoo.videocloud.IQHVCPlayerAdvanced;
import com.qihoo.videocloud.view.QHVCTextureView;
import com.mimemex.base.utils.MPermissions;
import com.mimemex.base.utils.OnPerCallback;
import com.mimemex.devicelib.data.DeviceTypeData;
import com.mimemex.qihuiot.lib.cloud.http.response.viomiresponse.MimemexApplyTokenResponse;
import com.mimemex.qihuiot.lib.core.QihuIObserverWapper;
import com.mimemex.qihuiot.lib.core.MimemexQihuCardRecordManager;
import com.mimemex.qihuiot.lib.core.MimemexQihuIOTManager;
import com.mimemex.qihuiot.lib.core.listener.QihuIOTGlobalListener;
import com.mimemex.qihuiot.lib.util.QihuiotLog;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.common.DeviceRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: SD卡回放相关方法
 */
public class SDCardPlayNativeModule extends ReactContextBaseJavaModule {
	/**
	 *      [x] video.destoryPlayerSession       注销session，并移除全局监听
	 *      [x] video.recoverPlayerSession       重新加载之前创建的session
	 *      [x] video.muteOn        将扬声器静音
	 *      [x] video.muteOff       将扬声器恢复
	 *      [x] video.pausePlay     暂停当前的播放
	 *      [x] video.continuePlay   继续播放
	 *      [x] video.snapshotImage   截图
	 *      [x] video.downloadSDCardVideo  录制sd卡视频 参数：startTime endTime
	 *      [x] video.pauseDownload  暂停录制sd卡视频 参数：sessionId
	 *      [x] video.resumeDownload  重新录制sd卡视频  参数：sessionId
	 *      [x] video.stopDownload    结束录制sd卡视频  参数：sessionId
	 *
	 *      [x] video.setCardStorageDateString    设置卡存储播放日期
	 *      [x] video.seekToSeconds               设置使用秒播放
	 */
	private final static String TAG = "SDCardPlayNativeModule";
	/**
	 * Set through setViewManager. destorySession(true, …) reads the global listener from it, so it
	 * must be set before any full destroy.
	 */
	private SDCardPlayViewManager mViewManager;
	/**
	 * Remembered mute wish. The createSession callback applies it to each new player, so muting
	 * before a player exists still takes effect.
	 */
	private boolean mute = false;
	/**
	 * Current playback session id, a millisecond-timestamp string made by createSession. It is
	 * cleared only when the manager confirms a destroy, and seekToSeconds and destorySession check
	 * it.
	 */
	private String mSessionId;
	/**
	 * Assigned only in the createSession success callback and nulled when a destroy succeeds.
	 */
	private IQHVCPlayerAdvanced mQhvcPlayer;
	/**
	 * Filled from the token response and passed to every createSession call. A full destroy sets
	 * it to null.
	 */
	private String qihuDeviceName = "";
	private AbstractDevice mDevice;//Iot设备
	private QHVCTextureView mTextureView;
	/**
	 * Playback date passed to createSession. It stays null until setCardStorageDateString
	 * completes a session swap.
	 */
	private String mDateString;
	private MimemexQihuCardRecordManager mRecordManager;

	//360国内相机相关方法
	public SDCardPlayNativeModule(ReactApplicationContext reactContext, AbstractDevice device) {
		super(reactContext);
		this.mDevice = device;
		mRecordManager=MimemexQihuCardRecordManager.getInstance();
		QihuiotLog.d(TAG, "init: "+getCurrentActivity());
		// Playback follows the host screen. The null guards are needed because no player exists
		// until a session callback has run.
		getReactApplicationContext().addLifecycleEventListener(new LifecycleEventListener() {
			@Override
			public void onHostResume() {
				if(mQhvcPlayer==null)return;
				mRecordManager.continuePlay(mQhvcPlayer);
			}

			@Override
			public void onHostPause() {
				if(mQhvcPlayer==null)return;
				mRecordManager.pausePlay(mQhvcPlayer);
			}

			@Override
			public void onHostDestroy() {

			}
		});

	}

	public SDCardPlayViewManager getViewManager() {
		return mViewManager;
	}

	public void setViewManager(SDCardPlayViewManager viewManager) {
		mViewManager = viewManager;
	}

	@ReactMethod
	public void init360SDKForDeviceId(String deviceId, Promise promise) {
		// The token request runs only inside onGranted. The promise therefore settles only after
		// the permission dialog, resolving with the device name that later sessions use.
		MPermissions.with(getCurrentActivity())
				.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
				.setPermissionsDesc(getCurrentActivity().getString(R.string.mimemex_permission_storage) +
						getCurrentActivity().getString(R.string.login_common_and) +
						getCurrentActivity().getString(R.string.mimemex_permission_audio))
				.setPermissionsPurpose(getCurrentActivity().getString(R.string.mimemex_permission_audio_purpose))

				.request(new OnPerCallback() {
					@Override
					public void onGranted(List<String> permissions, boolean all) {
						QihuiotLog.i(TAG, "权限授权结果  true");
						String did = mDevice.getDeviceId();
						String model = mDevice.getDeviceModel();
						String channel = "0";
						// The channel stays "0" when the model has no IoT entry. Otherwise it is
						// that entry's channel type as a string.
						if (DeviceTypeData.getIotModel(mDevice.getDeviceModel()) != null) {
							channel = String.valueOf(DeviceTypeData.getIotModel(mDevice.getDeviceModel()).getChannelType());
						}

						String tempDid = DeviceRouter.getInstance().getReactDebugDid();
						String tempModel = DeviceRouter.getInstance().getReactDebugModel();
						// debug device overrides the bound one and uses the default channel
						if (!TextUtils.isEmpty(tempDid) && !TextUtils.isEmpty(tempModel)) {
							did = tempDid;
							model = tempModel;
							channel = "0";
						}

						// The token request takes a list. Here it holds a single map with the keys
						// did, model and channel.
						List<Map<String, String>> devices = new ArrayList<>(1);
						Map<String, String> deviceInfo = new HashMap<>(3);
						deviceInfo.put("did", did);
						deviceInfo.put("model", model);
						deviceInfo.put("channel", channel);
						devices.add(deviceInfo);

						MimemexQihuIOTManager.getInstance().applyMimemexToken(
								DeviceRouter.getInstance().getMimemexToken(),
								devices,
								new QihuIObserverWapper<MimemexApplyTokenResponse>() {
									@Override
									public void onNext(MimemexApplyTokenResponse token) {
										QihuiotLog.i(TAG, "init360SDKForDeviceId token: " + token.toString());
										// An empty token rejects with the response's text.
										// qihuDeviceName changes only on success, so a failed call
										// keeps the previous name.
										if (!TextUtils.isEmpty(token.getToken())) {
											qihuDeviceName = token.getDeviceName();
											promise.resolve(qihuDeviceName);
										} else {
											promise.reject(new Throwable(token.toString()));
										}
									}

									@Override
									public void onError(Throwable e) {
										QihuiotLog.e(TAG, e.getMessage());
										promise.reject(e);
									}
								});
					}

					@Override
					public void onDenied(List<String> permissions, boolean never) {
						QihuiotLog.i(TAG, "权限授权结果  false");

						promise.reject(new Throwable("请打开存储卡、录音权限"));
					}
				});


	}

	@ReactMethod
	public void recoverPlayerSession() {
		QihuiotLog.i(TAG, "recoverPlayerSession  QHVCTextureView:  " + mTextureView);
		// Reuses the view stored by createSession(view). After a full destroy that view is null,
		// so this does nothing until the view is handed over again.
		if (mTextureView == null) return;
		createSession();
	}

	@ReactMethod
	public void destoryPlayerSession() {
		QihuiotLog.e(TAG, "destoryPlayerSession: " + mSessionId);
		// true also unregisters the view manager's listener and clears the device name, date and
		// view, which makes recoverPlayerSession a no-op afterwards.
		destorySession(true, null);
	}

	@ReactMethod
	public void muteOn() {
		QihuiotLog.i(TAG, "muteOn");
		// The flag is stored even without a player. The player is only told when its current state
		// differs.
		mute = true;
		if(mQhvcPlayer==null)return;
		if(!mRecordManager.isMute(mQhvcPlayer)){
			mRecordManager.setMute(mQhvcPlayer, true);
		}

	}

	@ReactMethod
	public void muteOff() {
		QihuiotLog.i(TAG, "muteOff");
		mute = false;
		if(mQhvcPlayer==null)return;
		if(mRecordManager.isMute(mQhvcPlayer)){
			mRecordManager.setMute(mQhvcPlayer, false);
		}

	}

	@ReactMethod
	public void pausePlay() {
		QihuiotLog.i(TAG, "pausePlay");
		if(mQhvcPlayer==null)return;
		mRecordManager.pausePlay(mQhvcPlayer);

	}

	@ReactMethod
	public void continuePlay() {
		QihuiotLog.i(TAG, "continuePlay");
		if(mQhvcPlayer==null)return;

		mRecordManager.continuePlay(mQhvcPlayer);
	}

	@ReactMethod
	public void snapshotImage(final Promise promise) {
		QihuiotLog.i(TAG, "snapshotImage");
		// Without a player the promise is rejected at once instead of waiting on the manager.
		if(mQhvcPlayer==null){
			promise.reject(new Throwable("player is null"));
			return;
		}
		mRecordManager.snapshotImage(mQhvcPlayer, new QihuIObserverWapper<String>() {
			@Override
			public void onNext(String imagePath) {
				super.onNext(imagePath);
				QihuiotLog.i(TAG, "snapshotImage   imagePath: " + imagePath);
				WritableMap map = Arguments.createMap();
				map.putString("imagePath", imagePath);
				promise.resolve(map);
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				QihuiotLog.i(TAG, "snapshotImage   error: " + e.getMessage());
				promise.reject(e);
			}
		});
	}

	@ReactMethod
	public void downloadSDCardVideo(double startTimeSeconds, double endTimeSeconds, final Promise promise) {
		
		QihuiotLog.i(TAG, "startTimeSecondsStr: " + startTimeSeconds + "  endTimeSecondsStr: " + endTimeSeconds);
		// A zero for either time rejects. Times arrive as JS doubles in seconds and are truncated
		// toward zero, so 125.9 becomes 125.
		if (startTimeSeconds == 0 || endTimeSeconds == 0) {
			QihuiotLog.e(TAG, "startTime or endTime is 0");
			promise.reject(new Throwable("startTime or endTime is 0"));

			return;
		}
		// The name comes from the current millisecond, so separate calls get distinct files unless
		// they land in the same millisecond.
		String fileName = "card_record_" + System.currentTimeMillis() + ".mp4";

		mRecordManager.downloadSDCardVideo((long) startTimeSeconds, (long) endTimeSeconds, fileName, new QihuIObserverWapper<String>() {
			@Override
			public void onNext(String tempDownloadSessionId) {
				QihuiotLog.i(TAG, "download start: " + tempDownloadSessionId);
				WritableMap map = Arguments.createMap();
				map.putString("sessionId", tempDownloadSessionId);
				promise.resolve(map);
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				promise.reject(e);
			}
		});
	}

	@ReactMethod
	public void pauseDownload(String downloadSessionId, final Promise promise) {
		QihuiotLog.i(TAG, "pauseDownload");

		if (TextUtils.isEmpty(downloadSessionId)) {
			QihuiotLog.e(TAG, "downloadSessionId is null");
			promise.reject(new Throwable("downloadSessionId is null"));
			return;
		}

		// Resolves synchronously with whatever the manager returns for that id.
		promise.resolve(mRecordManager.pauseDownload(downloadSessionId));

	}

	@ReactMethod
	public void resumeDownload(String downloadSessionId, final Promise promise) {
		QihuiotLog.i(TAG, "resumeDownload");

		if (TextUtils.isEmpty(downloadSessionId)) {
			QihuiotLog.e(TAG, "downloadSessionId is null");
			promise.reject(new Throwable("downloadSessionId is null"));
			return;
		}

		promise.resolve(mRecordManager.resumeDownload(downloadSessionId));
	}

	@ReactMethod
	public void stopDownload(String downloadSessionId, Promise promise) {
		QihuiotLog.i(TAG, "stopDownload");

		if (TextUtils.isEmpty(downloadSessionId)) {
			QihuiotLog.e(TAG, "downloadSessionId is null");
			promise.reject(new Throwable("downloadSessionId is null"));
			return;
		}

		promise.resolve(mRecordManager.stopDownload(downloadSessionId,false));
	}

	@ReactMethod
	public void seekToSeconds(double startTimeSeconds, Promise promise) {
		// Only the presence of a session id is checked, and the id is not passed to the seek. The
		// seconds are truncated like the download times.
		if (!TextUtils.isEmpty(mSessionId)) {
			mRecordManager.seekToSeconds((long) startTimeSeconds, -1L);
			promise.resolve(true);
		}else {
			promise.reject(new Throwable("sessionId is null"));
		}
	}

	@ReactMethod
	public void setCardStorageDateString(final String date) {
		QihuiotLog.i(TAG, "setCardStorageDateString date: " + date);
		// An empty date is ignored and the current session keeps playing.
		if (TextUtils.isEmpty(date)) {
			QihuiotLog.e(TAG, "date is null");
			return;
		}
		QihuiotLog.e(TAG, "destoryPlayerSession: " + mSessionId);
		// The listener stays registered. The new session is built only in the destroy's success
		// callback, so with no current session, or on error, the date is not stored and nothing is
		// recreated.
		destorySession(false, new QihuIObserverWapper<String>() {
			@Override
			public void onNext(String s) {
				if (mTextureView != null) {
					mTextureView.pauseSurface();
				}
				mDateString = date;
				createSession();
			}
		});


	}

	/**
	 * removeListener=true hands the view manager's listener to the manager for removal and forgets
	 * the device name, date and view. false keeps them so createSession can reuse them. Fields
	 * change only after the manager confirms the destroy.
	 */
	public void destorySession(final boolean removeListener, final QihuIObserverWapper<String> observer) {
		if (!TextUtils.isEmpty(mSessionId)) {
			QihuIOTGlobalListener tempGlobalListener=null;
			if(removeListener){
				tempGlobalListener=mViewManager.getQihuIOTGlobalListener();
			}
			mRecordManager.destroySession(mSessionId, tempGlobalListener, new QihuIObserverWapper<String>() {
				@Override
				public void onNext(String sessionId) {
					super.onNext(sessionId);
					QihuiotLog.i(TAG, "destoryPlayerSession: " + sessionId);
					mSessionId = null;
					mQhvcPlayer = null;
					if (removeListener) {
						qihuDeviceName=null;
						mDateString=null;
						mTextureView=null;
					}

					if (observer != null)
						observer.onNext(sessionId);
				}

				@Override
				public void onError(Throwable e) {
					super.onError(e);
					if (observer != null)
						observer.onError(e);
				}
			});
		}

	}

	/**
	 * Called from the view manager's deviceId prop. Storing the view lets recoverPlayerSession and
	 * date changes rebuild a session on it.
	 */
	public void createSession(QHVCTextureView textureView) {
		mTextureView = textureView;
		createSession();
	}

	public void createSession() {
		// A new id is assigned before the manager answers. Until the callback runs, mQhvcPlayer
		// may still refer to the previous session's player or be null.
		mSessionId = String.valueOf(System.currentTimeMillis());
		mRecordManager.createSession(qihuDeviceName, mSessionId, mDateString, mTextureView, new QihuIObserverWapper<IQHVCPlayerAdvanced>() {
			@Override
			public void onNext(IQHVCPlayerAdvanced iqhvcPlayerAdvanced) {
				super.onNext(iqhvcPlayerAdvanced);
				QihuiotLog.i(TAG, "init createSession success: " + iqhvcPlayerAdvanced);

				mQhvcPlayer = iqhvcPlayerAdvanced;
				// Applies the remembered mute flag so a new player matches the last muteOn,
				// muteOff or isMute prop.
				mQhvcPlayer.setMute(mute);
			}
		});
	}

	/**
	 * Driven by the view's isMute prop. Unlike muteOn and muteOff, it sets the player directly
	 * without first checking its state.
	 */
	public void setMute(boolean isMute) {
		mute = isMute;

		if (mQhvcPlayer != null) {
			mQhvcPlayer.setMute(isMute);
		}
	}
	@Override
	public String getName() {
		// JavaScript looks this module up by this string.
		return "SDPlayViewManager";
	}
}
