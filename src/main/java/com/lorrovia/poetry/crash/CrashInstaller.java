/*
 * Installs CrashHandler as the default uncaught-exception handler, wrapping the one already there.
 * It first copies the package's version name and package name into AppConfig. It returns true when
 * it installs and false when a CrashHandler is already the default.
 */
package com.lorrovia.poetry.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class CrashInstaller {

    public static boolean install(Context ctx) {
        PackageManager pm = ctx.getPackageManager();

        try {
            // If the lookup fails, AppConfig keeps its defaults and installation still goes ahead.
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);

            AppConfig.versionName = pi.versionName;
            AppConfig.packageName = pi.packageName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Thread.UncaughtExceptionHandler exceptionHandler = Thread
                .getDefaultUncaughtExceptionHandler();

        // Already installed: keep the existing handler chain.
        if (exceptionHandler instanceof CrashHandler) {
            return false;
        }

        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(
                exceptionHandler));

        return true;
    }
}
