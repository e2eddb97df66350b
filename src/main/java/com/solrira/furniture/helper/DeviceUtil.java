package com.solrira.furniture.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.solrira.furniture.app.BaseApplication;

import java.util.Locale;
import java.util.UUID;

/**
 * 设备标识：上报用的 idfa 和客服聊天的用户名。
 */
public class DeviceUtil {

    private static final String PREFS_NAME = "device";
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * The device's id: ANDROID_ID, or when the system gives none, an id made once and kept.
     */
    public static String getIdfa() {
        Context context = BaseApplication.getInstance();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String deviceId = prefs.getString(KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_ID, deviceId).commit();
        }
        return deviceId;
    }

    /**
     * The chat account of this device: its id in lower case, so the same device keeps its
     * conversation.
     */
    public static String getUserName() {
        return getIdfa().toLowerCase(Locale.US);
    }
}
