/*
 * Binds ForOrderActivity's annotated fields to views found under a root view, and sends
 * back-button clicks to onViewClicked. A required view that is missing makes Utils throw during
 * construction. unbind nulls the fields, detaches the click listener and can run only once.
 */
package com.solrira.furniture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrira.furniture.R;

public class ForOrderActivity_ViewBinding implements Unbinder {

    private ForOrderActivity target;

    private View imageBackView;

    @UiThread
    public ForOrderActivity_ViewBinding(ForOrderActivity target) {
        // Using the window's decor view as the root lets the lookups reach any view in the
        // activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForOrderActivity_ViewBinding(final ForOrderActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The same View is kept in imageBackView so unbind can still detach its listener after the
        // target's field is nulled.
        View view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
        target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
        imageBackView = view;
        // DebouncingOnClickListener drops clicks that arrive before an earlier click has been
        // handled, so a quick double tap does not call finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPagerFororder = Utils.findRequiredViewAsType(source, R.id.viewPager_fororder, "field 'viewPagerFororder'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForOrderActivity target = this.target;
        // target is nulled on the first call, so a second unbind fails here instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.imageBack = null;
        target.tabLayout = null;
        target.viewPagerFororder = null;
        imageBackView.setOnClickListener(null);
        imageBackView = null;
    }
}
