/*
 * Turns alarm broadcasts into a status-bar notification that opens PoetryListActivity. An
 * alarm_type of 12 gives the fixed reminder text under the app name. Any other value, including
 * the default 0 when the extra is absent, reads an AlarmBean from alarm_value and uses its message
 * and label. Both branches build the notification the same way and post it with alarm_type as the
 * notification id, so a new notice of the same kind replaces the one still shown.
 */
package com.lorrovia.poetry;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorrovia.poetry.activity.PoetryListActivity;
import com.lorrovia.poetry.bean.AlarmBean;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int alarm_type = intent
                .getIntExtra("alarm_type", 0);

        // 12 is the value AlarmScheduler.scheduleHolidayAlarm puts into alarm_type.
        if (alarm_type == 12) {
            Notification n = new Notification();
            n.icon = R.drawable.ic_launcher;
            n.tickerText = context.getString(R.string.longtime_used);
            n.when = System.currentTimeMillis() + 100;

            PendingIntent pi = PendingIntent.getActivity(
                    context,
                    0,
                    new Intent(context,PoetryListActivity.class),
                    PendingIntent.FLAG_IMMUTABLE);

            // Auto-cancel clears the notice when the user taps it, and the default sound plays
            // when it is posted.
            n.flags |= Notification.FLAG_AUTO_CANCEL;
            n.defaults = Notification.DEFAULT_SOUND;
            n.setLatestEventInfo(context, context.getString(R.string.app_name), n.tickerText,
                    pi);
            NotificationManager nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(alarm_type, n);
        } else {
            // Date alarms carry no alarm_type, so they fall here; a missing alarm_value makes
            // alarm null and getMessage throws.
            AlarmBean alarm = intent.getParcelableExtra("alarm_value");

            Notification n = new Notification();
            n.icon = R.drawable.ic_launcher;
            n.tickerText = alarm.getMessage();
            n.when = System.currentTimeMillis() + 100;

            PendingIntent pi = PendingIntent.getActivity(
                    context,
                    0,
                    new Intent(context,PoetryListActivity.class),
                    PendingIntent.FLAG_IMMUTABLE);

            n.flags |= Notification.FLAG_AUTO_CANCEL;
            n.defaults = Notification.DEFAULT_SOUND;
            n.setLatestEventInfo(context, alarm.getLabel(), n.tickerText,
                    pi);
            NotificationManager nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Here alarm_type is 0, so every date alarm shares notification id 0.
            nm.notify(alarm_type, n);
        }

    }

}
