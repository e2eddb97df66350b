/*
 * Assigns ThirdCatFragment's recyclerView from the root view on construction, throwing if the id
 * is missing or the view is not a RecyclerView. The field is cleared on unbind. Unbind may run
 * only once; a second call throws because the target reference is cleared.
 */
package com.solrira.furniture.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrira.furniture.R;

public class ThirdCatFragment_ViewBinding implements Unbinder {
  private ThirdCatFragment target;

  @UiThread
  public ThirdCatFragment_ViewBinding(ThirdCatFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThirdCatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
