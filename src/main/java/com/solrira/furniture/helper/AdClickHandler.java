package com.solrira.furniture.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solrira.furniture.activity.H5Activity;
import com.solrira.furniture.activity.NewGoodsActivity;
import com.solrira.furniture.activity.ProductDetailActivity;
import com.solrira.furniture.activity.SecondActivity;
import com.solrira.furniture.activity.SeriesDetailActivity;

/**
 * 广告、推送、外部链接的跳转处理。
 * Each source names its target as (type, link, title): an ad's url_type/ad_url/ad_name, a push's
 * type/link/title, a message's red_type/url_address/title, a deep link's type/ad_url/ad_name and
 * the page's goPart status/virtual_id/title. The link is a page address for TYPE_H5 and an id for
 * the other types.
 */
public class AdClickHandler {

    public static final String TYPE_H5 = "1";
    public static final String TYPE_PRODUCT = "2";
    public static final String TYPE_CATEGORY = "3";
    public static final String TYPE_SERIES = "4";
    public static final String TYPE_NEW_GOODS = "5";

    private Context context;
    /**
     * Set when the context is no Activity (a push receiver): the screen then starts in a new task.
     */
    private boolean newTask;

    public AdClickHandler(Context context) {
        this(context, false);
    }

    public AdClickHandler(Context context, boolean newTask) {
        this.context = context;
        this.newTask = newTask;
    }

    /**
     * Opens the screen that type names with link and title. An unknown type with a web address
     * opens the page; anything else opens nothing.
     */
    public void handleClick(String type, String link, String title) {
        Intent intent;
        if (TYPE_PRODUCT.equals(type)) {
            intent = new Intent(context, ProductDetailActivity.class);
            intent.putExtra("product_id", link);
        } else if (TYPE_CATEGORY.equals(type)) {
            intent = new Intent(context, SecondActivity.class);
            intent.putExtra("virtual_cat_id", link);
        } else if (TYPE_SERIES.equals(type)) {
            intent = new Intent(context, SeriesDetailActivity.class);
            intent.putExtra("virtual_cat_id", link);
        } else if (TYPE_NEW_GOODS.equals(type)) {
            intent = new Intent(context, NewGoodsActivity.class);
            intent.putExtra("virtual_cat_id", link);
            intent.putExtra("title", title);
        } else if (TYPE_H5.equals(type) || (!TextUtils.isEmpty(link) && link.startsWith("http"))) {
            intent = new Intent(context, H5Activity.class);
            intent.putExtra("url", link);
            intent.putExtra("title", title);
        } else {
            return;
        }
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
