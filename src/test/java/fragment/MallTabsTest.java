/*
 * Starts the app the way a launch does, agrees to the privacy-terms dialog, then clicks three tabs
 * of the main screen and finds the React Native fragment each one shows. The service fragment is
 * instead added directly to a plain activity. For every tab the test finds the ReactRootView
 * inside the fragment's view and checks its JS module name, and for the clicked tabs also the
 * tabIndex app property. The helpers wait by polling with idle until a deadline, because the
 * startup and tab work does not finish within a single looper pass.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import activity.block.main.MainActivity;
import activity.block.main.WelComeActivity;
import support.Host;
import support.ShadowRnArguments;

/**
 * The shop's React Native tabs of the main screen (mall, discover, mine): tapping a tab shows its
 * fragment, whose root view starts the tab's JS module with the tab's index (up to the bridge,
 * which can't run on a JVM).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRnArguments.class)
public class MallTabsTest {

    @Test
    public void mallDiscoverAndMineTabsStartTheirModules() throws Exception {
        MainActivity main = startAndAgree();

        // Tabs tab3, tab4 and tab5 must give tabIndex 2, 3 and 4 respectively.
        check(main, com.renmelio.water.R.id.tab3, VmallRNFragment.class, "MimemexMall_Home", 2);
        check(main, com.renmelio.water.R.id.tab4, DiscoverRNFragment.class, "MimemexMall_Discovery", 3);
        check(main, com.renmelio.water.R.id.tab5, MineRNFragment.class, "MimemexMall_Mine", 4);
    }

    @Test
    public void serviceTabStartsItsModule() {
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        // Puts SoLoader in test mode before the React fragment builds its views, as startAndAgree
        // also does.
        com.facebook.soloader.SoLoader.setInTestMode();
        ServiceRNFragment service = new ServiceRNFragment();
        // commitNow attaches the fragment at once, so its view exists when it is searched next.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, service).commitNow();
        assertEquals("MimemexMall_Service", findRoot(service.getView()).getJSModuleName());
    }

    private static void check(MainActivity main, int tab, Class<? extends Fragment> type, String module, int index)
            throws InterruptedException {
        main.findViewById(tab).performClick();
        Fragment shown = null;
        // Polls for up to ten seconds, idling 100 ms each round. A fragment counts only if it has
        // the expected type, is visible and has a view; if several match, the last in the
        // manager's list wins.
        long end = System.currentTimeMillis() + 10_000;
        while (shown == null && System.currentTimeMillis() < end) {
            idle(100);
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isVisible() && f.getView() != null) shown = f;
            }
        }
        System.out.println("fragments: " + main.getSupportFragmentManager().getFragments());
        assertNotNull(type.getSimpleName() + " is shown", shown);
        // Searches the fragment's whole view tree, because the root view may sit below other
        // layouts.
        ReactRootView root = findRoot(shown.getView());
        assertNotNull("the tab holds a React root view", root);
        assertEquals(module, root.getJSModuleName());
        // The tab index reaches the script through the root view's app properties under
        // "tabIndex".
        assertEquals(index, root.getAppProperties().getInt("tabIndex"));
    }

    /**
     * Depth-first search that returns the first ReactRootView in child order, or null when the
     * tree holds none.
     */
    private static ReactRootView findRoot(View v) {
        if (v instanceof ReactRootView) return (ReactRootView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ReactRootView r = findRoot(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** As the start does: the launcher opens the main screen, whose terms dialog is agreed to by tapping. */
    static MainActivity startAndAgree() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The stub is set up before any screen starts, so requests made during startup reach it.
        Host.useCloudStub();
        com.facebook.soloader.SoLoader.setInTestMode();
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        // The launcher screen starts the main screen; its intent, extras included, is used to
        // build MainActivity.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View agree = null;
        long end = System.currentTimeMillis() + 15_000;
        // Polls for up to 15 seconds until the latest dialog is showing and contains the agree
        // button.
        while (agree == null && System.currentTimeMillis() < end) {
            idle(50);
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) agree = d.findViewById(com.renmelio.water.R.id.tv_license_agree);
        }
        assertNotNull("the privacy-terms dialog is shown", agree);
        agree.performClick();
        // Gives the work that starts after agreeing three seconds to run.
        idle(3_000);
        // Empties the application's queue of started intents, so later reads of it see only what
        // happens afterwards.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        return main;
    }

    /**
     * Runs at least once, then repeats until millis have passed. Each round runs the main-looper
     * tasks that are due and then sleeps 50 ms of real time so work on other threads can post
     * back.
     */
    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
    }
}
