/*
 * Lays out two 0–59 `NumberPicker`s side by side with a ":" between them, and gives read and write
 * access to their values as minute and second.
 */
package com.h3c.babyrecorder.views.widgets;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Picks a duration as minutes and seconds, each 0 to 59.
 */
public class TimePicker extends LinearLayout {

    private NumberPicker mMinutePicker;
    private NumberPicker mSecondPicker;

    public TimePicker(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Both pickers share the same 0 to 59 range from `createPicker`.
        mMinutePicker = createPicker(context);
        mSecondPicker = createPicker(context);
        TextView separator = new TextView(context);
        separator.setText(":");
        // The views are added in this order so minutes show left of the colon and seconds right of
        // it, along the layout's default horizontal orientation.
        addView(mMinutePicker);
        addView(separator);
        addView(mSecondPicker);
    }

    private static NumberPicker createPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(59);
        return picker;
    }

    public int getCurrentMinute() {
        return mMinutePicker.getValue();
    }

    public void setCurrentMinute(int minute) {
        mMinutePicker.setValue(minute);
    }

    public int getCurrentSecond() {
        return mSecondPicker.getValue();
    }

    public void setCurrentSecond(int second) {
        mSecondPicker.setValue(second);
    }
}
