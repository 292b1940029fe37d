package device;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

import support.Host;

/**
 * The app's Application as the tests run it (Robolectric picks Test&lt;AppName&gt; by itself): the same
 * WaterApplication, except that ARouter first gets its route table from the class path, which
 * ARouter.init (in WaterApplication.onCreate) would otherwise look for in the apk's dex files.
 */
public class TestWaterApplication extends WaterApplication {

    @Override
    public void onCreate() {
        try {
            Host.handRoutesToARouter(this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        nativeRuntimeReadyAsOnAPhone();
        super.onCreate();
    }

    /**
     * A phone's runtime has its JNI constants (FileDescriptor, the java.nio buffers) set up before any app thread
     * runs. Robolectric's native runtime sets them up on the first decode of a file, with the JNIEnv of the thread
     * that decodes: if that is a background thread racing the main thread's own decode (the QR screen's album pick:
     * CaptureActivity.onActivityResult and its scan thread), the JVM aborts ("Class not found: java/nio/FloatBuffer";
     * -Xcheck:jni: "Using JNIEnv in the wrong thread"). One decode of a file on the main thread first, as on a phone.
     */
    private void nativeRuntimeReadyAsOnAPhone() {
        File dot = new File(getCacheDir(), "dot.png");
        try (FileOutputStream out = new FileOutputStream(dot)) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        BitmapFactory.decodeFile(dot.getPath());
    }

    /**
     * A device never calls onTerminate; Robolectric calls it after every test, also before sign-in has set up
     * DeviceRouter, which WaterApplication.onTerminate closes. Application's own onTerminate does nothing.
     */
    @Override
    public void onTerminate() {
    }
}
