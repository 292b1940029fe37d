/*
 * Draws a segmented progress bar as a horizontal row of equally weighted plain Views: segments
 * before the current progress get the highlight colour and the rest get the dimmed colour. The
 * maximum and progress are read from the android:max and android:progress XML attributes. Every
 * setter stores both values, drops all children and rebuilds the whole row through initView.
 */
package com.mimemex.module_device.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.blankj.utilcode.util.SizeUtils
import com.mimemex.module_device.R

/**
 * 进度条View
 */
class ConfigProgressView : LinearLayout {
    /**
     * 进度条长度
     */
    private var progressMax = MAX_PROGRESS

    /**
     * 当前进度
     */
    private var curProgress: Int = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
        initAttrs(attrs)
        initView()
    }

    /**
     * 常用初始化
     */
    private fun init() {
        orientation = HORIZONTAL
    }

    /**
     * 配置属性
     */
    private fun initAttrs(attrs: AttributeSet?) {
        if (attrs == null) return
        val ar = context.obtainStyledAttributes(attrs, R.styleable.ConfigProgressView)
        progressMax = ar.getInt(R.styleable.ConfigProgressView_android_max, MAX_PROGRESS)
        // A default of -1 marks a missing progress attribute, and initView then draws nothing
        // until a setter is called; without any attributes curProgress stays 0 and the full dimmed
        // row is drawn.
        curProgress = ar.getInt(R.styleable.ConfigProgressView_android_progress, -1)
        ar.recycle()
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        if (curProgress == -1) return
        var i = 0
        val rightCurrentParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f).apply {
            marginEnd = SizeUtils.dp2px(6f)
        }
        val rightProgressParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
        while (i < curProgress) {
            val view = View(context)
            view.setBackgroundColor(view.resources.getColor(R.color.color_00bbbf))
            // Every segment except the one at index progressMax - 1 gets a 6dp end margin, so gaps
            // appear only between segments.
            view.layoutParams = if (i == progressMax - 1) rightProgressParams else rightCurrentParams
            addView(view)
            i++
        }
        // The dimmed loop resumes where the filled loop stopped: with max 6 and progress 2,
        // indices 0-1 are filled and 2-5 are dimmed, and index 5 has no margin.
        i = curProgress
        while (i < progressMax) {
            val view = View(context)
            view.setBackgroundColor(view.resources.getColor(R.color.color_20_656a73))
            view.layoutParams =
                if (i == progressMax - 1) rightProgressParams else rightCurrentParams
            addView(view)
            i++
        }
    }

    /**
     * 设置进度条长度
     */
    fun setMax(max: Int) {
        setMaxAndProgress(max, this.curProgress)
    }

    /**
     * 设置当前进度坐标
     */
    fun setProgress(curProgress: Int) {
        setMaxAndProgress(this.progressMax, curProgress)
    }

    /**
     * 设置进度及最大值
     */
    fun setMaxAndProgress(max: Int, curProgress: Int) {
        // initView only appends children, so the old segments must be removed first or the row
        // would double in length.
        this.removeAllViews()
        this.progressMax = max
        this.curProgress = curProgress
        initView()
    }

    companion object {
        /***
         * 默认最大进度
         */
        private const val MAX_PROGRESS = 6
    }


}
