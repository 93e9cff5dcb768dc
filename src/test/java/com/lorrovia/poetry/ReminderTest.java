/*
 * Checks the two alarms the application schedules: one whose intent carries alarm_type and one
 * carrying alarm_value. The tests cover their trigger times after onCreate, the notifications they
 * post when fired, and their return after a boot broadcast. alarm() finds a scheduled alarm by the
 * extra in its saved intent, and festivals() reads the dates that the festival alarm must choose
 * from.
 */
package com.lorrovia.poetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lorrovia.poetry.activity.PoetryListActivity;
import com.lorrovia.poetry.util.AppPrefs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest extends Host {
    private final PoetryApplication app = PoetryApplication.getInstance();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private ShadowAlarmManager.ScheduledAlarm alarm(String extra) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().hasExtra(extra)) {
                return alarm;
            }
        }
        // Fails the test when no scheduled alarm carries the extra.
        throw new AssertionError("no alarm with " + extra);
    }

    /** Month (0-based) and day of each festival date the arrays give for now. */
    private List<int[]> festivals() {
        List<int[]> dates = new ArrayList<>();
        for (int array : new int[] {R.array.alarm_time, R.array.alarm_2017}) {
            for (String entry : app.getResources().getStringArray(array)) {
                String[] parts = entry.split("\\.");
                // Each entry is "month.day" with a 1-based month. For example, an entry "5.5"
                // becomes {4, 5}, because Calendar months are 0-based.
                dates.add(new int[] {Integer.parseInt(parts[0]) - 1, Integer.parseInt(parts[1])});
            }
        }
        return dates;
    }

    @Test
    public void startSchedulesTheWeeklyReminderAfterTheLastLaunchAndTheNextFestival() throws Exception {
        Calendar last = Calendar.getInstance();
        last.set(2026, Calendar.NOVEMBER, 30, 9, 30, 15);
        // Day 30 of November plus seven days lands on day 7 of December. The asserts below expect
        // hour 0 and minute 0, so the time of day is dropped.
        AppPrefs.setLastTime(last.getTimeInMillis());
        app.onCreate();
        Calendar weekly = Calendar.getInstance();
        weekly.setTimeInMillis(alarm("alarm_type").triggerAtTime);
        assertEquals(Calendar.DECEMBER, weekly.get(Calendar.MONTH));
        assertEquals(7, weekly.get(Calendar.DAY_OF_MONTH));
        // Calendar.HOUR is the 12-hour field.
        assertEquals(0, weekly.get(Calendar.HOUR));
        assertEquals(0, weekly.get(Calendar.MINUTE));
        // onCreate records the current time as the new last launch, which is later than the value
        // set above.
        assertTrue(AppPrefs.getLastTime() > last.getTimeInMillis());

        Calendar now = Calendar.getInstance();
        Calendar festival = Calendar.getInstance();
        festival.setTimeInMillis(alarm("alarm_value").triggerAtTime);
        // The festival alarm must lie in the future and fall on a listed month and day.
        assertTrue(festival.after(now));
        boolean listed = false;
        for (int[] date : festivals()) {
            listed |= date[0] == festival.get(Calendar.MONTH) && date[1] == festival.get(Calendar.DAY_OF_MONTH);
            // Every listed date, tried at noon in this year and the next, must not fall after now
            // and before the chosen alarm on a different day. This makes the alarm the nearest
            // upcoming festival.
            for (int year = now.get(Calendar.YEAR); year <= now.get(Calendar.YEAR) + 1; year++) {
                Calendar other = (Calendar) now.clone();
                other.set(year, date[0], date[1], 12, 0, 0);
                assertFalse(other.after(now) && other.get(Calendar.DAY_OF_YEAR) != festival.get(Calendar.DAY_OF_YEAR)
                        && other.before(festival));
            }
        }
        assertTrue(listed);
    }

    @Test
    public void firedRemindersPostNotificationsOpeningTheList() throws Exception {
        // Fires both pending intents directly, as the alarm manager would at their times.
        alarm("alarm_type").operation.send();
        alarm("alarm_value").operation.send();
        Host.idle();
        // Two notifications are expected: id 12 for the weekly one with the longtime_used ticker
        // and id 0 for the festival, and both open PoetryListActivity.
        assertEquals(2, shadowOf(notifications).size());
        Notification weekly = shadowOf(notifications).getNotification(12);
        assertEquals(app.getString(R.string.longtime_used), weekly.tickerText);
        assertEquals(PoetryListActivity.class.getName(),
                shadowOf(weekly.contentIntent).getSavedIntent().getComponent().getClassName());
        Notification festival = shadowOf(notifications).getNotification(0);
        assertTrue(festival.tickerText.length() > 0);
        assertEquals(PoetryListActivity.class.getName(),
                shadowOf(festival.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void bootSchedulesBothAgain() {
        // Iterates over a copy, because cancel removes entries from the list being read.
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(shadowOf(alarms).getScheduledAlarms())) {
            alarms.cancel(alarm.operation);
        }
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        // The boot broadcast alone must bring back both alarms; alarm() throws if either is
        // missing.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Host.idle();
        alarm("alarm_type");
        alarm("alarm_value");
    }
}
