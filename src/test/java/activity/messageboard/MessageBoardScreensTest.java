/*
 * Opens the message board through the library's ImManager after app-level setup and checks that
 * it, and the buttons on it, launch the app's own activities. Each launch is read from the queue
 * of started intents. For the board, text and voice pages, that intent is used to build the
 * activity so its setup runs too.
 */
package activity.messageboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.manager.ImManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.AppStartInit;
import support.MsgBoard;

/** The app's own message-board screens: the board the library opens, and its text, voice and help pages. */
@RunWith(RobolectricTestRunner.class)
public class MessageBoardScreensTest {

    @Test
    public void theLibraryOpensTheAppsBoardAndItsPages() {
        MsgBoard.setUp(MsgBoard.newUser());
        // what the app does before its devices' calls and board are used (ConfigDeviceService.videoCallInit)
        AppStartInit.getInstance().initVideoAndMsg(RuntimeEnvironment.getApplication());
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The library chooses which activity to start; the assertion pins it to the app's board.
        ImManager.getInstance().openMessageBoard(home);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageBoardActivity.class.getName(), open.getComponent().getClassName());
        // Built from the started intent, so the board gets the extras the library put in it.
        MessageBoardActivity board = Robolectric.buildActivity(MessageBoardActivity.class, open).setup().get();
        // Waits until the message list exists, since setup alone may not have built it.
        MsgBoard.waitFor(() -> board.findViewById(R.id.rv_messageList) != null);

        MsgBoard.tapAdd(board, R.id.clText);
        Intent text = shadowOf(board).getNextStartedActivity();
        assertEquals(MessageBoardInputTextActivity.class.getName(), text.getComponent().getClassName());
        // Building the text page and finding its input field shows it sets up without throwing.
        assertNotNull(Robolectric.buildActivity(MessageBoardInputTextActivity.class, text).setup().get().findViewById(R.id.etContent));

        // Lets 1200 ms pass between the two taps on the add menu.
        MsgBoard.pass(1200);
        MsgBoard.tapAdd(board, R.id.clSound);
        Intent voice = shadowOf(board).getNextStartedActivity();
        assertEquals(MessageBoardRecorderActivity.class.getName(), voice.getComponent().getClassName());
        // Only set up, not asserted on: the check is that the recorder page builds without
        // throwing.
        Robolectric.buildActivity(MessageBoardRecorderActivity.class, voice).setup();

        // The help icon sits on the board itself, so no add menu is opened first.
        board.findViewById(R.id.ivQuestions).performClick();
        assertEquals(MessageBoardInfoActivity.class.getName(),
                shadowOf(board).getNextStartedActivity().getComponent().getClassName());
    }
}
