/*
 * ListView that never takes focus itself and measures to its full content height, so it can sit
 * inside a scrolling parent and show every row.
 */
package com.solrira.furniture.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class BaseListView extends ListView {

	public BaseListView(Context context) {
		super(context);
		// Each constructor clears focusability, so any construction path gives the same behaviour.
		this.setFocusable(false);
	}

	public BaseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setFocusable(false);
	}

	public BaseListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.setFocusable(false);
	}

	// Measure with an unbounded height so every item is laid out, e.g. inside a scroll view
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The shift by 2 keeps the size within the 30 bits MeasureSpec has for a size, since its
		// top two bits hold the mode.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		super.setOnScrollListener(l);
	}

}
