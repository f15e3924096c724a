package com.elvetro.namearteditor.exit.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetro.namearteditor.R;
import com.elvetro.namearteditor.exit.AppBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One cell per app of the more-apps list: its icon and name; a tap opens its store page.
 */
public class AllAppsAdapter extends RecyclerView.Adapter<AllAppsAdapter.MyViewHolder> {
    ArrayList<AppBean> arrayList;
    Context mContext;
    /**
     * AllAppsAdapter1 replaces this in its constructor, and onCreateViewHolder reads it at each
     * inflation; any layout used must contain imgAppIcon and txtAppName.
     */
    int rowLayout = R.layout.all_apps_row;

    public AllAppsAdapter(ArrayList<AppBean> arrayList, Context mContext) {
        this.arrayList = arrayList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to RecyclerView.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final AppBean appBean = arrayList.get(position);
        holder.txtAppName.setText(appBean.getName());
        // Picasso loads the icon URL asynchronously; a new request on a recycled holder's
        // ImageView takes the place of the one still pending there.
        Picasso.with(mContext).load(appBean.getIcon()).into(holder.imgAppIcon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appBean.getPackageName())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgAppIcon;
        TextView txtAppName;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgAppIcon = (ImageView) itemView.findViewById(R.id.imgAppIcon);
            txtAppName = (TextView) itemView.findViewById(R.id.txtAppName);
        }
    }
}
