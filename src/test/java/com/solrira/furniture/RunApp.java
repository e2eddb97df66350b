/*
 * Walks the app from its launcher screen as a host-side test. Each screen is printed with the
 * non-empty texts of its visible views. The main looper is then idled in 50 ms steps until the
 * screen starts another activity, and the class that intent names is built and set up as the next
 * screen. The walk stops at the first screen that starts nothing within the wait.
 */
package com.solrira.furniture;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrira.furniture.activity.FirstStartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the launcher that the manifest names, created by the host (Robolectric) with
 * BaseApplication and the shop stand-in, followed from screen to screen until one stays, printing each
 * screen and the texts it shows.
 */
public class RunApp extends AppTest {

    @Test
    public void start() {
        Activity screen = open(FirstStartActivity.class);
        while (true) {
            print(screen);
            Intent next = null;
            // At most 60 steps of 50 ms give each screen 3 seconds of looper time. Work it posts
            // later than that is not reached and ends the walk.
            for (int i = 0; i < 60 && next == null; i++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                next = shadowOf(screen).getNextStartedActivity();
            }
            if (next == null) {
                break;
            }
            // setup() takes the activity through create, start and resume, so the new screen's own
            // posted work is queued before the next wait.
            screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
        assertNotNull(screen.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The class is looked up from the intent's component name, so only explicit intents
            // can be followed. A name that cannot be loaded fails the test.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void print(Activity screen) {
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("SCREEN " + screen.getClass().getSimpleName() + " shows:" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden or gone view skips its whole subtree, so texts inside it are not printed even
        // when the children are visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts are appended depth-first as " [text]". For example, a title and then a button give
        // " [Welcome] [Next]".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
