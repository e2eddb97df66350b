/*
 * Tracks live activities in a static map keyed by class, so any code can fetch, test or finish a
 * screen by its class. Entries go in through register and come out through unregister or
 * finishAll, which finishes every entry in registration order and then clears the map.
 */
package com.solrira.furniture.helper;

import android.annotation.TargetApi;
import android.app.Activity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityStack {

    /**
     * Registering again under the same key replaces the earlier activity.
     */
    public static HashMap<Class<?>, Activity> activities = new LinkedHashMap<>();

    public static void register(Activity activity, Class<?> clazz) {
        activities.put(clazz, activity);
    }

    /**
     * isDestroyed exists only from API 17.
     */
    @TargetApi(17)
    public static <T extends Activity> boolean isRunning(Class<T> activity) {
        Activity target = ActivityStack.get(activity);
        return target != null && !target.isFinishing() && !target.isDestroyed();
    }

    public static <T extends Activity> T get(Class<T> activity) {
        // Unchecked cast; returns null when nothing is registered under the class.
        return (T) activities.get(activity);
    }

    public static void unregister(Activity activity) {
        if (activities.containsValue(activity)) {
            activities.remove(activity.getClass());
        }
    }

    public static void finishAll() {
        if (activities != null && activities.size() > 0) {
            for (Map.Entry<Class<?>, Activity> entry : activities.entrySet()) {
                if (!entry.getValue().isFinishing()) {
                    entry.getValue().finish();
                }
            }
        }
        activities.clear();
    }
}
