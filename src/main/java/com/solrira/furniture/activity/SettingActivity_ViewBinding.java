/*
 * Connects SettingActivity's annotated fields to views found in a source view and sends taps on
 * seven of them to onViewClicked. The constructor fills the target's fields and keeps each
 * clickable view in its own field. unbind later uses those fields to null the target's references
 * and detach every listener. The target field is the only state: it is set at construction and
 * cleared by the first unbind.
 */
package com.solrira.furniture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrira.furniture.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind checks it to detect a second call.
     */
    private SettingActivity target;

    /**
     * The seven clickable views are kept so that unbind can remove their listeners after the
     * target's fields are nulled.
     */
    private View viewImageBack;
    private View viewAccountManagement;
    private View viewAddress;
    private View viewModifyPwd;
    private View viewClearCache;
    private View viewVersion;
    private View viewExit;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the window's decor view as the search root, so any id in the activity's content
        // view can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView and fails with the same kind of
        // descriptive message if it is not.
        target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
        viewImageBack = view;
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // current one, which stops a double tap from opening two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The title, cache and version text views are fields only, with no click handler, so
        // findRequiredViewAsType finds and casts them in a single step.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_account_management, "field 'llAccountManagement' and method 'onViewClicked'");
        target.llAccountManagement = Utils.castView(view, R.id.ll_account_management, "field 'llAccountManagement'", LinearLayout.class);
        viewAccountManagement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_modify_pwd, "field 'llModifyPwd' and method 'onViewClicked'");
        target.llModifyPwd = Utils.castView(view, R.id.ll_modify_pwd, "field 'llModifyPwd'", LinearLayout.class);
        viewModifyPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
        target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
        viewAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same find-and-cast pattern as tvTitle; the clear-cache handler and initData write into
        // this view.
        target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_clear_cache, "field 'llClearCache' and method 'onViewClicked'");
        target.llClearCache = Utils.castView(view, R.id.ll_clear_cache, "field 'llClearCache'", LinearLayout.class);
        viewClearCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_version, "field 'llVersion' and method 'onViewClicked'");
        target.llVersion = Utils.castView(view, R.id.ll_version, "field 'llVersion'", LinearLayout.class);
        viewVersion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_exit, "field 'llExit' and method 'onViewClicked'");
        target.llExit = Utils.castView(view, R.id.ll_exit, "field 'llExit'", LinearLayout.class);
        viewExit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the field resets, so even a partly completed unbind counts
        // as done.
        this.target = null;

        target.imageBack = null;
        target.tvTitle = null;
        target.llAccountManagement = null;
        target.llModifyPwd = null;
        target.llAddress = null;
        target.tvCache = null;
        target.llClearCache = null;
        target.tvVersion = null;
        target.llVersion = null;
        target.llExit = null;

        // Each listener captures the target, so it is removed before the view reference is
        // dropped; otherwise the views would keep the activity reachable.
        viewImageBack.setOnClickListener(null);
        viewImageBack = null;
        viewAccountManagement.setOnClickListener(null);
        viewAccountManagement = null;
        viewModifyPwd.setOnClickListener(null);
        viewModifyPwd = null;
        viewAddress.setOnClickListener(null);
        viewAddress = null;
        viewClearCache.setOnClickListener(null);
        viewClearCache = null;
        viewVersion.setOnClickListener(null);
        viewVersion = null;
        viewExit.setOnClickListener(null);
        viewExit = null;
    }
}
