/*
 * Checks that CategoryListActivity lists the products of the SubDeviceInfo passed in its intent
 * and, on a row tap, starts DeviceAddResetActivity with that product. The intent is built by hand,
 * so the screen's input here is only the SubDeviceInfo extra. The started intent is read through
 * DeviceAdd.nextFromApp, from the application's started activities.
 */
package com.mimemex.module_device.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.iot.data.entity.DeviceAddInfo;
import com.mimemex.iot.data.entity.SortDeviceAddInfo;
import com.mimemex.module_device.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import support.DeviceAdd;

@RunWith(RobolectricTestRunner.class)
public class CategoryListActivityTest {

    /** A category lists its products; picking one opens the reset guide by its route, with that product. */
    @Test
    public void picksAProductAndOpensItsResetGuide() throws Exception {
        // Signing in gives the screen a token; the returned CloudStub is not needed because the
        // products come from the intent.
        DeviceAdd.signIn("tok-cat");
        DeviceAddInfo camera = new DeviceAddInfo();
        camera.setModelName("mimemex.hy.camera_hd1");
        camera.setProductName("云米摄像机");
        camera.setChannelType(6);
        camera.setConnectType(5);
        DeviceAddInfo lock = new DeviceAddInfo();
        lock.setModelName("mimemex.lock.l1");
        lock.setProductName("智能门锁");
        lock.setChannelType(6);
        lock.setConnectType(5);
        SortDeviceAddInfo.SubDeviceInfo sub = new SortDeviceAddInfo.SubDeviceInfo();
        sub.setDeviceSubType("安防");
        // The product order sets the row order: camera at position 0, lock at position 1.
        sub.setProductInfoList(Arrays.asList(camera, lock));

        Intent open = new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class).putExtra("SubDeviceInfo", sub);
        CategoryListActivity a = Robolectric.buildActivity(CategoryListActivity.class, open).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_device_list);
        // One row per product in the list, so two rows.
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 is the lock, the second product.
        View row = DeviceAdd.row(list, 1);
        assertEquals("智能门锁", ((TextView) row.findViewById(R.id.name)).getText().toString());
        row.performClick();

        Intent reset = DeviceAdd.nextFromApp();
        assertEquals(DeviceAddResetActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals("mimemex.lock.l1", ((DeviceAddInfo) reset.getSerializableExtra("deviceAddInfo")).getModelName());
        // The -1 default makes a missing net_source extra fail the check.
        assertEquals(1, reset.getIntExtra("net_source", -1));
    }
}
