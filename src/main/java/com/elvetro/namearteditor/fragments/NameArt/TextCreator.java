/*
 * Lets the user type the text for a name art. A watcher upper-cases each edit into the static
 * CommonClass.name, shows its length, strips characters other than letters and whitespace, and
 * keeps at most three space-separated words. The next and create buttons both split the stored
 * text into CommonClass.names, set CommonClass.line from the display width and put an
 * EditorFragment in MainContainer on the back stack; cancel swaps in a MainFragment instead.
 * onCreateView also requests a native ad, which onAdLoaded renders in place of img_square, and a
 * smart banner that fills adViewContainer once it has loaded.
 */
package com.elvetro.namearteditor.fragments.NameArt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.elvetro.namearteditor.R;
import com.elvetro.namearteditor.Utils.AddOptimization;
import com.elvetro.namearteditor.Utils.CommonClass;
import com.elvetro.namearteditor.Utils.CommonUtilities;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The suppression is needed because a constructor takes a Context. When the system re-creates the
 * fragment through the no-argument one, mContext is taken from the activity in onCreateView.
 */
@SuppressLint("ValidFragment")
public class TextCreator extends Fragment implements View.OnClickListener, AdListener {
    TextView create_btn;
    TextView cancel_btn;
    EditText name_et;
    Context mContext;
    TextView redText;
    TextView ddd;
    TextView Text;
    ImageView next;
    ImageView img_square;
    FrameLayout MainContainer;
    NativeExpressAdView nativeAdView;
    public TextCreator() {
    }

    public TextCreator(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Kept in a field because onAdLoaded renders this same object once it has loaded.
     */
    public NativeAd nativeAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_text_creator, container, false);
        if (mContext == null) {
            mContext = getActivity();
        }
        // Everything after inflation sits in one try, so an error while binding views or setting
        // up ads is only printed and the inflated view is still returned, possibly without its
        // listeners.
        try {
            bindView(view);

            FacebookSdk.sdkInitialize(getActivity());
            AppEventsLogger.activateApp(getActivity());
            AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
            AddOptimization.loadAdAudience();
            nativeAd = new NativeAd(getActivity(), CommonUtilities.BG_Native_KEY);
            nativeAd.setAdListener(this);
            nativeAd.loadAd();
            final RelativeLayout RL_BannerAd = (RelativeLayout) view.findViewById(R.id.adViewContainer);

            final AdView adView = new AdView(getActivity());
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);

            AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();

