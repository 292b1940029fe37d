/*
 * Records device scan and connect tracking events as JSON in files under the external cache
 * directory, then uploads those files to the server. Each tracking session has a root event that
 * supplies clientId, tracking type and eventId. Scan and connect events are copies of the root, go
 * through eventQueue, and are appended to the file named after the root's eventId. Starting a new
 * root queues the previous root's file for upload, and reportAll queues every stored file except
 * the open one. An upload sends the file content as a JSON array and deletes the file on success
 * or on any non-network error. Access goes through the lazily created singleton.
 */
package com.mimemex.iot.device.report

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.mimemex.baselib.util.VAppLog
import com.mimemex.iot.data.entity.DeviceEventBean
import com.mimemex.iot.data.entity.ScanCommonDevice
import com.mimemex.iot.data.enums.DeviceEventTrackingType
import com.mimemex.iot.data.enums.DeviceEventType
import com.mimemex.iot.data.enums.DeviceNetworkType
import com.mimemex.iot.http.ViotApi2
import com.mimemex.iot.retrofit.schedules.SchedulerProvider

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

import kotlin.LazyThreadSafetyMode

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class ConfigDeviceEventReport private constructor() {

  private val context = Utils.getApp()

  /**
   * Copied into each root when the root is created, so setClientId affects only roots created
   * afterwards.
   */
  private var clientId: String = "Android_${UUID.randomUUID()}"
  var currentDevice: ScanCommonDevice? = null

  /**
   * Events waiting to be written to disk, while uploadQueue holds file names (event ids) waiting
   * to be sent.
   */
  private val eventQueue = LinkedBlockingQueue<DeviceEventBean>()
  private val uploadQueue = LinkedBlockingQueue<String>()

  private var rootEventBean: DeviceEventBean? = null
  /**
   * The eventId of the open root. reportAll skips that file because events may still be appended
   * to it.
   */
  private var currentEventId: String? = null

  fun setClientId(deviceId: String) {
    clientId = "Android_$deviceId"
  }

  fun createScanRootEvent() {
    createRootEvent(DeviceEventTrackingType.SCAN)
  }

  fun createConnectRootEvent() {
    createRootEvent(DeviceEventTrackingType.CONNECT)
  }

  fun createRootEvent(trackingType: DeviceEventTrackingType) {
    val eventId = createEventId()
    currentEventId = eventId
    // The previous root's file is queued only here or in reportAll, so a session's events are sent
    // once the next session starts.
    rootEventBean?.eventId?.let {
      uploadQueue.add(it)
    }
    rootEventBean = DeviceEventBean(
      clientId,
      trackingType.type,
      eventId
    )
    checkUploadEvent()
  }

  private fun createEventId(): String {
    // The UUID without dashes gives 32 hex characters, which are used directly as the file name.
    return UUID.randomUUID().toString().replace("-", "")
  }

  fun addEvent(events: List<DeviceEventBean>) {
    try {
      // Any failure while queueing is logged and dropped, and callers get no error.
      eventQueue.addAll(events)
      checkWriteEvent()
    } catch (e: Exception) {
      VAppLog.e(TAG, "addEvent error, reason=${e.message}")
    }
  }

  private fun checkWriteEvent() {
    Observable.timer(10, TimeUnit.MILLISECONDS).doOnNext {
      while (eventQueue.peek() != null) {
        val eventBean = eventQueue.poll()
        val content = GsonUtils.toJson(eventBean)
        val file =
          File("${context.externalCacheDir?.absolutePath}$FILE_PATH", eventBean.eventId)
        // Only the first event is written bare, and later events are written with a leading comma.
        // For example, {a} followed by {b} gives "{a},{b}", which the upload wraps as "[{a},{b}]".
        if (file.exists()) {
          FileIOUtils.writeFileFromString(file, ",$content", true)
        } else {
          FileUtils.createOrExistsFile(file)
          FileIOUtils.writeFileFromString(file, content)
        }
      }
    }.subscribeOn(Schedulers.single())
      .observeOn(AndroidSchedulers.mainThread()).subscribe({}, {})
  }

  fun addScanEvent(pid: Long, mac: String, model: String) {
    // With no root event, the scan event is silently dropped.
    val eventBean =
      rootEventBean?.copy()?.apply {
        eventType = DeviceEventType.ScanEvent.APP_SCAN_REPORT.type
        this.pid = pid
        this.mac = mac
        this.model = model
        generateTime = System.currentTimeMillis()
      }
    eventBean?.let { addEvent(arrayListOf(it)) }
  }

  fun addConnectEvent(eventType: String, networkType: DeviceNetworkType, eventParams: String) {
    val eventBean = buildConnectEvent(eventType, networkType, eventParams)
    eventBean?.let { addEvent(arrayListOf(it)) }
  }

  private fun buildConnectEvent(
    eventType: String,
    networkType: DeviceNetworkType,
    eventParams: String
  ): DeviceEventBean? {
    return rootEventBean?.copy()?.apply {
      this.eventType = eventType
      this.networkType = networkType.type
      mac = currentDevice?.mac
      pid = currentDevice?.pid?.toLong() ?: 0L
      // If there is no current device, or its did is empty, did becomes 0.
      did = currentDevice?.did?.let {
        if (it.isNotEmpty()) {
          it.toLong()
        } else 0
      } ?: 0
      model = currentDevice?.model ?: ""
      this.eventParams = eventParams
      generateTime = System.currentTimeMillis()
    }
  }

  /**
   * The root's file is not queued here. Because currentEventId becomes null, the next reportAll
   * picks that file up.
   */
  fun clearEvent() {
    currentEventId = null
    rootEventBean = null
  }

  fun reportAll() {
    Observable.timer(10, TimeUnit.MILLISECONDS).doOnNext {
      // Every file in the directory except the current root's is queued, including files left from earlier runs.
      val files = FileUtils.listFilesInDir("${context.externalCacheDir?.absolutePath}$FILE_PATH")
      // Read once, so a root created while the directory is listed can still have its file queued.
      val openEventId = currentEventId
      files.forEach {
        if (it.name != openEventId) {
          uploadQueue.add(it.name)
        }
      }
      checkUploadEvent()
    }.compose(SchedulerProvider.applySchedulers()).subscribe()
  }

  private fun checkUploadEvent() {
    Observable.timer(10, TimeUnit.MILLISECONDS).doOnNext {
      while (uploadQueue.peek() != null) {
        val fileName = uploadQueue.poll()
        val file =
          File("${context.externalCacheDir?.absolutePath}$FILE_PATH", fileName)
        // Names whose file is already gone, for example uploaded by an earlier pass, are skipped
        // silently.
        if (file.exists()) {
          val content = FileIOUtils.readFile2String(file)
          if (content.isNullOrEmpty()) {
            VAppLog.w(TAG, "fileName: $fileName, content is empty")
            // Empty files are deleted without an upload so they are not retried forever.
            file.delete()
            continue
          } else {
            // the file is only removed once the server accepted it or rejected it for good
            uploadEvent("[$content]") {
              if (it) {
                file.delete()
              }
            }
          }
        }
      }
    }.subscribeOn(Schedulers.single())
      .observeOn(AndroidSchedulers.mainThread()).subscribe({}, {})
  }

  private fun uploadEvent(content: String, callback: ((Boolean) -> Unit)?) {
    VAppLog.d(TAG, "uploadEvent content: $content")
    ViotApi2.getService().sendDeviceNetworkLog(
      content.toRequestBody("application/json".toMediaTypeOrNull())
    ).subscribe({
      callback?.invoke(true)
    }, {
      VAppLog.w(TAG, "uploadEvent error, reason:${it.message}")
      // Only timeouts, refused connections and unresolved hosts keep the file for a later
      // reportAll. Any other error, such as an HTTP error response, reports true and the file is
      // deleted.
      val canRetry =
        it is SocketTimeoutException || it is ConnectException || it is UnknownHostException
      callback?.invoke(!canRetry)
    })
  }

  companion object {
    private val FILE_PATH = "/device_event_report"
    private val TAG = ConfigDeviceEventReport.javaClass.name
    @JvmStatic
    fun getInstance(): ConfigDeviceEventReport = instance

    /**
     * Synchronized lazy init creates exactly one instance, even on concurrent first access.
     */
    @get:JvmName("instance")
    val instance: ConfigDeviceEventReport by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      ConfigDeviceEventReport()
    }
  }
}
