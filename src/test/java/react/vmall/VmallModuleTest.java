/*
 * Calls the mall React Native package and its YMShopSDK module the way the bridge would, on a
 * ReactApplicationContext built over the Robolectric application, with no JS engine running.
 * Promises are PromiseImpl objects with lambdas, a java.lang.reflect.Proxy that records the name
 * of the method called, or a plain callback lambda. Results are read back through
 * AtomicReferences. Screens opened by the module are read from the host activity, which
 * onHostResume hands to the context as its current activity.
 */
package react.vmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.mimemex.devicelib.manager.DeviceCentre;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cloud.CloudStub;
import mall.web.UMWebTransTitleActivity;
import react.activity.RnOpenAlbumActivity;
import support.DeviceFamily;
import support.ShadowRnArguments;
import support.VideoCall;

/** The mall's React Native package and its "YMShopSDK" module, called as the bridge calls them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRnArguments.class)
public class VmallModuleTest {

    @Test
    public void packageRegistersTheModuleAndTheViewManagers() throws Exception {
        ReactApplicationContext rn = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // The second argument, 3, is the actionID that getInitInfo hands back below.
        VmallPackage pkg = new VmallPackage(null, 3, 1);
        List<NativeModule> modules = pkg.createNativeModules(rn);
        assertEquals(1, modules.size());
        // The package keeps its module in mVmallModule and returns that same instance, not a fresh
        // one.
        assertSame(pkg.mVmallModule, modules.get(0));
        assertEquals("YMShopSDK", modules.get(0).getName());
        List<String> views = new ArrayList<>();
        for (ViewManager v : pkg.createViewManagers(rn)) views.add(v.getName());
        // Exactly two view managers; their names are collected but not compared.
        assertEquals(2, views.size());

        // the JS side reads the start info the package was made with
        AtomicReference<Object> got = new AtomicReference<>();
        // Resolve stores its first argument, a JSON string; reject stores the whole argument
        // array, so a rejection fails the cast to String.
        pkg.mVmallModule.getInitInfo("id", new PromiseImpl(a -> got.set(a[0]), a -> got.set(a)));
        assertEquals(3, new JSONObject((String) got.get()).getInt("actionID"));
    }

    @Test
    public void jsOpensPagesAndTheAlbum() {
        ReactApplicationContext rn = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Gives the context a current activity, so the module's page starts are recorded on this
        // host.
        rn.onHostResume(host);
        VmallModule m = new VmallModule(rn, "{}", null, -1);

        m.openTransTitleHtmlPage("id", "活动", "http://127.0.0.1/act.html", true);
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(UMWebTransTitleActivity.class.getName(), web.getComponent().getClassName());

        // Each entry is a JSON string holding a uri and a type, as the script passes already
        // chosen media.
        JavaOnlyArray chosen = JavaOnlyArray.of("{\"uri\":\"file:///sdcard/Pictures/a.jpg\",\"type\":\"image/jpeg\"}");
        m.openAlbum(0, 9, chosen, a -> { });
        Intent album = shadowOf(host).getNextStartedActivity();
        assertEquals(RnOpenAlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(9, album.getIntExtra("maxLength", -1));
        assertEquals("/sdcard/Pictures/a.jpg", album.getStringArrayListExtra("pathlist").get(0));
    }

    /** A POST whose params are not a JSON object sends nothing and rejects the script's promise. */
    @Test
    public void postWithEmptyParamsRejects() {
        VmallModule m = new VmallModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()), "{}", null, -1);
        AtomicReference<String> got = new AtomicReference<>();
        // The proxy records the name of whichever Promise method is called; returning null is
        // enough because resolve and reject return nothing.
        m.nativeHttpRequest("id", "http://127.0.0.1/cart", "", "POST", (Promise) Proxy.newProxyInstance(
                Promise.class.getClassLoader(), new Class<?>[]{Promise.class}, (p, call, a) -> { got.set(call.getName()); return null; }));
        // Only reject may be called; a resolve would leave "resolve" here instead.
        assertEquals("reject", got.get());
    }

    /** The current family's id reaches the script whole, also above 2^24, so switching back to it finds it. */
    @Test
    public void familyListHandsOverALargeFamilyIdWhole() throws Exception {
        Robolectric.buildActivity(Activity.class).setup(); // the family loads with a screen up
        // Signs in against a CloudStub that then answers the family list request set up next.
        CloudStub cloud = DeviceFamily.signIn("tok-bigfam");
        // 16777217 is 2^24 + 1, the first integer a 32-bit float cannot hold exactly, which it
        // would round to 16777216.
        cloud.on("/api/smarthome/web/multi/family/list", c -> "{\"code\":100,\"result\":[{\"familyId\":16777217,"
                + "\"familyName\":\"我的家\",\"defaultFlag\":1,\"currentUserMemberInfo\":{\"memberType\":1}}]}");
        DeviceCentre.getInstance().refreshFamilyInfo(null);
        // The family loads asynchronously, so the test waits until the current family carries the
        // large id.
        VideoCall.waitFor(() -> DeviceCentre.getInstance().getFamilyManager().getCurrentFamily() != null
                && DeviceCentre.getInstance().getFamilyManager().getCurrentFamily().getFamilyId() == 16777217L);
        VmallModule m = new VmallModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()), "{}", null, -1);
        AtomicReference<Object[]> got = new AtomicReference<>();
        m.getFamilyList("id", got::set);
        // The callback's second argument is the current family id; reading it as a Number widened
        // to long shows whether all of its digits survived.
        assertEquals(16777217L, ((Number) got.get()[1]).longValue());
    }
}