            adView.loadAd(adRequest);
            // The banner goes on screen only after it has loaded; removeAllViews first leaves the
            // container holding just this banner, even if the load callback runs more than once.
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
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

        } catch (Exception e) {
            e.printStackTrace();
        }
        return  view;
    }

    private void bindView(View view) {
        name_et=(EditText)view.findViewById(R.id.name_et);
        create_btn=(TextView)view.findViewById(R.id.create_btn);
        cancel_btn=(TextView)view.findViewById(R.id.cancel_btn);
        redText=(TextView)view.findViewById(R.id.redText);
        ddd = (TextView) view.findViewById(R.id.ddd);
        Text= (TextView) view.findViewById(R.id.Text);
        next = (ImageView)  view.findViewById(R.id.next);
        img_square = (ImageView)  view.findViewById(R.id.img_square);
        MainContainer = (FrameLayout) view.findViewById(R.id.MainContainer);

        create_btn.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);
        next.setOnClickListener(this);
        // Input is upper-cased before it is matched, so only letters and whitespace are accepted.
        // The empty string matches, so clearing the field is not an error.
        final Pattern LETTERS_PATTERN = Pattern.compile("^[a-zA-Z\\s]*$");
        // Words left from an earlier visit are cleared, so names stays null until the first edit
        // reaches afterTextChanged.
        CommonClass.names =  null;
        name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {

                    // The whole field is read, not just the changed range, so name mirrors the
                    // current text in upper case.
                    CommonClass.name = name_et.getText().toString().toUpperCase();
                    // The counter counts every character, spaces included: at 27 it stays white
                    // and from 28 it turns red, but typing is not stopped.
                    redText.setText("" + CommonClass.name.length());
                    if (CommonClass.name.length() >= 28) {
                        redText.setTextColor(Color.RED);
                    } else {
                        redText.setTextColor(Color.WHITE);
                    }
                    Matcher m = LETTERS_PATTERN.matcher(CommonClass.name);
                    boolean atoz = m.matches();

                if (!atoz){
                    Toast.makeText(mContext, "Only a to z || A to Z are allows", Toast.LENGTH_LONG).show();
                    // On a rejected character every character outside the pattern is dropped,
                    // wherever it was typed, and the rest is written back. setText fires this
                    // watcher again, and the text now matches.
                    CommonClass.name = CommonClass.name.replaceAll("[^a-zA-Z\\s]", "");
                    name_et.setText(CommonClass.name);

                }

                } catch (Exception e) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                try {
                    CommonClass.names =  null;
                    // split(" ") keeps an empty entry between two adjacent spaces and drops
                    // trailing ones, so "AB  CD" gives [AB, , CD] and counts as three words, while
                    // "AB CD " counts as two.
                    CommonClass.names = CommonClass.name.split(" ");
                    // With more than three entries only the first three are kept, joined by single
                    // spaces, so "A B C D" becomes "A B C". The loop body runs once, for j = 1,
                    // and setText fires the watcher again on the shortened text.
                    if (CommonClass.names.length > 3) {
                        Toast.makeText(mContext,"you entered maximum words",Toast.LENGTH_LONG).show();
                        for(int j=1; j<2;j++){
                            CommonClass.name = CommonClass.names[0]+" "+CommonClass.names[1]+" "+CommonClass.names[2];
                        }
                        name_et.setText(CommonClass.name);


                    }

                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                // An empty field, or one of spaces only, only shows a toast and never opens the
                // editor.
                if (name_et.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Please enter Your Text", Toast.LENGTH_SHORT).show();

                } else {
                    try {

                        // commit only schedules the transaction on the main thread, so names and
                        // line, which are set just after it in this same call, are already in
                        // place when EditorFragment is created.
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.MainContainer, new EditorFragment()).addToBackStack(null).commit();
                        // The words come from CommonClass.name as the watcher last stored it,
                        // upper-cased and cut to three words, not from the field directly.
                        CommonClass.names = CommonClass.name.split(" ");
                        for (int i = 0; i < CommonClass.names.length; i++) {
                            // Entries hold no spaces after the split, so trim only removes other
                            // whitespace the pattern lets through, such as a tab or newline at a
                            // word's end.
                            CommonClass.names[i] = CommonClass.names[i].trim();
                        }
                        // line is integer division of displayWidth by the word count, e.g. 1080 /
                        // 3 = 360.
                        CommonClass.line=(CommonClass.displayWidth / CommonClass.names.length);
                    } catch (Exception e) {
                        e.printStackTrace();


                    }                }
                break;
            // Behaves exactly as the next case, with the same empty check, transaction and word
            // split.
            case R.id.create_btn:
                if (name_et.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Please enter Your Text", Toast.LENGTH_SHORT).show();

                } else {
                    try {
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.MainContainer, new EditorFragment())
                                .addToBackStack(null)
                                .commit();
                        CommonClass.names = CommonClass.name.split(" ");
                        for (int i = 0; i < CommonClass.names.length; i++) {
                            CommonClass.names[i] = CommonClass.names[i].trim();
                        }
                        CommonClass.line=(CommonClass.displayWidth / CommonClass.names.length);
                    } catch (Exception e) {
                        e.printStackTrace();


                    }
                }
                break;
            case R.id.cancel_btn:
                // This replacement is not added to the back stack, so back cannot undo it.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.MainContainer, new MainFragment(mContext)).commit();
                break;
            default:
                break;
        }

    }

    /**
     * A failed native ad is ignored and img_square stays visible.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only the native ad loaded for BG_Native_KEY is rendered, and only while this fragment
        // is still added. It takes the place of the img_square placeholder in MainContainer.
        if (isAdded() && ad.getPlacementId().equals(""+CommonUtilities.BG_Native_KEY)) {
            View adView = NativeAdView.render(getActivity(), nativeAd, NativeAdView.Type.HEIGHT_300);
            Log.e("Native Ad", "Loaded");
            img_square.setVisibility(View.GONE);

            // The rendered view is appended as the last child of the FrameLayout, so it is drawn
            // above the views already there.
            MainContainer.addView(adView);
        }
    }
    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }


}
