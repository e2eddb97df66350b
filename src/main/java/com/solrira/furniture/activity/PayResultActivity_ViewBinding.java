/*
 * Binds the pay result screen's views into PayResultActivity fields and sends taps on four of them
 * to the activity's single onViewClicked handler. The constructor looks up each view by id under a
 * root view, casts it, and stores it on the target. It keeps the clickable views in its own fields
 * so unbind can later detach their listeners. unbind clears every field it set and may run only
 * once.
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

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  /**
   * Holds the clicked view itself, apart from the target's field, so unbind can remove its
   * listener after the target's fields are nulled.
   */
  private View imageBackView;

  private View tvRightView;

  private View tvContinueView;

  private View tvOrderView;

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text only names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    imageBackView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // is handled, so one tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_continue, "field 'tvContinue' and method 'onViewClicked'");
    target.tvContinue = Utils.castView(view, R.id.tv_continue, "field 'tvContinue'", TextView.class);
    tvContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method 'onViewClicked'");
    target.tvOrder = Utils.castView(view, R.id.tv_order, "field 'tvOrder'", TextView.class);
    tvOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageAd = Utils.findRequiredViewAsType(source, R.id.image_ad, "field 'imageAd'", ImageView.class);
    // llPay is stored as a plain View, so no cast or type check is done.
    target.llPay = Utils.findRequiredView(source, R.id.ll_pay, "field 'llPay'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PayResultActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imageBack = null;
    target.tvRight = null;
    target.tvMoney = null;
    target.tvContinue = null;
    target.tvOrder = null;
    target.imageAd = null;
    target.llPay = null;

    // Listeners are removed because each anonymous listener holds the activity, and the views
    // could otherwise keep it reachable.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvContinueView.setOnClickListener(null);
    tvContinueView = null;
    tvOrderView.setOnClickListener(null);
    tvOrderView = null;
  }
}
