/*
 * Checks that the board's question-mark button starts the help activity and that this activity
 * loads the fixed help URL into its web view.
 */
package com.mimemex.messageboard_lib.task.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.mimemex.messageboard_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.MsgBoard;

@RunWith(RobolectricTestRunner.class)
public class AppMessageBoardInfoActivityTest {

    /** The board's "?" opens the message board's help page. */
    @Test
    public void questionMarkOpensTheHelpPage() {
        MsgBoard.setUp(MsgBoard.newUser());
        AppMessageActivity board = MsgBoard.openBoard();
        board.findViewById(R.id.ivQuestions).performClick();
        Intent next = shadowOf(board).getNextStartedActivity();
        assertEquals(AppMessageBoardInfoActivity.class.getName(), next.getComponent().getClassName());

        // Builds the help activity from the captured intent, so it starts with whatever extras the
        // board put on it.
        AppMessageBoardInfoActivity info = Robolectric.buildActivity(AppMessageBoardInfoActivity.class, next).setup().get();
        WebView web = info.findViewById(R.id.webView);
        // The shadow records the last URL given to the web view, so no page has to load.
        assertEquals("http://faq.example/message-board/app.html", shadowOf(web).getLastLoadedUrl());
    }
}
