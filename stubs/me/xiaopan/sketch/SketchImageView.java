// Stand-in for Sketch (me.xiaopan.sketch.SketchImageView), which no registry serves. An ImageView
// that, once zoom is enabled, lets its ImageZoomer scale and move the image by pinch and drag.
// Taps and long presses still reach the view's listeners unless they turned into a pinch or drag.
package me.xiaopan.sketch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import me.xiaopan.sketch.viewfun.zoom.ImageZoomer;

public class SketchImageView extends ImageView {

    private ImageZoomer zoomer;

    public SketchImageView(Context context) {
        super(context);
    }

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SketchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setZoomEnabled(boolean enabled) {
        if (enabled == (zoomer != null)) {
            return;
        }
        zoomer = enabled ? new ImageZoomer(this) : null;
        if (!enabled) {
            setScaleType(ScaleType.FIT_CENTER);
        }
    }

    /**
     * Null until zoom is enabled.
     */
    public ImageZoomer getImageZoomer() {
        return zoomer;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (zoomer != null) {
            zoomer.reset();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (zoomer != null) {
            zoomer.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomer != null && zoomer.onTouchEvent(event)) {
            // A pinch or drag took over: cancel the tap or long press the view may have begun.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
