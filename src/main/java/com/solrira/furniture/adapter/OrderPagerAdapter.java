/*
 * Builds the order-list pages of a ViewPager from parallel lists of titles and tags, creating one
 * fragment per tag up front. Whether the tags contain "all" or "after_list" decides which fragment
 * class is used. getItem then gives each fragment its tag as the MyOrderTag argument.
 */
package com.solrira.furniture.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solrira.furniture.fragment.MyOrderListFragment;
import com.solrira.furniture.fragment.ReturnOrderListFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<Fragment>();
    private List<String> titles = new ArrayList<String>();
    private List<String> tags = new ArrayList<String>();

    public OrderPagerAdapter(FragmentManager fm, List<String> mTitles, List<String> tags) {
        super(fm);
        this.titles.addAll(mTitles);
        this.tags.addAll(tags);

        // With "all" anywhere in the tags, every page but the last is an order list and the last
        // is a blank Fragment. Five tags give four MyOrderListFragment pages and one blank page.
        // If neither tag is present, no fragments are created and getItem fails with an index
        // error.
        if(tags.contains("all")){
            for (int i = 0; i < tags.size()-1; i++) {
                fragments.add(new MyOrderListFragment());
            }
            fragments.add(new Fragment());
        }else if(tags.contains("after_list")){
            for (int i = 0; i < tags.size(); i++) {
                fragments.add(new ReturnOrderListFragment());
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        Bundle b = new Bundle();
        b.putString("MyOrderTag", tags.get(position));
        Fragment f = fragments.get(position);
        f.setArguments(b);
        return f;
    }

    @Override
    public int getCount() {
        // The page count follows titles, so titles must not be longer than tags or the fragment
        // list.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
