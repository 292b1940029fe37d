package com.mimemex.commonviomi.api.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Looper;
import android.view.KeyEvent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mimemex.zxing.lib.camera.CameraManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The QR scan screen: a code seen by the camera goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Before
    public void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void aCodeInTheCameraPreviewGoesBackToTheCaller() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class).putExtra("from", "home");
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, start).setup().get();

        showFrame(activity, "https://qr.example/d?did=1001");

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("https://qr.example/d?did=1001", result.getStringExtra(CaptureActivity.INTENT_KEY_RESULT_CODE));
        assertEquals("home", result.getStringExtra("from"));
    }

    /** Frames without a code keep the scan going; the next frame with one is read; back cancels. */
    @Test
    public void framesWithoutACodeKeepScanningAndBackCancels() throws Exception {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        showFrame(activity, null);
        showFrame(activity, null);
        assertFalse(activity.isFinishing());
        showFrame(activity, "did=7");
        assertEquals("did=7", shadowOf(activity).getResultIntent().getStringExtra(CaptureActivity.INTENT_KEY_RESULT_CODE));

        CaptureActivity other = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(other.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
    }

    /** Hands the open camera one NV21 preview frame (landscape) showing the code, or a blank one. */
    private static void showFrame(CaptureActivity activity, String code) throws Exception {
        CameraManager cameraManager = activity.captureManger.cameraManager;
        Point size = cameraManager.getCameraResolution();
        byte[] frame = new byte[size.x * size.y * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0xFF);
        if (code != null) {
            int side = Math.min(size.x, size.y) / 4;
            BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, side, side);
            int left = (size.x - side) / 2, top = (size.y - side) / 2;
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) if (qr.get(x, y)) frame[(top + y) * size.x + left + x] = 0;
            }
        }
        Field f = CameraManager.class.getDeclaredField("camera");
        f.setAccessible(true);
        shadowOf((Camera) f.get(cameraManager)).invokePreviewCallback(frame);
        if (code != null) {
            waitUntilFinishing(activity);
        } else {
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Decoding runs on a worker thread; its answer comes back through the main looper. */
    private static void waitUntilFinishing(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the screen did not hand back a result", activity.isFinishing());
    }
}
