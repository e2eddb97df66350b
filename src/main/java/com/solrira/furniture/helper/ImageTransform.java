/*
 * Hands Glide's bitmap pool and the target size to TransformationUtils.circleCrop.
 */
package com.solrira.furniture.helper;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 圆形头像变换：Glide 加载的图片裁成居中的圆形。
 */
public class ImageTransform extends BitmapTransformation {

    private static final String ID = "com.solrira.furniture.helper.ImageTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    /**
     * Every instance equals every other, and both hashCode and the disk cache key come from the
     * same ID, so Glide treats all instances as one transformation and can reuse images it has
     * already cropped and cached.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ImageTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
