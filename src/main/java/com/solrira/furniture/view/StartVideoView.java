/*
 * Takes its size straight from the parent's measure specs and ignores the video's own size, so
 * VideoView's aspect-ratio fitting never applies.
 */
package com.solrira.furniture.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 登录页的背景视频：fills its whole area instead of keeping the video's aspect ratio.
 */
public class StartVideoView extends VideoView {

    public StartVideoView(Context context) {
        super(context);
    }

    public StartVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StartVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 0 passed as the default, an UNSPECIFIED spec yields 0, while AT_MOST or EXACTLY
        // yields the spec's size.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
