/*
 * Connects MainActivity to its layout: each annotated field is looked up in the source view and
 * cast to its declared type, and the five bottom-bar containers get click listeners that all
 * forward to onViewClicked. References to those five containers are kept so unbind can detach
 * their listeners and null every field, releasing the activity's hold on the view tree.
 */
package com.solrira.furniture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrira.furniture.R;
import com.solrira.furniture.view.NoScrollViewpager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can remove the listener from this container.
   */
  private View homeView;

  private View findView;

  private View worksView;

  private View shoppingCartView;

  private View mysoluxView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no source given, the window's decor view is searched, which covers the whole content
    // set by setContentView; so the layout must already be set when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when a required view is missing
    // or has the wrong type, so a layout change without matching ids fails at bind time instead of
    // later with a null view.
    target.noScrollViewPager = Utils.findRequiredViewAsType(source, R.id.noScrollViewPager, "field 'noScrollViewPager'", NoScrollViewpager.class);
    target.imageBottomHome = Utils.findRequiredViewAsType(source, R.id.image_bottom_home, "field 'imageBottomHome'", ImageView.class);
    target.tvBottomHome = Utils.findRequiredViewAsType(source, R.id.tv_bottom_home, "field 'tvBottomHome'", TextView.class);
    target.imageBottomFind = Utils.findRequiredViewAsType(source, R.id.image_bottom_find, "field 'imageBottomFind'", ImageView.class);
    target.imageBottomFindTip = Utils.findRequiredViewAsType(source, R.id.image_bottom_find_tip, "field 'imageBottomFindTip'", ImageView.class);
    target.tvBottomFind = Utils.findRequiredViewAsType(source, R.id.tv_bottom_find, "field 'tvBottomFind'", TextView.class);
    target.imageBottomWorks = Utils.findRequiredViewAsType(source, R.id.image_bottom_works, "field 'imageBottomWorks'", ImageView.class);
    target.tvBottomWorks = Utils.findRequiredViewAsType(source, R.id.tv_bottom_works, "field 'tvBottomWorks'", TextView.class);
    target.imageBottomShoopingcart = Utils.findRequiredViewAsType(source, R.id.image_bottom_shoopingcart, "field 'imageBottomShoopingcart'", ImageView.class);
    target.tvBottomShoopingcart = Utils.findRequiredViewAsType(source, R.id.tv_bottom_shoopingcart, "field 'tvBottomShoopingcart'", TextView.class);
    target.tvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'tvCartNum'", TextView.class);
    target.imageBottomMysolux = Utils.findRequiredViewAsType(source, R.id.image_bottom_mysolux, "field 'imageBottomMysolux'", ImageView.class);
    target.tvBottomMysolux = Utils.findRequiredViewAsType(source, R.id.tv_bottom_mysolux, "field 'tvBottomMysolux'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_bottom_home, "method 'onViewClicked'");
    homeView = view;
    // The debouncing listener drops rapid repeated taps, so a double tap on a tab is not handled
    // as two clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All five containers share one handler; MainActivity switches on the view id to tell them
        // apart.
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_bottom_find, "method 'onViewClicked'");
    findView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_bottom_works, "method 'onViewClicked'");
    worksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_bottom_shoopingcart, "method 'onViewClicked'");
    shoppingCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_bottom_mysolux, "method 'onViewClicked'");
    mysoluxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Binding can be cleared only once; a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first and the local copy is used for the remaining work, so the binding
    // never points at the activity after this call.
    this.target = null;

    target.noScrollViewPager = null;
    target.imageBottomHome = null;
    target.tvBottomHome = null;
    target.imageBottomFind = null;
    target.imageBottomFindTip = null;
    target.tvBottomFind = null;
    target.imageBottomWorks = null;
    target.tvBottomWorks = null;
    target.imageBottomShoopingcart = null;
    target.tvBottomShoopingcart = null;
    target.tvCartNum = null;
    target.imageBottomMysolux = null;
    target.tvBottomMysolux = null;

    // Removing the listeners drops the anonymous listeners' references to the activity held by the
    // container views.
    homeView.setOnClickListener(null);
    homeView = null;
    findView.setOnClickListener(null);
    findView = null;
    worksView.setOnClickListener(null);
    worksView = null;
    shoppingCartView.setOnClickListener(null);
    shoppingCartView = null;
    mysoluxView.setOnClickListener(null);
    mysoluxView = null;
  }
}
