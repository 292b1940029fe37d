/*
 * Covers the signed-in account screens: setting and changing the password, account security,
 * binding a phone or WeChat, forgotten password, cancellation and unbinding the Mi account. setUp
 * starts CloudStub through Account.start and stores a user with token tk-5 and mobile 13800005555,
 * so every screen opens signed in. Several tests reach their screen through fromAccountSecurity,
 * which taps a row of the account security list and returns the intent it started. Layout is
 * checked with assertField, assertButton and top before the inputs are driven. hasSince looks only
 * at calls made after a call count saved before a tap.
 */
package activity.block.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.manager.MimemexUserManager;
import com.mimemex.commonviomi.util.ProtocolUtil;
import com.renmelio.water.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cloud.CloudStub;
import manager.AccountManager;
import support.Account;
import support.Screen;
import support.ShadowAppConst;

/**
 * Installs ShadowAppConst, and instruments com.mimemex.appclib so shadows also apply to classes in
 * that package.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppConst.class, instrumentedPackages = "com.mimemex.appclib")
public class AccountJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private CloudStub cloud;

    @Before
    public void setUp() {
        // No password flag is set on this user, and the first test expects SetPasswordActivity to
        // show no old-password field.
        cloud = Account.start();
        MimemexUser user = new MimemexUser();
        user.setAccess_token("tk-5");
        user.setUserId("u-5");
        user.setMobile("13800005555");
        MimemexUserManager.INSTANCE.saveUser(app, user);
    }

    /** Opened from the account security screen's password row: two fields with hints, then confirm, which waits for them. */
    @Test
    public void setPasswordSetsTheFirstPassword() {
        cloud.on("/user-web/services/vstroe/app/data/modify.json", call -> CloudStub.ok("{}"));
        // Row 1 of account security opens SetPasswordActivity; building from that intent uses the
        // screen's real entry path.
        SetPasswordActivity a = Robolectric.buildActivity(SetPasswordActivity.class, fromAccountSecurity(1, SetPasswordActivity.class)).setup().get();
        EditText pwd = a.findViewById(R.id.et_new_pwd), pwd2 = a.findViewById(R.id.et_new_pwd2);
        TextView confirm = a.findViewById(R.id.tv_confirm);
        assertFalse("no old password to ask for", a.findViewById(R.id.et_old_pwd).isShown());
        assertField(a.getString(R.string.login_common_pls_enter_new_pwd), pwd);
        assertField(a.getString(R.string.login_common_pls_confirm_password), pwd2);
        assertButton(a.getString(R.string.confirm), confirm);
        // top compares y positions in the window, so a smaller value means higher on screen.
        assertTrue("new, again, then confirm", top(pwd) < top(pwd2) && top(pwd2) < top(confirm));
        assertFalse("confirm waits for the fields", confirm.isEnabled());
        // hasSince skips the calls already recorded up to this index.
        int before = cloud.calls().size();
        // Tapping a disabled button must send nothing.
        Screen.tap(confirm);
        // The condition never holds, so this simply waits out 300.
        Account.until(() -> false, 300);
        assertFalse("empty fields are not sent", hasSince(before, "/user-web/services/vstroe/app/data/modify.json"));

        pwd.setText("abc123");
        pwd2.setText("abc123");
        assertTrue("confirm is enabled", confirm.isEnabled());
        Screen.tap(confirm);

        assertTrue("set", Account.until(a::isFinishing));
        CloudStub.Call sent = last("/user-web/services/vstroe/app/data/modify.json");
        assertEquals("tk-5", sent.query.get("token"));
        // The body holds only the uppercase MD5 of the password, and the token goes in the query.
        assertTrue(sent.body.contains(ProtocolUtil.getMD5("abc123").toUpperCase()));
        // The stored user now has its password flag set.
        assertTrue("next time the screen modifies it", AccountManager.getMimemexUser(app).isSetPwd());
    }

    /** A user who has a password changes it: the old one first, then the new one twice, then confirm. */
    @Test
    public void modifyingThePasswordAsksForTheOldOneFirst() {
        // Marks the stored user as having a password before the screen opens, which brings up the
        // old-password field.
        MimemexUser user = AccountManager.getMimemexUser(app);
        user.setSetPwd(true);
        MimemexUserManager.INSTANCE.saveUser(app, user);
        cloud.on("/user-web/services/vstroe/app/pwd/modify.json", call -> CloudStub.ok("{}"));
        SetPasswordActivity a = Robolectric.buildActivity(SetPasswordActivity.class, fromAccountSecurity(1, SetPasswordActivity.class)).setup().get();
        EditText old = a.findViewById(R.id.et_old_pwd), pwd = a.findViewById(R.id.et_new_pwd), pwd2 = a.findViewById(R.id.et_new_pwd2);
        TextView confirm = a.findViewById(R.id.tv_confirm);
        assertField(a.getString(R.string.activity_password_et_old_pwd_hint), old);
        assertField(a.getString(R.string.login_common_pls_enter_new_pwd), pwd);
        assertField(a.getString(R.string.login_common_pls_confirm_password), pwd2);
        assertButton(a.getString(R.string.confirm), confirm);
        assertTrue("old, new, again, then confirm", top(old) < top(pwd) && top(pwd) < top(pwd2) && top(pwd2) < top(confirm));

        pwd.setText("abc456");
        pwd2.setText("abc456");
        // Two matching new passwords are not enough; confirm also needs the old one.
        assertFalse("confirm waits for the old password", confirm.isEnabled());
        old.setText("abc123");
        assertTrue(confirm.isEnabled());
        Screen.tap(confirm);

        assertTrue("changed", Account.until(a::isFinishing));
        CloudStub.Call sent = last("/user-web/services/vstroe/app/pwd/modify.json");
        // The body holds both the old and the new hash.
        assertTrue(sent.body, sent.body.contains(ProtocolUtil.getMD5("abc123").toUpperCase())
                && sent.body.contains(ProtocolUtil.getMD5("abc456").toUpperCase()));
    }

    @Test
    public void accountSecurityShowsThePhoneAndLeadsToCancellation() {
        // An empty member list, so the account shares no devices.
        cloud.on("/api/smarthome/web/multi/family/member/user/list", call -> "{\"code\":100,\"desc\":\"ok\",\"result\":[]}");
        AccountSecurityActivity a = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        // The number is shown with the middle four digits of 13800005555 masked.
        assertTrue(Screen.texts(a).contains("138****5555"));
        ListView rows = a.findViewById(R.id.lv_account_security);
        // Row 1 opens password setting.
        rows.performItemClick(null, 1, 1);
        assertEquals(SetPasswordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a.findViewById(R.id.remove_account).performClick();
        // peekNextStartedActivity leaves the intent queued, so polling does not consume it.
        assertTrue("an account without shared devices may be cancelled", Account.until(() -> {
            Intent next = shadowOf(a).peekNextStartedActivity();
            return next != null && AccountCancellationActivity.class.getName().equals(next.getComponent().getClassName());
        }));
    }

    /** Binding WeChat (its row in account security) reaches the WeChat SDK, which finds no WeChat on this phone and says so. */
    @Test
    public void bindingWeChatSaysWeChatIsNotInstalled() {
        cloud.on("/api/smarthome/web/multi/family/member/user/list", call -> "{\"code\":100,\"desc\":\"ok\",\"result\":[]}");
        AccountSecurityActivity a = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        ListView rows = a.findViewById(R.id.lv_account_security);
        ShadowToast.reset();
        // Row 2 is the WeChat row.
        rows.performItemClick(null, 2, 2);
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    /** Opened from the account security screen's phone row: the number, then its code, then save; each button waits for its input. */
    @Test
    public void bindMobileChangesTheAccountsNumber() {
        cloud.on("/user-web/services/login/sendCode", call -> CloudStub.ok("true"));
        cloud.on("/user-web/services/vstroe/app/bindMobile.json", call -> CloudStub.ok("true"));
        // Row 0 opens phone binding.
        BindMobileActivity a = Robolectric.buildActivity(BindMobileActivity.class, fromAccountSecurity(0, BindMobileActivity.class)).setup().get();
        EditText number = a.findViewById(R.id.et_mobile_number), code = a.findViewById(R.id.et_code);
        TextView getCode = a.findViewById(R.id.tv_get_code), save = a.findViewById(R.id.tv_save);
        assertField(a.getString(R.string.login_common_pls_enter_mobile_num), number);
        assertField(a.getString(R.string.login_common_pls_enter_verification_code), code);
        assertButton(a.getString(R.string.login_common_get_verification_code), getCode);
        assertButton(a.getString(R.string.login_common_binding), save);
        assertTrue("number, code, then save", top(number) < top(code) && top(code) < top(save));
        assertFalse("get-code waits for a number", getCode.isEnabled());
        assertFalse("save waits for a number and code", save.isEnabled());
        // Both disabled buttons are tapped; neither may send anything after this index.
        int before = cloud.calls().size();
        Screen.tap(getCode);
        Screen.tap(save);
        Account.until(() -> false, 300);
        assertFalse("nothing is sent for empty fields", hasSince(before, "/user-web/services/login/sendCode")
                || hasSince(before, "/user-web/services/vstroe/app/bindMobile.json"));

        number.setText("13900006666");
        assertTrue(getCode.isEnabled());
        Screen.tap(getCode);
        // Only calls after the saved index are checked.
        assertTrue("a code is sent", Account.until(() -> hasSince(before, "/user-web/services/login/sendCode")));
        code.setText("246810");
        Screen.tap(save);

        assertTrue("bound", Account.until(a::isFinishing));
        CloudStub.Call sent = last("/user-web/services/vstroe/app/bindMobile.json");
        assertEquals("tk-5", sent.query.get("token"));
        assertTrue(sent.body.contains("246810"));
        // The stored user's mobile changes to the new number.
        assertEquals("13900006666", AccountManager.getMimemexUser(app).getMobile());
    }

    @Test
    public void forgottenPasswordIsResetAfterTheCodeIsChecked() {
        cloud.on("/user-web/services/login/sendCode", call -> CloudStub.ok("true"));
        cloud.on("/user-web/services/login/checkAuthCode.json", call -> "654321".equals(call.query.get("authCode"))
                ? CloudStub.ok("true") : CloudStub.fail(101, "wrong code"));
        cloud.on("/user-web/services/vstroe/app/pwd/reset.json", call -> CloudStub.ok("true"));
        ForgetPwdActivity a = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        assertFalse("get-code waits for a number", a.findViewById(R.id.tv_get_code).isEnabled());
        assertFalse("verify waits for a number and code", a.findViewById(R.id.tv_save).isEnabled());
        ((EditText) a.findViewById(R.id.et_mobile_number)).setText("13800007777");
        a.findViewById(R.id.tv_get_code).performClick();
        assertTrue("a code is sent", Account.until(() -> has("/user-web/services/login/sendCode")));
        ((EditText) a.findViewById(R.id.et_code)).setText("654321");
        a.findViewById(R.id.tv_save).performClick();
        // Accepting 654321 finishes the first screen and starts the second.
        assertTrue("the code is accepted", Account.until(a::isFinishing));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ForgetPwdActivity2.class.getName(), next.getComponent().getClassName());

        // Built from that intent, the second screen carries the checked code into the reset body.
        ForgetPwdActivity2 b = Robolectric.buildActivity(ForgetPwdActivity2.class, next).setup().get();
        assertFalse("a reset asks no old password", b.findViewById(R.id.et_old_pwd).isShown());
        assertFalse("confirm waits for the fields", b.findViewById(R.id.tv_confirm).isEnabled());
        ((EditText) b.findViewById(R.id.et_new_pwd)).setText("abc789");
        ((EditText) b.findViewById(R.id.et_new_pwd2)).setText("abc789");
        b.findViewById(R.id.tv_confirm).performClick();
        assertTrue("reset", Account.until(b::isFinishing));
        String body = last("/user-web/services/vstroe/app/pwd/reset.json").body;
        assertTrue(body.contains("654321") && body.contains(ProtocolUtil.getMD5("abc789").toUpperCase()));
    }

    @Test
    public void cancellationSendsTheCodeAndReasonThenSignsOut() {
        cloud.on("/user-web/services/user/logout/sendLogoutSmsCode.json", call -> CloudStub.ok("true"));
        cloud.on("/user-web/services/user/logout/logoutWithSmsCode.json", call -> CloudStub.ok("true"));
        // Reason 3 must reappear in the body as "reason":3.
        Intent in = new Intent(app, AccountCancellationAuthenticationActivity.class).putExtra("reason", 3);
        AccountCancellationAuthenticationActivity a = Robolectric.buildActivity(AccountCancellationAuthenticationActivity.class, in).setup().get();
        a.findViewById(R.id.code_get).performClick();
        assertTrue("a code is sent", Account.until(() -> has("/user-web/services/user/logout/sendLogoutSmsCode.json")));
        assertEquals("tk-5", last("/user-web/services/user/logout/sendLogoutSmsCode.json").query.get("token"));
        EditText code = a.findViewById(R.id.code_input);
        code.requestFocus();
        code.setText("135790");
        a.findViewById(R.id.tv_account_verification).performClick();
        // Finds the view with the confirm text in the latest dialog and taps it.
        Screen.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.app_account_revoked_sure)).performClick();

        assertTrue("the audit page opens", Account.until(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AccountCancellationAuditActivity.class.getName(), next.getComponent().getClassName());
        String body = last("/user-web/services/user/logout/logoutWithSmsCode.json").body;
        assertTrue(body, body.contains("135790") && body.contains("\"reason\":3"));
        // Once the audit screen has been set up, the stored user is gone.
        Robolectric.buildActivity(AccountCancellationAuditActivity.class, next).setup();
        assertNull("signed out", AccountManager.getMimemexUser(app));
    }

    @Test
    public void thirdAccountUnbindsTheMiAccount() {
        com.mimemex.oauth.VioOauthResult mi = new com.mimemex.oauth.VioOauthResult();
        mi.mid = 77;
        mi.token = "mi-tk";
        com.mimemex.base.manager.MiUserManager.INSTANCE.saveMiUser(app, mi);
        cloud.on("/home/mi/unbindMimemexMiAccountRelation", call -> CloudStub.ok("{}"));
        ThirdAccountActivity a = Robolectric.buildActivity(ThirdAccountActivity.class).setup().get();
        android.widget.TextView sub = a.findViewById(R.id.tv_sub_title);
        // The sub-title shows the Mi account's mid.
        assertEquals("77", sub.getText().toString());
        assertTrue("the row names the account", Screen.texts(a).contains(a.getString(R.string.third_account_mi_account)));
        Screen.tap(a.findViewById(R.id.rl_mi_bind));
        // Taps the confirm view of the unbind dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        // Counts as unbound once the sub-title reads the account_bind text.
        assertTrue("unbound", Account.until(() -> a.getString(R.string.account_bind).equals(sub.getText().toString())));
        assertEquals("77", last("/home/mi/unbindMimemexMiAccountRelation").query.get("mid"));
        // The stored Mi account is removed as well.
        assertNull(com.mimemex.base.manager.MiUserManager.INSTANCE.getMiUser(app));
    }

    @Test
    public void cancellationNoticeAsksForReasonsOnlyAfterAgreeing() {
        AccountCancellationActivity a = Robolectric.buildActivity(AccountCancellationActivity.class).setup().get();
        a.findViewById(R.id.apply_cancellation).performClick();
        // With the box unchecked, the screen shows a toast and opens no dialog.
        assertEquals(a.getString(R.string.common_toast_agree_terms_of_service), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        ((android.widget.CheckBox) a.findViewById(R.id.chbChoice)).setChecked(true);
        a.findViewById(R.id.apply_cancellation).performClick();
        // With the box checked, the reasons dialog shows.
        assertTrue(ShadowDialog.getLatestDialog() instanceof dialog.AccountCancellationReasonDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps row {@code position} of the account security screen, which starts {@code screen}. */
    private Intent fromAccountSecurity(int position, Class<?> screen) {
        // Account security loads this member list; the stub answers it empty.
        cloud.on("/api/smarthome/web/multi/family/member/user/list", call -> "{\"code\":100,\"desc\":\"ok\",\"result\":[]}");
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        ListView rows = security.findViewById(R.id.lv_account_security);
        // getChildAt indexes the laid-out children, which match adapter positions while the list
        // sits at its top.
        Screen.tap(rows.getChildAt(position));
        Intent next = shadowOf(security).getNextStartedActivity();
        // Fails here if the row opened a different screen.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** A field a user can see, with a hint saying what goes in it. */
    private static void assertField(String hint, EditText field) {
        // The field must be shown and laid out with a size, not merely present.
        assertTrue(field.isShown() && field.getWidth() > 0 && field.getHeight() > 0);
        assertEquals(hint, String.valueOf(field.getHint()));
    }

    /** A button with its word, tall enough for a finger. */
    private static void assertButton(String word, TextView button) {
        assertEquals(word, button.getText().toString());
        // Converts 40 dp to pixels: at density 2.0 the button must be at least 80 px tall.
        float dp = button.getResources().getDisplayMetrics().density;
        assertTrue(word + " is shown", button.isShown() && button.getWidth() > 0);
        assertTrue(word + " is " + button.getHeight() + " px tall", button.getHeight() >= 40 * dp);
    }

    private static int top(View v) {
        // getLocationInWindow fills in x, then y; only y is returned.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }

    private boolean has(String path) {
        return hasSince(0, path);
    }

    /** A call to path among the calls after the first {@code from} (the cloud stand-in serves the whole run). */
    private boolean hasSince(int from, String path) {
        // from must not exceed the call count, or subList throws.
        List<CloudStub.Call> calls = cloud.calls();
        for (CloudStub.Call c : calls.subList(from, calls.size())) if (c.path.equals(path)) return true;
        return false;
    }

    private CloudStub.Call last(String path) {
        CloudStub.Call found = null;
        for (CloudStub.Call c : cloud.calls()) if (c.path.equals(path)) found = c;
        // The failure message lists every recorded call.
        if (found == null) throw new AssertionError("no call to " + path + " in " + cloud.calls());
        return found;
    }
}
