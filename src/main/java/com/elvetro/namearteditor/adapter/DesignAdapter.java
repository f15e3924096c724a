/*
 * Binds each row to a font file in the assets, choosing fonts/gujarati/ when the stored language
 * is Gujarati and fonts/ otherwise, and shows the current name of CreateOwnFragment in that font.
 * A tap passes the font file name and the name to CreateOnDetailFragment.ChangeDesign. The row
 * count is the size of the model list.
 */
package com.elvetro.namearteditor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvetro.namearteditor.R;
import com.elvetro.namearteditor.Utils.AppPrefs;
import com.elvetro.namearteditor.fnf.beans.Data_Model;
import com.elvetro.namearteditor.fragments.CreateOnDetailFragment;
import com.elvetro.namearteditor.fragments.CreateOwnFragment;

import java.util.ArrayList;

/**
 * One cell per font showing the name in it; a tap redraws the name in CreateOnDetailFragment
 * with that font.
 */
public class DesignAdapter extends RecyclerView.Adapter<DesignAdapter.MyViewHolder> {
    Context mContext;
    ArrayList<Data_Model> arrayList;
    AppPrefs appPrefs;

    public DesignAdapter(ArrayList<Data_Model> arrayList, Context mcContext) {
        this.arrayList = arrayList;
        mContext = mcContext;
        // The language is read from AppPrefs again on each bind, so a change made after creation
        // affects rows bound later.
        appPrefs = new AppPrefs(mcContext);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtDesign;

        public MyViewHolder(View view) {
            super(view);
            txtDesign = (TextView) view.findViewById(R.id.txtDesign);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.design_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            // Each item holds the whole font list; the row's own font is at the row's position.
            final String font = arrayList.get(position).getFname().get(position);
            // Any stored language other than exactly "Gujarati" uses the fonts/ folder.
            String folder = appPrefs.getlanguage().equals("Gujarati") ? "fonts/gujarati/" : "fonts/";
            // createFromAsset runs on every bind. A missing file throws and skips the rest of the
            // bind, so a recycled row keeps what it showed before.
            holder.txtDesign.setTypeface(Typeface.createFromAsset(mContext.getAssets(), folder + font));
            // The name is read at bind time, so each row shows the name that was current when it
            // was last bound.
            holder.txtDesign.setText(CreateOwnFragment.name);
            holder.txtDesign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // font is final, so the handler captures this row's file; the name is read
                    // again at click time.
                    CreateOnDetailFragment.ChangeDesign(font, CreateOwnFragment.name);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
