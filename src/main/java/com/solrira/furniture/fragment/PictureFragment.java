/*
 * Shows one image of a paged guide and loads it only while its page is current. Each
 * EventGetGuideCurrentPage either loads the image resource from the arguments or, for any other
 * page, clears Glide's memory cache and shows plain white. Page 0 is loaded directly in loadData
 * without waiting for an event. The fragment subscribes to the default EventBus in initViews and
 * unsubscribes in onDestroyView.
 */
package com.solrira.furniture.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.solrira.furniture.R;
import com.solrira.furniture.event.EventGetGuideCurrentPage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 新手引导图片页
 */
public class PictureFragment extends BaseFragment {

    public final static String ARG_IMAGE_STRING = "image_string";
    public final static String ARG_IMAGE_INT = "image_int";
    public final static String ARG_POSITION = "position";

    @BindView (R.id.image_banner)
    ImageView imageBanner;

    Unbinder unbinder;

    private int imageResource;
    private int position = 0;

    @Override
    public void onCreate (@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null; a missing key reads as 0, which would also make this
        // fragment page 0.
        imageResource = getArguments().getInt(ARG_IMAGE_INT);
        position = getArguments().getInt(ARG_POSITION);
    }

    @Subscribe
    public void onEventCurrentPage(final EventGetGuideCurrentPage event)
    {
        // For position 2, an event with page 2 loads the image, while page 3 clears Glide's whole
        // memory cache and swaps in white.
        if (position == event.getCurrentPage()) {
            Glide.with(this).load(imageResource).into(imageBanner);
        }
        else {
            Glide.get(getContext()).clearMemory();
            Glide.with(this).load(R.color.white).into(imageBanner);
        }
    }

    @Override
    public View createView (ViewGroup container)
    {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_picture, container, false);
    }

    @Override
    public void initViews ()
    {
        unbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData ()
    {
        if (position == 0) {
            Glide.with(this).load(imageResource).into(imageBanner);
        }
    }

    @Override
    public void setupAdapter ()
    {

    }

    @Override
    public void onDestroyView ()
    {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
