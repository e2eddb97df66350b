/*
 * Attaches RegisterActivity2's bound fields to the views of a layout root. Clicks on the back
 * area, the resend view and Next are routed to onViewClicked through ButterKnife's
 * DebouncingOnClickListener, which drops rapid repeat clicks. The phone label and the code field
 * are bound without listeners. unbind clears the fields and detaches the three listeners, and a
 * second call throws.
 */
package com.solrira.furniture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrira.furniture.R;

public class RegisterActivity2_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it to detect a repeated call.
     */
    private RegisterActivity2 target;

    /**
     * The three clickable views are kept so that unbind can detach their listeners after the
     * fields are nulled.
     */
    private View rlLeftView;
    private View tvCheckView;
    private View tvNextView;

    @UiThread
    public RegisterActivity2_ViewBinding(RegisterActivity2 target) {
        // Uses the window's decor view as the lookup root, covering the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity2_ViewBinding(final RegisterActivity2 target, View source) {
        this.target = target;

        View view;
        // Fails with an error naming the field if the id is missing or the view has a different
        // type.
        target.imageBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'imageBackground'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
        target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        rlLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.etCheck = Utils.findRequiredViewAsType(source, R.id.et_check, "field 'etCheck'", EditText.class);
        // The resend view is both a field and a click source, so it is found once and reused for
        // the listener.
        view = Utils.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'onViewClicked'");
        target.tvCheck = Utils.castView(view, R.id.tv_check, "field 'tvCheck'", TextView.class);
        tvCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        tvNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        RegisterActivity2 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a second call fails the null check above.
        this.target = null;

        target.imageBackground = null;
        target.rlLeft = null;
        target.tvPhone = null;
        target.etCheck = null;
        target.tvCheck = null;
        target.tvNext = null;

        // Removing the listeners ensures that clicks after unbind never reach the detached
        // activity.
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        tvCheckView.setOnClickListener(null);
        tvCheckView = null;
        tvNextView.setOnClickListener(null);
        tvNextView = null;
    }
}
