/*
 * Shows a search entry and a tab bar over a pager whose pages are built from the full category
 * list. Loading is deferred: BaseFragment's first loadData call does nothing because pendingLoad
 * starts false. The request is sent only when an EventBus page event carries index 2 while the
 * pager has no pages yet. A successful reply builds the pager adapter, links the tabs, and makes
 * them scrollable when there are more than four pages.
 */
package com.solrira.furniture.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solrira.furniture.R;
import com.solrira.furniture.activity.SearchActivity;
import com.solrira.furniture.adapter.WorksPagerAdapter;
import com.solrira.furniture.bean.BeanAllCat;
import com.solrira.furniture.event.EventGetMainCurrentPage;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.FurnitureApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 作品Fragment
 */

public class WorksFragment extends BaseFragment {
    public static final String EMPTY_STRING = "";
    private WorksPagerAdapter pagerAdapter;

    /**
     * Gate for loadData: true only while page 2 is current; an event with any other index resets
     * it.
     */
    private boolean pendingLoad = false;

    Unbinder unbinder;

    @BindView(R.id.view_search)
    ConstraintLayout viewSearch;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Subscribe
    public void onEventCurrentPage(EventGetMainCurrentPage event) {
        if (event.getCurrentPage() == 2) {
            // Once pages exist the pager has child views, so later visits to page 2 do not request
            // the categories again.
            if (viewPager.getChildCount() == 0) {
                pendingLoad = true;
                loadData();
            }
        } else {
            pendingLoad = false;
        }
    }

    @Override
    public View createView(ViewGroup container) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_works, container, false);
    }

    @Override
    public void initViews() {
        unbinder = ButterKnife.bind(this, rootView);
        // Registered after binding, so events arrive only once viewPager is set. It is
        // unregistered in onDestroyView before the views are unbound.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setupAdapter() {

    }

    @Override
    public void loadData() {
        // Skips the automatic call from onCreateView, which happens before any page event has set
        // the flag.
        if (pendingLoad) {
            requestData();
        }
    }

    @OnClick({R.id.view_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_search:
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
        }
    }

    private void requestData() {
        showLoading();
        FurnitureApi.getAllCat(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... params) {
                if (getActivity() != null) {
                    if (params[0] instanceof BeanAllCat) {
                        BeanAllCat model = (BeanAllCat) params[0];
                        // An empty or missing category list leaves the pager without an adapter,
                        // so the next event for page 2 requests again.
                        if (model != null && model.getData() != null && model.getData().size() > 0) {
                            pagerAdapter = new WorksPagerAdapter(getChildFragmentManager(), model.getData());
                            viewPager.setAdapter(pagerAdapter);
                            // Keeps every page alive off screen, so switching tabs does not
                            // rebuild their child fragments; e.g. 6 categories give a limit of 6
                            // and all 6 pages stay.
                            viewPager.setOffscreenPageLimit(model.getData().size());
                            tabLayout.setupWithViewPager(viewPager);

                            // With more than four tabs the bar scrolls horizontally; with four or
                            // fewer, all tabs are shown at once.
                            if (pagerAdapter.getCount() > 4) {
                                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                            } else {
                                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                            }
                        }
                    }
                    // Hides the dialog for any reply type, but only while the fragment is
                    // attached.
                    hideLoading();
                }
            }

            @Override
            public void onFailUI(Object... params) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }
}
