/*
 * Binds ForgetPWActivity's annotated fields to views found under a root view and sends clicks on
 * the back area and the Next button to onViewClicked, which tells them apart by view id. A
 * required view that is missing makes Utils throw during construction. unbind nulls the fields,
 * detaches both listeners and can run only once.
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

public class ForgetPWActivity_ViewBinding implements Unbinder {

    private ForgetPWActivity target;

    private View rlLeftView;

    private View tvNextView;

    @UiThread
    public ForgetPWActivity_ViewBinding(ForgetPWActivity target) {
        // The decor view serves as the root, so the lookups cover the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPWActivity_ViewBinding(final ForgetPWActivity target, View source) {
        this.target = target;

        target.imageBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'imageBackground'", ImageView.class);
        // The single local variable view is reused for tv_next below; each clickable view is first
        // saved in its own field so unbind can still reach both.
        View view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
        target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        rlLeftView = view;
        // The debouncing listener ignores a click that arrives before an earlier one has been
        // handled, so one tap on Next does not send two SMS requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        tvNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetPWActivity target = this.target;
        // target is nulled on the first call, so calling unbind again throws instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageBackground = null;
        target.rlLeft = null;
        target.etPhone = null;
        target.tvNext = null;

        // Listeners are removed from the saved views because the target's fields are already null
        // at this point.
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        tvNextView.setOnClickListener(null);
        tvNextView = null;
    }
}
