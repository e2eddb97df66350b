/*
 * Shows a list of text lines, one TextView per row, inflated from item_service_feature.
 * addFeatures appends lines and clear removes them all, and each change redraws the whole list.
 */
package com.solrira.furniture.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrira.furniture.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Feature lines of a product's service (equity) block, one text cell each.
 */
public class ServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> features = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeatureViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_feature, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The check only guards the cast, since this adapter creates nothing but
        // FeatureViewHolder.
        if (holder instanceof FeatureViewHolder) {
            ((FeatureViewHolder) holder).featureText.setText(features.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return features.size();
    }

    private class FeatureViewHolder extends RecyclerView.ViewHolder {
        TextView featureText;

        FeatureViewHolder(View itemView) {
            super(itemView);
            featureText = itemView.findViewById(R.id.tv_feature);
        }
    }

    /**
     * Appends; call clear() first to reload. A null list is ignored.
     */
    public void addFeatures(List<String> features) {
        if (features != null) {
            // An empty list still causes a full redraw; only null is skipped.
            this.features.addAll(features);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        // Leaves the adapter ready for a fresh addFeatures without rows from earlier loads.
        features.clear();
        notifyDataSetChanged();
    }
}
