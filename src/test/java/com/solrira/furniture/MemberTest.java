package com.solrira.furniture;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.Callable;

/** Base of the member-extras tests: reads what a screen shows. */
public abstract class MemberTest extends AppTest {

    /** The texts of every shown TextView under root, joined by "|". */
    protected static String shown(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** Waits until the screen shows the text. */
    protected static void awaitShown(final View root, final String text) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(root).contains(text);
            }
        });
    }
}
