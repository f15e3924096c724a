// Stand-in for the colour picker library's ColorPickerView (com.flask.colorpicker), which is not
// served: `density` round swatches of the hue wheel around a disc showing the selected colour;
// tapping a swatch selects its colour and tells the listener.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
    // FLOWER, the only type used: the swatches are round petals.
    public enum WHEEL_TYPE { FLOWER }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    private int density = 12;
    private int selectedColor = Color.WHITE;
    private OnColorSelectedListener onColorSelectedListener;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setWheelType(WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
    }

    public void setDensity(int density) {
        this.density = Math.max(1, density);
        invalidate();
    }

    // Shows the colour as selected without telling the listener.
    public void setInitialColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        onColorSelectedListener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int getSwatchColor(int index) {
        return Color.HSVToColor(new float[]{index * 360f / density, 1f, 1f});
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
        if (onColorSelectedListener != null) {
            onColorSelectedListener.onColorSelected(color);
        }
    }

    // Swatch i's centre x, y and radius: evenly spaced on a ring, hue going clockwise from the top.
    private float[] swatch(int i) {
        float ring = Math.min(getWidth(), getHeight()) * 0.36f;
        double angle = 2 * Math.PI * i / density - Math.PI / 2;
        return new float[]{getWidth() / 2f + (float) (ring * Math.cos(angle)),
                getHeight() / 2f + (float) (ring * Math.sin(angle)), (float) Math.min(ring * 0.28f, ring * Math.PI / density * 0.9)};
    }

    private void drawDisc(Canvas canvas, float x, float y, float r, int color, boolean outlined) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(x, y, r, paint);
        if (outlined) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(Color.DKGRAY);
            canvas.drawCircle(x, y, r, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < density; i++) {
            float[] s = swatch(i);
            drawDisc(canvas, s[0], s[1], s[2], getSwatchColor(i), getSwatchColor(i) == selectedColor);
        }
        drawDisc(canvas, getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) * 0.18f, selectedColor, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < density; i++) {
                float[] s = swatch(i);
                if (Math.hypot(event.getX() - s[0], event.getY() - s[1]) <= s[2]) {
                    setSelectedColor(getSwatchColor(i));
                }
            }
        }
        return true;
    }
}
