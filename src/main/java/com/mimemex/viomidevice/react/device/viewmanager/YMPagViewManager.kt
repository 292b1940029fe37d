/*
 * Exposes a libpag PAGView to React Native as the native component "YMPagView" and drives it
 * through four named commands. React resolves each command name to an id through the shared map.
 * receiveCommand then either sets the repeat count or file path from the first argument, or plays
 * or stops the animation. The manager remembers the last created view and its context, and clears
 * both when any view is dropped.
 */
package com.mimemex.viomidevice.react.device.viewmanager

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.mimemex.base.utils.VAppLog

import org.libpag.PAGView

class YMPagViewManager : SimpleViewManager<PAGView>() {
    /**
     * Only the most recently created view is kept here, and dropping any view sets it to null.
     */
    var view:PAGView? = null

    var reactContext: ThemedReactContext?= null

    companion object {
        val TAG: String = YMPagViewManager::class.java.simpleName
        /**
         * The map is filled once in the init block below and returned as-is by getCommandsMap, so
         * each name added here needs a matching branch in receiveCommand.
         */
        private val funMap = mutableMapOf<String, Int>()
        const val SET_REPEATCOUNT = 1
        const val SET_FILEPATH = 2
        const val PLAY = 3
        const val STOP = 4
        init {
            funMap["setRepeatCount"] = SET_REPEATCOUNT
            funMap["setPagFile"] = SET_FILEPATH
            funMap["play"] = PLAY
            funMap["stop"] = STOP
        }
    }


    override fun getName() = "YMPagView"
    override fun createViewInstance(reactContext: ThemedReactContext): PAGView {
        VAppLog.i(TAG, "createViewInstance")
        val pagView = PAGView(reactContext)
        view = pagView
        this.reactContext = reactContext
        return pagView
    }

    override fun onDropViewInstance(view: PAGView) {
        VAppLog.i(TAG, "onDropViewInstance")
        super.onDropViewInstance(view)
        this.view = null
        this.reactContext = null
    }
    override fun getCommandsMap(): Map<String, Int>? {
        return funMap
    }

    override fun receiveCommand(
        view: PAGView,
        commandId: Int,
        args: ReadableArray?
    ) {
        // Commands act on the view passed in by React, not on the stored view field. Unknown ids
        // are ignored.
        when(commandId){
            SET_REPEATCOUNT->{
                // When the argument array is missing, the command is skipped. Only the value at
                // index 0 is read.
                val count = args?.getInt(0)
                count?.let {
                    VAppLog.i(TAG,"repeatCount:$it")
                    view.repeatCount = it
                }
            }
            SET_FILEPATH->{
                val filePath = args?.getString(0)
                filePath?.let{
                    VAppLog.i(TAG,"filePath:$it")

                    view.setPath(it)
                }
            }
            PLAY->{
                VAppLog.i(TAG,"play")
                view.play()
            }
            STOP->{
                VAppLog.i(TAG,"stop")
                view.stop()
            }
            else->{
                //do nothing
            }
        }
    }

}
