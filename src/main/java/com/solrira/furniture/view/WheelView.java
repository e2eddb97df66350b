/*
 * Draws a vertical picker over an ArrayWheelAdapter and turns vertical drags into a new current
 * row. Touch moves feed moveBy, which adds the drag to scrollOffset. Once the offset passes half a
 * row, moveBy shifts currentItem and takes whole rows back out of the offset. onDraw paints the
 * rows around currentItem, moved by that offset. On release the leftover offset is dropped, so the
 * wheel snaps onto currentItem. setAdapter resets the position to the first row.
 */
package com.solrira.furniture.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.solrira.furniture.view.adapter.ArrayWheelAdapter;

/**
 * 滚轮选择控件：shows visibleItems rows with the current one in the middle between two lines.
 * Dragging moves the rows and the release settles on the row nearest the middle. Without cyclic
 * the wheel stops at the first and the last row.
 */
public class WheelView extends View {

    private ArrayWheelAdapter<?> adapter;
    private int visibleItems = 5;
    private boolean cyclic;
    private int currentItem;

    /**
     * Row height in pixels, fixed at 40 dp in the constructor. Measuring, drawing and every scroll
     * step multiply or divide by it.
     */
    private int itemHeight;
    /**
     * Drag distance of the rows from their resting place, positive downward. After a shift it lies
     * within about half a row of zero, and it is 0 after clamping at an end.
     */
    private float scrollOffset;
    private float lastY;
    private Paint textPaint;
    private Paint linePaint;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        linePaint = new Paint();
        linePaint.setColor(Color.LTGRAY);
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        // A new adapter may be shorter, so the old index is dropped rather than left out of range.
        currentItem = 0;
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unless the parent fixes the height, the view asks for visibleItems rows: 5 rows of 40 dp
        // at density 2 gives 400 pixels.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : itemHeight * visibleItems;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float centerY = getHeight() / 2f;
        // The two lines bound the middle row's band and are drawn even when there are no items.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (count == 0) {
            return;
        }
        // One extra row is drawn beyond each visible edge so rows sliding in during a drag are
        // already painted. With 5 visible, i runs from -3 to 3.
        int half = visibleItems / 2 + 1;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // The ascent is negative, so this offset moves the baseline down until the text's middle
        // sits on the row's centre line.
        float baseline = -(metrics.ascent + metrics.descent) / 2f;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                // The double modulo keeps negative indexes in range: with 10 items, -2 becomes
                // ((-2 % 10) + 10) % 10 = 8.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            textPaint.setColor(i == 0 ? Color.DKGRAY : Color.GRAY);
            canvas.drawText(adapter.getItem(index), getWidth() / 2f, centerY + i * itemHeight + scrollOffset + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the gesture once it starts on the
                // wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveBy(event.getY() - lastY);
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Re-runs the shift check on the current offset before it is cleared. Clearing the
                // offset then snaps the drawing onto currentItem.
                moveBy(0);
                scrollOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Moves the rows by dy pixels; whole rows moved past the middle change the current item.
     */
    private void moveBy(float dy) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        scrollOffset += dy;
        // Rounds to the nearest whole row. With 40-pixel rows, an offset of 55 gives 1 and 15
        // gives 0, so the item changes once a drag passes half a row. A downward (positive) drag
        // moves to an earlier item.
        int shift = Math.round(scrollOffset / itemHeight);
        if (shift != 0) {
            int item = currentItem - shift;
            if (cyclic) {
                item = ((item % count) + count) % count;
                scrollOffset -= shift * itemHeight;
            } else if (item < 0 || item >= count) {
                // Past either end the item is clamped and the offset cleared, so the non-cyclic
                // wheel stops at its first or last row.
                item = item < 0 ? 0 : count - 1;
                scrollOffset = 0;
            } else {
                scrollOffset -= shift * itemHeight;
            }
            currentItem = item;
        }
        invalidate();
    }
}
