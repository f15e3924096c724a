/*
 * Shows full-screen interstitial ads from AdMob and Audience Network, switching between loading
 * and showing on successive calls. AdLoadedFlag is the shared state. When it is false, a call
 * starts a load and sets it. When it is true, a call tries to show a ready ad and clears it.
 * Listener callbacks chain the two networks: closing an ad starts an Audience Network load, and an
 * Audience Network error falls back to an AdMob load. Every load uses the context stored by the
 * constructor, so an instance must be created before any static method runs.
 */
package com.elvetro.namearteditor.Utils;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Static holder for one AdMob and one Audience Network interstitial; the constructor only stores
 * the application context that later loads use.
 */
public class AddOptimization {
    /**
     * True means a load has been started and the next loadAM or loadAdAudience call should try to
     * show an ad; the displayed and closed callbacks also set it.
     */
    public static boolean AdLoadedFlag = false;

    public AddOptimization(Context context) {
        // Only the application context is kept, so the static ad objects do not hold on to the
        // caller's activity.
        mContext=context.getApplicationContext();
    }

    /**
     * A call with the flag clear only starts an AdMob load, and the next call shows that ad if it
     * is ready. If the ad is not loaded yet, the flag stays set, so later calls keep checking
     * without reloading.
     */
    public static void loadAM(){
        if (AdLoadedFlag) {
            if (interstitial.isLoaded()) {
                interstitial.show();
                AdLoadedFlag=false;
            }
        } else {
            AdLoadedFlag=true;
            displayAdMobInAd();
        }
    }

    public static void loadAdAudience(){
        if (AdLoadedFlag) {
            try {
                // The Audience Network ad takes priority, and the AdMob ad is shown only when that
                // one is not ready; any exception is ignored and leaves the flag set.
                if(interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                    AdLoadedFlag=false;
                }else if(interstitial.isLoaded()){
                    interstitial.show();
                    AdLoadedFlag=false;
                }
            }catch (Exception e){}
        } else {
            AdLoadedFlag=true;
            loadInterstitialAd();
        }
    }

    public static void loadInterstitialAd() {
        interstitialAd = new com.facebook.ads.InterstitialAd(mContext, CommonUtilities.BG_Interstitial_KEY);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // The next load starts as soon as an ad is shown, so a replacement can be ready
                // for a later call.
                AdLoadedFlag=true;
                loadInterstitialAd();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                AdLoadedFlag=false;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB","Add Error");
                // When Audience Network fails, an AdMob ad is loaded instead and the flag is left
                // unchanged.
                displayAdMobInAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FB","Add Loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }


        });
        interstitialAd.loadAd();
    }


    static Context mContext;
    private static InterstitialAd interstitial;
    private static com.facebook.ads.InterstitialAd interstitialAd;

    public static void displayAdMobInAd() {
        try {
            interstitial = new InterstitialAd(mContext);
            interstitial.setAdUnitId(CommonUtilities.AM_INTERSTITIAL);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request marks the configured device as a test device, so that device receives test
        // ads.
        AdRequest adRequest=new AdRequest.Builder()
                .addTestDevice(CommonUtilities.TestDeviceID).build();

        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing an AdMob ad starts loading an Audience Network ad.
                AdLoadedFlag=true;
                loadInterstitialAd();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("AM","Add Error");
                // A failed load clears the flag, so the next loadAM or loadAdAudience call
                // retries the load instead of trying to show.
                AdLoadedFlag=false;
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("AM","Add Loaded");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }
        });

    }

    public static void displayInterstitial() {
        try {
            // Shows the AdMob ad if it is ready, without reading or changing AdLoadedFlag;
            // exceptions are ignored.
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        }catch (Exception e){}

    }
}
