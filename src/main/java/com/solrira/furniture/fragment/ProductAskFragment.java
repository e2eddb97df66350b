/*
 * Shows one product's questions in a vertical list. onCreate takes the product from the "product"
 * argument, initViews binds the views and sets the empty text, setupAdapter attaches a
 * QuestionAdapter, and loadData requests the questions by the product's goods id. Each response
 * refills the adapter only when it is a BeanGoodsask, then shows tvEmpty exactly when the adapter
 * holds no rows. The request reads productDetail, so the product argument must be present.
 */
package com.solrira.furniture.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.QuestionAdapter;
import com.solrira.furniture.bean.BeanGoodsask;
import com.solrira.furniture.bean.BeanProductDetail;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.FurnitureApi;
import com.solrira.furniture.http.model.ErrorRes;

/**
 * Lists the questions asked about a product.
 */
public class ProductAskFragment extends BaseFragment {
    Unbinder unbinder;

    @BindView (R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView (R.id.tv_empty)
    TextView tvEmpty;

    private BeanProductDetail productDetail;
    private QuestionAdapter adapter;


    @Override
    public void onCreate (@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // When the argument is absent, productDetail stays null, and requestAsks reads the goods
        // id through it.
        if (getArguments().getParcelable("product") != null) {
            productDetail = getArguments().getParcelable("product");
        }
    }

    @Override
    public View createView (ViewGroup container)
    {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_recyclerview, container, false);
    }

    @Override
    public void initViews ()
    {
        unbinder = ButterKnife.bind(this, rootView);
        // The empty text is set once here; the callback only toggles its visibility.
        tvEmpty.setText(R.string.no_data);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void setupAdapter ()
    {
        adapter = new QuestionAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData ()
    {
        requestAsks();
    }

    private void requestAsks()
    {
        FurnitureApi.getGoodsAsk(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun ()
            {
                return false;
            }

            @Override
            public void onPostRun (Object... params)
            {
                // A response that arrives after the fragment has left its activity is dropped
                // before any view is touched.
                if (getActivity() == null) {return;}

                if (params[0] instanceof BeanGoodsask) {
                    BeanGoodsask bean = (BeanGoodsask)params[0];

                    // Cleared first so that a refreshed response replaces rows instead of adding
                    // to them; bean.getData() must be non-null here.
                    adapter.clear();
                    adapter.addQuestions(bean.getData().getAskResult());
                }
                else if (params[0] instanceof ErrorRes) {
                    ErrorRes error = (ErrorRes)params[0];
                }

                // Runs for every result type: an error on the first load leaves 0 items, so
                // tvEmpty becomes visible, while 5 questions hide it.
                if (adapter.getItemCount() == 0) {
                    tvEmpty.setVisibility(View.VISIBLE);
                }
                else {
                    tvEmpty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailUI (Object... params)
            {

            }
        }, productDetail.getData().getProduct_basic().getGoods_id(), "", SessionUtils.getDate());
    }

    @Override
    public void onDestroyView ()
    {
        super.onDestroyView();
        unbinder.unbind();
    }
}
