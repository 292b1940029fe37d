/*
 * Lets horizontal drags reach child views: once the finger has moved sideways more than the touch
 * slop plus 60dp from where it went down, the layout declines to intercept. Otherwise the refresh
 * layout's normal interception decides.
 */
package com.mimemex.lib_base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanvirel.common.utils.DisplayUtils
import kotlin.math.abs

class VerticalSwipeRefreshLayout(context: Context, attrs: AttributeSet) :
    SwipeRefreshLayout(context, attrs) {
    private var touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    private var prevX: Float = 0.toFloat()
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN
            -> prevX = ev!!.x
            MotionEvent.ACTION_MOVE -> {
                val xDiff = abs(ev!!.x - prevX)
                // For example, with a 24px slop and 60dp at 180px, a sideways move over 204px is
                // left to the child. Vertical distance is not checked here.
                val normalTouchSlop: Int =
                    touchSlop + DisplayUtils.dp2px(context, 60f)  // 垂直滑动所能容忍的最大值
                // Touch events pass directly to the child view when the X delta is greater than normalTouchSlop.
                if (xDiff > normalTouchSlop) { // 大于最大值时SwipeRefreshLayout不拦截
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

}
