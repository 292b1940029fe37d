/*
 * Tests the share invite screen, the owner's share manager and the share query screen against
 * routes that keep their state in the shares list. The invite route appends a share in state 1.
 * The list routes read shares back, either all of them or those of one did, and the cancel route
 * sets a record's state to 3, so a screen's refetch shows the effect of its own earlier request.
 * share gives each record a nickname from nick and a recordId of 100 plus the list size at
 * creation, so records get 100, 101 and so on in insertion order. JUnit builds a new instance per
 * test, so the list starts empty each time.
 */
package com.mimemex.viomidevice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.Utils;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.iot.bean.ENV;
import com.mimemex.iot.utils.ViotConstants;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.model.bean.ShareableFamily;

import org.junit.Before;
import support.AppBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudStub;
import support.Host;
import support.Screen;
import support.VideoCall;

/** Sharing one device: inviting an account, and the owner's list of shares with cancelling. */
@RunWith(RobolectricTestRunner.class)
public class DeviceShareActivityTest {

    /** The shares the cloud stand-in holds: did, receiver account, state, record id. */
    private final List<JSONObject> shares = new ArrayList<>();
    private CloudStub cloud;

    @Before
    public void setUp() {
        AppBridge.install("tok-sh"); // signed-in user
        Utils.init(RuntimeEnvironment.getApplication());
        cloud = Host.useCloudStub();
        ViotConstants.HTTP_ENV = ENV.ENV_DEV;
        String base = "/api/smarthome/web/multi/family";
        // an account's user: nickname from its last four digits
        cloud.on(base + "/share/userinfo", call -> {
            String acc = call.query.get("phoneOrAccount");
            // The user id is the account with an m prefix, so 13800000001 gives m13800000001,
            // which the share route strips back off.
            return ok("{\"id\":7,\"nickName\":\"" + nick(acc) + "\",\"mimemexUserId\":\"m" + acc + "\"}");
        });
        cloud.on(base + "/device/share", call -> {
            JSONObject sent = JSON.parseObject(call.body);
            // substring(1) drops the m, so the stored account equals the typed one.
            shares.add(share(sent.getString("did"), sent.getString("receiveUserId").substring(1), 1));
            return ok("\"已发送邀请\"");
        });
        // The recent list returns every share, whatever its device.
        cloud.on(base + "/device/share/user/recent/list", call -> ok(JSON.toJSONString(shares)));
        cloud.on(base + "/device/share/user/list", call -> {
            JSONArray out = new JSONArray();
            // Keeps only shares whose did equals the did query parameter.
            for (JSONObject s : shares) if (s.getString("did").equals(call.query.get("did"))) out.add(s);
            return ok(out.toJSONString());
        });
        cloud.on(base + "/device/share/cancel", call -> {
            long id = JSON.parseObject(call.body).getLongValue("deviceShareRecordId");
            // Sets state 3 on the record with the matching id. An unknown id changes nothing.
            for (JSONObject s : shares) if (s.getLongValue("recordId") == id) s.put("state", 3);
            return ok("\"已取消共享\"");
        });
    }

    /** The app-home envelope these calls read. */
    private static String ok(String result) {
        // Uses code 100 with the result spliced in raw, so the result must be valid JSON.
        return "{\"code\":100,\"desc\":\"ok\",\"result\":" + result + "}";
    }

    private static String nick(String account) {
        // Takes the last four characters, so 13800000001 gives the suffix 0001. An account shorter
        // than four characters throws.
        return "用户" + account.substring(account.length() - 4);
    }

    private JSONObject share(String did, String account, int state) {
        // recordId is computed before the record is added, so the first share gets 100 and the
        // second gets 101.
        return new JSONObject().fluentPut("did", did).fluentPut("nickname", nick(account)).fluentPut("account", account)
                .fluentPut("phoneNumber", account).fluentPut("headImg", "").fluentPut("state", state)
                .fluentPut("recordId", 100 + shares.size()).fluentPut("updatedTime", 0);
    }

    private static void tapInDialog(int id) {
        // Acts on whichever dialog opened last.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
    }

