/*
 * Builds a tab pager with one CouponFragment per title and tells each fragment its coupon status
 * through the "coupon_status" argument. The constructor creates all fragments up front and getItem
 * returns those same instances. The page count and titles come from the two parallel lists.
 */
package com.solrira.furniture.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solrira.furniture.fragment.CouponFragment;

import java.util.ArrayList;
import java.util.List;

public class CouponPagerAdapter extends FragmentStatePagerAdapter {
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    public CouponPagerAdapter(FragmentManager fm, List<String> titles) {
        super(fm);

        this.titles.addAll(titles);

        // Three titles, for example, yield fragments with the statuses "1", "2" and "3" in tab
        // order.
        for (int i = 0; i < this.titles.size(); i++) {
            Bundle bundle = new Bundle();
            // Coupon status values start at 1
            bundle.putString("coupon_status", (i + 1) + "");
            CouponFragment couponFragment = new CouponFragment();
            couponFragment.setArguments(bundle);
            this.fragments.add(couponFragment);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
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
