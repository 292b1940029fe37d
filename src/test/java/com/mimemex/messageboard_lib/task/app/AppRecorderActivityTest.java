/*
 * Tests voice notes end to end: opens the recorder from the board's add dialog, records for about
 * three seconds, stops, sends, and then checks the board row and the sound message in IM history.
 * Because the recorder writes no audio under Robolectric, the test writes a small file at the
 * recorder's temp path between starting and stopping, so the stop and send steps find a file. The
 * same `v_recorder` view both starts and stops the recording.
 */
package com.mimemex.messageboard_lib.task.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import support.MsgBoard;

@RunWith(RobolectricTestRunner.class)
public class AppRecorderActivityTest {

    /** "+" then "语音": tap to record, tap to stop after a few seconds, send: the voice note reaches the family. */
    @Test
    public void recordedVoiceNoteReachesTheFamily() throws Exception {
        String me = MsgBoard.newUser();
        MsgBoard.setUp(me);
        AppMessageActivity board = MsgBoard.openBoard();
        MsgBoard.tapAdd(board, R.id.clSound);
        Intent next = shadowOf(board).getNextStartedActivity();
        assertEquals(AppRecorderActivity.class.getName(), next.getComponent().getClassName());
        AppRecorderActivity recorder = Robolectric.buildActivity(AppRecorderActivity.class, next).setup().get();

        recorder.findViewById(R.id.v_recorder).performClick();
        TextView time = recorder.findViewById(R.id.tv_description);
        // Stops waiting at the first description text containing a 3; the later duration check of
        // at least 3 depends on this wait.
        MsgBoard.waitFor(() -> time.getText().toString().contains("3"));
        // Robolectric's MediaRecorder writes no file: the sound it would have written
        File sound = new File(ImConfig.getInstance().getFilePath() + "/mimemex/board/tempAudio");
        // `Files.write` fails if the directory is missing, so the parent folders are created
        // first.
        sound.getParentFile().mkdirs();
        // A few fixed bytes are enough for the later steps to find a non-empty file at that path.
        Files.write(sound.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        recorder.findViewById(R.id.v_recorder).performClick();
        // Advances 700 ms so the play group becomes visible after stopping; it is asserted visible
        // before send.
        MsgBoard.pass(700);
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.g_play).getVisibility());
        recorder.findViewById(R.id.v_sendBg).performClick();
        MsgBoard.idle();

        assertTrue(recorder.isFinishing());
        MsgBoard.waitFor(() -> MsgBoard.rows(board).getAdapter().getItemCount() == 1);
        TIMMessage got = MsgBoard.history("fridge-" + me, me).stream()
                .filter(m -> m.getElement(0) instanceof TIMSoundElem).findFirst().get();
        assertEquals(me, got.getSender());
        // The sent sound's duration must be at least 3, matching the recording time waited for
        // above.
        assertTrue(((TIMSoundElem) got.getElement(0)).getDuration() >= 3);
    }
}
