/*
 * Builds one WorksClassifyFragment per category in the constructor, each carrying its category
 * under the argument "cat". The pager then takes pages and titles from the same positions, so the
 * page at each position always pairs with the category at that position.
 */
package com.solrira.furniture.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solrira.furniture.bean.BeanAllCat;
import com.solrira.furniture.fragment.WorksClassifyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Works tab pager: one WorksClassifyFragment per top category, titled by its name. Each page gets
 * its category under the argument "cat".
 */
public class WorksPagerAdapter extends FragmentStatePagerAdapter {
    private List<BeanAllCat.DataBean> cats = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    public WorksPagerAdapter(FragmentManager fm, List<BeanAllCat.DataBean> cats) {
        super(fm);
        // Copies the caller's list, so later changes to that list don't shift titles against their
        // pages.
        this.cats.addAll(cats);
        for (BeanAllCat.DataBean cat : this.cats) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("cat", cat);
            WorksClassifyFragment fragment = new WorksClassifyFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Counts the prebuilt fragments, which match the copied categories one for one; an empty
        // category list gives an empty pager.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return cats.get(position).getVirtual_cat_name();
    }
}
