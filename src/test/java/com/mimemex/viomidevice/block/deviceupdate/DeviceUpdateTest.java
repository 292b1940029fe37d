package com.mimemex.viomidevice.block.deviceupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.model.bean.DeviceUpdateInfoBean;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import cloud.CloudStub;
import support.AppBridge;
import support.DeviceAdd;
import support.DeviceCloud;
import support.VideoCall;

/** Firmware updates of the family's devices: the update page, its log, and the prompt on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class DeviceUpdateTest {

    private CloudStub cloud;
    private long family;
    /** dids the cloud was asked to upgrade; those report "processing" from then on. */
    private final Set<String> upgrading = ConcurrentHashMap.newKeySet();
    /** the device queries the cloud has answered, as "family/next". */
    private final Set<String> answered = ConcurrentHashMap.newKeySet();

    static String res(String result) {
        return "{\"code\":100,\"desc\":\"成功\",\"result\":" + result + "}";
    }

    /** Devices f*10+1 (空调) and f*10+2 (热水器) of the user's family f, on 1.0.0 with 1.0.1 out; none elsewhere. */
    private String devices(long f) {
        JSONArray out = new JSONArray();
        if (f != family) return "[]";
        String[] names = {"空调", "热水器"};
        for (int i = 1; i <= 2; i++) {
            String did = String.valueOf(f * 10 + i);
            out.add(new JSONObject().fluentPut("did", did).fluentPut("deviceName", names[i - 1]).fluentPut("familyId", f)
                    .fluentPut("currentFwAddMcuVer", "1.0.0").fluentPut("latestFwAddMcuVer", "1.0.1")
                    .fluentPut("isProcessing", upgrading.contains(did)));
        }
        return out.toJSONString();
    }

    @Before
    public void setUp() throws Exception {
        cloud = DeviceAdd.signIn("tok-ota");
        AppBridge.install("tok-ota");
        family = DeviceCloud.familyOf("tok-ota");
        DeviceCentre.getInstance().refreshFamilyInfo(null);
        VideoCall.waitFor(() -> DeviceCentre.getInstance().getFamilyManager().getCurrentFamily() != null);
        cloud.on("/api/ota/open-api/v2/getFwUpgradeFamilyInfo", c -> res("[{\"familyId\":" + family + ",\"familyName\":\"我的家\"}]"));
        cloud.on("/api/ota/open-api/v2/batchGetFwVerInfoAndProgress", c -> {
            JSONObject q = JSON.parseObject(c.body);
            answered.add(q.getLongValue("familyId") + "/" + q.getBooleanValue("next"));
            return res(devices(q.getLongValue("familyId")));
        });
        cloud.on("/api/ota/open-api/v2/getFwUpgradeTips", c -> res(devices(family)));
        cloud.on("/api/ota/open-api/v2/batchSendOtaUpgrade", c -> {
            for (Object d : JSON.parseObject(c.body).getJSONArray("devInfos")) upgrading.add(((JSONObject) d).getString("did"));
            return res("true");
        });
    }

    private JSONObject lastUpgrade() {
        return JSON.parseObject(cloud.calls().stream().filter(c -> c.path.endsWith("batchSendOtaUpgrade")).reduce((a, b) -> b).get().body);
    }

    /**
     * The user picks the family on the update page, which then lists its devices; "update all" asks the cloud to
     * upgrade each of them in that family.
     */
    @Test
    public void updatePageUpdatesAllOfTheFamilysDevices() {
        AllDeviceUpdateActivity a = Robolectric.buildActivity(AllDeviceUpdateActivity.class).setup().get();
        RecyclerView families = a.findViewById(R.id.rv_family);
        RecyclerView list = a.findViewById(R.id.rv_list);
        // at first the page asks for the family's first page and, having no family yet, for family 0, and shows
        // whichever answer lands last; picking the family asks for its devices again
        VideoCall.waitFor(() -> answered.contains(family + "/true") && families.getAdapter().getItemCount() == 1);
        DeviceAdd.row(families, 0).performClick();
        VideoCall.waitFor(() -> answered.contains(family + "/false")
                && list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 2);
        a.findViewById(R.id.tv_allUpdate).performClick();
        VideoCall.waitFor(() -> upgrading.size() == 2);
        assertEquals(family, lastUpgrade().getLongValue("familyId"));
        VideoCall.waitFor(() -> "处理成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Once the updated devices have all finished (the cloud lists none left to update), the page still lists them as done. */
    @Test
    public void finishedDevicesStayListed() {
        AllDeviceUpdateActivity a = Robolectric.buildActivity(AllDeviceUpdateActivity.class).setup().get();
        RecyclerView families = a.findViewById(R.id.rv_family);
        RecyclerView list = a.findViewById(R.id.rv_list);
        VideoCall.waitFor(() -> answered.contains(family + "/true") && families.getAdapter().getItemCount() == 1);
        DeviceAdd.row(families, 0).performClick();
        VideoCall.waitFor(() -> answered.contains(family + "/false")
                && list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 2);
        a.findViewById(R.id.tv_allUpdate).performClick();
        VideoCall.waitFor(() -> upgrading.size() == 2);
        cloud.on("/api/ota/open-api/v2/batchGetFwVerInfoAndProgress", c -> res("[]"));
        List<?> rows = ((MultiTypeAdapter) list.getAdapter()).getItems();
        VideoCall.waitFor(() -> rows.size() == 2 && ((DeviceUpdateInfoBean) rows.get(0)).getCurrUpdateSuccess());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    /** The log page shows each past upgrade with its device. */
    @Test
    public void logListsPastUpgrades() {
        cloud.on("/api/ota/open-api/v1/getDevUpgradeLogs", c -> res("[{\"did\":\"9\",\"devName\":\"净水器\",\"targetFwVer\":\"2.0.3\","
                + "\"familyName\":\"我的家\",\"roomName\":\"厨房\",\"updatedTime\":\"2026-12-01 10:00\"}]"));
        DeviceUpdateLogActivity a = Robolectric.buildActivity(DeviceUpdateLogActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_list);
        VideoCall.waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = DeviceAdd.row(list, 0);
        assertEquals("净水器", ((TextView) row.findViewById(R.id.tv_deviceName)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_versionDesc)).getText().toString().contains("2.0.3"));
    }

    /** The main screen's prompt (as PopManager shows it): "update" asks the cloud for every listed device and closes. */
    @Test
    public void tipDialogStartsTheUpdate() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<DeviceUpdateInfoBean> tips = new ArrayList<>();
        new UpdateInfoModel().getUpdateTip(l -> { tips.addAll(l); return null; }, null);
        VideoCall.waitFor(() -> tips.size() == 2);
        List<Boolean> closed = new ArrayList<>();
        UpdateTipDialogFragment dialog = new UpdateTipDialogFragment(tips);
        dialog.setCallBack(closed::add);
        dialog.show(host.getSupportFragmentManager(), "UpdateTip");
        VideoCall.idle();
        dialog.getDialog().findViewById(R.id.tv_update).performClick();
        VideoCall.waitFor(() -> upgrading.size() == 2 && !closed.isEmpty());
        assertEquals(false, lastUpgrade().containsKey("familyId"));
        assertEquals(true, closed.get(0));
    }

    /** The prompt is kept when its screen is recreated (as on rotation) and still lists the devices. */
    @Test
    public void tipDialogSurvivesRecreation() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        List<DeviceUpdateInfoBean> tips = new ArrayList<>();
        new UpdateInfoModel().getUpdateTip(l -> { tips.addAll(l); return null; }, null);
        VideoCall.waitFor(() -> tips.size() == 2);
        new UpdateTipDialogFragment(tips).show(host.get().getSupportFragmentManager(), "UpdateTip");
        VideoCall.idle();
        host.recreate();
        VideoCall.idle();
        UpdateTipDialogFragment again = (UpdateTipDialogFragment) host.get().getSupportFragmentManager().findFragmentByTag("UpdateTip");
        assertEquals(2, ((RecyclerView) again.getDialog().findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }
}
