/*
 * Schedules two kinds of one-shot wake-up alarms that deliver to AlarmReceiver. One fires seven
 * days after the stored last-use time and carries alarm_type 12. The other picks the next date
 * from a string array of fixed dates plus a year-specific array chosen by the current date, and
 * carries that date's AlarmBean. Each kind uses its own request code, 12 or 13, so scheduling
 * again replaces the earlier pending alarm of that kind rather than adding another one.
 */
package com.lorrovia.poetry;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lorrovia.poetry.bean.AlarmBean;
import com.lorrovia.poetry.util.AppPrefs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class AlarmScheduler {

    /**
     * Starts from the current moment and replaces only year, month and day, so the time of day is
     * kept; month is Calendar's zero-based field, so 2 means March.
     */
    public static Calendar makeCalendar(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        return cal;
    }

    /**
     * Concatenates both arrays as AlarmBeans and sorts them with AlarmBean's own ordering; the
     * initial capacity covers only the first array, and the list grows for the second.
     */
    private static List buildAlarmList(String[] fixedDates, String[] yearDates) {
        int length = fixedDates.length;

        List<AlarmBean> list = new ArrayList<AlarmBean>(length);

        for (int i = 0; i < length; i++) {
            list.add(new AlarmBean(fixedDates[i]));
        }

        length = yearDates.length;

        for (int i = 0; i < length; i++) {
            list.add(new AlarmBean(yearDates[i]));
        }

        Collections.sort(list);

        return list;
    }

    public static void scheduleHolidayAlarm(Context context) {
        long lastTime = AppPrefs.getLastTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(lastTime);
        // Calendar is lenient by default, so a day past the month's end rolls over: day 28 plus 7
        // in a 30-day month becomes day 5 of the next month.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH)+7);
        calendar.set(Calendar.HOUR,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("alarm_type", 12);
        PendingIntent pi = PendingIntent.getBroadcast(context,
                12, intent, 0);
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
    }

    public static void scheduleAlarms(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar cal = Calendar.getInstance();

        String[] full = context.getResources().getStringArray(R.array.alarm_time);

        String[] full_detail;

        // Cutoffs are tested newest first, and the first one the current time lies after decides
        // the year array; a time earlier than all of them falls back to alarm_2013.
        Calendar cutoff = makeCalendar(2017, 2, 11);
        if (cal.after(cutoff)) {
            full_detail = context.getResources().getStringArray(R.array.alarm_2017);
        } else {
            cutoff = makeCalendar(2016, 2, 22);
            if( cal.after(cutoff)){
                full_detail = context.getResources().getStringArray(R.array.alarm_2016);
            }else{
                cutoff = makeCalendar(2015, 3, 5);
                if (cal.after(cutoff)) {
                    full_detail = context.getResources().getStringArray(R.array.alarm_2015);
                } else {
                    cutoff = makeCalendar(2014, 2, 14);
                    if( cal.after(cutoff)){
                        full_detail = context.getResources().getStringArray(R.array.alarm_2014);
                    }else{
                        full_detail = context.getResources().getStringArray(R.array.alarm_2013);
                    }
                }
            }

        }

        List<AlarmBean> list = buildAlarmList(full, full_detail);


        boolean found = false;
        for (AlarmBean alarm : list) {
            Calendar _cal = Calendar.getInstance();
            _cal.set(Calendar.MONTH, alarm.getMonth());
            _cal.set(Calendar.DAY_OF_MONTH, alarm.getDay());
            _cal.set(Calendar.HOUR,0);
            _cal.set(Calendar.MINUTE,0);
            _cal.set(Calendar.SECOND,0);

            // Each candidate keeps the current year; the loop schedules the first entry in sorted
            // order that lies after now, then stops.
            if (_cal.after(cal)) {
                found = true;
                Intent intent = new Intent(context, AlarmReceiver.class);
                intent.putExtra("alarm_value", alarm);
                PendingIntent pi = PendingIntent.getBroadcast(context,
                        13, intent, 0);
                am.set(AlarmManager.RTC_WAKEUP, _cal.getTimeInMillis(), pi);
                break;
            }
        }

        // An empty list makes get(0) throw. Only month, year and day are set here, so this alarm
        // fires on next year's date at the current time of day.
        if (!found) {
            // no date left this year: use the first one of next year
            AlarmBean alarm = list.get(0);

            Calendar _cal = Calendar.getInstance();
            _cal.set(Calendar.MONTH, alarm.getMonth());

            _cal.set(Calendar.YEAR, _cal.get(Calendar.YEAR) + 1);

            _cal.set(Calendar.DAY_OF_MONTH, alarm.getDay());
            Intent intent = new Intent(context, AlarmReceiver.class);
            intent.putExtra("alarm_value", alarm);
            PendingIntent pi = PendingIntent.getBroadcast(context,
                    13, intent, 0);
            am.set(AlarmManager.RTC_WAKEUP, _cal.getTimeInMillis(), pi);
        }

    }
}
