/*
 * Binds ProductArgumentFragment's recyclerView field to the required R.id.recyclerView view and
 * nulls it on unbind; a missing id or a view that is not a RecyclerView throws during binding.
 */
package com.solrira.furniture.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrira.furniture.R;

public class ProductArgumentFragment_ViewBinding implements Unbinder {
  private ProductArgumentFragment target;

  @UiThread
  public ProductArgumentFragment_ViewBinding(ProductArgumentFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ProductArgumentFragment target = this.target;
    // A null target means unbind already ran, so a second call throws rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
