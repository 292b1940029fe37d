package com.mimemex.messageboard_lib.utils;

import android.graphics.Path;
import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

public class InterpolatorUtils {

    /**
     * 模拟css3属性cubic-bezier贝塞尔曲线动画属性
     * cubic-bezier(0.25, 0.1, 0.25, 1)
     */
    public static Interpolator bezierCurveInterpolator() {
        // A new Path starts at (0,0); PathInterpolatorCompat needs a path from (0,0) to (1,1)
        // whose x never decreases.
        Path path = new Path();
        float c0 = 0.25f;
        float c1 = 0.1f;
        float c2 = 0.25f;
        float c3 = 1;
        // Control points (0.25, 0.1) and (0.25, 1) match the CSS ease curve.
        path.cubicTo(c0, c1, c2, c3, 1F, 1F);
        path.lineTo(1, 1);
        return PathInterpolatorCompat.create(path);
    }

    /**
     * 模拟css3属性cubic-bezier贝塞尔曲线动画属性
     * @param startX 起始点(P1)X坐标
     * @param startY 起始点(P1)Y坐标
     * @param cXOne 控制点1(P2)X坐标
     * @param cYOne 控制点1(P2)Y坐标
     * @param cXTwo 控制点2(P3)X坐标
     * @param cYTwo 控制点2(P3)Y坐标
     * @param endX 终止点(P4)X坐标
     * @param endY 终止点(P4)Y坐标
     */
    public static Interpolator customBezierCurveInterpolator(float startX, float startY,
                                                             float cXOne, float cYOne, float cXTwo,
                                                             float cYTwo, float endX, float endY) {
        // The path begins at (startX, startY).
        Path path = new Path();
        //起始点
        path.moveTo(startX, startY);
        //三阶贝塞尔曲线
        path.cubicTo(cXOne, cYOne, cXTwo, cYTwo, endX, endY);
        return PathInterpolatorCompat.create(path);
    }
}
