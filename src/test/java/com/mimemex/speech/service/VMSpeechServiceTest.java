/*
 * Runs the speech service and its helpers against a cloud stub and local sockets, checking what
 * reaches the stub or the server. The first test covers the whole path: config and manager init
 * start the service, and engine bus messages then turn a final sentence plus a cached recording
 * into one /speech/service request. The other tests cover the bus timers, one private device-skill
 * step, and the voice-print socket. The socket tests share AudioUploadUtil's static connection, so
 * each one closes it before it ends.
 */
package com.mimemex.speech.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.com.mimemex.ailib.api.VioAI;
import cn.com.mimemex.ailib.api.quavadorConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.data.DeviceTypeData;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.speech.entity.VoiceIotMethodEntity;
import com.mimemex.speech.listener.MimemexSpeechListener;
import com.mimemex.speech.manager.MimemexSpeechConfig;
import com.mimemex.speech.manager.MimemexSpeechManager;
import com.mimemex.speech.skill.VMDeviceSkill;
import com.mimemex.speech.voiceprint.AudioUploadUtil;
import com.quavador.bus.DialogEvents;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.BusClient;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import cloud.CloudStub;
import support.Host;
import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class VMSpeechServiceTest {

    /**
     * The service starts the engine (its listener maps the voice-print model), and a final ASR
     * sentence goes to the own NLP service with the speaker's voice print taken from the recording.
     */
    @Test
    public void finalSentenceGoesToNlpWithVoicePrint() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudStub cloud = Host.useCloudStub();
        // The stub answers with a sessionId equal to the request's recordId, so each upload gets a
        // reply tied to its own record.
        cloud.on("/speech/service", call -> "{\"code\":0,\"sessionId\":\""
                + JSON.parseObject(call.body).getString("recordId") + "\"}");
        List<String> events = new CopyOnWriteArrayList<>();
        // A dynamic proxy implements the listener and logs every callback as its name plus its
        // first argument, so onInitResult(true) becomes "onInitResult true", which the waits below
        // match.
        MimemexSpeechListener listener = (MimemexSpeechListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{MimemexSpeechListener.class}, (p, m, a) -> {
                    // Object methods such as equals and hashCode go to the test instance, so they
                    // are never logged as callbacks.
                    if (m.getDeclaringClass() == Object.class) return m.invoke(this, a);
                    events.add(m.getName() + (a == null ? "" : " " + a[0]));
                    return null;
                });
        MimemexSpeechConfig config = new MimemexSpeechConfig.Builder().setMac("AA:BB:CC:DD:EE:FF").setMimemexId("u1").build();
        config.setApiKey("test-api-key");
        config.setProductID("279600000");
        config.setProductKey("test-product-key");
        config.setProductSecret("test-product-secret");
        // the product branch and the engine core: no config field carries them
        VioAI.addConfig(quavadorConfig.K_ALIAS_KEY, "prod");
        VioAI.addConfig("FORCE_UPDATE_DUICORE", "true");
        MimemexSpeechManager manager = MimemexSpeechManager.Companion.obtainInstance();
        manager.setNeedToUseNLP(true);
        manager.init(app, config, listener);
        // init only asks for the service to start, and Robolectric records that intent. The test
        // checks the intent's target, then builds and runs the service from that same intent with
        // flags 0 and startId 1.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(VMSpeechService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(VMSpeechService.class, started).create().startCommand(0, 1);
        VideoCall.waitFor(() -> events.contains("onInitResult true"));

        // the recorder's cache of this sentence: 1 s of silence, then 1 s of a 440 Hz tone (16 kHz, 16 bit)
        File dir = new File(app.getExternalCacheDir(), "dds_dms");
        // asr1.pcm under the external cache's dds_dms folder holds the recording the voice print
        // is expected to come from.
        dir.mkdirs();
        // 32000 samples of 2 bytes each give 64000 bytes, which is 2 s at 16 kHz. Samples 0 to
        // 15999 are zero and the rest are a sine of amplitude 8000, so sample 16000 starts at
        // sin(880π) = 0.
        ByteBuffer pcm = ByteBuffer.allocate(64000).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 32000; i++) {
            pcm.putShort((short) (i < 16000 ? 0 : 8000 * Math.sin(2 * Math.PI * 440 * i / 16000.0)));
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "asr1.pcm"))) {
            out.write(pcm.array());
        }
        // the engine's messages: a dialog starts, then the sentence is recognised
        BusClient bus = DDS.getInstance().getAgent().getBusClient();
        // The dialog start is published first and its onStartDialog callback is awaited, so the
        // recognised text arrives inside an open dialog.
        bus.publish("sys.dialog.start", "{\"reason\":\"api.startDialog\"}");
        VideoCall.waitFor(() -> events.contains("onStartDialog"));
        // eof 1 marks the text as final, and the wait then polls the stub until a /speech/service
        // call has been recorded.
        DialogEvents.publishContextInputText(bus, "{\"text\":\"打开客厅灯\",\"eof\":1,\"sessionId\":\"s1\"}");
        VideoCall.waitFor(() -> cloud.calls().stream().anyMatch(c -> c.path.endsWith("/speech/service")));

        // The body of the first /speech/service call is parsed and its data object checked: the
        // recognised text must be the first nlp message value, and then the voice print is
        // checked.
        JSONObject data = JSON.parseObject(cloud.calls().stream().filter(c -> c.path.endsWith("/speech/service"))
                .findFirst().get().body).getJSONObject("data");
        assertEquals("打开客厅灯", data.getJSONObject("nlp").getJSONArray("msg").getJSONObject(0).getString("msgvalue"));
        JSONArray print = data.getJSONObject("voiceprint").getJSONArray("eigenvector");
        // The vector must have 192 entries whose squares add up to 1 within 1e-3. Entry 0 must be
        // within 1e-9 of zero and entry 191 must be above 0.05.
        assertEquals(192, print.size());
        double norm = 0;
        for (int i = 0; i < print.size(); i++) norm += print.getDoubleValue(i) * print.getDoubleValue(i);
        assertEquals(1.0, norm, 1e-3); // normalised
        assertEquals(0.0, print.getDoubleValue(0), 1e-9); // the silent start
        assertTrue(print.getDoubleValue(191) > 0.05); // the tone
    }

    /** The local NLU engine answers init at once: init returns on that answer, not after the whole wait. */
    @Test
    public void nluInitReturnsOnTheEnginesAnswer() {
        long start = System.currentTimeMillis();
        // NluSession is built with a null argument and init is timed in wall-clock milliseconds;
        // it must finish in under TIMEOUT_SECONDS × 1000 ms.
        new com.quavador.asr.NluSession(null).init();
        assertTrue(System.currentTimeMillis() - start < com.quavador.asr.NluSession.TIMEOUT_SECONDS * 1000);
    }

    /** Timers set back to back are apart: killing the first one leaves the second to fire. */
    @Test
    public void killingOneTimerLeavesTheNextOne() {
        // The bus Handler is bound to the main looper, which the test idles only once all 40
        // timers are set.
        BusClient bus = new BusClient("timers", null, new Handler(Looper.getMainLooper()));
        List<String> fired = new CopyOnWriteArrayList<>();
        // Each of twenty rounds sets two zero-delay timers back to back and kills the first by the
        // id setTimer returned, so 20 "second" entries and no "first" are expected.
        for (int i = 0; i < 20; i++) {
            long first = bus.setTimer(() -> fired.add("first"), 0);
            bus.setTimer(() -> fired.add("second"), 0);
            bus.killTimer(first);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, fired.size());
        assertFalse(fired.contains("first"));
    }

    /**
     * A step of a panel's multi-step intent sends its own params followed by the values the earlier
     * get_prop step left for it.
     */
    @Test
    public void panelStepSendsTheValuesCarriedFromTheEarlierStep() throws Exception {
        CloudStub cloud = Host.useCloudStub();
        // The RPC endpoint always answers ok, and the model list names mimemex.fan.v1, the model
        // of the device built below.
        cloud.on("/openapp/device/rpc/", c -> "{\"code\":0,\"message\":\"ok\",\"result\":[\"ok\"]}");
        cloud.on("/plugins/model/findModelInfosByVersionLimit.json", c -> CloudStub.ok("[{\"modelName\":\"mimemex.fan.v1\","
                + "\"productName\":\"风扇\",\"catalogName\":\"风扇\",\"connectType\":1,\"channelType\":1}]"));
        // The model info is fetched again on each poll until DeviceTypeData returns a non-null
        // model map.
        VideoCall.waitFor(() -> {
            DeviceCentre.getInstance().refreshIotDeviceModelInfo(RuntimeEnvironment.getApplication());
            return DeviceTypeData.getIotModelMap() != null;
        });
        AbstractDevice device = new AbstractDevice();
        device.setDeviceId("d1");
        device.setDeviceModel("mimemex.fan.v1");
        VoiceIotMethodEntity step = new VoiceIotMethodEntity();
        step.setMethod("set_level");
        step.setParams(Collections.singletonList("level"));
        VMDeviceSkill skill = VMDeviceSkill.getInstance();
        // mParams is private, so reflection seeds it with [3], the value an earlier get_prop step
        // would leave.
        Field carried = VMDeviceSkill.class.getDeclaredField("mParams");
        carried.setAccessible(true);
        carried.set(skill, new ArrayList<>(Collections.singletonList(3)));
        // sendMIotMethodNew is private as well. It is invoked with the single set_level step, a
        // reply text, null for the second string and for the Handler, and the fan device.
        Method send = VMDeviceSkill.class.getDeclaredMethod("sendMIotMethodNew", Context.class, ArrayList.class,
                String.class, String.class, AbstractDevice.class, Handler.class);
        send.setAccessible(true);
        send.invoke(skill, RuntimeEnvironment.getApplication(), new ArrayList<>(Collections.singletonList(step)), "好的",
                null, device, null);
        VideoCall.waitFor(() -> cloud.calls().stream().anyMatch(c -> c.path.endsWith("/openapp/device/rpc/d1")));

        String data = cloud.calls().stream().filter(c -> c.path.endsWith("/openapp/device/rpc/d1")).findFirst().get()
                .query.get("data");
        // The step's own "level" comes first and the carried 3 after it, giving ["level",3].
        assertEquals("[\"level\",3]", JSON.parseObject(data).getJSONArray("params").toJSONString());
    }

    /** The voice-print socket stops reconnecting to a server that drops every connection once its retries are used. */
    @Test
    public void voicePrintSocketStopsReconnectingAfterItsRetries() throws Exception {
        AtomicInteger connections = new AtomicInteger();
        // Port 0 lets the OS pick a free port, and the server accepts and at once closes each
        // connection, counting them.
        try (ServerSocket server = new ServerSocket(0)) {
            new Thread(() -> {
                try {
                    // The loop ends when try-with-resources closes the ServerSocket and accept
                    // throws, so the thread stops with the test.
                    while (true) { server.accept().close(); connections.incrementAndGet(); }
                } catch (IOException ignored) { }
            }).start();
            AudioUploadUtil.initWebSocket("ws://127.0.0.1:" + server.getLocalPort() + "/asr", "did");
            // The client gets 2 s of connection attempts before it is closed; by then at most 4
            // connections may have reached the server.
            Thread.sleep(2000);
            AudioUploadUtil.closeWebSocket();
        }
        assertTrue(connections + " connections", connections.get() <= 4);
    }

    /** An upload while the voice-print server is down reports the failure and throws nothing on its thread. */
    @Test
    public void voicePrintUploadWithTheServerDownReportsTheFailure() throws Exception {
        int port;
        // The port is bound and released at once, so the upload targets a port with no listener.
        try (ServerSocket closed = new ServerSocket(0)) { port = closed.getLocalPort(); }
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        List<String> replies = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught exceptions on any thread are collected instead of crashing the run, and the
        // previous handler is restored before the asserts.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
        AudioUploadUtil.setOnWebSocketResultCallback(replies::add);
        AudioUploadUtil.initWebSocket("ws://127.0.0.1:" + port + "/asr", "did");
        Thread.sleep(1000);
        // The upload starts after the connect attempt has had 1 s to fail, and a reply containing
        // FAIL must reach the callback within the next 2 s.
        AudioUploadUtil.sendAudioData("none.wav", "");
        Thread.sleep(2000);
        AudioUploadUtil.closeWebSocket();
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertTrue(thrown.toString(), thrown.isEmpty());
        assertTrue(replies.toString(), replies.stream().anyMatch(r -> r.contains("FAIL")));
    }

    /** An upload of a recording that is missing still sends its start and finish frames and throws nothing. */
    @Test
    public void voicePrintUploadOfAMissingFileSendsStartAndFinish() throws Exception {
        int port;
        // A free port is found first and then bound by a java_websocket server that records each
        // text frame it receives.
        try (ServerSocket free = new ServerSocket(0)) { port = free.getLocalPort(); }
        List<String> frames = new CopyOnWriteArrayList<>();
        CountDownLatch started = new CountDownLatch(1);
        WebSocketServer server = new WebSocketServer(new InetSocketAddress("127.0.0.1", port)) {
            @Override public void onOpen(WebSocket conn, ClientHandshake handshake) { }
            @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) { }
            @Override public void onMessage(WebSocket conn, String message) { frames.add(message); }
            @Override public void onError(WebSocket conn, Exception ex) { }
            @Override public void onStart() { started.countDown(); }
        };
        server.start();
        try {
            // The start latch is awaited for up to 10 s, so the client does not connect before the
            // server is listening.
            assertTrue(started.await(10, TimeUnit.SECONDS));
            AudioUploadUtil.initWebSocket("ws://127.0.0.1:" + port + "/asr", "did");
            VideoCall.waitFor(() -> server.getConnections().size() == 1);
            Thread.sleep(500);
            // none.wav does not exist, yet two frames are still expected: START first and FINISH
            // second.
            AudioUploadUtil.sendAudioData("none.wav", "");
            VideoCall.waitFor(() -> frames.size() == 2);
        } finally {
            // The client is closed and the server stopped in finally, so neither the static socket
            // nor the port carries over into later tests.
            AudioUploadUtil.closeWebSocket();
            server.stop();
        }
        assertTrue(frames.toString(), frames.get(0).contains("START") && frames.get(1).contains("FINISH"));
    }
}
