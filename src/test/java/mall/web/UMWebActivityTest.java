/*
 * Starts the mall web activities through Robolectric with an intent carrying a WebBaseModel, and
 * reads back every URL their WebView loaded. A shadow registered in @Config records each loadUrl
 * call, and pagesOf drops javascript: URLs so that only page loads are compared. One test calls
 * the page's JS bridge object directly and builds the activity it starts from that intent. The
 * other test stores an offline package path with no files behind it and checks which page loads
 * instead.
 */
package mall.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.viomidevice.model.bean.WebBaseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The mall web screens (UMWebActivity and its translucent-title variant, both hosting UMWebFragment). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UMWebActivityTest.LoadsKept.class)
public class UMWebActivityTest {

    /** Robolectric's WebView keeps only the last load; this one keeps them all (pages, then the page's JS calls). */
    @Implements(WebView.class)
    public static class LoadsKept extends ShadowWebView {
        /**
         * URLs in call order, one list per WebView, since each WebView gets its own shadow.
         */
        final List<String> loads = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            // Records the URL before passing the call on, so the base shadow still tracks the last
            // load as usual.
            loads.add(url);
            super.loadUrl(url, headers);
        }
    }

    static List<String> pagesOf(Activity screen) {
        List<String> pages = new ArrayList<>();
        WebView web = findWebView(screen.getWindow().getDecorView());
        // Shadow.extract returns the LoadsKept instance because that class is registered as the
        // WebView shadow; the screen must contain a WebView.
        for (String u : ((LoadsKept) org.robolectric.shadow.api.Shadow.extract(web)).loads) {
            if (!u.startsWith("javascript:")) pages.add(u);
        }
        return pages;
    }

    /**
     * The model travels under UMWebFragment.KEY_DATA, carrying the page URL and the title.
     */
    public static Intent open(Class<? extends Activity> screen, String url, String title) {
        WebBaseModel model = new WebBaseModel();
        model.url = url;
        model.name = title;
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(UMWebFragment.KEY_DATA, model);
    }

    @Test
    public void loadsTheGivenPageAndItsBridgeOpensTheNextPage() throws Exception {
        Activity web = Robolectric.buildActivity(UMWebActivity.class,
                open(UMWebActivity.class, "http://127.0.0.1/goods.html?id=7", "商品")).setup().get();
        WebView view = findWebView(web.getWindow().getDecorView());
        // The given URL comes back with #/home appended, and it is the only page loaded.
        assertEquals("[http://127.0.0.1/goods.html?id=7#/home]", pagesOf(web).toString());

        // the page asks (through its JS bridge) for the next page with a translucent title
        Object bridge = shadowOf(view).getJavascriptInterface("H5ToNative");
        assertNotNull("the JS bridge is added", bridge);
        ((UMJsCallJava) bridge).onWebPageJumpTransTitle("活动", "http://127.0.0.1/act.html", false);
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(UMWebTransTitleActivity.class.getName(), next.getComponent().getClassName());

        Activity trans = Robolectric.buildActivity(UMWebTransTitleActivity.class, next).setup().get();
        // The new screen loads the URL passed to the bridge, again with #/home appended.
        assertEquals("[http://127.0.0.1/act.html#/home]", pagesOf(trans).toString());
    }

    /** An offline package path is kept but its page is gone: the page bundled in the app opens instead. */
    @Test
    public void missingOfflinePageOpensTheBundledOne() {
        // The saved path names a directory the test never creates, so no offline page exists
        // there.
        GlobalParams.getInstance().saveLastHomeMapH5VersionPath("/data/h5/gone-3");
        Activity web = Robolectric.buildActivity(UMWebActivity.class, open(UMWebActivity.class, "/index.html", "商城")).setup().get();
        // The relative "/index.html" ends up as the asset copy inside the app, with #/home
        // appended.
        assertEquals("[file:///android_asset/h5vmall/index.bundle/index.html#/home]", pagesOf(web).toString());
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null.
     */
    public static WebView findWebView(android.view.View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
