/*
 * Each addSticker call wraps the bitmap in a new centred, wrap-content ImageView with its own
 * MultiTouchListener, so each sticker moves and scales on its own. setColorFilter then tints every
 * child at once.
 */
package com.elvetro.namearteditor.fnf.stickerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elvetro.namearteditor.multiTouchLib.MultiTouchListener;

/**
 * Layer of stickers over the name: each sticker is an ImageView that can be dragged and pinched.
 */
public class StickerView extends FrameLayout {

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSticker(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(bitmap);
        imageView.setOnTouchListener(new MultiTouchListener());
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setColorFilter(int color) {
        // Casts every child to ImageView, so any child not added through addSticker that is not an
        // ImageView makes this throw ClassCastException.
        for (int i = 0; i < getChildCount(); i++)
            ((ImageView) getChildAt(i)).setColorFilter(color);
    }
}
