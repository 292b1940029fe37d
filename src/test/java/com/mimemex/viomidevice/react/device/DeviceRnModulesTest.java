package com.mimemex.viomidevice.react.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableArray;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.lanvirel.common.device.Device;
import com.mimemex.iot.http.ViotApi;
import com.mimemex.viomidevice.react.device.camera.CloudPlayNativeModule;
import com.mimemex.viomidevice.react.device.camera.LivePlayNativeModule;
import com.mimemex.viomidevice.react.device.camera.LivePlayViewManager;
import com.mimemex.viomidevice.react.device.camera.SDCardPlayNativeModule;
import com.mimemex.viomidevice.react.device.camera.ali.AliPlayNativeModule;
import com.aliyun.iot.aep.sdk.framework.config.GlobalConfig;
import com.facebook.react.bridge.JavaModuleWrapper;
import com.facebook.react.bridge.ModuleHolder;
import com.facebook.react.bridge.PromiseImpl;
import com.mimemex.linkvisual_lib.http.NetConfig;
import com.mimemex.linkvisual_lib.manager.LinkVisualManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.io.File;
import java.lang.reflect.Proxy;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPOutputStream;

import cloud.CloudStub;
import support.AppBridge;
import support.DeviceAdd;
import support.ShadowRnArguments;
import support.VideoCall;

