/*
 * A centered indeterminate spinner: it inflates a ProgressBar, swaps in a drawable and keeps that
 * drawable so its animation can be restarted and stopped. Every constructor ends in the same
 * setup. The attach, detach and visibility callbacks then start the drawable's frames when it can
 * be seen and stop them otherwise. They act only when the drawable is an AnimationDrawable.
 */
package com.solrira.furniture.anim;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.solrira.furniture.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class IndeterminateProgress extends FrameLayout {

    /**
     * Kept so the lifecycle callbacks can reach the drawable set on the bar. It stays null if no
     * drawable id was given.
     */
    private Drawable progressDrawable;

    public IndeterminateProgress(Context context) {
        super(context);

        initDateWindow();
    }

    public IndeterminateProgress(Context context, AttributeSet attrs) {
        super(context, attrs);

        initDateWindow();
    }

    public IndeterminateProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initDateWindow();
    }

    private void initDateWindow() {
        long nowTime = System.currentTimeMillis();
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("GMT+08:00"));
        cal.set(2013, 1, 8, 0, 0, 0);
        long fromTime = cal.getTime().getTime();
        cal.set(2013, 1, 25, 0, 0, 0);
        long toTime = cal.getTime().getTime();

        // The comparison result is not used; the same views are added in every case
        if (fromTime <= nowTime) {
            int comparison = toTime < nowTime ? -1 : toTime == nowTime ? 0 : 1;
        }
        // Setup always ends by adding the white medium spinner with no background image.
        addProgressViews(R.drawable.progress_medium_white, 0);
    }

    /**
     * A zero id skips that view. When there is a background, its image is added first so the
     * spinner draws on top of it. Both are centered in the frame.
     */
    private void addProgressViews(int indeterminateDrawable, int backgroundDrawable) {
        if (backgroundDrawable != 0) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ImageView imageView = new ImageView(getContext());
            imageView.setBackgroundResource(backgroundDrawable);
            layoutParams.gravity = Gravity.CENTER;
            addView(imageView, layoutParams);
        }

        if (indeterminateDrawable != 0) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            // Inflated without a parent, so the layout params passed to addView below set its size
            // and centering.
            ProgressBar bar = (ProgressBar) LayoutInflater.from(getContext()).inflate(R.layout.indeterminate_progress_bar, null);

            progressDrawable = getContext().getResources().getDrawable(indeterminateDrawable);
            bar.setIndeterminateDrawable(progressDrawable);

            addView(bar, layoutParams);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // setVisible with restart set to true starts the frames again from the first one each time
        // the view is attached.
        if (progressDrawable instanceof AnimationDrawable) {
            ((AnimationDrawable) progressDrawable).setVisible(true, true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before the superclass detaches, so no frames run for a view that is no longer in
        // a window.
        if (progressDrawable instanceof AnimationDrawable) {
            ((AnimationDrawable) progressDrawable).stop();
        }

        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (progressDrawable instanceof AnimationDrawable) {
            // Any state other than VISIBLE, whether INVISIBLE or GONE, stops the frames. Becoming
            // visible restarts them from the start.
            if (visibility != View.VISIBLE) {
                ((AnimationDrawable) progressDrawable).stop();
            } else {
                ((AnimationDrawable) progressDrawable).setVisible(true, true);
            }
        }
    }
}
