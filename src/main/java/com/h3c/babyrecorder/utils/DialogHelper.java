/*
 * Builds and shows app dialogs: a code-entry dialog that checks an id over the network and, when
 * valid, turns on the VIP state, a simple confirm dialog, and date, time and minute-second
 * pickers. The picker helpers take an optional timestamp, read its fields through a local
 * Calendar, and pass them to the framework dialog or DurationPicker. Selected values return only
 * through the caller's listener.
 */
package com.h3c.babyrecorder.utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.h3c.babyrecorder.DataCallback;
import com.h3c.babyrecorder.R;
import com.h3c.babyrecorder.beans.VerifyBaby;
import com.h3c.babyrecorder.events.BecomeVIP;
import com.h3c.babyrecorder.network.THNetworkHelper;
import com.h3c.babyrecorder.providers.DataProviders;
import com.h3c.babyrecorder.providers.SharedPreferenceProvider;
import com.h3c.babyrecorder.views.widgets.DurationPicker;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class DialogHelper {

    /**
     * The callback gets dataLoadSuccess(true) after a valid id and dataLoadFail() otherwise; it
     * may be null.
     */
    public static void showTimehutDialog(Context context, DataCallback<Boolean> callback) {
        final View view = View.inflate(context, R.layout.dialog_timehut, null);
        view.findViewById(R.id.timehut_dialog_what).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataProviders.toTimehutDetail(v.getContext());
            }
        });
        view.findViewById(R.id.timehut_dialog_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                THNetworkHelper.statistics("abt_tc_download");
                DataProviders.toTimehut(v.getContext());
            }
        });
        // Read only when the unlock button is pressed, so the text typed by then is what gets
        // sent.
        EditText et = (EditText) view.findViewById(R.id.timehut_dialog_babyid);
        // Only a positive button is set; the dialog closes on that click while verification runs.
        new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton(R.string.unlock, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        THNetworkHelper.statistics("abt_tc_unlock");
                        THNetworkHelper.verifyBabyId(et.getText().toString(), new DataCallback<VerifyBaby>() {
                            @Override
                            public void dataLoadSuccess(VerifyBaby verifyBaby,Object... info) {
                                // A valid result sets the in-memory flag, stores VIP in shared
                                // preferences, then posts BecomeVIP on the default EventBus.
                                if (verifyBaby.valid) {
                                    DataProviders.isVIP = true;
                                    SharedPreferenceProvider.getInstance().putAppSPBoolean("VIP", true);
                                    EventBus.getDefault().post(new BecomeVIP());
                                    if (callback != null) callback.dataLoadSuccess(true);
                                } else {
                                    // An invalid id reuses the failure path, so the user sees the
                                    // same verifyFail toast as when the check itself fails.
                                    dataLoadFail(info);
                                }
                            }

                            @Override
                            public void dataLoadFail(Object... info) {
                                ToastHelper.show(R.string.verifyFail);
                                if (callback != null) callback.dataLoadFail();
                            }
                        });
                    }
                }).show();
    }

    /**
     * Cancel has no listener, so it only closes the dialog; the listener gets only the confirm
     * click.
     */
    public static void showInfoDialog(Context context, String info, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(info)
                .setPositiveButton(R.string.sure,listener)
                .setNegativeButton(R.string.cancel,null)
                .show();
    }


    //=========================date
    public static void showDateSelectDialog(Context context, long time, DatePickerDialog.OnDateSetListener listener) {
        Calendar calendar = Calendar.getInstance();
        // A time of 0 keeps the current moment as the default.
        if (time != 0) {
            calendar.setTimeInMillis(time);
        }
        // Calendar.MONTH is zero-based, which is the form DatePickerDialog expects.
        showDateSelectDialog(context, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), listener);
    }

    public static void showDateSelectDialog(Context context, int years, int month, int dayOfMonth, DatePickerDialog.OnDateSetListener listener) {
        Dialog dateDialog = new DatePickerDialog(context, listener, years, month, dayOfMonth);
        dateDialog.show();
    }

    //=========================time
    public static void showTimeSelectDialog(Context context, TimePickerDialog.OnTimeSetListener listener) {
        Calendar calendar = Calendar.getInstance();
        showTimeSelectDialog(context, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), listener);
    }

    public static void showTimeSelectDialog(Context context, long time, TimePickerDialog.OnTimeSetListener listener) {
        Calendar calendar = Calendar.getInstance();
        if (time != 0) {
            calendar.setTimeInMillis(time);
        }
        showTimeSelectDialog(context, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), listener);
    }

    public static void showTimeSelectDialog(Context context, int defaultHour, int defaultMinute, TimePickerDialog.OnTimeSetListener listener) {
        // The last argument forces a 24-hour picker.
        Dialog timeDialog = new TimePickerDialog(context, listener, defaultHour, defaultMinute, true);
        timeDialog.show();
    }

    //=================minute and second
    public static void showMinutesAndSecondSelectDialog(Context context, long time, DurationPicker.OnTimeSetListener listener) {
        Calendar calendar = Calendar.getInstance();
        if (time != 0) {
            calendar.setTimeInMillis(time);
        }
        // Only the minute and second fields are kept, so a timestamp built as today's 00:mm:ss, as
        // DateHelper.getTimeByMinuteAndSecond does, reads back as mm and ss while any hour is
        // dropped.
        showMinutesAndSecondSelectDialog(context, calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND), listener);
    }

    public static void showMinutesAndSecondSelectDialog(Context context, int defaultMinute, int defaultSecond, DurationPicker.OnTimeSetListener listener) {
        Dialog timeDialog = new DurationPicker(context, listener, defaultMinute, defaultSecond);
        timeDialog.show();
    }
}
