/*
 * Draws the scan overlay each frame from the frame rect, or from a centered default when none is
 * set. setFrame stores the rect and restarts the scan line. onDraw paints the mask and the eight
 * corner bars. Only while the CameraManager reports an open camera does it also draw the moving
 * line and schedule its own redraw of the frame area. With the camera closed no redraw is
 * scheduled, so the animation stops until drawViewfinder or another invalidate.
 */
package com.mimemex.commonviomi.api.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.mimemex.zxing.lib.camera.CameraManager;

/**
 * Overlay of the scan page: darkens everything outside the scan frame, draws the frame's corners
 * and a scan line that moves down the frame while the camera is open.
 */
public final class ViewfinderView extends View {
    private static final long ANIMATION_DELAY = 30L;
    private static final int MASK_COLOR = 0x60000000;
    private static final int CORNER_COLOR = 0xFF00ACC1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, used to size the corner bars and the scan line's thickness and step.
     */
    private final float density;
    private CameraManager cameraManager;
    private Rect frame;
    private boolean scanDevice;
    /**
     * -1 marks a line that has not started yet; onDraw moves it to the frame's top.
     */
    private int scanLineTop = -1;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    /**
     * Scanning for a device code; the frame is drawn in the same way.
     */
    public void setScanDevice(boolean scanDevice) {
        this.scanDevice = scanDevice;
    }

    public boolean isScanDevice() {
        return scanDevice;
    }

    /**
     * The scan frame, in this view's coordinates.
     */
    public void setFrame(Rect frame) {
        // A copy is kept, so later changes to the caller's Rect do not move the frame.
        this.frame = frame == null ? null : new Rect(frame);
        scanLineTop = -1;
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect rect = frame;
        int width = getWidth();
        int height = getHeight();
        if (rect == null) {
            // The default frame is a centered square 60% of the shorter side: on 1080x1920 the
            // side is 648 and the rect is (216, 636, 864, 1284).
            int side = (int) (Math.min(width, height) * 0.6f);
            rect = new Rect((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        // Four strips cover the area outside the frame without overlap: full-width bands above and
        // below, and side pieces only between the frame's top and bottom.
        canvas.drawRect(0, 0, width, rect.top, paint);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom, paint);
        canvas.drawRect(rect.right, rect.top, width, rect.bottom, paint);
        canvas.drawRect(0, rect.bottom, width, height, paint);

        // Each corner is two bars forming an L, 18 dp long and 3 dp thick; at density 3 that is 54
        // by 9 px.
        float cornerLength = 18 * density;
        float cornerWidth = 3 * density;
        paint.setColor(CORNER_COLOR);
        canvas.drawRect(rect.left, rect.top, rect.left + cornerLength, rect.top + cornerWidth, paint);
        canvas.drawRect(rect.left, rect.top, rect.left + cornerWidth, rect.top + cornerLength, paint);
        canvas.drawRect(rect.right - cornerLength, rect.top, rect.right, rect.top + cornerWidth, paint);
        canvas.drawRect(rect.right - cornerWidth, rect.top, rect.right, rect.top + cornerLength, paint);
        canvas.drawRect(rect.left, rect.bottom - cornerWidth, rect.left + cornerLength, rect.bottom, paint);
        canvas.drawRect(rect.left, rect.bottom - cornerLength, rect.left + cornerWidth, rect.bottom, paint);
        canvas.drawRect(rect.right - cornerLength, rect.bottom - cornerWidth, rect.right, rect.bottom, paint);
        canvas.drawRect(rect.right - cornerWidth, rect.bottom - cornerLength, rect.right, rect.bottom, paint);

        if (cameraManager != null && cameraManager.isOpen()) {
            // The line restarts at the top when it is outside the frame or within 2 dp of the
            // bottom; otherwise it moves down 4 dp per frame. At density 3 on a 648 px frame that
            // is 12 px a step, roughly 55 frames or about 1.6 s per sweep at the 30 ms delay.
            if (scanLineTop < rect.top || scanLineTop >= rect.bottom - 2 * density) {
                scanLineTop = rect.top;
            } else {
                scanLineTop += (int) (4 * density);
            }
            paint.setColor(Color.argb(200, 0, 172, 193));
            canvas.drawRect(rect.left + cornerWidth, scanLineTop, rect.right - cornerWidth, scanLineTop + 2 * density, paint);
            // Only the frame's area is redrawn on the next tick, since that is where the line
            // moves.
            postInvalidateDelayed(ANIMATION_DELAY, rect.left, rect.top, rect.right, rect.bottom);
        }
    }
}
