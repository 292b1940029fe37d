/*
 * Bridges a React Native view named "AliSwiftPlayer" to the shared LinkVisualManager play manager.
 * createViewInstance records the newest AliFrameLayout and its context in fields. start() lazily
 * adds a TextureView to that layout and hands it to the play manager. JS command names are turned
 * into ids through funMap, and receiveCommand dispatches each id to a play-manager call or builds
 * a DataSourceEntity for it. The play manager's callback, installed in addEventEmitters, turns
 * playback results into bubbling events on the view. Because the fields and the play manager are
 * shared, the most recently created view owns playback.
 */
package com.mimemex.viomidevice.react.device.camera.ali

import android.Manifest
import android.view.TextureView
import com.blankj.utilcode.util.Utils
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.mimemex.base.utils.MPermissions
import com.mimemex.base.utils.OnPerCallback
import com.mimemex.base.utils.VAppLog
import com.mimemex.linkvisual_lib.entity.DataSourceEntity
import com.mimemex.linkvisual_lib.enums.PlayTypeEnum
import com.mimemex.linkvisual_lib.enums.TerminalEnum
import com.mimemex.linkvisual_lib.manager.LinkVisualManager
import com.mimemex.linkvisual_lib.manager.interfaces.PlayStateCallbackI
import com.mimemex.viomidevice.R
import com.mimemex.viomidevice.react.device.view.AliFrameLayout
import com.xiaomi.smarthome.common.plug.utils.DialogContentEntity
import com.xiaomi.smarthome.common.plug.utils.DialogUtils

/**
 * 阿里播放控件
 */

class AliPlayViewManager : SimpleViewManager<AliFrameLayout>() {
	companion object {
		val TAG: String = AliPlayViewManager::class.java.simpleName

		// 权限
		private val PERMISSIONS_SPEECH = arrayOf(
			Manifest.permission.WRITE_EXTERNAL_STORAGE, // 存储权限
			Manifest.permission.RECORD_AUDIO// 录音权限
		)
		private val PERMISSIONS_STORAGE = arrayOf(
			Manifest.permission.WRITE_EXTERNAL_STORAGE) // 存储权限

		// 属性指令
		const val OPEN_RTC = 1
		const val CLOSE_RTC = 2
		const val PAUSE = 3
		const val RESTORE = 4
		const val START = 5
		const val STOP = 6
		const val VIDEO_SNAPSHOT = 7
		const val START_RECORD_VIDEO = 8
		const val STOP_RECORD_VIDEO = 9
		const val SET_LIVE_DATA_SOURCE = 10
		const val SET_SD_CARD_DATA_SOURCE = 11
		const val SET_CLOUD_DATA_SOURCE = 12
		const val SET_NEW_LIVE_DATA_SOURCE = 13

		/**
		 * Returned by getCommandsMap so JS can send commands by name; "setLiveDataSource" and
		 * "setNewLiveDataSource" reach the same branch in receiveCommand.
		 */
		private val funMap = linkedMapOf<String, Int>(
			"openRTC" to OPEN_RTC,
			"closeRTC" to CLOSE_RTC,
			"pause" to PAUSE,
			"restore" to RESTORE,
			"start" to START,
			"stop" to STOP,
			"videoSnapshot" to VIDEO_SNAPSHOT,
			"startRecordVideo" to START_RECORD_VIDEO,
			"stopRecordVideo" to STOP_RECORD_VIDEO,
			"setLiveDataSource" to SET_LIVE_DATA_SOURCE,
			"setSDCardDataSource" to SET_SD_CARD_DATA_SOURCE,
			"setCloudDataSource" to SET_CLOUD_DATA_SOURCE,
			"setNewLiveDataSource" to SET_NEW_LIVE_DATA_SOURCE
		)
	}

	/** 播放视图 */
	var view: AliFrameLayout? = null

	/** ALI播放器视图，非React */
	var textureView: TextureView? = null

	/** 上下文 */
	var reactContext: ThemedReactContext? = null

	/**
	 * JS must use this exact name to mount the component.
	 */
	override fun getName(): String {
		return "AliSwiftPlayer"
	}


	/**
	 * 创建视图
	 *
	 * @param reactContext 上下文
	 * @return 视图
	 */
	override fun createViewInstance(reactContext: ThemedReactContext): AliFrameLayout {
		val aliFrameLayout = AliFrameLayout(reactContext)
		// Each new instance overwrites view and reactContext, so later commands act on the most
		// recently created layout.
		view = aliFrameLayout
		this.reactContext = reactContext
		return aliFrameLayout
	}

