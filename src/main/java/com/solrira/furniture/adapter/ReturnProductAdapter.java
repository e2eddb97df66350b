/*
 * Lists the products in one return order in a RecyclerView. Each row has a name, a price, an image
 * loaded by Glide, a spec line that appears only when a spec exists, a quantity and a gift tag. A
 * tap on a row goes to the listener with the row's current layout position; ReturnOrderAdapter
 * sets that listener before attaching this adapter. addProducts appends products and clearProducts
 * empties the list, and both refresh it.
 */
package com.solrira.furniture.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrira.furniture.R;
import com.solrira.furniture.http.model.ReturnOrderValData;

import java.util.ArrayList;
import java.util.List;

public class ReturnProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnProductClickListener {
        void onProductClick(View view, int pos);
    }

    private Activity activity;
    private OnProductClickListener listener;
    /**
     * Starts empty; the list-taking constructor fills it through addProducts.
     */
    private List<ReturnOrderValData> productData = new ArrayList<>();

    public ReturnProductAdapter(Activity context) {
        this.activity = context;
    }

    public ReturnProductAdapter(Activity context, List<ReturnOrderValData> list) {
        this.activity = context;
        addProducts(list);
    }

    private class ProductViewHolder extends RecyclerView.ViewHolder {
        public TextView
                nameText,
                priceText,
                numText,
                specText,
                giftTag;

        public ImageView imageView;

        /**
         * Views are looked up once for each holder and reused on every bind.
         */
        public ProductViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_item);
            giftTag = (TextView) itemView.findViewById(R.id.tv_type);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            numText = (TextView) itemView.findViewById(R.id.tv_num);
            specText = (TextView) itemView.findViewById(R.id.tv_spec);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_product, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductViewHolder) {
            ReturnOrderValData data = productData.get(position);
            ((ProductViewHolder) holder).nameText.setText(data.name);
            ((ProductViewHolder) holder).priceText.setText(data.price);
            // A null or empty URL skips the Glide load and leaves the image view as it is.
            if (!TextUtils.isEmpty(data.image_url)) {
                Glide.with(activity).load(data.image_url).into(((ProductViewHolder) holder).imageView);
            }
            // The spec line is shown only when spec_info has text; otherwise it is GONE and takes
            // no space.
            if (!TextUtils.isEmpty((data.spec_info))) {
                ((ProductViewHolder) holder).specText.setVisibility(View.VISIBLE);
                ((ProductViewHolder) holder).specText.setText(data.spec_info);
            } else {
                ((ProductViewHolder) holder).specText.setVisibility(View.GONE);
            }
            // nums takes precedence over num, and the text is shown without parsing. nums "3"
            // gives "x3"; an empty nums with num "2" gives "x2"; both empty gives "x0".
            if (!TextUtils.isEmpty(data.nums)) {
                ((ProductViewHolder) holder).numText.setText("x" + data.nums);
            } else if (!TextUtils.isEmpty(data.num)) {
                ((ProductViewHolder) holder).numText.setText("x" + data.num);
            } else {
                ((ProductViewHolder) holder).numText.setText("x0");
            }
            // The constant is written first, so a null type counts as not a gift and hides the
            // tag.
            if ("gift".equals(data.type)) {
                ((ProductViewHolder) holder).giftTag.setVisibility(View.VISIBLE);
            } else {
                ((ProductViewHolder) holder).giftTag.setVisibility(View.GONE);
            }

            // The listener is called without a null check, so it must be set before a row can be
            // tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not captured at bind time.
                    listener.onProductClick(holder.itemView, holder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return productData.size();
    }

    /**
     * New products go after the existing ones, and the whole list is then redrawn.
     */
    public void addProducts(List<ReturnOrderValData> products) {
        productData.addAll(products);
        notifyDataSetChanged();
    }

    public void clearProducts() {
        this.productData.clear();
        notifyDataSetChanged();
    }

    public void setOnProductClickListener(OnProductClickListener listener) {
        this.listener = listener;
    }
}
