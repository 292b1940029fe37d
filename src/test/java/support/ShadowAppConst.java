package support;

import com.mimemex.appclib.AppConst;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * AppConst's keys come from its native library (libviotappclib), which a JVM can't load: the library
 * load is skipped and each app id gets a test RSA key (PKCS#8, Base64) made from a seed of that id.
 * Use with @Config(shadows = ShadowAppConst.class, instrumentedPackages = "com.mimemex.appclib").
 */
@Implements(AppConst.class)
public class ShadowAppConst {

    private static final Map<Integer, String> KEYS = new HashMap<>();

    @Implementation
    protected static void __staticInitializer__() {
        // no native library to load
    }

    @Implementation
    protected String getAppJmKey(int appId) {
        return "test-key-" + appId;
    }

    @Implementation
    protected synchronized String getAppJmKeyPure(int appId) {
        return KEYS.computeIfAbsent(appId, id -> {
            try {
                SecureRandom seed = SecureRandom.getInstance("SHA1PRNG");
                seed.setSeed(("app-" + id).getBytes());
                KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
                gen.initialize(1024, seed);
                return Base64.getEncoder().encodeToString(gen.generateKeyPair().getPrivate().getEncoded());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
