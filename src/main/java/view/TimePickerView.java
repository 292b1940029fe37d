/*
 * Builds a horizontal row of two NumberPicker wheels, hours 0 to 23 on the left and minutes 0 to
 * 59 on the right, each labelled with two digits. getHour and getMinute read the wheels' current
 * values, and setTime writes both wheels.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * An hour and minute picker (24-hour), two wheels side by side, used by the double time-range
 * dialog for its "from" and "to" times.
 */
public class TimePickerView extends LinearLayout {
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;

    public TimePickerView(Context context) {
        this(context, null);
    }

    public TimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The hour wheel is added first, so it sits to the left of the minutes.
        hourPicker = wheel(context, 23);
        minutePicker = wheel(context, 59);
        addView(hourPicker);
        addView(minutePicker);
    }

    private static NumberPicker wheel(Context context, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        // The formatter changes only the label: 7 shows as "07", while getValue still returns 7.
        picker.setFormatter(value -> String.format("%02d", value));
        return picker;
    }

    public int getHour() {
        return hourPicker.getValue();
    }

    public int getMinute() {
        return minutePicker.getValue();
    }

    public void setTime(int hour, int minute) {
        hourPicker.setValue(hour);
        minutePicker.setValue(minute);
    }
}
