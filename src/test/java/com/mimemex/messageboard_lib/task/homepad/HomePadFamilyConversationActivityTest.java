/*
 * Checks that a family conversation screen shows its own notes again after another family's
 * conversation was opened and closed on top of it. Two families are set up, the user's own id and
 * a second group `"g2-" + me`, each given one note. The first screen is stopped but kept, the
 * second is created and destroyed, and then the first is restarted and resumed like a return with
 * Back. Its rows are then read again through the adapter's message list.
 */
package com.mimemex.messageboard_lib.task.homepad;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.adapter.MessageBoardFamilyConversationAdapter;
import com.mimemex.messageboard_lib.entity.Message;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import support.MsgBoard;

@RunWith(RobolectricTestRunner.class)
public class HomePadFamilyConversationActivityTest {

    /** Back from another family's conversation, the first family's conversation shows its own notes again. */
    @Test
    public void backFromAnotherFamilyShowsOwnNotes() {
        String me = MsgBoard.newUser();
        String other = "g2-" + me;
        MsgBoard.setUp(me);
        MsgBoard.boardExists(me);
        // Logs in and creates the group directly, each followed by `idle()` so the queued work
        // finishes before the next step.
        TIMManager.getInstance().login(me, "sig-" + me, (TIMCallBack) null);
        MsgBoard.idle();
        // The second family is a public group with a fixed id derived from the user, so it differs
        // from the first family's id.
        TIMGroupManager.getInstance().createGroup(new TIMGroupManager.CreateGroupParam("Public", "老家").setGroupId(other), null);
        MsgBoard.idle();
        MsgBoard.post("fridge-" + me, me, text("晚饭在冰箱里"));
        // The second argument chooses the family, so this note belongs only to the other family.
        MsgBoard.post("fridge-" + me, other, text("记得喝水"));

        ActivityController<HomePadFamilyConversationActivity> first = open(me, "我的家");
        RecyclerView rows = first.get().findViewById(R.id.rvConversation);
        MsgBoard.waitFor(() -> notes(rows).contains("晚饭在冰箱里"));

        // Stopped without `destroy()`, so the same activity, and `rows` with it, is reused after
        // the restart below.
        first.pause().stop();
        ActivityController<HomePadFamilyConversationActivity> second = open(other, "老家");
        RecyclerView otherRows = second.get().findViewById(R.id.rvConversation);
        MsgBoard.waitFor(() -> notes(otherRows).contains("记得喝水"));
        second.pause().stop().destroy();
        // Resumes the first screen after the second is destroyed, in the order Back would give.
        first.restart().resume();

        MsgBoard.waitFor(() -> notes(rows).contains("晚饭在冰箱里"));
        // The other family's note must not be left in the first screen's list after returning.
        assertFalse(notes(rows).contains("记得喝水"));
    }

    private static ActivityController<HomePadFamilyConversationActivity> open(String familyId, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePadFamilyConversationActivity.class)
                .putExtra("family_id", familyId).putExtra("family_name", name).putExtra("unread_sum", 0L);
        return Robolectric.buildActivity(HomePadFamilyConversationActivity.class, intent).setup();
    }

    /** The texts of the notes the conversation's rows are drawn from. */
    private static List<String> notes(RecyclerView rows) {
        List<String> got = new ArrayList<>();
        List<Message> list = ((MessageBoardFamilyConversationAdapter) rows.getAdapter()).getmMessageList();
        // A null list gives an empty result, so `waitFor` conditions stay false instead of
        // throwing before the adapter has data.
        if (list == null) return got;
        // Loops over a copy, so changes to the adapter's list during the loop do not affect the
        // iteration.
        for (Message m : new ArrayList<>(list)) {
            // Only the first element of each message is checked, and messages whose first element
            // is not text are skipped.
            if (m.getMessage().getElement(0) instanceof TIMTextElem) {
                got.add(((TIMTextElem) m.getMessage().getElement(0)).getText());
            }
        }
        return got;
    }

    private static TIMTextElem text(String s) {
        TIMTextElem t = new TIMTextElem();
        t.setText(s);
        return t;
    }
}
