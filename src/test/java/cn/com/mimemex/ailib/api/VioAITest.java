/*
 * Checks pieces of a speech stack in isolation: SDK init and its licence result, the dialog
 * manager's task conversion across turns, the local nlu session, the wakeup proxy's pickup switch,
 * and an agent's dm task callback. Tests with asynchronous work poll, alternating a main-looper
 * idle with a short wait, and stop once the expected event arrives. Shared singletons are touched
 * directly, so the pickup test resets the product config in finally.
 */
package cn.com.mimemex.ailib.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.mimemex.ailib.viodui.spi.VioDuiDialogManager;

import com.quavador.asr.NluSession;
import com.quavador.bus3.BusManager;
import com.quavador.config2.ProductConfig;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.Agent;
import com.quavador.dui.dds.agent.MessageObserver;
import com.quavador.libbase.export.bean.GlobalConfig;
import com.quavador.util2.AppContext;
import com.quavador.wakeup.WakeupProxy;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VioAITest {

    /** Init runs through the SDK's own nodes to the end; the licence check refuses, as no licence is issued here. */
    @Test
    public void initCompletesAndTheLicenceIsRefused() throws Exception {
        // Synchronized because listener calls may come from other threads while the loop reads the
        // list.
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        // The dynamic proxy implements every listener method at once, recording the method name
        // and first argument, so a successful init shows up as "onAIInitComplete true".
        VioAIListener listener = (VioAIListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{VioAIListener.class}, (p, m, a) -> {
                    // Object methods such as toString and hashCode go to the test instance, so the
                    // proxy behaves like an ordinary object.
                    if (m.getDeclaringClass() == Object.class) return m.invoke(this, a);
                    events.add(m.getName() + (a == null ? "" : " " + a[0]));
                    return null;
                });
        // All config is added before init so init can read it.
        VioAI.addConfig("API_KEY", "test-api-key");
        VioAI.addConfig("PRODUCT_ID", "279600000");
        VioAI.addConfig("PRODUCT_KEY", "test-product-key");
        VioAI.addConfig("PRODUCT_SECRET", "test-product-secret");
        VioAI.addConfig("ALIAS_KEY", "prod");
        VioAI.addConfig("DEVICE_NAME", "aabbccddeeff");
        VioAI.addConfig("FORCE_UPDATE_DUICORE", "true");
        VioAI.init(RuntimeEnvironment.getApplication(), listener);
        // At most 100 rounds of about 100 ms, roughly ten seconds, ending early once the auth
        // failure is recorded.
        for (int i = 0; i < 100 && !events.toString().contains("onAuthFailed"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        // contains needs that exact entry, the method name plus its first argument as the proxy
        // formats them.
        assertTrue(events.toString(), events.contains("onAIInitComplete true"));
        assertTrue(events.toString(), events.toString().contains("onAuthFailed"));
        assertFalse(DDS.getInstance().isAuthSuccess());
    }

    /** A mode request after some other task asks which device is meant; the named device then gets the mode. */
    @Test
    public void modeRequestAfterAnotherTaskAsksForTheDevice() {
        // Three unrelated turns first, so the mode request comes after another task, which is the
        // case under test.
        for (int i = 0; i < 3; i++) VioDuiDialogManager.taskConvertor("{\"task\":\"天气\",\"intentName\":\"查询天气\"}");
        // With no device named yet, the mode request gives an empty reply; the next turn names the
        // device.
        assertEquals("", VioDuiDialogManager.taskConvertor("{\"task\":\"多轮对话支持任务\",\"intentName\":\"更改冰箱模式\",\"mode\":\"速冻\"}"));
        String reply = VioDuiDialogManager.taskConvertor("{\"task\":\"多轮对话支持任务\",\"intentName\":\"确认设备意图\",\"device\":\"冰箱\"}");
        assertTrue(reply, reply.contains("设置冰箱模式") && reply.contains("速冻"));
    }

    /** A recognised text fed to the local nlu, whose engine is not initialised here, returns at once instead of waiting out the timeout. */
    @Test
    public void nluFeedWithoutAnInitialisedEngineReturnsAtOnce() {
        NluSession nlu = new NluSession(null);
        long start = System.currentTimeMillis();
        nlu.feed("打开冰箱", "", "");
        long took = System.currentTimeMillis() - start;
        // TIMEOUT_SECONDS is converted to milliseconds; a feed that waited out the timeout would
        // fail this.
        assertTrue(took + " ms", took < TimeUnit.SECONDS.toMillis(NluSession.TIMEOUT_SECONDS));
    }

    /** An intent that no task of the builtin skill holds gets no task, not the one an earlier round matched. */
    @Test
    public void nluIntentOfNoTaskGetsNoTaskOfAnEarlierRound() throws Exception {
        NluSession nlu = new NluSession(null);
        JSONObject skill = new JSONObject("{\"tasks\":[{\"name\":\"天气\",\"intents\":[{\"name\":\"查询天气\"}]},"
                + "{\"name\":\"音乐\",\"intents\":[{\"name\":\"播放音乐\"}]}]}");
        JSONObject weather = new JSONObject("{\"semantics\":{\"request\":{\"slots\":[{\"name\":\"intent\",\"value\":\"查询天气\"}]}}}");
        // addTask writes the matching task's name into the request, which the next line reads.
        nlu.addTask(weather, skill);
        assertEquals("天气", weather.getJSONObject("semantics").getJSONObject("request").optString("task"));
        JSONObject alarm = new JSONObject("{\"semantics\":{\"request\":{\"slots\":[{\"name\":\"intent\",\"value\":\"设置闹钟\"}]}}}");
        // Same session and skill, so a leftover from the weather round would appear here as task
        // 天气.
        nlu.addTask(alarm, skill);
        JSONObject request = alarm.getJSONObject("semantics").getJSONObject("request");
        // has checks that the key is absent, not merely empty.
        assertFalse(request.toString(), request.has("task"));
    }

    /** A device started on a pickup without wakeup switches to one with wakeup, which is then supported. */
    @Test
    public void pickupSwitchToOneWithWakeupSupportsIt() {
        // The app context and the global config are set up before the proxy is built.
        AppContext.init(RuntimeEnvironment.getApplication());
        GlobalConfig global = new GlobalConfig();
        global.pickup = new GlobalConfig.PickupBean();
        // Starts on far, whose enable is left unset, while near is enabled; so the proxy starts
        // unsupported and switching to near supports it.
        global.pickup.type = "far";
        global.pickup.far = new GlobalConfig.PickupBean.FarNearBean();
        global.pickup.near = new GlobalConfig.PickupBean.FarNearBean();
        global.pickup.near.enable = true;
        ProductConfig.getInstance().globalConfig = global;
        try {
            WakeupProxy proxy = new WakeupProxy(null);
            assertFalse(proxy.mIsSupport);
            assertTrue(proxy.setPickup("near"));
            assertTrue(proxy.mIsSupport);
        } finally {
            // Reset in finally so the global config does not leak into later tests even when an
            // assertion fails.
            ProductConfig.getInstance().reset();
        }
    }

    /** An app observer leaving the dialog output topic leaves the dm task callback its results. */
    @Test
    public void dmTaskCallbackKeepsDialogOutputWhenAnObserverLeaves() throws Exception {
        Agent agent = new Agent() {
            @Override
            public String getName() {
                return "agent-test";
            }
        };
        agent.start();
        CountDownLatch results = new CountDownLatch(1);
        // A no-op observer; only its subscribe and unsubscribe matter.
        MessageObserver observer = (topic, data) -> { };
        agent.subscribe("dm.output", observer);
        agent.setDMTaskCallback((message, type) -> {
            results.countDown();
            return message;
        });
        // The unsubscribe is the step under test; the callback set earlier must still get
        // dm.output afterwards.
        agent.unSubscribe(observer);
        // Published after the unsubscribe, so the callback firing shows it survived.
        BusManager.getInstance().publish("dm.output", "{}");
        boolean got = false;
        // At most 50 rounds of idle plus a 100 ms wait, about five seconds.
        for (int i = 0; i < 50 && !got; i++) {
            ShadowLooper.idleMainLooper();
            got = results.await(100, TimeUnit.MILLISECONDS);
        }
        // Stopped before the assertion, so the agent stops even when the assertion then fails.
        agent.stop();
        assertTrue(got);
    }
}
