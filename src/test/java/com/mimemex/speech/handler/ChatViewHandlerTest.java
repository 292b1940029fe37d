/*
 * Starts the speech manager for a home pad type with overlay drawing allowed, then builds the
 * speech service from the intent that init started. The test posts wakeup messages straight to the
 * service's private handler and counts the windows that contain the chat close button. This covers
 * the cycle of shown, closed and shown again.
 */
package com.mimemex.speech.handler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mimemex.speech.R;
import com.mimemex.speech.manager.MimemexSpeechConfig;
import com.mimemex.speech.manager.MimemexSpeechManager;
import com.mimemex.speech.service.VMSpeechService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class ChatViewHandlerTest {

    /**
     * On a device with the chat overlay, a wakeup shows the chat window, the close button takes it away, and the
     * next wakeup shows it again.
     */
    @Test
    public void chatOverlayShowsAgainAfterClose() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Overlay drawing is allowed, so the service can add the chat window through the window
        // manager.
        ShadowSettings.setCanDrawOverlays(true);
        MimemexSpeechManager manager = MimemexSpeechManager.Companion.obtainInstance();
        // init starts VMSpeechService. The test picks up that started-service intent from the
        // shadow application below.
        manager.init(app, new MimemexSpeechConfig.Builder().setMac("AA:BB:CC:DD:EE:FF").setMimemexId("u1")
                .setType(MimemexSpeechConfig.Type.DEVICE_HOME_PAD).build(), null);
        // Only create() is run on the service, which is enough to obtain its handler.
        VMSpeechService service = Robolectric.buildService(VMSpeechService.class, shadowOf(app).getNextStartedService())
                .create().get();
        // pHandler is private, so reflection is used to reach the handler that wakeup messages are
        // posted to.
        Field pHandler = VMSpeechService.class.getDeclaredField("pHandler");
        pHandler.setAccessible(true);
        Handler handler = (Handler) pHandler.get(service);
        // The shadow window manager lists every view added as a window, which is how the overlay
        // is observed.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));

        // A message with what 2 and the text "我在" stands for a wakeup, and each one is run by
        // idling.
        Message.obtain(handler, 2, "我在").sendToTarget(); // the engine's wakeup message
        VideoCall.idle();
        // A single wakeup shows exactly one chat window.
        assertEquals(1, chatWindows(windows).size());
        chatWindows(windows).get(0).findViewById(R.id.speech_chat_close).performClick();
        VideoCall.idle();
        // After the close tap the chat window has been removed from the window manager.
        assertEquals(0, chatWindows(windows).size());

        Message.obtain(handler, 2, "我在").sendToTarget(); // the next wakeup
        VideoCall.idle();
        // The second wakeup adds the window again, so closing it does not block later wakeups.
        assertEquals(1, chatWindows(windows).size());
    }

    /**
     * Keeps only the window views that contain the chat close button, so other windows are not
     * counted.
     */
    private static List<View> chatWindows(ShadowWindowManagerImpl windows) {
        List<View> chat = new ArrayList<>();
        for (View view : windows.getViews()) {
            if (view.findViewById(R.id.speech_chat_close) != null) chat.add(view);
        }
        return chat;
    }
}
