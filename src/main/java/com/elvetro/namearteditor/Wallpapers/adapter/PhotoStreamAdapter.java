/*
 * Grid adapter that shows at most twelve ImageData entries as square thumbnails with a name
 * caption. Picasso loads each picture from a URL built from the stored download base, a shared
 * path segment, the theme name and the image name. Rows are recycled through a tagged holder, so
 * only new rows are inflated and have their child views looked up.
 */
package com.elvetro.namearteditor.Wallpapers.adapter;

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

public class PhotoStreamAdapter extends ArrayAdapter<ImageData> {

    private int layoutResourceId;
    private Context mContext;
    ArrayList<ImageData> filesModelsArrayList;
    AppPrefs appPrefs;
    Activity activity;
    public PhotoStreamAdapter(Context context, int layoutResourceId,
                              ArrayList<ImageData> imagesBeans) {
        super(context, layoutResourceId, imagesBeans);
        this.layoutResourceId = layoutResourceId;
        this.mContext = context;
        this.filesModelsArrayList = imagesBeans;

        appPrefs = new AppPrefs(mContext);

        // The context must be an Activity, or this cast throws ClassCastException; getView casts
        // it again to inflate rows.
        activity = (Activity) mContext;
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayWidth = display.getWidth();
    }

    int DisplayWidth;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View grid = convertView;
        ViewHolder holder = null;
        if (null == grid) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            grid = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) grid.findViewById(R.id.grid_item_image);
            holder.imgname = (TextView) grid.findViewById(R.id.imgname);
            grid.setTag(holder);
        } else {
            holder = (ViewHolder) grid.getTag();
        }
        holder.imgname.setText(filesModelsArrayList.get(position).getImageName());
        // Each thumbnail is a third of the screen width on both sides: a screen 1080 px wide gives
        // 360 by 360.
        holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(DisplayWidth/3, DisplayWidth/3));
        // Spaces in the theme and image names become %20 so they fit in the URL path; the file is
        // always fetched as theme/name.jpg under the base.
        Picasso.with(mContext).load(appPrefs.getDownloadURL1()+CommonUtilities.Names+filesModelsArrayList.get(position).getThemeName().replaceAll(" ", "%20")+"/"+filesModelsArrayList.get(position).getImageName().replaceAll(" ", "%20")+".jpg").into(holder.imageView);

        return grid;
    }

    @Override
    public int getCount() {
        // Caps the grid at 12 cells: 30 entries show 12, and 7 entries show 7.
        return filesModelsArrayList.size() <= 12 ? filesModelsArrayList.size() :  12;
    }

    static class ViewHolder {
        ImageView imageView;
        TextView imgname;
    }
}
