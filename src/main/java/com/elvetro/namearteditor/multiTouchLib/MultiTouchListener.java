package com.elvetro.namearteditor.multiTouchLib;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags its view with one finger and scales it with two.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private float lastX, lastY, startSpacing, startScale;
    private boolean dragging;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The spacing and scale at the second finger's touch are the base for the pinch
                // moves that follow.
                startSpacing = spacing(view, event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left may not be the one tracked, so the next move only re-anchors.
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // Avoids dividing by zero when both fingers started at the same point.
                    if (startSpacing > 0) {
                        // For example, base scale 1 and spacing 200 px, with the fingers now 300
                        // px apart, gives scale 1.5.
                        float scale = startScale * spacing(view, event) / startSpacing;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else if (dragging) {
                    // Raw screen coordinates, so the view's own rotation and scale do not matter.
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                }
                // After a pinch, dragging stays off until a one-finger move, which only re-anchors
                // lastX and lastY.
                dragging = event.getPointerCount() == 1;
                break;
        }
        // Updated on every event, so the next move's delta is measured from here.
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }

    // Finger distance on screen: event points are in the view's own (scaled) coordinates.
    private float spacing(View view, MotionEvent event) {
        return view.getScaleX() * (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
