/*
 * Tests three family-invite dialogs against a stubbed share call that echoes its request: the
 * mini-program path carries the family id and privilegeGroup that were sent, and the inviter
 * nickname carries the Token header, so assertions on the card show what each dialog sent.
 * AppBridge records what is handed to the app in app.sent, in order, and a card's JSON starts
 * after a three-character prefix. Each dialog is shown and the main looper idled before a tap, and
 * within one test the clock is moved past the tap debounce before the next dialog is used.
 */
package com.mimemex.viomidevice.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.Utils;
import com.mimemex.iot.bean.ENV;
import com.mimemex.iot.utils.ViotConstants;
import com.mimemex.viomidevice.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cloud.CloudStub;
import support.AppBridge;
import support.Host;
import support.VideoCall;

/**
 * The family-invite dialogs: the WeChat button asks the cloud for a mini-program share of the family
 * (with the chosen rights) and hands the card to WeChat; the other buttons go to the invite page or back.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteFamilyDialogsTest {

    private CloudStub cloud;
    private AppBridge app;
    private Activity activity;
    /**
     * Counts calls of the dialogs' close callback; only a cancel tap is expected to raise it.
     */
    private int closed;

    @Before
    public void setUp() {
        // The utility library needs the application context before dialog code runs.
        Utils.init(RuntimeEnvironment.getApplication());
        cloud = Host.useCloudStub();
        ViotConstants.HTTP_ENV = ENV.ENV_DEV;
        app = AppBridge.install("tok-inv");
        // the share of a family: its mini-program page names the family; the inviter is the signed-in user
        cloud.on("/api/smarthome/web/mp/family/share", c -> {
            JSONObject b = JSON.parseObject(c.body);
            // The answer is built from the request itself: familyId and privilegeGroup from the
            // body, the nickname from the first Token header value.
            return "{\"code\":100,\"result\":{\"familyId\":" + b.getLongValue("familyId") + ",\"inviterUserNickname\":\"nick-"
                    + c.headers.get("Token").get(0) + "\",\"mpProgramPath\":\"pages/join?family=" + b.getLongValue("familyId")
                    + "&group=" + b.getIntValue("privilegeGroup") + "\",\"mpProgramUserName\":\"gh_mp\",\"mpProgramType\":0}}";
        });
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private JSONObject lastShare() {
        // reduce keeps the last matching call, so each assertion sees the latest share request.
        return JSON.parseObject(cloud.calls().stream().filter(c -> c.path.endsWith("/mp/family/share")).reduce((a, b) -> b).get().body);
    }

    /** Shown and drawn, as a user sees it before tapping. */
    private static void shown(Dialog dialog) {
        dialog.show();
        // Idling the main looper runs pending layout and posted work, so the buttons are live
        // before they are clicked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The buttons ignore taps for 500 ms after any tap. */
    private static void debounced() {
        // 600 ms is past the 500 ms window, so the next dialog's first tap is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private void sent(Dialog dialog) {
        // A dialog closes itself after the card is handed off, so waiting for it to hide also
        // waits for the async share call.
        VideoCall.waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void inviteDialogSendsAWeChatCardOrOpensTheInvitePage() throws Exception {
        InviteFamilyDialog dialog = new InviteFamilyDialog(activity, 77, () -> closed++);
        shown(dialog);
        dialog.findViewById(R.id.lv_wechat).performClick();
        sent(dialog);
        assertEquals(77, lastShare().getLongValue("familyId"));
        assertEquals(3, lastShare().getIntValue("privilegeGroup")); // the dialog starts on full rights
        // The first sent entry is the card; its first three characters are a prefix, and the rest
        // is parsed as JSON.
        org.json.JSONObject card = new org.json.JSONObject(app.sent.get(0).substring(3));
        assertEquals("pages/join?family=77&group=3", card.getString("path"));
        assertEquals("gh_mp", card.getString("userName"));
        // The title uses the echoed nickname, nick-tok-inv, which comes from the Token header.
        assertEquals("加入“nick-tok-inv”家庭，快来和我一起畅享智能", card.getString("title"));

        InviteFamilyDialog other = new InviteFamilyDialog(activity, 78, () -> closed++);
        shown(other);
        other.findViewById(R.id.lv_mimemex).performClick();
        // The invite-page button sends the family id with rights group 3 and closes without any
        // share call; the callback count staying 0 shows it fires on neither path.
        assertEquals("invite 78 3", app.sent.get(1));
        assertFalse(other.isShowing());
        assertEquals(0, closed);
    }

    @Test
    public void homeMapInviteSharesWithNormalRightsAndCloseTellsTheCaller() {
        InviteFamilyControlDialog dialog = new InviteFamilyControlDialog(activity, 90, () -> closed++);
        shown(dialog);
        dialog.findViewById(R.id.tv_invite).performClick();
        sent(dialog);
        assertEquals(90, lastShare().getLongValue("familyId"));
        assertEquals(2, lastShare().getIntValue("privilegeGroup"));
        // The raw string sent to the app has JSON-escaped slashes, so the match is on pages\/join
        // rather than pages/join.
        assertTrue(app.sent.get(0).contains("pages\\/join?family=90&group=2"));

        InviteFamilyControlDialog again = new InviteFamilyControlDialog(activity, 90, () -> closed++);
        shown(again);
        again.findViewById(R.id.iv_cancel).performClick();
        // Cancel runs the close callback exactly once and dismisses the dialog.
        assertEquals(1, closed);
        assertFalse(again.isShowing());
    }

    /** The guidance dialog titles its card by the type it is opened for; a failed share keeps it open with the error. */
    @Test
    public void guidanceDialogSharesByTypeAndStaysOpenWhenTheShareFails() throws Exception {
        // Family 55, a device model, the source "Native_FamilyShare" and "plugin" are passed; the
        // card title is checked against a string resource, not the inviter's nickname.
        InviteFamilyControlByAppletDialog dialog = new InviteFamilyControlByAppletDialog(activity, 55, "mimemex.washer.v1",
                "Native_FamilyShare", "plugin", () -> closed++);
        shown(dialog);
        dialog.findViewById(R.id.ll_invite).performClick();
        sent(dialog);
        assertEquals(3, lastShare().getIntValue("privilegeGroup"));
        org.json.JSONObject card = new org.json.JSONObject(app.sent.get(0).substring(3));
        assertEquals(activity.getString(R.string.guide_sharing_invite_family_wx_title), card.getString("title"));
        assertEquals("pages/join?family=55&group=3", card.getString("path"));

        debounced();
        InviteFamilyControlByAppletDialog byPhone = new InviteFamilyControlByAppletDialog(activity, 56, null,
                "Native_FamilyShare", null, () -> closed++);
        shown(byPhone);
        byPhone.findViewById(R.id.tv_invite_by_mobile).performClick();
        assertEquals("invite 56 3", app.sent.get(1));

        debounced();
        // A null answer from the handler makes the share call fail, which drives the error path.
        cloud.on("/api/smarthome/web/mp/family/share", c -> null); // the cloud does not know the call
        InviteFamilyControlByAppletDialog failing = new InviteFamilyControlByAppletDialog(activity, 57, null,
                "Native_FamilyShare", null, () -> closed++);
        shown(failing);
        failing.findViewById(R.id.ll_invite).performClick();
        VideoCall.waitFor(() -> ShadowToast.getLatestToast() != null);
        // After the failure the dialog stays open, nothing new is sent, so app.sent still holds
        // the two earlier entries, and the callback is not called.
        assertTrue(failing.isShowing());
        assertEquals(2, app.sent.size());
        assertEquals(0, closed);
    }
}
