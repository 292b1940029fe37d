package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mimemex.viomidevice.util.DeviceInfoUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import cloud.CloudStub;

/** The surroundings of the account screens: the cloud stand-in and the app after the terms. */
public final class Account {

    private Account() {
    }

    public static CloudStub start() {
        CloudStub cloud = Host.useCloudStub();
        Host.afterTermsAgreed(RuntimeEnvironment.getApplication());
        // the device library's environment too, as the environment screen (TestActivity) sets it
        com.mimemex.iot.utils.ViotConstants.HTTP_ENV = com.mimemex.iot.bean.ENV.ENV_DEV;
        return cloud;
    }

    /** The vmall login answer for the (encrypted) mobile the call names: token "tk-"+phone, user "u-"+phone. */
    public static String loginAnswer(String encMobile, String extra) {
        String phone = DeviceInfoUtils.getDecryptData(encMobile);
        return "{\"mobBaseRes\":{\"code\":100,\"desc\":\"success\"" + extra + ",\"result\":{\"token\":\"tk-" + phone
                + "\",\"now\":\"1\",\"userBaseInfo\":{\"userCode\":\"c-" + phone + "\",\"nickname\":\"N\"},"
                + "\"userMimemexInfo\":{\"code\":\"c\",\"userId\":\"u-" + phone + "\",\"mobile\":\"" + encMobile
                + "\",\"account\":\"" + phone + "\",\"birthday\":\"2000-01-01\",\"addressCode\":\"1\"}}}}";
    }

    /** Runs the main looper until the condition holds (network answers land on it), at most 10 s. */
    public static boolean until(BooleanSupplier done) {
        return until(done, 10_000);
    }

    public static boolean until(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }
}
