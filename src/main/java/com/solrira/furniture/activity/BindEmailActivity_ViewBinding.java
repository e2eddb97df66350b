/*
 * Fills BindEmailActivity's annotated fields from its layout and sends clicks on the back, send
 * and ok views to onViewClicked. Each lookup passes a description, which appears in the exception
 * if the view is missing or has the wrong type. unbind clears the target's fields and detaches the
 * three listeners. After the first call target is null, so a second unbind throws
 * IllegalStateException.
 */
package com.solrira.furniture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrira.furniture.R;

public class BindEmailActivity_ViewBinding implements Unbinder {
    private BindEmailActivity target;

    /**
     * These keep references to the three clickable views so unbind can detach their listeners
     * after the activity fields are cleared.
     */
    private View imageBackView;
    private View tvSendView;
    private View tvOkView;

    @UiThread
    public BindEmailActivity_ViewBinding(BindEmailActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set;
        // initView calls setContentView before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindEmailActivity_ViewBinding(final BindEmailActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The view is looked up once and then cast, so the same instance serves as both the field
        // and the click source.
        view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
        target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
        imageBackView = view;
        // DebouncingOnClickListener drops further clicks that arrive in quick succession before
        // handing the click to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        tvSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etVcode = Utils.findRequiredViewAsType(source, R.id.et_vcode, "field 'etVcode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        tvOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindEmailActivity target = this.target;
        // target is null only after an earlier unbind, which makes a repeated call fail loudly.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.imageBack = null;
        target.etEmail = null;
        target.tvSend = null;
        target.etVcode = null;
        target.tvOk = null;

        // Listeners are detached so these views no longer call into the unbound activity.
        imageBackView.setOnClickListener(null);
        imageBackView = null;
        tvSendView.setOnClickListener(null);
        tvSendView = null;
        tvOkView.setOnClickListener(null);
        tvOkView = null;
    }
}
