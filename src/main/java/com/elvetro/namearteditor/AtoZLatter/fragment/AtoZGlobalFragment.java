/*
 * Lists the images for the name passed in the "Title" argument, each paired with every theme, in a
 * three-column RecyclerView, or shows a "No Record Found" text when no image matches. Each cell
 * loads its picture through Picasso from the download base URL. Tapping a cell stores the choice
 * in the static fields of CommonUtilities and swaps in an AtoZDetailFragment, which reads those
 * fields. The fragment must be created with arguments that contain "Title".
 */
package com.elvetro.namearteditor.AtoZLatter.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvetro.namearteditor.R;
import com.elvetro.namearteditor.Utils.AppPrefs;
import com.elvetro.namearteditor.Utils.CommonUtilities;
import com.elvetro.namearteditor.adapter.DatabaseAdapter;
import com.elvetro.namearteditor.beans.ImageData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AtoZGlobalFragment extends Fragment {

    RecyclerView LL_NoDataFound;
    DatabaseAdapter databaseAdapter;
    AppPrefs appPrefs;
    ArrayList<String> filesModelses;
    /**
     * Static, so every instance shares it and the fragment created last overwrites it.
     */
    private static String name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_global, container, false);

        LL_NoDataFound = (RecyclerView) rootView.findViewById(R.id.LL_NoDataFound);
        databaseAdapter = new DatabaseAdapter(getActivity());
        filesModelses = new ArrayList<>();
        appPrefs = new AppPrefs(getActivity());


        // Throws if the fragment has no arguments or no "Title" entry.
        name = getArguments().getString("Title").toString();

        Log.e("Title", name);

        filesModelses.addAll(databaseAdapter.getAllImageByName1(name));

        ArrayList<String> arrayListTheme = new ArrayList<>();
        arrayListTheme.addAll(databaseAdapter.getAllThemeData());

        // Same theme-major cross product as the detail screen, but not shuffled. Entry index is i
        // × names + j, so with 2 themes and 3 names, entry 4 is theme 1 with name 1. It replaces
        // the shared static list.
        CommonUtilities.arrayListImageDatas = new ArrayList<>();
        for (int i = 0; i < arrayListTheme.size(); i++) {
            for (int j = 0; j < filesModelses.size(); j++) {
                CommonUtilities.arrayListImageDatas.add(new ImageData(arrayListTheme.get(i), filesModelses.get(j)));
            }
        }

        Log.e("Size", filesModelses.size() + "");

        // In the empty case a "No Record Found" text takes the grid's place as this page's view.
        if (filesModelses.size() > 0) {
            // Three columns match the cell size of one third of the screen width set in
            // onBindViewHolder.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            LL_NoDataFound.setLayoutManager(gridLayoutManager);
            OurStoreTheme photoStreamAdapter = new OurStoreTheme(getActivity(), CommonUtilities.arrayListImageDatas);
            LL_NoDataFound.setAdapter(photoStreamAdapter);
        } else {
            TextView rowTextView = new TextView(getActivity());
            rowTextView.setTextColor(Color.BLACK);
            rowTextView.setText("No Record Found");
            rootView = rowTextView;
        }

        return rootView;
    }

    /**
     * Keeps a reference to the list it is given and reads the screen width once. Being an inner
     * class, it uses the enclosing fragment's getActivity(), so it must be constructed while the
     * fragment is attached.
     */
    public class OurStoreTheme extends RecyclerView.Adapter<OurStoreTheme.MyviewHolder> {

        private Context mContext;
        ArrayList<ImageData> arrayList;
        int DisplayWidth;
        AppPrefs appPrefs;

        public OurStoreTheme(Context mContext, ArrayList<ImageData> arrayList) {
            this.mContext = mContext;
            this.arrayList = arrayList;
            appPrefs = new AppPrefs(mContext);

            Display display = getActivity().getWindowManager().getDefaultDisplay();
            DisplayWidth = display.getWidth() ;
        }

        @Override
        public OurStoreTheme.MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_image_fragment, parent, false);
            return new OurStoreTheme.MyviewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyviewHolder holder, final int position) {

            try {
                holder.imgname.setText(arrayList.get(position).getImageName());
                // Square cells a third of the screen wide, so a width of 1080 gives 360 × 360
                // pixels, with integer division dropping any remainder.
                holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(DisplayWidth / 3, DisplayWidth / 3));

                Log.e("Url : ", appPrefs.getDownloadURL1() + CommonUtilities.Names + arrayList.get(position).getThemeName().replaceAll(" ", "%20") + "/" + arrayList.get(position).getImageName().replaceAll(" ", "%20") + ".jpg");
                Picasso.with(mContext)
                        .load(appPrefs.getDownloadURL1() + CommonUtilities.Names + arrayList.get(position).getThemeName().replaceAll(" ", "%20") + "/" + arrayList.get(position).getImageName().replaceAll(" ", "%20") + ".jpg")
                        .into(holder.imageView);

                // The listener is set again on each bind and captures that bind's position, so a
                // tap opens the entry the cell was last bound to.
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            ImageData imagesBean = arrayList.get(position);
                            appPrefs.setFragment("DetailMain");
                            AtoZDetailFragment fragment = new AtoZDetailFragment();
                            int count = getFragmentManager().getBackStackEntryCount();
                            // commit() only schedules the swap, so the statics set below are in
                            // place before the detail fragment builds its view. The bundle stays
                            // empty.
                            getFragmentManager().beginTransaction().replace(R.id.MainContainer, fragment).addToBackStack("" + count).commit();
                            Bundle bundle = new Bundle();
                            CommonUtilities.ImageName = imagesBean.getImageName();
                            CommonUtilities.ThemeName = imagesBean.getThemeName();
                            CommonUtilities.TabName = String.valueOf(imagesBean.getImageName().charAt(0));
                            fragment.setArguments(bundle);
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
        public int getItemCount() {
            // Equals the number of themes multiplied by the number of matched names.
            return arrayList.size();
        }

        public class MyviewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;
            TextView imgname;

            public MyviewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.grid_item_image);
                imgname = (TextView) itemView.findViewById(R.id.imgname);
            }
        }
    }
}
