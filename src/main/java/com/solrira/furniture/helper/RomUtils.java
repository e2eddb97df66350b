package com.solrira.furniture.helper;

import android.content.Context;
import android.os.Build;

/**
 * 判断系统 ROM 类型。MIUI and Flyme can show dark status bar icons before Android 6, other ROMs
 * can not.
 */
public class RomUtils {

    public static final int ROM_OTHER = 0;
    public static final int ROM_MIUI = 1;
    public static final int ROM_FLYME = 2;

    public static int getRomType(Context context) {
        if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return ROM_MIUI;
        }
        if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
            return ROM_FLYME;
        }
        return ROM_OTHER;
    }
}
