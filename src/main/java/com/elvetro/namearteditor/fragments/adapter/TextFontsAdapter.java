/*
 * Each row's TextView gets a typeface created from the asset path in that item's DirName, and its
 * click listener applies the same typeface to the static NextFragment.txt_SetText. The typeface is
 * created from assets again on every bind, and any failure there is only logged.
 */
package com.elvetro.namearteditor.fragments.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvetro.namearteditor.R;
import com.elvetro.namearteditor.beans.DataModel1;
import com.elvetro.namearteditor.fragments.NextFragment;

import java.util.ArrayList;

/**
 * Shows a sample text in each asset font; tapping one sets it on the effect editor's text.
 */
public class TextFontsAdapter extends RecyclerView.Adapter<TextFontsAdapter.MyViewHolder> {

    ArrayList<DataModel1> arrayList;
    Context mContext;

    public TextFontsAdapter(ArrayList<DataModel1> arrayList, Context mcContext) {
        this.arrayList = arrayList;
        this.mContext = mcContext;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // createFromAsset throws when the path names no readable font; the outer catch then
            // skips setting the listener as well.
            final Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), arrayList.get(position).getDirName());
            holder.txtFont.setTypeface(typeface);
            holder.txtFont.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // If txt_SetText is null at the moment of the tap, the resulting exception
                        // is only logged.
                        NextFragment.txt_SetText.setTypeface(typeface);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.text_fonts_row, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so its size at the moment of the call sets the row count.
        return arrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtFont;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtFont = (TextView) itemView.findViewById(R.id.txtFont);
        }
    }
}
