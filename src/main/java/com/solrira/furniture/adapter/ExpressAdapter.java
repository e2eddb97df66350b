/*
 * Shows a shipment tracking timeline: an optional header with the carrier name and tracking
 * number, followed by tracking messages. Both kinds live in one List<Object>. getItemViewType,
 * onCreateViewHolder and onBindViewHolder tell them apart by checking for DeliveryBean, so every
 * non-header entry must be a LogiBean. setExpressData appends to the list and clearItems empties
 * it, and each notifies the RecyclerView.
 */
package com.solrira.furniture.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.bean.BeanOrderExp;

import java.util.ArrayList;
import java.util.List;

public class ExpressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_MESSAGE = 1;
    /**
     * Each setExpressData call adds at most one DeliveryBean, placed before that call's LogiBean
     * entries.
     */
    private List<Object> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            View headView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_express_head, parent, false);
            return new ExpressHeadViewHolder(headView);
        } else {
            View messageView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_express_message, parent, false);
            return new ExpressMessageViewHolder(messageView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ExpressHeadViewHolder) {
            BeanOrderExp.DataBean.DeliveryBean delivery = (BeanOrderExp.DataBean.DeliveryBean) items.get(position);
            ExpressHeadViewHolder headViewHolder = (ExpressHeadViewHolder) holder;
            headViewHolder.company.setText(delivery.getLogi_name());
            headViewHolder.number.setText(delivery.getLogi_no());
        } else if (holder instanceof ExpressMessageViewHolder) {
            BeanOrderExp.DataBean.LogiBean logi = (BeanOrderExp.DataBean.LogiBean) items.get(position);
            ExpressMessageViewHolder messageViewHolder = (ExpressMessageViewHolder) holder;
            messageViewHolder.message.setText(logi.getContext());
            messageViewHolder.date.setText(logi.getTime());
            // The first message directly follows the delivery header, or is at index 0 without one
            if (position == 0 || items.get(position - 1) instanceof BeanOrderExp.DataBean.DeliveryBean) {
                // The first message gets the green dot and no line above it, and every later
                // message gets a grey dot joined to the row above. With a header and three
                // messages, position 1 is green and positions 2 and 3 are grey.
                messageViewHolder.dotGreen.setVisibility(View.VISIBLE);
                messageViewHolder.lineTop.setVisibility(View.GONE);
                messageViewHolder.dotGrey.setVisibility(View.GONE);
            } else {
                messageViewHolder.dotGreen.setVisibility(View.GONE);
                messageViewHolder.lineTop.setVisibility(View.VISIBLE);
                messageViewHolder.dotGrey.setVisibility(View.VISIBLE);
            }

            // Only the final item drops its bottom line, so in that example position 3 ends the
            // timeline while positions 1 and 2 keep their lines.
            if (position == (items.size() - 1)) {
                messageViewHolder.lineBottom.setVisibility(View.GONE);
            } else {
                messageViewHolder.lineBottom.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a DeliveryBean counts as a message, and onBindViewHolder then casts
        // it to LogiBean.
        if (items.get(position) instanceof BeanOrderExp.DataBean.DeliveryBean) {
            return TYPE_HEAD;
        } else {
            return TYPE_MESSAGE;
        }
    }

    public void setExpressData(BeanOrderExp expData) {
        // Only the first delivery record becomes the header; a null or empty delivery list leaves
        // the timeline without one, and the first message then sits at index 0.
        if ((null != expData.getData().getDelivery()) && (expData.getData().getDelivery().size() > 0)) {
            items.add(expData.getData().getDelivery().get(0));
        }

        if ((null != expData.getData().getLogi()) && (expData.getData().getLogi().size() > 0)) {
            // Entries are appended without clearing, so a repeat call adds a second header and set
            // of messages unless clearItems runs first.
            items.addAll(expData.getData().getLogi());
        }

        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    private class ExpressHeadViewHolder extends RecyclerView.ViewHolder {
        private TextView company;
        private TextView number;

        public ExpressHeadViewHolder(View itemView) {
            super(itemView);

            company = (TextView) itemView.findViewById(R.id.tv_express_company);
            number = (TextView) itemView.findViewById(R.id.tv_express_num);
        }
    }

    private class ExpressMessageViewHolder extends RecyclerView.ViewHolder {
        private ImageView dotGreen;
        private ImageView dotGrey;
        private View lineTop;
        private View lineBottom;
        private TextView message;
        private TextView date;

        public ExpressMessageViewHolder(View itemView) {
            super(itemView);

            dotGreen = (ImageView) itemView.findViewById(R.id.image_dot_green);
            dotGrey = (ImageView) itemView.findViewById(R.id.image_dot_grey);
            lineTop = itemView.findViewById(R.id.line_top);
            lineBottom = itemView.findViewById(R.id.line_bottom);
            message = (TextView) itemView.findViewById(R.id.tv_message);
            date = (TextView) itemView.findViewById(R.id.tv_date);
        }
    }
}
