/*
 * Looks up SecondActivity's views by id, stores them in its fields and routes back-icon taps to
 * onViewClicked; unbind releases all of them.
 */
package com.solrira.furniture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrira.furniture.R;

public class SecondActivity_ViewBinding implements Unbinder {
    private SecondActivity target;

    private View imageBackView;

    @UiThread
    public SecondActivity_ViewBinding(SecondActivity target) {
        // Uses the window's decor view as the root when searching for views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SecondActivity_ViewBinding(final SecondActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups fail with the quoted field description if the layout lacks the id or
        // the view has the wrong type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
        target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
        // Kept so that unbind can remove the click listener later.
        imageBackView = view;
        // DebouncingOnClickListener forwards a tap to onViewClicked and drops rapid repeats.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        SecondActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.imageBack = null;
        target.imageHead = null;
        target.recyclerView = null;

        // Removing the listener drops the click handler, which holds a reference to target.
        imageBackView.setOnClickListener(null);
        imageBackView = null;
    }
}
