/*
 * Shows the home-map and NPS questionnaire dialog fragments on an activity whose network calls go
 * to CloudStub. It taps rows of whichever RecyclerView is currently visible and reads back the
 * JSON bodies the stub recorded for the feedback path. Each test first registers a stub answer,
 * marks the terms as agreed and sets the HTTP environment; only then does it show the dialog and
 * idle the main looper. tapRow switches the static click debounce back on before each click and
 * idles for two seconds afterwards. sent polls the stub with short sleeps until the expected
 * number of bodies has arrived.
 */
package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renmelio.water.R;
import com.google.gson.JsonParser;
import com.mimemex.lib_base_mimemex.bean.QuestionaryWindowInfo;

import com.mimemex.iot.bean.ENV;
import com.mimemex.iot.utils.ViotConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import cloud.CloudStub;
import support.Host;

/** The questionnaires (home map, NPS) submit each answer as soon as it is tapped. */
@RunWith(RobolectricTestRunner.class)
public class QuestionaryTest {

    /**
     * The home-map questionnaire posts to this path; the sent overload without a path filters on
     * it.
     */
    private static final String FEEDBACK = "/api/smarthome/web/user/biz/interactive/guidance/feedback";

    @Test
    public void eachTappedAnswerIsSubmitted() {
        // The stub answers "true" to each feedback call and records the call's path and body for
        // sent to read.
        CloudStub cloud = Host.useCloudStub().on(FEEDBACK, call -> CloudStub.ok("true"));
        Host.afterTermsAgreed(RuntimeEnvironment.getApplication());
        ViotConstants.HTTP_ENV = ENV.ENV_DEV; // DeviceApi's environment, as the developer page sets it
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeMapQuestionaryDialog dialog = new HomeMapQuestionaryDialog();
        dialog.setBean(new QuestionaryWindowInfo());
        dialog.show(host.getSupportFragmentManager(), "q");
        shadowOf(Looper.getMainLooper()).idle();

        // Counts the calls recorded before any tap, so the checks below index only the answers
        // this test produces.
        int before = sent(cloud, 0).size();
        tapRow(dialog, 1);                 // step one: "old" (value 1)
        // Waits until one more body has arrived and takes that new one, at index before.
        JsonObject first = sent(cloud, before + 1).get(before);
        assertEquals(1, first.get("betterUiVersion").getAsInt());
        assertEquals("HomeMapUi_FeedBack", first.get("type").getAsString());

        tapRow(dialog, 2);                 // step two: "satisfied" (value 2), sent with the step-one answer
        JsonObject second = sent(cloud, before + 2).get(before + 1);
        assertEquals(2, second.get("smartLifeCardSatisfaction").getAsInt());
        assertEquals(1, second.get("betterUiVersion").getAsInt());
        // After the second answer the dialog must no longer be on screen, whether it was removed
        // or only hidden.
        assertFalse(dialog.isAdded() && dialog.getDialog() != null && dialog.getDialog().isShowing());
    }

    @Test
    public void npsSubmitsTheRatingThenTheScore() {
        String path = "/api/smarthome/web/nps/user/activity/feedback";
        CloudStub cloud = Host.useCloudStub().on(path, call -> CloudStub.ok("true"));
        Host.afterTermsAgreed(RuntimeEnvironment.getApplication());
        ViotConstants.HTTP_ENV = ENV.ENV_DEV;
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NPSDialog dialog = new NPSDialog();
        // Two evaluation levels with codes 5 and 6, and recommend indexes 7 to 10. Row 1 of the
        // first list is therefore "hard" (code 6), and row 2 of the score list is 9.
        dialog.setBean(new com.google.gson.Gson().fromJson("{ts:1,userExposeableActivity:{activityId:77,metaData:{"
                + "evaluationLevels:[{code:5,name:'easy',iconUrl:''},{code:6,name:'hard',iconUrl:''}],"
                + "recommendIndexes:[7,8,9,10],functions:[{code:1,name:'map'}]}}}", com.mimemex.viomidevice.model.bean.NPSActivityBean.class));
        dialog.show(host.getSupportFragmentManager(), "nps");
        shadowOf(Looper.getMainLooper()).idle();

        // Filters on the NPS path, because this dialog does not post to FEEDBACK.
        int before = sent(cloud, path, 0).size();
        tapRow(dialog, 1);                 // "hard"
        JsonObject first = sent(cloud, path, before + 1).get(before);
        assertEquals(77, first.get("activityId").getAsInt());
        // The level goes out as its code, 6, not as its row number, 1.
        assertEquals(6, first.get("evaluationLevel").getAsInt());

        tapRow(dialog, 2);                 // score 9
        JsonObject second = sent(cloud, path, before + 2).get(before + 1);
        // Row 2 of the indexes [7, 8, 9, 10] is 9, sent as recommendIndex.
        assertEquals(9, second.get("recommendIndex").getAsInt());
        // The second request carries the activity id again, so each answer can be matched to
        // activity 77 on its own.
        assertEquals(77, second.get("activityId").getAsInt());
    }

