/*
 * Shows a three-column grid of name images on a search screen and refilters it each time the text
 * in the action bar's search box changes. onCreateView starts the Facebook and AdMob SDKs, loads a
 * banner, and fills the grid from the shared CommonUtilities.arrayListSearchImageData list.
 * onCreateOptionsMenu attaches the search box to onQueryTextChange, which either restores that
 * list or pairs every theme with every matching name from DatabaseAdapter. The inner adapter
 * builds each image URL and, on tap, opens AtoZDetailFragment, handing over the choice through
 * static CommonUtilities fields.
 */
package com.elvetro.namearteditor.AtoZLatter.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import com.elvetro.namearteditor.AtoZLatter.activities.AtoZImageActivity;
import com.elvetro.namearteditor.R;
import com.elvetro.namearteditor.Utils.AddOptimization;
import com.elvetro.namearteditor.Utils.AppPrefs;
import com.elvetro.namearteditor.Utils.CommonUtilities;
import com.elvetro.namearteditor.adapter.DatabaseAdapter;
import com.elvetro.namearteditor.beans.ImageData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AtoZSearchFragment extends Fragment implements SearchView.OnQueryTextListener {
    ArrayList<String> SearchData;
    DatabaseAdapter databaseAdapter;
    /**
     * Image names read from the database; used as a scratch list that is cleared before each
     * refill, both on open and on each search.
     */
    ArrayList<String> filesModelses;
    RecyclerView gridView;
    OurStoreTheme photoStreamAdapter;
    SearchView searchView;
    /**
     * The "No Record Found" label currently placed in the grid's parent, remembered so the next
     * keystroke can take it out before deciding again.
     */
    TextView noRecordView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        getActivity().setTitle("Search");
/*facebook ADD*/
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        AppEventsLogger.activateApp(getActivity());
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        AddOptimization.loadAdAudience();
/*goole admob*/
        final RelativeLayout RL_BannerAd = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
        // The banner goes into its container only after it has loaded, so the container stays
        // empty if the request fails; removeAllViews first keeps a single banner if onAdLoaded
        // fires again.
        final AdView adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(CommonUtilities.TestDeviceID)
                .build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    RL_BannerAd.removeAllViews();
                    RL_BannerAd.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        gridView = (RecyclerView) rootView.findViewById(R.id.LL_NoDataFound);
        databaseAdapter = new DatabaseAdapter(getActivity());
        filesModelses = new ArrayList<>();
        filesModelses.clear();
        // The database list only decides whether the grid is set up; the items shown come from
        // CommonUtilities.arrayListSearchImageData, which must be filled before this screen opens.
        filesModelses.addAll(databaseAdapter.getAllImage());

        if (filesModelses.size() > 0) {
            // Three columns match the adapter's square cells of a third of the display width.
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
        // Needed so onCreateOptionsMenu runs and the search box gets its listener.
        setHasOptionsMenu(true);
        return rootView;
    }

    public void ShowHomeButton() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Drops the host activity's items so only the search menu is shown.
        menu.clear();
        inflater.inflate(R.menu.search_menu, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Up finishes this activity and starts AtoZImageActivity anew with a slide
                // animation, rather than popping the back stack.
                getActivity().finish();
                Intent intent = new Intent(getActivity(), AtoZImageActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to SearchView's default handling; the filtering
        // already happens on every text change.
        return false;
    }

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
                // Clears the previous results so only the label is left on screen.
                gridView.setAdapter(null);
                // Kept so the next text change can remove it; index 0 puts it first in the parent.
                noRecordView = textView;
                ((ViewGroup) gridView.getParent()).addView(textView, 0);
            }
        } else {
            filesModelses.clear();
            // Names matching the typed text, as found by DatabaseAdapter.
            filesModelses.addAll(databaseAdapter.searchData(newText));
            final ArrayList<String> arrayListTheme = new ArrayList<>();
            arrayListTheme.addAll(databaseAdapter.getAllThemeData());
            // A new shared list replaces the old one, so any other reader of arrayListImageDatas
            // sees these latest results.
            CommonUtilities.arrayListImageDatas = new ArrayList<>();
            // Every theme is paired with every matching name, theme by theme: 2 themes and 3 names
            // give 6 entries, the 3 names under the first theme and then the 3 under the second.
            for (int i = 0; i < arrayListTheme.size(); i++) {
                for (int j = 0; j < filesModelses.size(); j++) {
                    CommonUtilities.arrayListImageDatas.add(new ImageData(arrayListTheme.get(i), filesModelses.get(j)));
                }
            }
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
        // False leaves the default text-change handling to SearchView.
        return false;
    }

    /**
     * Grid adapter over ImageData items; each cell shows the image name and loads the image from a
     * URL built from its theme and name.
     */
    public class OurStoreTheme extends RecyclerView.Adapter<OurStoreTheme.MyviewHolder> {
        ArrayList<ImageData> arrayList;
        AppPrefs appPrefs;
        int DisplayWidth;
        private Context mContext;

        public OurStoreTheme(Context mContext, ArrayList<ImageData> arrayList) {
            this.mContext = mContext;
            this.arrayList = arrayList;
            appPrefs = new AppPrefs(mContext);
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            // Width in pixels, read once when the adapter is built; each cell is a square of a
            // third of it, so 1080 gives 360 by 360.
            DisplayWidth = display.getWidth();
        }

        @Override
        public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView1 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_image_fragment, parent, false);
            return new MyviewHolder(itemView1);
        }

        @Override
        public void onBindViewHolder(MyviewHolder holder, final int position) {
            try {
                holder.imgname.setText(arrayList.get(position).getImageName());
                holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(DisplayWidth / 3, DisplayWidth / 3));
                // URL is the download base, then CommonUtilities.Names, the theme, "/", the image
                // name and ".jpg", with spaces turned into %20 and no other escaping.
                Log.e("Url : ", appPrefs.getDownloadURL1() + CommonUtilities.Names + arrayList.get(position).getThemeName().replaceAll(" ", "%20") + "/" + arrayList.get(position).getImageName().replaceAll(" ", "%20") + ".jpg");
                Picasso.with(mContext).load(appPrefs.getDownloadURL1() + CommonUtilities.Names + arrayList.get(position).getThemeName().replaceAll(" ", "%20") + "/" + arrayList.get(position).getImageName().replaceAll(" ", "%20") + ".jpg").into(holder.imageView);

                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Uses the position captured when this holder was bound.
                            ImageData imagesBean = arrayList.get(position);
                            appPrefs.setFragment("DetailMain");
                            AtoZDetailFragment fragment = new AtoZDetailFragment();

                            // The back stack entry is named after the count before this one is
                            // added, so the first entry is "0".
                            int count = getFragmentManager().getBackStackEntryCount();
                            FragmentManager fragmentManager = getFragmentManager();
                            fragmentManager.beginTransaction().replace(R.id.MainContainer, fragment).addToBackStack("" + count).commit();

                            // The bundle stays empty; the detail screen gets its selection from
                            // the static CommonUtilities fields set next.
                            Bundle bundle = new Bundle();
                            CommonUtilities.ImageName = imagesBean.getImageName();
                            CommonUtilities.ThemeName = imagesBean.getThemeName();
                            // The tab is the first letter of the image name, so "Anna" gives "A";
                            // an empty name throws here and the catch below only prints it.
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
            // One cell per ImageData in the list handed to the constructor.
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
