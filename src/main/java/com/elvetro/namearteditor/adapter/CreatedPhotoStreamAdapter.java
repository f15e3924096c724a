/*
 * Fills an ArrayAdapter row for each Data_Model. Each row shows a name in a font chosen for that
 * row, tilted by a random angle. The language in AppPrefs picks both the font folder and the
 * source of the name: CreateOwnFragment.name for English, GujaratiFragment.name for Gujarati. Rows
 * are recycled through a ViewHolder stored in the view's tag.
 */
package com.elvetro.namearteditor.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetro.namearteditor.R;
import com.elvetro.namearteditor.Utils.AppPrefs;
import com.elvetro.namearteditor.fnf.beans.Data_Model;
import com.elvetro.namearteditor.fragments.CreateOwnFragment;
import com.elvetro.namearteditor.fragments.GujaratiFragment;

import java.util.ArrayList;
import java.util.Random;

public class CreatedPhotoStreamAdapter extends ArrayAdapter<Data_Model> {

    private int layoutResourceId;
    private Context mContext;
    ArrayList<Data_Model> filesModelsArrayList;
    Random random;
    AppPrefs appPrefs;

    public CreatedPhotoStreamAdapter(Context context, int layoutResourceId,
                                     ArrayList<Data_Model> imagesBeans) {
        super(context, layoutResourceId, imagesBeans);
        this.layoutResourceId = layoutResourceId;
        this.mContext = context;
        this.filesModelsArrayList = imagesBeans;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;

        ViewHolder holder = null;

        if (row == null) {

            // The cast assumes the adapter was built with an Activity context.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) row.findViewById(R.id.grid_item);
            holder.imgname = (TextView) row.findViewById(R.id.imgname);

            // Created only when a new row is inflated; recycled rows reuse this field.
            appPrefs = new AppPrefs(mContext);

            holder.LL_MainText = (LinearLayout) row.findViewById(R.id.LL_MainText);

            row.setTag(holder);
        } else {
            // A recycled row brings back its holder, so the finds run only once per row view.
            holder = (ViewHolder) row.getTag();
        }

        random = new Random();
        // nextInt(26) gives 0–25, so rand is 20–45 and the rotation below is 335–360 degrees. For
        // example, rand 30 gives 345, a tilt of 15 degrees counterclockwise. A new value is drawn
        // every time the row is bound.
        int rand = random.nextInt(26) + 20;


        Data_Model item = filesModelsArrayList.get(position);

        try {

            if (appPrefs.getlanguage().equals("English")) {
                // The font file comes from the item's getFname list at the index equal to the row
                // position. A missing asset throws and is caught below, leaving the row's previous
                // font and text.
                Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + item.getFname().get(position));
                holder.imgname.setTypeface(typeface);
                holder.imgname.setText(CreateOwnFragment.name);
                holder.LL_MainText.setRotation(rand + 315);

            } else if (appPrefs.getlanguage().equals("Gujarati")) {

                Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/gujarati/" + item.getFname().get(position));
                holder.imgname.setTypeface(typeface);
                holder.imgname.setText(GujaratiFragment.name);
                holder.LL_MainText.setRotation(rand + 315);
            }

        } catch (Exception e) {

            e.printStackTrace();

        }

        return row;
    }

    static class ViewHolder {
        ImageView imageView;
        TextView imgname;
        LinearLayout LL_MainText;

    }

}
