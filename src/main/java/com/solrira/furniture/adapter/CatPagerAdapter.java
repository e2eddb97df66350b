/*
 * Builds one pager tab per second-level category and takes each tab title from contact_title. The
 * constructor creates every fragment up front and picks the fragment class from the category's
 * custom type. getItem only attaches a Bundle with the category's virtual_cat_id and the
 * show_bottom flag before returning the prebuilt fragment at that index.
 */
package com.solrira.furniture.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solrira.furniture.bean.BeanSecondCat;
import com.solrira.furniture.fragment.CatListFragment;

import java.util.ArrayList;
import java.util.List;

public class CatPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private List<BeanSecondCat.DataBean.CatsBean> cats = new ArrayList<>();
    /**
     * Defaults to true, but the constructor always overwrites it with its argument.
     */
    private boolean showBottom = true;

    public CatPagerAdapter(FragmentManager fm, List<BeanSecondCat.DataBean.CatsBean> catsBeans, boolean showBottom) {
        super(fm);
        cats.addAll(catsBeans);
        for (int i = 0; i < cats.size(); i++) {
            titles.add(cats.get(i).getContact_title());
            // dashi maps to SecondCatFragment, while shejishi and tuijian both map to
            // CatListFragment; getCustom_type must not return null.
            if (cats.get(i).getCustom_type().equals("dashi")) {
                fragments.add(new com.solrira.furniture.fragment.SecondCatFragment());
            } else if (cats.get(i).getCustom_type().equals("shejishi")) {
                fragments.add(new CatListFragment());
            } else if (cats.get(i).getCustom_type().equals("tuijian")) {
                fragments.add(new CatListFragment());
            }
        }
        this.showBottom = showBottom;
    }

    @Override
    public Fragment getItem(int i) {
        Bundle bundle = new Bundle();
        bundle.putString("virtual_cat_id", cats.get(i).getVirtual_cat_id());
        bundle.putBoolean("show_bottom", showBottom);
        // The same fragment instance is returned for an index on every call, and each call gives
        // it a fresh Bundle.
        fragments.get(i).setArguments(bundle);
        return fragments.get(i);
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
