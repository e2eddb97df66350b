/*
 * Binds ManagerAccountActivity's title, back button and list into its fields and sends debounced
 * back-button clicks to target.onViewClicked. unbind() reverses all of it and works only once: a
 * second call finds target null and throws.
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

public class ManagerAccountActivity_ViewBinding implements Unbinder {
    private ManagerAccountActivity target;
    private View imageBackView;

    @UiThread
    public ManagerAccountActivity_ViewBinding(ManagerAccountActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ManagerAccountActivity_ViewBinding(final ManagerAccountActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
        target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
        // Kept only so unbind() can remove the click listener registered on it.
        imageBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ManagerAccountActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any repeated unbind() reaches the
        // IllegalStateException above.
        this.target = null;

        target.tvTitle = null;
        target.imageBack = null;
        target.recyclerView = null;

        imageBackView.setOnClickListener(null);
        imageBackView = null;
    }
}
