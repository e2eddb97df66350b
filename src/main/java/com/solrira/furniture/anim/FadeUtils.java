/*
 * Shows or hides a view with the platform fade-in or fade-out animation, or instantly when
 * animation is off. A null view is ignored. Animations are loaded with the application context
 * from BaseApplication, so the application must already be created.
 */
package com.solrira.furniture.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.solrira.furniture.app.BaseApplication;

public class FadeUtils {

	public static void show(final View view) {
		show(view, true);
	}
	
	public static void show(final View view, boolean animate) {
		if (view == null) return;

		if (animate) {
			resetView(view);
			Animation animation = AnimationUtils.loadAnimation(BaseApplication.getInstance(), android.R.anim.fade_in);
			// setAnimation does not start the fade at once. It runs when the now-visible view is
			// next drawn.
			view.setAnimation(animation);
		} else {
			view.setAnimation(null);
		}

		view.setVisibility(View.VISIBLE);
	}

	private static void resetView(View view) {
	}

	public static void hide(final View view) {
		hide(view, true);
	}
	
	public static void hide(final View view, boolean animate) {
		if (view == null) return;
		// Both hide paths end with this step, so the animated path finishes in the same state as
		// the instant one.
		final Runnable runnable = new Runnable() {
			@Override
			public void run() {
				view.setAnimation(null);
				view.setVisibility(View.GONE);
			}
		};

		if (animate) {
			Animation animation = AnimationUtils.loadAnimation(BaseApplication.getInstance(), android.R.anim.fade_out);
			// The view stays visible while it fades and becomes GONE only when the animation ends.
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}

				@Override
				public void onAnimationEnd(Animation animation) {
					runnable.run();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {}
			});

			view.startAnimation(animation);
		}
		else {
			runnable.run();
		}
	}
}
