/*
 * Wires the order-detail screen's views and click handlers onto a MyOrderDetailActivity, then
 * releases them again on unbind. The constructor looks up each required view by resource id and
 * stores it in the activity's fields. Twelve of those views also get a debouncing click listener,
 * and every one of them forwards to the same target.onViewClicked(View). A second reference to
 * each clickable view is kept here so that unbind() can detach the listeners later. unbind() must
 * run at most once; it clears the activity's view fields, then the listeners.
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

/**
 * Unbinder returned for a MyOrderDetailActivity; holding it is what allows the view references and
 * listeners to be released later.
 */
public class MyOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind(), which is how a repeated unbind is
   * detected.
   */
  private MyOrderDetailActivity target;

  /**
   * Clickable views are kept here as plain View so unbind() can remove their listeners without
   * going through the activity's fields, which it has already nulled by then.
   */
  private View viewImageBack;

  private View viewLlSn;

  private View viewLlBill;

  private View viewLlKefu;

  private View viewLlPhone;

  private View viewTvOne;

  private View viewTvBill;

  private View viewTvTwo;

  private View viewTvThree;

  private View viewTvFour;

  private View viewTvFive;

  private View viewTvLogistics;

  @UiThread
  public MyOrderDetailActivity_ViewBinding(MyOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderDetailActivity_ViewBinding(final MyOrderDetailActivity target, View source) {
    this.target = target;

    // Reused scratch variable for each view that needs both a typed field and a click listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The description string names both the field and the handler so a missing view reports which
    // binding needed it.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    // Cast is checked separately from the lookup because the same View is also kept untyped for
    // the listener below.
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    viewImageBack = view;
    // Each listener captures target, so the view keeps the activity reachable until unbind()
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All clickable views share one handler; the activity tells them apart by v.getId().
        target.onViewClicked(v);
      }
    });
    target.tvSn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'tvSn'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // Tapping the order-number row goes to the same shared handler.
    view = Utils.findRequiredView(source, R.id.ll_sn, "field 'llSn' and method 'onViewClicked'");
    target.llSn = Utils.castView(view, R.id.ll_sn, "field 'llSn'", LinearLayout.class);
    viewLlSn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three RecyclerViews are only bound here; their adapters and layout managers are the
    // activity's job.
    target.recyclerViewProgress = Utils.findRequiredViewAsType(source, R.id.recyclerView_progress, "field 'recyclerViewProgress'", RecyclerView.class);
    target.recyclerViewExpress = Utils.findRequiredViewAsType(source, R.id.recyclerView_express, "field 'recyclerViewExpress'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.recyclerViewProduct = Utils.findRequiredViewAsType(source, R.id.recyclerView_product, "field 'recyclerViewProduct'", RecyclerView.class);
    target.tvBuyTime = Utils.findRequiredViewAsType(source, R.id.tv_buy_time, "field 'tvBuyTime'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvExpressMoney = Utils.findRequiredViewAsType(source, R.id.tv_express_money, "field 'tvExpressMoney'", TextView.class);
    target.tvIntegration = Utils.findRequiredViewAsType(source, R.id.tv_integration, "field 'tvIntegration'", TextView.class);
    target.tvYouhui = Utils.findRequiredViewAsType(source, R.id.tv_youhui, "field 'tvYouhui'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvBillMessage = Utils.findRequiredViewAsType(source, R.id.tv_bill_message, "field 'tvBillMessage'", TextView.class);
    target.tvLookBill = Utils.findRequiredViewAsType(source, R.id.tv_look_bill, "field 'tvLookBill'", TextView.class);
    // The bill row is clickable, while tvBillMessage and tvLookBill inside the same area are bound
    // without listeners.
    view = Utils.findRequiredView(source, R.id.ll_bill, "field 'llBill' and method 'onViewClicked'");
    target.llBill = Utils.castView(view, R.id.ll_bill, "field 'llBill'", LinearLayout.class);
    viewLlBill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvReality = Utils.findRequiredViewAsType(source, R.id.tv_reality, "field 'tvReality'", TextView.class);
    // The customer-service and phone rows follow the same find, cast, store, listen pattern.
    view = Utils.findRequiredView(source, R.id.ll_kefu, "field 'llKefu' and method 'onViewClicked'");
    target.llKefu = Utils.castView(view, R.id.ll_kefu, "field 'llKefu'", LinearLayout.class);
    viewLlKefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onViewClicked'");
    target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    viewLlPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvOne to tvFive and tvBill are action buttons; which ones show is decided by the activity,
    // not here.
    view = Utils.findRequiredView(source, R.id.tv_one, "field 'tvOne' and method 'onViewClicked'");
    target.tvOne = Utils.castView(view, R.id.tv_one, "field 'tvOne'", TextView.class);
    viewTvOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bill, "field 'tvBill' and method 'onViewClicked'");
    target.tvBill = Utils.castView(view, R.id.tv_bill, "field 'tvBill'", TextView.class);
    viewTvBill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_two, "field 'tvTwo' and method 'onViewClicked'");
    target.tvTwo = Utils.castView(view, R.id.tv_two, "field 'tvTwo'", TextView.class);
    viewTvTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_three, "field 'tvThree' and method 'onViewClicked'");
    target.tvThree = Utils.castView(view, R.id.tv_three, "field 'tvThree'", TextView.class);
    viewTvThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_four, "field 'tvFour' and method 'onViewClicked'");
    target.tvFour = Utils.castView(view, R.id.tv_four, "field 'tvFour'", TextView.class);
    viewTvFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_five, "field 'tvFive' and method 'onViewClicked'");
    target.tvFive = Utils.castView(view, R.id.tv_five, "field 'tvFive'", TextView.class);
    viewTvFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last clickable view; twelve listeners in total, matching the twelve view fields above.
    view = Utils.findRequiredView(source, R.id.tv_logistics, "field 'tvLogistics' and method 'onViewClicked'");
    target.tvLogistics = Utils.castView(view, R.id.tv_logistics, "field 'tvLogistics'", TextView.class);
    viewTvLogistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llBtn is bound without a listener, presumably as the container the activity shows or hides.
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local first so this.target can be cleared before the fields are
    // touched.
    MyOrderDetailActivity target = this.target;
    // Calling unbind() a second time throws here instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() call fail at the check above.
    this.target = null;

    // Every field set by the constructor is nulled so the activity no longer holds views after
    // unbinding.
    target.tvTitle = null;
    target.imageBack = null;
    target.tvSn = null;
    target.tvStatus = null;
    target.llSn = null;
    target.recyclerViewProgress = null;
    target.recyclerViewExpress = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.recyclerViewProduct = null;
    target.tvBuyTime = null;
    target.tvPayType = null;
    target.tvTotalMoney = null;
    target.tvExpressMoney = null;
    target.tvIntegration = null;
    target.tvYouhui = null;
    target.tvCoupon = null;
    target.tvRemark = null;
    target.tvBillMessage = null;
    target.tvLookBill = null;
    target.llBill = null;
    target.tvReality = null;
    target.llKefu = null;
    target.llPhone = null;
    target.tvOne = null;
    target.tvBill = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.tvFour = null;
    target.tvFive = null;
    target.tvLogistics = null;
    target.llBtn = null;

    // Listeners are removed after the fields are nulled; this uses the stored View references,
    // since the activity's fields are gone by now.
    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
    viewLlSn.setOnClickListener(null);
    viewLlSn = null;
    viewLlBill.setOnClickListener(null);
    viewLlBill = null;
    viewLlKefu.setOnClickListener(null);
    viewLlKefu = null;
    viewLlPhone.setOnClickListener(null);
    viewLlPhone = null;
    viewTvOne.setOnClickListener(null);
    viewTvOne = null;
    viewTvBill.setOnClickListener(null);
    viewTvBill = null;
    viewTvTwo.setOnClickListener(null);
    viewTvTwo = null;
    viewTvThree.setOnClickListener(null);
    viewTvThree = null;
    viewTvFour.setOnClickListener(null);
    viewTvFour = null;
    viewTvFive.setOnClickListener(null);
    viewTvFive = null;
    viewTvLogistics.setOnClickListener(null);
    viewTvLogistics = null;
  }
}
