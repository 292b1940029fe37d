/*
 * Opens the web screen with a page model, then exercises its title, its JavaScript bridge and its
 * back button. The bridge is fetched from the WebView's shadow under the name "H5ToNative" and
 * called the way page script would call it; the page it opens must be another CommonWebActivity
 * carrying a new model under the same extra key.
 */
package com.mimemex.commonviomi.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.mimemex.commonviomi.R;
import com.mimemex.commonviomi.model.BaseWebModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web page container: shows the page's title, lets the page open another page (H5ToNative), and its back button closes it. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebFragmentTest {

    @Test
    public void thePageOpensAnotherPageAndBackCloses() {
        BaseWebModel model = new BaseWebModel();
        model.name = "滤芯说明";
        model.url = "http://127.0.0.1/filter.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
                .putExtra(BaseWebViewFragment.KEY_DATA, model);
        Activity page = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        assertEquals("滤芯说明", ((TextView) page.findViewById(R.id.id_title)).getText().toString());

        WebView web = page.findViewById(R.id.id_webview);
        // The WebView shadow keeps every object added with addJavascriptInterface by name, so the
        // registered bridge can be fetched and cast to IWebJavaScript.
        IWebJavaScript h5ToNative = (IWebJavaScript) shadowOf(web).getJavascriptInterface("H5ToNative");
        // The third argument is passed as true; only the started intent is checked, not what the
        // flag changes.
        h5ToNative.onWebPageJump("购买滤芯", "http://127.0.0.1/buy.html", true);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        BaseWebModel opened = next.getParcelableExtra(BaseWebViewFragment.KEY_DATA);
        assertEquals("购买滤芯", opened.name);
        assertEquals("http://127.0.0.1/buy.html", opened.url);

        // The back button is clicked on the first page, which must finish it.
        page.findViewById(R.id.id_back).performClick();
        assertTrue(page.isFinishing());
    }
}
