/*
 * Groups device, network and file helpers for the speech module. They measure the screen, check
 * connectivity and report local, public and MAC addresses. They pick package names, layouts, list
 * dividers and weather icons by device type, extract zip archives under VMSpeechConst.PATH, copy
 * assets and run shell commands. The object keeps no mutable state; its only field is a log tag,
 * so the helpers can be called in any order. The four methods that take a nullable
 * MimemexSpeechConfig.Type return null, 0 or a default divider when the type is null or not
 * listed. unzipFile does its work only when subscribed, and uploadInternetIp sends its request on
 * the io scheduler.
 */
package com.mimemex.speech.util

import android.app.ActivityManager
import android.content.Context
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Environment
import android.text.TextUtils
import android.view.WindowManager
import android.widget.ImageView

import androidx.annotation.CheckResult
import androidx.annotation.LayoutRes
import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lanvirel.api.MiotManager
import com.mimemex.devicelib.manager.MiPeopleManager
import com.mimemex.speech.R
import com.mimemex.speech.VMSpeechConst
import com.mimemex.speech.http.SpeechApiClient
import com.mimemex.speech.manager.MimemexSpeechConfig
import com.mimemex.speech.manager.MimemexSpeechConfig.Type.*
import com.mimemex.speech.manager.MimemexSpeechManager

import cn.com.mimemex.ailib.api.VioAI

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.Closeable
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

import kotlin.jvm.JvmStatic

import okhttp3.ResponseBody

import org.json.JSONObject

/**
 * Stateless singleton; every member reads only its arguments, system services or other managers,
 * so no call depends on an earlier one.
 */
object SpeechUtil {
    private val TAG = SpeechUtil::class.java.simpleName
    /**
     * Finds the diagonal in inches from the real pixel size, which includes system bars, divided
     * by the per-axis physical dpi. For example, 1920x1080 at 160 xdpi and ydpi gives 12 and 6.75
     * inches, and the square root of 189.5625 gives about "13.768". The context must not be null,
     * because the dm!! below throws otherwise.
     */
    internal fun getScreenInch(context: Context?): String {
        val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        val displayMetrics = Point()
        windowManager?.defaultDisplay?.getRealSize(displayMetrics)
        val dm = context?.getResources()?.getDisplayMetrics()
        val densityDPI = dm?.densityDpi
        // Dividing pixels by dpi gives inches on each axis; the diagonal follows by Pythagoras on
        // the next lines.
        val w = displayMetrics.x / dm!!.xdpi
        val h = displayMetrics.y / dm!!.ydpi
        val result = Math.sqrt((w * w + h * h).toDouble()).toFloat().toString()
        return result
    }

    /**
     * Returns true only when an active network exists and reports itself both connected and
     * available; a null context or a missing service gives false.
     */
    internal fun isNetworkEnable(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        var result = false
        val mNetworkInfo = manager?.activeNetworkInfo
        if (mNetworkInfo != null && mNetworkInfo.isConnected
            && mNetworkInfo.isAvailable
        ) {
            result = true
        }
        return result
    }

