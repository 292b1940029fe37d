/*
 * Touch-driven drawing view that keeps all content in a SketchData. Photos are drawn first at
 * their rects; then strokes and texts are drawn in list order on an offscreen layer, so an eraser
 * stroke clears pen strokes and texts but not photos. In stroke mode, touches build paths. In text
 * mode, a tap either picks an existing text (TextEditCallback) or asks for a new one
 * (TextWindowCallback); the answer comes back through addText or updateCurText at the tapped
 * point. Each finished change invalidates the view and notifies the OnDrawChangedListener.
 */
package com.mimemex.messageboard_lib.task.other.sketchview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drawing canvas of the message board sketch.
 * Edit modes: 1 draw (pen or eraser, see stroke type), 2 photo (photos placed, no drawing),
 * 3 text (a tap asks for a text through the TextWindowCallback).
 * Stroke types: 1 eraser, 2 pen.
 */
public class SketchView extends View {
    public static final int EDIT_STROKE = 1;
    public static final int EDIT_PHOTO = 2;
    public static final int EDIT_TEXT = 3;

    /**
     * Never null: setSketchData substitutes an empty SketchData for null.
     */
    private SketchData mSketchData = new SketchData();
    private int mEditMode = EDIT_STROKE;
    private int mStrokeType = StrokeRecord.STROKE_TYPE_DRAW;
    private int mStrokeColor = Color.parseColor("#FF4343");
    private int mStrokeAlpha = 255;
    /**
     * Pen width in pixels; it also sets the text size in addText. The eraser has its own width
     * below.
     */
    private float mStrokeSize = 6;
    private float mEraserSize = 30;

    /**
     * Stroke being drawn between ACTION_DOWN and ACTION_UP/CANCEL, and null otherwise, so MOVE or
     * UP without a DOWN draws nothing.
     */
    private StrokeRecord mCurStroke;
    /**
     * Text that updateCurText edits. It is set by addText or by a tap on a text, and cleared by a
     * tap elsewhere or by emptying the text.
     */
    private StrokeRecord mCurText;
    private float mLastX;
    private float mLastY;
    /**
     * Point of the last ACTION_UP in text mode; addText puts the text's baseline start there.
     */
    private float mTapX;
    private float mTapY;

    private OnDrawChangedListener mOnDrawChangedListener;
    private TextWindowCallback mTextWindowCallback;
    private TextEditCallback mTextEditCallback;

    public SketchView(Context context) {
        this(context, null);
    }

    public SketchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SketchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Only redraws; the change listener is not called.
     */
    public void setSketchData(SketchData sketchData) {
        mSketchData = sketchData == null ? new SketchData() : sketchData;
        invalidate();
    }

    public void setOnDrawChangedListener(OnDrawChangedListener listener) {
        mOnDrawChangedListener = listener;
    }

    public void setTextWindowCallback(TextWindowCallback callback) {
        mTextWindowCallback = callback;
    }

    public void setTextEditCallback(TextEditCallback callback) {
        mTextEditCallback = callback;
    }

    public int getEditMode() {
        return mEditMode;
    }

    public void setEditMode(int editMode) {
        mEditMode = editMode;
    }

    public int getStrokeType() {
        return mStrokeType;
    }

    public void setStrokeType(int strokeType) {
        mStrokeType = strokeType;
    }

    /**
     * Colour, alpha and sizes only affect records made afterwards, since each record gets its own
     * Paint when created.
     */
    public void setStrokeColor(int color) {
        mStrokeColor = color;
    }

    /**
     * Applied after the colour in newPaint, so it overrides the colour's own alpha.
     */
    public void setStrokeAlpha(int alpha) {
        mStrokeAlpha = alpha;
    }

    /**
     * Size of the eraser (type 1) or the pen (type 2).
     */
    public void setSize(int size, int type) {
        // Any type other than the eraser, text included, sets the pen size.
        if (type == StrokeRecord.STROKE_TYPE_ERASER) {
            mEraserSize = size;
        } else {
            mStrokeSize = size;
        }
    }

    public int getStrokeRecordCount() {
        return mSketchData.strokeRecordList.size();
    }

    public int getRedoCount() {
        return mSketchData.strokeRedoList.size();
    }

