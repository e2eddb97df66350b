/*
 * Reads and writes single typed values in one SharedPreferences file through static calls. Every
 * accessor first runs checkContext, then initPrefs to obtain or refresh the shared sPrefs handle,
 * and only then touches it. With a null Context, writes are dropped and reads return the caller's
 * default. Writes go through apply, so the in-memory value changes at once and the disk write
 * happens in the background.
 */
package cn.jiguang.d.store;

import android.content.Context;
import android.content.SharedPreferences;
import cn.jiguang.core.CacheConfig;
import cn.jiguang.log.Logger;

public final class SpHelper {
    /**
     * Shared by all methods; set by initPrefs from the Context passed in, and fetched again on
     * each call while CacheConfig.state is null.
     */
    private static SharedPreferences sPrefs;

    /**
     * Index 1 is the log tag, 0 and 2 are the messages logged for a missing Context, and 3 is the
     * preferences file name.
     */
    private static final String[] logStrings;

    static {
        logStrings = new String[] {
                decode(""),
                decode(""),
                decode(""),
                decode("")
        };
    }

    // Reverses the XOR obfuscation applied to the string constants.
    private static String decode(String encoded) {
        // Same index-mod-5 XOR as in DbManager but with keys 100, 79, 84, 122 and 126, so for
        // example index 3 uses 122.
        char[] chars = encoded.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 100;
                    break;
                case 1:
                    key = 79;
                    break;
                case 2:
                    key = 84;
                    break;
                case 3:
                    key = 122;
                    break;
                default:
                    key = 126;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    /**
     * With a null Context two lines are logged, the warning from checkContext and then this info,
     * and nothing is stored; every put and get below follows this pattern.
     */
    public static void putInt(Context context, String key, int value) {
        if (checkContext(context)) {
            initPrefs(context);
            SharedPreferences.Editor edit = sPrefs.edit();
            edit.putInt(key, value);
            edit.apply();
        } else {
            Logger.info(logStrings[1], logStrings[0]);
        }
    }

    public static void putLong(Context context, String key, long value) {
        if (checkContext(context)) {
            initPrefs(context);
            SharedPreferences.Editor edit = sPrefs.edit();
            edit.putLong(key, value);
            edit.apply();
        } else {
            Logger.info(logStrings[1], logStrings[0]);
        }
    }

    public static void putString(Context context, String key, String value) {
        if (checkContext(context)) {
            initPrefs(context);
            SharedPreferences.Editor edit = sPrefs.edit();
            edit.putString(key, value);
            edit.apply();
        } else {
            Logger.info(logStrings[1], logStrings[0]);
        }
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (checkContext(context)) {
            initPrefs(context);
            SharedPreferences.Editor edit = sPrefs.edit();
            edit.putBoolean(key, value);
            edit.apply();
        } else {
            Logger.info(logStrings[1], logStrings[0]);
        }
    }

    /**
     * Only null is rejected, with a warning; any non-null Context is accepted.
     */
    private static boolean checkContext(Context context) {
        if (context == null) {
            Logger.warn(logStrings[1], logStrings[2]);
            return false;
        }
        return true;
    }

    /**
     * Returns the stored int, or defaultValue when the key is absent or the Context is null; a
     * value stored under key with another type makes SharedPreferences throw ClassCastException.
     */
    public static int getInt(Context context, String key, int defaultValue) {
        if (checkContext(context)) {
            initPrefs(context);
            return sPrefs.getInt(key, defaultValue);
        }
        Logger.info(logStrings[1], logStrings[0]);
        return defaultValue;
    }

    public static long getLong(Context context, String key, long defaultValue) {
        if (checkContext(context)) {
            initPrefs(context);
            return sPrefs.getLong(key, defaultValue);
        }
        Logger.info(logStrings[1], logStrings[0]);
        return defaultValue;
    }

    public static String getString(Context context, String key, String defaultValue) {
        if (checkContext(context)) {
            initPrefs(context);
            return sPrefs.getString(key, defaultValue);
        }
        Logger.info(logStrings[1], logStrings[0]);
        return defaultValue;
    }

    // Loads the preferences on first use, and reloads them while the shared state is not set.
    private static void initPrefs(Context context) {
        if (sPrefs == null) {
            // Mode 4 is Context.MODE_MULTI_PROCESS, which makes Android reload the file when
            // another process has changed it.
            sPrefs = context.getSharedPreferences(logStrings[3], 4);
        } else if (CacheConfig.state == null) {
            sPrefs = context.getSharedPreferences(logStrings[3], 4);
        }
    }

    /**
     * Same flow as getInt; a null Context returns defaultValue without reading anything.
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        if (checkContext(context)) {
            initPrefs(context);
            return sPrefs.getBoolean(key, defaultValue);
        }
        Logger.info(logStrings[1], logStrings[0]);
        return defaultValue;
    }
}
