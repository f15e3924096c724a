/*
 * Feeds a RecyclerView with sticker thumbnails. Each list entry is a file name. At bind time the
 * file's Base64 text is read through CreateOnDetailFragment, decoded to bytes and then to a Bitmap
 * for the icon. A tap reads and decodes the same file again and passes that new bitmap to
 * CreateOnDetailFragment.AddSticker.
 */
package com.elvetro.namearteditor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvetro.namearteditor.R;
import com.elvetro.namearteditor.fragments.CreateOnDetailFragment;

import java.util.ArrayList;

/**
 * RecyclerView adapter for stickers stored as Base64 text under folder (default "cool/"); tapping a
 * sticker adds it to CreateOnDetailFragment.
 */
public class CoolAdapter extends RecyclerView.Adapter<CoolAdapter.MyViewHolder> {
    Context mContext;

    ArrayList<String> arrayList;
    /**
     * Joined to each name with plain concatenation, so a custom folder needs a trailing separator
     * like the default's.
     */
    String folder = "cool/";

    public CoolAdapter(ArrayList<String> arrayList, Context mcContext) {
        this.arrayList = arrayList;
        mContext = mcContext;
    }

    /**
     * Delegates to the two-argument constructor first, then replaces the default folder.
     */
    public CoolAdapter(ArrayList<String> arrayList, Context mcContext, String folder) {
        this(arrayList, mcContext);
        this.folder = folder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewIcon;

        public MyViewHolder(View view) {
            super(view);
            imageViewIcon = (ImageView) view.findViewById(R.id.imgStickerIcon);

        }
    }

    @Override
    public CoolAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.xpro_sticker_card_row, parent, false);

        return new CoolAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CoolAdapter.MyViewHolder holder, final int position) {
        Bitmap bitmapFrame = null;
        try {
            // Each entry in arrayList is a file name relative to folder; the Base64 text is
            // decoded to bytes and then to a bitmap for the thumbnail.
            byte[] frameBytes = Base64.decode(CreateOnDetailFragment.readFileAsBase64String(folder + arrayList.get(position)), Base64.DEFAULT);
            bitmapFrame = BitmapFactory.decodeByteArray(frameBytes, 0, frameBytes.length);
            holder.imageViewIcon.setImageBitmap(bitmapFrame);

            // The click handler decodes the file again instead of keeping bitmapFrame, so the
            // sticker gets its own bitmap, separate from the thumbnail.
            holder.imageViewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        // position is the final value captured at bind time, so the tap resolves
                        // the entry this row showed when it was bound.
                        byte[] frameBytes = Base64.decode(CreateOnDetailFragment.readFileAsBase64String(folder + arrayList.get(position)), Base64.DEFAULT);
                        Bitmap bmpBlend = BitmapFactory.decodeByteArray(frameBytes, 0, frameBytes.length);

                        CreateOnDetailFragment.AddSticker(bmpBlend);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


        } catch (Exception e) {
            // An unreadable or undecodable file is only logged, which leaves the row without a new
            // image or click listener.
            e.printStackTrace();
        } finally {
            // Only the local reference is cleared; the ImageView still holds the bitmap.
            if (bitmapFrame != null && !bitmapFrame.isRecycled()) {
                bitmapFrame = null;

            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per file name, so an empty list shows nothing.
        return arrayList.size();
    }
}
