/*
 * Looks up 29 views in MySolriraFragment's inflated layout, casts each to the type of the matching
 * fragment field and stores it there. For the 22 clickable ones it also keeps the view in a field
 * of its own and attaches a debouncing click listener. Every lookup is required, so binding fails
 * at once on a missing id or a view of the wrong class. The saved views let unbind reach the
 * listeners again after the fragment's fields are nulled, and the saved target makes a second
 * unbind fail loudly.
 */
package com.solrira.furniture.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrira.furniture.R;

/**
 * Binds the views of MySolriraFragment's layout to its fields and sends every clickable one to the
 * single onViewClicked(View) handler. The handler receives the clicked view itself, so it has to
 * tell the targets apart by view id. unbind undoes both the field assignments and the listeners.
 */
public class MySolriraFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is non-null from construction until unbind, which treats null as
   * the sign that bindings are already cleared.
   */
  private MySolriraFragment target;

  /**
   * Each View field from here down holds one clickable view so that unbind can remove its
   * listener; within this class they are read only there.
   */
  private View imageScanView;

  private View imageMessageView;

  private View imageIconView;

  /**
   * Holds the tv_member TextView, the only clickable text view; every other TextView bound here
   * gets no listener.
   */
  private View memberView;

  /**
   * The five order views hold ConstraintLayout containers; their count TextViews are bound
   * separately and get no listeners.
   */
  private View orderAllView;

  private View orderNoPayView;

  private View orderNoSendView;

  private View orderNoGetView;

  private View orderAfterSaleView;

  private View myQrcodeView;

  private View myMemberView;

  private View collectView;

  private View couponView;

  private View integrationView;

  private View sCodeView;

  private View shareView;

  private View withSolriraView;

  private View shopView;

  private View personDataView;

  private View helpCenterView;

  private View kefuView;

  private View settingView;

  @UiThread
  public MySolriraFragment_ViewBinding(final MySolriraFragment target, View source) {
    // Stored so unbind can reach the fragment; the click listeners below never read this field but
    // capture the final constructor parameter instead.
    this.target = target;

    // One local is reused for every clickable view: it is looked up, cast, saved and given its
    // listener before the next lookup overwrites it.
    View view;
    // findRequiredView throws IllegalStateException when source has no view with this id; the
    // description string is only used to word that error.
    view = Utils.findRequiredView(source, R.id.image_scan, "field 'imageScan' and method 'onViewClicked'");
    // castView returns the same view typed as ImageView and throws if the layout element has a
    // different class.
    target.imageScan = Utils.castView(view, R.id.image_scan, "field 'imageScan'", ImageView.class);
    imageScanView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances, so a second
    // click on any of these views before the main thread's next pass is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The call goes through the captured constructor parameter, so it would keep reaching the
        // fragment after this.target is cleared; unbind removes the listener to stop that.
        target.onViewClicked(v);
      }
    });
    // Display-only view: findRequiredViewAsType does the lookup and cast in one call, and no View
    // field is kept because there is no listener to remove later.
    target.imageMessageRed = Utils.findRequiredViewAsType(source, R.id.image_message_red, "field 'imageMessageRed'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image_message, "field 'imageMessage' and method 'onViewClicked'");
    target.imageMessage = Utils.castView(view, R.id.image_message, "field 'imageMessage'", ImageView.class);
    imageMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_icon, "field 'imageIcon' and method 'onViewClicked'");
    target.imageIcon = Utils.castView(view, R.id.image_icon, "field 'imageIcon'", ImageView.class);
    imageIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only, like imageMessageRed: only the fragment field is set here and nulled in
    // unbind.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_member, "field 'tvMember' and method 'onViewClicked'");
    target.tvMember = Utils.castView(view, R.id.tv_member, "field 'tvMember'", TextView.class);
    memberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each order block binds its count TextView first, with no listener, then the clickable
    // ConstraintLayout; clicks are handled on the container, not on the count.
    target.tvOrderAllCount = Utils.findRequiredViewAsType(source, R.id.tv_order_all_count, "field 'tvOrderAllCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_order_all, "field 'viewOrderAll' and method 'onViewClicked'");
    target.viewOrderAll = Utils.castView(view, R.id.view_order_all, "field 'viewOrderAll'", ConstraintLayout.class);
    orderAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvOrderNoPayCount = Utils.findRequiredViewAsType(source, R.id.tv_order_no_pay_count, "field 'tvOrderNoPayCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_order_no_pay, "field 'viewOrderNoPay' and method 'onViewClicked'");
    target.viewOrderNoPay = Utils.castView(view, R.id.view_order_no_pay, "field 'viewOrderNoPay'", ConstraintLayout.class);
    orderNoPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvOrderNoSendCount = Utils.findRequiredViewAsType(source, R.id.tv_order_no_send_count, "field 'tvOrderNoSendCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_order_no_send, "field 'viewOrderNoSend' and method 'onViewClicked'");
    target.viewOrderNoSend = Utils.castView(view, R.id.view_order_no_send, "field 'viewOrderNoSend'", ConstraintLayout.class);
    orderNoSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvOrderNoGetCount = Utils.findRequiredViewAsType(source, R.id.tv_order_no_get_count, "field 'tvOrderNoGetCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_order_no_get, "field 'viewOrderNoGet' and method 'onViewClicked'");
    target.viewOrderNoGet = Utils.castView(view, R.id.view_order_no_get, "field 'viewOrderNoGet'", ConstraintLayout.class);
    orderNoGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvOrderAfterSaleCount = Utils.findRequiredViewAsType(source, R.id.tv_order_after_sale_count, "field 'tvOrderAfterSaleCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_order_after_sale, "field 'viewOrderAfterSale' and method 'onViewClicked'");
    target.viewOrderAfterSale = Utils.castView(view, R.id.view_order_after_sale, "field 'viewOrderAfterSale'", ConstraintLayout.class);
    orderAfterSaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // imageMyQrcode is the last clickable ImageView; every clickable view bound after it is a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.image_my_qrcode, "field 'imageMyQrcode' and method 'onViewClicked'");
    target.imageMyQrcode = Utils.castView(view, R.id.image_my_qrcode, "field 'imageMyQrcode'", ImageView.class);
    myQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llMyMember is the first of twelve LinearLayout rows that all follow the same lookup, cast,
    // save and listener pattern.
    view = Utils.findRequiredView(source, R.id.ll_my_member, "field 'llMyMember' and method 'onViewClicked'");
    target.llMyMember = Utils.castView(view, R.id.ll_my_member, "field 'llMyMember'", LinearLayout.class);
    myMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onViewClicked'");
    target.llCollect = Utils.castView(view, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'onViewClicked'");
    target.llCoupon = Utils.castView(view, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_integration, "field 'llIntegration' and method 'onViewClicked'");
    target.llIntegration = Utils.castView(view, R.id.ll_integration, "field 'llIntegration'", LinearLayout.class);
    integrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_s_code, "field 'llSCode' and method 'onViewClicked'");
    target.llSCode = Utils.castView(view, R.id.ll_s_code, "field 'llSCode'", LinearLayout.class);
    sCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_with_solrira, "field 'llWithSolrira' and method 'onViewClicked'");
    target.llWithSolrira = Utils.castView(view, R.id.ll_with_solrira, "field 'llWithSolrira'", LinearLayout.class);
    withSolriraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop, "field 'llShop' and method 'onViewClicked'");
    target.llShop = Utils.castView(view, R.id.ll_shop, "field 'llShop'", LinearLayout.class);
    shopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person_data, "field 'llPersonData' and method 'onViewClicked'");
    target.llPersonData = Utils.castView(view, R.id.ll_person_data, "field 'llPersonData'", LinearLayout.class);
    personDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help_center, "field 'llHelpCenter' and method 'onViewClicked'");
    target.llHelpCenter = Utils.castView(view, R.id.ll_help_center, "field 'llHelpCenter'", LinearLayout.class);
    helpCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kefu, "field 'llKefu' and method 'onViewClicked'");
    target.llKefu = Utils.castView(view, R.id.ll_kefu, "field 'llKefu'", LinearLayout.class);
    kefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Adding a clickable view requires a matching View field, a null assignment and a listener
    // removal in unbind; otherwise the view keeps a listener that calls the fragment after
    // unbinding.
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onViewClicked'");
    target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // Copied into a local so the field can be cleared before the fragment's views are released.
    MySolriraFragment target = this.target;
    // A second unbind throws, so the owner must call it exactly once per binding, for example once
    // per onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the binding counts as released even if a later line
    // throws.
    this.target = null;

    // Nulls all 29 fragment fields set in the constructor, including the seven display-only ones,
    // so the fragment keeps no views from the discarded layout.
    target.imageScan = null;
    target.imageMessageRed = null;
    target.imageMessage = null;
    target.imageIcon = null;
    target.tvName = null;
    target.tvMember = null;
    target.tvOrderAllCount = null;
    target.viewOrderAll = null;
    target.tvOrderNoPayCount = null;
    target.viewOrderNoPay = null;
    target.tvOrderNoSendCount = null;
    target.viewOrderNoSend = null;
    target.tvOrderNoGetCount = null;
    target.viewOrderNoGet = null;
    target.tvOrderAfterSaleCount = null;
    target.viewOrderAfterSale = null;
    target.imageMyQrcode = null;
    target.llMyMember = null;
    target.llCollect = null;
    target.llCoupon = null;
    target.llIntegration = null;
    target.llSCode = null;
    target.llShare = null;
    target.llWithSolrira = null;
    target.llShop = null;
    target.llPersonData = null;
    target.llHelpCenter = null;
    target.llKefu = null;
    target.llSetting = null;

    // Listeners are removed through the saved views because the fragment fields are already null;
    // each anonymous listener holds the fragment, so one left attached keeps the fragment
    // reachable from its view.
    imageScanView.setOnClickListener(null);
    imageScanView = null;
    imageMessageView.setOnClickListener(null);
    imageMessageView = null;
    imageIconView.setOnClickListener(null);
    imageIconView = null;
    memberView.setOnClickListener(null);
    memberView = null;
    orderAllView.setOnClickListener(null);
    orderAllView = null;
    orderNoPayView.setOnClickListener(null);
    orderNoPayView = null;
    orderNoSendView.setOnClickListener(null);
    orderNoSendView = null;
    orderNoGetView.setOnClickListener(null);
    orderNoGetView = null;
    orderAfterSaleView.setOnClickListener(null);
    orderAfterSaleView = null;
    myQrcodeView.setOnClickListener(null);
    myQrcodeView = null;
    myMemberView.setOnClickListener(null);
    myMemberView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    integrationView.setOnClickListener(null);
    integrationView = null;
    sCodeView.setOnClickListener(null);
    sCodeView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    withSolriraView.setOnClickListener(null);
    withSolriraView = null;
    shopView.setOnClickListener(null);
    shopView = null;
    personDataView.setOnClickListener(null);
    personDataView = null;
    helpCenterView.setOnClickListener(null);
    helpCenterView = null;
    kefuView.setOnClickListener(null);
    kefuView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
