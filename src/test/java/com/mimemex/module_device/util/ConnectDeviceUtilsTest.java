/*
 * Checks how ConnectDeviceUtils.configDevice routes a picked product. Each case builds a minimal
 * product, hands it over from a product list screen and reads which activity that screen's shadow
 * recorded as started. Three cases reach a first setup screen. Connect type 99 starts nothing and
 * shows a dialog instead, whose texts collect() gathers from the view tree.
 */
package com.mimemex.module_device.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mimemex.iot.data.entity.DeviceAddInfo;
import com.mimemex.module_device.ui.activity.CategoryListActivity;
import com.mimemex.module_device.ui.activity.gateway.DeviceGateWayGuideFirstActivity;
import com.mimemex.module_device.ui.activity.router.RouterAddStep1Activity;
import com.mimemex.module_device.ui.activity.zigbee.DeviceTalletroGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import support.DeviceAdd;

@RunWith(RobolectricTestRunner.class)
public class ConnectDeviceUtilsTest {

    /** A picked product goes to the first screen of its kind of connection; an unknown kind gets the "not supported" notice. */
    @Test
    public void routesEachKindOfProductToItsFirstScreen() throws Exception {
        DeviceAdd.signIn("tok-route");
        Activity from = Robolectric.buildActivity(CategoryListActivity.class).setup().get();

        // getNextStartedActivity removes the intent it returns, so each check sees only the screen
        // started by the call just before it.
        ConnectDeviceUtils.configDevice(from, product("mimemex.fb.switch1", 3, 1), 1);
        assertEquals(DeviceTalletroGuideActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        // This case and the next share channel type 6 but differ in model and connect type, 1 here
        // and 11 below.
        ConnectDeviceUtils.configDevice(from, product("viot.router.r3", 6, 1), 1);
        assertEquals(RouterAddStep1Activity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        ConnectDeviceUtils.configDevice(from, product("mimemex.gateway.g2", 6, 11), 1);
        assertEquals(DeviceGateWayGuideFirstActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());

        ConnectDeviceUtils.configDevice(from, product("mimemex.new.x1", 6, 99), 1);
        // Null means this call started no activity, since every earlier intent was already taken
        // off the queue.
        assertEquals(null, shadowOf(from).getNextStartedActivity());
        List<String> texts = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("设备添加失败"));
    }

    /**
     * Only model, channel type and connect type are set; every other field keeps its default.
     */
    private static DeviceAddInfo product(String model, int channelType, int connectType) {
        DeviceAddInfo info = new DeviceAddInfo();
        info.setModelName(model);
        info.setChannelType(channelType);
        info.setConnectType(connectType);
        return info;
    }

    /**
     * Walks the tree depth first, adding the text of every TextView, buttons included, then
     * descending into a group's children in order.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
