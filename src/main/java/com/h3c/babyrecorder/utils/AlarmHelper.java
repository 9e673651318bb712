/*
 * Launches the system clock app through AlarmClock intents, either to create a labelled alarm at a
 * given hour and minute, optionally skipping its screen, or to show the alarm list.
 */
package com.h3c.babyrecorder.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;

public class AlarmHelper {

    public static void setAlarm(Context context, String alarmName, int hour, int minute, boolean skipUI) {
        Intent openClockIntent = new Intent(AlarmClock.ACTION_SET_ALARM);
        openClockIntent.putExtra(AlarmClock.EXTRA_MESSAGE, alarmName);
        openClockIntent.putExtra(AlarmClock.EXTRA_HOUR, hour);
        openClockIntent.putExtra(AlarmClock.EXTRA_MINUTES, minute);
        openClockIntent.putExtra(AlarmClock.EXTRA_SKIP_UI, skipUI);
        // Needed when the context is not an Activity, such as the application.
        openClockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(openClockIntent);
    }
    public static void toAlarm(Context context) {
        Intent i = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
        context.startActivity(i);
    }
}
