/*
 * Provides a template for fragments: onCreateView builds the root view through createView, then
 * runs initViews, setupAdapter and loadData in that order. Subclasses can therefore rely on
 * rootView being set in initViews, and on their views existing before the adapter is attached and
 * data is requested. It also keeps one lazily created wait dialog that showLoading and hideLoading
 * share. Each page's visible span is reported to an analytics agent under the subclass's simple
 * name.
 */
package com.solrira.furniture.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrira.furniture.dialog.WaitDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onCreateView before initViews runs, so subclasses look up their views in it from
     * initViews onward.
     */
    public View rootView;
    private WaitDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = createView(container);
        initViews();
        setupAdapter();
        loadData();
        return rootView;
    }

    public abstract View createView(ViewGroup container);

    public abstract void initViews();

    public abstract void setupAdapter();

    public abstract void loadData();

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new WaitDialog(getActivity());
        }
        loadingDialog.showDialog();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        // Closes any wait dialog still open; does nothing if showLoading was never called.
        hideLoading();
        super.onDestroy();
    }
}
