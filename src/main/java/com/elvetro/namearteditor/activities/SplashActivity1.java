/*
 * Runs the splash screen. It initializes the Facebook SDK and checks connectivity. Offline,
 * callHome is called straight away. Online, a loading dialog opens and a Facebook interstitial is
 * requested. On a Facebook error the code tries an AdMob interstitial instead. Navigation to
 * DefaultActivity happens through callHome once an ad is closed or the AdMob load fails. pDialog
 * is shared by every path, and each path dismisses it inside a try.
 */
package com.elvetro.namearteditor.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.elvetro.namearteditor.R;
import com.elvetro.namearteditor.Utils.CommonUtilities;
import com.elvetro.namearteditor.exit.services.ConnectionDetector;

public class SplashActivity1 extends Activity {
    /**
     * Created only on the online path by ProgressDialog, so it is null when offline; every dismiss
     * is wrapped in a try so that case cannot stop navigation.
     */
    SweetAlertDialog pDialog;
    ConnectionDetector cd;
    /**
     * Held in a field because the listener's onAdLoaded reads it back to call show.
     */
    com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * Holds the last AdMob interstitial created by displayAdMobInAd.
     */
    private InterstitialAd interstitial;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        // Initialization comes before activateApp so the event logger works with an initialized
        // SDK.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        // Registers the device id from CommonUtilities so Facebook treats this device as a test
        // device.
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

        ProgressBar pb = (ProgressBar) findViewById(R.id.Progress_status_text);
        pb.setVisibility(View.VISIBLE);


        // An exception here is only logged, and no navigation is scheduled from this method.
        try {
            cd = new ConnectionDetector(this);

            // The dialog is shown before the ad request so it covers the wait until onAdLoaded or
            // the AdMob fallback dismisses it.
            if (cd.isConnectingToInternet()) {
                ProgressDialog();
                loadInterstitialAd();

            } else {
                callHome();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Posts the navigation 100 ms later on a Handler for the calling thread's looper. It then
     * dismisses the dialog, starts DefaultActivity, finishes this activity so Back does not return
     * to the splash, and applies the slide animations.
     */
    public void callHome() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // On the offline path pDialog is null; the exception is caught so the activity
                    // switch below still runs.
                    pDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent localIntent = new Intent(SplashActivity1.this, DefaultActivity.class);

                SplashActivity1.this.startActivity(localIntent);
                SplashActivity1.this.finish();
                // Called right after startActivity and finish so the slide animations apply to
                // this transition.
                SplashActivity1.this.overridePendingTransition(
                        R.anim.right_in,
                        R.anim.left_out);
            }
        }, 100);
    }

    public void ProgressDialog() {
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading");
        pDialog.setCancelable(false);
        pDialog.show();
    }


    /**
     * Requests a Facebook interstitial with the key from CommonUtilities; the listener decides
     * what happens next, and the ad is shown as soon as it loads.
     */
    public void loadInterstitialAd() {
        //         Instantiate the interstitial ad object
        interstitialAd = new com.facebook.ads.InterstitialAd(SplashActivity1.this, CommonUtilities.BG_Interstitial_KEY);

        interstitialAd.setAdListener(new InterstitialAdListener() {
                                         @Override
                                         public void onInterstitialDisplayed(Ad ad) {
                                         }

                                         @Override
                                         public void onInterstitialDismissed(Ad ad) {
                                             // Navigation waits until the user closes the Facebook
                                             // ad.
                                             callHome();
                                         }

                                         @Override
                                         public void onError(Ad ad, AdError adError) {

                                             Log.e("FB", "Add Error");
                                             Log.e("FB", "" + adError.getErrorMessage());
                                             // Any Facebook failure falls back to AdMob, and the
                                             // loading dialog stays up until that ad loads or
                                             // fails.
                                             displayAdMobInAd();
                                         }

                                         @Override
                                         public void onAdLoaded(Ad ad) {
                                             try {
                                                 // The dialog is dismissed before show so it does not
                                                 // sit over the ad.
                                                 pDialog.dismiss();
                                             } catch (Exception e) {
                                                 e.printStackTrace();
                                             }

                                             interstitialAd.show();
                                             Log.e("FB", "Add Loaded");
                                         }

                                         @Override
                                         public void onAdClicked(Ad ad) {
                                         }

                                         @Override
                                         public void onLoggingImpression(Ad ad) {
                                         }
                                     }
        );


        // load the ad
        interstitialAd.loadAd();
    }


    /**
     * Builds a new AdMob interstitial on each call, replacing the field, and requests an ad with
     * the test device registered. When it loads, displayInterstitial shows it; closing it or a
     * load failure leads to callHome.
     */
    public void displayAdMobInAd() {
        try {
            interstitial = new InterstitialAd(SplashActivity1.this);
            interstitial.setAdUnitId(CommonUtilities.AM_INTERSTITIAL);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                callHome();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                // A failed AdMob load ends the chain with no further fallback, and callHome also
                // dismisses the dialog.
                callHome();
                Log.e("AM", "Add Error");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("AM", "Add Loaded");
                try {
                    pDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                displayInterstitial();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }


    /**
     * Shows the AdMob ad only when isLoaded reports true, and ignores any exception.
     */
    public void displayInterstitial() {

        try {
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        } catch (Exception e) {

        }
    }


}
