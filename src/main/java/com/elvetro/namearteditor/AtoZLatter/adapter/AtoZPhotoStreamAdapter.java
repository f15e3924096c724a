/*
 * A grid adapter for ImageData items in which each cell shows the image name and loads a remote
 * JPEG with Picasso. Each image is a square one third of the screen width. Rows are reused through
 * a ViewHolder kept in the view tag, and no more than 12 items are shown however many are
 * supplied.
 */
package com.elvetro.namearteditor.AtoZLatter.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvetro.namearteditor.R;
import com.elvetro.namearteditor.Utils.AppPrefs;
import com.elvetro.namearteditor.Utils.CommonUtilities;
import com.elvetro.namearteditor.beans.ImageData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AtoZPhotoStreamAdapter extends ArrayAdapter<ImageData> {
    ArrayList<ImageData> filesModelsArrayList;
    private Context mContext;
    private int layoutResourceId;
    AppPrefs appPrefs;
    int DisplayWidth;
    Activity activity;

    /**
     * The context must be an Activity, because it is cast to read the screen width here and again
     * to get a layout inflater.
     */
    public AtoZPhotoStreamAdapter(Context context, int resource, ArrayList<ImageData> imagesBeans) {
        super(context, resource, imagesBeans);
        layoutResourceId = resource;
        mContext = context;
        filesModelsArrayList = imagesBeans;
        appPrefs = new AppPrefs(mContext);
        activity = (Activity) mContext;
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayWidth = display.getWidth();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;
        if (row == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();

            holder.imageView = (ImageView) row.findViewById(R.id.grid_item_image);
            holder.imgname = (TextView) row.findViewById(R.id.imgname);
            row.setTag(holder);

        } else {

            holder = (ViewHolder) row.getTag();

        }

        holder.imgname.setText(filesModelsArrayList.get(position).getImageName());

        // Each image is made square at a third of the display width, for example 360 by 360 pixels
        // on a 1080-pixel-wide screen.
        holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(DisplayWidth / 3, DisplayWidth / 3));

        // The URL joins the download base, CommonUtilities.Names, the theme name, a slash and the
        // image name plus ".jpg", with spaces written as %20. Theme "Love Art" and image "A 1" end
        // in "Love%20Art/A%201.jpg".
        Picasso.with(mContext).load(appPrefs.getDownloadURL1() + CommonUtilities.Names + filesModelsArrayList.get(position).getThemeName().replaceAll(" ", "%20") + "/" + filesModelsArrayList.get(position).getImageName().replaceAll(" ", "%20") + ".jpg").into(holder.imageView);

        return row;
    }

    @Override
    public int getCount() {
        // Caps the grid at 12 cells, so 20 items show 12 and 5 items show 5.
        return filesModelsArrayList.size() <= 12 ? filesModelsArrayList.size() : 12;
    }

    static class ViewHolder {
        ImageView imageView;
        TextView imgname;
    }
}
