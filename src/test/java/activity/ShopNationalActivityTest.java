/*
 * Drives the national shop list under Robolectric against a CloudStub route for allTerminal.json,
 * whose answers echo the request's city or locationX into the shop names, so each test can see
 * what the screen asked for. One test checks the first page, a city search and the intent a row
 * tap starts. The other holds page two open on a latch so it can tap the loading row. Both poll
 * the main looper through settle and waitForRows, because cloud answers arrive off the main thread
 * and reach the list only once the looper runs.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.renmelio.water.R;

import com.mimemex.iot.bean.ENV;
import com.mimemex.iot.utils.ViotConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cloud.CloudStub;
import model.bean.ShopLocationData;
import support.Host;
import support.Screen;

/** National shops: the shops the cloud finds are listed, a search lists the city's shops, a row opens the shop. */
@RunWith(RobolectricTestRunner.class)
public class ShopNationalActivityTest {

    @Test
    public void listsShopsSearchesByCityAndOpensAShop() {
        Host.useCloudStub().on("/channel-web/services/channel/info/allTerminal.json", call -> {
            // Only page 1 has rows and every later page is empty, so the list stops after one page
            // of two shops.
            if (!"1".equals(call.query.get("pageNum"))) return CloudStub.ok("{\"list\":[]}");
            // A search sends city; the opening load sends none and falls back to locationX. So the
            // search "Bay" yields "Shop A Bay", and the opening load yields names ending in the
            // locationX it sent, expected to be 22.83275.
            String where = call.query.containsKey("city") ? call.query.get("city") : call.query.get("locationX");
            return CloudStub.ok("{\"list\":[{\"terminalName\":\"Shop A " + where + "\"},{\"terminalName\":\"Shop B " + where + "\"}]}");
        });
        Host.afterTermsAgreed(RuntimeEnvironment.getApplication());
        ViotConstants.HTTP_ENV = ENV.ENV_DEV; // DeviceApi's environment, as the developer page sets it
        ShopNationalActivity shops = Robolectric.buildActivity(ShopNationalActivity.class).setup().get();
        ListView list = shops.findViewById(R.id.id_listview);

        waitForRows(list, "Shop A 22.83275");
        // The adapter also counts the footer view, so two shops plus a footer come out as 2 once
        // the footer is subtracted.
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());

        settle(); // the list at its end asks for the next (empty) page; a search during that load is dropped
        ((EditText) shops.findViewById(R.id.edt_shop_search)).setText("Bay");
        waitForRows(list, "Shop A Bay");
        assertEquals("Shop B Bay", ((ShopLocationData) list.getAdapter().getItem(1)).terminalName);

        // Position 1 is the second row, Shop B Bay, which must come back whole in the "shop"
        // extra.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(shops).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Shop B Bay", ((ShopLocationData) detail.getSerializableExtra("shop")).terminalName);
    }

    /** While the next page loads, the list ends in its loading row; a tap on that row opens nothing. */
    @Test
    public void tappingTheLoadingRowOpensNothing() {
        CountDownLatch nextPage = new CountDownLatch(1);
        Host.useCloudStub().on("/channel-web/services/channel/info/allTerminal.json", call -> {
            if (!"1".equals(call.query.get("pageNum"))) {
                // Page 2 blocks for up to 10 seconds on the latch, which keeps the loading row on
                // screen; the finally block releases it so the stub's thread is not left waiting
                // after the test.
                try { nextPage.await(10, TimeUnit.SECONDS); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
                return CloudStub.ok("{\"list\":[]}");
            }
            StringBuilder rows = new StringBuilder();
            // Builds ten rows, Shop 0 to Shop 9, with a comma before every row after the first.
            for (int i = 0; i < 10; i++) rows.append(i == 0 ? "" : ",").append("{\"terminalName\":\"Shop ").append(i).append("\"}");
            return CloudStub.ok("{\"list\":[" + rows + "]}");
        });
        Host.afterTermsAgreed(RuntimeEnvironment.getApplication());
        ViotConstants.HTTP_ENV = ENV.ENV_DEV;
        ShopNationalActivity shops = Robolectric.buildActivity(ShopNationalActivity.class).setup().get();
        try {
            ListView list = shops.findViewById(R.id.id_listview);
            waitForRows(list, "Shop 0");

            // Moving to the last position, the footer, takes the list to its end, where it asks
            // for page 2.
            list.setSelection(list.getCount() - 1);
            View loading = null;
            // Allows up to 200 rounds of 25 ms, about 5 seconds, for the footer to be laid out.
            for (int i = 0; i < 200 && loading == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                View last = list.getChildAt(list.getChildCount() - 1);
                // The last child counts as the loading row only when the final position is visible
                // and the child is shown with a real height, so the tap lands on a drawn view.
                if (list.getLastVisiblePosition() == list.getCount() - 1 && last != null && last.isShown() && last.getHeight() > 0) loading = last;
                else try { Thread.sleep(25); } catch (InterruptedException e) { throw new AssertionError(e); }
            }
            assertTrue("the loading row shows", loading != null);
            Screen.tap(loading);

            // No started activity means the tap on the footer opened nothing.
            assertNull(shadowOf(shops).getNextStartedActivity());
        } finally {
            nextPage.countDown();
        }
    }

    /**
     * Runs the main looper 20 times with 25 ms pauses, about half a second, so answers posted from
     * the stub's thread get delivered.
     */
    private static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(25); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /**
     * Polls up to 200 times at 25 ms for the first item to be named first. On timeout the error
     * lists every call the cloud received, showing what the screen asked for.
     */
    private static void waitForRows(ListView list, String first) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (list.getAdapter().getCount() > 1
                    && first.equals(((ShopLocationData) list.getAdapter().getItem(0)).terminalName)) return;
            try { Thread.sleep(25); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        throw new AssertionError("no rows starting with " + first + " " + Host.cloud().calls());
    }
}
