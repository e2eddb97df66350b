/*
 * Connects LoginActivity1's view fields to views found under a root view and sends clicks on five
 * of them to the activity's single onViewClicked method, which then has to tell them apart by view
 * id. The constructor does every lookup and listener setup at once. unbind undoes that work and
 * can run only once, because it clears target and a second call throws.
 */
package com.solrira.furniture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrira.furniture.R;
import com.solrira.furniture.view.StartVideoView;

public class LoginActivity1_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; a null value marks the binding as cleared.
   */
  private LoginActivity1 target;

  /**
   * Kept apart from the activity's own field so unbind can still remove the listener after that
   * field has been nulled; the other four View fields below serve the same purpose.
   */
  private View imageBackView;

  private View tvLoginView;

  private View tvRegisterView;

  private View llQqView;

  private View llWxView;

  @UiThread
  public LoginActivity1_ViewBinding(LoginActivity1 activity) {
    // Uses the window's decor view as the search root, so every id looked up must already exist in
    // the activity's content; this means it has to run after setContentView.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity1_ViewBinding(final LoginActivity1 target, View source) {
    this.target = target;

    View view;
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", StartVideoView.class);
    // If the id is absent, findRequiredView fails with the given description rather than leaving
    // the field null; castView then checks that the view has the expected class.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // There is no castView step here: the found view is stored as-is in llQq, and llWx below is
    // handled the same way.
    view = Utils.findRequiredView(source, R.id.ll_qq, "field 'llQq' and method 'onViewClicked'");
    target.llQq = view;
    llQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx, "field 'llWx' and method 'onViewClicked'");
    target.llWx = view;
    llWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity1 target = this.target;
    // The guard makes unbind single-use: the second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.imageBack = null;
    target.tvLogin = null;
    target.tvRegister = null;
    target.llQq = null;
    target.llWx = null;

    // Each listener captures the activity, so clearing it removes that reference from the view.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    llQqView.setOnClickListener(null);
    llQqView = null;
    llWxView.setOnClickListener(null);
    llWxView = null;
  }
}
