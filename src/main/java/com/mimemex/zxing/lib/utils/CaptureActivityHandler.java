/*
 * Drives barcode scanning between the main thread and a private decode thread. The constructor
 * starts the HandlerThread and requests the first preview frame; DecodeHandler rotates each frame
 * to portrait, crops it, tries to decode it and replies to this handler on the main looper. A
 * failure requests the next frame while running is true; a success clears running and reports the
 * Result, and scanning then stays idle until restartPreviewAndDecode. formats and cropRect are
 * volatile because the decode thread reads them, and quitSynchronously ends that thread and drops
 * pending replies.
 */
package com.mimemex.zxing.lib.utils;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.mimemex.zxing.lib.OnCaptureResult;
import com.mimemex.zxing.lib.camera.CameraManager;
import com.mimemex.zxing.lib.core.BarcodeFormat;
import com.mimemex.zxing.lib.core.BinaryBitmap;
import com.mimemex.zxing.lib.core.DecodeHintType;
import com.mimemex.zxing.lib.core.MultiFormatReader;
import com.mimemex.zxing.lib.core.NotFoundException;
import com.mimemex.zxing.lib.core.PlanarYUVLuminanceSource;
import com.mimemex.zxing.lib.core.Result;
import com.mimemex.zxing.lib.core.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * Runs the scan loop: preview frames go to a decode thread one at a time; a frame without a code
 * asks for the next one, and a decoded code is reported on the main thread, after which scanning
 * stops until restartPreviewAndDecode.
 */
public class CaptureActivityHandler extends Handler {
    /**
     * MSG_DECODE and MSG_QUIT go to the decode thread, while the other two come back to this
     * handler.
     */
    private static final int MSG_DECODE = 1;
    private static final int MSG_DECODE_SUCCEEDED = 2;
    private static final int MSG_DECODE_FAILED = 3;
    private static final int MSG_QUIT = 4;

    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private volatile Collection<BarcodeFormat> formats;
    private volatile Rect cropRect;
    private OnCaptureResult onCaptureResult;
    /**
     * Used only on the main thread; it stops new frame requests after a success or quit.
     */
    private boolean running;

    public CaptureActivityHandler(CameraManager cameraManager, Collection<BarcodeFormat> formats) {
        // Bound to the main looper, so results and frame requests run on the UI thread whichever
        // thread constructs it.
        super(Looper.getMainLooper());
        this.cameraManager = cameraManager;
        this.formats = formats;
        decodeThread = new HandlerThread("CaptureDecode");
        decodeThread.start();
        decodeHandler = new DecodeHandler(decodeThread.getLooper());
        // Starts the loop at once; if the camera is not previewing yet, requestPreviewFrame does
        // nothing and no frame arrives.
        restartPreviewAndDecode();
    }

    public void setOnCaptureResult(OnCaptureResult onCaptureResult) {
        this.onCaptureResult = onCaptureResult;
    }

    public void setFormats(Collection<BarcodeFormat> formats) {
        this.formats = formats;
    }

    /**
     * Decoding area in the portrait preview frame (camera pixels).
     */
    public void setCropRect(Rect cropRect) {
        this.cropRect = cropRect;
    }

    public void restartPreviewAndDecode() {
        running = true;
        // Only one frame is outstanding at a time, because the next is requested only after a
        // failure.
        cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_DECODE_SUCCEEDED:
                // Cleared before the callback so that a restart made inside onResult is not
                // undone.
                running = false;
                if (onCaptureResult != null) {
                    onCaptureResult.onResult((Result) message.obj);
                }
                break;
            case MSG_DECODE_FAILED:
                // A failure arriving after a success or quit does not restart the loop.
                if (running) {
                    cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stops the scan loop and waits (up to half a second) for the decode thread to end.
     */
    public void quitSynchronously() {
        running = false;
        // The quit message is handled only after the decode in progress finishes.
        decodeHandler.sendEmptyMessage(MSG_QUIT);
        try {
            // Waits at most 500 ms; the decode thread may still be running afterwards.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Drops replies already queued, so they are not handled after quitting.
        removeMessages(MSG_DECODE_SUCCEEDED);
        removeMessages(MSG_DECODE_FAILED);
    }

    private final class DecodeHandler extends Handler {
        /**
         * Used only on the decode thread, so its hint state is not shared across threads.
         */
        private final MultiFormatReader reader = new MultiFormatReader();

        DecodeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            if (message.what == MSG_QUIT) {
                // Quitting the looper lets the HandlerThread finish so the join can return.
                getLooper().quit();
                return;
            }
            if (message.what != MSG_DECODE) {
                return;
            }
            Result result = decode((byte[]) message.obj, message.arg1, message.arg2);
            Message reply = result != null
                    ? CaptureActivityHandler.this.obtainMessage(MSG_DECODE_SUCCEEDED, result)
                    : CaptureActivityHandler.this.obtainMessage(MSG_DECODE_FAILED);
            reply.sendToTarget();
        }

        private Result decode(byte[] data, int width, int height) {
            // Rejects frames too short to hold a width×height Y plane; the NV21 chroma that
            // follows the luminance is not read.
            if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
                return null;
            }
            // The frame is landscape; turn its Y plane a quarter clockwise into the portrait frame.
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Landscape pixel (x, y) goes to row x, column height-1-y of the portrait
                    // frame, whose rows are height long; with width 4 and height 2, (0,0) lands at
                    // index 1 and (3,1) at index 6.
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            // The portrait size is the landscape size with the axes swapped.
            int portraitWidth = height;
            int portraitHeight = width;
            Rect area = decodeArea(portraitWidth, portraitHeight);
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            // The volatile field is read once so the check and the use see the same collection.
            Collection<BarcodeFormat> possible = formats;
            if (possible != null && !possible.isEmpty()) {
                hints.put(DecodeHintType.POSSIBLE_FORMATS, possible);
            }
            // Hints are rebuilt every frame, so setFormats takes effect on the next frame.
            reader.setHints(hints);
            try {
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, portraitWidth,
                        portraitHeight, area.left, area.top, area.width(), area.height(), false);
                return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (NotFoundException | IllegalArgumentException e) {
                return null;
            } finally {
                // Reset after every attempt, whether a code was found or not.
                reader.reset();
            }
        }

        private Rect decodeArea(int frameWidth, int frameHeight) {
            Rect frame = new Rect(0, 0, frameWidth, frameHeight);
            // A positive CropConfig.cropWidth overrides cropRect with a centred square; for a
            // 1080×1920 frame and 600 it gives left 240, top 660, right 840, bottom 1260.
            int side = CropConfig.cropWidth;
            if (side > 0) {
                // Clamped to the shorter frame side so the square fits inside the frame.
                side = Math.min(side, Math.min(frameWidth, frameHeight));
                int left = (frameWidth - side) / 2;
                int top = (frameHeight - side) / 2;
                return new Rect(left, top, left + side, top + side);
            }
            Rect crop = cropRect;
            if (crop != null && !crop.isEmpty()) {
                // Copied so that intersect leaves the shared cropRect unchanged.
                Rect clipped = new Rect(crop);
                // A rectangle that misses the frame falls through to the whole frame.
                if (clipped.intersect(frame) && !clipped.isEmpty()) {
                    return clipped;
                }
            }
            return frame;
        }
    }
}
