/*
 * Checks that the speech feedback fragment, hosted in a bare activity with a web model argument,
 * loads the model's URL with a channel parameter added, and registers a JavaScript interface named
 * "H5ToNative" on its WebView. A small recursive helper finds that WebView in the fragment's view
 * tree.
 */
package com.mimemex.module_speech.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.mimemex.commonviomi.model.BaseWebModel;
import com.mimemex.commonviomi.webview.BaseWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpeechFeedbackFragmentTest {

    /** The feedback page is loaded with the "H5ToNative" bridge its scripts call. */
    @Test
    public void loadsPageWithItsBridge() {
        BaseWebModel model = new BaseWebModel();
        model.name = "语音反馈";
        // The URL already has a query, and the page is expected to load as this URL followed by
        // "&channel=app".
        model.url = "http://127.0.0.1/speech/feedback.html?id=3";
        Bundle args = new Bundle();
        // The model is passed under the base web fragment's KEY_DATA key, where the fragment reads
        // its page data.
        args.putParcelable(BaseWebViewFragment.KEY_DATA, model);
        SpeechFeedbackFragment f = new SpeechFeedbackFragment();
        f.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's view exists for the search
        // that follows.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();

        WebView web = find(f.getView());
        // The shadow WebView keeps the last URL handed to it, so the load can be checked without
        // any network.
        assertEquals(model.url + "&channel=app", shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getJavascriptInterface("H5ToNative"));
    }

    /**
     * Walks the view tree depth-first in child order and returns the first WebView it meets, or
     * null when the subtree has none.
     */
    private static WebView find(android.view.View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = find(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
