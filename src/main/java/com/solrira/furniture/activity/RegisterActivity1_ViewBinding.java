/*
 * Attaches RegisterActivity1's bound fields to the views of a layout root. Clicks on the back
 * area, Next and the agreement text are routed to onViewClicked through ButterKnife's
 * DebouncingOnClickListener, which drops rapid repeat clicks. unbind reverses this: it clears the
 * fields, detaches the listeners and forgets the target, so a second unbind call throws.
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

public class RegisterActivity1_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it to detect a repeated call.
     */
    private RegisterActivity1 target;

    /**
     * The clickable views are kept so that unbind can remove their listeners even after the
     * target's fields are cleared.
     */
    private View rlLeftView;
    private View tvNextView;
    private View tvAgreementView;

    @UiThread
    public RegisterActivity1_ViewBinding(RegisterActivity1 target) {
        // The single-argument form uses the window's decor view as the root, so ids are searched
        // across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity1_ViewBinding(final RegisterActivity1 target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout or the view has the wrong type; the quoted
        // description is used in that error message.
        target.imageBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'imageBackground'", ImageView.class);
        // Looks the view up once, casts it into the field, and keeps the same instance for the
        // click listener.
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
        target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        rlLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        tvNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
        target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        tvAgreementView = view;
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
        RegisterActivity1 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a second call fails the null check above.
        this.target = null;

        target.imageBackground = null;
        target.rlLeft = null;
        target.etPhone = null;
        target.tvNext = null;
        target.tvAgreement = null;

        // Listeners are removed as well as the references, so no click can reach the detached
        // target afterwards.
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        tvNextView.setOnClickListener(null);
        tvNextView = null;
        tvAgreementView.setOnClickListener(null);
        tvAgreementView = null;
    }
}
