package com.solrira.furniture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrira.furniture.R;

public class SetMessageActivity1_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which lets a second unbind call be detected.
     */
    private SetMessageActivity1 target;
    private View manView;
    private View womanView;
    private View birthdayView;
    private View nextView;

    @UiThread
    public SetMessageActivity1_ViewBinding(SetMessageActivity1 target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetMessageActivity1_ViewBinding(SetMessageActivity1 target, View source) {
        this.target = target;

        // findRequiredView throws when the id is absent from the layout. The description string is
        // used in that error message.
        View manTarget = Utils.findRequiredView(source, R.id.tv_man, "field 'tvMan' and method 'onViewClicked'");
        target.tvMan = Utils.castView(manTarget, R.id.tv_man, "field 'tvMan'",
                TextView.class);
        manView = manTarget;
        // The debouncing listener drops a click that arrives while another click is still being
        // handled, so a double tap does not submit twice.
        manTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View womanTarget = Utils.findRequiredView(source, R.id.tv_woman, "field 'tvWoman' and method 'onViewClicked'");
        target.tvWoman = Utils.castView(womanTarget, R.id.tv_woman, "field 'tvWoman'",
                TextView.class);
        womanView = womanTarget;
        womanTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View birthdayTarget = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onViewClicked'");
        target.tvBirthday = Utils.castView(birthdayTarget, R.id.tv_birthday, "field 'tvBirthday'",
                TextView.class);
        birthdayView = birthdayTarget;
        birthdayTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View nextTarget = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = Utils.castView(nextTarget, R.id.tv_next, "field 'tvNext'",
                TextView.class);
        nextView = nextTarget;
        nextTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetMessageActivity1 target = this.target;
        // A second unbind throws because target was nulled the first time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvMan = null;
        target.tvWoman = null;
        target.tvBirthday = null;
        target.tvNext = null;

        // The listeners are removed so the views no longer hold the anonymous classes that
        // reference the activity.
        manView.setOnClickListener(null);
        manView = null;
        womanView.setOnClickListener(null);
        womanView = null;
        birthdayView.setOnClickListener(null);
        birthdayView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
