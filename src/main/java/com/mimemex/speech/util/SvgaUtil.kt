/*
 * Decodes SVGA animation files from the app assets into drawables for the listening, speaking and
 * transition states. The results are published through companion fields shared by every instance.
 * initAnimator must run first: it builds the parser from the context and picks the phone or
 * default asset set from the speech manager's configured device type. Results arrive through
 * completion callbacks, so each field stays null until its own decode completes, and readers must
 * handle null.
 */
package com.mimemex.speech.util

import android.content.Context
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.mimemex.speech.manager.MimemexSpeechConfig
import com.mimemex.speech.manager.MimemexSpeechManager

class SvgaUtil(
    private val context: Context?
) {
    /**
     * This is null until initAnimator runs, and it stays null if context is null. In that case
     * every decode call below is skipped by the safe call.
     */
    private var parser: SVGAParser? = null

    companion object {
        /**
         * These fields are process-wide, so a later initAnimator on any instance overwrites
         * drawables that an earlier one stored.
         */
        var mSvgaDrawable_Transition: SVGADrawable? = null
        var mSvgaDrawable_Transition_RE: SVGADrawable? = null
        var mSvgaDrawable_Listen: SVGADrawable? = null
        var mSvgaDrawable_Speak: SVGADrawable? = null
    }

    fun initAnimator() {
        parser = context?.let { SVGAParser(it) }
        // A null config, or any type other than DEVICE_PHONE, falls through to the default asset
        // set.
        if (MimemexSpeechManager.getInstance().config?.type == MimemexSpeechConfig.Type.DEVICE_PHONE) {
            parseSVGAForPhone()
        } else {
            parseSVGA()
        }
    }

    private fun parseSVGA() {
        // The catch covers only exceptions thrown while the decodes are being started; failures
        // reported later go to onError instead.
        try {
            // The three decodes are started one after another without waiting, so they may
            // complete in any order. Each callback fills only its own field.
            parser?.decodeFromAssets("listen.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
                    mSvgaDrawable_Listen = SVGADrawable(svgaVideoEntity)
                }

                // The error is ignored, which leaves the field null or holding whatever an earlier
                // load stored.
                override fun onError() {

                }
            })
            parser?.decodeFromAssets("speak.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
                    mSvgaDrawable_Speak = SVGADrawable(svgaVideoEntity)
                }

                override fun onError() {
                }
            })
            parser?.decodeFromAssets("transition.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
                    // The default transition asset goes into the _RE field, which is the same
                    // field the phone path fills from transition_re_phone.svga.
                    mSvgaDrawable_Transition_RE = SVGADrawable(svgaVideoEntity)
                }

                override fun onError() {
                }
            })
        } catch (e: Exception) {
        }
    }

    private fun parseSVGAForPhone() {
        try {
            // Fills the same three fields as parseSVGA, but from the _phone asset files.
            parser?.decodeFromAssets("listen_phone.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
                    mSvgaDrawable_Listen = SVGADrawable(svgaVideoEntity)
                }

                override fun onError() {

                }
            })
            parser?.decodeFromAssets("speak_phone.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
                    mSvgaDrawable_Speak = SVGADrawable(svgaVideoEntity)
                }

                override fun onError() {
                }
            })
            parser?.decodeFromAssets("transition_re_phone.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
                    mSvgaDrawable_Transition_RE = SVGADrawable(svgaVideoEntity)
                }

                override fun onError() {
                }
            })
        } catch (e: Exception) {
        }
    }

    private fun startAnimator() {
    }

    fun stopSVGA() {
    }

}
