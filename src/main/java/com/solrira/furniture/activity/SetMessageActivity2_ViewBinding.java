/*
 * Binds the five views of SetMessageActivity2 to its fields. Four of them get debounced click
 * listeners that forward to onViewClicked, while the name field is only assigned. The binding
 * keeps references to the four clickable views so that unbind can detach their listeners, and
 * unbind may run only once.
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

public class SetMessageActivity2_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which marks the binding as cleared.
     */
    private SetMessageActivity2 target;
    private View rlLeftView;
    private View locationView;
    private View imageLocationView;
    private View nextView;

    @UiThread
    public SetMessageActivity2_ViewBinding(SetMessageActivity2 target) {
        // Searches from the window's decor view, which needs the content view to be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetMessageActivity2_ViewBinding(SetMessageActivity2 target, View source) {
        this.target = target;

        // A missing id makes findRequiredView throw with this description in the message.
        View rlLeftTarget = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
        target.rlLeft = Utils.castView(rlLeftTarget, R.id.rl_left, "field 'rlLeft'",
                RelativeLayout.class);
        rlLeftView = rlLeftTarget;
        // The debounced listener ignores a click that arrives while another is being handled.
        rlLeftTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // etName takes no click listener, so no view reference is kept for it.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);

        View locationTarget = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
        target.tvLocation = Utils.castView(locationTarget, R.id.tv_location, "field 'tvLocation'",
                TextView.class);
        locationView = locationTarget;
        locationTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View imageLocationTarget = Utils.findRequiredView(source, R.id.image_location, "field 'imageLocation' and method 'onViewClicked'");
        target.imageLocation = Utils.castView(imageLocationTarget, R.id.image_location, "field 'imageLocation'",
                ImageView.class);
        imageLocationView = imageLocationTarget;
        imageLocationTarget.setOnClickListener(new DebouncingOnClickListener() {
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
        SetMessageActivity2 target = this.target;
        // Calling unbind twice throws instead of clearing already-null fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // etName is cleared here along with the clickable fields.
        target.rlLeft = null;
        target.etName = null;
        target.tvLocation = null;
        target.imageLocation = null;
        target.tvNext = null;

        // The listeners are removed so the views stop holding references back to the activity.
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        locationView.setOnClickListener(null);
        locationView = null;
        imageLocationView.setOnClickListener(null);
        imageLocationView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
