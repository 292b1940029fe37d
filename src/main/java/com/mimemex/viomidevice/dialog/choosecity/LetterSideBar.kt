/*
 * Draws a narrow vertical index of CityHelper.firstLetter and reports the letter under the finger.
 * The content height between top and bottom padding is split into equal integer slots, one per
 * letter. onDraw centres each letter in its slot and paints a highlight behind the current letter.
 * onTouchEvent maps the touch y to the same slots, stores the letter, calls selectCallback and
 * redraws, and after release the highlight is cleared with a 500 ms delay.
 */
package com.mimemex.viomidevice.dialog.choosecity

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.mimemex.vmui.utils.VDisplayHelper

class LetterSideBar : View {
    private val letters = CityHelper.firstLetter
    var selectCallback: ((letter: String) -> Unit)? = null
    /**
     * Holds the letter currently under the finger; onDraw compares each letter against it to
     * decide the highlight, and it is reset to empty after release.
     */
    private var mCurrentLetter = ""
    private var mPaint = Paint()
    private val backPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The shorter constructors delegate here, so initPaint runs whichever constructor is used.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initPaint()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Width is fixed at 18dp, the same width as the highlight rectangle; height takes the size
        // given by the parent's spec.
        setMeasuredDimension(VDisplayHelper.dpToPx(18), MeasureSpec.getSize(heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val length = letters.size
        for (i in 0 until length) {
            val charWith = mPaint.measureText(letters[i])
            // Integer division: for example, 250px of content with 24 letters gives 10px slots,
            // and the 10px left over stay unused at the bottom.
            val itemHeight = (height - paddingTop - paddingBottom) / letters.size
            val centerY = itemHeight * i + itemHeight / 2 + paddingTop
            // This local shadows the view's height; it is the text baseline, moved from the slot
            // centre by half the font height minus the descent so the glyph appears vertically
            // centred.
            val height =
                (mPaint.fontMetrics.bottom - mPaint.fontMetrics.top) / 2 - mPaint.fontMetrics.bottom + centerY
            val charX = ((width / 2) - charWith / 2)
            if (mCurrentLetter == letters[i]) {
                mPaint.color = Color.WHITE
                // The 18dp-tall highlight is centred on the slot and drawn before the text, so the
                // letter, now white, shows on top of it.
                canvas.drawRect(
                    0F,
                    (centerY - VDisplayHelper.dpToPx(9)).toFloat(),
                    VDisplayHelper.dpToPx(18).toFloat(),
                    (centerY + VDisplayHelper.dpToPx(9)).toFloat(),
                    backPaint
                )
            } else {
                mPaint.color = Color.parseColor("#515559")
            }
            canvas.drawText(letters[i], charX, height, mPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val y = event.y
                var firstLetterIndex: Int =
                    (y.toInt() - paddingTop) / ((height - paddingTop - paddingBottom) / letters.size)
                // Clamping keeps drags above or below the bar on the first or last letter.
                if (firstLetterIndex < 0) {
                    firstLetterIndex = 0
                }
                if (firstLetterIndex > letters.size - 1) {
                    firstLetterIndex = letters.size - 1
                }
                val firstLetter: String =
                    letters[firstLetterIndex]
                mCurrentLetter = firstLetter
                // The callback fires on every down and move event, including repeated moves within
                // the same slot.
                selectCallback?.invoke(mCurrentLetter)
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                postDelayed({
                    mCurrentLetter = ""
                    invalidate()
                }, 500)
            }
            else -> {
            }
        }
        // Consuming every event keeps the move and up events coming to this view.
        return true
    }

    private fun initPaint() {
        mPaint.isAntiAlias = true
        backPaint.style = Paint.Style.FILL
        backPaint.color = Color.parseColor("#28cabe")
        mPaint.textSize = VDisplayHelper.sp2px(context, 10).toFloat()
    }

}