/** The native modules a device's React Native plugin calls, called as the bridge calls them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRnArguments.class)
public class DeviceRnModulesTest {

    private CloudStub cloud;
    private ReactApplicationContext rn;

    @Before
    public void setUp() throws Exception {
        cloud = DeviceAdd.signIn("tok-rn");
        AppBridge.install("tok-rn");
        rn = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    }

    /** A device of the user, as DeviceReactActivity hands it to the packages. */
    public static AbstractDevice device(String did, String model, String name) {
        Device d = new Device();
        d.setDeviceId(did);
        d.setDeviceModel(model);
        d.setName(name);
        d.setOwnership(Device.Ownership.MINE);
        d.setExtra(new HashMap<>());
        AbstractDevice a = new AbstractDevice();
        a.setDevice(d);
        return a;
    }

    /** JS callback arguments, as the bridge would hand them to JS. */
    static Object[] call(java.util.function.Consumer<com.facebook.react.bridge.Callback> method) {
        AtomicReference<Object[]> got = new AtomicReference<>();
        method.accept(got::set);
        VideoCall.waitFor(() -> got.get() != null);
        return got.get();
    }

    /** VIOTDevice: the plugin reads the device's constants and renames it; the cloud gets the new name. */
    @Test
    public void viotDeviceRenamesThroughTheCloud() {
        // the device cloud's calls and answers are AES-coded with the app secret
        cloud.on("/api/device/open-api/v1/device/rename",
                c -> "{\"code\":100,\"desc\":\"ok\",\"result\":\"" + ViotApi.AESEncode("true") + "\"}");
        List<com.facebook.react.bridge.NativeModule> modules =
                new VIOTDevicePackage(device("1001", "mimemex.fridge.v1", "冰箱")).createNativeModules(rn);
        VIOTDeviceModule m = (VIOTDeviceModule) modules.get(0);
        assertEquals("VIOTDevice", m.getName());
        assertEquals("1001", m.getConstants().get("deviceId"));
        assertEquals(true, m.getConstants().get("isOwner"));

        Object[] result = call(cb -> m.changeDeviceName("厨房冰箱", "1001", cb));
        assertEquals(String.valueOf(result[1]), true, result[0]);
        assertEquals("厨房冰箱", result[1]);
        com.alibaba.fastjson.JSONObject body = JSON.parseObject(ViotApi.AESDecode(cloud.calls().stream()
                .filter(c -> c.path.endsWith("/device/rename")).findFirst().get().body));
        assertEquals(1001L, body.getLongValue("did"));
        assertEquals("厨房冰箱", body.getString("name"));
    }

    /** FilterData (DevicePackage): the plugin's device info; camera modules paired with their views either way round. */
    @Test
    public void devicePackageServesFilterDataAndPairsCameraViews() {
        DevicePackage p = new DevicePackage(RuntimeEnvironment.getApplication(),
                device("2002", "mimemex.camera.v1", "门口"), null, 7, "tab=1");
        List<com.facebook.react.uimanager.ViewManager> views = p.createViewManagers(rn);
        List<com.facebook.react.bridge.NativeModule> modules = p.createNativeModules(rn);
        DeviceModule filter = p.mDeviceModule;
        assertEquals("FilterData", filter.getName());
        Object[] info = call(filter::getDeviceInfo);
        ReadableMap map = (ReadableMap) info[0];
        assertEquals("2002", map.getString("did"));
        assertEquals("mimemex.camera.v1", map.getString("model"));
        assertEquals("MINE", map.getString("ownerShip"));
        assertEquals("tab=1", filter.getConstants().get("shortCutParam"));
        assertEquals(7, filter.getConstants().get("versionCode"));


        // React made the views first: each camera module finds its own view manager, and the other way round
        LivePlayNativeModule live = (LivePlayNativeModule) modules.get(2);
        assertEquals("LivePlayViewManager", live.getName());
        assertSame(views.get(2), live.getViewManager());
        assertSame(live, ((LivePlayViewManager) views.get(2)).getNativeModule());
        assertSame(views.get(3), ((SDCardPlayNativeModule) modules.get(3)).getViewManager());
        assertSame(views.get(4), ((CloudPlayNativeModule) modules.get(0)).getViewManager());
    }

    /** CloudPlayViewManager (DevicePackage): the bridge lists the cloud playback module's methods, each name once. */
    @Test
    public void cloudPlayModuleIsListedByTheBridge() {
        DevicePackage p = new DevicePackage(RuntimeEnvironment.getApplication(),
                device("2002", "mimemex.camera.v1", "门口"), null, 7, "");
        CloudPlayNativeModule cloudPlay = (CloudPlayNativeModule) p.createNativeModules(rn).get(0);
        assertEquals(12, new JavaModuleWrapper(null, new ModuleHolder(cloudPlay)).getMethodDescriptors().size());
    }

    /** FilterData: a room the user lacks is answered and no room page is opened. */
    @Test
    public void roomDetailOfAnUnknownRoomIsOnlyAnswered() {
        DevicePackage p = new DevicePackage(RuntimeEnvironment.getApplication(),
                device("2002", "mimemex.aircondition.v1", "空调"), null, 7, "");
        p.createNativeModules(rn);
        assertEquals(0, call(cb -> p.mDeviceModule.openRoomDetailPage("987654", "2002", cb)).length);
    }

    /** FilterData: a timer scene that is not a JSON object is answered false. */
    @Test
    public void timerSceneOfBadTextIsAnsweredFalse() {
        DevicePackage p = new DevicePackage(RuntimeEnvironment.getApplication(),
                device("2002", "mimemex.camera.v1", "门口"), null, 7, "");
        p.createNativeModules(rn);
        assertEquals(false, call(cb -> p.mDeviceModule.createTimerScene("2002", "every day", cb))[0]);
    }

    /** AliSwiftPlayerManager (DevicePackage): live view's set-up for a camera did: Living Platform sign-in with the user's token, the did's iotId back to JS, then its record plan looked up. */
    @Test
    public void aliPlayerModuleResolvesTheCamerasIotId() {
        LinkVisualManager.getInstance().destroy(); // a fresh manager, as in a new app process
        GlobalConfig.getInstance().setApiHost(cloud.url()); // the Living Platform gateway
        LinkVisualManager.getInstance().setEnv(false, true); // the test environment, whose hosts point at the stand-in
        NetConfig.MIMEMEX_BASEURL_TEST = cloud.url();
        NetConfig.MIMEMEX_APP_HOME_BACKEND_BASEURL_TEST = cloud.url();
        cloud.on("/auth-web/services/oauth4ali/authorizeByToken/unredirect",
                c -> CloudStub.ok("{\"code\":\"code-" + c.query.get("token") + "\"}"));
        cloud.on("/api/partner/open-api/v1/device/getInfo", c -> "{\"code\":100,\"desc\":\"\",\"result\":{\"did\":\""
                + c.query.get("did") + "\",\"partnerId\":\"iot-" + c.query.get("did") + "\"}}");
        cloud.on("/vision/customer/eventrecord/plan/getbyiotid", c -> "{\"code\":200,\"data\":{}}");
        List<com.facebook.react.bridge.NativeModule> modules = new DevicePackage(RuntimeEnvironment.getApplication(),
                device("4004", "mimemex.camera.v2", "客厅"), null, 7, "").createNativeModules(rn);
        AliPlayNativeModule ali = (AliPlayNativeModule) modules.get(4);
        assertEquals("AliSwiftPlayerManager", ali.getName());

        AtomicReference<Object> got = new AtomicReference<>();
        ali.fetchIotId("4004", new PromiseImpl(a -> got.set(a[0]), a -> got.set(a)));
        VideoCall.waitFor(() -> got.get() != null);
        assertEquals("{\"iotId\":\"iot-4004\"}", got.get());
        assertTrue(cloud.calls().stream().anyMatch(c -> c.path.endsWith("/authorizeByToken/unredirect")
                && "tok-rn".equals(c.query.get("token"))));
        VideoCall.waitFor(() -> cloud.calls().stream().anyMatch(c -> c.path.endsWith("/plan/getbyiotid")
                && c.body.contains("iot-4004")));
    }

    /** A bridge whose JS side records the events native code emits to it. */
    static ReactApplicationContext bridgeRecording(List<Object[]> events) {
        Object emitter = Proxy.newProxyInstance(DeviceRnModulesTest.class.getClassLoader(),
                new Class[]{DeviceEventManagerModule.RCTDeviceEventEmitter.class}, (o, m, a) -> events.add(a));
        return new ReactApplicationContext(RuntimeEnvironment.getApplication()) {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
                return (T) emitter;
            }
        };
    }

    /** YMPluginFS: downloads a plugin file (progress events to JS), then unpacks a gzip file; names leaving the folder are refused. */
    @Test
    public void downloadModuleFetchesAndUnpacksFiles() throws Exception {
        cloud.on("/plugin/", c -> "data of " + c.path);
        List<Object[]> events = new java.util.concurrent.CopyOnWriteArrayList<>();
        DownloadModule m = new DownloadModule(bridgeRecording(events));
        assertEquals("YMPluginFS", m.getName());

        Object[] got = call(cb -> m.downloadFile(cloud.url() + "/plugin/map.bin", "map.bin", cb));
        assertEquals(true, got[0]);
        ReadableMap file = (ReadableMap) got[1];
        assertEquals("map.bin", file.getString("filename"));
        assertEquals("data of /plugin/map.bin", new String(java.nio.file.Files.readAllBytes(new File(file.getString("path")).toPath()), "UTF-8"));
        assertTrue(events.stream().anyMatch(e -> "fileIsDownloadingEventName".equals(e[0])));

        File gz = new File(new File(file.getString("path")).getParentFile(), "room.gz");
        try (GZIPOutputStream out = new GZIPOutputStream(new FileOutputStream(gz))) {
            out.write("{\"rooms\":3}".getBytes("UTF-8"));
        }
        assertEquals("{\"rooms\":3}", call(cb -> m.ungzStandardFile("room.gz", cb))[1]);
        Object[] refused = call(cb -> m.ungzStandardFile("../../secret.gz", cb));
        assertEquals(false, refused[0]);
        assertNull(refused[1]);
    }

    /** YMAnalyticsSDK: an event reported with "upload now" reaches the statistics cloud; PackageEvent names its lifecycle events. */
    @Test
    public void analyticsEventIsUploaded() {
        cloud.on("/acquisition/mall/event-data", c -> "{\"code\":100,\"result\":true}");
        AnalyticsModule m = new AnalyticsModule(rn);
        assertEquals("YMAnalyticsSDK", m.getName());
        m.reportEvent("{\"event\":\"plugin_open\",\"did\":\"3003\"}", true);
        VideoCall.waitFor(() -> cloud.calls().stream().anyMatch(c -> c.path.endsWith("/mall/event-data")));
        com.alibaba.fastjson.JSONObject body = JSON.parseObject(cloud.calls().stream()
                .filter(c -> c.path.endsWith("/mall/event-data")).findFirst().get().body);
        assertEquals("plugin_open", body.getJSONArray("data").getJSONObject(0).getString("event"));
        assertEquals("3003", body.getJSONArray("data").getJSONObject(0).getString("did"));

        PackageEventModule events = new PackageEventModule(rn);
        assertEquals("PackageEvent", events.getName());
        assertEquals("packageWillExit", events.getConstants().get("packageWillExit"));
    }
}
