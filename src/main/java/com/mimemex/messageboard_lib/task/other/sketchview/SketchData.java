/*
 * Holds one sketch's content. SketchView reads and edits these lists directly: it appends records,
 * moves them between the record and redo lists on undo and redo, and draws photos before strokes.
 */
package com.mimemex.messageboard_lib.task.other.sketchview;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * What one sketch holds: the strokes (and those undone, for redo) and the photos placed on it.
 */
public class SketchData {
    public final List<StrokeRecord> strokeRecordList = new ArrayList<>();
    public final List<StrokeRecord> strokeRedoList = new ArrayList<>();
    public final List<PhotoRecord> photoRecordList = new ArrayList<>();

    public static class PhotoRecord {
        public Bitmap bitmap;
        public RectF rect;
    }

    /**
     * Empties both stroke lists and recycles each photo bitmap not yet recycled before dropping
     * the records. SketchView skips recycled bitmaps when drawing.
     */
    public void clear() {
        strokeRecordList.clear();
        strokeRedoList.clear();
        for (PhotoRecord record : photoRecordList) {
            if (record.bitmap != null && !record.bitmap.isRecycled()) {
                record.bitmap.recycle();
            }
        }
        photoRecordList.clear();
    }
}
