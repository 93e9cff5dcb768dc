/*
 * Holds app-wide state in the single Application instance: the signed-in account, the category
 * list with its offline flag, and whether two help screens have been shown. The setters for the
 * account and the help flags also write to AppPrefs, while the categories stay in memory only.
 * onCreate publishes the static instance, loads the help flags, installs the crash handler and
 * schedules both alarms before recording the current time as the last-use time.
 */
package com.lorrovia.poetry;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.lorrovia.poetry.bean.UserBean;
import com.lorrovia.poetry.crash.CrashInstaller;
import com.lorrovia.poetry.util.AppPrefs;

import java.util.List;

public class PoetryApplication extends Application {

    /**
     * Together with offline, set as one pair by setCategories.
     */
    private List categories;
    private boolean offline = true;

    private UserBean user;
    private boolean examHelpShown;
    private boolean recordHelpShown;

    public static PoetryApplication getInstance() {
        return instance;
    }

    /**
     * Set in onCreate; getAppContext throws if it is called before that.
     */
    private static PoetryApplication instance;

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public void setAccount(UserBean user) {
        this.user = user;
        // Persists the account fields on every set; a null user throws here.
        AppPrefs.saveAccount(user.getUsername(),user.getPassword(),user.getUid(),user.getAccessKey());
    }

    public void setExamHelpShown(boolean examHelpShown) {
        this.examHelpShown = examHelpShown;
        // Increments the stored count whatever value is passed.
        AppPrefs.incrementExamHelp();
    }

    public void setCategories(boolean offline,List categories) {
        this.categories = categories;
        this.offline = offline;
    }

    public void setRecordHelpShown(boolean recordHelpShown) {
        this.recordHelpShown = recordHelpShown;
        AppPrefs.incrementRecordHelp();
    }

    public boolean isExamHelpShown() {
        return examHelpShown;
    }

    public boolean isRecordHelpShown() {
        return recordHelpShown;
    }

    public void resetState() {
        // Clears the list in place, so a list obtained from getCategories empties too; offline
        // then becomes false, unlike its initial value of true.
        if (categories != null) {
            categories.clear();
            categories = null;
        }
        if (user != null) {
            user = null;
        }
        offline = false;
        examHelpShown = false;
        recordHelpShown = false;
    }

    public int getScreenWidth(){
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight(){
        return getResources().getDisplayMetrics().heightPixels;
    }

    public int getVersionCode() {
        int ret = -1;
        try {
            ret = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ex) {}

        return ret;
    }

    public UserBean getAccount() {
        return user;
    }

    public List getCategories() {
        return categories;
    }

    public boolean isOffline() {
        return offline;
    }

    @Override
    public void onCreate(){
        super.onCreate();
        instance = this;
        // Any stored count of 0 or more counts as shown.
        this.examHelpShown = AppPrefs.getExamHelp() > -1;
        this.recordHelpShown = AppPrefs.getRecordHelp() > -1;

        CrashInstaller.install(this);

        // The holiday alarm is computed from the stored last-use time before that time is
        // overwritten with now.
        AlarmScheduler.scheduleHolidayAlarm(this);
        AlarmScheduler.scheduleAlarms(this);
        AppPrefs.setLastTime(System.currentTimeMillis());
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
