/*
 * Checks how the app reacts to a refused runtime permission, a lost network connection and two
 * broadcasts it listens for. Each test drives Robolectric shadows directly: a permission is denied
 * on the application, the active network is swapped on the connectivity shadow, and broadcasts are
 * sent with the app's package so that only its own receivers get them. After each action the main
 * looper is idled, so dialogs, posted work and started activities are in place before the asserts.
 * Started activities are read from the shadows, not run.
 */
package com.solrira.furniture;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.widget.TextView;

import com.solrira.furniture.activity.FirstStartActivity;
import com.solrira.furniture.activity.MainActivity;
import com.solrira.furniture.activity.ProductDetailActivity;
import com.solrira.furniture.receiver.WXAppReceiver;
import com.solrira.furniture.view.NoScrollViewpager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runtime permissions, the network-loss guard, and the two receivers. */
public class StartGuardTest extends AppTest {
    @Test
    public void deniedPermissionShowsTheSettingsDialogAndStopsTheLaunch() {
        Application app = RuntimeEnvironment.getApplication();
        // Denying the permission before the launcher opens makes it ask, which adds the permission
        // library's prompt fragment under the tag looked up below.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        FirstStartActivity start = open(FirstStartActivity.class);
        // The user refuses in the system's prompt.
        Fragment prompt = start.getFragmentManager().findFragmentByTag("com.yanzhenjie.permission");
        // Calling the fragment's result callback directly acts as the system dialog's answer, with
        // request code 1 and a single denied result.
        prompt.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(start.getString(R.string.permission_request_error), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_positive).performClick();
        // Two seconds of looper time let any delayed work after the click run before the started
        // activity is read.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // The settings screen is started for a result and points at this package's details page.
        Intent settings = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // The launcher neither finishes nor moves on, so the launch halts here.
        assertFalse(start.isFinishing());
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** A screen opened offline: nothing loaded, a toast and the network dialog. */
    private MainActivity openOffline() {
        // A null active network reads as offline, so the screen opens without loading its pages.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        MainActivity main = open(MainActivity.class);
        assertNull(((NoScrollViewpager) main.findViewById(R.id.noScrollViewPager)).getAdapter());
        assertEquals(main.getString(R.string.conection_unavailable), lastToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return main;
    }

    private static int pages(MainActivity main) {
        PagerAdapter adapter = ((NoScrollViewpager) main.findViewById(R.id.noScrollViewPager)).getAdapter();
        // A screen that never set an adapter counts as zero pages. This is how the offline state
        // is told apart from the loaded one, which has five.
        return adapter == null ? 0 : adapter.getCount();
    }

    @Test
    public void networkReturningClosesTheGuardAndLoadsTheScreen() {
        // The default online network is kept before going offline so that the same object can be
        // put back later.
        NetworkInfo online = connectivity().getActiveNetworkInfo();
        MainActivity main = openOffline();
        shadowOf(connectivity()).setActiveNetworkInfo(online);
        // The shadow announces no change by itself, so the connectivity broadcast is sent by hand
        // after the network is restored.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(5, pages(main));
    }

    @Test
    public void guardOpensTheSettingsAndLoadsOnReturn() {
        NetworkInfo online = connectivity().getActiveNetworkInfo();
        MainActivity main = openOffline();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_SETTINGS, settings.intent.getAction());
        // Request code 1000 marks the return from settings to the screen.
        assertEquals(1000, settings.requestCode);
        shadowOf(connectivity()).setActiveNetworkInfo(online);
        // A cancelled result still leads to a reload, so the screen rechecks the network on any
        // return from settings, not only on success.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals(5, pages(main));
    }

    @Test
    public void tappedPushOpensWhatItNames() {
        Application app = RuntimeEnvironment.getApplication();
        // A custom message, unlike a tapped notification, must start nothing.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
        // A plain notification, with no JSON extra, opens nothing.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_TITLE, "Sale"));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());

        // The extra carries JSON in which type 2 names a product and link gives its id, so "7"
        // reaches the detail screen as product_id.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"2\",\"link\":\"7\",\"title\":\"Sofa\"}"));
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("product_id"));
        // The receiver starts the screen outside any activity, which Android allows only with the
        // new-task flag.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void weChatRefreshReachesTheRegisteringReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP").setPackage(app.getPackageName());
        // The first receiver the manifest declares for the refresh action must be this class. The
        // broadcast that follows only has to be delivered without throwing.
        assertEquals(WXAppReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(refresh, 0).get(0).activityInfo.name);
        // Without WeChat on the device the SDK refuses the registration quietly.
        app.sendBroadcast(refresh);
        ShadowLooper.idleMainLooper();
    }
}
