/*
 * Checks which address the web screen loads for the page model passed in its intent under
 * BaseWebViewFragment.KEY_DATA. The test finds the WebView by walking the decor view tree and
 * reads the last loaded URL from its shadow. Together the two tests fix how the channel parameter
 * is appended: joined with "&" after an existing query, or with "?" when there is none.
 */
package com.mimemex.commonviomi.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.mimemex.commonviomi.model.BaseWebModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    @Test
    public void opensThePageItIsGiven() {
        BaseWebModel model = new BaseWebModel();
        model.name = "帮助";
        model.url = "http://127.0.0.1/help.html?id=1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
                .putExtra(BaseWebViewFragment.KEY_DATA, model);
        // setup() runs through resume, so the page has been loaded by the time the WebView is
        // read.
        ActivityController<CommonWebActivity> controller = Robolectric.buildActivity(CommonWebActivity.class, intent).setup();
        WebView web = findWebView(controller.get().getWindow().getDecorView());
        // An address that already has a query keeps it and gains "&channel=app": help.html?id=1
        // becomes help.html?id=1&channel=app.
        assertEquals(model.url + "&channel=app", shadowOf(web).getLastLoadedUrl());
    }

    /** A page address without a query gets the channel as its query. */
    @Test
    public void addsTheChannelAsTheQueryOfAPlainAddress() {
        BaseWebModel model = new BaseWebModel();
        model.name = "帮助";
        model.url = "http://127.0.0.1/help.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
                .putExtra(BaseWebViewFragment.KEY_DATA, model);
        ActivityController<CommonWebActivity> controller = Robolectric.buildActivity(CommonWebActivity.class, intent).setup();
        WebView web = findWebView(controller.get().getWindow().getDecorView());
        assertEquals(model.url + "?channel=app", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Depth-first search in child order that returns the first WebView found, or null when the
     * tree holds none.
     */
    private static WebView findWebView(android.view.View v) {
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
