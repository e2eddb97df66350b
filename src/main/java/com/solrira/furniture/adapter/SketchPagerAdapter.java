/*
 * Pages through sketch images, with one fragment for each URL. All fragments are created up front
 * in the constructor. getItem gives each fragment its URL through an arguments bundle under the
 * key "url".
 */
package com.solrira.furniture.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solrira.furniture.fragment.SketchImageFragment;

import java.util.ArrayList;
import java.util.List;

public class SketchPagerAdapter extends FragmentStatePagerAdapter {
    private List<String> urls = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    public SketchPagerAdapter(FragmentManager fm, List<String> urls) {
        super(fm);
        this.urls = urls;
        for (int i = 0; i < urls.size(); i++) {
            // The fragments are created once, so the fragment list is only as long as the URL list
            // was at construction time.
            fragments.add(new SketchImageFragment());
        }
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment at this position gets a new bundle on every getItem call, which holds only
        // its URL.
        Fragment fragment = fragments.get(position);
        Bundle arguments = new Bundle();
        arguments.putString("url", urls.get(position));
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getCount() {
        return urls.size();
    }
}
