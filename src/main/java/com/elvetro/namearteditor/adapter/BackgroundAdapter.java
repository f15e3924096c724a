/*
 * Binds the background/ pictures through CoolAdapter, then gives each icon a click that copies its
 * shown bitmap into the static imgBack of CreateOnDetailFragment.
 */
package com.elvetro.namearteditor.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.elvetro.namearteditor.fragments.CreateOnDetailFragment;

import java.util.ArrayList;

/**
 * CoolAdapter over the "background/" pictures; a tap sets the picture as the background instead
 * of adding a sticker.
 */
public class BackgroundAdapter extends CoolAdapter {

    public BackgroundAdapter(ArrayList<String> arrayList, Context mcContext) {
        super(arrayList, mcContext, "background/");
    }

    @Override
    public void onBindViewHolder(final CoolAdapter.MyViewHolder holder, final int position) {
        // super binds first; the setOnClickListener that follows replaces any listener it set,
        // since a view holds only one click listener.
        super.onBindViewHolder(holder, position);
        holder.imageViewIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Takes the bitmap already on screen rather than reloading the file. A
                    // drawable that is not a BitmapDrawable, or a null imgBack, throws, and the
                    // error is only printed.
                    CreateOnDetailFragment.imgBack.setImageBitmap(((BitmapDrawable) holder.imageViewIcon.getDrawable()).getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