    @Test
    public void stepTwoCardsShowTheirOwnLabels() {
        Host.useCloudStub().on(FEEDBACK, call -> CloudStub.ok("true"));
        Host.afterTermsAgreed(RuntimeEnvironment.getApplication());
        ViotConstants.HTTP_ENV = ENV.ENV_DEV;
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeMapQuestionaryDialog dialog = new HomeMapQuestionaryDialog();
        dialog.setBean(new QuestionaryWindowInfo());
        dialog.show(host.getSupportFragmentManager(), "q");
        shadowOf(Looper.getMainLooper()).idle();

        // After the step-one tap the visible list is the step-two card list.
        tapRow(dialog, 1);                 // step two lists the built-in cards
        RecyclerView cards = shownList(dialog);
        // Card rows 0, 1 and 2 must show the unsatisfied, normal and satisfied labels, in that
        // order.
        assertEquals(host.getString(R.string.app_homemap_questionary_bigcard_level_un_satisfied), label(cards, 0));
        assertEquals(host.getString(R.string.app_homemap_questionary_bigcard_level_normal), label(cards, 1));
        assertEquals(host.getString(R.string.app_homemap_questionary_bigcard_level_satisfied), label(cards, 2));
    }

    @Test
    public void aQuickSecondTapOnALevelStillAsksForTheScore() {
        Host.useCloudStub().on("/api/smarthome/web/nps/user/activity/feedback", call -> CloudStub.ok("true"));
        Host.afterTermsAgreed(RuntimeEnvironment.getApplication());
        ViotConstants.HTTP_ENV = ENV.ENV_DEV;
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NPSDialog dialog = new NPSDialog();
        dialog.setBean(new com.google.gson.Gson().fromJson("{ts:1,userExposeableActivity:{activityId:77,metaData:{"
                + "evaluationLevels:[{code:5,name:'easy',iconUrl:''},{code:6,name:'hard',iconUrl:''}],"
                + "recommendIndexes:[7,8,9,10],functions:[{code:1,name:'map'}]}}}", com.mimemex.viomidevice.model.bean.NPSActivityBean.class));
        dialog.show(host.getSupportFragmentManager(), "nps");
        shadowOf(Looper.getMainLooper()).idle();

        // Keeps the row view itself so both clicks hit the same view before any animation or
        // re-layout replaces it.
        View hard = shownList(dialog).findViewHolderForAdapterPosition(1).itemView;
        hard.performClick();
        hard.performClick();               // tapped again before its animation ends
        // Lets the animation and any delayed switch to the next step run before checking which
        // list is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The shown list must be the score list, so a repeated tap on a level still leads on to
        // the score step.
        assertEquals(R.id.rv_score, shownList(dialog).getId());
    }

    /**
     * Returns the RecyclerView that is currently shown, laid out at 1080 px wide and at most 1920
     * px tall. It needs a dialog that is showing and has at least one visible list.
     */
    private static RecyclerView shownList(androidx.fragment.app.DialogFragment dialog) {
        RecyclerView list = null;
        // lists() walks parents before their children in child order, so when several lists are
        // shown the last one found wins.
        for (RecyclerView rv : lists(dialog.getDialog().getWindow().getDecorView())) if (rv.isShown()) list = rv;
        // Measuring and laying the list out explicitly makes it bind its rows, so
        // findViewHolderForAdapterPosition can return the holders the tests click or read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private static String label(RecyclerView list, int position) {
        // Reads the level label of the row at that adapter position; the row must be laid out, as
        // shownList ensures.
        android.widget.TextView level = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_level);
        return level.getText().toString();
    }

    private static void tapRow(androidx.fragment.app.DialogFragment dialog, int position) {
        // Resets the static debounce flag first, in case an earlier test left it off.
        clicksEnabled();
        View root = dialog.getDialog().getWindow().getDecorView();
        RecyclerView list = null;
        for (RecyclerView rv : lists(root)) if (rv.isShown()) list = rv;
        // Same pick, measure and layout as shownList, so the row at the given position has a bound
        // view to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // past the global click debounce, which re-enables clicks from the main looper
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * utilcode's global click debounce is a static flag re-enabled by a delayed main-looper task;
     * Robolectric drops such tasks at the end of a test, so a click in an earlier test can leave it off.
     */
    private static void clicksEnabled() {
        try {
            // The field is static, so setBoolean takes null as its target object.
            java.lang.reflect.Field f = com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener.class.getDeclaredField("mEnabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // If the field cannot be found or written, the test fails here instead of having its
            // clicks ignored.
            throw new AssertionError(e);
        }
    }

    /**
     * Collects every RecyclerView in the tree, nested ones included, with a parent listed before
     * the views inside it.
     */
    private static List<RecyclerView> lists(View v) {
        List<RecyclerView> out = new java.util.ArrayList<>();
        if (v instanceof RecyclerView) out.add((RecyclerView) v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(lists(g.getChildAt(i)));
        }
        return out;
    }

    /**
     * Shortcut for the home-map feedback path.
     */
    private static List<JsonObject> sent(CloudStub cloud, int count) {
        return sent(cloud, FEEDBACK, count);
    }

    /**
     * Polls up to 200 times, 25 ms apart (about five seconds), parsing each recorded body for the
     * path as a JSON object. It stops once count bodies are there, and otherwise fails with the
     * number it saw. All matching bodies are returned in recorded order, including those from
     * before the test's taps.
     */
    private static List<JsonObject> sent(CloudStub cloud, String path, int count) {
        List<JsonObject> sent = null;
        for (int i = 0; i < 200; i++) {
            sent = cloud.calls().stream().filter(c -> c.path.equals(path))
                    .map(c -> JsonParser.parseString(c.body).getAsJsonObject()).collect(Collectors.toList());
            if (sent.size() >= count) break;
            try { Thread.sleep(25); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        assertTrue("answers submitted: " + sent.size(), sent.size() >= count);
        return sent;
    }
}
