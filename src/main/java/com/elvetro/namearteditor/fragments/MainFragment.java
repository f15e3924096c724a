/*
 * Builds the app's home screen: a banner ad, native ads, six navigation cards and two grids of
 * promoted apps. onCreateView inflates the layout, FindControl and bindView look up views and wire
 * the click listener, then the ads load in the background and their callbacks add views to
 * containers looked up earlier. The app grids read the static list Common.commonAllAppsArrayList;
 * if it is still empty, a Handler checks it again every two seconds until it has entries or the
 * view is destroyed. onClick sends each card either to another fragment in R.id.MainContainer or
 * to static methods and fields of MainActivity.
 */
package com.elvetro.namearteditor.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.elvetro.namearteditor.R;
import com.elvetro.namearteditor.Utils.AddOptimization;
import com.elvetro.namearteditor.Utils.AppPrefs;
import com.elvetro.namearteditor.Utils.CommonUtilities;
import com.elvetro.namearteditor.activities.GalleryView;
import com.elvetro.namearteditor.activities.MainActivity;
import com.elvetro.namearteditor.exit.adapter.AllAppsAdapter;
import com.elvetro.namearteditor.exit.adapter.AllAppsAdapter1;
import com.elvetro.namearteditor.exit.services.Common;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends Fragment implements View.OnClickListener, AdListener {
    CardView share;
    CardView start;
    FrameLayout template_Container;
    CardView more_App, btn2, btn1;
    LinearLayout native_ad_container1;
    CardView AdContainer;
    /**
     * Static, so the fragment's own native ad is held at class level and is replaced each time
     * onCreateView runs; onAdLoaded below renders whatever this field holds.
     */
    public static NativeAd nativeAd;
    public static int Counter = 0;
    Context mcontext;
    AppPrefs appPrefs;
    RecyclerView AllApps_recycler_view;
    CardView card_view;
    RelativeLayout RL_BannerAd;
    RecyclerView TrendingAllApps_recycler_view;
    CardView card_view_trending;
    int width;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment; the polling in AllAppWithoutBanner runs there and is cleared in
     * onDestroyView.
     */
    Handler handler = new Handler();

    /**
     * Shows a Facebook banner in R.id.adViewContainer and, if that placement fails, loads an AdMob
     * smart banner into the same container instead.
     */
    private void BannerAd(View rootView) {
        try {
            final RelativeLayout BannerContainer = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
            final AdView adView = new AdView(getActivity(), CommonUtilities.BG_BANNER_ON_HOME, AdSize.BANNER_HEIGHT_50);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Only an error from the home banner placement leads to the AdMob fallback;
                    // errors from other placements do nothing.
                    if (ad.getPlacementId().equals(CommonUtilities.BG_BANNER_ON_HOME + "")) {
                        final com.google.android.gms.ads.AdView admbanner;
                        try {
                            admbanner = new com.google.android.gms.ads.AdView(getActivity());
                            admbanner.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                            admbanner.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
                            // The request is built with CommonUtilities.TestDeviceID registered as
                            // a test device.
                            AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
                            admbanner.loadAd(adRequest);
                            // The listener is attached after loadAd is called; on success it
                            // clears the container first so only the AdMob banner remains.
                            admbanner.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        BannerContainer.removeAllViews();
                                        BannerContainer.addView(admbanner);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The Facebook banner is added only once loaded, so the container stays empty
                    // while the request is pending or after it fails.
                    BannerContainer.addView(adView);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            adView.loadAd();
        } catch (Exception e) {
        }
    }

    /**
     * Loads a second native ad with its own listener and swaps visibility between AdContainer and
     * native_ad_container1: on error the card shows, on load the card hides and a custom inflated
     * ad layout is filled from the ad's metadata.
     */
    public void CustomNativeAd() {
        final NativeAd nativeAd = new NativeAd(getActivity(), CommonUtilities.BG_Native_KEY);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                AdContainer.setVisibility(View.VISIBLE);
                native_ad_container1.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AdContainer.setVisibility(View.GONE);
                native_ad_container1.setVisibility(View.VISIBLE);
                // nativeAd here is the local final variable, not the static field; any earlier
                // view binding is removed before the new layout is registered at the end.
                if (nativeAd != null) {
                    nativeAd.unregisterView();
                }
                try {
                    // Add the Ad view into the ad container.
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    // Inflate the Ad view.
                    CardView adView = (CardView) inflater.inflate(R.layout.netive_add, native_ad_container1, false);
                    // The inflated card is added before its children are filled, and the container
                    // is not cleared, so each load appends another card.
                    native_ad_container1.addView(adView);

                    // Create native UI using the ad metadata.
                    ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                    TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                    Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                    // Set the Text.
                    nativeAdTitle.setText(nativeAd.getAdTitle());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    nativeAdBody.setText(nativeAd.getAdBody());
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                    // Download and display the ad icon.
                    NativeAd.Image adIcon = nativeAd.getAdIcon();
                    NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                    // Add the AdChoices icon
                    LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(getActivity(), nativeAd, true);
                    adChoicesContainer.addView(adChoicesView);
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);
                    // The whole container is registered, but only the title and the call-to-action
                    // button are listed as clickable.
                    nativeAd.registerViewForInteraction(native_ad_container1, clickableViews);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_home, container, false);
        try {
            mcontext = getActivity();
            // Views must be looked up before any ad load starts, because the ad callbacks write
            // into template_Container and the banner container.
            FindControl(rootView);

            // The Facebook SDK is initialised before app events are activated and before any
            // Facebook ad is created.
            FacebookSdk.sdkInitialize(getActivity());
            AppEventsLogger.activateApp(getActivity());
            AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
            AddOptimization.loadAdAudience();
            BannerAd(rootView);
            // The fragment itself is the listener, so success and failure arrive in onAdLoaded and
            // onError at the bottom of this class.
            nativeAd = new NativeAd(getActivity(), CommonUtilities.BG_Native_KEY);
            nativeAd.setAdListener(this);
            nativeAd.loadAd();
        } catch (Exception e) {
            // Any failure during setup is only logged; the inflated layout is still returned,
            // possibly without listeners or ads.
            e.printStackTrace();
        }
        return rootView;
    }

    private void FindControl(View rootView) {
        template_Container = (FrameLayout) rootView.findViewById(R.id.native_ad_container);
        native_ad_container1 = (LinearLayout) rootView.findViewById(R.id.native_ad_container1);
        start = (CardView) rootView.findViewById(R.id.start);
        more_App = (CardView) rootView.findViewById(R.id.more_App);
        share = (CardView) rootView.findViewById(R.id.share);
        AdContainer = (CardView) rootView.findViewById(R.id.AdContainer);
        btn1 = (CardView) rootView.findViewById(R.id.btn1);
        btn2 = (CardView) rootView.findViewById(R.id.btn2);

        // All six cards share one listener; onClick tells them apart by view id.
        start.setOnClickListener(this);
        more_App.setOnClickListener(this);
        share.setOnClickListener(this);
        AdContainer.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);

        appPrefs = new AppPrefs(getActivity());
        RL_BannerAd = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);

        bindView(rootView);
    }

    private void bindView(View rootView) {
        card_view = (CardView) rootView.findViewById(R.id.card_view);
        card_view_trending = (CardView) rootView.findViewById(R.id.card_view_trending);
        AllApps_recycler_view = (RecyclerView) rootView.findViewById(R.id.AllApps_recycler_view);
        TrendingAllApps_recycler_view = (RecyclerView) rootView.findViewById(R.id.TrendingAllApps_recycler_view);


        /********** All App Image Setup With Recycler View **********/
        if (Common.commonAllAppsArrayList.size() > 0) {
            card_view.setVisibility(View.VISIBLE);
            card_view_trending.setVisibility(View.VISIBLE);
            AllAppsAdapter1 horizontalAdapter = new AllAppsAdapter1(Common.commonAllAppsArrayList, getActivity());

            // With 4 columns a list of 10 apps fills rows of 4, 4 and 2; the trending grid below
            // uses 5 columns, giving two full rows.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4); // set No of columns
            AllApps_recycler_view.setLayoutManager(gridLayoutManager);

            AllApps_recycler_view.setAdapter(horizontalAdapter);

            /********** Trending All App Image Setup With Recycler View **********/
            AllAppsAdapter allAppsAdapter = new AllAppsAdapter(Common.commonAllAppsArrayList, getActivity());
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5); // set No of columns
            TrendingAllApps_recycler_view.setLayoutManager(layoutManager);
            TrendingAllApps_recycler_view.setAdapter(allAppsAdapter);

        } else {

            // The cards are hidden while the list is empty and stay hidden until a later poll
            // finds entries.
            card_view.setVisibility(View.GONE);
            card_view_trending.setVisibility(View.GONE);
            AllAppWithoutBanner();
        }
    }

    // Polls every two seconds until the app list is available, then fills both lists; the poll
    // ends when the view is destroyed.
    private void AllAppWithoutBanner() {
        // Each run either fills both lists or posts itself again after 2000 ms, so at most one
        // check is pending at a time.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Common.commonAllAppsArrayList.size() > 0) {
                    card_view.setVisibility(View.VISIBLE);
                    card_view_trending.setVisibility(View.VISIBLE);
                    AllAppsAdapter1 horizontalAdapter = new AllAppsAdapter1(Common.commonAllAppsArrayList, getActivity());
                    // Once filled after polling, the first list uses a vertical single-column
                    // layout, not the 4-column grid bindView uses.
                    LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    AllApps_recycler_view.setLayoutManager(gridLayoutManager);
                    AllApps_recycler_view.setAdapter(horizontalAdapter);

                    /********** Trending All App Image Setup With Recycler View **********/
                    AllAppsAdapter allAppsAdapter = new AllAppsAdapter(Common.commonAllAppsArrayList, getActivity());
                    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5); // set No of columns
                    TrendingAllApps_recycler_view.setLayoutManager(layoutManager);
                    TrendingAllApps_recycler_view.setAdapter(allAppsAdapter);

                } else {
                    card_view.setVisibility(View.GONE);
                    card_view_trending.setVisibility(View.GONE);
                    AllAppWithoutBanner();
                }
            }
        }, 2000);
    }

    @Override
    public void onDestroyView() {
        // A null token removes every pending callback and message on this handler, which stops the
        // poll before the views it touches are torn down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Both fragment replacements target R.id.MainContainer and are added to the back stack, so
        // Back returns to this screen.
        FragmentManager fragmentManager = getFragmentManager();

        switch (v.getId()) {
            case R.id.start:
                PreviewFragment previewFragment = new PreviewFragment();
                fragmentManager.beginTransaction().replace(R.id.MainContainer, previewFragment).addToBackStack(null).commit();
                break;

            case R.id.AdContainer:
                // Fully qualified because this is a different class with the same simple name; it
                // takes the activity in its constructor.
                com.elvetro.namearteditor.fragments.NameArt.MainFragment mainFragment = new com.elvetro.namearteditor.fragments.NameArt.MainFragment(getActivity());
                fragmentManager.beginTransaction().replace(R.id.MainContainer, mainFragment).addToBackStack(null).commit();
                break;

            case R.id.more_App:
                // dialog is a static method on MainActivity, called without reference to this
                // fragment.
                MainActivity.dialog();
                break;
            case R.id.share:
                // The share card opens the DSLRView activity; the transition override runs right
                // after startActivity so the slide animation applies to this launch.
                Intent localIntent1 = new Intent(getActivity(),com.elvetro.namearteditor.DSLRView.MainActivity.class);
                startActivity(localIntent1);
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;

            case R.id.btn1:
                // Both static fields are set to 1 before pickFromGallery runs, so the activity
                // sees them when the picker is started.
                MainActivity.counter = 1;
                MainActivity.Cat = 1;
                MainActivity.pickFromGallery();
                break;
            case R.id.btn2:
                // The activity held in the static MainActivity.activity field is finished before
                // the gallery screen starts, so it is not on the stack under GalleryView.
                MainActivity.activity.finish();
                Intent localIntent = new Intent(getActivity(), GalleryView.class);
                startActivity(localIntent);
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
        }
    }
    /**
     * Failures of the fragment's own native ad are ignored, leaving template_Container empty.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only the BG_Native_KEY placement is rendered; it uses the SDK's 300-height template
        // built from the static nativeAd field and appended to template_Container.
        if (ad.getPlacementId().equals(CommonUtilities.BG_Native_KEY + "")) {
            View adView = NativeAdView.render(getActivity(), nativeAd, NativeAdView.Type.HEIGHT_300);
            Log.e("Native Ad", "Loaded");
            template_Container.addView(adView);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
