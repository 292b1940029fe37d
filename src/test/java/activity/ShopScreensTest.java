/*
 * Exercises the nearby, latest and detail shop screens under Robolectric, with CloudStub routes
 * that echo the query coordinates into shop names and a Geocoder shadow fixed to one city. setUp
 * points the app at the stub and marks the terms agreed before any activity is built. Each test
 * then moves between screens by taking the intent the previous screen started and building the
 * next activity from it. The nearby test also grants location permissions and plants a last known
 * GPS fix, so the screen has a position to query with.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.mimemex.iot.bean.ENV;
import com.mimemex.iot.utils.ViotConstants;
import com.renmelio.water.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import cloud.CloudStub;
import model.bean.ALocationV;
import model.bean.ShopLocationData;
import support.Account;
import support.Host;

/** The shop screens: nearby shops for the user's fix, the latest shops, a shop's booking page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShopScreensTest.CityGeocoder.class)
public class ShopScreensTest {

    /** The platform's geocoder as a phone in Foshan answers it. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Ignores the coordinates and max and answers one address with this city and district,
         * which the test then expects in the "loca" extra.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address a = new Address(Locale.CHINA);
            a.setLocality("佛山市");
            a.setSubLocality("顺德区");
            return Collections.singletonList(a);
        }
    }

    /**
     * Set in setUp; tests add routes to it and put its recorded calls in failure messages.
     */
    private CloudStub cloud;

    @Before
    public void setUp() {
        // Routes the app's cloud calls to the stub before any activity is built.
        cloud = Host.useCloudStub();
        Host.afterTermsAgreed(RuntimeEnvironment.getApplication());
        ViotConstants.HTTP_ENV = ENV.ENV_DEV; // DeviceApi's environment, as the developer page sets it
    }

    @Test
    public void nearbyShopsAreFoundAroundTheUsersFix() {
        // The shop name carries locationX back, so "Near 23.05" proves the fix's latitude went out
        // as locationX.
        cloud.on("/channel-web/services/channel/info/nearTerminal.json", c -> CloudStub.ok(
                "[{\"name\":\"Near " + c.query.get("locationX") + "\",\"address\":\"Road 1\",\"locationX\":\"23.1\",\"locationY\":\"113.2\"}]"));
        Context app = RuntimeEnvironment.getApplication();
        // Granted on the application before the activity is built, so the screen's permission
        // check already sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.05);
        fix.setLongitude(113.15);
        fix.setTime(System.currentTimeMillis());
        // Plants the last known GPS fix at 23.05 / 113.15, stamped with the current time.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        ShopLocationActivity shops = Robolectric.buildActivity(ShopLocationActivity.class).setup().get();
        ListView list = shops.findViewById(R.id.id_listview);
        // Waits until the adapter holds more than its header rows, meaning at least one shop has
        // arrived.
        assertTrue("shops listed " + cloud.calls(), Account.until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount()));
        // The first shop sits after the header, at position 1.
        assertEquals("Near 23.05", ((ShopLocationData) list.getAdapter().getItem(1)).terminalName);

        shops.findViewById(R.id.tv_lasted).performClick();
        Intent lasted = shadowOf(shops).getNextStartedActivity();
        assertEquals(ShopLastedActivity.class.getName(), lasted.getComponent().getClassName());
        // The "loca" extra joins the geocoder's city with the fix's longitude, which is compared
        // within 1e-9.
        ALocationV where = (ALocationV) lasted.getSerializableExtra("loca");
        assertEquals("佛山市", where.mCity);
        assertEquals(113.15, where.mLongitude, 1e-9);
    }

    @Test
    public void latestShopsAreListedForTheHandedLocation() {
        // Echoes "locationX,locationY", so "New 30.5,114.25" shows the latitude went out as
        // locationX and the longitude as locationY.
        cloud.on("/channel-web/services/channel/info/newTerminal.json", c -> CloudStub.ok(
                "[{\"terminalName\":\"New " + c.query.get("locationX") + "," + c.query.get("locationY") + "\"}]"));
        // Only the coordinates are set; the screen reads them from the "loca" extra.
        ALocationV where = new ALocationV();
        where.mLatitude = 30.5;
        where.mLongitude = 114.25;
        ShopLastedActivity shops = Robolectric.buildActivity(ShopLastedActivity.class,
                new Intent().putExtra("loca", where)).setup().get();
        ListView list = shops.findViewById(R.id.id_listview);
        assertTrue("shops listed " + cloud.calls(), Account.until(() -> list.getAdapter().getCount() > 0));
        assertEquals("New 30.5,114.25", ((ShopLocationData) list.getAdapter().getItem(0)).terminalName);

        // Tapping item 0 opens the detail screen, which receives the handed latitude as the string
        // extra "cx".
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(shops).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("30.5", detail.getStringExtra("cx"));
    }

    @Test
    public void aShopsBookButtonOpensTheBookingPage() {
        ShopLocationData shop = new ShopLocationData();
        shop.terminalName = "Shop A";
        shop.terminalAddress = "Road 1";
        shop.locationLat = "23.1";
        shop.locationLng = "113.2";
        shop.terminalPhone = "020-12345678";
        // The detail screen takes the shop together with the "cx" and "cy" strings; this test does
        // not check cy.
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent().putExtra("shop", shop).putExtra("cx", "23.0").putExtra("cy", "113.0")).setup().get();
        // The phone row puts its label and a full-width colon in front of the number.
        assertEquals("电话：020-12345678", ((TextView) detail.findViewById(R.id.tv_phone)).getText().toString());
        detail.findViewById(R.id.tv_book).performClick();
        Intent book = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShopBookActivity.class.getName(), book.getComponent().getClassName());

        ShopBookActivity page = Robolectric.buildActivity(ShopBookActivity.class, book).setup().get();
        // The title view belongs to com.mimemex.iot's resources, so its id comes from that R
        // class.
        assertEquals(page.getString(R.string.location_book_title),
                ((TextView) page.findViewById(com.mimemex.iot.R.id.id_title)).getText().toString());
    }
}
