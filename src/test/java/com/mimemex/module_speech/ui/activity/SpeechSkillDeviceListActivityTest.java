/*
 * Checks the model list for one device type against a stubbed query endpoint. The first load lists
 * the unfiltered models. A search by name asks the cloud again with that name and replaces the
 * rows. A name with a disallowed character only shows a toast, and the recorded call count shows
 * that no request was sent.
 */
package com.mimemex.module_speech.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.blankj.utilcode.util.Utils;
import com.mimemex.module_speech.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cloud.CloudStub;
import support.Host;
import support.Screen;
import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class SpeechSkillDeviceListActivityTest {

    /** The models of a type are listed; a search asks the cloud again with the name; a bad name is refused. */
    @Test
    public void listsModelsOfTypeAndSearches() {
        Utils.init(RuntimeEnvironment.getApplication()); // as WaterApplication does
        // the cloud's models of a type: two without a name filter, one named after the filter
        CloudStub cloud = Host.useCloudStub().on("/device/im/model/queryModelByTypeId", call -> {
            String type = call.query.get("typeId"), name = call.query.get("name");
            String list = name == null
                    ? "{\"name\":\"空调" + type + "-A\",\"model\":\"m.a\"},{\"name\":\"空调" + type + "-B\",\"model\":\"m.b\"}"
                    : "{\"name\":\"" + name + type + "\",\"model\":\"m.s\"}";
            return "{\"code\":100,\"result\":{\"totalCount\":2,\"list\":[" + list + "]}}";
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeechSkillDeviceListActivity.class)
                .putExtra("typeId", 7).putExtra("name", "空调");
        // The intent carries typeId 7 and the name "空调", which the screen uses for its first
        // query.
        SpeechSkillDeviceListActivity a = Robolectric.buildActivity(SpeechSkillDeviceListActivity.class, intent).setup().visible().get();
        // With typeId 7 the stub's rows read "空调7-A" and "空调7-B".
        VideoCall.waitFor(() -> Screen.texts(a).contains("空调7-B"));
        assertTrue(Screen.texts(a).contains("空调7-A"));

        EditText search = a.findViewById(R.id.et_search);
        search.setText("格力");
        // The search is triggered through the keyboard's search action on the field.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "格力" plus typeId 7 gives "格力7", which shows that the filtered request still carries the
        // typeId.
        VideoCall.waitFor(() -> Screen.texts(a).contains("格力7"));
        // The unfiltered rows are gone, so search results replace the list rather than being added
        // to it.
        assertFalse(Screen.texts(a).contains("空调7-A"));

        // The call count is taken before the invalid search so any new request would show up as a
        // difference.
        int calls = cloud.calls().size();
        search.setText("格力#1");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The '#' falls outside the allowed Chinese, English, digit and space characters, so the
        // name is refused with this toast.
        assertEquals("名称格式不正确(支持中英文数字空格)", ShadowToast.getTextOfLatestToast());
        // Pending work is run first, so a request queued by the refused search would already be
        // recorded.
        VideoCall.idle();
        assertEquals(calls, cloud.calls().size());
    }
}
