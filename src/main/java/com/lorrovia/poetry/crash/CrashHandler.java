/*
 * Handles uncaught exceptions. It writes a report of the app version, device info, a timestamp and
 * the stack trace to StorageUtil.getForceDumpPath, then logs the trace and passes the exception to
 * the handler it wraps. Write failures are caught, so the chain still runs.
 */
package com.lorrovia.poetry.crash;

import com.lorrovia.poetry.util.Logger;
import com.lorrovia.poetry.util.StorageUtil;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Thread.UncaughtExceptionHandler defHandler) {
        defaultHandler = defHandler;
    }

    /**
     * Joins the locale-formatted date and the epoch milliseconds with an underscore; the
     * milliseconds make the stamp distinct.
     */
    private String buildTimestamp() {
        String time = new Date(System.currentTimeMillis()).toLocaleString();
        return String.format("%s_%s", time,
                String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter buf = new StringWriter();
        PrintWriter writer = new PrintWriter(buf);
        ex.printStackTrace(writer);

        try {
            String path = StorageUtil.getForceDumpPath();
            // If the parent directory cannot be made sure of, the report is skipped with no error.
            if (StorageUtil.ensureParentDir(path)) {
                BufferedWriter buffWriter = new BufferedWriter(
                        new FileWriter(path));
                // A line separator comes before each section, so every part starts on its own
                // line.
                buffWriter.append(System.getProperty("line.separator"));
                buffWriter.append("ver" + StorageUtil.getAppVersion());
                buffWriter.append(System.getProperty("line.separator"));
                buffWriter.append(StorageUtil.getDeviceInfo());
                buffWriter.append(System.getProperty("line.separator"));
                buffWriter.append(buildTimestamp());
                buffWriter.append(System.getProperty("line.separator"));
                buffWriter.append(buf.toString());

                buffWriter.flush();
                buffWriter.close();
            }
        } catch (Exception e) {
            // A failed write is only printed; the report is lost, but the exception is still
            // passed on below.
            e.printStackTrace();
        }

        Logger.log("", buf.toString());
        // Passing the exception on lets the wrapped handler's normal behaviour run after the
        // report.
        defaultHandler.uncaughtException(thread, ex);

    }
}
