/*
 * Builds the app's home screen. It shows four menu cards and a rate button, and fills two ad
 * slots, each with a Facebook ad first and an AdMob ad if that one reports an error. onCreateView
 * resolves the Context, binds the views and their click listeners, starts the Facebook SDK, and
 * then starts the banner and native ad loads; their callbacks later insert the loaded views into
 * the inflated layout. A card click either swaps another fragment into the activity's container,
 * or stores "TabMain" in AppPrefs, finishes the activity and opens another one.
 */
package com.elvetro.namearteditor.fragments.NameArt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.elvetro.namearteditor.AtoZLatter.activities.AtoZImageActivity;
import com.elvetro.namearteditor.R;
import com.elvetro.namearteditor.Utils.AddOptimization;
import com.elvetro.namearteditor.Utils.AppPrefs;
import com.elvetro.namearteditor.Utils.CommonClass;
import com.elvetro.namearteditor.Utils.CommonUtilities;
import com.elvetro.namearteditor.Wallpapers.activities.ReadyImageActivity;

/**
 * Lint's ValidFragment check is suppressed because this fragment takes its Context through a
 * constructor. When the system re-creates it through the no-argument one, mContext is taken from
 * the activity in onCreateView.
 */
@SuppressLint("ValidFragment")
public class MainFragment extends Fragment implements View.OnClickListener , AdListener {
    /**
     * Menu cards found in bindView. Each one sends its clicks to onClick, which picks the action
     * by view id.
     */
    CardView LL_3dtext, LL_atoz, LL_store, LL_wall;
    Context mContext;
    FrameLayout MainContainer;
    /**
     * Static, so every bindView call overwrites it with the menu of the most recently inflated
     * instance.
     */
    public static RelativeLayout RL_OptionMenu;
    ImageView imgMore, img_square;
    RecyclerView AppAddRecyclerView;

    public static int Counter = 0;

    TextView txtRateUs;
    /**
     * Copied from CommonClass in onCreateView rather than measured here.
     */
    int displayHeight, displayWidth;


    /**
     * Each onCreateView replaces it, and the listener callbacks render whichever native ad this
     * fragment created last.
     */
    public NativeAd nativeAd;
    AppPrefs appPrefs;
    /**
     * Kept as a field so the AdMob listener created in onError can add this same view once it
     * loads.
     */
    NativeExpressAdView nativeAdView;


    public MainFragment() {
    }

    /**
     * The Context given here is used for AppPrefs and is passed on to the fragments that onClick
     * opens.
     */
    public MainFragment(Context context) {
        this.mContext = context;
    }



