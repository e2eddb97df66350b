/*
 * Binds the views of ShoppingCartSubmitActivity's layout onto the activity's fields and sends
 * clicks on ten of them to its onViewClicked method, then undoes both in unbind. The one-argument
 * constructor uses the window's decor view as the lookup root and passes it to the two-argument
 * constructor, which does every lookup in a fixed order. Every lookup uses the required variant,
 * so a layout missing any id makes construction throw, and later fields are left unset. unbind may
 * run only once: it nulls the activity's fields, removes the click listeners it attached and
 * clears its own references, so a second call throws.
 */
package com.solrira.furniture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrira.furniture.R;
import com.suke.widget.SwitchButton;

public class ShoppingCartSubmitActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  private ShoppingCartSubmitActivity target;

  /**
   * The ten clickable views are kept here apart from the activity's fields, so unbind can still
   * reach them to remove their listeners after it has nulled the activity's references.
   */
  private View viewImageBack;

  private View viewRadioButtonExpress;

  private View viewRadioButtonZiti;

  private View viewLlCoupon;

  private View viewRlMessage;

  private View viewLlZitiTime;

  private View viewLlDistribution;

  private View viewLlService;

  private View viewLlBill;

  private View viewTvSubmit;

  @UiThread
  public ShoppingCartSubmitActivity_ViewBinding(ShoppingCartSubmitActivity target) {
    // The decor view covers the whole window, so the activity must already have set its content
    // view; otherwise every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingCartSubmitActivity_ViewBinding(final ShoppingCartSubmitActivity target,
      View source) {
    this.target = target;

    // Reused holder for each view that gets both a field and a listener: it is found once, cast
    // into the field, remembered for unbind, then given its listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The message names both the field and the method, so a missing-view error points at both
    // bindings that depend on this id.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    viewImageBack = view;
    // DebouncingOnClickListener ignores further clicks, from any listener of this kind, until the
    // main thread re-enables them, so a burst of taps gives one onViewClicked call. Passing the
    // view lets the activity tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNoInstallService = Utils.findRequiredViewAsType(source, R.id.tv_no_install_service, "field 'tvNoInstallService'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // Both radio buttons also sit in radioGroup, but each one reports its click to onViewClicked
    // as well, so the activity learns of the choice there.
    view = Utils.findRequiredView(source, R.id.radioButton_express, "field 'radioButtonExpress' and method 'onViewClicked'");
    target.radioButtonExpress = Utils.castView(view, R.id.radioButton_express, "field 'radioButtonExpress'", RadioButton.class);
    viewRadioButtonExpress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton_ziti, "field 'radioButtonZiti' and method 'onViewClicked'");
    target.radioButtonZiti = Utils.castView(view, R.id.radioButton_ziti, "field 'radioButtonZiti'", RadioButton.class);
    viewRadioButtonZiti = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llZiti = Utils.findRequiredViewAsType(source, R.id.ll_ziti, "field 'llZiti'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_message, "field 'rlMessage' and method 'onViewClicked'");
    target.rlMessage = Utils.castView(view, R.id.rl_message, "field 'rlMessage'", RelativeLayout.class);
    viewRlMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView_ziti = Utils.findRequiredViewAsType(source, R.id.recyclerView_ziti, "field 'recyclerView_ziti'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_ziti_time, "field 'llZitiTime' and method 'onViewClicked'");
    // The found View is stored with no cast, unlike the other clickable views, so no type is
    // checked for this field.
    target.llZitiTime = view;
    viewLlZitiTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvZitiTime = Utils.findRequiredViewAsType(source, R.id.tv_ziti_time, "field 'tvZitiTime'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_distribution, "field 'llDistribution' and method 'onViewClicked'");
    target.llDistribution = Utils.castView(view, R.id.ll_distribution, "field 'llDistribution'", LinearLayout.class);
    viewLlDistribution = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_service, "field 'llService' and method 'onViewClicked'");
    target.llService = Utils.castView(view, R.id.ll_service, "field 'llService'", LinearLayout.class);
    viewLlService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCanSoluxb = Utils.findRequiredViewAsType(source, R.id.tv_can_soluxb, "field 'tvCanSoluxb'", TextView.class);
    target.switchSoluxb = Utils.findRequiredViewAsType(source, R.id.switch_soluxb, "field 'switchSoluxb'", SwitchButton.class);
    target.llIntegral = Utils.findRequiredViewAsType(source, R.id.ll_integral, "field 'llIntegral'", LinearLayout.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'onViewClicked'");
    target.llCoupon = Utils.castView(view, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    viewLlCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBill = Utils.findRequiredViewAsType(source, R.id.tv_bill, "field 'tvBill'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bill, "field 'llBill' and method 'onViewClicked'");
    target.llBill = Utils.castView(view, R.id.ll_bill, "field 'llBill'", LinearLayout.class);
    viewLlBill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etOtherMessage = Utils.findRequiredViewAsType(source, R.id.et_other_message, "field 'etOtherMessage'", EditText.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvPrivilege = Utils.findRequiredViewAsType(source, R.id.tv_privilege, "field 'tvPrivilege'", TextView.class);
    target.tvSolriraB = Utils.findRequiredViewAsType(source, R.id.tv_solriraB, "field 'tvSolriraB'", TextView.class);
    target.tvExpressage = Utils.findRequiredViewAsType(source, R.id.tv_expressage, "field 'tvExpressage'", TextView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
    // Like llZitiTime, this field receives the plain View with no type check, and it gets no
    // listener.
    target.llFreight = Utils.findRequiredView(source, R.id.ll_freight, "field 'llFreight'");
    target.recyclerViewGoods = Utils.findRequiredViewAsType(source, R.id.recyclerView_goods, "field 'recyclerViewGoods'", RecyclerView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // The submit button is bound last, so it is only set after every earlier required lookup has
    // succeeded.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local before it is cleared, so the rest of the method can still
    // reach the activity. The null check turns a second call into an IllegalStateException.
    ShoppingCartSubmitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the activity's references into the view hierarchy. The list
    // matches, one for one, the fields assigned in the constructor.
    target.tvTitle = null;
    target.imageBack = null;
    target.tvNoInstallService = null;
    target.radioGroup = null;
    target.radioButtonExpress = null;
    target.radioButtonZiti = null;
    target.llZiti = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvDefault = null;
    target.tvAddress = null;
    target.rlMessage = null;
    target.recyclerView_ziti = null;
    target.llZitiTime = null;
    target.tvZitiTime = null;
    target.tvTime = null;
    target.llDistribution = null;
    target.tvService = null;
    target.llService = null;
    target.tvCanSoluxb = null;
    target.switchSoluxb = null;
    target.llIntegral = null;
    target.tvCoupon = null;
    target.llCoupon = null;
    target.tvBill = null;
    target.llBill = null;
    target.etOtherMessage = null;
    target.tvTotalMoney = null;
    target.tvPrivilege = null;
    target.tvSolriraB = null;
    target.tvExpressage = null;
    target.tvFreight = null;
    target.llFreight = null;
    target.recyclerViewGoods = null;
    target.tvNum = null;
    target.tvMoney = null;
    target.tvSubmit = null;

    // The anonymous listeners hold the final target, so they are detached from the remembered
    // views before those references are cleared. These fields are set whenever the constructor has
    // completed.
    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
    viewRadioButtonExpress.setOnClickListener(null);
    viewRadioButtonExpress = null;
    viewRadioButtonZiti.setOnClickListener(null);
    viewRadioButtonZiti = null;
    viewRlMessage.setOnClickListener(null);
    viewRlMessage = null;
    viewLlZitiTime.setOnClickListener(null);
    viewLlZitiTime = null;
    viewLlDistribution.setOnClickListener(null);
    viewLlDistribution = null;
    viewLlService.setOnClickListener(null);
    viewLlService = null;
    viewLlCoupon.setOnClickListener(null);
    viewLlCoupon = null;
    viewLlBill.setOnClickListener(null);
    viewLlBill = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