    /**
     * Counts strokes, texts and photos; undo and redo never touch photos.
     */
    public int getRecordCount() {
        return mSketchData.strokeRecordList.size() + mSketchData.photoRecordList.size();
    }

    /**
     * Moves the newest stroke or text to the redo list. A new stroke or text empties the redo
     * list, so redo only works right after undo.
     */
    public void undo() {
        int n = mSketchData.strokeRecordList.size();
        if (n > 0) {
            mSketchData.strokeRedoList.add(mSketchData.strokeRecordList.remove(n - 1));
            changed();
        }
    }

    public void redo() {
        int n = mSketchData.strokeRedoList.size();
        if (n > 0) {
            mSketchData.strokeRecordList.add(mSketchData.strokeRedoList.remove(n - 1));
            changed();
        }
    }

    /**
     * Clears everything; with keepPhotos the placed photos stay.
     */
    public void erase(boolean keepPhotos) {
        // The redo list is cleared too, so erased strokes cannot be redone.
        mSketchData.strokeRecordList.clear();
        mSketchData.strokeRedoList.clear();
        if (!keepPhotos) {
            mSketchData.photoRecordList.clear();
        }
        changed();
    }

    /**
     * Places the picture at path in the middle of the canvas, scaled to fit.
     */
    public void addPhotoByPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        // Before layout (width or height 0), the bitmap's own size is used, giving scale 1 and a
        // rect at the origin. The scale is capped at 1, so small pictures are never enlarged.
        // Example: a 800x600 view with a 1600x900 bitmap gives scales 0.5 and 0.667, so 0.5; the
        // photo is 800x450 at (0,75)-(800,525).
        float w = getWidth() > 0 ? getWidth() : bitmap.getWidth();
        float h = getHeight() > 0 ? getHeight() : bitmap.getHeight();
        float scale = Math.min(1f, Math.min(w / bitmap.getWidth(), h / bitmap.getHeight()));
        float bw = bitmap.getWidth() * scale;
        float bh = bitmap.getHeight() * scale;
        SketchData.PhotoRecord record = new SketchData.PhotoRecord();
        record.bitmap = bitmap;
        record.rect = new RectF((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2);
        mSketchData.photoRecordList.add(record);
        changed();
    }

