// Stand-in for daimajia SwipeLayout 1.2 (com.daimajia.swipe.SwipeLayout), which no registry serves.
// A row whose last child (the surface) slides sideways to uncover its first child (the bottom view,
// e.g. a delete button). The bottom view sits at the right edge, uncovered by a left swipe, unless
// its layout_gravity is left/start; then a right swipe uncovers it.
package com.daimajia.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    public enum ShowMode {
        /** The bottom view stays in place and the surface slides off it. */
        LayDown,
        /** The bottom view slides in beside the surface. */
        PullOut
    }

    /**
     * Told when the row comes to rest open or closed.
     */
    public interface SwipeListener {
        /**
         * Only the fully open and fully closed ends are reported. The library's SwipeListener also
         * has onStartOpen, onStartClose, onUpdate and onHandRelease, which this stub lacks, so
         * nothing here can follow a drag while it is in progress.
         */
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final ViewDragHelper dragHelper;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int minFlingVelocity;
    private ShowMode showMode = ShowMode.PullOut;
    private boolean rightSwipeEnabled = true;
    private boolean open;
    /** Left of the surface as FrameLayout places it, and how far it is moved from there. */
    private int surfaceBase;
    private int offset;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        requestLayout();
    }

    /**
     * A right swipe is the one that uncovers a bottom view placed at the left edge.
     */
    public void setRightSwipeEnabled(boolean enabled) {
        rightSwipeEnabled = enabled;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void open(boolean smooth) {
        moveTo(true, smooth);
    }

    public void close(boolean smooth) {
        moveTo(false, smooth);
    }

    private View getSurfaceView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    /**
     * Only child 0 can be a bottom view, and it sits only at the left or right edge. The library's
     * SwipeLayout takes one bottom view per drag edge, including the top and bottom edges, and
     * lets you choose the edge in code; this stub cannot.
     */
    private View getBottomView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private boolean bottomOnLeft() {
        int gravity = ((LayoutParams) getBottomView().getLayoutParams()).gravity;
        return gravity != LayoutParams.UNSPECIFIED_GRAVITY
                && (Gravity.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(this))
                & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT;
    }

    /** The surface's offset when open: the bottom view's width, away from the bottom view. */
    private int openOffset() {
        View bottom = getBottomView();
        if (bottom == null) {
            return 0;
        }
        return bottomOnLeft() ? bottom.getMeasuredWidth() : -bottom.getMeasuredWidth();
    }

    private void moveTo(boolean toOpen, boolean smooth) {
        View surface = getSurfaceView();
        if (getBottomView() == null) {
            return;
        }
        int target = toOpen ? openOffset() : 0;
        if (smooth && dragHelper.smoothSlideViewTo(surface, surfaceBase + target, surface.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
            return;
        }
        dragHelper.abort();
        offset = target;
        setOpen(toOpen);
        requestLayout();
    }

    private void setOpen(boolean nowOpen) {
        if (nowOpen == open) {
            return;
        }
        open = nowOpen;
        for (SwipeListener listener : new ArrayList<>(listeners)) {
            if (nowOpen) {
                listener.onOpen(this);
            } else {
                listener.onClose(this);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        surfaceBase = surface.getLeft();
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            offset = open ? openOffset() : 0;
        }
        surface.offsetLeftAndRight(offset);
        placeBottomView();
    }

    private void placeBottomView() {
        View bottom = getBottomView();
        View surface = getSurfaceView();
        if (bottom == null) {
            return;
        }
        int width = bottom.getMeasuredWidth();
        int left;
        if (bottomOnLeft()) {
            left = showMode == ShowMode.PullOut ? surfaceBase + offset - width : getPaddingLeft();
        } else {
            left = showMode == ShowMode.PullOut ? surfaceBase + surface.getWidth() + offset
                    : getWidth() - getPaddingRight() - width;
        }
        bottom.layout(left, bottom.getTop(), left + width, bottom.getBottom());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getBottomView() == null) {
            return super.onInterceptTouchEvent(ev);
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getBottomView() == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getSurfaceView() && getBottomView() != null
                    && (open || rightSwipeEnabled || !bottomOnLeft());
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getBottomView() == null ? 0 : getBottomView().getMeasuredWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int openOffset = openOffset();
            int moved = Math.max(Math.min(0, openOffset), Math.min(Math.max(0, openOffset), left - surfaceBase));
            return surfaceBase + moved;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // The surface is pinned to its current top, so this stub has no vertical swipe. The
            // library can uncover a bottom view placed at the top or bottom edge.
            return child.getTop();
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            offset = left - surfaceBase;
            placeBottomView();
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int openOffset = openOffset();
            boolean toOpen;
            if (Math.abs(xvel) > minFlingVelocity) {
                // A fling towards the open side opens, one the other way closes.
                toOpen = (xvel < 0) == (openOffset < 0);
            } else {
                toOpen = Math.abs(offset) * 2 > Math.abs(openOffset);
            }
            dragHelper.settleCapturedViewAt(surfaceBase + (toOpen ? openOffset : 0), releasedChild.getTop());
            ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE) {
                setOpen(offset != 0);
            }
        }
    }
}
