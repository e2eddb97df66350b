/*
 * Builds a banner carousel: a full-size ViewPager with a row of dot indicators (a RadioGroup)
 * pinned bottom-centre above it. setAdapter creates one dot per page and checks the first one. As
 * pages change, the view checks the matching dot and forwards each paging event to an optional
 * OnPageChangeListener. The size and margin setters change only dots that already exist, so they
 * must be called after setAdapter. setDotRes also stores its drawable for dots created later.
 */
package com.solrira.furniture.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.solrira.furniture.R;
import com.solrira.furniture.view.adapter.AdvertisementAdapter;

public class AdvertisementView extends RelativeLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private RadioGroup radioGroup;
    private OnPageChangeListener onPageChangeListener;
    private AdvertisementAdapter advertisementAdapter;
    //圆点资源
    private int dotRes = -1;

    public AdvertisementView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public AdvertisementView(Context context) {
        this(context, null);
    }

    public AdvertisementView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        viewPager = new ViewPager(getContext());
        viewPager.addOnPageChangeListener(this);
        radioGroup = new RadioGroup(getContext());
        radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams autoParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(autoParams);
        addView(viewPager);
        //底部且水平居中
        LayoutParams centerParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        centerParams.addRule(ALIGN_PARENT_BOTTOM);
        centerParams.addRule(CENTER_HORIZONTAL);
        radioGroup.setLayoutParams(centerParams);
        // Added after the pager, so the dots are drawn on top of it.
        addView(radioGroup);
    }

    //设置圆点的资源
    public void setDotRes(int dotRes) {
        this.dotRes = dotRes;

        // A value of 0 is stored, but it is not applied to dots that already exist.
        if (dotRes == 0) return;
        // With zero or one dot, nothing is restyled.
        if (radioGroup.getChildCount() > 1) {
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                radioGroup.getChildAt(i).setBackgroundResource(dotRes);
            }
        }
    }

    //设置圆点的宽高
    public void setDotWidthAndHeight(float width, float height) {
        if (radioGroup.getChildCount() > 1) {
            // The first dot's LayoutParams object is changed and then set on every dot, so all
            // dots end up sharing that one instance.
            RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) radioGroup.getChildAt(0).getLayoutParams();
            layoutParams.width = dp2px(width);
            layoutParams.height = dp2px(height);
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                radioGroup.getChildAt(i).setLayoutParams(layoutParams);
            }
        }
    }

    //设置圆点的外边距
    public void setDotSize(float left, float top, float right, float bottom) {
        if (radioGroup.getChildCount() > 1) {
            RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) radioGroup.getChildAt(0).getLayoutParams();
            // Sets margins, converted from dp, using the same shared-params approach as the size
            // setter.
            layoutParams.setMargins(dp2px(left), dp2px(top), dp2px(right), dp2px(bottom));
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                radioGroup.getChildAt(i).setLayoutParams(layoutParams);
            }
        }
    }

    //设置圆点是否显示
    public void setDotVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the dot row takes no layout space.
        if (visible) {
            radioGroup.setVisibility(VISIBLE);
        } else {
            radioGroup.setVisibility(GONE);
        }
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setAdapter(AdvertisementAdapter advertisementAdapter) {
        if (advertisementAdapter == null) return;
        this.advertisementAdapter = advertisementAdapter;
        int itemCount = this.advertisementAdapter.getCount();
        // Keeps every page alive off screen, so swiping never rebuilds a page view.
        viewPager.setOffscreenPageLimit(itemCount);
        for (int i = 0; i < itemCount; i++) {
            RadioButton button = new RadioButton(getContext());
            // The empty ColorDrawable hides the radio circle, so only the background drawable
            // shows. Disabling the button stops taps from changing the checked dot.
            button.setButtonDrawable(new ColorDrawable());
            button.setEnabled(false);
            // The default dot is 7x7 dp, with 5 dp of margin to its right and 15 dp below. At
            // density 2.0, 7 dp becomes 14 px.
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(dp2px(7), dp2px(7));
            layoutParams.setMargins(0, 0, dp2px(5), dp2px(15));
            button.setLayoutParams(layoutParams);

            // A stored dotRes, including 0, overrides the default drawable.
            if (dotRes != -1) {
                button.setBackgroundResource(dotRes);
            } else {
                button.setBackgroundResource(R.drawable.advertisement_circle);
            }
            radioGroup.addView(button);
        }
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        // With a single page, the dot row is hidden.
        if (itemCount == 1) {
            setDotVisible(false);
        }
        viewPager.setAdapter(this.advertisementAdapter);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * Checking a dot inside the RadioGroup unchecks the previous one, so one dot marks the current
     * page. The position is used directly as the dot index, matching the one-dot-per-item setup.
     */
    @Override
    public void onPageSelected(int position) {
        ((RadioButton) radioGroup.getChildAt(position)).setChecked(true);
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Rounds to the nearest pixel. At density 1.5, 7 dp gives 7*1.5+0.5 = 11.0, which is cast to
     * 11.
     */
    private int dp2px(float dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Only one listener is kept. A new call replaces it, and null stops forwarding.
     */
    public void setOnPageChangeListener(OnPageChangeListener OnPageChangeListener) {
        this.onPageChangeListener = OnPageChangeListener;
    }

    /**
     * Mirrors ViewPager's page-change callbacks, so callers can follow paging without reaching the
     * inner pager.
     */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

}
