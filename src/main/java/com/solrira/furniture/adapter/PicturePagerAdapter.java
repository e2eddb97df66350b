/*
 * Pages through local images inside a pager that keeps fragment state, using one PictureFragment
 * per image id. All the fragments are made up front in the constructor, so two ids give two
 * fragments. getItem fills in each fragment's arguments when the pager asks for that page.
 */
package com.solrira.furniture.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solrira.furniture.fragment.PictureFragment;

import java.util.ArrayList;
import java.util.List;

public class PicturePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private List<Integer> imageIds = new ArrayList<>();

    public PicturePagerAdapter(FragmentManager fm, List<Integer> imageIds) {
        super(fm);

        // The caller's list is held by reference, and getCount reads its size.
        this.imageIds = imageIds;
        for (int i = 0; i < imageIds.size(); i++) {
            fragments.add(new PictureFragment());
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Each call gives the fragment its image id under "image_int" and its page index under
        // "position".
        Bundle args = new Bundle();
        args.putInt("image_int", imageIds.get(position));
        args.putInt("position", position);

        fragments.get(position).setArguments(args);
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return imageIds.size();
    }
}
