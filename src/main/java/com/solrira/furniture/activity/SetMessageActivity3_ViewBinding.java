/*
 * Binds the four views of SetMessageActivity3 to its fields and forwards each view's clicks to
 * onViewClicked through debounced listeners. The binding keeps its own references to those views
 * so that unbind can remove the listeners. unbind nulls both the activity's fields and these
 * references, and a second call throws.
 */
package com.solrira.furniture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrira.furniture.R;

public class SetMessageActivity3_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which marks the bindings as cleared.
     */
    private SetMessageActivity3 target;
    private View rlLeftView;
    private View homeView;
    private View lifeView;
    private View nextView;

    @UiThread
    public SetMessageActivity3_ViewBinding(SetMessageActivity3 target) {
        // Uses the decor view as the root, so the layout has to be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetMessageActivity3_ViewBinding(SetMessageActivity3 target, View source) {
        this.target = target;

        // The lookup throws if the layout lacks this id, using the description in its message.
        View rlLeftTarget = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
        target.rlLeft = Utils.castView(rlLeftTarget, R.id.rl_left, "field 'rlLeft'",
                RelativeLayout.class);
        rlLeftView = rlLeftTarget;
        // Debouncing drops a click that arrives while another click is being handled.
        rlLeftTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View homeTarget = Utils.findRequiredView(source, R.id.tv_home, "field 'tvHome' and method 'onViewClicked'");
        target.tvHome = Utils.castView(homeTarget, R.id.tv_home, "field 'tvHome'",
                TextView.class);
        homeView = homeTarget;
        homeTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View lifeTarget = Utils.findRequiredView(source, R.id.tv_life, "field 'tvLife' and method 'onViewClicked'");
        target.tvLife = Utils.castView(lifeTarget, R.id.tv_life, "field 'tvLife'",
                TextView.class);
        lifeView = lifeTarget;
        lifeTarget.setOnClickListener(new DebouncingOnClickListener() {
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
        SetMessageActivity3 target = this.target;
        if (target == null) {
            // This check rejects a repeated unbind.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this point the activity's view fields are null, so its code must not touch them.
        target.rlLeft = null;
        target.tvHome = null;
        target.tvLife = null;
        target.tvNext = null;

        // Detaching the listeners breaks the link from each view to the activity.
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        homeView.setOnClickListener(null);
        homeView = null;
        lifeView.setOnClickListener(null);
        lifeView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
