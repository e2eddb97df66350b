/*
 * Collects the message and stack trace of an uncaught exception into a map, hands it to the
 * registered callback, then passes the exception on to the handler that was installed before. The
 * singleton is created lazily by setCallback, and creating it is what installs it as the
 * process-wide default handler.
 */
package com.reyun.report;

import java.util.HashMap;
import java.util.Map;

public class CrashReporter implements Thread.UncaughtExceptionHandler {

    private static CrashReporter instance = null;

    private Map<String, Object> params;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private CrashCallback callback;


    /**
     * Captures the previous default handler before replacing it, so crashes still reach it
     * afterwards.
     */
    private CrashReporter() {
        params = new HashMap<String, Object>();
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }


    public static void setCallback(CrashCallback crashCallack) {
        if (instance == null) {
            instance = new CrashReporter();
        }
        instance.callback = crashCallack;
    }


    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String reason = ex.toString();
        params.put("reason", reason);

        StackTraceElement[] arr = ex.getStackTrace();
        StringBuilder report = new StringBuilder();
        // Frames are joined into one line, each followed by a single space.
        for (StackTraceElement stackTraceElement : arr) {
            report.append(stackTraceElement.toString() + " ");
        }
        params.put("callstack", report.toString());

        callback.onCrash(params);
        // 交给原来的默认异常处理器处理
        defaultHandler.uncaughtException(thread, ex);
    }


    public interface CrashCallback {

        public void onCrash(Map<String, Object> params);
    }
}
