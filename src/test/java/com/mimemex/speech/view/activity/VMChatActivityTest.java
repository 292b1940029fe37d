package com.mimemex.speech.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.mimemex.speech.R;
import com.mimemex.speech.manager.MimemexSpeechConfig;
import com.mimemex.speech.manager.MimemexSpeechManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cloud.CloudStub;
import support.Host;
import support.Screen;
import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class VMChatActivityTest {

    /**
     * Opened by hand, the voice chat greets the user and asks the cloud for pending voice-print feedback; while the
     * speech engine is not up it tells the user so and closes. Signed out, it says only that.
     */
    @Test
    public void greetsThenSaysEngineNotReady() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app); // as WaterApplication does
        CloudStub cloud = Host.useCloudStub().on("/speech/voiceprint/feedback/list", c -> "{\"code\":0,\"data\":{\"feedbackIdList\":[]}}");
        MimemexSpeechManager manager = MimemexSpeechManager.Companion.obtainInstance();

        manager.showSpeechDialogForPhone(app); // no speech config with a user token yet
        VMChatActivity signedOut = Robolectric.buildActivity(VMChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("用户未登录", toast());
        assertEquals(View.INVISIBLE, signedOut.findViewById(R.id.speech_loading).getVisibility());
        signedOut.findViewById(R.id.speech_close).performClick();
        assertTrue(signedOut.isFinishing());

        // signed in: the speech service is started, but its engine never comes up
        manager.init(app, new MimemexSpeechConfig.Builder().setMac("AA:BB:CC:DD:EE:FF").setMimemexId("u1")
                .setMimemexToken("tok-chat").build(), null);
        manager.showSpeechDialogForPhone(app);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertTrue(open.getBooleanExtra("manual", false));
        VMChatActivity chat = Robolectric.buildActivity(VMChatActivity.class, open).setup().visible().get();
        VideoCall.waitFor(() -> Screen.texts(chat).contains("我在，有什么可以帮你"));
        VideoCall.waitFor(() -> cloud.calls().stream().anyMatch(c -> c.path.endsWith("/speech/voiceprint/feedback/list")
                && "0".equals(c.query.get("homeId"))));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.speech_loading).getVisibility());

        VideoCall.waitFor(chat::isFinishing); // the engine is waited for 5 s
        assertEquals("语音助手尚未初始化完成，请稍候重试", toast());
    }

    /** The text of the latest toast, also of one made with a view of its own (as ToastUtils makes them). */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        List<String> texts = new ArrayList<>();
        View view = toast.getView();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (child instanceof TextView) texts.add(((TextView) child).getText().toString());
        }
        return texts.isEmpty() ? null : texts.get(0);
    }
}
