/*
 * Fills fifteen view fields of ProductDetailActivity from a layout and routes taps on nine of
 * those views to its onViewClicked through one shared listener. The constructor does all field
 * lookups first. It then attaches the listener while recording each click view in clickViews, in
 * CLICK_IDS order. unbind reverses this: it nulls the fields, detaches the listener from every
 * recorded view and discards the array. It may be called only once per binding.
 */
package com.solrira.furniture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrira.furniture.R;

/**
 * Binds ProductDetailActivity's annotated views and the clicks that onViewClicked handles. unbind
 * drops every reference taken here.
 */
public class ProductDetailActivity_ViewBinding implements Unbinder {
    /**
     * Every id here is also bound to a field above, tv_title included, so onViewClicked receives
     * the same view object the field holds.
     */
    private static final int[] CLICK_IDS = {R.id.image_back, R.id.ll_kefu, R.id.rl_cart, R.id.ll_follow, R.id.image_share,
            R.id.tv_connection, R.id.tv_notify, R.id.tv_add_cart, R.id.tv_title};

    private ProductDetailActivity target;

    /**
     * Sized from CLICK_IDS, so adding an id there needs no change to the loop or to unbind.
     */
    private View[] clickViews = new View[CLICK_IDS.length];

    @UiThread
    public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
        // Uses the decor view, so setContentView must have run before this constructor.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
        this.target = target;

        target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
        target.rlCart = Utils.findRequiredViewAsType(source, R.id.rl_cart, "field 'rlCart'", RelativeLayout.class);
        target.llKefu = Utils.findRequiredViewAsType(source, R.id.ll_kefu, "field 'llKefu'", LinearLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.llFollow = Utils.findRequiredViewAsType(source, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
        target.tvConnection = Utils.findRequiredViewAsType(source, R.id.tv_connection, "field 'tvConnection'", TextView.class);
        target.tvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'tvNotify'", TextView.class);
        target.tvAddCart = Utils.findRequiredViewAsType(source, R.id.tv_add_cart, "field 'tvAddCart'", TextView.class);
        // view_bottom is kept as a plain View, so no class check is made for it; the other lookups
        // fail if the view has another class.
        target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
        target.tvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'tvCartNum'", TextView.class);
        target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        target.imageFollow = Utils.findRequiredViewAsType(source, R.id.image_follow, "field 'imageFollow'", ImageView.class);
        target.imageShare = Utils.findRequiredViewAsType(source, R.id.image_share, "field 'imageShare'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);

        // The debouncing listener collapses rapid repeated taps into one onViewClicked call.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        };
        // Each click id is looked up again and kept here, because unbind still needs the view
        // after its field has been nulled.
        for (int i = 0; i < CLICK_IDS.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
            // All nine views share the single listener instance created above.
            clickViews[i].setOnClickListener(click);
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a second unbind throws instead of clearing twice.
        this.target = null;

        target.imageBack = null;
        target.rlCart = null;
        target.llKefu = null;
        target.viewpager = null;
        target.tabLayout = null;
        target.llFollow = null;
        target.tvConnection = null;
        target.tvNotify = null;
        target.tvAddCart = null;
        target.viewBottom = null;
        target.tvCartNum = null;
        target.tvFollow = null;
        target.imageFollow = null;
        target.imageShare = null;
        target.tvTitle = null;

        // Each recorded view loses its listener, so taps after unbind no longer reach the
        // activity.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        // The whole array is dropped rather than emptied; nothing reads it afterwards because
        // target is already null.
        clickViews = null;
    }
}