    @Test
    public void invitesAnAccountToTheDevice() {
        // The device as the family share list passes it: did d9, a name, a model and family 501.
        ShareableFamily.DeviceToFamily device = new ShareableFamily.DeviceToFamily();
        device.setDid("d9");
        device.setName("净水器");
        device.setModel("mimemex.water.v1");
        device.setFamilyId(501);
        Activity a = Robolectric.buildActivity(DeviceShareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeviceShareActivity.class).putExtra("share_device_to_family", device)).setup().get();
        ((EditText) a.findViewById(R.id.et_account)).setText("13800000001");
        a.findViewById(R.id.tv_invite).performClick();
        // The confirm dialog text holds the nickname built from the typed number's last four
        // digits, 0001, and the device name.
        VideoCall.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && Screen.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "邀请用户0001一起使用净水器") != null);
        tapInDialog(R.id.tv_confirm);
        // The invite route appends the record when the request arrives.
        VideoCall.waitFor(() -> shares.size() == 1);
        // findFirst takes the earliest invite call recorded.
        JSONObject sent = JSON.parseObject(cloud.calls().stream().filter(c -> c.path.endsWith("/device/share")).findFirst().get().body);
        assertEquals("d9", sent.getString("did"));
        assertEquals(501, sent.getIntValue("familyId"));
        assertEquals("m13800000001", sent.getString("receiveUserId"));
        // the invited user now shows among the recent ones
        VideoCall.waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) a.findViewById(R.id.rv_person)).getAdapter().getItemCount() == 1);
    }

    @Test
    public void ownerCancelsAPendingShare() {
        // Record 100 is in state 1 and can be cancelled. Record 101 is in state 4, and its cancel
        // button is expected to be hidden.
        shares.add(share("d9", "13800000001", 1));
        shares.add(share("d9", "13800000002", 4));
        AbstractDevice device = new AbstractDevice();
        device.setDeviceId("d9");
        device.setName("净水器");
        Activity a = Robolectric.buildActivity(DeviceShareManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeviceShareManagerActivity.class)
                        .putExtra("con.renmelio.water.abstract.device", device)).setup().get();
        // The header counts both shares.
        VideoCall.waitFor(() -> Screen.texts(a).contains("已共享给2人"));
        ListView list = a.findViewById(R.id.lv_share_persons);
        View pending = list.getAdapter().getView(0, null, list);
        // Row 1 is the state 4 share.
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.tv_cancel).getVisibility());
        pending.findViewById(R.id.tv_cancel).performClick();
        tapInDialog(R.id.tv_confirm);
        // The cancel route has set record 100 to state 3.
        VideoCall.waitFor(() -> shares.get(0).getIntValue("state") == 3);
        // After the refetch, row 0 no longer offers cancel.
        VideoCall.waitFor(() -> list.getAdapter().getView(0, null, list).findViewById(R.id.tv_cancel).getVisibility() == View.GONE);
        // The count still includes the cancelled share.
        assertTrue(Screen.texts(a).toString(), Screen.texts(a).contains("已共享给2人"));
        // adding a share opens the share screen for the same device
        a.findViewById(R.id.tv_right).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DeviceShareActivity.class.getName(), next.getComponent().getClassName());
        // The same extra key that opened this screen is passed on.
        assertEquals("d9", ((AbstractDevice) next.getParcelableExtra("con.renmelio.water.abstract.device")).getDeviceId());
    }

    /** The share list screen: a positive invite type shows the received invitations of that type, none the shared devices. */
    @Test
    public void queryScreenHostsTheListOfItsType() {
        // A positive shareInviteType of 1 is expected to select DeviceAcceptFragment.
        Activity invites = Robolectric.buildActivity(ShareQueryActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ShareQueryActivity.class).putExtra("shareInviteType", 1)).setup().get();
        assertTrue(Screen.texts(invites).contains(invites.getString(R.string.device_sharing)));
        androidx.fragment.app.Fragment page = ((androidx.fragment.app.FragmentActivity) invites).getSupportFragmentManager().getFragments().get(0);
        assertEquals(com.mimemex.viomidevice.fragment.DeviceAcceptFragment.class, page.getClass());
        // The type is forwarded into the fragment's arguments.
        assertEquals(1, page.getArguments().getInt("shareInviteType"));
        // Without the extra, the screen hosts DeviceShareFragment.
        Activity shared = Robolectric.buildActivity(ShareQueryActivity.class).setup().get();
        assertTrue(Screen.texts(shared).contains(shared.getString(R.string.shared_device)));
        assertEquals(com.mimemex.viomidevice.fragment.DeviceShareFragment.class,
                ((androidx.fragment.app.FragmentActivity) shared).getSupportFragmentManager().getFragments().get(0).getClass());
    }
}
