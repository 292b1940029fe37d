package com.mimemex.messageboard_lib.task.other.sketchview;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * One thing drawn on the sketch: a pen or eraser stroke (path and paint) or a text.
 */
public class StrokeRecord {
    public static final int STROKE_TYPE_ERASER = 1;
    public static final int STROKE_TYPE_DRAW = 2;
    public static final int STROKE_TYPE_TEXT = 3;

    public int type;
    public Paint paint;
    public Path path;
    public String text;
    public float textOffX;
    public float textOffY;

    public StrokeRecord(int type) {
        this.type = type;
    }
}
