/*
 * Static crash-report settings. dumpDir is fixed under the app directory when the class loads.
 * versionName and packageName start as defaults that CrashInstaller.install overwrites.
 */
package com.lorrovia.poetry.crash;

import com.lorrovia.poetry.util.StorageUtil;

public class AppConfig {
    public static String dumpDir = StorageUtil.getAppDir() + "/dump";
    public static String versionName = "1.0";
    public static String packageName = "Poetry";
    public static String feedbackUrl = "https://www.asuswebstorage.com/navigate/sample";
}
