package cn.com.mimemex.ailib.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quavador.dui.dds.DDS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VioAITest {

    /** Init runs through the SDK's own nodes to the end; the licence check refuses, as no licence is issued here. */
    @Test
    public void initCompletesAndTheLicenceIsRefused() throws Exception {
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        VioAIListener listener = (VioAIListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{VioAIListener.class}, (p, m, a) -> {
                    if (m.getDeclaringClass() == Object.class) return m.invoke(this, a);
                    events.add(m.getName() + (a == null ? "" : " " + a[0]));
                    return null;
                });
        VioAI.addConfig("API_KEY", "test-api-key");
        VioAI.addConfig("PRODUCT_ID", "279600000");
        VioAI.addConfig("PRODUCT_KEY", "test-product-key");
        VioAI.addConfig("PRODUCT_SECRET", "test-product-secret");
        VioAI.addConfig("ALIAS_KEY", "prod");
        VioAI.addConfig("DEVICE_NAME", "aabbccddeeff");
        VioAI.addConfig("FORCE_UPDATE_DUICORE", "true");
        VioAI.init(RuntimeEnvironment.getApplication(), listener);
        for (int i = 0; i < 100 && !events.toString().contains("onAuthFailed"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(events.toString(), events.contains("onAIInitComplete true"));
        assertTrue(events.toString(), events.toString().contains("onAuthFailed"));
        assertFalse(DDS.getInstance().isAuthSuccess());
    }
}
