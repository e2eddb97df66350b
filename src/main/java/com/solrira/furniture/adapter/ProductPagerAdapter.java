/*
 * Supplies a five-page fragment pager, each page with a title string from resources. The fragments
 * are created once in the constructor and stored in a list parallel to the titles, so the same
 * index gives a matching title and fragment. getItem returns the stored fragment for a position
 * after giving it a Bundle that holds the product id and the whole product detail as a Parcelable.
 */
package com.solrira.furniture.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solrira.furniture.R;
import com.solrira.furniture.bean.BeanProductDetail;
import com.solrira.furniture.fragment.ProductArgumentFragment;
import com.solrira.furniture.fragment.ProductAskFragment;
import com.solrira.furniture.fragment.ProductDetailFragment;
import com.solrira.furniture.fragment.ProductGroupFragment;
import com.solrira.furniture.fragment.ProductRecommendFragment;

import java.util.ArrayList;
import java.util.List;

public class ProductPagerAdapter extends FragmentStatePagerAdapter {
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Read again on each getItem call to build the arguments, so every page gets the same product.
     */
    private BeanProductDetail productDetail;

    public ProductPagerAdapter(FragmentManager fm, Context context, BeanProductDetail productDetail) {
        super(fm);
        this.productDetail = productDetail;
        // The order of these add calls sets the page order. Each title must be added next to its
        // fragment to keep the two lists aligned.
        titles.add(context.getString(R.string.product_detail));
        fragments.add(new ProductDetailFragment());
        titles.add(context.getString(R.string.product_argument));
        fragments.add(new ProductArgumentFragment());
        titles.add(context.getString(R.string.product_recommend));
        fragments.add(new ProductRecommendFragment());
        titles.add(context.getString(R.string.product_groud));
        fragments.add(new ProductGroupFragment());
        titles.add(context.getString(R.string.product_question));
        fragments.add(new ProductAskFragment());
    }

    @Override
    public Fragment getItem(int position) {
        // A new Bundle is built on each call. The product-id chain needs getData() and
        // getProduct_basic() to be non-null.
        Bundle bundle = new Bundle();
        bundle.putString("product_id", productDetail.getData().getProduct_basic().getProduct_id());
        bundle.putParcelable("product", productDetail);
        // No new fragment is created here; the same instance is returned for a position each time,
        // with its arguments set again.
        Fragment fragment = fragments.get(position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
