/*
 * Walks the skill centre: its look-all button opens SpeechSkillAllActivity, which lists the two
 * device types from a stubbed cloud. A type row opens the model list with that type's id and name.
 * The title-bar search rejects text with a disallowed character by showing a toast, then sends
 * trimmed text to the cloud as the name of the models to look up.
 */
package com.mimemex.module_speech.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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
public class SpeechSkillAllActivityTest {

    /** "Look all" of the skill centre lists the device types from the cloud; a type opens its models; a search asks the cloud for models by name. */
    @Test
    public void listsTypesAndSearchesModels() {
        Utils.init(RuntimeEnvironment.getApplication()); // as WaterApplication does
        Host.afterTermsAgreed(RuntimeEnvironment.getApplication());
        // The model stub writes the query's name into the model name, so a search for 风扇 comes
        // back as 风扇机 Pro, which the wait at the end looks for.
        CloudStub cloud = Host.useCloudStub()
                .on("/device/im/model/queryTypePriority", call -> "{\"code\":100,\"result\":[]}")
                .on("/device/im/model/queryType", call -> "{\"code\":100,\"result\":{\"totalCount\":2,\"list\":["
                        + "{\"type\":\"空调\",\"typeId\":13,\"productImg\":\"\"},{\"type\":\"风扇\",\"typeId\":20,\"productImg\":\"\"}]}}")
                .on("/device/im/model/queryModelByTypeId", call -> "{\"code\":100,\"result\":{\"totalCount\":1,\"list\":["
                        + "{\"name\":\"" + call.query.get("name") + "机 Pro\",\"model\":\"mimemex.fan.p1\"}]}}");
        SpeechSkillCenterActivity center = Robolectric.buildActivity(SpeechSkillCenterActivity.class).setup().get();
        center.findViewById(R.id.tv_look_all).performClick();
        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals(SpeechSkillAllActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent the centre started, so it gets whatever extras the centre set.
        SpeechSkillAllActivity a = Robolectric.buildActivity(SpeechSkillAllActivity.class, next).setup().visible().get();
        // 风扇 is the second type in the stub, so its text means both rows are listed.
        VideoCall.waitFor(() -> Screen.texts(a).contains("风扇"));
        // The click goes to the row's cl_content ancestor rather than to the text view itself.
        View row = Screen.withText(a.findViewById(R.id.rv_types), "空调");
        while (row.getId() != R.id.cl_content) row = (View) row.getParent();
        row.performClick();
        Intent models = shadowOf(a).getNextStartedActivity();
        assertEquals(SpeechSkillDeviceListActivity.class.getName(), models.getComponent().getClassName());
        // 13 and 空调 are the typeId and type of the first stubbed entry.
        assertEquals(13, models.getIntExtra("typeId", -1));
        assertEquals("空调", models.getStringExtra("name"));

        // the search icon of the title bar opens the search field
        a.findViewById(com.mimemex.commonviomi.R.id.iv_right).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.g_search).getVisibility());
        EditText search = a.findViewById(R.id.et_search);
        search.setText("风扇!");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The exclamation mark fails the format check named in the toast.
        assertEquals("名称格式不正确(支持中英文数字空格)", ShadowToast.getTextOfLatestToast());
        search.setText(" 风扇 ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        VideoCall.waitFor(() -> Screen.texts(a).contains("风扇机 Pro"));
        // The name sent is 风扇 without the spaces around the typed text, so the text is trimmed
        // before it is sent.
        assertTrue(cloud.calls().stream().anyMatch(c -> c.path.endsWith("/queryModelByTypeId") && "风扇".equals(c.query.get("name"))));
    }
}
