package support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.mimemex.messageboard_lib.config.FamilyGroup;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.config.TerminalSource;
import com.mimemex.messageboard_lib.entity.Message;
import com.mimemex.messageboard_lib.entity.MessageEntity;
import com.mimemex.messageboard_lib.event.MsgObserverWrapper;
import com.mimemex.messageboard_lib.manager.ImManager;
import com.mimemex.messageboard_lib.manager.MessageBoardManagerCallback;
import com.mimemex.messageboard_lib.task.MessageBoardPresenter;
import com.mimemex.messageboard_lib.task.app.AppMessageActivity;
import com.mimemex.messageboard_lib.task.app.AppMessageBoardInfoActivity;
import com.mimemex.messageboard_lib.task.app.AppMessageInputTextActivity;
import com.mimemex.messageboard_lib.task.app.AppRecorderActivity;
import com.mimemex.tencent_im_app.MimemexTIMConfig;
import com.mimemex.tencent_im_app.MimemexTIMManager;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.messageboard_lib.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import cloud.CloudStub;

/**
 * The phone app's message board in a test: the library set up as the app sets it up (APP terminal,
 * the App* screens, a host callback), the IM login's signature served by the cloud stand-in, and the
 * other family members (a fridge) that post through the IM stand-in.
 */
public final class MsgBoard {

    private static final AtomicInteger N = new AtomicInteger();

    private MsgBoard() {
    }

    /** What the host app does for the library; dialogs are answered "确定" (0) as a user would. */
    public static class Host implements MessageBoardManagerCallback {
        public final List<String> dialogs = new ArrayList<>();
        public Context pickerOpenedOn;
        public void onActivityCreate(AppCompatActivity a) { }
        public void onActivityDestroy(AppCompatActivity a) { }
        public void onPlayVoiceState(boolean playing) { }
        public void onMessageTip(MessageEntity e) { }
        public void onPickerPhoto(Context c) { pickerOpenedOn = c; }
        public void onDialogView(Context a, View root, String title, String content, String ok, String no,
                                 MsgObserverWrapper<Long> answer) {
            dialogs.add(title);
            if (answer != null) answer.onNext(0L);
        }
        /** The "please wait" text the board shows, null once it is closed. */
        public String progress;
        public void onShowProgressDialog(String msg, Context c) { progress = msg; }
        public void onNotifyWidgetMsg(List<Message> m, String content) { }
        public void onUiDispatchTouchEvent(AppCompatActivity a, MotionEvent ev) { }
        public void onWriteStatistics(String e, boolean repeat, String title, Map<String, Object> p) { }
    }

    /** A fresh user id per test (the IM stand-in and the library's singletons live for the whole JVM). */
    public static String newUser() {
        return "u" + N.incrementAndGet() + "_" + System.nanoTime() % 100000;
    }

    /** Sets the library up for the signed-out user me of one family, as the app does before opening the board. */
    public static Host setUp(String me) {
        Application app = RuntimeEnvironment.getApplication();
        Host host = new Host();
        com.facebook.soloader.SoLoader.setInTestMode();
        ImManager.getInstance().init(new ImConfig.Builder().setContext(app).setTerminal(TerminalSource.APP)
                .setSdkAppId(1400000001).setCallback(host)
                .setMessageBoardClass(AppMessageActivity.class).setInputTextClass(AppMessageInputTextActivity.class)
                .setRecorderClass(AppRecorderActivity.class).setMsgInfoClass(AppMessageBoardInfoActivity.class));
        // the IM module's backend (the media backend's envelope {code, desc, result}) is the cloud stand-in
        CloudStub cloud = support.Host.cloud();
        cloud.on("/api/media/open-api/v1/inner/faceTime/generateUserSign",
                c -> "{\"code\":100,\"desc\":\"success\",\"result\":{\"userSign\":\"sig-" + c.query.get("identifier") + "\"}}");
        MimemexTIMManager.getInstance().setConfig(new MimemexTIMConfig.ConfigBuilder().setAppContext(app)
                .setAppName(app.getPackageName()).setAppVersion("1.0.0.0").setBaseUrl(cloud.url())
                .setTencentAppId(1400000001).build());
        MimemexTIMManager.getInstance().startWork(app);

        ImConfig c = ImConfig.getInstance();
        c.setUserId(me);
        c.setImId(me);
        c.setUserToken("token-" + me);
        c.setNickName("妈妈");
        c.setShowOldGroup(true);
        FamilyGroup family = new FamilyGroup();
        family.setFamilyId("f_" + me);
        family.setFamilyName("我的家");
        List<FamilyGroup> families = new ArrayList<>();
        families.add(family);
        c.setFamilyGroups(families);
        c.setCurrentFamilyId(family.getFamilyId());
        // the board's presenter is a process-wide singleton: start it afresh
        MessageBoardPresenter.getInstance().resetConversation();
        MessageBoardPresenter.getInstance().initListener();
        TIMManager.getInstance().logout(null);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        idle();
        return host;
    }

