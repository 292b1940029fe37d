/*
 * Owns the android.hardware.Camera used for scanning. openDriver opens it, picks the preview size
 * closest to the screen's aspect ratio, sets focus and a 90° display rotation, starts preview and
 * reapplies the stored torch state, and closeDriver stops and releases it. requestPreviewFrame
 * delivers a single frame to a Handler, so the scan loop must call it again for every further
 * frame. Every public method synchronizes on this object, which guards the shared camera,
 * previewing, cameraResolution and torch fields; the torch flag is kept across close and applied
 * on the next open.
 */
package com.mimemex.zxing.lib.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Opens the back camera in portrait, shows its preview on a surface, hands single preview frames
 * to a handler for decoding, and switches the torch.
 */
@SuppressWarnings("deprecation")
public class CameraManager {
    private final Context context;
    private Camera camera;
    /**
     * Preview size in camera (landscape) orientation; set on open and not cleared by closeDriver.
     */
    private Point cameraResolution;
    /**
     * True from startPreview until closeDriver; frame requests and tap focusing are ignored while
     * it is false.
     */
    private boolean previewing;
    /**
     * Requested torch state, kept while the camera is closed.
     */
    private boolean torch;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * Opens the camera and starts the preview on the holder's surface.
     *
     * @throws IOException when there is no camera or it cannot be opened
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // A call while already open is ignored, so a different holder is not attached.
        if (camera != null) {
            return;
        }
        Camera theCamera;
        try {
            theCamera = Camera.open();
        } catch (RuntimeException e) {
            // Camera.open throws a RuntimeException when the camera is busy or unavailable; it is
            // rethrown as IOException so callers handle one type.
            throw new IOException("Camera.open() failed", e);
        }
        // Camera.open returns null when the device has no back-facing camera.
        if (theCamera == null) {
            throw new IOException("No camera");
        }
        // Stored before configuring so that closeDriver in the catch block can release it if setup
        // fails.
        camera = theCamera;
        try {
            theCamera.setPreviewDisplay(holder);
            Camera.Parameters parameters = theCamera.getParameters();
            Camera.Size size = chooseBestPreviewSize(parameters);
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Prefers continuous-picture focus, then auto; if neither is listed the driver's
            // default mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            theCamera.setParameters(parameters);
            // Rotates only the on-screen preview for a portrait screen; frame bytes stay
            // landscape, so the decoder rotates each frame itself.
            theCamera.setDisplayOrientation(90);
            // Reads back the size the driver actually applied and falls back to the requested
            // size.
            Camera.Size previewSize = theCamera.getParameters().getPreviewSize();
            if (previewSize != null) {
                cameraResolution = new Point(previewSize.width, previewSize.height);
            } else if (size != null) {
                cameraResolution = new Point(size.width, size.height);
            }
            theCamera.startPreview();
            previewing = true;
            // Applies a torch request made before the camera was opened.
            applyTorch();
        } catch (IOException | RuntimeException e) {
            // Releases the half-configured camera and clears its state before reporting any
            // failure as IOException.
            closeDriver();
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
    }

    /**
     * The supported preview size whose aspect ratio is nearest the (landscape) screen's, largest
     * first among equals.
     */
    private Camera.Size chooseBestPreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return parameters.getPreviewSize();
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenLong = Math.max(metrics.widthPixels, metrics.heightPixels);
        int screenShort = Math.min(metrics.widthPixels, metrics.heightPixels);
        // Long-over-short ratio, independent of screen orientation; a 1080×2340 screen gives about
        // 2.17.
        double screenRatio = screenShort == 0 ? 0 : (double) screenLong / screenShort;
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // Zero-height sizes are skipped so the ratio never divides by zero.
            if (size.height == 0) {
                continue;
            }
            // Against a screen ratio of 2.17, 1920×1080 (1.78, diff 0.39) loses to 2160×1080 (2.0,
            // diff 0.17).
            double ratio = (double) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            double diff = Math.abs(ratio - screenRatio);
            // A size wins when it is more than 0.001 closer, or within 0.001 of the best and
            // larger in area, so the largest of equally matched sizes is kept.
            if (best == null || diff < bestDiff - 0.001
                    || (Math.abs(diff - bestDiff) <= 0.001 && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            try {
                if (previewing) {
                    // Clears any pending one-shot callback so no frame arrives after release.
                    camera.setOneShotPreviewCallback(null);
                    camera.stopPreview();
                }
            } catch (RuntimeException ignored) {
            }
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    /**
     * Preview size in camera orientation (landscape: x is the long side), or null before opening.
     */
    public synchronized Point getCameraResolution() {
        return cameraResolution;
    }

    /**
     * Preview size as shown on the portrait screen (x and y of the camera resolution swapped), or
     * null before opening.
     */
    public synchronized Point getPreviewSizeOnScreen() {
        if (cameraResolution == null) {
            return null;
        }
        // Swaps the axes: 1920×1080 from the camera becomes 1080×1920 on the portrait screen.
        return new Point(cameraResolution.y, cameraResolution.x);
    }

    public synchronized boolean getTorch() {
        return torch;
    }

    public synchronized void setTorch(boolean on) {
        torch = on;
        applyTorch();
    }

    /**
     * Its callers hold the lock; while closed it does nothing, and openDriver applies the flag
     * later.
     */
    private void applyTorch() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> flashModes = parameters.getSupportedFlashModes();
            String mode = torch ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
            // With no reported list of flash modes the mode is set anyway; any runtime error from
            // the driver is ignored.
            if (flashModes == null || flashModes.contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
            }
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Sends the next preview frame to handler as message what, with obj = the frame bytes (NV21)
     * and arg1/arg2 = the frame width/height.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera == null || !previewing) {
            return;
        }
        // Each call delivers at most one frame, so the receiver sets the pace by asking for the
        // next frame only when it is ready.
        camera.setOneShotPreviewCallback((data, theCamera) -> {
            Point resolution = cameraResolution;
            if (handler != null && resolution != null) {
                // arg1 and arg2 carry the landscape width and height that match the byte layout of
                // data.
                Message message = handler.obtainMessage(what, resolution.x, resolution.y, data);
                message.sendToTarget();
            }
        });
    }

    /**
     * A tap refocuses the camera.
     */
    public synchronized void onTouchEvent(MotionEvent event) {
        // Only the finger lift starts focusing, so each tap triggers one focus pass.
        if (camera == null || !previewing || event.getAction() != MotionEvent.ACTION_UP) {
            return;
        }
        try {
            // Read before autoFocus because the callback must know whether continuous focus needs
            // restoring.
            final boolean continuous = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                    .equals(camera.getParameters().getFocusMode());
            // In continuous-picture mode cancelAutoFocus runs after the pass so continuous
            // focusing resumes; the identity check skips a camera that was closed or replaced
            // meanwhile.
            camera.autoFocus((success, theCamera) -> {
                if (!continuous) {
                    return;
                }
                synchronized (CameraManager.this) {
                    if (camera == theCamera) {
                        try {
                            theCamera.cancelAutoFocus();
                        } catch (RuntimeException ignored) {
                        }
                    }
                }
            });
        } catch (RuntimeException ignored) {
        }
    }
}
