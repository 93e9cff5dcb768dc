/*
 * Re-arms both of AlarmScheduler's alarms whenever it receives a broadcast, the seven-day reminder
 * first.
 */
package com.lorrovia.poetry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AlarmScheduler.scheduleHolidayAlarm(context);
        AlarmScheduler.scheduleAlarms(context);
    }
}
