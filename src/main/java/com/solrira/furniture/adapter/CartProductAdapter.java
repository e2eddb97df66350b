/*
 * Lists suggested products that can be added to the cart. Each row shows name, price, series, spec
 * and image. Tapping a row opens the product detail screen for the entry's first product. Tapping
 * the add button either fetches the product and opens a spec dialog, when the first product has
 * spec info, or adds it to the cart at once. Successful adds, and failures reported by the spec
 * dialog, are sent to the CartChangeListener so the owner can refresh the cart.
 */
package com.solrira.furniture.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrira.furniture.R;
import com.solrira.furniture.activity.ProductDetailActivity;
import com.solrira.furniture.bean.BeanProductDetail;
import com.solrira.furniture.dialog.AddCartDialog;
import com.solrira.furniture.dialog.WaitDialog;
import com.solrira.furniture.helper.GlideOptions;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.CartApi;
import com.solrira.furniture.http.api.FurnitureApi;
import com.solrira.furniture.http.model.AddCartRes;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.ShoppingCartLinkRes;

import java.util.ArrayList;
import java.util.List;

public class CartProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<ShoppingCartLinkRes.DataBean> products = new ArrayList<>();

    /**
     * Replaced each time showSpecDialog gets a product, so getSpecDialog returns the most recently
     * created dialog, or null before the first one.
     */
    private AddCartDialog specDialog;
    /**
     * Created once for the adapter's activity. addToCart shows it and dismisses it when the result
     * arrives.
     */
    private WaitDialog loadingDialog;

    private CartChangeListener cartChangeListener;

    public CartProductAdapter(Activity activity, CartChangeListener cartChangeListener) {
        this.activity = activity;
        this.cartChangeListener = cartChangeListener;
        loadingDialog = new WaitDialog(activity);
    }

    public AddCartDialog getSpecDialog() {
        return specDialog;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fororder, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ProductViewHolder) {
            ProductViewHolder productViewHolder = (ProductViewHolder) holder;
            productViewHolder.nameText.setText(products.get(position).getName());
            productViewHolder.priceText.setText(activity.getString(R.string.view_shopping_cart_price_unit_value) + products.get(position).getMember_lv_price());
            // An empty series is made INVISIBLE rather than GONE, so the row keeps its space. An
            // empty spec below is removed with GONE.
            if (TextUtils.isEmpty(products.get(position).getCatena())) {
                productViewHolder.seriesText.setVisibility(View.INVISIBLE);
            } else {
                productViewHolder.seriesText.setVisibility(View.VISIBLE);
                productViewHolder.seriesText.setText(products.get(position).getCatena());
            }
            if (TextUtils.isEmpty(products.get(position).getSpec())) {
                productViewHolder.selectText.setVisibility(View.GONE);
            } else {
                productViewHolder.selectText.setVisibility(View.VISIBLE);
                productViewHolder.selectText.setText(products.get(position).getSpec());
            }
            Glide.with(activity).load(products.get(position).getImage_default_url()).apply(GlideOptions.getInstance().getPlaceholderOptions()).into(productViewHolder.image);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, ProductDetailActivity.class);
                    // The detail screen gets the product_id of the entry's first product. Every
                    // entry needs at least one product for both click handlers.
                    intent.putExtra("product_id",products.get(position).getProducts().get(0).getProduct_id());
                    activity.startActivity(intent);
                }
            });

            productViewHolder.addCartText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The spec dialog is used only when spec_info is non-null and non-empty.
                    // Otherwise the product goes straight to addToCart.
                    if (products.get(position).getProducts().get(0).getSpec_info()!=null&&
                            products.get(position).getProducts().get(0).getSpec_info().size()>0) {
                        showSpecDialog(products.get(position).getProducts().get(0).getProduct_id());
                    } else {
                        addToCart(products.get(position).getProducts().get(0).getProduct_id());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Appends to the current list; clear must run first to replace it.
     */
    public void addProducts(List<ShoppingCartLinkRes.DataBean> products) {
        this.products.addAll(products);
        notifyDataSetChanged();
    }

    public void clear() {
        this.products.clear();
        notifyDataSetChanged();
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView nameText, seriesText, priceText, selectText, addCartText;

        ProductViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_head);
            nameText = itemView.findViewById(R.id.tv_name);
            seriesText = itemView.findViewById(R.id.tv_series);
            priceText = itemView.findViewById(R.id.tv_price);
            selectText = itemView.findViewById(R.id.tv_select);
            addCartText = itemView.findViewById(R.id.tv_add_cart);
        }
    }

    /**
     * Requests the product's basic details for today's session date. If the result is a
     * BeanProductDetail, it builds and shows an AddCartDialog; if it is an ErrorRes, it shows the
     * error text.
     */
    private void showSpecDialog(String productId) {
        FurnitureApi.getProductBasic(new ApiCallbacks.ApiCallback() {
            @Override
            public void onPostRun(Object... results) {
                if (results[0] instanceof BeanProductDetail) {
                    specDialog = new AddCartDialog(activity, (BeanProductDetail) results[0], productId, new AddCartDialog.OnCartAddListener() {
                        @Override
                        public void onAddFailed() {
                            // A failed add inside the dialog still calls onCartChanged, so the
                            // owner reloads the cart either way.
                            cartChangeListener.onCartChanged();
                        }
                    });
                    specDialog.show();
                } else if (results[0] instanceof ErrorRes) {
                    ToastUtil.show(((ErrorRes) results[0]).data);
                }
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

    /**
     * Shows the loading dialog, sends the add request and dismisses the dialog once onPostRun
     * runs. On success it shows the server message and notifies the listener. On an ErrorRes it
     * shows the error text, and a "need_login" result first starts a re-login.
     */
    public void addToCart(String productId) {
        loadingDialog.show();
        CartApi.addToCart(new ApiCallbacks.ApiCallback() {
            @Override
            public void onPostRun(Object... results) {
                loadingDialog.dismiss();
                if (results[0] instanceof AddCartRes) {
                    ToastUtil.show(((AddCartRes) results[0]).data.msg);
                    cartChangeListener.onCartChanged();
                } else if (results[0] instanceof ErrorRes) {
                    ErrorRes errorRes = (ErrorRes) results[0];
                    // The re-login callback is empty, so the product is not added again after
                    // logging in again.
                    if ("need_login".equals(errorRes.res)) {
                        new LoginManager(activity).reLogin(new LoginManager.ReLoginCallback() {
                            @Override
                            public void reLoginSuccess() {
                            }
                        });
                    }
                    ToastUtil.show(errorRes.data);
                }
            }

            @Override
            public void onFailUI(Object... results) {

            }

            @Override
            public boolean onPreRun() {
                return false;
            }
        }, productId, "", "0", "goods", "", SessionUtils.getDate());
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position, ShoppingCartLinkRes.DataBean product);
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface CartChangeListener {
        void onCartChanged();
    }

}