    internal fun getLocalIp(context: Context?): String? {
        var result: String? = null
        try {
            val wifiManager = context?.getApplicationContext()?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            val ip = wifiManager?.getDhcpInfo()?.ipAddress ?: 0
            result = intToIp(ip)
            VLogUtil.d(TAG, "Get local ip address: " + result + ".")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * Asks the speech API for the public address and passes its "cip" field to
     * VioAI.setInternetip. The request is subscribed on the io scheduler with no observeOn, so
     * onNext runs on an io thread. The Disposable from onSubscribe is not kept, so the request
     * cannot be cancelled from here. If speechApi is null, nothing is sent.
     */
    internal fun uploadInternetIp() {
        SpeechApiClient.getInstance().speechApi
            ?.pingInternetIp()
            ?.subscribeOn(Schedulers.io())
            ?.onTerminateDetach()
            ?.subscribe(object : Observer<ResponseBody> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                // The body may wrap its JSON in other text, so the slice runs from the first '{'
                // through the first '}'. That means it takes only a flat object. A response
                // without "cip" sends an empty string to VioAI.
                override fun onNext(value: ResponseBody) {
                    val result = value.string()
                    val startIndex = result.indexOf("{")
                    val endIndex = result.indexOf("}") + 1
                    val json = result.substring(startIndex, endIndex)
                    val internetIp = JSONObject(json)
                    val cip = internetIp.optString("cip", "")
                    VLogUtil.d(TAG, "Upload internet ip address: " + cip + ".")
                    VioAI.setInternetip(cip)
                }

                // Failures are only logged; no retry is made and VioAI keeps its previous value.
                override fun onError(e: Throwable) {
                    VLogUtil.e(TAG, e.message ?: "")
                }
            })
    }

    private fun intToIp(ip: Int): String {
        return (ip and 0xFF).toString() + "." +
                (ip shr 8 and 0xFF) + "." +
                (ip shr 16 and 0xFF) + "." +
                (ip shr 24 and 0xFF)
    }

    /**
     * Maps a device type to a package name. Both mirror variants without a "two" suffix share one
     * name, and both fridge variants share another. A null type or any type not listed, such as
     * DEVICE_PHONE, gives null.
     */
    internal fun getDuiCorePackage(type: MimemexSpeechConfig.Type?): String? {
        var result: String? = null
        when (type ?: return null) {
            DEVICE_RANGE_HOOD -> result = "com.range.hood"
            DEVICE_SPEAKER -> result = "com.speech.speaker"
            DEVICE_MAGIC_MIRROR, DEVICE_MAGIC_MIRROR_1_MIC -> result = "com.magic.mirror.duicore"
            DEVICE_MAGIC_MIRROR_2_MIC -> result = "com.magic.mirror.two"
            DEVICE_FRIDGE_21_FACE_4_MIC, DEVICE_FRIDGE_15_FACE_2_MIC -> result = "com.speech.fridge.four"
            DEVICE_TELEVISION -> result = "com.television.duicore"
            DEVICE_HOME_PAD -> result = "com.home.pad.duicore"
            else -> {
            }
        }
        return result
    }

    /**
     * Returns the download-dialog layout for a device. Fridge, range hood and television share the
     * fridge-face layout, and the speaker and all mirror types share the speaker layout. A null or
     * unlisted type gives 0, which is not a valid layout id, so callers must check for it.
     */
    @LayoutRes
    internal fun getUpdateLayout(type: MimemexSpeechConfig.Type?): Int {
        when (type ?: return 0) {
            DEVICE_FRIDGE_21_FACE_4_MIC, DEVICE_FRIDGE_15_FACE_2_MIC -> return R.layout.dialog_download_fridge_face
            DEVICE_RANGE_HOOD -> return R.layout.dialog_download_fridge_face
            DEVICE_TELEVISION -> return R.layout.dialog_download_fridge_face
            DEVICE_SPEAKER, DEVICE_MAGIC_MIRROR_1_MIC, DEVICE_MAGIC_MIRROR_2_MIC, DEVICE_MAGIC_MIRROR -> return R.layout.dialog_download_speaker
            DEVICE_HOME_PAD -> return R.layout.dialog_download_home_pad
            else -> return 0
        }
    }

    /**
     * Picks the chat-dialog layout, with 0 for a null or unlisted type. A home pad gets the plain
     * layout only when the configured model equals the literal below. Any other model, a null
     * config or a null model gets the plus layout.
     */
    @LayoutRes
    internal fun getChatLayout(type: MimemexSpeechConfig.Type?): Int {
        when (type ?: return 0) {
            DEVICE_RANGE_HOOD -> return R.layout.dialog_chat_fridge_face
            DEVICE_TELEVISION -> return R.layout.dialog_chat_tv
            DEVICE_SPEAKER, DEVICE_MAGIC_MIRROR_1_MIC, DEVICE_MAGIC_MIRROR_2_MIC, DEVICE_MAGIC_MIRROR -> return R.layout.dialog_chat_speaker
            DEVICE_FRIDGE_21_FACE_4_MIC, DEVICE_FRIDGE_15_FACE_2_MIC -> return R.layout.dialog_chat_fridge_face
            DEVICE_HOME_PAD -> {
                if (MimemexSpeechManager.getInstance().config?.model != "viot.control-panel.m1"){
                    return R.layout.dialog_chat_home_pad_plus
                }else{
                    return R.layout.dialog_chat_home_pad
                }
            }
            else -> return 0
        }
    }

    /**
     * Extracts every entry of the zip at filePath into VMSpeechConst.PATH and emits true on
     * success or false after an IOException, then completes. Nothing runs until the Observable is
     * subscribed, and the work happens on the subscribing thread, so subscribe it off the main
     * thread. Existing files are overwritten.
     */
    @WorkerThread
    internal fun unzipFile(filePath: String): Observable<Boolean> =
        Observable.create { e ->
            var openZip: ZipInputStream? = null
            var openFile: FileOutputStream? = null
            try {
                val zipInputStream = ZipInputStream(FileInputStream(filePath))
                openZip = zipInputStream
                var zipEntry: ZipEntry?
                var szName: String?
                while (zipInputStream.nextEntry.apply { zipEntry = this } != null) {
                    szName = zipEntry?.name ?: ""
                    if (zipEntry?.isDirectory == true) {
                        // Directory entry names end with a separator, so the last character is
                        // dropped before building the folder path.
                        szName = szName!!.substring(0, szName!!.length - 1)
                        val folder = File(VMSpeechConst.PATH + szName!!)
                        // Entries whose canonical path resolves outside the target folder, for
                        // example through "../", are logged and skipped while the rest are still
                        // extracted.
                        if (!isInsideDir(VMSpeechConst.PATH, folder)) {
                            VLogUtil.e(TAG, "Skip zip entry outside target folder: " + szName + ".")
                            continue
                        }
                        VLogUtil.d(TAG, folder.mkdirs().toString() + ".")
                    } else {
                        val file = File(VMSpeechConst.PATH + szName!!)
                        if (!isInsideDir(VMSpeechConst.PATH, file)) {
                            VLogUtil.e(TAG, "Skip zip entry outside target folder: " + szName + ".")
                            continue
                        }
                        if (!file.exists()) {
                            VLogUtil.d(TAG, "Create the file:" + VMSpeechConst.PATH + szName + ".")
                            VLogUtil.d(TAG, file.parentFile?.mkdirs().toString() + ".")
                            VLogUtil.d(TAG, file.createNewFile().toString() + ".")
                        }
                        // Opening FileOutputStream truncates any earlier content, so an entry
                        // overwrites a file of the same name.
                        val fileOutputStream = FileOutputStream(file)
                        openFile = fileOutputStream
                        var len: Int
                        val buffer = ByteArray(1024)
                        // read returns -1 at the end of the current entry, not of the whole
                        // archive, so this loop copies exactly one entry.
                        while (zipInputStream.read(buffer).apply { len = this } != -1) {
                            fileOutputStream.write(buffer, 0, len)
                            fileOutputStream.flush()
                        }
                        fileOutputStream.close()
                    }
                }
                zipInputStream.close()
                e.onNext(true)
                e.onComplete()
            } catch (ex: IOException) {
                ex.printStackTrace()
                closeQuietly(openFile)
                closeQuietly(openZip)
                e.onNext(false)
                e.onComplete()
            }
        }

    /**
     * Compares canonical paths, so "." and ".." segments and symbolic links are resolved first.
     * The file must equal the base or begin with the base plus one separator. That rule keeps a
     * sibling such as "/data/speech2" from matching a base of "/data/speech".
     */
    @Throws(IOException::class)
    private fun isInsideDir(baseDir: String, file: File): Boolean {
        val basePath = File(baseDir).canonicalPath
        val filePath = file.canonicalPath
        return filePath == basePath || filePath.startsWith(basePath.trimEnd(File.separatorChar) + File.separator)
    }

    /**
     * Returns the text after the last '/'. For example, "a/b/c.zip" gives "c.zip", a path ending
     * in '/' gives "" and a path with no '/' comes back unchanged.
     */
    internal fun getFileName(path: String): String {
        var result = path
        val dashIndex = result.lastIndexOf("/")
        if (dashIndex >= 0) {
            result = result.substring(dashIndex + 1, result.length)
        }
        return result
    }

    /**
     * Builds a vertical divider in a transparent color, so it adds only spacing between chat
     * items. The size is 0 for speakers, mirrors and phones, 18 for a range hood, 20 for a home
     * pad, 40 for fridges and 17 otherwise, including a null type. The context must not be null
     * because of context!!.
     */
    @CheckResult
    internal fun getChatListItemDecoration(context: Context?, type: MimemexSpeechConfig.Type?): RecyclerViewLinearDivider {
        when (type ?: return RecyclerViewLinearDivider(
            context!!,
            RecyclerView.VERTICAL,
            17,
            ContextCompat.getColor(context, android.R.color.transparent)
        )) {
            DEVICE_MAGIC_MIRROR, DEVICE_SPEAKER, DEVICE_MAGIC_MIRROR_1_MIC, DEVICE_MAGIC_MIRROR_2_MIC -> return RecyclerViewLinearDivider(
                context!!,
                RecyclerView.VERTICAL,
                0,
                ContextCompat.getColor(context, android.R.color.transparent)
            )
            DEVICE_PHONE -> return RecyclerViewLinearDivider(
                context!!,
                RecyclerView.VERTICAL,
                0,
                ContextCompat.getColor(context, android.R.color.transparent)
            )
            DEVICE_HOME_PAD -> return RecyclerViewLinearDivider(
                context!!,
                RecyclerView.VERTICAL,
                20,
                ContextCompat.getColor(context, android.R.color.transparent)
            )
            DEVICE_RANGE_HOOD -> return RecyclerViewLinearDivider(
                context!!,
                RecyclerView.VERTICAL,
                18,
                ContextCompat.getColor(context, android.R.color.transparent)
            )
            DEVICE_FRIDGE_21_FACE_4_MIC, DEVICE_FRIDGE_15_FACE_2_MIC -> return RecyclerViewLinearDivider(
                context!!,
                RecyclerView.VERTICAL,
                40,
                ContextCompat.getColor(context, android.R.color.transparent)
            )
            else -> return RecyclerViewLinearDivider(
                context!!,
                RecyclerView.VERTICAL,
                17,
                ContextCompat.getColor(context, android.R.color.transparent)
            )
        }
    }

    /**
     * Checks the running services list for an exact match of the class name, so serviceName must
     * be the fully qualified class name. Recent Android versions list only the caller's own
     * services here. A missing ActivityManager or an empty list gives false.
     */
    internal fun isServiceWork(context: Context, serviceName: String): Boolean {
        var result = false
        val myManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return result
        val runningService = myManager.getRunningServices(Integer.MAX_VALUE)
        if (runningService.isEmpty()) return result
        for (i in 0 until runningService.size) {
            if (runningService[i].service.className == serviceName) {
                result = true
                break
            }
        }
        return result
    }

    /**
     * Checks only the top activity of the most recent task. It returns true when that activity
     * belongs to this app's package and its class name equals activityClsName. A null context, no
     * task info or any mismatch gives false.
     */
    internal fun isActivityRunning(context: Context?, activityClsName: String?): Boolean {
        val am = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // 获得当前运行的task
        val taskInfos = am?.getRunningTasks(1)
        if (taskInfos != null && taskInfos.isNotEmpty()) {
            val topActivity = taskInfos[0].topActivity
            return if (TextUtils.equals(topActivity?.packageName, context?.packageName)
                && TextUtils.equals(taskInfos.get(0).topActivity?.className, activityClsName)
            ) {
                true
            } else {
                false
            }
        }
        return false
    }

    /**
     * Chooses an icon by exact description first. If none matches, keyword tests run in a fixed
     * order: specific snow words, any snow, specific rain words, any rain, then hail, dust, haze,
     * fog, overcast and cloud. A text containing both the snow and rain characters therefore gets
     * a snow icon. Null or unmatched text gets the 00 icon, and a null view makes the call do
     * nothing.
     */
    internal fun setWeatherIconForChat(weatherIconView: ImageView?, weatherDesc: String?) {
        when (weatherDesc) {
            "" -> weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_00)
            "无" -> weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_00)
            "晴" -> weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_01)
            "阴" -> weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_02)
            "多云" -> weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_03)
            "小雨" -> weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_04)
            "中雨" -> weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_05)
            "大雨" -> weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_06)
            "暴雨" -> weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_06)
            "雷阵雨" -> weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_07)
            "雷阵雨伴有冰雹" -> weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_11)
            "小雪" -> weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_08)
            "中雪" -> weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_09)
            "大雪" -> weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_10)
            "暴雪" -> weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_10)
            "冰雹" -> weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_11)
            "冻雨" -> weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_05)
            "霾" -> weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_12)
            "雾" -> weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_13)
            "扬沙" -> weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_14)
            "浮尘" -> weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_14)
            "阵雨" -> weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_05)
            "阵雪" -> weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_09)
            "大暴雨" -> weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_06)
            "沙尘暴" -> weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_14)
            "雨夹雪" -> weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_08)
            "中到大雨" -> weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_06)
            "中到大雪" -> weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_10)
            "大到暴雨" -> weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_06)
            "大到暴雪" -> weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_10)
            "小到中雨" -> weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_05)
            "小到中雪" -> weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_09)
            "强沙尘暴" -> weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_14)
            "特大暴雨" -> weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_06)
            "暴雨到大暴雨" -> weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_06)
            "大暴雨到特大暴雨" -> weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_06)
            else -> {
                // No exact match: fall back to keyword matching
                if (weatherDesc == null) {
                    weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_00)
                } else if (weatherDesc.contains("小雪")) {
                    weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_08)
                } else if (weatherDesc.contains("中雪")) {
                    weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_09)
                } else if (weatherDesc.contains("大雪")) {
                    weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_10)
                } else if (weatherDesc.contains("暴雪")) {
                    weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_10)
                } else if (weatherDesc.contains("雪")) {
                    weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_09)
                } else if (weatherDesc.contains("小雨")) {
                    weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_04)
                } else if (weatherDesc.contains("中雨")) {
                    weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_05)
                } else if (weatherDesc.contains("大雨")) {
                    weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_06)
                } else if (weatherDesc.contains("暴雨")) {
                    weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_06)
                } else if (weatherDesc.contains("雨")) {
                    weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_05)
                } else if (weatherDesc.contains("冰雹")) {
                    weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_11)
                } else if (weatherDesc.contains("尘")) {
                    weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_14)
                } else if (weatherDesc.contains("霾")) {
                    weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_12)
                } else if (weatherDesc.contains("雾")) {
                    weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_13)
                } else if (weatherDesc.contains("阴")) {
                    weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_02)
                } else if (weatherDesc.contains("云")) {
                    weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_03)
                } else {
                    weatherIconView?.setImageResource(R.drawable.icon_speaker_weather_00)
                }
            }
        }
    }

    /**
     * read assets, copy to sd card
     *
     * @param context
     * @param sdPath
     * @param assetPath
     */
    @Throws(IOException::class)
    internal fun copyFromAssets(context: Context?, sdPath: String, assetPath: String) {
        val file = File(sdPath)
        var len = 0
        var input: InputStream? = null
        var output: FileOutputStream? = null
        try {
            input = context?.getAssets()?.open(assetPath)
            output = FileOutputStream(file)
            val buffer = ByteArray(1024)
            while (input != null && input.read(buffer).also { len = it } != -1) {
                output?.write(buffer, 0, len)
            }
            output?.flush()
            input?.close()
            output?.fd?.sync()
            output?.close()
        } finally {
            closeQuietly(input)
            closeQuietly(output)
        }
    }

    /**
     * Closes the stream and ignores only IOException; a null argument does nothing.
     */
    private fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: IOException) {
        }
    }

    /**
     * Returns true if anything exists at that path, whether a file or a folder.
     */
    internal fun isFileExist(filePath: String): Boolean {
        val file = File(filePath)
        return file.exists()
    }

    /**
     * Opens fileName at the external storage root for writing and truncates any earlier content.
     * The file is created when missing and marked for deletion when the VM exits. It returns null
     * if opening fails, and the caller owns and must close the stream.
     */
    internal fun initAudioFile(fileName: String): FileOutputStream? {
        VLogUtil.d(TAG, "initAudioFile.")
        var out: FileOutputStream? = null
        val sdCard = Environment.getExternalStorageDirectory()
        val directory = sdCard.path
        val file = File(directory, fileName)
        file.deleteOnExit()
        if (!file.exists()) {
            try {
                val createResult = file.createNewFile()
                VLogUtil.d(TAG, "initAudioFile result: " + createResult + ".")
            } catch (e: IOException) {
                VLogUtil.d(TAG, e.localizedMessage ?: "")
                e.printStackTrace()
            }

        } else {
            VLogUtil.d(TAG, "AudioFile is exist.")
        }
        try {
            out = FileOutputStream(file)
        } catch (e1: IOException) {
            VLogUtil.e(TAG, e1.localizedMessage ?: "")
            e1.printStackTrace()
        }
        return out
    }

    /**
     * Runs the command and returns its exit code after waiting for it. If that throws, the command
     * runs again with its own text written to its standard input, and 0 is returned without
     * waiting. The result is -1 if this second attempt also throws.
     */
    internal fun executeCMD(cmdArray: String): Int {
        try {
            // Runtime.exec(String) splits the text on whitespace, so quoted arguments are not kept
            // together.
            val process = Runtime.getRuntime().exec(cmdArray)
            val redCode = process.waitFor()
            return redCode
        } catch (e: Exception) {
            try {
                val process = Runtime.getRuntime().exec(cmdArray)
                val os = process.outputStream
                val dos = DataOutputStream(os)
                dos.write(cmdArray.toByteArray())
                dos.flush()
                dos.close()
                return 0
            } catch (ee: Exception) {
                return -1
            }
        }
    }

    @JvmStatic
    fun getMiToken(context: Context?): String? {
        var miToken = ""
        if (MiotManager.getPeopleManager() != null && MiotManager.getPeopleManager().people != null) {
            miToken = MiotManager.getPeopleManager().people.getAccessToken()
        }
        if (TextUtils.isEmpty(miToken)){
            miToken = MiPeopleManager.getMiToken(context)
        }
        return miToken
    }

    /**
     * Formats the hardware address of the interface named wlan0, matched without regard to case.
     * Each byte becomes two uppercase hex digits joined by colons; for example, bytes 0A 1B 2C 3D
     * 4E 5F give "0A:1B:2C:3D:4E:5F". No such interface, an empty address or a SocketException
     * gives "unknown".
     */
    internal fun getMacAddress(): String? {
        try {
            val all = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (nif in all) {
                if (nif == null || TextUtils.isEmpty(nif.name) || "wlan0".equals(nif.name, true).not()) {
                    continue
                } else {
                    val macBytes = nif.hardwareAddress
                    if (macBytes == null || macBytes.isEmpty()) {
                        continue
                    } else {
                        val sb = StringBuilder()
                        for (b in macBytes) {
                            sb.append(String.format("%02X:", b))
                        }
                        if (sb.isNotEmpty()) {
                            // Removes the trailing colon left after the last byte.
                            sb.deleteCharAt(sb.length - 1)
                        }
                        return sb.toString()
                    }
                }
            }
        } catch (ex: SocketException) {
            ex.printStackTrace()
        }
        return "unknown"
    }
}
