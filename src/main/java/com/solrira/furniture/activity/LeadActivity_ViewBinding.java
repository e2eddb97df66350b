/*
 * Binds LeadActivity's annotated fields to views found under a source view. Both clickable views
 * are routed to LeadActivity.onViewClicked through debouncing listeners. unbind reverses the
 * setup: it nulls the fields and removes the listeners, and a second call fails.
 */
package com.solrira.furniture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrira.furniture.R;
import com.solrira.furniture.view.AdvertisementView;

public class LeadActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private LeadActivity target;
    /**
     * Kept so unbind can remove this view's click listener.
     */
    private View loginClickView;
    private View nextClickView;

    @UiThread
    public LeadActivity_ViewBinding(LeadActivity target) {
        // Uses the window's decor view as the source, so the ids are looked up across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LeadActivity_ViewBinding(final LeadActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view is not the expected type;
        // the quoted text names the field in that error.
        target.advertisementView = Utils.findRequiredViewAsType(source, R.id.advertisementView, "field 'advertisementView'", AdvertisementView.class);
        View view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
        this.loginClickView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before forwarding to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_next, "field 'llNext' and method 'onViewClicked'");
        // No cast is needed because llNext is declared as a plain View.
        target.llNext = view;
        nextClickView = view;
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
        LeadActivity target = this.target;
        // Calling unbind a second time throws instead of clearing again.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.advertisementView = null;
        target.tvLogin = null;
        target.llNext = null;
        // Removes the listeners so the views no longer call back into the activity.
        this.loginClickView.setOnClickListener(null);
        this.loginClickView = null;
        this.nextClickView.setOnClickListener(null);
        this.nextClickView = null;
    }
}
