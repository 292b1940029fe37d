package com.mimemex.lib_base.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.InputType;
import android.widget.EditText;

import com.mimemex.lib_base.R;
import com.mimemex.lib_base.extend.EditTextKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The edit dialog: the name typed in is confirmed back to the caller and the dialog closes. */
@RunWith(RobolectricTestRunner.class)
public class BaseEditDialogTest {

    private final List<String> results = new ArrayList<>();

    private BaseEditDialog show(String content) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseEditDialog dialog = new BaseEditDialog(activity, "修改名称", content,
                text -> { results.add(text); return null; }, () -> { results.add("<cancel>"); return null; });
        dialog.show();
        return dialog;
    }

    @Test
    public void theEditedNameIsConfirmed() {
        BaseEditDialog dialog = show("净水器");
        EditText edit = dialog.findViewById(R.id.et_content);
        assertEquals("净水器", edit.getText().toString());
        edit.setText("  厨房净水器 ");
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(List.of("厨房净水器"), results);
        assertFalse(dialog.isShowing());
    }

    /** Blank input is refused and the dialog stays; a preset name is cut to 20 characters; cancel reports a cancel. */
    @Test
    public void blankLongAndCancel() {
        BaseEditDialog dialog = show("一二三四五六七八九十一二三四五六七八九十多出");
        EditText edit = dialog.findViewById(R.id.et_content);
        assertEquals(20, edit.getText().length());

        edit.setText("   ");
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(dialog.isShowing());
        assertTrue(results.isEmpty());

        dialog.findViewById(R.id.tv_cancel).performClick();
        assertEquals(List.of("<cancel>"), results);
        assertFalse(dialog.isShowing());
    }

    /** A numeric multi-line field takes line breaks between its digits and keeps its multi-line keyboard. */
    @Test
    public void numericMultiLineFieldTakesLineBreaks() {
        EditText edit = new EditText(Robolectric.buildActivity(Activity.class).setup().get());
        EditTextKt.setMultiNumberLine(edit);
        edit.getText().append("12\n3a4");
        assertEquals("12\n34", edit.getText().toString());
        assertTrue((edit.getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0);
    }
}
