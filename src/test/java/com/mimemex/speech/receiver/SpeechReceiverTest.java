/*
 * Checks that the voice disable and enable broadcasts flip both flags read from VioDui while the
 * saved switch is on, and only the outer flag once the switch is off.
 */
package com.mimemex.speech.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.mimemex.speech.preference.SpeechPreference;
import com.mimemex.speech.service.VMSpeechService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.mimemex.ailib.viodui.VioDui;
import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class SpeechReceiverTest {

    /** Other apps switch the assistant off and on by broadcast; with the user's switch off only the outer flag follows. */
    @Test
    public void broadcastsSwitchTheAssistantOffAndOn() {
        Application app = RuntimeEnvironment.getApplication();
        // The saved switch starts on, so in the first round both flags are expected to follow each
        // broadcast.
        SpeechPreference.saveSwitch(app, true);
        Robolectric.buildService(VMSpeechService.class).create(); // registers its receiver

        app.sendBroadcast(new Intent("com.mimemex.speech.voice.unable"));
        // Each broadcast is followed by VideoCall.idle(), so the asserts read the flags after the
        // broadcast has been handled.
        VideoCall.idle();
        assertFalse(VioDui.isIsOuterBroadcastVoiceEnable());
        assertFalse(VioDui.isStartDialog());
        app.sendBroadcast(new Intent("com.mimemex.speech.voice.enable"));
        VideoCall.idle();
        assertTrue(VioDui.isIsOuterBroadcastVoiceEnable());
        assertTrue(VioDui.isStartDialog());

        // The switch is turned off before the next disable broadcast, which shows that the dialog
        // flag depends on the saved switch.
        SpeechPreference.saveSwitch(app, false);
        app.sendBroadcast(new Intent("com.mimemex.speech.voice.unable"));
        VideoCall.idle();
        assertFalse(VioDui.isIsOuterBroadcastVoiceEnable());
        assertTrue(VioDui.isStartDialog()); // left as it was
    }
}
