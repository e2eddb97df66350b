/*
 * Binds the message-type screen's title, back button, RecyclerView and empty-state layout into the
 * activity, and sends back-button clicks to onViewClicked(View). unbind clears those fields and
 * the listener, once only.
 */
package com.solrira.furniture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrira.furniture.R;

public class MessageTypeActivity_ViewBinding implements Unbinder {
  private MessageTypeActivity target;

  private View backView;

  @UiThread
  public MessageTypeActivity_ViewBinding(MessageTypeActivity target) {
    // Uses the decor view as root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageTypeActivity_ViewBinding(final MessageTypeActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    backView = view;
    // The debounced listener holds the activity until unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The list and the empty-state layout are bound as fields only, with no click handling.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.viewEmpty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'viewEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageTypeActivity target = this.target;
    // Calling unbind twice throws here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.imageBack = null;
    target.recyclerView = null;
    target.viewEmpty = null;

    // Detaching the listener drops the view's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
