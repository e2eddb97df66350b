/*
 * Supplies the five main tab pages to a pager. All five fragments are created once in the
 * constructor, and getItem returns those same instances. The order they are added in fixes their
 * pages: HomeFragment at 0, FindFragment at 1, WorksFragment at 2, ShoppingCartFragment at 3 and
 * MySolriraFragment at 4.
 */
package com.solrira.furniture.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solrira.furniture.fragment.FindFragment;
import com.solrira.furniture.fragment.HomeFragment;
import com.solrira.furniture.fragment.MySolriraFragment;
import com.solrira.furniture.fragment.ShoppingCartFragment;
import com.solrira.furniture.fragment.WorksFragment;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public MainPagerAdapter(final FragmentManager fm) {
        super(fm);
        fragments.add(new HomeFragment());
        fragments.add(new FindFragment());
        fragments.add(new WorksFragment());
        fragments.add(new ShoppingCartFragment());
        fragments.add(new MySolriraFragment());
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
