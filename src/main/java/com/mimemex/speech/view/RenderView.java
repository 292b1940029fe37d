/*
 * Runs a drawing loop on its own thread once two things are true: the caller has asked for
 * animation and the surface exists, in either order. startAnim, stopAnim, release, surfaceCreated
 * and surfaceDestroyed all change isStartAnim, surfaceReady and renderThread under one lock. As a
 * result, at most one thread exists at a time, and it is dropped as soon as either condition ends.
 * Each pass of the loop locks the canvas, calls the two subclass hooks, posts the frame and
 * sleeps. The loop ends when the running flag is cleared or the thread is interrupted.
 */
package com.mimemex.speech.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * SurfaceView that draws frames on its own thread: between startAnim and stopAnim, while the
 * surface exists, each frame (about every 16 ms) paints the background with doDrawBackground and
 * then the content with onRender, given the milliseconds since the animation started. release
 * stops the thread for good. isStartAnim tells subclasses whether the animation is on.
 */
public abstract class RenderView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * This sleep comes on top of the time spent drawing, so the rate is at most about 62 frames
     * per second.
     */
    private static final long FRAME_INTERVAL_MS = 16;

    /**
     * Guards surfaceReady, renderThread and the writes to isStartAnim, so every start or stop
     * decision sees one consistent state.
     */
    private final Object lock = new Object();
    private RenderThread renderThread;
    private boolean surfaceReady;
    /**
     * Volatile, so subclass code running on the render thread sees changes made on other threads.
     */
    protected volatile boolean isStartAnim;

    public RenderView(Context context) {
        this(context, null);
    }

    public RenderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without this registration, surfaceCreated is never called, surfaceReady stays false and
        // no thread ever starts.
        getHolder().addCallback(this);
    }

    /** Paints the background of one frame. */
    protected abstract void doDrawBackground(Canvas canvas);

    /** Draws one frame, elapsedTime milliseconds after the animation started. */
    protected abstract void onRender(Canvas canvas, long elapsedTime);

    public void startAnim() {
        synchronized (lock) {
            isStartAnim = true;
            startThreadIfReady();
        }
    }

    public void stopAnim() {
        synchronized (lock) {
            isStartAnim = false;
            stopThread();
        }
    }

    public void release() {
        synchronized (lock) {
            isStartAnim = false;
            stopThread();
        }
        // Once the callback is removed, later surface events no longer reach this view, so
        // surfaceReady keeps whatever value it had last.
        getHolder().removeCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        synchronized (lock) {
            surfaceReady = true;
            startThreadIfReady();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The old thread is taken before stopThread clears the field, so it can still be joined
        // after the lock is released.
        RenderThread stopped;
        synchronized (lock) {
            surfaceReady = false;
            stopped = renderThread;
            stopThread();
        }
        // Joining outside the lock keeps startAnim and stopAnim from blocking meanwhile. The
        // callback returns only after the loop has ended, so no frame is drawn on a surface that
        // is going away.
        if (stopped != null) {
            try {
                stopped.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void startThreadIfReady() {
        // The null check stops a second thread from starting when startAnim and surfaceCreated
        // both arrive.
        if (isStartAnim && surfaceReady && renderThread == null) {
            renderThread = new RenderThread();
            renderThread.start();
        }
    }

    private void stopThread() {
        if (renderThread != null) {
            renderThread.running = false;
            // The flag ends the loop at its next check, and the interrupt cuts the sleep short.
            // The field is cleared at once, so a new start can create a fresh thread while the old
            // one finishes.
            renderThread.interrupt();
            renderThread = null;
        }
    }

    private class RenderThread extends Thread {
        volatile boolean running = true;

        RenderThread() {
            super("RenderView");
        }

        @Override
        public void run() {
            // elapsedTime is counted from when this thread starts, so stopping and restarting the
            // animation resets it to 0.
            long start = System.currentTimeMillis();
            while (running) {
                Canvas canvas = null;
                try {
                    // lockCanvas can return null when the surface is not usable. That frame is
                    // skipped, but the loop still sleeps before trying again.
                    canvas = getHolder().lockCanvas();
                    if (canvas != null) {
                        doDrawBackground(canvas);
                        onRender(canvas, System.currentTimeMillis() - start);
                    }
                } catch (Exception e) {
                    // An exception thrown by a draw hook is printed, and the loop carries on with
                    // the next frame.
                    e.printStackTrace();
                } finally {
                    if (canvas != null) {
                        try {
                            getHolder().unlockCanvasAndPost(canvas);
                        } catch (Exception ignored) {
                            // the surface went away during the frame
                        }
                    }
                }
                try {
                    Thread.sleep(FRAME_INTERVAL_MS);
                } catch (InterruptedException e) {
                    // An interrupt from stopThread ends the thread immediately instead of waiting
                    // for the next flag check.
                    return;
                }
            }
        }
    }
}
