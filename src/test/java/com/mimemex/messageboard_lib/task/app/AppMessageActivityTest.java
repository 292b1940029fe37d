/*
 * Robolectric tests that drive the app's message board the way a user would, then check the
 * screen, the IM history and the `Host` stub. Each test starts with a fresh user from
 * `MsgBoard.newUser()` and calls `MsgBoard.setUp`, which returns the `Host` whose recorded fields
 * (`pickerOpenedOn`, `dialogs`, `progress`) later assertions read. The board's conversation id is
 * always `"fridge-" + me`, and `history` and `post` use that id together with the user id. Time
 * moves only through `MsgBoard.idle`, `pass` and `waitFor`, so every step that needs queued work
 * finished calls one of them before asserting.
 */
package com.mimemex.messageboard_lib.task.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.manager.ImManager;
import com.mimemex.messageboard_lib.task.other.dialog.LookPhotoDialogFragment;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import support.Host;
import support.MsgBoard;
import support.Screen;

@RunWith(RobolectricTestRunner.class)
public class AppMessageActivityTest {

    /** The board signs the user in (signature from the cloud) and shows what the fridge left on it. */
    @Test
    public void boardSignsInAndShowsTheFamilysNotes() {
        String me = MsgBoard.newUser();
        MsgBoard.setUp(me);
        MsgBoard.boardExists(me);
        // `boardExists` comes before `post`, so the note lands in a board that is already set up
        // when the activity opens.
        MsgBoard.post("fridge-" + me, me, text("晚饭在冰箱里"));

        AppMessageActivity board = MsgBoard.openBoard();
        // Exactly one row is expected, which is the single posted note; a count of 2 or more would
        // keep the wait going.
        MsgBoard.waitFor(() -> MsgBoard.rows(board).getAdapter().getItemCount() == 1);

        assertEquals(me, TIMManager.getInstance().getLoginUser());
        // Requires at least one recorded cloud call whose path ends in the signature endpoint and
        // whose `identifier` query parameter is this user's id.
        assertTrue(Host.cloud().calls().stream().anyMatch(c -> c.path.endsWith("/generateUserSign")
                && me.equals(c.query.get("identifier"))));
        // Passing the on-screen texts as the message prints what was actually shown if the
        // assertion fails.
        assertTrue(Screen.texts(board).toString(), Screen.texts(board).contains("晚饭在冰箱里"));
    }

    /** "+" then "图片" asks the host for its photo picker; the photo picked there goes to the family. */
    @Test
    public void pickedPhotoIsSentToTheBoard() throws Exception {
        String me = MsgBoard.newUser();
        MsgBoard.Host host = MsgBoard.setUp(me);
        AppMessageActivity board = MsgBoard.openBoard();

        MsgBoard.tapAdd(board, R.id.clImage);
        // `assertSame` checks that the picker was opened on this exact activity instance, not just
        // on some activity.
        assertSame(board, host.pickerOpenedOn);
        File photo = photo("picked.png");
        // The test plays the picker's result by handing the picked path to `sendImage` itself.
        ImManager.getInstance().sendImage(Collections.singletonList(photo.getAbsolutePath()));
        MsgBoard.waitFor(() -> MsgBoard.rows(board).getAdapter().getItemCount() == 1);

        List<TIMMessage> onBoard = MsgBoard.history("fridge-" + me, me);
        // Picks the first history message whose first element is an image; `get()` throws if none
        // was sent.
        TIMMessage sent = onBoard.stream().filter(m -> m.getElement(0) instanceof TIMImageElem).findFirst().get();
        assertEquals(me, sent.getSender());
        File got = new File(photo.getParent(), "got.png");
        // Downloads the large rendition into `got.png` with no callback, so the `idle()` that
        // follows is what lets the download finish.
        large((TIMImageElem) sent.getElement(0)).getImage(got.getPath(), null);
        MsgBoard.idle();
        // Byte equality shows the photo reached IM unaltered, with no recompression or resizing.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(got.toPath()));
    }

