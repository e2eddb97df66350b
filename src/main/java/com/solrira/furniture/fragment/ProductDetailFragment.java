/*
 * Shows one product's detail in a two-column grid and lets the user switch to another spec of it.
 * The product arrives as the "product" Parcelable argument; loadData puts it in the adapter and
 * then appends goods-ask data fetched asynchronously. Choosing a spec fetches that product's
 * detail, merges it into the shared productDetail object and posts an EventProductChange keyed by
 * the old product id. Every registered fragment still showing that id then swaps to the new
 * product, this one included. EventBus registration lasts from initViews until onDestroyView.
 */
package com.solrira.furniture.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.ProductDetailAdapter2;
import com.solrira.furniture.bean.BeanGoodsJoint;
import com.solrira.furniture.bean.BeanGoodsask;
import com.solrira.furniture.bean.BeanProductDetail;
import com.solrira.furniture.dialog.GoodsAddCartDialog;
import com.solrira.furniture.event.EventProductChange;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.FurnitureApi;
import com.solrira.furniture.http.model.ErrorRes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProductDetailFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    Unbinder unbinder;

    private GridLayoutManager layoutManager;
    private ProductDetailAdapter2 adapter;
    private BeanProductDetail productDetail;
    /**
     * Id of the product shown now; it is the key matched against incoming EventProductChange
     * events and changes whenever the shown product changes.
     */
    private String productId;

    private GoodsAddCartDialog dialog;

    /**
     * No thread mode is given, so EventBus delivers on the posting thread and the post in
     * loadProductDetail reaches this fragment before post returns. On a match the fragment adopts
     * the new detail and its id, so later events must carry the new id to match.
     */
    @Subscribe
    public void onEventProductChange(EventProductChange event) {
        if (productId.equals(event.getProduct_id())) {
            productDetail = event.getProductDetail();
            productId = productDetail.getData().getProduct_basic().getProduct_id();
            adapter.clear();
            adapter.addProductDetail(productDetail);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments().getParcelable("product") != null) {
            productDetail = getArguments().getParcelable("product");
            productId = productDetail.getData().getProduct_basic().getProduct_id();
        }
    }

    @Override
    public View createView(ViewGroup container) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_recyclerview, container, false);
    }

    @Override
    public void initViews() {
        unbinder = ButterKnife.bind(this, rootView);
        // This pairs with the unregister in onDestroyView; EventBus throws if the same object
        // registers twice, so initViews must not run again before that.
        EventBus.getDefault().register(this);
        layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void setupAdapter() {
        adapter = new ProductDetailAdapter2(new ProductDetailAdapter2.ProductDetailListener() {
            @Override
            public void onSpecSelected(int specPosition, BeanGoodsJoint.DataBean.GoodsBean.SpecBean.SepcListBean sepcListBean) {
                // A spec carries its own product id; selecting it replaces the shown product
                // rather than adding rows.
                loadProductDetail(sepcListBean.getProduct_id());
            }

            @Override
            public void onJointSelected(BeanGoodsJoint.DataBean jointBean) {
                // The dialog is built on the first joint selection and the same instance is shown
                // again on later ones.
                if (dialog == null) {
                    dialog = new GoodsAddCartDialog(getActivity(), jointBean);
                }
                dialog.show();
            }
        });
        // Needs recyclerView, which exists only after initViews has bound it.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // Clearing first keeps a reload after a spec change from stacking a second copy of the
        // detail rows.
        adapter.clear();
        adapter.addProductDetail(productDetail);
        loadGoodsAsk();
    }

    private void loadGoodsAsk() {
        FurnitureApi.getGoodsAsk(new ApiCallbacks.ApiCallback() {
            @Override
            public void onPostRun(final Object... data) {
                // The response can arrive after the fragment has left its activity; returning
                // early then leaves the adapter untouched.
                if (getActivity() == null) return;
                if (data[0] instanceof BeanGoodsask) {
                    BeanGoodsask beanGoodsask = (BeanGoodsask) data[0];
                    adapter.addGoodsAsk(beanGoodsask);
                }
            }

            @Override
            public void onFailUI(Object... results) {
            }

            @Override
            public boolean onPreRun() {
                return false;
            }
        }, productDetail.getData().getProduct_basic().getGoods_id(), "3", SessionUtils.getDate());
    }

    /**
     * The parameter shadows the productId field, which is why the callback reaches the field
     * through ProductDetailFragment.this.
     */
    private void loadProductDetail(String productId) {
        showLoading();
        FurnitureApi.getProductDetail(new ApiCallbacks.ApiCallback() {
            @Override
            public void onPostRun(final Object... data) {
                if (getActivity() == null) return;
                if (data[0] instanceof BeanProductDetail) {
                    BeanProductDetail beanProductDetail = (BeanProductDetail) data[0];
                    // Only these four parts are copied into the existing productDetail object, so
                    // anything else it holds is kept and the same object is handed to listeners.
                    productDetail.getData().setSend_type(beanProductDetail.getData().getSend_type());
                    productDetail.getData().setProduct_basic(beanProductDetail.getData().getProduct_basic());
                    productDetail.getData().setBtn_page_list(beanProductDetail.getData().getBtn_page_list());
                    productDetail.getData().set_fav(beanProductDetail.getData().is_fav());
                    // The event carries the old id so that fragments still showing it match. The
                    // field is updated only afterwards, and the synchronous delivery to this
                    // fragment's own handler already rebuilds the adapter once before loadData
                    // rebuilds it again.
                    EventBus.getDefault().post(new EventProductChange(ProductDetailFragment.this.productId, productDetail));
                    ProductDetailFragment.this.productId = beanProductDetail.getData().getProduct_basic().getProduct_id();
                    loadData();
                } else if (data[0] instanceof ErrorRes) {
                    ErrorRes errorRes = (ErrorRes) data[0];
                    // The error's data field is used as the toast text.
                    ToastUtil.show(errorRes.data);
                }
                // Hides the indicator after either a detail or an error response; the early return
                // for a missing activity skips it.
                hideLoading();
            }

            @Override
            public void onFailUI(Object... results) {
            }

            @Override
            public boolean onPreRun() {
                return false;
            }
        }, productId, SessionUtils.getDate());
    }

    @Override
    public void onDestroyView() {
        // Unregistering here ends the registration made in initViews, so no event reaches the
        // handler once the view is gone.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }
}
