/*
 * Lists physical shops and, once a device location fix arrives, shows each shop's straight-line
 * distance and orders the list nearest first. loadShops starts a LocationHelper. On a fix, its
 * callback writes distances into the Shop beans, sorts them with sortByDistance, appends them to
 * shops, refreshes the view and forwards the result to the LocationCallback. On failure the shops
 * are appended in their given order. The stored location decides in onBindViewHolder whether
 * distance text appears, and tapping a row opens ShopActivity with the shop's org id.
 */
package com.solrira.furniture.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.solrira.furniture.R;
import com.solrira.furniture.activity.ShopActivity;
import com.solrira.furniture.bean.BeanShop;
import com.solrira.furniture.helper.GlideOptions;
import com.solrira.furniture.location.LocationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 实体店 Adapter
 */
public class ShopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for Glide loading, for building the LocationHelper and for starting ShopActivity.
     */
    private Context context;
    private List<BeanShop.Shop> shops = new ArrayList<>();
    private LocationHelper locationHelper;
    private LocationCallback listener;
    /**
     * 用于更新 City
     */
    private AMapLocation location;

    public interface LocationCallback {
        void onLocationReceived(AMapLocation location);

        void onLocationFailed();
    }


    public ShopListAdapter(Context context, LocationCallback listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    /**
     * Starts the location lookup at once through loadShops for the given shops.
     */
    public ShopListAdapter(List<BeanShop.Shop> shops) {
        loadShops(shops);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShopViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ShopViewHolder) {
            final BeanShop.Shop shop = shops.get(position);
            Glide.with(context).load(shop.getStore_pic())
                    .apply(GlideOptions.getInstance().getPlaceholderOptions())
                    .into(((ShopViewHolder) holder).icon);
            ((ShopViewHolder) holder).name.setText(shop.getOrg_name());
            // ############################ Address ############################
            ((ShopViewHolder) holder).address.setText(shop.getOrg_place());

            // ############################ Distance ############################
            if (location != null && !TextUtils.isEmpty(location.getCity())) {
                ((ShopViewHolder) holder).distanceIcon.setVisibility(View.VISIBLE);
                ((ShopViewHolder) holder).distance.setVisibility(View.VISIBLE);
                // Reached only after a fix with a non-empty city has been stored; otherwise the
                // distance icon and text are hidden. Values under 1000 read as metres, so 850
                // shows as 距离850m, while larger values are divided by 1000 and shown with km.
                if (shops.get(position).getDistance() < 1000) {
                    ((ShopViewHolder) holder).distance.setText("距离" + shops.get(position).getDistance() + "m");
                } else {
                    ((ShopViewHolder) holder).distance.setText("距离" + shops.get(position).getDistance() / 1000 + "km");
                }
            } else {
                ((ShopViewHolder) holder).distanceIcon.setVisibility(View.GONE);
                ((ShopViewHolder) holder).distance.setVisibility(View.GONE);
            }

            // ############################ Click ############################
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShopActivity.class);
                    // Passes the shop's org id under the extra key shopMessage.
                    intent.putExtra("shopMessage", shop.getOrg_id());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return shops.size();
    }

    /**
     * Any previous LocationHelper is destroyed first, so only one lookup reports into this
     * adapter. Results are appended to shops rather than replacing it, so clear must run first to
     * reload. Both callbacks also call listener, so one must be set.
     */
    public void loadShops(final List<BeanShop.Shop> shops) {
        if (locationHelper != null) {
            locationHelper.destroy();
        }
        locationHelper = new LocationHelper(context, new LocationHelper.LocationCallback() {
            @Override
            public void onLocationReceived(AMapLocation location) {
                // Distance処理
                LatLng start = new LatLng(location.getLatitude(), location.getLongitude());
                // Stored before notifyDataSetChanged so the rebind sees it and shows the
                // distances.
                ShopListAdapter.this.location = location;
                // Shops　DistanceをAdd
                for (int i = 0; i < shops.size(); i++) {
                    // gps_wd is passed as latitude and gps_jd as longitude. Both are parsed with
                    // Double.valueOf, so a non-numeric value throws NumberFormatException.
                    LatLng end = new LatLng(Double.valueOf(shops.get(i).getGps_wd()), Double.valueOf(shops.get(i).getGps_jd()));
                    // calculateLineDistance returns metres as a float, and the cast truncates it,
                    // so 1234.9 is stored as 1234.
                    shops.get(i).setDistance((int) AMapUtils.calculateLineDistance(start, end));
                }
                // sortByDistance reorders the caller's list in place before that list is appended.
                ShopListAdapter.this.shops.addAll(sortByDistance(shops));
                notifyDataSetChanged();
                listener.onLocationReceived(location);
                // Stops location updates once the first fix has been handled.
                locationHelper.stopLocation();
            }

            @Override
            public void onLocationFailed() {
                // Without a fix the shops keep their given order. Unless an earlier fix set
                // location, no distances are shown.
                ShopListAdapter.this.shops.addAll(shops);
                notifyDataSetChanged();
                listener.onLocationFailed();
                locationHelper.stopLocation();
            }
        });
        locationHelper.startLocation();
    }

    /**
     * 距離をSort
     */
    private List<BeanShop.Shop> sortByDistance(List<BeanShop.Shop> shops) {
        // Exchange sort: for each slot i, any later shop that is closer is swapped into slot i, so
        // after pass i the slot holds the smallest remaining distance. Distances 300, 50, 120
        // become 50, 300, 120 and then 50, 120, 300. Equal distances are never swapped, and the
        // work grows with the square of the list size.
        BeanShop.Shop temp;
        for (int i = 0; i < shops.size(); i++) {
            for (int j = i + 1; j < shops.size(); j++) {
                if (shops.get(i).getDistance() > shops.get(j).getDistance()) {
                    temp = shops.get(i);
                    shops.set(i, shops.get(j));
                    shops.set(j, temp);
                }
            }
        }
        return shops;
    }

    /**
     * ListをClear
     */
    public void clear() {
        // Only the list is emptied; location and the helper stay as they are, so distances still
        // show for shops loaded later.
        shops.clear();
        notifyDataSetChanged();
    }

    /**
     * @return location helper
     */
    public LocationHelper getLocationHelper() {
        return locationHelper;
    }

    public void setListener(LocationCallback listener) {
        this.listener = listener;
    }

    public void release() {
        // Relies on loadShops having created locationHelper, since the field is dereferenced
        // directly.
        locationHelper.destroy();
    }

    private class ShopViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView name;
        public TextView address;
        public ImageView distanceIcon;
        public TextView distance;

        public ShopViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.image_icon);
            distanceIcon = (ImageView) itemView.findViewById(R.id.image_distance);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            address = (TextView) itemView.findViewById(R.id.tv_address);
            distance = (TextView) itemView.findViewById(R.id.tv_distance);
        }
    }
}
