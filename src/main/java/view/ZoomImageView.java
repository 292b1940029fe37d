/*
 * Keeps one Matrix that maps the drawable into the view. fit() resets it to a centred fit scale
 * whenever the drawable or the view size changes. Pinches post-scale it around the fingers' focus,
 * and one-finger moves post-translate it while zoomed. After every pinch or drag, keepInside()
 * pulls the edges back before the matrix is applied. onTouchEvent consumes every event, but it
 * lets the parent intercept only when the picture is at fit scale and one finger is down.
 */
package view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view for the photo pager: the picture is fitted to the view, can be pinched between 1x
 * and 4x and dragged while zoomed; at 1x touches go to the parent so the pager can swipe.
 */
public class ZoomImageView extends AppCompatImageView {
    /**
     * The cap is relative to baseScale, not absolute: with a fit scale of 0.5 the matrix can reach
     * 2.0.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Every zoom limit and isZoomed() compare against this fit scale; it stays 1 until fit() has a
     * drawable and a non-zero size.
     */
    private float baseScale = 1f;
    private float lastX;
    private float lastY;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = getScale();
                float factor = detector.getScaleFactor();
                // Example: with baseScale 0.5, current 1.8 and factor 1.5, current times factor is
                // 2.7, which is clamped to 2.0. The applied factor then becomes 2.0 / 1.8, about
                // 1.11, so the result lands exactly on the limit.
                float target = Math.max(baseScale, Math.min(baseScale * MAX_SCALE, current * factor));
                factor = target / current;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInside();
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Centres the picture and scales it to fit the view. */
    private void fit() {
        Drawable d = getDrawable();
        // Nothing can be fitted before layout, and a non-positive intrinsic size would give a zero
        // or negative scale.
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        // Example: a 1000x500 image in a 500x800 view gives min(0.5, 1.6) = 0.5. The image becomes
        // 500x250 and is translated by (0, 275).
        baseScale = Math.min(getWidth() / dw, getHeight() / dh);
        matrix.reset();
        matrix.postScale(baseScale, baseScale);
        matrix.postTranslate((getWidth() - dw * baseScale) / 2f, (getHeight() - dh * baseScale) / 2f);
        setImageMatrix(matrix);
    }

    private float getScale() {
        float[] v = new float[9];
        matrix.getValues(v);
        // The matrix is only ever scaled uniformly and translated, so MSCALE_X is the whole scale.
        return v[Matrix.MSCALE_X];
    }

    private boolean isZoomed() {
        // The 1% margin absorbs float rounding, so a matrix clamped back to the minimum counts as
        // not zoomed.
        return getScale() > baseScale * 1.01f;
    }

    /** Moves the picture back so that it covers the view (or is centred where it is smaller). */
    private void keepInside() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(r);
        float dx = 0;
        float dy = 0;
        // On an axis where the picture is no larger than the view, it is centred; otherwise any
        // gap at either edge is closed.
        if (r.width() <= getWidth()) {
            dx = (getWidth() - r.width()) / 2f - r.left;
        } else if (r.left > 0) {
            dx = -r.left;
        } else if (r.right < getWidth()) {
            dx = getWidth() - r.right;
        }
        if (r.height() <= getHeight()) {
            dy = (getHeight() - r.height()) / 2f - r.top;
        } else if (r.top > 0) {
            dy = -r.top;
        } else if (r.bottom < getHeight()) {
            dy = getHeight() - r.bottom;
        }
        // Example: a scaled width of 1200 in a 1000-wide view with its left edge at 50 gives dx =
        // -50.
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning happens only while zoomed, with one pointer and no pinch in progress, so
                // moving the pinch focus does not also drag the picture.
                if (isZoomed() && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepInside();
                    setImageMatrix(matrix);
                }
                // The last position is updated on every move, even when not dragging, so a drag
                // that starts right after a pinch does not jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        if (getParent() != null) {
            // At fit scale with one finger the parent may intercept, which lets the pager swipe;
            // when zoomed, or with two fingers, events stay here.
            getParent().requestDisallowInterceptTouchEvent(isZoomed() || event.getPointerCount() > 1);
        }
        return true;
    }
}