    /** The user's old message board (group id = user id) as an earlier session of the app left it. */
    public static void boardExists(String me) {
        as(me, () -> TIMGroupManager.getInstance().createGroup(
                new TIMGroupManager.CreateGroupParam("Public", "旧留言板").setGroupId(me), null));
    }

    /** Another member (e.g. the fridge) joins the group and posts elem there. */
    public static TIMMessage post(String sender, String group, TIMElem elem) {
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        as(sender, () -> {
            TIMGroupManager.getInstance().applyJoinGroup(group, "", null);
            idle();
            TIMManager.getInstance().getConversation(TIMConversationType.Group, group).sendMessage(msg, null);
        });
        return msg;
    }

    /** The group's messages in the IM cloud, newest first, as member reader sees them. */
    public static List<TIMMessage> history(String reader, String group) {
        List<TIMMessage> got = new ArrayList<>();
        as(reader, () -> TIMManager.getInstance().getConversation(TIMConversationType.Group, group)
                .getMessage(50, null, new TIMValueCallBack<List<TIMMessage>>() {
                    public void onError(int code, String desc) { }
                    public void onSuccess(List<TIMMessage> l) { got.addAll(l); }
                }));
        return got;
    }

    private static void as(String user, Runnable r) {
        String before = TIMManager.getInstance().getLoginUser();
        TIMManager.getInstance().login(user, "sig-" + user, (TIMCallBack) null);
        idle();
        r.run();
        idle();
        if (before.isEmpty()) {
            TIMManager.getInstance().logout(null);
        } else {
            TIMManager.getInstance().login(before, "sig-" + before, (TIMCallBack) null);
        }
        idle();
    }

    /** Opens the board as the app does and waits until it has shown its list. */
    public static AppMessageActivity openBoard() {
        AppMessageActivity board = Robolectric.buildActivity(AppMessageActivity.class).setup().get();
        RecyclerView list = board.findViewById(R.id.rv_messageList);
        waitFor(() -> list.getAdapter() != null);
        return board;
    }

    /** The board's rows, laid out as on a phone screen. */
    public static RecyclerView rows(AppMessageActivity board) {
        idle();
        RecyclerView list = board.findViewById(R.id.rv_messageList);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Taps "+" on the board, then the given entry (R.id.clText / clImage / clSound) of the add dialog. */
    public static void tapAdd(AppMessageActivity board, int entry) {
        board.findViewById(R.id.iv_add).performClick();
        pass(300);
        Fragment add = board.getSupportFragmentManager().findFragmentByTag("add");
        add.getView().findViewById(entry).performClick();
        pass(500);
    }

    /** Lets ms pass, on the wall clock (timers of other threads) and on the main looper's clock (animations). */
    public static void pass(long ms) {
        for (long t = 0; t < ms; t += 20) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the cloud and timers answer on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        idle();
    }
}
