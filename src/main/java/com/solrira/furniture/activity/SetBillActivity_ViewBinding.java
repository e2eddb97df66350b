/*
 * Binds SetBillActivity's annotated fields to views found under a given root and routes clicks on
 * eight views to its onViewClicked through debouncing listeners. The one-argument constructor uses
 * the window's decor view as that root. unbind clears the target's view fields, removes every
 * click listener and drops the kept view references. A second unbind throws, because target is
 * already null by then. The two content rows have no field in the activity, so for them only the
 * view reference used to remove the listener is kept.
 */
package com.solrira.furniture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrira.furniture.R;

public class SetBillActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses it as the guard against unbinding twice.
   */
  private SetBillActivity target;

  /**
   * Click-target views kept only so that unbind can detach their listeners.
   */
  private View imageBackView;
  private View llBillNoView;
  private View llBillPersonView;
  private View llBillCompanyView;
  private View tvSubmitView;
  private View tvKnowView;
  private View llContentPersonView;
  private View llContentCompanyView;

  @UiThread
  public SetBillActivity_ViewBinding(SetBillActivity target) {
    // Binding against the decor view needs setContentView to have run first, or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetBillActivity_ViewBinding(final SetBillActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the layout, and the description string
    // names the field or method in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // For views that are both a field and a click target, the view is looked up once, then cast
    // for the field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    imageBackView = view;
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap on a row or on submit calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkBillNo = Utils.findRequiredViewAsType(source, R.id.check_bill_no, "field 'checkBillNo'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_bill_no, "field 'llBillNo' and method 'onViewClicked'");
    target.llBillNo = Utils.castView(view, R.id.ll_bill_no, "field 'llBillNo'", LinearLayout.class);
    llBillNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    target.checkBillPerson = Utils.findRequiredViewAsType(source, R.id.check_bill_person, "field 'checkBillPerson'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_bill_person, "field 'llBillPerson' and method 'onViewClicked'");
    target.llBillPerson = Utils.castView(view, R.id.ll_bill_person, "field 'llBillPerson'", LinearLayout.class);
    llBillPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPerson = Utils.findRequiredViewAsType(source, R.id.et_person, "field 'etPerson'", EditText.class);
    target.tvMessagePerson = Utils.findRequiredViewAsType(source, R.id.tv_message_person, "field 'tvMessagePerson'", TextView.class);
    target.llMessagePerson = Utils.findRequiredViewAsType(source, R.id.ll_message_person, "field 'llMessagePerson'", LinearLayout.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.checkBillCompany = Utils.findRequiredViewAsType(source, R.id.check_bill_company, "field 'checkBillCompany'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_bill_company, "field 'llBillCompany' and method 'onViewClicked'");
    target.llBillCompany = Utils.castView(view, R.id.ll_bill_company, "field 'llBillCompany'", LinearLayout.class);
    llBillCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvMessageCompany = Utils.findRequiredViewAsType(source, R.id.tv_message_company, "field 'tvMessageCompany'", TextView.class);
    target.llMessageCompany = Utils.findRequiredViewAsType(source, R.id.ll_message_company, "field 'llMessageCompany'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_know, "field 'tvKnow' and method 'onViewClicked'");
    target.tvKnow = Utils.castView(view, R.id.tv_know, "field 'tvKnow'", TextView.class);
    tvKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row has no activity field; the view is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.ll_content_person, "method 'onViewClicked'");
    llContentPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_content_company, "method 'onViewClicked'");
    llContentCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetBillActivity target = this.target;
    // Guards against a second unbind after the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the state reads as unbound even while the remaining steps run.
    this.target = null;

    target.tvTitle = null;
    target.imageBack = null;
    target.checkBillNo = null;
    target.llBillNo = null;
    target.tvPerson = null;
    target.checkBillPerson = null;
    target.llBillPerson = null;
    target.etPerson = null;
    target.tvMessagePerson = null;
    target.llMessagePerson = null;
    target.tvCompany = null;
    target.checkBillCompany = null;
    target.llBillCompany = null;
    target.etCompany = null;
    target.etCode = null;
    target.tvMessageCompany = null;
    target.llMessageCompany = null;
    target.tvSubmit = null;
    target.tvTip = null;
    target.tvKnow = null;

    // Each kept view gets its listener removed before the reference is dropped, so the views no
    // longer call back into the activity.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    llBillNoView.setOnClickListener(null);
    llBillNoView = null;
    llBillPersonView.setOnClickListener(null);
    llBillPersonView = null;
    llBillCompanyView.setOnClickListener(null);
    llBillCompanyView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvKnowView.setOnClickListener(null);
    tvKnowView = null;
    llContentPersonView.setOnClickListener(null);
    llContentPersonView = null;
    llContentCompanyView.setOnClickListener(null);
    llContentCompanyView = null;
  }
}
