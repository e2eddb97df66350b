/*
 * Utility methods for reporting: reading manifest meta-data, checking network state, and keeping a
 * server-minus-client clock offset that is persisted and used to timestamp an install payload.
 * saveInterval sets the shared static offset from a server response, and buildInstallPayload reads
 * it. The install time therefore reflects the server offset only after saveInterval has run.
 */
package com.reyun.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.reyun.util.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportHelper {

    private static long timeOffset;//server-client timestamp offset

    public static String getMetaData(Context context, String metaDataKey)
            throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo app = pm.getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA);
        Bundle metaData = app.metaData;
        return metaData.getString(metaDataKey);
    }


    public static boolean isNullOrEmpty(String str) {
        // True when str is null or exactly "", so a string of spaces counts as non-empty.
        return !(str != null && !"".equals(str));
    }


    public static void saveInterval(JSONObject jsonObj, Context context) {
        try {
            long requestReceivedTimeOnServer = Long.parseLong(jsonObj.getString("ts"));
            // Example: a server ts of 1000500 and a local clock of 1000000 give an offset of 500
            // ms.
            timeOffset = requestReceivedTimeOnServer - System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If parsing fails, the previous offset (0 before any success) is still written, replacing
        // whatever the file held.
        SharedPreferences.Editor editor = context.getSharedPreferences("reyunchannel_interval", 0).edit();
        editor.clear();
        editor.putLong("interval", timeOffset);
        Log.i("interval", timeOffset + "");
        editor.commit();
    }

    private static JSONObject buildInstallPayload(Context context){
        JSONObject json = new JSONObject();
        try {
            json.put("appid", ReportHelper.getMetaData(context, "com.reyunchannel.KEY"));
            json.put("what", "install");
            json.put("when", CommonUtil.formatTime(timeOffset));
            JSONObject context2 = new JSONObject();
            context2.put("deviceid", CommonUtil.getDeviceId(context));
            json.put("context", context2);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Check if network connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null)
            return false;

        NetworkInfo[] infos = connManager.getAllNetworkInfo();//NetworkInfo可以获得当前网络状态，连接类型等,
        // Returns true as soon as any network reports CONNECTED, and a null manager or array
        // counts as offline.
        if (infos != null) {
            for (int i = 0; i < infos.length; i++) {
                if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }

        return false;
    }

}
