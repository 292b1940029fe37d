/*
 * Checks that a dialect choice made on DialectActivity is stored through SpeechPreference and read
 * back when a new instance of the screen opens.
 */
package com.mimemex.module_speech.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;

import com.mimemex.module_speech.R;
import com.mimemex.speech.preference.SpeechPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialectActivityTest {

    /** Picking Cantonese saves it, moves the "try" label to it, and the screen opens on it next time. */
    @Test
    public void pickedDialectIsSavedAndShownAgain() {
        DialectActivity a = Robolectric.buildActivity(DialectActivity.class).setup().get();
        assertTrue(((RadioButton) a.findViewById(R.id.btn_mandarin)).isChecked());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_mandarin_try).getVisibility());

        a.findViewById(R.id.btn_cantonese).performClick();
        // 1 is the value stored for Cantonese.
        assertEquals(1, SpeechPreference.getDialectModeStatus(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_cantonese_try).getVisibility());
        // INVISIBLE rather than GONE, so the mandarin label keeps its place in the layout.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_mandarin_try).getVisibility());
        a.finish();

        // A fresh instance has only the stored preference to go on, so the checked button proves
        // the value was read back.
        DialectActivity again = Robolectric.buildActivity(DialectActivity.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.btn_cantonese)).isChecked());
        assertEquals(1, SpeechPreference.getDialectModeStatus(again));
    }
}
