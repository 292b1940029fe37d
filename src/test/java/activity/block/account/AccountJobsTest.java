package activity.block.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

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

import cloud.CloudStub;
import manager.AccountManager;
import support.Account;
import support.Screen;
import support.ShadowAppConst;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppConst.class, instrumentedPackages = "com.mimemex.appclib")
public class AccountJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private CloudStub cloud;

    @Before
    public void setUp() {
        cloud = Account.start();
        MimemexUser user = new MimemexUser();
        user.setAccess_token("tk-5");
        user.setUserId("u-5");
        user.setMobile("13800005555");
        MimemexUserManager.INSTANCE.saveUser(app, user);
    }

    @Test
    public void setPasswordSetsTheFirstPassword() {
        cloud.on("/user-web/services/vstroe/app/data/modify.json", call -> CloudStub.ok("{}"));
        SetPasswordActivity a = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_new_pwd)).setText("abc123");
        ((EditText) a.findViewById(R.id.et_new_pwd2)).setText("abc123");
        assertTrue("confirm is enabled", a.findViewById(R.id.tv_confirm).isEnabled());
        a.findViewById(R.id.tv_confirm).performClick();

        assertTrue("set", Account.until(a::isFinishing));
        CloudStub.Call sent = last("/user-web/services/vstroe/app/data/modify.json");
        assertEquals("tk-5", sent.query.get("token"));
        assertTrue(sent.body.contains(ProtocolUtil.getMD5("abc123").toUpperCase()));
        assertTrue("next time the screen modifies it", AccountManager.getMimemexUser(app).isSetPwd());
    }

    @Test
    public void accountSecurityShowsThePhoneAndLeadsToCancellation() {
        cloud.on("/api/smarthome/web/multi/family/member/user/list", call -> "{\"code\":100,\"desc\":\"ok\",\"result\":[]}");
        AccountSecurityActivity a = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        assertTrue(Screen.texts(a).contains("138****5555"));
        ListView rows = a.findViewById(R.id.lv_account_security);
        rows.performItemClick(null, 1, 1);
        assertEquals(SetPasswordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a.findViewById(R.id.remove_account).performClick();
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
        rows.performItemClick(null, 2, 2);
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindMobileChangesTheAccountsNumber() {
        cloud.on("/user-web/services/login/sendCode", call -> CloudStub.ok("true"));
        cloud.on("/user-web/services/vstroe/app/bindMobile.json", call -> CloudStub.ok("true"));
        BindMobileActivity a = Robolectric.buildActivity(BindMobileActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_mobile_number)).setText("13900006666");
        a.findViewById(R.id.tv_get_code).performClick();
        assertTrue("a code is sent", Account.until(() -> has("/user-web/services/login/sendCode")));
        ((EditText) a.findViewById(R.id.et_code)).setText("246810");
        a.findViewById(R.id.tv_save).performClick();

        assertTrue("bound", Account.until(a::isFinishing));
        CloudStub.Call sent = last("/user-web/services/vstroe/app/bindMobile.json");
        assertEquals("tk-5", sent.query.get("token"));
        assertTrue(sent.body.contains("246810"));
        assertEquals("13900006666", AccountManager.getMimemexUser(app).getMobile());
    }

    @Test
    public void forgottenPasswordIsResetAfterTheCodeIsChecked() {
        cloud.on("/user-web/services/login/sendCode", call -> CloudStub.ok("true"));
        cloud.on("/user-web/services/login/checkAuthCode.json", call -> "654321".equals(call.query.get("authCode"))
                ? CloudStub.ok("true") : CloudStub.fail(101, "wrong code"));
        cloud.on("/user-web/services/vstroe/app/pwd/reset.json", call -> CloudStub.ok("true"));
        ForgetPwdActivity a = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_mobile_number)).setText("13800007777");
        a.findViewById(R.id.tv_get_code).performClick();
        assertTrue("a code is sent", Account.until(() -> has("/user-web/services/login/sendCode")));
        ((EditText) a.findViewById(R.id.et_code)).setText("654321");
        a.findViewById(R.id.tv_save).performClick();
        assertTrue("the code is accepted", Account.until(a::isFinishing));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ForgetPwdActivity2.class.getName(), next.getComponent().getClassName());

        ForgetPwdActivity2 b = Robolectric.buildActivity(ForgetPwdActivity2.class, next).setup().get();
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
        Intent in = new Intent(app, AccountCancellationAuthenticationActivity.class).putExtra("reason", 3);
        AccountCancellationAuthenticationActivity a = Robolectric.buildActivity(AccountCancellationAuthenticationActivity.class, in).setup().get();
        a.findViewById(R.id.code_get).performClick();
        assertTrue("a code is sent", Account.until(() -> has("/user-web/services/user/logout/sendLogoutSmsCode.json")));
        assertEquals("tk-5", last("/user-web/services/user/logout/sendLogoutSmsCode.json").query.get("token"));
        EditText code = a.findViewById(R.id.code_input);
        code.requestFocus();
        code.setText("135790");
        a.findViewById(R.id.tv_account_verification).performClick();
        Screen.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.app_account_revoked_sure)).performClick();

        assertTrue("the audit page opens", Account.until(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AccountCancellationAuditActivity.class.getName(), next.getComponent().getClassName());
        String body = last("/user-web/services/user/logout/logoutWithSmsCode.json").body;
        assertTrue(body, body.contains("135790") && body.contains("\"reason\":3"));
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
        assertEquals("77", sub.getText().toString());
        a.findViewById(R.id.rl_mi_bind).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        assertTrue("unbound", Account.until(() -> a.getString(R.string.account_bind).equals(sub.getText().toString())));
        assertEquals("77", last("/home/mi/unbindMimemexMiAccountRelation").query.get("mid"));
        assertNull(com.mimemex.base.manager.MiUserManager.INSTANCE.getMiUser(app));
    }

    @Test
    public void cancellationNoticeAsksForReasonsOnlyAfterAgreeing() {
        AccountCancellationActivity a = Robolectric.buildActivity(AccountCancellationActivity.class).setup().get();
        a.findViewById(R.id.apply_cancellation).performClick();
        assertEquals(a.getString(R.string.common_toast_agree_terms_of_service), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        ((android.widget.CheckBox) a.findViewById(R.id.chbChoice)).setChecked(true);
        a.findViewById(R.id.apply_cancellation).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof dialog.AccountCancellationReasonDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private boolean has(String path) {
        for (CloudStub.Call c : cloud.calls()) if (c.path.equals(path)) return true;
        return false;
    }

    private CloudStub.Call last(String path) {
        CloudStub.Call found = null;
        for (CloudStub.Call c : cloud.calls()) if (c.path.equals(path)) found = c;
        if (found == null) throw new AssertionError("no call to " + path + " in " + cloud.calls());
        return found;
    }
}
