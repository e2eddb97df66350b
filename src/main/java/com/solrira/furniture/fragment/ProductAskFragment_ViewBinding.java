/*
 * Binds ProductAskFragment's tvEmpty and recyclerView fields to their required views, failing at
 * bind time if either id is missing or has the wrong view class, and nulls both on unbind.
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

public class ProductAskFragment_ViewBinding implements Unbinder {
  private ProductAskFragment target;

  @UiThread
  public ProductAskFragment_ViewBinding(ProductAskFragment target, View source) {
    this.target = target;

    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ProductAskFragment target = this.target;
    // The second unbind throws, since the first call clears target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmpty = null;
    target.recyclerView = null;
  }
}
