package com.solrira.furniture;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.solrira.furniture.helper.CacheUtils;
import com.solrira.furniture.helper.FileDownloader;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.MemberManager;
import com.solrira.furniture.helper.PreferenceStore;
import com.solrira.furniture.helper.VersionManager;
import com.solrira.furniture.http.SessionStore;
import com.solrira.furniture.location.LocationHelper;
import com.solrira.furniture.xmpp.ChatManager;

import org.greenrobot.eventbus.EventBus;
import com.solrira.furniture.http.model.ErrorRes;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import shop.ShopServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh shop stand-in on 127.0.0.1 for each test, reached through the
 * app's own setting (shop.base.url), every runtime permission granted, and waits for the answers
 * that the *Api threads post back to the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ShopServer server;
    private final java.util.Set<Thread> threadsBefore = new java.util.HashSet<>(Thread.getAllStackTraces().keySet());

    static {
        // Bugly (started by BaseApplication) ends the process on an uncaught exception when no
        // handler was set before it; a thread outliving its test would end the whole run. Print it.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        }
    }

    @Before
    public void startShop() throws Exception {
        // The app's singletons outlive one test's Application: start each test from none.
        for (Class<?> single : new Class<?>[]{PreferenceStore.class, MemberManager.class, VersionManager.class,
                SessionStore.class, ChatManager.class, LocationHelper.class}) {
            Field field = single.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // ButterKnife's @OnClick ignores clicks until a posted runnable re-enables them; one left
        // queued when a test ends would block every later test's clicks.
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        // FileProvider keeps the roots it resolved first (the first test's storage folders), and the
        // share dialogs refuse a second build within 500 ms of the last (SessionUtils' clock).
        Field roots = Class.forName("android.support.v4.content.FileProvider").getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        Field shared = Class.forName("com.solrira.furniture.helper.SessionUtils").getDeclaredField("lastClickTime");
        shared.setAccessible(true);
        shared.set(null, 0L);
        // The downloaded home page lies in the app's own files, fixed when FileDownloader is loaded.
        CacheUtils.deleteFolder(FileDownloader.HTML_DIR);
        server = new ShopServer();
        System.setProperty("shop.base.url", server.start(0));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stopShop() throws InterruptedException {
        server.stop();
        System.clearProperty("shop.base.url");
        // A request thread still running would post its answer into the next test's main looper
        // (to a screen already gone): wait for it here, so that Robolectric's reset drops the answer.
        long end = System.currentTimeMillis() + 3000;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!threadsBefore.contains(thread) && requesting(thread)) {
                thread.join(Math.max(1, end - System.currentTimeMillis()));
            }
        }
    }

    private static boolean requesting(Thread thread) {
        for (StackTraceElement frame : thread.getStackTrace()) {
            if (frame.getClassName().startsWith("com.solrira.furniture.http.")) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds (the *Api classes answer from their own threads). */
    protected static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not reached in 10 s");
    }

    /** Waits until the screen's loading dialog (the latest dialog) is gone: its request has answered. */
    protected static void awaitLoaded() {
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The next screen that the activity started, waiting for it when an answer must come first. */
    protected static Intent nextStarted(final Activity activity) {
        final Intent[] next = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    protected static String textOf(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks and lets the main looper run (ButterKnife's @OnClick takes one tap per looper turn). */
    protected static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the middle of the view as a finger would, through its window: the view that takes the touch gets the click. */
    protected static void tap(View view) {
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** A small JPEG file at the path. */
    protected static File jpeg(String path) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        out.close();
        return file;
    }

    /** In the photo dialog that the screen shows, picks a photo from the gallery and crops it, as the user would. */
    protected static void pickPhoto(Activity screen) throws IOException {
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_img_ku).performClick();
        ShadowActivity shadow = shadowOf(screen);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        File picked = jpeg(Environment.getExternalStorageDirectory() + "/pictures/picked.jpg");
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        jpeg(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
    }

    protected static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A member the stand-in knows, logged in through the app's own LoginManager (token, phone and password kept). */
    protected void loggedIn(String phone, String password) {
        server.addMember(phone, password);
        final boolean[] done = new boolean[1];
        new LoginManager(RuntimeEnvironment.getApplication()).login(phone, password, "", new LoginManager.LoginCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(ErrorRes errorRes) {
                fail("login refused: " + errorRes.data);
            }

            @Override
            public void onFinally() {
                done[0] = true;
            }
        });
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the member is loaded once the log-in has answered
                return done[0] && MemberManager.getInstance().getMemberInfo() != null;
            }
        });
    }

    protected static String accessToken() {
        return PreferenceStore.getInstance().getAccessToken();
    }
}
