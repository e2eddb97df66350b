/*
 * Shrinks and fades ViewPager pages by their offset from the centre page, and hides pages more
 * than one step away.
 */
package com.solrira.furniture.anim;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 图片浏览的翻页动画：the pages beside the current one are shrunk and faded.
 */
public class PicturePageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
            return;
        }
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Alpha follows scale linearly. At position 0.1 the scale is 0.9, so alpha is 0.5 +
        // 0.05/0.15 × 0.5 ≈ 0.67.
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
