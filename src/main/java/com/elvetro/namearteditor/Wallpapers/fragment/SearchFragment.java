/*
 * Search screen that sets up Facebook event logging and a banner ad, shows a three-column grid,
 * and filters it as the user types in the action bar SearchView. onCreateView loads all stored
 * image names and, if any exist, binds CommonUtilities.arrayListSearchImageData to the inner
 * OurStoreTheme adapter. setHasOptionsMenu leads to onCreateOptionsMenu, which attaches this
 * fragment as the query listener; onQueryTextChange then either restores that full list or builds
 * theme × match pairs into CommonUtilities.arrayListImageDatas and swaps in a fresh adapter. Empty
 * results place a "No Record Found" text view beside the grid, and it is removed on the next
 * change. The Up button closes this activity and opens ReadyImageActivity.
 */
package com.elvetro.namearteditor.Wallpapers.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.elvetro.namearteditor.R;
import com.elvetro.namearteditor.Utils.AddOptimization;
import com.elvetro.namearteditor.Utils.AppPrefs;
import com.elvetro.namearteditor.Utils.CommonUtilities;
import com.elvetro.namearteditor.Wallpapers.activities.ReadyImageActivity;
import com.elvetro.namearteditor.adapter.DatabaseAdapter;
import com.elvetro.namearteditor.beans.ImageData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SearchFragment extends Fragment implements SearchView.OnQueryTextListener {

    RecyclerView gridView;
    /**
     * filesModelses holds image names from the database, reloaded by each non-empty query.
     */
    ArrayList<String> filesModelses, SearchData;
    OurStoreTheme photoStreamAdapter;
    DatabaseAdapter databaseAdapter;

    SearchView searchView;
    /**
     * The "No Record Found" view currently added to the grid's parent, kept so the next query
     * change can remove it; null until the first empty result.
     */
    TextView noRecordView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        getActivity().setTitle("Search");

        // The SDK is initialised before activateApp logs the app-open event.
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        AppEventsLogger.activateApp(getActivity());
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        AddOptimization.loadAdAudience();

        RelativeLayout RL_BannerAd = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
        // The banner is created here but joins the layout only in onAdLoaded, so nothing takes
        // space until an ad arrives.
        final AdView adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                try {
                    // Clearing first means a later ad load leaves just one banner in the
                    // container.
                    RL_BannerAd.removeAllViews();
                    RL_BannerAd.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        gridView =  (RecyclerView) rootView.findViewById(R.id.LL_NoDataFound);

        databaseAdapter = new DatabaseAdapter(getActivity());
        filesModelses = new ArrayList<>();

        filesModelses.clear();
        filesModelses.addAll(databaseAdapter.getAllImage());
        // The test counts database images, but the grid shows
        // CommonUtilities.arrayListSearchImageData, whatever that list holds at this point.
        if (filesModelses.size() > 0) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            gridView.setLayoutManager(gridLayoutManager);
            photoStreamAdapter = new OurStoreTheme(getActivity(), CommonUtilities.arrayListSearchImageData);
            gridView.setAdapter(photoStreamAdapter);
        } else {
            TextView textView = new TextView(getActivity());
            textView.setTextColor(Color.BLACK);
            textView.setText("No Record Found");
        }

        ShowHomeButton();
        // Without this, onCreateOptionsMenu is never called and the search box gets no listener.
        setHasOptionsMenu(true);
        return rootView;
    }

    public void ShowHomeButton() {
        // Enable the Up button
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflate the menu; this adds items to the action bar if it is present.
        menu.clear();
        inflater.inflate(R.menu.search_menu, menu);
        // The search item's action view is the SearchView; the query callbacks below depend on
        // this listener.
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The current activity finishes before ReadyImageActivity starts, so Up does not
                // return here; the animation applies to the switch between the two.
                getActivity().finish();
                Intent intent1 = new Intent(getActivity(), ReadyImageActivity.class);
                startActivity(intent1);
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; filtering happens only in
        // onQueryTextChange.
        return false;
    }

    /**
     * Runs on every keystroke and rebuilds the grid's adapter each time instead of updating the
     * old one.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        ((ViewGroup) gridView.getParent()).removeView(noRecordView);

        // An empty query shows the full list again, as when the screen opened.
        if (newText.equals("")) {
            if (CommonUtilities.arrayListSearchImageData.size() > 0) {
                photoStreamAdapter = new OurStoreTheme(getActivity(), CommonUtilities.arrayListSearchImageData);
                gridView.setAdapter(photoStreamAdapter);
            } else {
                TextView textView = new TextView(getActivity());
                textView.setTextColor(Color.BLACK);
                textView.setText("No Record Found");
                gridView.setAdapter(null);
                noRecordView = textView;
                ((ViewGroup) gridView.getParent()).addView(textView, 0);
            }
        } else {
            // Reuses the field list, so earlier matches are dropped before the new ones are added.
            filesModelses.clear();
            filesModelses.addAll(databaseAdapter.searchData(newText));
            ArrayList<String> arrayListTheme = new ArrayList<>();
            arrayListTheme.addAll(databaseAdapter.getAllThemeData());
            // A new shared list per query; e.g. 4 themes and 5 matching names give 20 tiles, and 0
            // matches give none.
            CommonUtilities.arrayListImageDatas = new ArrayList<>();
            // Pair every theme with every matching image name
            for (int i = 0; i < arrayListTheme.size(); i++) {
                for (int j = 0; j < filesModelses.size(); j++) {
                    CommonUtilities.arrayListImageDatas.add(new ImageData(arrayListTheme.get(i), filesModelses.get(j)));
                }
            }
            // No pairs leaves the grid without an adapter and puts the text view at index 0 of the
            // grid's parent.
            if (CommonUtilities.arrayListImageDatas.size() > 0) {
                photoStreamAdapter = new OurStoreTheme(getActivity(), CommonUtilities.arrayListImageDatas);
                gridView.setAdapter(photoStreamAdapter);
            } else {
                TextView textView = new TextView(getActivity());
                textView.setTextColor(Color.BLACK);
                textView.setText("No Record Found");
                gridView.setAdapter(null);
                noRecordView = textView;
                ((ViewGroup) gridView.getParent()).addView(textView, 0);
            }
        }

        // False lets the SearchView carry on with its default handling of the text change.
        return false;
    }
    /**
     * Grid adapter that sizes, loads and handles taps on tiles in the same way as GlobalFragment's
     * adapter.
     */
    public class OurStoreTheme extends RecyclerView.Adapter<OurStoreTheme.MyviewHolder> {
        private Context mContext;
        ArrayList<ImageData> arrayList;
        AppPrefs appPrefs;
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

            Display display = getActivity().getWindowManager().getDefaultDisplay();
            // Screen width in pixels; each tile is a third of it, square.
            DisplayWidth = display.getWidth();
        }

        @Override
        public SearchFragment.OurStoreTheme.MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_fragment, parent, false);
            MyviewHolder viewHolder = new MyviewHolder(itemView1);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final SearchFragment.OurStoreTheme.MyviewHolder holder, final int position) {
            try {
                holder.imgname.setText(arrayList.get(position).getImageName());
                holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(
                        DisplayWidth / 3,
                        DisplayWidth / 3));

                Log.e("Url : ", appPrefs.getDownloadURL1() + CommonUtilities.Names + arrayList.get(position).getThemeName().replaceAll(" ", "%20") + "/" + arrayList.get(position).getImageName().replaceAll(" ", "%20") + ".jpg");
                // The address is the AppPrefs download URL, then CommonUtilities.Names, the theme,
                // "/", the image name and ".jpg", with spaces turned into %20.
                Picasso.with(mContext).load(appPrefs.getDownloadURL1() + CommonUtilities.Names + arrayList.get(position).getThemeName().replaceAll(" ", "%20") + "/" + arrayList.get(position).getImageName().replaceAll(" ", "%20") + ".jpg").into(holder.imageView);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            final ImageData imagesBean = arrayList.get(position);

                            appPrefs.setFragment("DetailMain");
                            DetailFragment fragment = new DetailFragment();
                            // The back-stack entry takes the current count as its name, e.g. "2"
                            // when two entries exist.
                            int count = getFragmentManager().getBackStackEntryCount();
                            getFragmentManager().beginTransaction().replace(R.id.MainContainer, fragment).addToBackStack("" + count).commit();
                            Bundle bundle = new Bundle();
                            CommonUtilities.ImageName = imagesBean.getImageName();
                            CommonUtilities.ThemeName = imagesBean.getThemeName();
                            // A blank image name makes charAt(0) throw, and the surrounding catch
                            // only prints the trace.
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
