/*
 * Shows a three-column grid of images for the title passed in this fragment's arguments under
 * "Title". onCreateView loads the image names stored for that title, pairs each with every theme
 * into the static CommonUtilities.arrayListImageDatas, and hands that list to the inner
 * OurStoreTheme adapter. The adapter builds each tile's image address from AppPrefs,
 * CommonUtilities.Names, the theme and the image name, and loads it with Picasso. Tapping a tile
 * records the choice in CommonUtilities statics and swaps DetailFragment into MainContainer on the
 * back stack.
 */
package com.elvetro.namearteditor.Wallpapers.fragment;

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

public class GlobalFragment extends Fragment {
    /**
     * The RecyclerView that holds the image grid.
     */
    RecyclerView LL_NoDataFound;
    DatabaseAdapter databaseAdapter;
    ArrayList<String> filesModelses;
    AppPrefs appPrefs;

    /**
     * Static, so every instance shares it, and each onCreateView overwrites it.
     */
    private static String name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_global, container, false);

        LL_NoDataFound = (RecyclerView) rootView.findViewById(R.id.LL_NoDataFound);
        databaseAdapter = new DatabaseAdapter(getActivity());
        filesModelses = new ArrayList<>();
        appPrefs = new AppPrefs(getActivity());
        // Arguments must be set with a "Title" string: with no arguments, or a missing key, this
        // line throws NullPointerException.
        name = getArguments().getString("Title").toString();
        Log.e("Title", name);
        filesModelses.addAll(databaseAdapter.getAllImageByName(name));


        ArrayList<String> arrayListTheme = new ArrayList<>();
        arrayListTheme.addAll(databaseAdapter.getAllThemeData());
        // Replaces the shared static list rather than clearing it, so a reference an older adapter
        // holds stays as it was; the result has themes × names entries in theme-major order, e.g.
        // 2 themes and 3 names give 6 tiles.
        CommonUtilities.arrayListImageDatas = new ArrayList<>();
        // Pair every theme with every image name
        for (int i = 0; i < arrayListTheme.size(); i++) {
            for (int j = 0; j < filesModelses.size(); j++) {
                CommonUtilities.arrayListImageDatas.add(new ImageData(arrayListTheme.get(i), filesModelses.get(j)));
            }
        }

        Log.e("Size", filesModelses.size() + "");
        // The test counts names, not pairs, so with names but no themes the grid is shown with
        // zero items.
        if (filesModelses.size() > 0) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            LL_NoDataFound.setLayoutManager(gridLayoutManager);
            OurStoreTheme photoStreamAdapter = new OurStoreTheme(getActivity(), CommonUtilities.arrayListImageDatas);
            LL_NoDataFound.setAdapter(photoStreamAdapter);
        } else {
            // The text takes the empty grid's place as this page's view.
            TextView textView = new TextView(getActivity());
            textView.setTextColor(Color.BLACK);
            textView.setText("No Record Found");
            rootView = textView;
        }
        return rootView;
    }

    /**
     * Grid adapter over ImageData pairs; the list passed in is read directly, not copied.
     */
    public class OurStoreTheme extends RecyclerView.Adapter<OurStoreTheme.MyviewHolder> {
        private Context mContext;
        ArrayList<ImageData> arrayList;
        AppPrefs appPrefs;
        /**
         * Screen width in pixels, read once in the constructor and used to size every tile.
         */
        int DisplayWidth;

        public class MyviewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView imgname;

            public MyviewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.grid_item_image);
                imgname = (TextView) itemView.findViewById(R.id.imgname);
            }
        }

        public OurStoreTheme(Context c, ArrayList<ImageData> arrayList) {
            mContext = c;

            this.arrayList = arrayList;
            appPrefs = new AppPrefs(mContext);

            // Needs the fragment to be attached, since getActivity() supplies the window manager.
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            DisplayWidth = display.getWidth();
        }

        @Override
        public OurStoreTheme.MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_fragment, parent, false);
            MyviewHolder viewHolder = new MyviewHolder(itemView1);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final MyviewHolder holder, final int position) {
            try {
                holder.imgname.setText(arrayList.get(position).getImageName());
                // Square tiles a third of the screen wide; e.g. 1080 px gives 360×360, and integer
                // division drops any remainder.
                holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(
                        DisplayWidth / 3,
                        DisplayWidth / 3));

                Log.e("Url : ", appPrefs.getDownloadURL1() + CommonUtilities.Names + arrayList.get(position).getThemeName().replaceAll(" ", "%20") + "/" + arrayList.get(position).getImageName().replaceAll(" ", "%20") + ".jpg");
                // Spaces in the theme and image names become %20 before joining; e.g. theme "Love
                // Art" and name "Ann" end the address with "Love%20Art/Ann.jpg".
                Picasso.with(mContext).load(appPrefs.getDownloadURL1() + CommonUtilities.Names + arrayList.get(position).getThemeName().replaceAll(" ", "%20") + "/" + arrayList.get(position).getImageName().replaceAll(" ", "%20") + ".jpg").into(holder.imageView);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // position is the final value captured at bind time, so the tap reads
                            // the pair this holder showed then.
                            final ImageData imagesBean = arrayList.get(position);
                            appPrefs.setFragment("DetailMain");
                            DetailFragment fragment = new DetailFragment();
                            // The new back-stack entry is named after the count before it is
                            // added, e.g. "0" for the first.
                            int count = getFragmentManager().getBackStackEntryCount();
                            getFragmentManager().beginTransaction().replace(R.id.MainContainer, fragment).addToBackStack("" + count).commit();
                            Bundle bundle = new Bundle();
                            CommonUtilities.ImageName = imagesBean.getImageName();
                            CommonUtilities.ThemeName = imagesBean.getThemeName();
                            // TabName is the image name's first character; an empty name throws
                            // here, and the catch below swallows it.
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
            return arrayList.size();
        }
    }
}
