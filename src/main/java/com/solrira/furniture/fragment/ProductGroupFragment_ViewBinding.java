/*
 * Binds ProductGroupFragment's empty-state TextView and RecyclerView to its fields and nulls both
 * on unbind.
 */
package com.solrira.furniture.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrira.furniture.R;

public class ProductGroupFragment_ViewBinding implements Unbinder {
  private ProductGroupFragment target;

  @UiThread
  public ProductGroupFragment_ViewBinding(ProductGroupFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or has another view type; the quoted
    // text names the field in that error.
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductGroupFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmpty = null;
    target.recyclerView = null;
  }
}
