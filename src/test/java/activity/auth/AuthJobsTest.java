/*
 * Walks the sign-in, registration, password-reset, phone-check and QR authorization screens end to
 * end under Robolectric, with a CloudStub route for each endpoint and assertions on the requests
 * those routes recorded. setUp starts the stub through Account.start and deletes any stored user,
 * so each test begins signed out. A test registers its routes before building the activity, fills
 * the fields, taps, and polls with Account.until until the activity finishes. The has, last and
 * json helpers read the stub's recorded calls, and the final test checks request signing directly,
 * outside any screen.
 */
package activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.utils.EncUtils;
import com.mimemex.commonviomi.util.ProtocolUtil;
import com.mimemex.iot.utils.ViotConstants;
import com.mimemex.lib_base_mimemex.api.http.countersign.CountersignApi;
import com.mimemex.viomidevice.util.DeviceInfoUtils;
import com.renmelio.water.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cloud.CloudStub;
import manager.AccountManager;
import support.Account;
import support.ShadowAppConst;

/**
 * Installs ShadowAppConst, and instruments com.mimemex.appclib so shadows also apply to classes in
 * that package.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppConst.class, instrumentedPackages = "com.mimemex.appclib")
public class AuthJobsTest {

    /**
     * The Robolectric application; AccountManager and the user managers store accounts through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private CloudStub cloud;

    @Before
    public void setUp() {
        cloud = Account.start();
        // Removes any user left by an earlier test, so sign-in starts from nothing.
        AccountManager.deleteMimemexUser(app);
    }

    @Test
    public void passwordLoginStoresTheUser() {
        // Answers through Account.loginAnswer for the account sent; the assertions show this
        // yields the token "tk-" plus that account.
        cloud.on("/user-web/services/login/withPwd.json", call -> Account.loginAnswer(call.query.get("account"), ""));
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText account = a.findViewById(R.id.login_account_input);
        // Each field gets focus before its text, as when a user types into it.
        account.requestFocus();
        account.setText("13800001111");
        EditText pw = a.findViewById(R.id.login_pw_input);
        pw.requestFocus();
        pw.setText("secret1");
        ((CheckBox) a.findViewById(R.id.chbChoice)).setChecked(true);
        a.findViewById(R.id.login_confirm).performClick();

        // Signing in finishes the screen; the stored user is read back afterwards.
        assertTrue("signed in", Account.until(a::isFinishing));
        MimemexUser user = AccountManager.getMimemexUser(app);
        assertEquals("tk-13800001111", user.getAccess_token());
        assertEquals("13800001111", user.getMobile());
        CloudStub.Call sent = last("/user-web/services/login/withPwd.json");
        // The password goes out only as the uppercase MD5 of secret1, read here from the call's
        // query map.
        assertEquals(ProtocolUtil.getMD5("secret1").toUpperCase(), sent.query.get("pwd"));
        assertEquals("the password goes in a form body, not the URL", "POST", sent.method);
    }

    @Test
    public void smsCodeLoginSendsTheCodeThenSignsIn() {
        cloud.on("/user-web/services/login/sendLoginSmsCode", call -> CloudStub.ok("true"));
        // Reads the mobile from the JSON body and adds loginResult 0 and registerStatus 1 to the
        // answer.
        cloud.on("/user-web/services/login/withSmsCode.json", call -> Account.loginAnswer(
                json(call.body).optString("mobile"), ",\"loginResult\":0,\"registerStatus\":1"));
        LoginMainActivity a = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.phone_input)).setText("138 0000 2222");
        TextView getCode = a.findViewById(R.id.code_get);
        String before = getCode.getText().toString();
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        // The button's text changes when its count-down starts; waiting for that gives the send
        // time to be recorded.
        assertTrue("the count-down runs", Account.until(() -> !getCode.getText().toString().equals(before)));
        CloudStub.Call code = last("/user-web/services/login/sendLoginSmsCode");
        // The number is sent encrypted; decrypted it is "13800002222", the typed "138 0000 2222"
        // without spaces.
        assertEquals("13800002222", DeviceInfoUtils.getDecryptData(code.query.get("mobile")));
        // The X-signature header must be present and not empty.
        assertFalse("the request is signed", code.headers.get("X-signature").get(0).isEmpty());

        EditText codeInput = a.findViewById(R.id.code_input);
        codeInput.requestFocus();
        codeInput.setText("123456");
        ((CheckBox) a.findViewById(R.id.chbChoice)).setChecked(true);
        a.findViewById(R.id.login_or_register).performClick();
        assertTrue("signed in", Account.until(a::isFinishing));
        // The code travels in the JSON body as authCode.
        assertEquals("123456", json(last("/user-web/services/login/withSmsCode.json").body).optString("authCode"));
        assertEquals("tk-13800002222", AccountManager.getMimemexUser(app).getAccess_token());
    }

    /** A WeChat sign-in without a phone (authCode 1, as the WeChat callback opens it) binds one with its SMS code. */
    @Test
    public void bindingAPhoneWithItsSmsCodeSignsIn() {
        // Answered as raw JSON in a mobBaseRes envelope with result -1, rather than through
        // CloudStub.ok.
        cloud.on("/user-web/services/wechat/mobile/check/register/status.json",
                call -> "{\"mobBaseRes\":{\"code\":100,\"desc\":\"ok\",\"result\":-1}}");
        cloud.on("/user-web/services/login/sendLoginSmsCode", call -> CloudStub.ok("true"));
        cloud.on("/user-web/services/login/withSmsCode.json", call -> Account.loginAnswer(
                json(call.body).optString("mobile"), ",\"loginResult\":0"));
        // The WeChat login code wx-code-7 must reappear in the sign-in body as wechatLoginCode.
        android.content.Intent in = new android.content.Intent(app, LoginBindActivity.class)
                .putExtra("code", "wx-code-7").putExtra("authCode", 1);
        LoginBindActivity a = Robolectric.buildActivity(LoginBindActivity.class, in).setup().get();
        EditText phone = a.findViewById(R.id.bind_phone_input);
        phone.requestFocus();
        phone.setText("138 0000 6666");
        TextView getCode = a.findViewById(R.id.bind_code_get);
        String before = getCode.getText().toString();
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        assertTrue("the count-down runs", Account.until(() -> !getCode.getText().toString().equals(before)));
        assertEquals("13800006666", DeviceInfoUtils.getDecryptData(last("/user-web/services/login/sendLoginSmsCode").query.get("mobile")));

        EditText code = a.findViewById(R.id.bind_code_input);
        code.requestFocus();
        code.setText("135246");
        // Next is enabled once both a phone number and a code are typed.
        assertTrue(a.findViewById(R.id.bind_next).isEnabled());
        a.findViewById(R.id.bind_next).performClick();
        assertTrue("bound and signed in", Account.until(a::isFinishing));
        org.json.JSONObject sent = json(last("/user-web/services/login/withSmsCode.json").body);
        assertEquals("135246", sent.optString("authCode"));
        assertEquals("wx-code-7", sent.optString("wechatLoginCode"));
        assertEquals("tk-13800006666", AccountManager.getMimemexUser(app).getAccess_token());
    }

    /** WeChat sign-in on both sign-in screens reaches the WeChat SDK, which finds no WeChat on this phone and says so. */
    @Test
    public void weChatSignInSaysWeChatIsNotInstalled() {
        LoginMainActivity main = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        ((CheckBox) main.findViewById(R.id.chbChoice)).setChecked(true);
        // Cleared before each tap, so the latest toast can only come from that tap.
        ShadowToast.reset();
        main.findViewById(R.id.login_wechat).performClick();
        // The SDK's not-installed toast, compared as exact text.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());

        LoginActivity password = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) password.findViewById(R.id.chbChoice)).setChecked(true);
        ShadowToast.reset();
        password.findViewById(R.id.login_wechat).performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerCreatesTheAccountAndSignsIn() {
        // Maps each registered mobile to the password the register call sent.
        java.util.Map<String, String> accounts = new java.util.HashMap<>();
        cloud.on("/user-web/services/login/sendCode", call -> CloudStub.ok("true"));
        cloud.on("/user-web/services/vstore/app/register.json", call -> {
            org.json.JSONObject b = json(call.body);
            accounts.put(b.optString("mobile"), b.optString("pwd"));
            return CloudStub.ok("true");
        });
        // A password sign-in succeeds only with the exact pwd registered for that account and
        // otherwise fails with 101. So the final token proves that register and sign-in hashed the
        // password the same way.
        cloud.on("/user-web/services/login/withPwd.json", call -> call.query.get("pwd").equals(accounts.get(call.query.get("account")))
                ? Account.loginAnswer(call.query.get("account"), "") : CloudStub.fail(101, "wrong"));
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.register_phone_input)).setText("13800003333");
        a.findViewById(R.id.register_code_get).performClick();
        // Waits for the send-code call before filling in the rest of the form.
        assertTrue("a code is sent", Account.until(() -> has("/user-web/services/login/sendCode")));
        ((EditText) a.findViewById(R.id.register_pw_input)).setText("abc123");
        ((EditText) a.findViewById(R.id.register_code_input)).setText("654321");
        ((CheckBox) a.findViewById(R.id.agreement_1)).setChecked(true);
        ((CheckBox) a.findViewById(R.id.agreement_2)).setChecked(true);
        // Commits with both agreement boxes checked.
        a.findViewById(R.id.register_commit).performClick();

        assertTrue("registered and signed in", Account.until(a::isFinishing));
        assertEquals("654321", json(last("/user-web/services/vstore/app/register.json").body).optString("authCode"));
        assertEquals("tk-13800003333", AccountManager.getMimemexUser(app).getAccess_token());
    }

    @Test
    public void resetPasswordSendsTheNewPasswordOnlyWhenBothMatch() {
        cloud.on("/user-web/services/vstroe/app/pwd/reset.json", call -> CloudStub.ok("true"));
        // Opens in reset mode with the phone and code a caller would hand in.
        android.content.Intent in = new android.content.Intent(app, PWSettingActivity.class)
                .putExtra("type", "reset").putExtra("phone", "13800004444").putExtra("authCode", "111222");
        PWSettingActivity a = Robolectric.buildActivity(PWSettingActivity.class, in).setup().get();
        ((EditText) a.findViewById(R.id.pw_input)).setText("abc123");
        ((EditText) a.findViewById(R.id.pw_confirm_input)).setText("abc124");
        a.findViewById(R.id.pw_confirm).performClick();
        // The condition never holds, so until waits out its full 500 timeout, giving a wrongly
        // sent request time to show up.
        Account.until(() -> false, 500);
        assertFalse("a mismatch is not sent", has("/user-web/services/vstroe/app/pwd/reset.json"));

        ((EditText) a.findViewById(R.id.pw_confirm_input)).setText("abc123");
        a.findViewById(R.id.pw_confirm).performClick();
        assertTrue("reset", Account.until(a::isFinishing));
        org.json.JSONObject sent = json(last("/user-web/services/vstroe/app/pwd/reset.json").body);
        // The new password goes as an uppercase MD5, the code as it was handed in, and the mobile
        // encrypted.
        assertEquals(ProtocolUtil.getMD5("abc123").toUpperCase(), sent.optString("newPwd"));
        assertEquals("111222", sent.optString("authCode"));
        assertEquals("13800004444", DeviceInfoUtils.getDecryptData(sent.optString("mobile")));
    }

    @Test
    public void qrDeviceAuthGrantsTheScannedClientBothAccounts() {
        // Stores both a signed-in user and a Mi account (mid 77, token mi-tk), since the grant
        // sends both.
        MimemexUser user = new MimemexUser();
        user.setAccess_token("tk-8");
        user.setUserId("u-8");
        com.mimemex.base.manager.MimemexUserManager.INSTANCE.saveUser(app, user);
        com.mimemex.oauth.VioOauthResult mi = new com.mimemex.oauth.VioOauthResult();
        mi.mid = 77;
        mi.token = "mi-tk";
        com.mimemex.base.manager.MiUserManager.INSTANCE.saveMiUser(app, mi);
        cloud.on("/oauth/services/vmall/login/QRCode/scan", call -> CloudStub.ok("{}"));
        android.content.Intent in = new android.content.Intent(app, QrcodeDeviceAuthActivity.class)
                .putExtra("preUrl", cloud.url() + "/oauth").putExtra("clientID", "c-9");
        QrcodeDeviceAuthActivity a = Robolectric.buildActivity(QrcodeDeviceAuthActivity.class, in).setup().get();
        a.findViewById(R.id.auth_button).performClick();

        assertTrue("granted", Account.until(a::isFinishing));
        CloudStub.Call sent = last("/oauth/services/vmall/login/QRCode/scan");
        // The token goes in the query; the Mi account's id and token go in the body.
        assertEquals("tk-8", sent.query.get("token"));
        assertEquals("c-9", sent.query.get("clientID"));
        assertTrue(sent.body, sent.body.contains("77") && sent.body.contains("mi-tk"));
    }

    @Test
    public void phoneCheckPassesOnlyACheckedCodeToPasswordSetting() {
        cloud.on("/user-web/services/login/sendCode", call -> CloudStub.ok("true"));
        // Only 654321 passes the check; any other code fails with 101.
        cloud.on("/user-web/services/login/checkAuthCode.json", call -> "654321".equals(call.query.get("authCode"))
                ? CloudStub.ok("true") : CloudStub.fail(101, "wrong code"));
        PhoneCheckActivity a = Robolectric.buildActivity(PhoneCheckActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.check_phone_input)).setText("13800009999");
        a.findViewById(R.id.check_code_get).performClick();
        assertTrue("a code is sent", Account.until(() -> has("/user-web/services/login/sendCode")));
        ((EditText) a.findViewById(R.id.check_code_input)).setText("111111");
        a.findViewById(R.id.check_next).performClick();
        assertTrue(Account.until(() -> has("/user-web/services/login/checkAuthCode.json")));
        // A further 300 wait lets the failing answer be handled before checking that the screen
        // stayed open.
        Account.until(() -> false, 300);
        assertFalse("a wrong code stays here", a.isFinishing());

        ((EditText) a.findViewById(R.id.check_code_input)).setText("654321");
        a.findViewById(R.id.check_next).performClick();
        assertTrue("checked", Account.until(a::isFinishing));
        // The checked phone and code are passed on to password setting.
        android.content.Intent next = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(PWSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800009999", next.getStringExtra("phone"));
        assertEquals("654321", next.getStringExtra("authCode"));
    }

    /** A signed request with a body signs the body's text. */
    @Test
    public void aSignedRequestSignsItsBodyText() throws Exception {
        // Builds a JSON body on a request aimed at the stub, then signs it by calling
        // CountersignApi.Countersign directly.
        String body = "{\"mobile\":\"13800003333\"}";
        okhttp3.Request request = new okhttp3.Request.Builder().url(cloud.url() + "/user-web/services/login/withSmsCode.json")
                .post(okhttp3.RequestBody.create(body, okhttp3.MediaType.parse("application/json; charset=UTF-8"))).build();
        okhttp3.Request.Builder signed = request.newBuilder();
        // Countersign reads the request and writes its headers onto the builder, so the signed
        // request comes from signed.build().
        CountersignApi.Countersign(request, signed);
        okhttp3.Request out = signed.build();
        // The signed text is the timestamp, the nonce and the body, each followed by a newline.
        String text = out.header("X-Timestamp") + "\n" + out.header("X-Nonce") + "\n" + body + "\n";
        // The signer's first argument is the current HTTP_ENV's ordinal plus one.
        assertEquals(EncUtils.encodeWithSHA256RSA(ViotConstants.HTTP_ENV.ordinal() + 1, text), out.header("X-Signature"));
    }

    /**
     * True if any recorded call hit path.
     */
    private boolean has(String path) {
        for (CloudStub.Call c : cloud.calls()) if (c.path.equals(path)) return true;
        return false;
    }

    /**
     * Each later match overwrites found, so this returns the latest call to path, and fails naming
     * the path when there was none.
     */
    private CloudStub.Call last(String path) {
        CloudStub.Call found = null;
        for (CloudStub.Call c : cloud.calls()) if (c.path.equals(path)) found = c;
        if (found == null) throw new AssertionError("no call to " + path);
        return found;
    }

    /**
     * Parses a recorded body and turns a parse failure into an AssertionError that carries the
     * body text.
     */
    private static org.json.JSONObject json(String body) {
        try {
            return new org.json.JSONObject(body);
        } catch (org.json.JSONException e) {
            throw new AssertionError(body);
        }
    }
}
