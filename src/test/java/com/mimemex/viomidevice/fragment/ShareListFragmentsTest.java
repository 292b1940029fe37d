/*
 * Starts ShareQueryActivity against a scripted cloud and reads its RecyclerView. With
 * shareInviteType 1 the page lists received device invitations, and with no extra it lists devices
 * the user may share, grouped under the family. Each test signs in and registers route handlers on
 * the CloudStub before building the activity. It then polls with VideoCall.waitFor, because the
 * list fills only after cloud replies arrive. In the accept test, one concurrent set of accepted
 * record ids is written by the receive handler and read by the list handler, so a reload after
 * accepting reports the record as state 2.
 */
package com.mimemex.viomidevice.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.activity.DeviceShareManagerActivity;
import com.mimemex.viomidevice.activity.ShareQueryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import cloud.CloudStub;
import support.AppBridge;
import support.DeviceAdd;
import support.DeviceCloud;
import support.VideoCall;

/** The two list pages of ShareQueryActivity: invitations received, and devices the user may share. */
@RunWith(RobolectricTestRunner.class)
public class ShareListFragmentsTest {

    /** The home cloud's bare reply: {"code":100,"result":...}. */
    static String res(String result) {
        // The result is spliced in raw, so callers pass JSON text: an array, an object or a quoted
        // string.
        return "{\"code\":100,\"desc\":\"成功\",\"result\":" + result + "}";
    }

    private static RecyclerView list(ShareQueryActivity a) {
        // Both pages show their rows in this same list.
        return a.findViewById(R.id.rv_share);
    }

    /** Device invitations only: accepting one tells the cloud its record id, and the row then shows it accepted. */
    @Test
    public void acceptsADeviceInvitation() throws Exception {
        CloudStub cloud = DeviceAdd.signIn("tok-acc");
        AppBridge.install("tok-acc");
        // Written by the receive handler and read by the list handler and the test thread, hence a
        // concurrent set.
        Set<Long> accepted = ConcurrentHashMap.newKeySet();
        // The reply is rebuilt on each request: record 71 has state 1 until its id is accepted,
        // then state 2. Record 72 has shareType 2 and so belongs to the family invitations.
        cloud.on("/api/smarthome/web/multi/family/shared/familyAndDevice/list", c -> res("["
                + "{\"id\":71,\"shareType\":1,\"deviceName\":\"客厅空调\",\"model\":\"mimemex.aircondition.v1\",\"state\":"
                + (accepted.contains(71L) ? 2 : 1) + ",\"inviteTime\":\"2026-12-01T10:00:00Z\"},"
                + "{\"id\":72,\"shareType\":2,\"nickName\":\"小王\",\"familyName\":\"小王的家\",\"familyId\":9,\"state\":1,"
                + "\"inviteTime\":\"2026-12-01T11:00:00Z\"}]"));
        cloud.on("/api/smarthome/web/multi/family/device/share/receive", c -> {
            // The body is JSON, and the id the page sent as deviceShareRecordId is recorded.
            accepted.add(JSON.parseObject(c.body).getLong("deviceShareRecordId"));
            return res("\"已接受\"");
        });

        // The extra shareInviteType 1 selects the device-invitation page.
        ShareQueryActivity a = Robolectric.buildActivity(ShareQueryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareQueryActivity.class).putExtra("shareInviteType", 1))
                .setup().get();
        // The list arrives asynchronously, so this waits until the adapter exists and has rows.
        VideoCall.waitFor(() -> list(a).getAdapter() != null && list(a).getAdapter().getItemCount() > 0);
        // The reply held two records, but only the shareType 1 one is listed.
        assertEquals(1, list(a).getAdapter().getItemCount()); // the family invitation is not on this page
        View row = DeviceAdd.row(list(a), 0);
        assertEquals("客厅空调", ((TextView) row.findViewById(R.id.tv_device_name)).getText().toString());
        // Tapping the status label of the row is the accept action.
        row.findViewById(R.id.tv_status).performClick();

        // Waits for two things: the cloud has received an id, and row 0's status reads the
        // accepted string.
        VideoCall.waitFor(() -> !accepted.isEmpty() && ((TextView) DeviceAdd.row(list(a), 0).findViewById(R.id.tv_status))
                .getText().toString().equals(a.getString(R.string.accepted)));
        // Exactly record 71 was accepted, and nothing else.
        assertEquals(Set.of(71L), accepted);
    }

    /** Devices grouped under the family the user may share from; tapping one opens its share manager. */
    @Test
    public void listsShareableDevicesOfTheFamily() throws Exception {
        CloudStub cloud = DeviceAdd.signIn("tok-shr");
        AppBridge.install("tok-shr");
        // The signed-in account's family id, spliced into both replies below so the family and its
        // device line up.
        long family = DeviceCloud.familyOf("tok-shr");
        // the owner's family, with the right to add members and share
        cloud.on("/api/smarthome/web/multi/family/list", c -> "{\"code\":100,\"result\":[{\"familyId\":" + family
                + ",\"familyName\":\"我的家\",\"defaultFlag\":1,\"currentUserMemberInfo\":{\"memberType\":1},"
                + "\"calcModulePrivilegeSum\":[{\"moduleName\":\"priv.family-member\",\"seqSum\":2147483647}]}]}");
        cloud.on("/api/smarthome/web/multi/family/shareable/devices", c -> res("{\"deviceList\":["
                + "{\"did\":\"s1\",\"name\":\"门锁\",\"model\":\"mimemex.lock.v1\",\"familyId\":" + family + "},"
                + "{\"did\":\"s2\",\"name\":\"别人家的灯\",\"model\":\"mimemex.light.v1\",\"familyId\":1}]}"));
        // Reloads family info from the list handler above and waits until it is the current
        // family, before the page that groups devices under it is opened.
        DeviceCentre.getInstance().refreshFamilyInfo(null);
        VideoCall.waitFor(() -> DeviceCentre.getInstance().getFamilyManager().getCurrentFamily() != null
                && DeviceCentre.getInstance().getFamilyManager().getCurrentFamily().getFamilyId() == family);

        // Without the shareInviteType extra, the page lists the devices the user may share.
        ShareQueryActivity a = Robolectric.buildActivity(ShareQueryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareQueryActivity.class)).setup().get();
        VideoCall.waitFor(() -> list(a).getAdapter() != null);
        // A header row for the family, then its lock; s2, whose familyId is 1, is left out.
        assertEquals(2, list(a).getAdapter().getItemCount()); // 我的家, then its device 门锁
        View device = DeviceAdd.row(list(a), 1);
        assertEquals("门锁", ((TextView) device.findViewById(R.id.tv_device_name)).getText().toString());
        // The click starts DeviceShareManagerActivity, and Robolectric records the started intent
        // for the checks below.
        device.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DeviceShareManagerActivity.class.getName(), next.getComponent().getClassName());
        // The Parcelable extra share_device_to_family carries the tapped device's did.
        assertEquals("s1", ((com.mimemex.viomidevice.model.bean.ShareableFamily.DeviceToFamily)
                next.getParcelableExtra("share_device_to_family")).getDid());
    }
}
