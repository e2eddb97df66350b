/*
 * Static helpers that read and write single values in a named SharedPreferences file opened in
 * private mode (0).
 */
package com.reyun.report;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    private static String temp = "";
    private static long tempLong;
    private static boolean tempCommitStatus = false;

    /**
     * 读取值，不存在时返回 "_default_"
     */
    public static String readString(Context context, String sp, String key) {
        SharedPreferences pref = context.getSharedPreferences(sp, 0);
        String temp = pref.getString(key, "_default_");
        return temp;
    }

    /**
     * 读取时间，不存在时返回当前时间
     */
    public static long readTime(Context context, String sp, String key) {
        SharedPreferences pref = context.getSharedPreferences(sp, 0);
        long tempLong = pref.getLong(key, 0);
        // A stored 0 is treated the same as a missing key, so both yield the current time in
        // milliseconds.
        if (tempLong == 0) {
            tempLong = System.currentTimeMillis();
        }
        return tempLong;
    }

    /**
     * 清空后写入数据
     */
    public static boolean writeString(Context context, String sp, String key, String value) {
        SharedPreferences pref = context.getSharedPreferences(sp, 0);
        SharedPreferences.Editor editor = pref.edit();
        // Clearing first means the file ends up holding only this one key, and every other entry
        // in it is removed.
        editor.clear();
        editor.putString(key, value);
        boolean tempCommitStatus = editor.commit();

        return tempCommitStatus;
    }

}
