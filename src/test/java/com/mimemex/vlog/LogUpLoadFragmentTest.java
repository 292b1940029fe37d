/*
 * Sets up Vlog as the app does at start and writes one known log line. It then mounts
 * LogUpLoadFragment in a bare FragmentActivity and taps its upload button against a CloudStub.
 * upload() polls for a toast, idling the main looper each round so a result posted back from
 * another thread can be shown. Upload calls are counted from a baseline taken before each action.
 * A last test runs Shell.execCmd on a daemon thread under a time limit.
 */
package com.mimemex.vlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.Utils;
import com.dianping.logan.Util;
import com.mimemex.vlog.util.Shell;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import cloud.CloudStub;
import support.Host;

/** The log upload page: today's log is sent to the log cloud and the outcome is shown. */
@RunWith(RobolectricTestRunner.class)
public class LogUpLoadFragmentTest {

    private CloudStub cloud;
    private FragmentActivity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // what device.WaterApplication does at start
        Utils.init(app);
        Vlog.init(app, "MimemexApp", false, app.getPackageName());
        // This exact text is searched for in the uploaded body later.
        Vlog.i("WaterTest", "filter changed at 08:00");
        cloud = Host.useCloudStub();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow makes the fragment's views exist before setUp returns, so the tests can find
        // them at once.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LogUpLoadFragment()).commitNow();
    }

    /** Uploads the page's chosen day and returns the toast it ends with. */
    private String upload() throws InterruptedException {
        // Clears any earlier toast, so only this upload's outcome ends the loop.
        ShadowToast.reset();
        activity.findViewById(R.id.upload).performClick();
        // Up to 200 rounds of 50 ms, about 10 s in all, until some toast appears.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails with a message, instead of returning null, if no toast came within the limit.
        assertNotNull("no outcome shown", ShadowToast.getTextOfLatestToast());
        return ShadowToast.getTextOfLatestToast();
    }

    private List<CloudStub.Call> uploads() {
        return cloud.calls().stream().filter(c -> c.path.equals("/logan/upload.json")).collect(Collectors.toList());
    }

    @Test
    public void todaysLogReachesTheCloud() throws Exception {
        // Echoes the request's fileDate header back with code 200, which the page takes as
        // success.
        cloud.on("/logan/upload.json", call -> "{\"code\":200,\"fileDate\":\"" + call.headers.get("fileDate").get(0) + "\"}");
        // The baseline, so that only requests made by this test are counted.
        int before = uploads().size();
        String today = Util.getDateStr(System.currentTimeMillis());
        // The page starts on today, in the same Logan date format that is sent as the header.
        assertEquals(today, ((TextView) activity.findViewById(R.id.choose_text)).getText().toString());

        assertEquals(activity.getString(R.string.upload_successful), upload());

        List<CloudStub.Call> sent = uploads().subList(before, uploads().size());
        // One successful upload sends exactly one request.
        assertEquals(1, sent.size());
        assertEquals(today, sent.get(0).headers.get("fileDate").get(0));
        // The body contains the line logged in setUp.
        assertTrue(sent.get(0).body.contains("filter changed at 08:00"));
    }

    /** A refused upload is tried three times in all, then reported as failed. */
    @Test
    public void aRefusedUploadIsRetriedThenReportedFailed() throws Exception {
        // Every request is answered with code 500, so each try fails.
        cloud.on("/logan/upload.json", call -> "{\"code\":500,\"fileDate\":\"" + call.headers.get("fileDate").get(0) + "\"}");
        int before = uploads().size();
        assertEquals(activity.getString(R.string.log_upload_fail), upload());
        // Three requests were sent for a single tap before the failure toast.
        assertEquals(3, uploads().size() - before);
    }

    /** A shell command that prints more than a pipe holds still ends with all its output. */
    @Test
    public void aShellCommandWithLongOutputEnds() throws Exception {
        // "seq 1 100000" prints 588,895 bytes: 18 for 1 to 9, 270 for 10 to 99, 3,600, 45,000 and
        // 540,000 for the next three ranges, and 7 for 100000.
        FutureTask<Shell.CommandResult> run = new FutureTask<>(() -> Shell.execCmd("seq 1 100000", false));
        Thread thread = new Thread(run);
        // A daemon thread, so a command that never ends cannot keep the JVM alive after the test.
        thread.setDaemon(true);
        thread.start();
        // get throws TimeoutException after 20 s, failing the test instead of hanging it.
        Shell.CommandResult result = run.get(20, TimeUnit.SECONDS);
        assertEquals(0, result.result);
        // The output ends with the last number and its newline, so none of it was cut.
        assertTrue(result.successMsg.endsWith("\n100000\n"));
    }
}
