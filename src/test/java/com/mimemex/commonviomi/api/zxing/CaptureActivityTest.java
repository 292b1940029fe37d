/*
 * Drives the QR scan screen under Robolectric through three exits: a camera preview frame carrying
 * a code, a picture picked from the gallery, and the back key. Camera frames are built as NV21
 * byte arrays and pushed straight into the shadow camera's preview callback. Gallery pictures are
 * written as PNG files and served by a small content provider registered under the media store
 * authority. Decoding answers arrive through the main looper, so every path that expects a result
 * polls with waitUntilFinishing, which sleeps and drains the looper until the activity finishes.
 */
package com.mimemex.commonviomi.api.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mimemex.commonviomi.R;
import com.mimemex.zxing.lib.camera.CameraManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** The QR scan screen: a code seen by the camera goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /**
     * Runs before each test and before any activity is built, so the permission is already granted
     * when setup runs.
     */
    @Before
    public void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void aCodeInTheCameraPreviewGoesBackToTheCaller() throws Exception {
        // The "from" extra must come back unchanged in the result intent (checked at the end), so
        // a caller can tell where the scan started.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class).putExtra("from", "home");
        // setup() runs create, start and resume, so the camera manager and its camera exist before
        // showFrame reaches them.
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, start).setup().get();

        // With a code, showFrame returns only once the activity is finishing, or fails, so the
        // assertions below see the final result.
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
        // Two blank frames in a row, each given 300 ms and a looper drain; the activity must still
        // be open afterwards, so a frame with no code does not end the scan.
        showFrame(activity, null);
        showFrame(activity, null);
        assertFalse(activity.isFinishing());
        showFrame(activity, "did=7");
        assertEquals("did=7", shadowOf(activity).getResultIntent().getStringExtra(CaptureActivity.INTENT_KEY_RESULT_CODE));

        // A fresh activity is needed because the first one has already finished with RESULT_OK.
        CaptureActivity other = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // onKeyDown is called directly rather than dispatched through the window; back must end
        // the screen with RESULT_CANCELED.
        other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(other.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
    }

    /** "相册": a picture holding a QR code, chosen in the gallery, is decoded and its code goes back to the caller. */
    @Test
    public void aCodeInAPictureFromTheAlbumGoesBackToTheCaller() throws Exception {
        // Reading the picked image needs the media images permission on top of the camera
        // permission from grantCamera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class).putExtra("from", "home");
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, start).setup().get();

        activity.findViewById(R.id.openPhotoAlbum).performClick();
        // The click may post its work, so the looper is drained before the started pick request is
        // read back.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // the gallery holds the picture as media row 42 and hands back its content Uri
        Gallery.picture = qrPicture("https://qr.example/d?did=2002");
        // Registers Gallery under MediaStore.AUTHORITY so the content Uri for row 42 resolves to
        // the PNG written by qrPicture.
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        Uri chosen = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 42);
        // Delivers the gallery's answer as the result of the pick request, with the chosen Uri as
        // the intent data.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(chosen));
        // The picture is decoded with the answer coming back through the main looper, so this
        // polls just like the camera path.
        waitUntilFinishing(activity);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("https://qr.example/d?did=2002", result.getStringExtra(CaptureActivity.INTENT_KEY_RESULT_CODE));
        assertEquals("home", result.getStringExtra("from"));
    }

    /** The phone's media store, holding one picture: its row gives the file's path (the _data column). */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric builds the provider itself and the test cannot pass it the
         * file; it must be set before the provider is queried.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            // Only a Uri whose last segment is "42" gets a row; any other id returns an empty
            // cursor with the same two columns.
            if (uri.getLastPathSegment().equals("42")) rows.addRow(new Object[]{42, picture.getAbsolutePath()});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            // The same MIME type is reported for every Uri.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider is read-only: insert returns null, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A PNG photo of a QR code (black on white, with a white border), as a gallery holds it. */
    private static File qrPicture(String code) throws Exception {
        // QRCodeWriter scales the code to the requested 360x360 and pads it with a quiet zone of
        // unset cells, which become the white border below.
        BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 360, 360);
        Bitmap bitmap = Bitmap.createBitmap(qr.getWidth(), qr.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < qr.getHeight(); y++) {
            // Each set cell becomes a black pixel and each unset cell a white one, one pixel per
            // matrix cell.
            for (int x = 0; x < qr.getWidth(); x++) bitmap.setPixel(x, y, qr.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        // A fixed name in the app's external pictures directory, so each call overwrites the
        // previous qr.png.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the pixels written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Hands the open camera one NV21 preview frame (landscape) showing the code, or a blank one. */
    private static void showFrame(CaptureActivity activity, String code) throws Exception {
        // The resolution comes from the same camera manager the activity uses, so the frame
        // matches the preview size it expects.
        CameraManager cameraManager = activity.captureManger.cameraManager;
        Point size = cameraManager.getCameraResolution();
        // NV21 holds a full-size luminance plane of x*y bytes followed by chroma at half that
        // size; for 640x480 that is 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.x * size.y * 3 / 2];
        // Every byte becomes 0xFF, so the luminance plane starts out all white; the chroma bytes
        // get the same value.
        java.util.Arrays.fill(frame, (byte) 0xFF);
        if (code != null) {
            // A quarter of the shorter side, e.g. 480 / 4 = 120 for 640x480, so the code sits well
            // inside the frame.
            int side = Math.min(size.x, size.y) / 4;
            BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, side, side);
            // Centering offsets: for 640x480 with side 120, left = 260 and top = 180.
            int left = (size.x - side) / 2, top = (size.y - side) / 2;
            for (int y = 0; y < side; y++) {
                // Only luminance bytes are written, at row (top + y) times the row width plus
                // column (left + x); set modules become 0, i.e. black.
                for (int x = 0; x < side; x++) if (qr.get(x, y)) frame[(top + y) * size.x + left + x] = 0;
            }
        }
        // The camera field of CameraManager is private, so reflection fetches the Camera it
        // opened; its shadow then delivers the frame as if the hardware had produced it.
        Field f = CameraManager.class.getDeclaredField("camera");
        f.setAccessible(true);
        shadowOf((Camera) f.get(cameraManager)).invokePreviewCallback(frame);
        // With a code the screen must finish; without one there is nothing to wait for, so a fixed
        // 300 ms gives the decode time to post its answer before the looper is drained.
        if (code != null) {
            waitUntilFinishing(activity);
        } else {
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Decoding runs on a worker thread; its answer comes back through the main looper. */
    private static void waitUntilFinishing(Activity activity) throws InterruptedException {
        // At most 100 rounds of 50 ms, about 5 seconds, draining the main looper each round
        // because the answer is posted there.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails with this message if the activity is still open once the rounds run out.
        assertTrue("the screen did not hand back a result", activity.isFinishing());
    }
}
