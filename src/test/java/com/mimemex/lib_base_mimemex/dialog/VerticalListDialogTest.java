/*
 * Builds the list dialog on a bare activity with three room rows, each made by row from a name and
 * a detail, and a callback that stores the picked row and position. show sets the current choice
 * before showing, then idles the main looper so the RecyclerView binds its rows. rowView then
 * reads a bound row's views by adapter position. The tests check the bound text, the row handed
 * back and the select mark.
 */
package com.mimemex.lib_base_mimemex.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.lib_base_mimemex.R;
import com.mimemex.lib_base_mimemex.bean.VerticalListItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The single-choice list dialog: shows its rows, hands back the tapped one and closes. */
@RunWith(RobolectricTestRunner.class)
public class VerticalListDialogTest {

    /**
     * Each row holds two beans: index 0 is the name shown in tv_one and matched against the
     * current choice, index 1 is the detail shown in tv_two.
     */
    private static VerticalListItemInfo row(String name, String detail) {
        List<VerticalListItemInfo.VerticalListItemBean> beans = new ArrayList<>();
        for (String n : new String[]{name, detail}) {
            VerticalListItemInfo.VerticalListItemBean b = new VerticalListItemInfo.VerticalListItemBean();
            b.setName(n);
            beans.add(b);
        }
        VerticalListItemInfo info = new VerticalListItemInfo();
        info.setItems(beans);
        return info;
    }

    private final List<VerticalListItemInfo> rows = Arrays.asList(row("客厅", "2 台设备"), row("卧室", "1 台设备"), row("厨房", "0 台设备"));
    /**
     * Slot 0 receives the picked row and slot 1 its position, both written by the callback.
     */
    private final Object[] picked = new Object[2];

    private VerticalListDialog show(VerticalListItemInfo current) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VerticalListDialog dialog = new VerticalListDialog(activity, "选择房间", rows, (info, pos) -> {
            picked[0] = info;
            picked[1] = pos;
            return null;
        });
        // The current choice is set before show, so it is already known when the rows are first
        // bound.
        dialog.setCurrent(current);
        dialog.show();
        // Idling lets the RecyclerView lay out and bind, without which no view holders would exist
        // yet.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static View rowView(VerticalListDialog dialog, int position) {
        RecyclerView list = dialog.findViewById(R.id.rv_list);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
        // relies on the idle in show.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void tappingARowHandsItBackAndCloses() {
        VerticalListDialog dialog = show(null);
        assertEquals("选择房间", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        View bedroom = rowView(dialog, 1);
        assertEquals("卧室", ((TextView) bedroom.findViewById(R.id.tv_one)).getText().toString());
        assertEquals("1 台设备", ((TextView) bedroom.findViewById(R.id.tv_two)).getText().toString());

        bedroom.performClick();

        // assertSame requires the very instance from rows, not an equal copy.
        assertSame(rows.get(1), picked[0]);
        assertEquals(1, picked[1]);
        assertFalse(dialog.isShowing());
    }

    /** setCurrent marks the row whose first name matches the current choice, and only that row. */
    @Test
    public void theCurrentChoiceIsMarked() {
        // The current choice is a new object whose first name is the third row's, so matching must
        // go by name and not by identity.
        VerticalListDialog dialog = show(row("厨房", "x"));
        // Unmarked rows use INVISIBLE, not GONE, so the mark's space stays reserved.
        assertEquals(View.INVISIBLE, rowView(dialog, 0).findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.INVISIBLE, rowView(dialog, 1).findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.VISIBLE, rowView(dialog, 2).findViewById(R.id.iv_select).getVisibility());
    }

    /** A row with no names in the list neither stops the dialog nor the current choice from being marked. */
    @Test
    public void aRowWithNoNamesStillLetsTheCurrentChoiceBeMarked() {
        // A row whose item list is empty, so it has no first name to match.
        VerticalListItemInfo noNames = new VerticalListItemInfo();
        noNames.setItems(new ArrayList<>());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No pick callback is given, since this test only checks the marks.
        VerticalListDialog dialog = new VerticalListDialog(activity, "选择房间", Arrays.asList(noNames, row("卧室", "1 台设备")), null);
        dialog.setCurrent(row("卧室", "x"));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        // The empty row gets no mark and does not keep the matching second row from getting one.
        assertEquals(View.INVISIBLE, rowView(dialog, 0).findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.VISIBLE, rowView(dialog, 1).findViewById(R.id.iv_select).getVisibility());
    }
}
