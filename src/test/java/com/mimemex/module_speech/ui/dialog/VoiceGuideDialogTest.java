/*
 * Calls the speech router service's init on a fresh install with microphone permission granted and
 * a plain activity on top. The first start shows the voice guide dialog and holds back both the
 * result callback and the initialised state. Tapping skip closes the guide and delivers a single
 * true result. The service then reports itself initialised and the guide tip as off.
 */
package com.mimemex.module_speech.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.blankj.utilcode.util.Utils;
import com.mimemex.lib_base_mimemex.router.service.ISpeechRouterService;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.module_speech.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import support.Host;
import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class VoiceGuideDialogTest {

    /** The first speech start shows the feature guide; skipping it turns the guide off and speech starts. */
    @Test
    public void guideComesFirstOnceThenSpeechStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app); // as WaterApplication does
        // ARouter is started so that the ISpeechRouterService lookup below can resolve an
        // implementation.
        Host.startARouter(app);
        // Recording permission is granted before init, so the flow runs with the microphone
        // already allowed.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        ISpeechRouterService speech = RouterUtils.getService(ISpeechRouterService.class);
        List<Boolean> results = new ArrayList<>();

        // The callback is a Kotlin function, so the Java lambda has to return Unit.INSTANCE. Each
        // result it receives is recorded in order.
        speech.init(top, "uuid-1", "AA:BB:CC:DD:EE:FF", false, ok -> {
            results.add(ok);
            return Unit.INSTANCE;
        });
        // Running pending main-thread work lets the guide dialog be shown before it is looked up.
        VideoCall.idle();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof VoiceGuideDialog);
        assertTrue(guide.isShowing());
        // While the guide is up, no result has arrived and speech is not yet initialised, so the
        // guide comes before the start.
        assertTrue(results.isEmpty());
        assertFalse(speech.isInit());

        // tv_jump is the guide's skip control.
        guide.findViewById(R.id.tv_jump).performClick();
        VideoCall.idle();
        assertFalse(guide.isShowing());
        // Exactly one callback arrives, and it carries true.
        assertEquals(List.of(true), results);
        assertTrue(speech.isInit());
        assertFalse(speech.getGuideTipState()); // not shown again
    }
}
