/*
 * Binds the views of the return order detail screen into ReturnOrderDetailActivity's fields, and
 * sends clicks on seven of them to its onViewClicked. The unbind method later undoes all of this.
 * The two-argument constructor does the work, and the one-argument form passes in the activity
 * window's decor view as the root for every lookup. Each clickable view is also kept in a private
 * field here, so unbind can remove its listener after the activity's own fields have been nulled.
 * Lookups go through ButterKnife's Utils, which throw with the field name in the message if an id
 * is missing or has the wrong view type.
 */
package com.solrira.furniture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrira.furniture.R;

public class ReturnOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. It is set to null by unbind, which is how a second unbind call
   * is detected.
   */
  private ReturnOrderDetailActivity target;

  /**
   * The back button view, held here only so unbind can remove its click listener; the other
   * private View fields below serve the same purpose for their views.
   */
  private View viewBase1;

  private View viewExpressView;

  private View tvSnView;

  private View llExpressCompanyView;

  private View llExpressView;

  private View llSubmitExpressView;

  private View llZitiView;

  @UiThread
  public ReturnOrderDetailActivity_ViewBinding(ReturnOrderDetailActivity target) {
    // Looks up views from the whole window, so every bound id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnOrderDetailActivity_ViewBinding(final ReturnOrderDetailActivity target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A single lookup serves both the field and the click binding, and castView then checks that
    // the view really is an ImageView.
    View view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    viewBase1 = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable has run, so a
    // rapid double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call this same method, so the activity must tell them apart by the
        // view passed in.
        target.onViewClicked(p0);
      }
    });
    target.imageItem = Utils.findRequiredViewAsType(source, R.id.image_item, "field 'imageItem'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvCause = Utils.findRequiredViewAsType(source, R.id.tv_cause, "field 'tvCause'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_express, "field 'viewExpress' and method 'onViewClicked'");
    // Assigned without a cast, so whatever view type the layout uses for this id is accepted.
    target.viewExpress = view;
    viewExpressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvExpress = Utils.findRequiredViewAsType(source, R.id.tv_express, "field 'tvExpress'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sn, "field 'tvSn' and method 'onViewClicked'");
    target.tvSn = Utils.castView(view, R.id.tv_sn, "field 'tvSn'", TextView.class);
    tvSnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.recyclerViewProgress = Utils.findRequiredViewAsType(source, R.id.recyclerView_progress, "field 'recyclerViewProgress'", RecyclerView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.recyclerViewImage = Utils.findRequiredViewAsType(source, R.id.recyclerView_image, "field 'recyclerViewImage'", RecyclerView.class);
    // Bound as a field only; no click listener is set on it here.
    target.llReturnMode = Utils.findRequiredView(source, R.id.ll_return_mode, "field 'llReturnMode'");
    view = Utils.findRequiredView(source, R.id.ll_submit_express, "field 'llSubmitExpress' and method 'onViewClicked'");
    target.llSubmitExpress = view;
    llSubmitExpressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_express, "field 'llExpress' and method 'onViewClicked'");
    target.llExpress = view;
    llExpressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The check boxes are only bound here; any handling of their state is left to the activity.
    target.checkWuliu = Utils.findRequiredViewAsType(source, R.id.check_wuliu, "field 'checkWuliu'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_express_company, "field 'llExpressCompany' and method 'onViewClicked'");
    target.llExpressCompany = view;
    llExpressCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvExpressCompany = Utils.findRequiredViewAsType(source, R.id.tv_express_company, "field 'tvExpressCompany'", TextView.class);
    target.llExpressNum = Utils.findRequiredView(source, R.id.ll_express_num, "field 'llExpressNum'");
    target.etExpressNum = Utils.findRequiredViewAsType(source, R.id.et_express_num, "field 'etExpressNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_ziti, "field 'llZiti' and method 'onViewClicked'");
    target.llZiti = view;
    llZitiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkZiti = Utils.findRequiredViewAsType(source, R.id.check_ziti, "field 'checkZiti'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnOrderDetailActivity target = this.target;
    // Once target has been cleared by a first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds references to the views.
    target.tvTitle = null;
    target.imageBack = null;
    target.imageItem = null;
    target.tvNum = null;
    target.tvType = null;
    target.tvCause = null;
    target.viewExpress = null;
    target.tvName = null;
    target.tvExpress = null;
    target.tvDate = null;
    target.tvSn = null;
    target.tvStatus = null;
    target.recyclerViewProgress = null;
    target.tvDescription = null;
    target.recyclerViewImage = null;
    target.llReturnMode = null;
    target.llSubmitExpress = null;
    target.llExpress = null;
    target.checkWuliu = null;
    target.llExpressCompany = null;
    target.tvExpressCompany = null;
    target.llExpressNum = null;
    target.etExpressNum = null;
    target.llZiti = null;
    target.checkZiti = null;

    // Listeners are removed through the views kept here, because the matching activity fields were
    // already nulled above.
    viewBase1.setOnClickListener(null);
    viewBase1 = null;
    viewExpressView.setOnClickListener(null);
    viewExpressView = null;
    tvSnView.setOnClickListener(null);
    tvSnView = null;
    llSubmitExpressView.setOnClickListener(null);
    llSubmitExpressView = null;
    llExpressView.setOnClickListener(null);
    llExpressView = null;
    llExpressCompanyView.setOnClickListener(null);
    llExpressCompanyView = null;
    llZitiView.setOnClickListener(null);
    llZitiView = null;
  }
}