    /**
     * Adds a text at the last tapped point.
     */
    public void addText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        StrokeRecord record = new StrokeRecord(StrokeRecord.STROKE_TYPE_TEXT);
        record.paint = newPaint();
        // Filled glyphs; newPaint defaults to STROKE, which would outline them.
        record.paint.setStyle(Paint.Style.FILL);
        // Pen size 6 gives max(24, 24) = 24; pen size 10 gives 40.
        record.paint.setTextSize(Math.max(24, mStrokeSize * 4));
        record.text = text;
        record.textOffX = mTapX;
        record.textOffY = mTapY;
        mSketchData.strokeRecordList.add(record);
        mSketchData.strokeRedoList.clear();
        // The new text becomes current, so a following updateCurText edits it instead of adding
        // another.
        mCurText = record;
        changed();
    }

    /**
     * Replaces the text last added or tapped.
     */
    public void updateCurText(String text) {
        // With no current text, the answer is a new text at the last tap point.
        if (mCurText == null) {
            addText(text);
            return;
        }
        if (TextUtils.isEmpty(text)) {
            // An empty answer deletes the record outright; it does not go to the redo list.
            mSketchData.strokeRecordList.remove(mCurText);
            mCurText = null;
        } else {
            mCurText.text = text;
        }
        changed();
    }

    /**
     * The drawing on a white background.
     */
    public Bitmap getResultBitmap() {
        // At least 1x1, so createBitmap does not fail before layout.
        int w = Math.max(getWidth(), 1);
        int h = Math.max(getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill sits outside the stroke layer, so erased areas come out white in the
        // result.
        canvas.drawColor(Color.WHITE);
        drawRecords(canvas);
        return bitmap;
    }

    private Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(mStrokeColor);
        paint.setAlpha(mStrokeAlpha);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(mStrokeSize);
        return paint;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Only ACTION_UP acts in text mode, but every event returns true: consuming ACTION_DOWN is
        // what makes the view receive the UP.
        if (mEditMode == EDIT_TEXT) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mTapX = x;
                mTapY = y;
                StrokeRecord hit = findText(x, y);
                if (hit != null) {
                    mCurText = hit;
                    if (mTextEditCallback != null) {
                        mTextEditCallback.onTextEdit(hit.text);
                    }
                } else {
                    // A tap on empty space clears the current text, so the answer to the text
                    // window becomes a new record at this point.
                    mCurText = null;
                    if (mTextWindowCallback != null) {
                        mTextWindowCallback.onText(this, null);
                    }
                }
            }
            return true;
        }
        // Photo mode consumes touches without drawing.
        if (mEditMode != EDIT_STROKE) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mCurStroke = new StrokeRecord(mStrokeType);
                mCurStroke.paint = newPaint();
                if (mStrokeType == StrokeRecord.STROKE_TYPE_ERASER) {
                    // The CLEAR mode makes the path erase pixels of the stroke layer, at the
                    // eraser's width instead of the pen's.
                    mCurStroke.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    mCurStroke.paint.setStrokeWidth(mEraserSize);
                }
                mCurStroke.path = new Path();
                mCurStroke.path.moveTo(x, y);
                // Added on DOWN so the stroke draws live while the finger moves.
                mSketchData.strokeRecordList.add(mCurStroke);
                mSketchData.strokeRedoList.clear();
                mLastX = x;
                mLastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCurStroke != null) {
                    // The previous point is the control point and the midpoint is the end, which
                    // smooths the line. With last (0,0) and now (10,4), the curve ends at (5,2).
                    mCurStroke.path.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                    mLastX = x;
                    mLastY = y;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mCurStroke != null) {
                    // The curve stops at a midpoint, so a straight line finishes the stroke at the
                    // lift point.
                    mCurStroke.path.lineTo(x, y);
                    mCurStroke = null;
                    // The listener hears only of finished strokes; moves just redraw.
                    changed();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Scans newest first, so the topmost of overlapping texts wins. The hit box runs from the
     * baseline up by the text size and across the measured width. A text at (100,200), size 24,
     * width 60 is hit for x 100..160 and y 176..200.
     */
    private StrokeRecord findText(float x, float y) {
        for (int i = mSketchData.strokeRecordList.size() - 1; i >= 0; i--) {
            StrokeRecord r = mSketchData.strokeRecordList.get(i);
            if (r.type == StrokeRecord.STROKE_TYPE_TEXT && r.text != null) {
                float w = r.paint.measureText(r.text);
                float h = r.paint.getTextSize();
                if (x >= r.textOffX && x <= r.textOffX + w && y >= r.textOffY - h && y <= r.textOffY) {
                    return r;
                }
            }
        }
        return null;
    }

    private void changed() {
        invalidate();
        if (mOnDrawChangedListener != null) {
            mOnDrawChangedListener.onDrawChanged();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRecords(canvas);
    }

    private void drawRecords(Canvas canvas) {
        for (SketchData.PhotoRecord record : mSketchData.photoRecordList) {
            if (record.bitmap != null && !record.bitmap.isRecycled()) {
                canvas.drawBitmap(record.bitmap, null, record.rect, null);
            }
        }
        // The bounds take the larger of view and canvas size, so the layer also covers the
        // getResultBitmap canvas.
        int layer = canvas.saveLayer(0, 0, Math.max(getWidth(), canvas.getWidth()), Math.max(getHeight(), canvas.getHeight()), null);
        for (StrokeRecord record : mSketchData.strokeRecordList) {
            if (record.type == StrokeRecord.STROKE_TYPE_TEXT) {
                canvas.drawText(record.text, record.textOffX, record.textOffY, record.paint);
            } else if (record.path != null) {
                canvas.drawPath(record.path, record.paint);
            }
        }
        // Composites the stroke layer, with its erased holes, over the photos drawn before it.
        canvas.restoreToCount(layer);
    }

    public interface OnDrawChangedListener {
        void onDrawChanged();
    }

    /**
     * Called with this view and a null record when a text-mode tap misses every text.
     */
    public interface TextWindowCallback {
        void onText(View view, StrokeRecord sr);
    }

    /**
     * Receives the text of the tapped record, which is now the current text.
     */
    public interface TextEditCallback {
        void onTextEdit(String circleText);
    }
}