    /**
     * Loads a 50dp Facebook banner into adViewContainer; the container is taken from the given
     * view, so this needs the inflated layout.
     */
    private void BannerAd(final View view) {
        try {
            final RelativeLayout BannerContainer = (RelativeLayout) view.findViewById(R.id.adViewContainer);
            final AdView adView;
            adView = new AdView(getActivity(), CommonUtilities.BG_BANNER_ON_HOME, AdSize.BANNER_HEIGHT_50);

            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Fall back to an AdMob banner when the Facebook banner fails
                    if (ad.getPlacementId().equals("" + CommonUtilities.BG_BANNER_ON_HOME)) {
                        try {
                            // This local AdMob AdView hides the outer Facebook one, so the
                            // onAdLoaded below adds the AdMob banner.
                            final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(getActivity());
                            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
                            // addTestDevice marks requests from the listed device as test
                            // requests.
                            final AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
                            adView.loadAd(adRequest);
                            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        // Clearing the container first leaves only the AdMob
                                        // banner in it.
                                        BannerContainer.removeAllViews();
                                        BannerContainer.addView(adView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }catch (Exception e){

                        }
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // On success the Facebook banner is added, and the AdMob fallback is never
                    // created.
                    BannerContainer.addView(adView);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

            // The listener is set before loadAd, so no callback is missed.
            adView.loadAd();
        } catch (Exception e) {

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        try {

            // A fragment re-created by the system has no mContext from a constructor.
            if (mContext == null) {
                mContext = getActivity();
            }
            // Must come after the null check above, or AppPrefs would be built with a null
            // Context.
            appPrefs = new AppPrefs(mContext);

            displayWidth = CommonClass.displayWidth;
            displayHeight = CommonClass.displayHeight;


            // Views are bound before any ad load starts, because the ad callbacks use
            // MainContainer and img_square.
            bindView(view);


            // The SDK is set up and event logging is activated before any Facebook ad is
            // requested.
            FacebookSdk.sdkInitialize(this.getActivity().getApplicationContext());
            AppEventsLogger.activateApp(this.getActivity());
            AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
            AddOptimization.loadAdAudience();

            BannerAd(view);

            // This fragment is the listener, so onError and onAdLoaded below handle this ad. The
            // banner uses its own anonymous listener instead.
            nativeAd = new NativeAd(this.getActivity(), CommonUtilities.BG_Native_KEY);
            nativeAd.setAdListener(this);
            nativeAd.loadAd();


        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void bindView(View view) {
        LL_3dtext = (CardView) view.findViewById(R.id.LL_3dtext);
        LL_atoz = (CardView) view.findViewById(R.id.LL_atoz);
        LL_store = (CardView) view.findViewById(R.id.LL_store);
        LL_wall = (CardView) view.findViewById(R.id.LL_wall);
        imgMore = (ImageView) view.findViewById(R.id.imgMore);
        RL_OptionMenu = (RelativeLayout) view.findViewById(R.id.RL_OptionMenu);
        img_square = view.findViewById(R.id.img_square);
        MainContainer = (FrameLayout) view.findViewById(R.id.MainContainer);
        AppAddRecyclerView = (RecyclerView) view.findViewById(R.id.AppAddRecyclerView);
        txtRateUs = (TextView) view.findViewById(R.id.txtRateUs);


        // onCreateView runs on the main thread, so this Handler posts AppData back to that thread
        // after 2000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppData();
            }
        }, 2000);

        LL_3dtext.setOnClickListener(this);
        LL_atoz.setOnClickListener(this);
        LL_store.setOnClickListener(this);
        LL_wall.setOnClickListener(this);
        imgMore.setOnClickListener(this);
        txtRateUs.setOnClickListener(this);

    }

    private void AppData() {
    }

    @Override
    public void onClick(View view) {
        // Ids that have no case here cause no action.
        switch (view.getId()) {
            // Both fragment cases pass mContext, so the new fragment gets the same Context this
            // one resolved.
            case R.id.LL_3dtext:
                // The activity's MainContainer, not this fragment's own one that holds the native
                // ad. addToBackStack lets Back return to this screen.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.MainContainer,
                        new TextCreator(mContext)).addToBackStack(null).commit();
                break;
            // The braces give each case its own intent variable. finish only schedules the close,
            // so getActivity() stays usable for the later calls in this case.
            case R.id.LL_atoz: {
                getActivity().finish();
                appPrefs.setFragment("TabMain");
                Intent intent = new Intent(getActivity(), AtoZImageActivity.class);
                startActivity(intent);
                // Called after startActivity so that the slide-in and slide-out animations apply
                // to this switch.
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            }
            // Works like the LL_3dtext case: the store replaces this screen, and Back returns to
            // it.
            case R.id.LL_store:
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.MainContainer,
                        new StoreFragment(mContext)).addToBackStack(null).commit();

                break;
            // Same steps as the A to Z case, but it opens ReadyImageActivity.
            case R.id.LL_wall: {
                getActivity().finish();
                appPrefs.setFragment("TabMain");
                Intent intent = new Intent(getActivity(), ReadyImageActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            }


            case R.id.txtRateUs:
                // Shows the rating dialog on the hosting activity.
                CommonUtilities.ratingDialog(getActivity());
                break;

        }
    }


    @Override
    public void onError(Ad ad, AdError adError) {


        // Fall back to an AdMob native express ad when the Facebook native ad fails, unless the
        // user has left this fragment meanwhile
        if (isAdded() && ad.getPlacementId().equals("" + CommonUtilities.BG_Native_KEY)) {
            Log.e("Native Ad", "Error");

            // The AdMob view takes the full width and a fixed 360 by 320 dp ad size.
            nativeAdView = new NativeExpressAdView(getActivity());
            nativeAdView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            nativeAdView.setAdSize(new com.google.android.gms.ads.AdSize(360, 320));
            nativeAdView.setAdUnitId("" + CommonUtilities.AM_NATIVE_BIG_HOME);


            nativeAdView.loadAd(new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build());
            nativeAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {
                        // Hides the img_square placeholder and clears MainContainer, so the AdMob
                        // ad is the only view in it.
                        img_square.setVisibility(View.GONE);
                        MainContainer.removeAllViews();
                        MainContainer.addView(nativeAdView);
                        Log.e("NativeAddStatus", "Loded");
                    } catch (Exception e) {

                    }

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // A failure here adds no view, so img_square stays visible.
                    super.onAdFailedToLoad(i);

                }
            });
        }


    }

    @Override
    public void onAdLoaded(Ad ad) {

        // The placement id is compared as a string, since "" + turns the constant into its text
        // form.
        if (ad.getPlacementId().equals("" + CommonUtilities.BG_Native_KEY)) {
            try {
                // NativeAdView.render builds a 300-high template view from the loaded nativeAd.
                View adView = NativeAdView.render(getActivity(), nativeAd, NativeAdView.Type.HEIGHT_300);
                Log.e("Native Ad", "Loaded");
                // Unlike the AdMob path, the container is not cleared; the rendered view is added
                // after whatever MainContainer already holds.
                img_square.setVisibility(View.GONE);
                MainContainer.addView(adView);
            } catch (Exception e) {

            }

        }

    }

    /**
     * Clicks and impressions need no handling on this screen.
     */
    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
