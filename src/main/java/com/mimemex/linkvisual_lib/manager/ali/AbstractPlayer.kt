/*
 * Shared recording, snapshot and texture-view handling for the concrete players, with the
 * engine-specific work left to three abstract hooks. startRecord builds a timestamped mp4 path,
 * remembers it and calls onStartRecord. stopRecord calls stopPlayerRecord; on success it hands the
 * remembered file to the gallery save, and then it clears both fields. The outcome of each call
 * goes to the play manager's callback as 1 or 0. snapShot captures a frame through snapShotBitmap
 * and reports the result to the observer.
 */
package com.mimemex.linkvisual_lib.manager.ali

import android.graphics.Bitmap
import android.view.TextureView
import com.blankj.utilcode.util.Utils
import com.mimemex.linkvisual_lib.manager.LinkVisualManager
import com.mimemex.linkvisual_lib.utils.ApplicationUtil
import com.mimemex.linkvisual_lib.utils.LinkVisualFileUtils
import com.mimemex.linkvisual_lib.utils.LinkVisualLog
import com.mimemex.linkvisual_lib.utils.LinkVisualWrapper
import com.mimemex.linkvisual_lib.utils.PhotoUtils
import java.io.File

abstract class AbstractPlayer : AliPlayerI {

    private val TAG = "AbstractPlayer"

    var view: TextureView? = null

    /**
     * Keeps stopRecord from doing anything unless startRecord found a destination, and is reset
     * after every stop.
     */
    private var isRecording = false
    private var file: File? = null

    /**
     * Level that subclasses keep across mute and unmute; it stays 0.5 until the first mute saves
     * the player's own level.
     */
    var volume = 0.5f

    override fun startRecord() {
        val destFile = LinkVisualFileUtils.getSdCardFile(
            ApplicationUtil.context, "live_record_" + System.currentTimeMillis() + ".mp4"
        )
        // A null destination skips recording entirely and sends no callback.
        if (destFile != null) {
            isRecording = true
            file = destFile
            val state = onStartRecord(destFile)
            LinkVisualLog.d(TAG, "onStartRecord = $state")
            LinkVisualManager.getInstance().playManager.playCallBack?.recordResult(if (state) 1 else 0)
        }
    }

    override fun stopRecord() {
        if (!isRecording) {
            return
        }
        var success = stopPlayerRecord()
        LinkVisualLog.d(TAG, "stopRecord = $success")
        LinkVisualManager.getInstance().playManager.playCallBack?.recordResult(if (success) 1 else 0)
        if (success && file != null) {
            LinkVisualFileUtils.saveVideo2(Utils.getApp(), file)
        }
        // Cleared whether or not the stop succeeded, so the next start begins fresh.
        file = null
        isRecording = false
    }

    override fun snapShot(needSaveToPhoto: Boolean, observer: LinkVisualWrapper<String>) {
        // With no context the observer is never called at all.
        val context = ApplicationUtil.context ?: return
        val applicationContext = context.applicationContext ?: return

        val bitmap = snapShotBitmap()
        if (null == bitmap) {
            LinkVisualLog.e(TAG, "bitmap is null")
            observer.onError(Throwable("bitmap is null"))
            return
        }

        // The capture happens before this check, so a false flag still takes a snapshot and is
        // reported as an error.
        if (!needSaveToPhoto) {
            observer.onError(Throwable("needSaveToPhoto is false"))
            return
        }

        if (PhotoUtils.saveBitmap2Gallery(applicationContext, bitmap)) {
            observer.onNext("bitmap save to system gallery")
        } else {
            observer.onError(Throwable("bitmap save fail"))
        }
    }

    abstract fun onStartRecord(file: File): Boolean

    abstract fun stopPlayerRecord(): Boolean

    abstract fun snapShotBitmap(): Bitmap?

    override fun setTextureView(view: TextureView) {
        this.view = view
    }
}
