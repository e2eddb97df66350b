/*
 * Connects RegisterActivity3 to its layout. The constructor finds each view by id, stores it in
 * the activity's fields, and attaches debouncing click listeners to the back, eye-toggle and Next
 * views, all routed to onViewClicked. unbind reverses this by clearing the fields and listeners,
 * and it may be called only once.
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

public class RegisterActivity3_ViewBinding implements Unbinder {
  private RegisterActivity3 target;

  private View rlLeftView;

  private View rlSeePasswordView;

  private View tvNextView;

  @UiThread
  public RegisterActivity3_ViewBinding(RegisterActivity3 target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity3_ViewBinding(final RegisterActivity3 target, View source) {
    this.target = target;

    target.imageBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'imageBackground'", ImageView.class);
    View view;
    // findRequiredView throws if the id is absent from the layout, so a missing view fails at bind
    // time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, which keeps a double tap on
    // Next from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.imageSee = Utils.findRequiredViewAsType(source, R.id.image_see, "field 'imageSee'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_see_password, "field 'rlSeePassword' and method 'onViewClicked'");
    target.rlSeePassword = Utils.castView(view, R.id.rl_see_password, "field 'rlSeePassword'", RelativeLayout.class);
    rlSeePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity3 target = this.target;
    // A second call fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBackground = null;
    target.rlLeft = null;
    target.etPassword = null;
    target.imageSee = null;
    target.rlSeePassword = null;
    target.tvNext = null;

    // The clicked views are kept in their own fields so their listeners can still be removed after
    // the target fields are nulled.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlSeePasswordView.setOnClickListener(null);
    rlSeePasswordView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
