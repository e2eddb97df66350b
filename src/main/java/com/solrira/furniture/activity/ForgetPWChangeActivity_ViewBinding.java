/*
 * Connects ForgetPWChangeActivity's view fields to the views of a layout and sends taps on five of
 * those views to the activity's onViewClicked. The constructor fills every field from the source
 * view. It then looks up the clickable ids again and keeps each view in clickViews, so that unbind
 * can detach its listener. unbind must run once, after binding: it clears the fields and
 * listeners, and a second call throws because target is already null.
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

/**
 * Butter Knife binding for ForgetPWChangeActivity: fills its view fields and routes clicks on
 * rl_left, tv_check, tv_kefu, rl_see_password and tv_next to onViewClicked.
 */
public class ForgetPWChangeActivity_ViewBinding implements Unbinder {

    /**
     * Click ids in the order their views are stored; clickViews[i] always holds the view found for
     * CLICKABLE[i].
     */
    private static final int[] CLICKABLE = {R.id.rl_left, R.id.tv_check, R.id.tv_kefu, R.id.rl_see_password, R.id.tv_next};

    /**
     * Null once unbind has run; this is what makes a repeated unbind fail.
     */
    private ForgetPWChangeActivity target;

    private View[] clickViews = new View[CLICKABLE.length];

    @UiThread
    public ForgetPWChangeActivity_ViewBinding(ForgetPWChangeActivity target) {
        // Binds against the activity's decor view, so the activity's layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPWChangeActivity_ViewBinding(final ForgetPWChangeActivity target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing from source or the view is not of the
        // given class; the string names the field in that error.
        target.imageBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'imageBackground'", ImageView.class);
        target.rlLeft = Utils.findRequiredViewAsType(source, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.etCheck = Utils.findRequiredViewAsType(source, R.id.et_check, "field 'etCheck'", EditText.class);
        target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tvCheck'", TextView.class);
        target.tvKefu = Utils.findRequiredViewAsType(source, R.id.tv_kefu, "field 'tvKefu'", TextView.class);
        target.imageSee = Utils.findRequiredViewAsType(source, R.id.image_see, "field 'imageSee'", ImageView.class);
        target.rlSeePassword = Utils.findRequiredViewAsType(source, R.id.rl_see_password, "field 'rlSeePassword'", RelativeLayout.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
        target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        // The click views are found again by id, even where the same view was just stored in a
        // field, because clickViews must keep its own reference for unbind.
        for (int i = 0; i < CLICKABLE.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, CLICKABLE[i], "method 'onViewClicked'");
            // Each view gets its own debouncing listener, which passes the tapped view to
            // onViewClicked so the activity can tell the five apart by id.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onViewClicked(clickedView);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetPWChangeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind call hits the check above.
        this.target = null;

        target.imageBackground = null;
        target.rlLeft = null;
        target.tvPhone = null;
        target.etCheck = null;
        target.tvCheck = null;
        target.tvKefu = null;
        target.imageSee = null;
        target.rlSeePassword = null;
        target.tvNext = null;
        target.tvPassword = null;
        target.etPassword = null;

        // Listeners are removed as well as references dropped, so a tap that arrives after unbind
        // cannot reach the released activity.
        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
