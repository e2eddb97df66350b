// Stand-in for Sketch (me.xiaopan.sketch.viewfun.zoom.ImageZoomer): scales and moves the image of
// an ImageView through its image matrix. Scales are drawable pixels to view pixels: the full zoom
// scale fits the whole image in the view, the origin zoom scale shows it at its own pixel size.
package me.xiaopan.sketch.viewfun.zoom;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

public class ImageZoomer {

    private static final float MAX_ZOOM_FACTOR = 4f;

    private final ImageView imageView;
    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    private ValueAnimator animator;
    private float downX, downY, lastX, lastY;
    private boolean dragging;
    private boolean scaling;

    public ImageZoomer(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        touchSlop = ViewConfiguration.get(imageView.getContext()).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaling = true;
                float target = clampScale(getZoomScale() * detector.getScaleFactor());
                scaleAround(target, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        reset();
    }

    public float getZoomScale() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public float getFullZoomScale() {
        Drawable drawable = imageView.getDrawable();
        float viewWidth = viewWidth();
        float viewHeight = viewHeight();
        if (!hasSize(drawable) || viewWidth <= 0 || viewHeight <= 0) {
            return 1f;
        }
        return Math.min(viewWidth / drawable.getIntrinsicWidth(), viewHeight / drawable.getIntrinsicHeight());
    }

    public float getOriginZoomScale() {
        return 1f;
    }

    /**
     * Zooms to the scale about the view's centre, animated or at once.
     */
    public void zoom(float scale, boolean animate) {
        if (animator != null) {
            animator.cancel();
        }
        if (!animate) {
            scaleAround(scale, viewWidth() / 2, viewHeight() / 2);
            return;
        }
        animator = ValueAnimator.ofFloat(getZoomScale(), scale);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scaleAround((Float) animation.getAnimatedValue(), viewWidth() / 2, viewHeight() / 2);
            }
        });
        animator.start();
    }

    /**
     * Back to the whole image, centred. Called when the image or the view's size changes.
     */
    public void reset() {
        if (animator != null) {
            animator.cancel();
        }
        matrix.reset();
        if (hasSize(imageView.getDrawable())) {
            float scale = getFullZoomScale();
            matrix.setScale(scale, scale);
            keepInView();
        }
        imageView.setImageMatrix(matrix);
    }

    /**
     * Feeds a touch to the pinch and drag handling. True while the touch is a pinch or a drag.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasSize(imageView.getDrawable())) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragging = false;
            scaling = false;
            downX = lastX = event.getX();
            downY = lastY = event.getY();
        }
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaling) {
            if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                dragging = true;
            }
            if (dragging) {
                matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                keepInView();
                imageView.setImageMatrix(matrix);
            }
        }
        lastX = event.getX();
        lastY = event.getY();
        return dragging || scaling;
    }

    private void scaleAround(float scale, float focusX, float focusY) {
        float current = getZoomScale();
        if (!hasSize(imageView.getDrawable()) || current <= 0) {
            return;
        }
        matrix.postScale(scale / current, scale / current, focusX, focusY);
        keepInView();
        imageView.setImageMatrix(matrix);
    }

    private float clampScale(float scale) {
        float min = getFullZoomScale();
        float max = Math.max(getOriginZoomScale(), min) * MAX_ZOOM_FACTOR;
        return Math.max(min, Math.min(max, scale));
    }

    /**
     * Centres the image along a side where it is smaller than the view, and leaves no gap at the
     * edges along a side where it is larger.
     */
    private void keepInView() {
        Drawable drawable = imageView.getDrawable();
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        matrix.postTranslate(shift(rect.left, rect.right, viewWidth()), shift(rect.top, rect.bottom, viewHeight()));
    }

    private static float shift(float start, float end, float size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    private float viewWidth() {
        return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    }

    private float viewHeight() {
        return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    }

    private static boolean hasSize(Drawable drawable) {
        return drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0;
    }
}
