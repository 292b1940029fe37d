/*
 * Robolectric tests of the activities WeChat calls back into, which here get the SDK response
 * objects directly. Both auth tests stub the cloud's WeChat login endpoint and hand
 * WXEntryActivity a SendAuth.Resp with state "wechat_login". They then poll the main looper until
 * the activity starts its next screen; the second test also hands that screen's answer back. The
 * payment tests open a UMWebActivity page first and give WXPayEntryActivity a PayResp. They then
 * read the javascript: URL last loaded into that page's WebView to check the JSON passed to
 * NativeToH5.androidPayCallBack.
 */
package com.renmelio.water.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import activity.auth.LoginBindActivity;
import cloud.CloudStub;
import mall.web.UMWebActivity;
import mall.web.UMWebActivityTest;
import support.Host;

/** The screens WeChat calls back into: sign-in (auth) and payment. */
@RunWith(RobolectricTestRunner.class)
public class WeChatCallbackTest {

    /** An auth code for "wechat_login" goes to the cloud; a WeChat account without a phone goes on to the bind screen. */
    @Test
    public void authResultIsHandedToTheCloudAndThenToBinding() throws Exception {
        // The stub is installed before the terms are marked as agreed, so the cloud calls that
        // follow reach it.
        CloudStub cloud = Host.useCloudStub();
        Host.afterTermsAgreed(org.robolectric.RuntimeEnvironment.getApplication());
        // The reply builds its access token from the request's code query parameter. authCode 1
        // together with a null store_user is the case that should lead on to binding.
        cloud.on("/user-web/services/login/withWechat/v2.json", c -> CloudStub.ok("{\"access_token\":\"at-" + c.query.get("code")
                + "\",\"refresh_token\":\"rt\",\"openid\":\"oid\",\"authCode\":1,\"authMsg\":\"no phone\",\"store_user\":null}"));
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 is the WeChat SDK's success code.
        resp.errCode = 0;
        resp.state = "wechat_login";
        resp.code = "wx-code-7";
        entry.onResp(resp);

        Intent next = null;
        // The login request completes off the main thread. The loop alternates a main-looper idle
        // with a 50 ms sleep until an activity start is recorded or 10 seconds pass; on timeout
        // next stays null and the assert below reports it.
        for (long end = System.currentTimeMillis() + 10_000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(entry).getNextStartedActivity();
        }
        assertNotNull("the bind screen is opened", next);
        assertEquals(LoginBindActivity.class.getName(), next.getComponent().getClassName());
        // The bind screen gets the WeChat code and the authCode from the login reply.
        assertEquals("wx-code-7", next.getStringExtra("code"));
        assertEquals(1, next.getIntExtra("authCode", -1));
        // The cloud received the WeChat code as the code query parameter.
        assertTrue(cloud.calls().stream().anyMatch(c -> c.path.endsWith("withWechat/v2.json") && "wx-code-7".equals(c.query.get("code"))));
    }

    /** A WeChat account without a phone is bound on the bind screen, whose answer (1001, "mobile") signs the user in. */
    @Test
    public void bindAnswerSignsTheWeChatUserIn() throws Exception {
        CloudStub cloud = Host.useCloudStub();
        Host.afterTermsAgreed(org.robolectric.RuntimeEnvironment.getApplication());
        // This time the reply has authCode 2 and a filled store_user whose token is tk-9.
        cloud.on("/user-web/services/login/withWechat/v2.json", c -> CloudStub.ok("{\"access_token\":\"at\",\"refresh_token\":\"rt\","
                + "\"openid\":\"oid\",\"authCode\":2,\"authMsg\":\"no phone\",\"store_user\":{\"token\":\"tk-9\",\"now\":\"1\","
                + "\"userBaseInfo\":{\"userCode\":\"c-9\",\"nickname\":\"N\"},\"userMimemexInfo\":{\"code\":\"c\",\"userId\":\"u-9\","
                + "\"account\":\"9\",\"birthday\":\"2000-01-01\",\"addressCode\":\"1\"}}}"));
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.state = "wechat_login";
        resp.code = "wx-code-9";
        entry.onResp(resp);

        Intent next = null;
        for (long end = System.currentTimeMillis() + 10_000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(entry).getNextStartedActivity();
        }
        assertNotNull("the bind screen is opened", next);
        // receiveResult hands the bind screen's answer to entry as if that screen had finished:
        // result code 1001 with the mobile number.
        shadowOf(entry).receiveResult(next, 1001, new Intent().putExtra("mobile", "13800000009"));
        shadowOf(Looper.getMainLooper()).idle();

        // The saved user is read back from AccountManager. Its mobile comes from the bind answer,
        // and its access token comes from store_user.token rather than from the reply's
        // access_token "at".
        com.mimemex.base.bean.MimemexUser user = manager.AccountManager.getMimemexUser(entry);
        assertNotNull("the user is saved", user);
        assertEquals("13800000009", user.getMobile());
        assertEquals("tk-9", user.getAccess_token());
        assertTrue(entry.isFinishing());
    }

    /** A payment result reaches the open mall page, whose JS gets it. */
    @Test
    public void paymentResultIsForwardedToTheOpenPage() throws Exception {
        // The mall page is opened before the payment activity, so an open page exists to receive
        // the result. UMWebActivityTest.open builds its Intent from a URL and a title.
        Activity page = Robolectric.buildActivity(UMWebActivity.class,
                UMWebActivityTest.open(UMWebActivity.class, "http://127.0.0.1/pay.html", "支付")).setup().get();
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        // -2 is the WeChat SDK's user-cancel code.
        resp.errCode = -2;
        resp.errStr = "cancelled";
        pay.onResp(resp);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(pay.isFinishing());
        // The shadow WebView records the last loadUrl, which here is the javascript: call.
        String js = shadowOf(UMWebActivityTest.findWebView(page.getWindow().getDecorView())).getLastLoadedUrl();
        String prefix = "javascript:NativeToH5.androidPayCallBack(";
        assertTrue(js, js.startsWith(prefix));
        // Strips the prefix and the closing parenthesis. The argument left is a JSON string
        // literal: JSONTokener.nextValue unquotes it into a String, which is then parsed as the
        // object. For example, ("{\"errNo\":\"-2\"}") becomes {"errNo":"-2"}.
        JSONObject sent = new JSONObject((String) new JSONTokener(js.substring(prefix.length(), js.length() - 1)).nextValue());
        // errNo arrives as the string "-2", while result.errCode stays a number.
        assertEquals("-2", sent.getString("errNo"));
        assertEquals("cancelled", sent.getString("errMsg"));
        assertEquals(-2, sent.getJSONObject("result").getInt("errCode"));
    }

    /** A payment result whose text holds an apostrophe still reaches the page whole. */
    @Test
    public void paymentResultWithAnApostropheReachesThePage() throws Exception {
        Activity page = Robolectric.buildActivity(UMWebActivity.class,
                UMWebActivityTest.open(UMWebActivity.class, "http://127.0.0.1/pay.html", "支付")).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = -2;
        resp.errStr = "user's cancel";
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
        shadowOf(Looper.getMainLooper()).idle();

        String js = shadowOf(UMWebActivityTest.findWebView(page.getWindow().getDecorView())).getLastLoadedUrl();
        // The argument runs from the first '(' to just before the final character, which is taken
        // to be ')'.
        String arg = js.substring(js.indexOf('(') + 1, js.length() - 1);
        // The parsed errMsg must equal the input exactly, apostrophe included.
        assertEquals("user's cancel", new JSONObject((String) new JSONTokener(arg).nextValue()).getString("errMsg"));
    }
}
