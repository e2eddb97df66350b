/*
 * Connects LoginActivity2's view fields to views found under a root view, and wires seven of them
 * to the activity's single onViewClicked method. The constructor looks up each id, casts the view
 * to the field's declared type and assigns it straight into the target's fields, so the activity
 * can use them only after binding. unbind reverses this: it clears every target field, then
 * detaches the seven click listeners it kept references to.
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
 * Holds the target until unbind; a null target marks the bindings as already cleared.
 */
public class LoginActivity2_ViewBinding implements Unbinder {
  private LoginActivity2 target;

  /**
   * The clickable views are kept here separately because unbind nulls the target's fields before
   * it detaches the listeners.
   */
  private View tvLoginPwdView;
  private View tvLoginVcodeView;
  private View rlLeftView;
  private View rlSeePasswordView;
  private View tvForgetView;
  private View tvCheckView;
  private View tvNextView;

  @UiThread
  public LoginActivity2_ViewBinding(LoginActivity2 target) {
    // Uses the window's decor view as the root, so every id is searched in the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity2_ViewBinding(final LoginActivity2 target, View source) {
    this.target = target;

    // The description string appears only in the exception thrown when the id is missing or the
    // view has another type.
    target.imageBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'imageBackground'", ImageView.class);
    View view;
    // A view that is both a field and a click source is found once, cast for the field, then
    // stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_login_pwd, "field 'tvLoginPwd' and method 'onViewClicked'");
    target.tvLoginPwd = Utils.castView(view, R.id.tv_login_pwd, "field 'tvLoginPwd'", TextView.class);
    tvLoginPwdView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it
    // after a previous click, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_vcode, "field 'tvLoginVcode' and method 'onViewClicked'");
    target.tvLoginVcode = Utils.castView(view, R.id.tv_login_vcode, "field 'tvLoginVcode'", TextView.class);
    tvLoginVcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler take the one-step lookup-and-cast path.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // viewPwd and viewVcode are plain View fields, so no cast is needed; the activity only toggles
    // their visibility.
    target.viewPwd = Utils.findRequiredView(source, R.id.view_pwd, "field 'viewPwd'");
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.imageSee = Utils.findRequiredViewAsType(source, R.id.image_see, "field 'imageSee'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_see_password, "field 'rlSeePassword' and method 'onViewClicked'");
    target.rlSeePassword = Utils.castView(view, R.id.rl_see_password, "field 'rlSeePassword'", RelativeLayout.class);
    rlSeePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onViewClicked'");
    target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
    tvForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewVcode = Utils.findRequiredView(source, R.id.view_vcode, "field 'viewVcode'");
    target.etCheck = Utils.findRequiredViewAsType(source, R.id.et_check, "field 'etCheck'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'onViewClicked'");
    target.tvCheck = Utils.castView(view, R.id.tv_check, "field 'tvCheck'", TextView.class);
    tvCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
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
    LoginActivity2 target = this.target;
    // A second call to unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so this binding no longer holds the activity.
    this.target = null;

    target.imageBackground = null;
    target.tvLoginPwd = null;
    target.tvLoginVcode = null;
    target.rlLeft = null;
    target.etPhone = null;
    target.viewPwd = null;
    target.etPassword = null;
    target.imageSee = null;
    target.rlSeePassword = null;
    target.tvForget = null;
    target.viewVcode = null;
    target.etCheck = null;
    target.tvCheck = null;
    target.tvNext = null;

    // Listeners are removed from the views themselves, so these views stop calling into the
    // activity.
    tvLoginPwdView.setOnClickListener(null);
    tvLoginPwdView = null;
    tvLoginVcodeView.setOnClickListener(null);
    tvLoginVcodeView = null;
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlSeePasswordView.setOnClickListener(null);
    rlSeePasswordView = null;
    tvForgetView.setOnClickListener(null);
    tvForgetView = null;
    tvCheckView.setOnClickListener(null);
    tvCheckView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
