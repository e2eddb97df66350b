/*
 * Builds the product-list tab pager from the tabs in a BeanForOrder response, with one
 * ProductListFragment per tab. The constructor creates the fragments. Each time getItem is called
 * it attaches that tab's tab_filter argument to the stored fragment, and the titles and page count
 * come from the tab list.
 */
package com.solrira.furniture.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solrira.furniture.bean.BeanForOrder;
import com.solrira.furniture.fragment.ProductListFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderTabPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<BeanForOrder.DataBean.FororderTabBean> tabs = new ArrayList<>();

    public OrderTabPagerAdapter(FragmentManager fm, BeanForOrder bean) {
        super(fm);
        // Keeps the bean's tab list itself; the page count and titles follow it, and the fragment
        // list is built to the same length.
        tabs = bean.getData().getFororder_tab();
        for (BeanForOrder.DataBean.FororderTabBean tab : tabs) {
            fragments.add(new ProductListFragment());
        }
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("tab_filter", tabs.get(position).getTab_filter());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTab_name();
    }

}
