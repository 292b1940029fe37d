/*
 * Covers the text-entry flow from the board's add dialog: the input activity's confirm button
 * stays disabled until text is typed, and confirming sends the note to IM, shows it on the board
 * and finishes the input screen.
 */
package com.mimemex.messageboard_lib.task.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.mimemex.messageboard_lib.R;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.MsgBoard;
import support.Screen;

@RunWith(RobolectricTestRunner.class)
public class AppMessageInputTextActivityTest {

    /** "+" then "文字": the typed note is sent to the family's board and shown on the user's board. */
    @Test
    public void typedNoteReachesTheFamily() {
        String me = MsgBoard.newUser();
        MsgBoard.setUp(me);
        AppMessageActivity board = MsgBoard.openBoard();

        MsgBoard.tapAdd(board, R.id.clText);
        Intent next = shadowOf(board).getNextStartedActivity();
        assertEquals(AppMessageInputTextActivity.class.getName(), next.getComponent().getClassName());
        // Starts the input activity from the board's captured intent, keeping any extras the board
        // attached.
        AppMessageInputTextActivity input = Robolectric.buildActivity(AppMessageInputTextActivity.class, next).setup().get();
        View confirm = input.findViewById(R.id.tvConfirm);
        // Confirm is disabled while the text field is empty and must turn enabled as soon as text
        // is set.
        assertFalse(confirm.isEnabled());
        ((EditText) input.findViewById(R.id.etContent)).setText("记得买牛奶");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        MsgBoard.idle();

        // Confirming closes the input screen; the board from `openBoard` is still the one whose
        // rows are checked.
        assertTrue(input.isFinishing());
        assertTrue(Screen.texts(board).toString(), MsgBoard.rows(board).getAdapter().getItemCount() == 1
                && Screen.texts(board).contains("记得买牛奶"));
        TIMMessage got = MsgBoard.history("fridge-" + me, me).stream()
                .filter(m -> m.getElement(0) instanceof TIMTextElem).findFirst().get();
        assertEquals(me, got.getSender());
        assertEquals("记得买牛奶", ((TIMTextElem) got.getElement(0)).getText());
    }
}
