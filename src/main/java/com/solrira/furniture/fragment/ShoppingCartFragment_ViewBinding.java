/*
 * Wires the shopping-cart layout to ShoppingCartFragment: 24 fields get their views, and the
 * tv_right, ll_reach, ll_buy_remark, ll_check and tv_submit views also forward clicks to
 * target.onViewClicked. Those five views are kept in private fields so unbind can detach their
 * listeners after it nulls every fragment field. The constructor is marked for the UI thread and
 * takes the inflated layout as source, and unbind may run only once.
 */
package com.solrira.furniture.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrira.furniture.R;

public class ShoppingCartFragment_ViewBinding implements Unbinder {
  private ShoppingCartFragment target;

  /**
   * Held only so unbind can remove the click listeners set on them; the fragment's own fields are
   * nulled separately.
   */
  private View tvRightView;
  private View llReachView;
  private View llBuyRemarkView;
  private View llCheckView;
  private View tvSubmitView;

  /**
   * target is final so the anonymous listeners below can call it; source is the view whose
   * descendants are looked up.
   */
  @UiThread
  public ShoppingCartFragment_ViewBinding(final ShoppingCartFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the uncast view while it is cast, stored and given
    // its listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    // The description names both the field and the click method, so a missing tv_right fails with
    // a message pointing to both.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    // castView throws if the view found under tv_right is not a TextView.
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before its re-enable
    // runnable has run on the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.image_reach = Utils.findRequiredViewAsType(source, R.id.image_reach, "field 'image_reach'", ImageView.class);
    target.tvReach = Utils.findRequiredViewAsType(source, R.id.tv_reach, "field 'tvReach'", TextView.class);
    // Of the three reach views, only ll_reach takes clicks; image_reach and tv_reach are bound as
    // plain fields.
    view = Utils.findRequiredView(source, R.id.ll_reach, "field 'llReach' and method 'onViewClicked'");
    target.llReach = Utils.castView(view, R.id.ll_reach, "field 'llReach'", LinearLayout.class);
    llReachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.recyclerViewPromotion = Utils.findRequiredViewAsType(source, R.id.recyclerView_promotion, "field 'recyclerViewPromotion'", RecyclerView.class);
    target.imageBottomGo = Utils.findRequiredViewAsType(source, R.id.image_bottom_go, "field 'imageBottomGo'", ImageView.class);
    target.recyclerViewGoods = Utils.findRequiredViewAsType(source, R.id.recyclerView_goods, "field 'recyclerViewGoods'", RecyclerView.class);
    target.tvBuyRemark = Utils.findRequiredViewAsType(source, R.id.tv_buy_remark, "field 'tvBuyRemark'", TextView.class);
    // Same find, cast, store and listen steps as tv_right, here for the buy-remark row.
    view = Utils.findRequiredView(source, R.id.ll_buy_remark, "field 'llBuyRemark' and method 'onViewClicked'");
    target.llBuyRemark = Utils.castView(view, R.id.ll_buy_remark, "field 'llBuyRemark'", LinearLayout.class);
    llBuyRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.recyclerViewLike = Utils.findRequiredViewAsType(source, R.id.recyclerView_like, "field 'recyclerViewLike'", RecyclerView.class);
    target.llLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    // No cast is done, so this field holds a plain View of any type.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    // The check box is bound as a field only; clicks in this area are wired on ll_check.
    target.checkTotal = Utils.findRequiredViewAsType(source, R.id.check_total, "field 'checkTotal'", CheckBox.class);
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tvCheck'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_check, "field 'llCheck' and method 'onViewClicked'");
    target.llCheck = Utils.castView(view, R.id.ll_check, "field 'llCheck'", LinearLayout.class);
    llCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // The submit view is the last clickable one and follows the same steps.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvServiceTip = Utils.findRequiredViewAsType(source, R.id.tv_service_tip, "field 'tvServiceTip'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartFragment target = this.target;
    // Nulling target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 24 fragment fields are set to null so the fragment keeps no references to the destroyed
    // layout.
    target.tvTitle = null;
    target.imageBack = null;
    target.tvRight = null;
    target.image_reach = null;
    target.tvReach = null;
    target.llReach = null;
    target.llEmpty = null;
    target.recyclerViewPromotion = null;
    target.imageBottomGo = null;
    target.recyclerViewGoods = null;
    target.tvBuyRemark = null;
    target.llBuyRemark = null;
    target.tvLike = null;
    target.recyclerViewLike = null;
    target.llLike = null;
    target.viewBottom = null;
    target.checkTotal = null;
    target.tvCheck = null;
    target.llCheck = null;
    target.tvTotal = null;
    target.tvMoney = null;
    target.tvSubmit = null;
    target.tvServiceTip = null;
    target.nestedScrollView = null;

    // Listeners are removed from the stored views because each one captures target; the stored
    // views are then nulled too.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    llReachView.setOnClickListener(null);
    llReachView = null;
    llBuyRemarkView.setOnClickListener(null);
    llBuyRemarkView = null;
    llCheckView.setOnClickListener(null);
    llCheckView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
