/*
 * Finds the name of the process this code runs in, and tells the main process from the others by
 * comparing that name with the package name. getCurrentProcessName tries four sources in turn and
 * returns the first non-empty answer: Application.getProcessName on API 28 and later, the /proc
 * cmdline file, the ActivityThread reached through reflection on the Application, and last the
 * ActivityManager list of running processes. The reflection and file readers catch and print their
 * errors, so the chain falls through to the next source.
 */
package com.mimemex.commonviomi.util

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * 描述：进程工具类
 */
object ProcessUtils {
    /**
     * 是否是主进程
     */
    @JvmStatic
    fun isMainProcess(application: Application): Boolean {
        // The main process is named after the package itself, so if every source gives null this
        // is false.
        return application.packageName == getCurrentProcessName(application)
    }

    /**
     * 获取当前进程名
     */
    @JvmStatic
    fun getProcess(application: Application): String? {
        return getCurrentProcessName(application)
    }

    /**
     * 获取当前进程名
     */
    private fun getCurrentProcessName(application: Application): String? {
        val nameByAp: String? = getCurrentProcessNameByApplication()
        // TextUtils.isEmpty treats null and empty alike, so a failed file read also moves on to
        // the next source.
        if (!TextUtils.isEmpty(nameByAp)) return nameByAp
        val nameByFile: String? = getCurrentProcessNameByFile()
        if (!TextUtils.isEmpty(nameByFile)) return nameByFile
        val nameByAt: String? = getCurrentProcessNameByActivityThread(application)
        if (!TextUtils.isEmpty(nameByAt)) return nameByAt
        return getCurrentProcessNameByActivityManager(application)
    }

    private fun getCurrentProcessNameByApplication(): String? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else null
    }

    private fun getCurrentProcessNameByActivityThread(app: Application): String? {
        var processName: String? = null
        try {
            // getField finds only public fields. If the lookup fails it throws, the exception is
            // caught below, and the result stays null.
            val loadedApkField: Field = app.javaClass.getField("mLoadedApk")
            loadedApkField.isAccessible = true
            val loadedApkObj: Any? = loadedApkField.get(app)
            val activityThreadField: Field? = if (loadedApkObj is Any) loadedApkObj.javaClass
                .getDeclaredField("mActivityThread") else null
            if (activityThreadField != null) {
                activityThreadField.isAccessible = true
            }
            val activityThreadObj: Any? =
                activityThreadField?.get(loadedApkObj)
            val getProcessNameMethod: Method? = if (activityThreadObj is Any) activityThreadObj.javaClass
                .getDeclaredMethod("getProcessName") else null
            val processNameObj: Any? =
                getProcessNameMethod?.invoke(activityThreadObj)
            processName = if (processNameObj is String) processNameObj else null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return processName
    }

    private fun getCurrentProcessNameByActivityManager(context: Context): String? {
        val pid: Int = Process.myPid()
        val am: ActivityManager? = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        if (am != null) {
            val runningApps: List<ActivityManager.RunningAppProcessInfo>? = am.runningAppProcesses as? List<ActivityManager.RunningAppProcessInfo>
            if (runningApps != null) {
                for (procInfo in runningApps) {
                    // The first entry whose pid matches this process gives the name. If nothing
                    // matches, or there is no service or list, the result is null.
                    if (procInfo.pid == pid) {
                        return procInfo.processName
                    }
                }
            }
        }
        return null
    }

    private fun getCurrentProcessNameByFile(): String {
        return try {
            val file = File("/proc/" + Process.myPid() + "/" + "cmdline")
            val mBufferedReader = BufferedReader(FileReader(file))
            // readLine returns the whole NUL-separated argument list, and trimming every character
            // up to ' ' strips the NUL padding at both ends. An empty file makes readLine return
            // null, and the exception that follows yields "".
            var processName: String = mBufferedReader.readLine().trim { it <= ' ' }
            mBufferedReader.close()
            processName
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
