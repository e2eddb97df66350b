/*
 * Binds the message list screen's title, back button, no-data text and ListView into the activity,
 * and sends back-button clicks to the activity's no-argument onViewClicked(). unbind clears them
 * and the listener, once only.
 */
package com.solrira.furniture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrira.furniture.R;

public class MessageclassifyListActivity_ViewBinding implements Unbinder {
  private MessageclassifyListActivity target;

  private View backView;

  @UiThread
  public MessageclassifyListActivity_ViewBinding(MessageclassifyListActivity target) {
    // The decor view is the search root, so the content layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageclassifyListActivity_ViewBinding(final MessageclassifyListActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    backView = view;
    // The call takes no view because the activity's handler has no parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The no-data text and list are bound as fields only.
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageclassifyListActivity target = this.target;
    if (target == null) {
      // A second unbind throws.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.imageBack = null;
    target.noData = null;
    target.lv = null;

    // Detaching the listener frees the activity from the back view.
    backView.setOnClickListener(null);
    backView = null;
  }
}
