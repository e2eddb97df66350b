/*
 * Supplies Glide RequestOptions from one lazily created shared instance. The two fixed option sets
 * are built on first request and reused after that, while createOptions builds a new object on
 * every call.
 */
package com.solrira.furniture.helper;

import com.solrira.furniture.R;

/**
 * 图片加载选项辅助类，缓存 Glide 图片选项实例
 *
 */
public class GlideOptions {

    private static GlideOptions instance;

    private com.bumptech.glide.request.RequestOptions placeholderOptions;
    private com.bumptech.glide.request.RequestOptions kefuOptions;
    private com.bumptech.glide.request.RequestOptions fallbackOptions;

    /**
     * Builds the instance on the first call. The second null check, made while holding the class
     * lock, stops a caller that was waiting on the lock from building another one.
     */
    public static GlideOptions getInstance() {
        if (instance == null) {
            synchronized (GlideOptions.class) {
                if (instance == null) {
                    instance = new GlideOptions();
                }
            }
        }
        return instance;
    }

    /**
     * 获取占位符图片选项（ic_image_load）
     */
    public com.bumptech.glide.request.RequestOptions getPlaceholderOptions() {
        // Built once, then returned as the same object on each later call. The one drawable serves
        // as both the loading placeholder and the error image.
        if (placeholderOptions == null) {
            placeholderOptions = new com.bumptech.glide.request.RequestOptions()
                    .placeholder(R.drawable.ic_image_load)
                    .error(R.drawable.ic_image_load);
        }
        return placeholderOptions;
    }

    /**
     * 获取客服图片选项（kefu_icon + ImageTransform）
     */
    public com.bumptech.glide.request.RequestOptions getKefuOptions() {
        // Same build-once pattern as the placeholder options, with ImageTransform added to the
        // chain.
        if (kefuOptions == null) {
            kefuOptions = new com.bumptech.glide.request.RequestOptions()
                    .placeholder(R.drawable.kefu_icon)
                    .error(R.drawable.kefu_icon)
                    .transform(new ImageTransform());
        }
        return kefuOptions;
    }

    /**
     * 创建自定义选项
     */
    public com.bumptech.glide.request.RequestOptions createOptions(int placeholderRes, int errorRes) {
        // Not cached: each call returns a new options object, and the two resource ids may be
        // equal.
        return new com.bumptech.glide.request.RequestOptions()
                .error(errorRes)
                .placeholder(placeholderRes);
    }
}
