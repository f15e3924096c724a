/*
 * Keeps one running scale factor that a ScaleGestureDetector updates on each pinch step and writes
 * to both axes, so the layout grows or shrinks about its pivot. While enablezoom is false, every
 * touch goes to RelativeLayout's own handling.
 */
package com.elvetro.namearteditor.beans;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that a pinch scales while enablezoom is true.
 */
public class Zoomable_View_Mirror extends RelativeLayout {

    public boolean enablezoom = false;
    float scale = 1f;
    ScaleGestureDetector scaleGestureDetector;

    public Zoomable_View_Mirror(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each step multiplies the previous scale and clamps the result to 0.5–4: at 3.5,
                // a factor of 1.5 gives 5.25, which is kept at 4.
                scale = Math.max(0.5f, Math.min(scale * detector.getScaleFactor(), 4f));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enablezoom) {
            return super.onTouchEvent(event);
        }
        // Returning true even for events the detector ignores keeps the rest of the gesture coming
        // to this view.
        scaleGestureDetector.onTouchEvent(event);
        return true;
    }
}
