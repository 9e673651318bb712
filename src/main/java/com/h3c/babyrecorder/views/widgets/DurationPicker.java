/*
 * Shows a minute-and-second picker in an `AlertDialog`, starting at the given values, and reports
 * the picked minute and second to a listener when OK is pressed.
 */
package com.h3c.babyrecorder.views.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.h3c.babyrecorder.R;

/**
 * Dialog around a minute-and-second TimePicker; OK hands the picked duration to the listener.
 */
public class DurationPicker extends AlertDialog implements DialogInterface.OnClickListener {

    private TimePicker mTimePicker;
    private OnTimeSetListener mListener;

    public DurationPicker(Context context, OnTimeSetListener listener, int minute, int second) {
        super(context);
        mListener = listener;
        mTimePicker = new TimePicker(context);
        mTimePicker.setCurrentMinute(minute);
        mTimePicker.setCurrentSecond(second);
        setView(mTimePicker);
        setButton(BUTTON_POSITIVE, context.getString(R.string.sure), this);
        // The cast picks the `OnClickListener` overload over the `Message` one; with a null
        // listener Cancel only closes the dialog.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (OnClickListener) null);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the OK button is wired to this handler, and a null listener makes OK simply close
        // the dialog.
        if (mListener != null) {
            // A duration has no hour, so hourOfDay is always 0.
            mListener.onTimeSet(mTimePicker, 0, mTimePicker.getCurrentMinute(), mTimePicker.getCurrentSecond());
        }
    }

    public interface OnTimeSetListener {
        void onTimeSet(TimePicker view, int hourOfDay, int minute, int seconds);
    }
}