	/**
	 * 销毁视图
	 *
	 * @param view 视图
	 */
	override fun onDropViewInstance(view: AliFrameLayout) {
		super.onDropViewInstance(view)
		// An older instance being dropped leaves the newest view untouched.
		if (this.view !== view) return
		LinkVisualManager.getInstance().playManager.stopPlay()
		LinkVisualManager.getInstance().playManager.playCallBack = null
		this.view = null
		// Cleared so the next start() builds a fresh TextureView and re-inits the play manager.
		textureView = null
		reactContext = null
	}

	/**
	 * getCommandsMap
	 */
	override fun getCommandsMap(): Map<String, Int> {
		return funMap
	}

	/**
	 * 接收到外部属性指令
	 * @param root
	 * @param commandId
	 * @param args
	 */
	override fun receiveCommand(
		root: AliFrameLayout,
		commandId: Int,
		args: ReadableArray?
	) {
		// The application context is used only to look up strings; checkPermissions still needs
		// reactContext, so without a view OPEN_RTC never opens RTC.
		val context = reactContext ?: Utils.getApp()
		when (commandId) {
			OPEN_RTC -> {
				// openRTC runs only in the granted branch; a denial shows a dialog titled with the
				// intercom-purpose string instead.
				checkPermissions(
					PERMISSIONS_SPEECH,
					context.getString(R.string.mimemex_permission_audio),
					context.getString(R.string.mimemex_permission_audio_purpose),
					context.getString(R.string.mimemex_permission_intercom_purpose)) {
					openRTC()
				}
			}
			CLOSE_RTC -> closeRTC()
			PAUSE -> pause()
			RESTORE -> restore()
			START -> start()
			STOP -> stop()
			VIDEO_SNAPSHOT -> {
				// Null args skip the snapshot; otherwise element 0 is read as the store-photo
				// flag.
				args?.let {
					val needStorePhoto = it.getBoolean(0)
					videoSnapshot(needStorePhoto)
				}
			}
			START_RECORD_VIDEO -> startRecordVideo()
			STOP_RECORD_VIDEO -> stopRecordVideo()
			SET_LIVE_DATA_SOURCE ,
			SET_NEW_LIVE_DATA_SOURCE -> {
				// Example: ["id1"] gives videoScalingMode -1, ["id1", 2] gives 2, and an empty or
				// null array changes nothing.
				val argsLength = args?.size() ?: 0
				if (argsLength > 0) {
					// The !! cannot fail here because argsLength > 0 only when args is non-null; a
					// null string becomes "".
					val iotId = args!!.getString(0) ?: ""
					val videoScalingMode = if (argsLength > 1) args.getInt(1) else -1
					setLiveDataSource(iotId, videoScalingMode)
				}
			}
			SET_SD_CARD_DATA_SOURCE -> {
				args?.let {
					// Needs at least four elements (iotId, start, end, seek); shorter arrays are
					// ignored without any event.
					if (args.size() > 3) {
						val iotId = args.getString(0) ?: ""
						val startTime = args.getInt(1)
						val endTime = args.getInt(2)
						val seekTime = args.getInt(3)
						setSDCardDataSource(iotId, startTime, endTime, seekTime)
					}
				}
			}

			SET_CLOUD_DATA_SOURCE -> {
				args?.let {
					// Needs at least three elements (iotId, HLS file name, seek); shorter arrays
					// are ignored.
					if (args.size() >= 3) {
						val iotId = args.getString(0) ?: ""
						val hlsFileName = args.getString(1) ?: ""
						val seekTime = args.getInt(2)
						setCloudDataSource(iotId, hlsFileName, seekTime)
					}
				}
			}
		}
	}

