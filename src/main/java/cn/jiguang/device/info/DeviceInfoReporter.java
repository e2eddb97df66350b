/*
 * Collects seven device properties into a string map, stores them in a private SharedPreferences
 * file, and sends them as a JSON event only when they differ from the last copy seen. report
 * drives the flow: it checks the SDK flag, calls collectDeviceInfo, and on its first call in the
 * process loads the stored copy into the static cachedInfo. It then compares the two maps and, on
 * a difference, saves and sends. The properties are API level, free space, formatted core storage,
 * OS release, model, locale and whole-hour timezone offset. The same preferences file, named by
 * keys[8], also holds the registration id written and read by saveRegistrationId and
 * loadRegistrationId.
 */
package cn.jiguang.device.info;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jiguang.core.event.EventSender;
import cn.jiguang.d.store.SdkConfig;
import cn.jiguang.log.Logger;
import cn.jiguang.util.AppUtils2;
import cn.jiguang.util.StringUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoReporter {
    /**
     * Tag passed to every Logger call in this class.
     */
    private final static String TAG = "";

    /**
     * Last map seen by report, shared across calls in the process. It is null until report first
     * runs, then filled from preferences, then replaced by each newly reported map.
     */
    private static Map<String, String> cachedInfo;

    /**
     * Used by position. Entries 0 to 5 and 7 are property keys, 6 is the storage number pattern, 8
     * the preferences file name, 9 the registration id key, 10 to 12 extra JSON fields and 13 a
     * debug message.
     */
    private static final String[] keys = {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode("")
    };

    // Strings are stored XOR-ed with a repeating five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        // Character i uses the key value chosen by i % 5, so the sixth character reuses the first
        // value; the result is interned.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 67;
                    break;
                case 1:
                    key = 25;
                    break;
                case 2:
                    key = 54;
                    break;
                case 3:
                    key = 43;
                    break;
                default:
                    key = 126;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Returns a new map that holds the same seven keys on every call, whichever steps succeed.
     */
    public static Map<String, String> collectDeviceInfo(Context context) {
        Map<String, String> deviceInfo = new HashMap<String, String>();

        String api_level = null;
        String core_storage = null;
        String freespace = null;
        String operator = null;
        String os_version = null;
        String tz = null;
        String phoneType = null;

        // Values gathered after a failing step stay null and are stored as "".
        try {
            api_level = AppUtils2.getApiLevel();

            freespace = AppUtils2.getFreeSpace(context);

            // The storage figure is formatted with the DecimalFormat pattern held in keys[6].
            core_storage = new DecimalFormat(keys[6]).format(AppUtils2.getCoreStorage(context));

            // Concatenation turns a null RELEASE into the text "null" rather than leaving the
            // value null.
            os_version = "" + android.os.Build.VERSION.RELEASE;

            phoneType = android.os.Build.MODEL;

            // The default locale's text form, for example "en_US", is stored under keys[5].
            operator = context.getResources().getConfiguration().locale.toString();

            // Uses the raw offset, which ignores daylight saving. Integer division truncates
            // toward zero, so +5:30 gives 19800000 / 3600000 = 5 and -3:30 gives -3.
            long timezoneGmt = TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000);
            // Every branch yields the plain decimal text, for example 8 gives "8", -5 gives "-5"
            // and 0 gives "0".
            if (timezoneGmt > 0) {
                tz = "" + timezoneGmt;
            } else {
                if (timezoneGmt < 0) {
                    tz = "" + timezoneGmt;
                } else {
                    tz = "" + timezoneGmt;
                }
            }

        } catch (Exception e) {
            Logger.warn(TAG, e.getMessage());
        }

        // Unset values become "" so that report can compare this map with the stored copy using
        // equals.
        deviceInfo.put(keys[1], StringUtils.isEmpty(api_level) ? "" : api_level);
        deviceInfo.put(keys[3], StringUtils.isEmpty(freespace) ? "" : freespace);
        deviceInfo.put(keys[2], StringUtils.isEmpty(os_version) ? "" : os_version);
        deviceInfo.put(keys[5], StringUtils.isEmpty(operator) ? "" : operator);
        deviceInfo.put(keys[7], StringUtils.isEmpty(tz) ? "" : tz);
        deviceInfo.put(keys[0], StringUtils.isEmpty(phoneType) ? "" : phoneType);
        deviceInfo.put(keys[4], StringUtils.isEmpty(core_storage) ? "" : core_storage);

        return deviceInfo;
    }

    public static void saveRegistrationId(Context context, String regId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(keys[8], Context.MODE_PRIVATE).edit();
        editor.putString(keys[9], regId);
        // commit writes synchronously before returning; its boolean result is ignored.
        editor.commit();
    }

    /**
     * Writes each entry as a string into the shared preferences file. It returns without opening
     * the file when the map is null or empty.
     */
    private static void saveInfo(Context context, Map<String, String> deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        Set<String> keys = deviceInfo.keySet();
        if (keys == null) {
            return;
        }
        if (keys.size() <= 0) {
            return;
        }

        // The local keys set hides the static array, so the array is reached through the class
        // name.
        SharedPreferences.Editor editor = context.getSharedPreferences(DeviceInfoReporter.keys[8], Context.MODE_PRIVATE)
                .edit();
        for (String infoKey : keys) {
            editor.putString(infoKey, deviceInfo.get(infoKey));
        }
        editor.commit();
    }

    public static String loadRegistrationId(Context context) {
        // Returns null when no id has been saved.
        return context.getSharedPreferences(keys[8], Context.MODE_PRIVATE).getString(
                keys[9], null);
    }

    public static void report(Context context) {
        Logger.debug(TAG, keys[13]);
        if (!SdkConfig.isReportEnabled()) {
            return;
        }

        Map<String, String> deviceInfo = collectDeviceInfo(context);
        if (deviceInfo == null || deviceInfo.isEmpty()) {
            return;
        }

        // Only report when the info differs from what was last stored.
        boolean isChanged = true;
        // The stored values are normalised the same way as collected ones. Before anything has
        // been saved, every entry is "", so any non-empty collected value counts as a change.
        if (cachedInfo == null) {
            cachedInfo = new HashMap<String, String>();
            SharedPreferences prefs = context.getSharedPreferences(keys[8], Context.MODE_PRIVATE);
            String api_level = prefs.getString(keys[1], null);
            String freespace = prefs.getString(keys[3], null);
            String operator = prefs.getString(keys[5], null);
            String os_version = prefs.getString(keys[2], null);
            String tz = prefs.getString(keys[7], null);
            String phoneType = prefs.getString(keys[0], null);
            String core_storage = prefs.getString(keys[4], null);

            cachedInfo.put(keys[1], StringUtils.isEmpty(api_level) ? "" : api_level);
            cachedInfo.put(keys[3], StringUtils.isEmpty(freespace) ? "" : freespace);
            cachedInfo.put(keys[2], StringUtils.isEmpty(os_version) ? "" : os_version);
            cachedInfo.put(keys[5], StringUtils.isEmpty(operator) ? "" : operator);
            cachedInfo.put(keys[7], StringUtils.isEmpty(tz) ? "" : tz);
            cachedInfo.put(keys[0], StringUtils.isEmpty(phoneType) ? "" : phoneType);
            cachedInfo.put(keys[4],
                    StringUtils.isEmpty(core_storage) ? "" : core_storage);
        }
        if (cachedInfo != null && !cachedInfo.isEmpty()) {
            // Map equality needs the same keys with equal values, so a change in any one of the
            // seven properties triggers a report.
            if (deviceInfo.equals(cachedInfo)) {
                isChanged = false;
            }
        }

        if (isChanged) {
            // The cache and preferences are updated before the JSON is built, so if building fails
            // the same info is not retried on the next call.
            cachedInfo = deviceInfo;
            saveInfo(context, deviceInfo);
            JSONObject deviceJson;
            try {
                // Adds the SDK uid under keys[12] and the constant keys[10] under keys[11] on top
                // of the seven properties.
                deviceJson = new JSONObject(deviceInfo);
                deviceJson.put(keys[12],
                        SdkConfig.getUid());
                deviceJson.put(keys[11], keys[10]);
                EventSender.send(context, deviceJson);
            } catch (JSONException e) {
                Logger.warn(TAG, e.getMessage());
            }
        }
    }
}
