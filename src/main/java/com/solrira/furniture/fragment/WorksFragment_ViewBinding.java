/*
 * Connects WorksFragment to its layout by finding the search view, tab layout and pager by id,
 * throwing when one is missing or has the wrong type. Clicks on the search view are routed to
 * onViewClicked. unbind clears the fragment's fields, removes the click listener, and may run only
 * once.
 */
package com.solrira.furniture.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrira.furniture.R;

public class WorksFragment_ViewBinding implements Unbinder {
  private WorksFragment target;

  /**
   * Kept separately so unbind can still remove the click listener after the fragment's own field
   * is cleared.
   */
  private View viewSearch;

  @UiThread
  public WorksFragment_ViewBinding(final WorksFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.view_search, "field 'viewSearch' and method 'onViewClicked'");
    target.viewSearch = Utils.castView(view, R.id.view_search, "field 'viewSearch'", ConstraintLayout.class);
    viewSearch = view;
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap opens the search screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorksFragment target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewSearch = null;
    target.tabLayout = null;
    target.viewPager = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
