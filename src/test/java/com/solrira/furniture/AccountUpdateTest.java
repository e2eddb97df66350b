/*
 * Checks the app update from the version answer to the install request, together with the
 * home-page package downloaded alongside it. A @Before step points Robolectric's external storage
 * back at the root the download classes fixed when first loaded, and deletes their solrira folder
 * so no package file is left over. acceptUpdate waits for the update dialog, taps its positive
 * button and checks the started install Intent. The first test also registers HomeProbe on the
 * default EventBus to see which URL the home page's web view loaded after EventMainHtml.
 */
package com.solrira.furniture;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.solrira.furniture.activity.MainActivity;
import com.solrira.furniture.activity.SettingActivity;
import com.solrira.furniture.event.EventMainHtml;
import com.solrira.furniture.dialog.DownloadDialog2;
import com.solrira.furniture.fragment.HomeFragment;
import com.solrira.furniture.helper.CacheUtils;
import com.solrira.furniture.helper.FileDownloader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's update (download, MD5 check, install) and the home-page package download. */
public class AccountUpdateTest extends AppTest {

    /** Told of EventMainHtml after the home page (lower priority): records what the home page then loaded. */
    public static class HomeProbe {
        /**
         * Set before registering; the handler searches this activity's fragments.
         */
        MainActivity main;
        /**
         * The last URL the home page's web view loaded, or null until the event arrives.
         */
        String loaded;

        /**
         * EventBus delivers higher priorities first, so at -1 this runs after subscribers at the
         * default 0.
         */
        @Subscribe(priority = -1)
        public void onEventMainHtml(EventMainHtml event) {
            // get() throws if no HomeFragment is attached.
            android.support.v4.app.Fragment home = main.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof HomeFragment).findFirst().get();
            com.tencent.smtt.sdk.WebView web = home.getView().findViewById(R.id.h5WebView);
            // The underlying platform WebView's shadow gives the URL it last loaded.
            loaded = shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
        }
    }

    @Before
    public void storageThatTheAppKept() throws Exception {
        // DownloadDialog2 and FileDownloader fix their folders when first loaded, as the storage is
        // fixed on a device; Robolectric gives each test its own: point it back at the folders they kept.
        Field apks = DownloadDialog2.class.getDeclaredField("downloadDir");
        apks.setAccessible(true);
        File root = new File((String) apks.get(null)).getParentFile();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        // Removes any package or page left by an earlier test.
        CacheUtils.deleteFolder(root + File.separator + "solrira");
    }

    private static File apk() {
        return new File(Environment.getExternalStorageDirectory(), "solrira/solrira200.apk");
    }

    private void newerVersion() {
        server.state.data.getAsJsonObject("version").addProperty("ver", "2");
        // vername appears at the start of the download progress title.
        server.state.data.getAsJsonObject("version").addProperty("vername", "2.0.0");
    }

    /** Accepts the update dialog once it shows; the download must end in the package's install request. */
    private void acceptUpdate(Activity screen) {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        // The install Intent is the next started Activity after the tap, so the download has to
        // finish first.
        Intent install = nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed over through the app's file provider, under its external root.
        assertEquals("content://com.solrira.furniture.fileprovider/external/solrira/solrira200.apk", install.getDataString());
    }

    @Test
    public void newerVersionDownloadsHomePageAndPackageThenInstalls() throws Exception {
        newerVersion();
        server.state.data.getAsJsonObject("version").addProperty("h5_homepage_url", "/h5/index.html");
        // Built without setup so the probe can be registered before the activity starts and sees
        // the first event.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                intent(MainActivity.class).putExtra(MainActivity.CURRENT_PAGE_KEY, MainActivity.PAGE_HOME));
        HomeProbe probe = new HomeProbe();
        probe.main = main.get();
        EventBus.getDefault().register(probe);
        main.setup();
        acceptUpdate(probe.main);

        File page = new File(FileDownloader.HTML_DIR, "index.html");
        // the page runs with the bridge: it lies in the app's own files, out of other apps' reach
        assertEquals("files", page.getParentFile().getParentFile().getName());
        await(() -> probe.loaded != null);
        // The home page loads from the local file, not from the server URL.
        assertEquals("file:///" + page.getAbsolutePath(), probe.loaded);
        // The file holds what the server serves for index.html.
        assertEquals("<html><body>index.html</body></html>", new String(Files.readAllBytes(page.toPath()), "UTF-8"));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("2.0.0版本，" + probe.main.getString(R.string.downloading), textOf(progress.getWindow().getDecorView(), R.id.tv_title));
        // The progress bar reached 100 and the dialog closed with the package in place.
        assertEquals(100, ((NumberProgressBar) progress.findViewById(R.id.progressBar)).getProgress());
        assertTrue(!progress.isShowing() && apk().isFile());
    }

    @Test
    public void packageWithWrongMd5IsDeletedAndDownloadedAgain() throws Exception {
        newerVersion();
        // A wrong file at the package path forces the MD5 check to fail.
        apk().getParentFile().mkdirs();
        FileWriter broken = new FileWriter(apk());
        broken.write("half a package");
        broken.close();
        acceptUpdate(open(SettingActivity.class));
        // The failed check is reported by this toast before the download starts again.
        assertTrue(ShadowToast.showedToast("解析异常，重新下载!!!"));
        // After the retry the package holds the server's content in place of the broken one.
        assertEquals("Stand-in package solrira.apk\n", new String(Files.readAllBytes(apk().toPath()), "UTF-8"));
    }
}
