/*
 * Paints a solid bar after each child currently attached to a RecyclerView, drawn over the items.
 * The orientation passed at construction picks the axis: in vertical-list mode the bar spans the
 * padded width below each child, otherwise it spans the padded height to the right of each child.
 * Color and thickness come from the setters and apply on the next draw. Thickness starts at 0,
 * which draws nothing.
 */
package com.solrira.furniture.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView的分隔线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;

    private int orientation;
    private int dividerColor;
    private int dividerSize;
    private Paint paint;


    public DividerItemDecoration() {
        this(VERTICAL_LIST);
    }

    public DividerItemDecoration(int orientation) {
        this.orientation = orientation;
        paint = new Paint();
    }


    /**
     * Drawing in onDrawOver places the bar above the item views; no item offsets are reserved, so
     * the bar covers whatever lies just below or to the right of each child unless margins leave
     * room.
     */
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        // A vertical list stacks its items, so its dividers are horizontal lines and
        // drawHorizontal is used; any value other than VERTICAL_LIST goes to drawVertical.
        if (orientation == VERTICAL_LIST) {
            drawHorizontal(canvas, parent);
        } else {
            drawVertical(canvas, parent);
        }
    }


    public void setDividerColor(int color) {
        this.dividerColor = color;
        paint.setColor(color);
    }


    public void setDividerSize(int dividerSize) {
        this.dividerSize = dividerSize;
    }


    /**
     * Each bar starts at the child's right edge plus its right margin and is dividerSize wide,
     * running from the top padding to the bottom padding; e.g. right 300, margin 8, size 2 gives x
     * 308 to 310.
     */
    protected void drawVertical(Canvas canvas, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        // Only attached children are visited, so the dividers follow the visible items as the list
        // scrolls.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getRight() + layoutParams.rightMargin;
            int right = left + dividerSize;
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }


    /**
     * Mirrors drawVertical on the other axis: bottom 120, bottom margin 0 and size 1 give a bar at
     * y 120 to 121 across the padded width.
     */
    protected void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + layoutParams.bottomMargin;
            int bottom = top + dividerSize;
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

}
