/*
 * Binds ExpressMessageActivity's title, back image, tracking list and empty view, in the
 * class-name form that ButterKnife.bind looks up. Back-image clicks go to onViewClicked through a
 * debouncing listener. unbind nulls those fields once and removes that listener through its own
 * kept reference.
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

public class ExpressMessageActivity_ViewBinding implements Unbinder {
  private ExpressMessageActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's field is nulled.
   */
  private View viewImageBack;

  @UiThread
  public ExpressMessageActivity_ViewBinding(ExpressMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressMessageActivity_ViewBinding(final ExpressMessageActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    viewImageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.recyclerViewExpress = Utils.findRequiredViewAsType(source, R.id.recyclerView_express, "field 'recyclerViewExpress'", RecyclerView.class);
    // viewEmpty is a plain View, so it is found without a cast.
    target.viewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressMessageActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imageBack = null;
    target.recyclerViewExpress = null;
    target.viewEmpty = null;

    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
  }
}
