/*
 * Opens the address popup through DeviceModule.showAddressPopup, with a stubbed region tree and a
 * stubbed popular-city list, then taps through the dialog and reads the event the plugin receives.
 * open() signs in, registers the stubs, builds the host activity and a React context whose event
 * emitter records every emit, then waits for the "chooseCity" fragment and a filled list. picked()
 * waits until an event has arrived and the fragment is gone, and returns the first event's
 * payload; it reads the plugin field that open() sets, so open() must run first.
 */
package com.mimemex.viomidevice.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.lanvirel.common.device.Device;
import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.manager.MimemexUserManager;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.react.device.DeviceModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cloud.CloudStub;
import support.AppBridge;
import support.DeviceAdd;
import support.VideoCall;

/** A device plugin asks for an address (FilterData.showAddressPopup): the user picks a city (then its district, unless the plugin asks for cities only) and the plugin hears the choice. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCityDialogFragmentTest {

    /**
     * Host activity built in open() and read by picked() to see whether the popup has been
     * removed.
     */
    private AppCompatActivity plugin;
    /**
     * Each entry is the argument array of one emit call, the event name then the payload string; a
     * copy-on-write list can be read by polling while entries are added without throwing
     * ConcurrentModificationException.
     */
    private final List<Object[]> events = new CopyOnWriteArrayList<>();

    /** The signed-in user's region tree (浙江省 杭州市: 上城区, 西湖区) and popular cities (杭州市) in the cloud; the plugin asks for the popup. */
    private ChooseCityDialogFragment open(String params) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudStub cloud = DeviceAdd.signIn("tok-city");
        AppBridge.install("tok-city");
        MimemexUser user = MimemexUserManager.INSTANCE.getUser(app);
        // The region tree URL stubbed below contains the user code as a path segment, so the code
        // is set and saved before the popup asks for it.
        user.setUserCode("uc-city");
        MimemexUserManager.INSTANCE.saveUser(app, user);
        cloud.on("/mimemex-gateway/mimemex-base-info/app/appDivision/uc-city/listAllEnableDivisionTree", c -> "{\"code\":100,"
                + "\"result\":[{\"subDivisionList\":[{\"divisionName\":\"浙江省\",\"divisionCode\":\"330000\",\"subDivisionList\":["
                + "{\"divisionName\":\"杭州市\",\"divisionCode\":\"330100\",\"subDivisionList\":["
                + "{\"divisionName\":\"上城区\",\"divisionCode\":\"330102\"},{\"divisionName\":\"西湖区\",\"divisionCode\":\"330106\"}]}]}]}]}");
        cloud.on("/api/smarthome/web/multi/family/config/popular/cities",
                c -> "{\"code\":100,\"desc\":\"success\",\"result\":[{\"name\":\"杭州市\",\"code\":330100}]}");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        plugin = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ReactApplicationContext rn = bridgeRecording(app, events);
        rn.onHostResume(plugin);
        // The params string goes through unchanged; its isCityLevel and isShowSearch flags choose
        // between the two flows these tests cover.
        new DeviceModule(rn, device("4004", "mimemex.waterpuri.v1"), null, 1).showAddressPopup(params);

        VideoCall.waitFor(() -> plugin.getSupportFragmentManager().findFragmentByTag("chooseCity") != null);
        ChooseCityDialogFragment dialog = (ChooseCityDialogFragment) plugin.getSupportFragmentManager().findFragmentByTag("chooseCity");
        RecyclerView list = dialog.requireView().findViewById(R.id.rv_city);
        // The list exists before its data, so this waits for at least one item, which means the
        // region data has arrived.
        VideoCall.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return dialog;
    }

    /** What the plugin heard, once the popup has closed. */
    private JSONObject picked() {
        // The event can arrive before the dialog is dismissed, so both conditions are awaited
        // before anything is read.
        VideoCall.waitFor(() -> !events.isEmpty() && plugin.getSupportFragmentManager().findFragmentByTag("chooseCity") == null);
        assertEquals("AddressDidSelect", events.get(0)[0]);
        return JSON.parseObject((String) events.get(0)[1]);
    }

    @Test
    public void aCityAndItsDistrictArePickedForThePlugin() throws Exception {
        ChooseCityDialogFragment dialog = open("{\"title\":\"选择地区\",\"isCityLevel\":false,\"isShowSearch\":false}");
        RecyclerView list = dialog.requireView().findViewById(R.id.rv_city);
        // popular header, 杭州市, then the letter group H: header, 杭州市
        int hangzhou = dialog.getItems().indexOf(dialog.getDataList().stream()
                .filter(c -> "杭州市".equals(c.getCityName()) && !c.isPopular()).findFirst().get());
        DeviceAdd.row(list, hangzhou).performClick();
        // Once a city is picked at district level, the list is replaced by that city's two
        // districts, 上城区 then 西湖区, so row 1 is 西湖区 with code 330106.
        assertEquals(2, list.getAdapter().getItemCount());
        DeviceAdd.row(list, 1).performClick();

        JSONObject city = picked();
        // When a district is picked, its city is sent as parentDivisionName.
        assertEquals("杭州市", city.getString("parentDivisionName"));
        assertEquals("西湖区", city.getString("divisionName"));
        assertEquals("330106", city.getString("divisionCode"));
    }

    /** City level with search: a search finds the city once (not again from the popular group), and picking it ends the choice. */
    @Test
    public void aSearchedCityIsPickedAtCityLevel() throws Exception {
        ChooseCityDialogFragment dialog = open("{\"title\":\"选择城市\",\"isCityLevel\":true,\"isShowSearch\":true}");
        ((EditText) dialog.requireView().findViewById(R.id.et_search)).setText("杭");
        RecyclerView found = dialog.requireView().findViewById(R.id.rv_search_city);
        VideoCall.waitFor(() -> found.getAdapter().getItemCount() > 0);
        // 杭州市 is in both the popular group and its letter group, yet the search returns one row,
        // so duplicates are dropped.
        assertEquals(1, found.getAdapter().getItemCount());
        DeviceAdd.row(found, 0).performClick();

        JSONObject city = picked();
        assertEquals("杭州市", city.getString("divisionName"));
        assertEquals("330100", city.getString("divisionCode"));
        // A city-level pick sends the city as the division, with parentDivisionName as an empty
        // string and not left out.
        assertEquals("", city.getString("parentDivisionName"));
    }

    /**
     * Minimal device for DeviceModule: did, model, owned by the user and an empty extra map,
     * wrapped in an AbstractDevice.
     */
    private static AbstractDevice device(String did, String model) {
        Device d = new Device();
        d.setDeviceId(did);
        d.setDeviceModel(model);
        d.setOwnership(Device.Ownership.MINE);
        d.setExtra(new HashMap<>());
        AbstractDevice a = new AbstractDevice();
        a.setDevice(d);
        return a;
    }

    /** A bridge whose JS side records the events native code emits to it. */
    private static ReactApplicationContext bridgeRecording(Application app, List<Object[]> events) {
        // Dynamic proxy for the emitter interface: any method called on it, emit among them,
        // appends its argument array to the events list.
        Object emitter = Proxy.newProxyInstance(ChooseCityDialogFragmentTest.class.getClassLoader(),
                new Class[]{DeviceEventManagerModule.RCTDeviceEventEmitter.class}, (o, m, a) -> events.add(a));
        // getJSModule returns the recording proxy whatever interface is asked for, so native emits
        // never reach a real JavaScript side.
        return new ReactApplicationContext(app) {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
                return (T) emitter;
            }
        };
    }
}
