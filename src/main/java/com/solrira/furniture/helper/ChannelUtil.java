/*
 * Reads the channel name packed into the installed APK and caches it in the "channel" preferences
 * under the current version name. readChannelFromApk scans the APK's zip entries for the first
 * name that starts with META-INF and contains "channel_". getChannel rescans only when the stored
 * version differs from the running one; otherwise later calls use the stored value.
 */
package com.solrira.furniture.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.AppUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {
    
    public static final String PREFS_NAME = "channel";
    public static final String KEY_VERSION = "version";
    public static final String KEY_CHANNEL = "channel";
    public static final String DEFAULT_CHANNEL = "solrira";

    public static String readChannelFromApk(Context context) {
        String channel = "";
        String apkPath = context.getApplicationInfo().sourceDir;
        ZipFile archive = null;

        try {
            archive = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> entries = archive.entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();

                if (entryName.startsWith("META-INF") && entryName.contains("channel_")) {
                    channel = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (archive != null) {
                try {
                    archive.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Gives the text after the first underscore in the entry name, so "META-INF/channel_abc_1"
        // yields "abc_1". With no entry or after an IOException, the name stays empty, splits into
        // one part, and DEFAULT_CHANNEL is returned.
        String[] channelParts = channel.split("_");
        if (channelParts == null || channelParts.length < 2) {
            return DEFAULT_CHANNEL;
        }

        return channel.substring(channelParts[0].length() + 1);
    }

    public static String getChannel(Context context) {
        String channel;
        
        // A first run also counts as changed, because the stored version then defaults to an empty
        // string, as long as the version name is not empty. This path scans the APK twice: once
        // inside saveChannel and once here.
        if (isVersionChanged(context)) {
            saveChannel(context);
            channel = readChannelFromApk(context);
        } else {
            channel = getStoredChannel(context);
        }
        
        return channel;
    }

    public static void saveChannel(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_VERSION, AppUtils.getAppVersionName());
        editor.putString(KEY_CHANNEL, readChannelFromApk(context));
        // commit writes synchronously, so the next getChannel call already sees the new version
        // and channel.
        editor.commit();
    }

    private static boolean isVersionChanged(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String currentVersion = AppUtils.getAppVersionName();
        String storedVersion = prefs.getString(KEY_VERSION, "");
        
        return !storedVersion.equals(currentVersion);
    }

    private static String getStoredChannel(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(KEY_CHANNEL, DEFAULT_CHANNEL);
    }
}
