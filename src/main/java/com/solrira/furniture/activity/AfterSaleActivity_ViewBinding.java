/*
 * Wires AfterSaleActivity's layout to its fields and click handling. The two-argument constructor
 * looks up each view by id in the source tree and stores it on the target activity. Ten of those
 * views also get a debouncing listener that forwards every tap to target.onViewClicked, and they
 * are kept in private fields here so unbind can detach the listeners later. unbind may be called
 * only once: it clears the activity's view references and then removes the listeners, so the
 * activity and its views can be released after the screen is torn down.
 */
package com.solrira.furniture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrira.furniture.R;

public class AfterSaleActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It becomes null after unbind, which is how a second unbind
   * is detected.
   */
  private AfterSaleActivity target;

  /**
   * Each of these is the raw view that received a click listener, kept so unbind can set its
   * listener back to null without looking it up again.
   */
  private View imageBackView;

  private View tvRightView;

  private View imageSubView;

  private View imageAddView;

  private View tvType1View;

  private View tvType2View;

  private View tvType3View;

  private View llSubmitView;

  private View viewAddrView;

  private View llCauseView;

  @UiThread
  public AfterSaleActivity_ViewBinding(AfterSaleActivity target) {
    // Binds against the window's decor view, so ids are searched across the whole activity window.
    // The content view must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AfterSaleActivity_ViewBinding(final AfterSaleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // class. The quoted text names the field in that error message.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.llDefeate = Utils.findRequiredViewAsType(source, R.id.ll_defeate, "field 'llDefeate'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A clickable view is looked up once as a plain View and then cast for the typed field. The
    // same instance is kept locally and given the listener.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    imageBackView = view;
    // Every listener calls the same onViewClicked, so the activity tells the source apart by
    // v.getId(). The debouncing wrapper drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imageItem = Utils.findRequiredViewAsType(source, R.id.image_item, "field 'imageItem'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // The minus and plus buttons beside etNum are wired the same way as the others, so any
    // quantity logic lives in the activity's onViewClicked.
    view = Utils.findRequiredView(source, R.id.image_sub, "field 'imageSub' and method 'onViewClicked'");
    target.imageSub = Utils.castView(view, R.id.image_sub, "field 'imageSub'", ImageView.class);
    imageSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.image_add, "field 'imageAdd' and method 'onViewClicked'");
    target.imageAdd = Utils.castView(view, R.id.image_add, "field 'imageAdd'", ImageView.class);
    imageAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three type options each get their own listener but share one handler. Choosing between
    // them is left to the activity.
    view = Utils.findRequiredView(source, R.id.tv_type1, "field 'tvType1' and method 'onViewClicked'");
    target.tvType1 = Utils.castView(view, R.id.tv_type1, "field 'tvType1'", TextView.class);
    tvType1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type2, "field 'tvType2' and method 'onViewClicked'");
    target.tvType2 = Utils.castView(view, R.id.tv_type2, "field 'tvType2'", TextView.class);
    tvType2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type3, "field 'tvType3' and method 'onViewClicked'");
    target.tvType3 = Utils.castView(view, R.id.tv_type3, "field 'tvType3'", TextView.class);
    tvType3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvChoose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'tvChoose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cause, "field 'llCause' and method 'onViewClicked'");
    target.llCause = Utils.castView(view, R.id.ll_cause, "field 'llCause'", LinearLayout.class);
    llCauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerViewImage = Utils.findRequiredViewAsType(source, R.id.recyclerView_image, "field 'recyclerViewImage'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.view_addr, "field 'viewAddr' and method 'onViewClicked'");
    // viewAddr is declared as a plain View, so there is no cast and any widget type at this id is
    // accepted.
    target.viewAddr = view;
    viewAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_submit, "field 'llSubmit' and method 'onViewClicked'");
    target.llSubmit = Utils.castView(view, R.id.ll_submit, "field 'llSubmit'", LinearLayout.class);
    llSubmitView = view;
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
    AfterSaleActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind throws here instead of
    // working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are dropped first. After unbind, any activity code that still
    // uses these views will hit null.
    target.nestedScrollView = null;
    target.llDefeate = null;
    target.tvTitle = null;
    target.imageBack = null;
    target.tvRight = null;
    target.imageItem = null;
    target.tvName = null;
    target.tvSpec = null;
    target.tvNum = null;
    target.imageSub = null;
    target.etNum = null;
    target.imageAdd = null;
    target.tvType1 = null;
    target.tvType2 = null;
    target.tvType3 = null;
    target.tvTip = null;
    target.tvChoose = null;
    target.llCause = null;
    target.recyclerViewImage = null;
    target.etContent = null;
    target.viewAddr = null;
    target.tvAddress = null;
    target.llSubmit = null;

    // Each stored view's listener is removed before its reference is dropped. The anonymous
    // listeners hold target, so without this the view tree would keep the activity reachable.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    imageSubView.setOnClickListener(null);
    imageSubView = null;
    imageAddView.setOnClickListener(null);
    imageAddView = null;
    tvType1View.setOnClickListener(null);
    tvType1View = null;
    tvType2View.setOnClickListener(null);
    tvType2View = null;
    tvType3View.setOnClickListener(null);
    tvType3View = null;
    llCauseView.setOnClickListener(null);
    llCauseView = null;
    viewAddrView.setOnClickListener(null);
    viewAddrView = null;
    llSubmitView.setOnClickListener(null);
    llSubmitView = null;
  }
}