	/**
	 * getExportedCustomBubblingEventTypeConstants
	 */
	override fun getExportedCustomBubblingEventTypeConstants(): Map<String, Any> {
		VAppLog.d(TAG, "getExportedCustomBubblingEventTypeConstants")
		// Each event name maps to the same bubbled prop name; the callback in addEventEmitters
		// sends only onPlayerStatusChange, onPlayerErrorOccur, onVideoRecordResult and
		// onVideoSnapshotResult.
		return MapBuilder.builder<String, Any>()
			.put("onPlayerStatusChange",
				MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onPlayerStatusChange")))
			.put("onPlayerErrorOccur",
				MapBuilder.of("phasedRegistrationNames",
					MapBuilder.of("bubbled", "onPlayerErrorOccur")))
			.put("onBitRateFrameRateChange",
				MapBuilder.of("phasedRegistrationNames",
					MapBuilder.of("bubbled", "onBitRateFrameRateChange")))
			.put("onRTCSessionErrorOccur",
				MapBuilder.of("phasedRegistrationNames",
					MapBuilder.of("bubbled", "onRTCSessionErrorOccur")))
			.put("onResolutionChange",
				MapBuilder.of("phasedRegistrationNames",
					MapBuilder.of("bubbled", "onResolutionChange")))
			.put("onVideoRecordResult",
				MapBuilder.of("phasedRegistrationNames",
					MapBuilder.of("bubbled", "onVideoRecordResult")))
			.put("onVideoSnapshotResult",
				MapBuilder.of("phasedRegistrationNames",
					MapBuilder.of("bubbled", "onVideoSnapshotResult")))
			.put("onPlayerCurrentTimeChange",
				MapBuilder.of("phasedRegistrationNames",
					MapBuilder.of("bubbled", "onPlayerCurrentTimeChange")))
			.build()
	}

	/**
	 * addEventEmitters
	 */
	override fun addEventEmitters(reactContext: ThemedReactContext, view: AliFrameLayout) {
		super.addEventEmitters(reactContext, view)
		// The callback lives on the singleton play manager and is replaced each time a view gets
		// emitters, so events go to the view and context captured by the latest call.
		LinkVisualManager.getInstance().playManager.playCallBack = (object :
			PlayStateCallbackI {
			override fun isMute(isMute: Boolean) {}
			override fun onBitRateFrameRateChange(bitRate: Int, frameRate: Int) {}
			override fun onPlayerCurrentTimeChange() {}
			// The raw status int is forwarded under the key "playerStatus", not "playStatus".
			override fun playState(playStatus: Int) {
				val data = Arguments.createMap()
				data.putInt("playerStatus", playStatus)
				reactContext
					.getJSModule(RCTEventEmitter::class.java)
					.receiveEvent(view.id, "onPlayerStatusChange", data)
			}

			override fun playError(code: Int, error: String?) {
				val data = Arguments.createMap()
				data.putString("error", error)
				data.putInt("code", code)
				reactContext
					.getJSModule(RCTEventEmitter::class.java)
					.receiveEvent(view.id, "onPlayerErrorOccur", data)
			}

			override fun resolutionChange(ratio: Float) {}
			override fun recordResult(isSuccess: Int) {
				val data = Arguments.createMap()
				data.putInt("isSuccess", isSuccess)
				reactContext
					.getJSModule(RCTEventEmitter::class.java)
					.receiveEvent(view.id, "onVideoRecordResult", data)
			}

			override fun snapshotResult(isSuccess: Int, imagePath: String) {
				val data = Arguments.createMap()
				data.putString("imagePath", imagePath)
				data.putInt("isSuccess", isSuccess)
				reactContext
					.getJSModule(RCTEventEmitter::class.java)
					.receiveEvent(view.id, "onVideoSnapshotResult", data)
			}

			override fun sessionError(code: Int, message: String) {}
		})
	}

	// 权限检查
	private fun checkPermissions(
		permissions: Array<String>,
		desc: String,
		purpose: String,
		title: String,
		callback: () -> Unit) {
		// With no reactContext nothing is requested and the callback is never invoked.
		reactContext?.let {
			MPermissions.with(it)
				.permission(permissions)
				.setPermissionsDesc(desc)
				.setPermissionsPurpose(purpose)
				.request(object : OnPerCallback {
					override fun onGranted(permissions: List<String>, all: Boolean) {
						callback.invoke()
					}

					override fun onDenied(permissions: List<String>, never: Boolean) {
						val contentEntity = DialogContentEntity()
						contentEntity.title = title
						contentEntity.confirmText = "我知道了"
						// The dialog is shown with the React context captured by let, and the
						// passed title becomes its heading.
						DialogUtils.showCommonDialog8(it, contentEntity, null)
					}
				})
		}
	}

	@ReactProp(name = "isVoiceChange")
	fun setIsVoiceChange(view: AliFrameLayout, isVoiceChange: Boolean) {
		VAppLog.i(TAG, "isVoiceChange=$isVoiceChange")
		// Applied whenever the JS prop changes, independent of whether playback has started.
		LinkVisualManager.getInstance().playManager?.setVoiceChange(isVoiceChange)
	}

	// 打开RTC
	fun openRTC() {
		LinkVisualManager.getInstance().playManager.startRTC()
	}

	// 关闭RTC
	fun closeRTC() {
		LinkVisualManager.getInstance().playManager.stopRTC()
	}

	// 暂停
	fun pause() {
		LinkVisualManager.getInstance().playManager.pausePlay()
	}

	// 恢复
	fun restore() {
		// Resuming takes the same path as starting, including the lazy view setup.
		start()
	}

	// 开始
	fun start() {
		// Only the first start after creation or drop builds the TextureView, inits the play
		// manager with TerminalEnum.ALI and attaches the view; later calls go straight to
		// startPlay.
		if (this.textureView == null) {
			reactContext?.let {
				textureView = TextureView(it)
				view?.addView(textureView)
				this.textureView?.let { textureView ->
					LinkVisualManager.getInstance().playManager.init(TerminalEnum.ALI)
					LinkVisualManager.getInstance().playManager.setAliView(textureView)
				}
			}
		}
		// Reached even when reactContext is null and no TextureView could be attached.
		LinkVisualManager.getInstance().playManager.startPlay()
	}

	// 停止
	fun stop() {
		LinkVisualManager.getInstance().playManager.stopPlay()
	}

	// 视频快照
	fun videoSnapshot(needStorePhoto: Boolean) {
		LinkVisualManager.getInstance().playManager.snapShot(needStorePhoto)
	}

	/** 开始录屏 */
	fun startRecordVideo() {
		// Same fallback as receiveCommand: recording starts only once storage permission is
		// granted through reactContext.
		val context = reactContext ?: Utils.getApp()
		checkPermissions(
			PERMISSIONS_STORAGE,
			context.getString(R.string.mimemex_permission_storage),
			context.getString(R.string.mimemex_permission_storage_purpose),
			context.getString(R.string.mimemex_permission_storage_video_purpose)) {
			LinkVisualManager.getInstance().playManager.startRecord()
		}
	}

	// 停止录屏
	fun stopRecordVideo() {
		LinkVisualManager.getInstance().playManager.stopRecord()
	}


	/** 设置直播播放器数据源 */
	private fun setLiveDataSource(iotId: String, videoScalingMode: Int = -1) {
		// Each setter builds a new DataSourceEntity and assigns it whole, so fields from a
		// previous source are not carried over.
		val playManager = LinkVisualManager.getInstance().playManager
		val dataSourceEntity = DataSourceEntity()
		dataSourceEntity.playTypeEnum = PlayTypeEnum.LIVE
		dataSourceEntity.iotId = iotId
		// Live sources always use stream type 0; only iotId and the scaling mode come from JS.
		dataSourceEntity.streamType = 0
		dataSourceEntity.videoScalingMode = videoScalingMode
		playManager.dataSource = dataSourceEntity
	}

	/** 设置本地播放器数据源 */
	private fun setSDCardDataSource(
		iotId: String, startTime: Int,
		endTime: Int, seekTime: Int) {
		val playManager = LinkVisualManager.getInstance().playManager
		val dataSourceEntity = DataSourceEntity()
		dataSourceEntity.playTypeEnum = PlayTypeEnum.SDCARD
		dataSourceEntity.iotId = iotId
		// The start and end values are copied unchanged into beginTimeInS and endTimeIns, and the
		// seek value goes to seekToPositionInMs.
		dataSourceEntity.beginTimeInS = startTime
		dataSourceEntity.endTimeIns = endTime
		dataSourceEntity.seekToPositionInMs = seekTime
		playManager.dataSource = dataSourceEntity
	}

	/** 设置云端播放器数据源 */
	private fun setCloudDataSource(iotId: String, hlsFileName: String, seekTime: Int) {
		val playManager = LinkVisualManager.getInstance().playManager
		val dataSourceEntity = DataSourceEntity()
		dataSourceEntity.playTypeEnum = PlayTypeEnum.CLOUD
		dataSourceEntity.iotId = iotId
		dataSourceEntity.hlsFileName = hlsFileName
		// The JS seek argument is written as seekToPositionInMs, the same field the SD-card source
		// uses.
		dataSourceEntity.seekToPositionInMs = seekTime
		playManager.dataSource = dataSourceEntity
	}
}
