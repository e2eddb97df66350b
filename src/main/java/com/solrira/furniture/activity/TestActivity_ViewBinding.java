/*
 * Binds the six buttons of TestActivity and sends their taps to its onViewClicked. The constructor
 * finds each button by id and attaches a debouncing listener. Only after all six lookups succeed
 * does it copy them into the btn1..btn6 fields. unbind clears those fields and detaches every
 * listener, and throws if called twice.
 */
package com.solrira.furniture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrira.furniture.R;

/**
 * Butter Knife binding for TestActivity: fills btn1..btn6 and routes their clicks to
 * onViewClicked.
 */
public class TestActivity_ViewBinding implements Unbinder {

    /**
     * Order matters: BUTTONS[i] is stored in views[i] and then assigned to btn(i+1), so btn_1 must
     * stay first.
     */
    private static final int[] BUTTONS = {R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6};

    private TestActivity target;

    private Button[] views = new Button[BUTTONS.length];

    @UiThread
    public TestActivity_ViewBinding(TestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestActivity_ViewBinding(final TestActivity target, View source) {
        this.target = target;
        for (int i = 0; i < BUTTONS.length; i++) {
            // The error text is built from the index; for i = 0 it reads "field 'btn1' and method
            // 'onViewClicked'", naming the field that view ends up in.
            views[i] = Utils.findRequiredViewAsType(source, BUTTONS[i], "field 'btn" + (i + 1) + "' and method 'onViewClicked'", Button.class);
            views[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
        // Fields are filled only after the loop, so a missing button leaves every btn field
        // untouched.
        target.btn1 = views[0];
        target.btn2 = views[1];
        target.btn3 = views[2];
        target.btn4 = views[3];
        target.btn5 = views[4];
        target.btn6 = views[5];
    }

    @Override
    @CallSuper
    public void unbind() {
        TestActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btn1 = null;
        target.btn2 = null;
        target.btn3 = null;
        target.btn4 = null;
        target.btn5 = null;
        target.btn6 = null;
        // Detaching the listeners and nulling the slots leaves no view holding a path back to the
        // activity.
        for (int i = 0; i < views.length; i++) {
            views[i].setOnClickListener(null);
            views[i] = null;
        }
    }
}