    /** Tapping a photo on the board opens the viewer, which fetches the large picture. */
    @Test
    public void tappedPhotoOpensTheViewerWithTheLargePicture() throws Exception {
        String me = MsgBoard.newUser();
        MsgBoard.setUp(me);
        MsgBoard.boardExists(me);
        File photo = photo("fridge.png");
        TIMImageElem image = new TIMImageElem();
        image.setPath(photo.getAbsolutePath());
        MsgBoard.post("fridge-" + me, me, image);
        AppMessageActivity board = MsgBoard.openBoard();
        MsgBoard.waitFor(() -> MsgBoard.rows(board).getAdapter().getItemCount() == 1);

        RecyclerView rows = MsgBoard.rows(board);
        // Clicks the media view inside the first row, so the row must already be laid out, which
        // the earlier wait ensures.
        rows.getChildAt(0).findViewById(R.id.iv_media).performClick();
        MsgBoard.idle();

        DialogFragment viewer = (DialogFragment) board.getSupportFragmentManager().findFragmentByTag("photo");
        assertTrue(viewer instanceof LookPhotoDialogFragment);
        assertTrue(viewer.getDialog().isShowing());
        // The viewer is expected to cache the large picture under the configured file path plus
        // `/mimemex/board`, named by that image's uuid.
        File cached = new File(ImConfig.getInstance().getFilePath() + "/mimemex/board", large(image).getUuid());
        MsgBoard.waitFor(cached::isFile);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(cached.toPath()));
        assertNotNull(viewer.getView().findViewById(R.id.sdvPhoto));
    }

    /** Long press, "删除", confirm: the note leaves this user's board (deleted for this user in IM). */
    @Test
    public void deletedNoteLeavesTheBoard() {
        String me = MsgBoard.newUser();
        MsgBoard.Host host = MsgBoard.setUp(me);
        MsgBoard.boardExists(me);
        TIMMessage note = MsgBoard.post("fridge-" + me, me, text("别忘了浇花"));
        AppMessageActivity board = MsgBoard.openBoard();
        MsgBoard.waitFor(() -> MsgBoard.rows(board).getAdapter().getItemCount() == 1);

        // The popup menu is not held by the test, so it is fetched as the application's most
        // recent popup window.
        MsgBoard.rows(board).getChildAt(0).performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.tvDelete).performClick();
        MsgBoard.idle();

        // Exactly one confirmation text must have gone to the host; a second dialog or a different
        // wording fails here.
        assertEquals(Collections.singletonList("确定删除吗？"), host.dialogs);
        assertEquals(0, MsgBoard.rows(board).getAdapter().getItemCount());
        // The posted message object itself must now report `HasDeleted`, not just vanish from the
        // list.
        assertEquals(TIMMessageStatus.HasDeleted, note.status());
    }

    /** Photos over 10 MB are refused with a toast; the rest of the same batch is still sent. */
    @Test
    public void oversizedPhotoIsRefusedButTheBatchGoesOn() throws Exception {
        String me = MsgBoard.newUser();
        MsgBoard.setUp(me);
        AppMessageActivity board = MsgBoard.openBoard();
        File big = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.jpg");
        try (java.io.RandomAccessFile f = new java.io.RandomAccessFile(big, "rw")) {
            // `setLength` makes a file of 10 × 1024 × 1024 + 1 = 10,485,761 bytes without writing
            // content, one byte over the limit.
            f.setLength(10 * 1024 * 1024 + 1);
        }
        // The oversized file comes first, so a refusal that stopped the loop would leave `ok.png`
        // unsent and fail both counts below.
        ImManager.getInstance().sendImage(java.util.Arrays.asList(big.getPath(), photo("ok.png").getPath()));
        MsgBoard.idle();

        // Compares against the string resource, so a change of wording there does not break the
        // test.
        assertEquals(board.getString(R.string.msgboard_lib_photo_too_large), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(1, MsgBoard.rows(board).getAdapter().getItemCount());
        assertEquals(1, MsgBoard.history("fridge-" + me, me).stream().filter(m -> m.getElement(0) instanceof TIMImageElem).count());
    }

    /** "+", then "文字" and "图片" before the dialog has closed: only the first choice opens. */
    @Test
    public void secondEntryTappedWhileTheAddDialogClosesOpensNothingMore() {
        String me = MsgBoard.newUser();
        MsgBoard.Host host = MsgBoard.setUp(me);
        AppMessageActivity board = MsgBoard.openBoard();

        board.findViewById(R.id.iv_add).performClick();
        // Lets the add dialog show so the `add` fragment has a view to click into.
        MsgBoard.pass(300);
        android.view.View add = board.getSupportFragmentManager().findFragmentByTag("add").getView();
        add.findViewById(R.id.clText).performClick();
        // The second entry is tapped with no time passed after the first, while the dialog is
        // still closing.
        add.findViewById(R.id.clImage).performClick();
        MsgBoard.pass(500);

        assertEquals(AppMessageInputTextActivity.class.getName(),
                shadowOf(board).getNextStartedActivity().getComponent().getClassName());
        // A null `pickerOpenedOn` proves the image entry did nothing once the text entry was
        // chosen.
        assertNull(host.pickerOpenedOn);
    }

    /** The cloud refuses the IM signature: the board's "please wait" closes instead of staying up. */
    @Test
    public void refusedSignatureClosesTheWaitDialog() {
        String me = MsgBoard.newUser();
        MsgBoard.Host host = MsgBoard.setUp(me);
        // Replaces the signature endpoint's answer with a body carrying a 401 code.
        Host.cloud().on("/api/media/open-api/v1/inner/faceTime/generateUserSign",
                c -> "{\"code\":401,\"desc\":\"token expired\"}");
        // The activity is built directly so the progress text can be read right after setup,
        // before any wait runs.
        org.robolectric.Robolectric.buildActivity(AppMessageActivity.class).setup();
        assertEquals("请稍等...", host.progress);

        // Passes only if the failed sign-in clears the host's progress field.
        MsgBoard.waitFor(() -> host.progress == null);
    }

    static TIMTextElem text(String s) {
        TIMTextElem t = new TIMTextElem();
        t.setText(s);
        return t;
    }

    /**
     * Builds a real 40 × 30 ARGB bitmap in one colour and writes it as PNG into the cache
     * directory, giving a small image file whose exact bytes the tests compare later.
     */
    static File photo(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality value has no effect on the bytes written.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * Returns the `Large` entry of an image element's list; `get()` throws if the element has
     * none.
     */
    private static TIMImage large(TIMImageElem e) {
        return e.getImageList().stream().filter(i -> i.getType() == TIMImageType.Large).findFirst().get();
    }
}
