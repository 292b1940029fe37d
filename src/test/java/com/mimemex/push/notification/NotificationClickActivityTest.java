package com.mimemex.push.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mimemex.commonviomi.webview.CommonWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped push notification: the message is handed on (here: open the screen it names) and the relay closes. */
@RunWith(RobolectricTestRunner.class)
public class NotificationClickActivityTest {

    private static Activity click(String body) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationClickActivity.class);
        if (body != null) intent.putExtra(NotificationClickActivity.EXTRA_BODY, body);
        return Robolectric.buildActivity(NotificationClickActivity.class, intent).create().get();
    }

    @Test
    public void aTappedMessageOpensTheScreenItNames() {
        Activity activity = click("{\"msg_id\":\"m1\",\"body\":{\"title\":\"t\",\"after_open\":\"go_activity\","
                + "\"activity\":\"" + CommonWebActivity.class.getName() + "\"}}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Without a body, or with one that is not JSON, nothing opens, and the relay still closes. */
    @Test
    public void noOrBrokenBodyOpensNothingButCloses() {
        for (String body : new String[]{null, "not json"}) {
            Activity activity = click(body);
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertTrue(activity.isFinishing());
        }
    }
}
