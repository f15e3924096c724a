/*
 * Runs the name-art editor screen. It sizes a square drawing area from the screen width, loads an
 * effect's three layer images and the user's text, and lets the user switch between a main menu
 * and font, frame and background pickers. It also saves the composed square as a JPEG and then
 * opens the final image screen. onCreateView calls FindControl, which builds the effect list
 * before DoMasking indexes into it. Views and state sit in static fields so the static methods can
 * reach them without an instance, and Counter records which picker is open for both the main
 * button and ManageBackPress.
 */
package com.elvetro.namearteditor.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.elvetro.namearteditor.R;
import com.elvetro.namearteditor.Utils.AddOptimization;
import com.elvetro.namearteditor.Utils.AppPrefs;
import com.elvetro.namearteditor.Utils.CommonUtilities;
import com.elvetro.namearteditor.activities.FinalImageActivity;
import com.elvetro.namearteditor.activities.MainActivity;
import com.elvetro.namearteditor.adapter.DatabaseAdapter;
import com.elvetro.namearteditor.beans.DataModel1;
import com.elvetro.namearteditor.beans.Zoomable_View_Mirror;
import com.elvetro.namearteditor.fragments.adapter.BackgroundAdapter;
import com.elvetro.namearteditor.fragments.adapter.TextFontsAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class NextFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Activity context captured in FindControl; showProgress, flyOut, flyIn and the reset dialog
     * in ManageBackPress all build on it.
     */
    static Context mContext;
    static ImageView imgName;
    static RelativeLayout Rl_DrawingViewSquare;
    static ProgressDialog dia;
    static RelativeLayout Rl_DrawingView, Rl_DrawingViewPortrait;
    static ImageView imgBackMainPortrait;
    static ImageView imgButtonImage;
    static ImageView imgCroppdImage;
    /**
     * Text-size slider with range 0 to 100; its progress is applied as the text size of
     * txt_SetText both here and in DoMasking.
     */
    public static SeekBar seekbar;
    static ImageView imgframe;
    static ImageView imgBackMain;
    /**
     * Which panel is open: 0 is the main menu, 1 the font list, 2 the frame panel (fragment_Blur)
     * and 3 the background list; it is reset to 0 whenever a panel slides back out.
     */
    static int Counter = 0;
    static LinearLayout fragment_Blur, LL_MainMenu;
    static RecyclerView recyclerView;
    /**
     * Display width in pixels, used as both sides of the square drawing area and to derive the
     * text's top margin.
     */
    static int width;
    static AppPrefs appPrefs;
    static ImageView ic_clear;
    static RecyclerView Fonts_recycler_view;
    static RecyclerView Back_recycler_view;
    public static TextView txt_SetText;
    String name = "";
    /**
     * Random JPEG name chosen in onPreExecute and reused in onPostExecute to rebuild the saved
     * file's path, so both steps must see the same value.
     */
    String Sfilename = "";
    static int Height;
    /**
     * Effects in database order, each paired with the color at the same index of
     * R.array.ColorName; DoMasking looks an effect up by the index stored in preferences.
     */
    static ArrayList<DataModel1> arrayListEffect;
    LinearLayout LL_Background;
    LinearLayout LL_AddText;
    LinearLayout ll_Text, ll_Frames;
    static LinearLayout buttom_layout;
    static View header;
    Zoomable_View_Mirror zoom;
    /**
     * Holds the most recently loaded slide animation; flyOut and flyIn overwrite it on each call.
     */
    private static Animation animation;
    RelativeLayout RL_BannerAd;
    AdView adView;

    public NextFragment() {
    }

    /**
     * Binds views first, then starts the ad SDKs and banner; any exception from these steps is
     * printed and the inflated view is still returned.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_next1, container, false);
        try {
            FindControl(rootView);
            FacebookSdk.sdkInitialize(getActivity());
            AppEventsLogger.activateApp(getActivity());
            AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
            AddOptimization.loadAdAudience();
            BannerAd(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Tries a Facebook banner first and, if it fails for the home placement, builds an AdMob smart
     * banner instead and shows it only after it loads.
     */
    private void BannerAd(View rootView) {
        try {
            final RelativeLayout BannerContainer = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
            final com.facebook.ads.AdView adViewFacebook = new com.facebook.ads.AdView(getActivity(), CommonUtilities.BG_BANNER_ON_HOME, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

            adViewFacebook.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Fall back to an AdMob banner when the Facebook banner fails
                    if (ad.getPlacementId().equals("" + CommonUtilities.BG_BANNER_ON_HOME))
                        try {
                            final AdView adView = new AdView(getActivity());
                            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
                            AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
                            adView.loadAd(adRequest);
                            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        // Clears the container before adding the AdMob view so it
                                        // holds only one banner.
                                        BannerContainer.removeAllViews();
                                        BannerContainer.addView(adView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });


                        } catch (Exception e) {
                        }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // A Facebook banner that loads is added straight to the container; the AdMob
                    // path is then never taken.
                    BannerContainer.addView(adViewFacebook);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

            adViewFacebook.loadAd();
        } catch (Exception e) {
        }
    }


    /**
     * Looks up every view, wires the click and seekbar listeners, then fills the pickers and
     * renders the saved effect. AllEffect must run before DoMasking, since DoMasking reads
     * arrayListEffect.
     */
    private void FindControl(View rootView) {
        appPrefs = new AppPrefs(getActivity());
        mContext = getActivity();

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        Height = display.getHeight();
        buttom_layout = (LinearLayout) rootView.findViewById(R.id.buttom_layout);
        header = rootView.findViewById(R.id.header);
        Rl_DrawingView = (RelativeLayout) rootView.findViewById(R.id.Rl_DrawingView);

        Rl_DrawingViewSquare = (RelativeLayout) rootView.findViewById(R.id.Rl_DrawingViewSquare);
        Rl_DrawingViewPortrait = (RelativeLayout) rootView.findViewById(R.id.Rl_DrawingViewPortrait);
        // Forces the drawing area to a square of screen width on each side, e.g. 1080 x 1080 on a
        // 1080-pixel-wide display; this is the area SaveImageSquare snapshots.
        Rl_DrawingView.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
        // The drawing cache is enabled here because SaveImageSquare later copies getDrawingCache()
        // into the bitmap it saves.
        Rl_DrawingView.setDrawingCacheEnabled(true);
        Rl_DrawingView.buildDrawingCache();

        Rl_DrawingViewSquare.setDrawingCacheEnabled(true);
        Rl_DrawingViewSquare.buildDrawingCache();

        zoom = (Zoomable_View_Mirror) rootView.findViewById(R.id.zoomableViewGroupLeft);
        // Zooming is switched off for this view group, and it gets the same width-by-width size as
        // the drawing area.
        zoom.enablezoom = false;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        params.addRule(RelativeLayout.END_OF);
        zoom.setLayoutParams(params);

        imgName = (ImageView) rootView.findViewById(R.id.imgName);

        imgBackMainPortrait = (ImageView) rootView.findViewById(R.id.imgBackMainPortrait);

        imgButtonImage = (ImageView) rootView.findViewById(R.id.imgButtonImage);
        imgButtonImage.setPadding(8, 8, 8, 8);

        ic_clear = (ImageView) rootView.findViewById(R.id.ic_clear);

        imgButtonImage.setOnClickListener(this);

        imgBackMain = (ImageView) rootView.findViewById(R.id.imgBackMain);
        imgCroppdImage = (ImageView) rootView.findViewById(R.id.imgCroppdImage);
        imgframe = (ImageView) rootView.findViewById(R.id.imgframe);

        fragment_Blur = (LinearLayout) rootView.findViewById(R.id.fragment_Blur);
        LL_MainMenu = (LinearLayout) rootView.findViewById(R.id.LL_MainMenu);

        ll_Text = (LinearLayout) rootView.findViewById(R.id.ll_Text);
        ll_Frames = (LinearLayout) rootView.findViewById(R.id.ll_Frames);
        LL_Background = (LinearLayout) rootView.findViewById(R.id.LL_Background);
        LL_AddText = (LinearLayout) rootView.findViewById(R.id.LL_AddText);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        Back_recycler_view = (RecyclerView) rootView.findViewById(R.id.Back_recycler_view);
        Fonts_recycler_view = (RecyclerView) rootView.findViewById(R.id.Fonts_recycler_view);
        txt_SetText = (TextView) rootView.findViewById(R.id.txt_SetText);
        seekbar = (SeekBar) rootView.findViewById(R.id.seekbar);
        // Progress is set before the listener is attached below, so onProgressChanged does not
        // fire for this starting value; DoMasking applies it to the text instead.
        seekbar.setMax(100);
        seekbar.setProgress(70);

        ll_Text.setOnClickListener(this);
        ll_Frames.setOnClickListener(this);
        ic_clear.setOnClickListener(this);
        LL_Background.setOnClickListener(this);
        LL_AddText.setOnClickListener(this);

        seekbar.setOnSeekBarChangeListener(this);
        RL_BannerAd = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
        // One try wraps all four loaders, so an exception in an earlier one skips the rest.
        try {
            BindBackground();
            AllEffect();
            BindFonts("Fonts");
            DoMasking(appPrefs.getPipName());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the effect index from preferences and decodes up to three Base64 text files from that
     * effect's folder. 1.txt goes to imgCroppdImage, 2.txt to imgframe and bg.txt to imgBackMain.
     * Afterwards it styles txt_SetText with the effect color and the saved name.
     */
    public static void DoMasking(String PipId) throws IOException {
        // The index comes from the stored preference and must be within arrayListEffect; a
        // non-numeric value throws NumberFormatException out of this method.
        int PipName = Integer.parseInt(appPrefs.getPipName().trim());
        String path = Environment.getExternalStorageDirectory().toString();
        try {

            // Each layer has its own try, so a missing or broken file leaves only that image
            // unchanged while the other layers and the text are still set.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            File f = new File(path + CommonUtilities.SDCardPath + arrayListEffect.get(PipName).getDirName() + arrayListEffect.get(PipName).getFileName() + "/1.txt");
            // The path passed to readFileAsBase64String omits the storage root and SDCardPath
            // because that method prepends them itself.
            if (f.exists()) {
                byte[] encodeByte = Base64.decode(readFileAsBase64String(arrayListEffect.get(PipName).getDirName() + arrayListEffect.get(PipName).getFileName() + "/1.txt"), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length, options);
                imgCroppdImage.setImageBitmap(bitmap);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            File f = new File(path + CommonUtilities.SDCardPath + arrayListEffect.get(PipName).getDirName() + arrayListEffect.get(PipName).getFileName() + "/2.txt");
            if (f.exists()) {
                byte[] encodeByte = Base64.decode(readFileAsBase64String(arrayListEffect.get(PipName).getDirName() + arrayListEffect.get(PipName).getFileName() + "/2.txt"), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length, options);
                imgframe.setImageBitmap(bitmap);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            File f = new File(path + CommonUtilities.SDCardPath + arrayListEffect.get(PipName).getDirName() + arrayListEffect.get(PipName).getFileName() + "/bg.txt");
            if (f.exists()) {
                byte[] encodeByte = Base64.decode(readFileAsBase64String(arrayListEffect.get(PipName).getDirName() + arrayListEffect.get(PipName).getFileName() + "/bg.txt"), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length, options);
                imgBackMain.setImageBitmap(bitmap);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.END_OF);
        // Top margin is a tenth of the screen width, e.g. 108 pixels when width is 1080.
        params.setMargins(0, width * 10 / 100, 0, 0);
        txt_SetText.setTextSize(seekbar.getProgress());
        // The color string was built from an int in AllEffect, so parseInt turns it back into the
        // same ARGB value.
        txt_SetText.setTextColor(Integer.parseInt(arrayListEffect.get(PipName).getColor()));
        txt_SetText.setLayoutParams(params);
        // The displayed text is whatever was last saved with setFrameId, which the dialog method
        // updates before calling this method again.
        txt_SetText.setText(appPrefs.getFrameId());
    }

    /**
     * Lists every asset in the "prev" folder into a horizontal background picker, each entry
     * tagged with the "prev/" prefix; if listing throws, the picker keeps no adapter.
     */
    private void BindBackground() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        Back_recycler_view.setLayoutManager(layoutManager);
        String[] listAssets;
        ArrayList<DataModel1> list_Storage = new ArrayList<>();
        try {
            listAssets = getActivity().getResources().getAssets().list("prev");
            if (listAssets != null) {
                for (String names : listAssets) {
                    list_Storage.add(new DataModel1("prev/", names));
                }
                BackgroundAdapter backgroundAdapter = new BackgroundAdapter(list_Storage, getActivity());
                Back_recycler_view.setAdapter(backgroundAdapter);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the horizontal font picker from the asset folder named by the lowercased argument.
     * Only "Fonts" is handled, and any other name leaves the picker without an adapter.
     */
    private void BindFonts(String FolderName) {

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        Fonts_recycler_view.setLayoutManager(layoutManager);
        String[] listAssets;

        switch (FolderName) {
            case "Fonts":
                try {
                    ArrayList<DataModel1> list_Storage = new ArrayList<>();
                    AssetManager assetManager = getActivity().getResources().getAssets();
                    listAssets = assetManager.list(FolderName.toLowerCase());
                    if (listAssets != null) {
                        for (String names : listAssets) {
                            // Entries named english or gujarati, in any letter case, are left out
                            // of the picker.
                            if (!names.equalsIgnoreCase("english") && !names.equalsIgnoreCase("gujarati"))
                                list_Storage.add(new DataModel1(FolderName.toLowerCase() + "/" + names));
                        }
                        TextFontsAdapter backgroundAdapter = new TextFontsAdapter(list_Storage, getActivity());
                        Fonts_recycler_view.setAdapter(backgroundAdapter);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Rebuilds arrayListEffect from the database effect names with ".zip" removed, giving effect i
     * the color at index i. If there are more effects than colors, get(i) throws, the loop stops,
     * and the effects added before that remain.
     */
    private void AllEffect() {
        arrayListEffect = new ArrayList<>();
        ArrayList<String> arrayListColor = new ArrayList<>();
        int ary[] = getResources().getIntArray(R.array.ColorName);
        for (int i = 0; i < ary.length; i++) {
            arrayListColor.add(String.valueOf(ary[i]));
        }

        try {
            DatabaseAdapter databaseAdapter = new DatabaseAdapter(getActivity());
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.addAll(databaseAdapter.getAllEffect());
            for (int i = 0; i < arrayList.size(); i++) {
                // replaceAll treats ".zip" as a regular expression, so the dot matches any single
                // character before "zip".
                arrayListEffect.add(new DataModel1("Effects/", arrayList.get(i).replaceAll(".zip", ""), arrayListColor.get(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new blocking, non-cancelable dialog each time and stores it in dia; saveImageToSD
     * or onPostExecute dismisses it later.
     */
    public static void showProgress() {
        dia = new ProgressDialog(mContext);
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();
    }

    /**
     * Reads a whole file under the storage root and SDCardPath as a UTF-8 string, then removes
     * every occurrence of the stored BIT128 preference. Callers in DoMasking check that the file
     * exists first and catch any exception.
     */
    public static String readFileAsBase64String(String path) {
        String json = null;
        try {
            FileInputStream is = new FileInputStream(Environment.getExternalStorageDirectory().toString() + CommonUtilities.SDCardPath + path);
            // available() is used as the full file length, and a single read() fills the buffer.
            int size = is.available();
            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The stored content has the saved key string mixed in; strip it before decoding
        String co = appPrefs.getBIT128().trim();

        // replaceAll treats the stored value as a regular expression, not as literal text.
        json = json.replaceAll(co, "");

        return json;
    }

    /**
     * Handles the back action the same way as the main button: if a picker is open, it slides it
     * out, brings the main menu back and resets Counter. On the main menu it asks to reset
     * instead, and Yes swaps MainFragment into MainContainer, dropping this editor.
     */
    public static void ManageBackPress() {
        // The button shows ic_next whenever the main menu is the target state.
        imgButtonImage.setImageResource(R.drawable.ic_next);
        if (Counter != 0) {
            switch (Counter) {
                case 1:
                    flyOut(Fonts_recycler_view, LL_MainMenu);
                    Counter = 0;
                    break;
                case 2:
                    flyOut(fragment_Blur, LL_MainMenu);
                    Counter = 0;
                    break;
                case 3:
                    flyOut(Back_recycler_view, LL_MainMenu);
                    Counter = 0;
                    break;
            }
        } else {

            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("You want to Reset All Changes ...!")
                    .setCancelText("No")
                    .setConfirmText("Yes")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.cancel();

                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.cancel();
                            FragmentManager fm = MainActivity.activity.getSupportFragmentManager();
                            Fragment fragment = new MainFragment();
                            fm.beginTransaction()
                                    .replace(R.id.MainContainer, fragment)
                                    .commit();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onClick(View v) {
        // Any tap first shows ic_true, so while a picker is open the main button looks like a
        // confirm. The main-button and add-text cases switch it back to ic_next.
        imgButtonImage.setImageResource(R.drawable.ic_true);
        switch (v.getId()) {

            case R.id.imgButtonImage:
                imgButtonImage.setImageResource(R.drawable.ic_next);
                // With a picker open, the main button only closes it; a save starts only when the
                // main menu is showing.
                if (Counter != 0) {
                    switch (Counter) {
                        case 1:
                            flyOut(Fonts_recycler_view, LL_MainMenu);
                            Counter = 0;
                            break;
                        case 2:
                            flyOut(fragment_Blur, LL_MainMenu);
                            Counter = 0;
                            break;
                        case 3:
                            flyOut(Back_recycler_view, LL_MainMenu);
                            Counter = 0;
                            break;
                    }
                } else {
                    // A new task is created for each save, since an AsyncTask instance can run
                    // only once.
                    new SaveImageSquare().execute();
                }
                break;

            case R.id.ll_Text:
                // Counter is set before the animation so a back press or main-button tap during
                // the slide already knows which panel to close.
                Counter = 1;
                flyOut(LL_MainMenu, Fonts_recycler_view);
                break;
            case R.id.ll_Frames:
                Counter = 2;
                flyOut(LL_MainMenu, fragment_Blur);
                break;
            case R.id.LL_Background:
                Counter = 3;
                flyOut(LL_MainMenu, Back_recycler_view);
                break;
            case R.id.ic_clear:
                // Clearing resets the text size to 70, the same starting value set in FindControl.
                seekbar.setProgress(70);
                break;
            case R.id.LL_AddText:
                imgButtonImage.setImageResource(R.drawable.ic_next);
                // Opens the name prompt; a confirmed name updates the text through DoMasking.
                dialog();
                break;
        }
    }

    /**
     * Animates view out, hides it, then animates viewFlyIn in. Both share the static animation
     * field, so each end clears only the listener of the animation that ended.
     */
    public static void flyOut(final View view, final View viewFlyIn) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_back_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                arg0.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.GONE);
                flyIn(viewFlyIn);
                viewFlyIn.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Slides a view in with the bottom animation; the caller sets it visible right after starting
     * it, so the view appears with the animation's first frame.
     */
    public static void flyIn(final View view) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                arg0.setAnimationListener(null);
                view.clearAnimation();
            }
        });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setTextSize(float) uses scaled pixels, so progress 70 gives 70sp text and progress 0
        // gives zero-size text.
        txt_SetText.setTextSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    /**
     * Shows an untitled, non-cancelable prompt for the name text. OK with an empty field does
     * nothing and keeps the dialog open. A non-empty name is saved to preferences and DoMasking
     * redraws the text, and the dialog closes only if DoMasking does not throw.
     */
    public void dialog() {

        final Dialog alertDialogBuilder = new Dialog(getActivity());
        alertDialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);

        alertDialogBuilder.setContentView(R.layout.promptlayout);
        final EditText TitleText = (EditText) alertDialogBuilder.findViewById(R.id.titletext);
        final FrameLayout FL_Cancel = (FrameLayout) alertDialogBuilder.findViewById(R.id.FL_Cancel);
        final FrameLayout FL_OK = (FrameLayout) alertDialogBuilder.findViewById(R.id.FL_OK);
        final TextView txtCancel = (TextView) alertDialogBuilder.findViewById(R.id.txtCancel);
        final TextView txtOk = (TextView) alertDialogBuilder.findViewById(R.id.txtOk);
        FL_OK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    if (!TitleText.getText().toString().equals("")) {
                        name = TitleText.getText().toString();
                        appPrefs.setFrameId(name);
                        try {
                            DoMasking(appPrefs.getPipName());
                            alertDialogBuilder.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }
        });

        FL_Cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialogBuilder.dismiss();
            }
        });
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }

    /**
     * Returns a uniform int in the inclusive range LowerLimit to UpperLimit. For 1000000 and
     * 5000000, nextInt(4000001) gives 0 to 4000000, and adding 1000000 gives 1000000 to 5000000.
     */
    private int generateRandomName(int LowerLimit, int UpperLimit) {
        Random r = new Random();
        int RandomNumber = r.nextInt(UpperLimit - LowerLimit + 1) + LowerLimit;

        return RandomNumber;
    }

    /**
     * Compresses the bitmap at quality 100 into memory, writes it to SmokeNArt/Gallery under
     * external storage, and adds a MediaStore row pointing at the file. It runs on the AsyncTask's
     * background thread.
     */
    public String saveImageToSD(Bitmap bmp, String filename, Bitmap.CompressFormat format) {
        try {
            String path = Environment.getExternalStorageDirectory().toString();

            FileOutputStream fOut = null;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bmp.compress(format, 100, bytes);
            File Dir = new File(path + "/SmokeNArt/Gallery/");
            // mkdirs also creates any missing parent folders, e.g. SmokeNArt itself on the first
            // save.
            if (!Dir.exists())
                Dir.mkdirs();

            File f = new File(Dir, filename);

            try {
                // createNewFile returns false if the name already exists, and FileOutputStream
                // then overwrites that file.
                f.createNewFile();

            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                fOut = new FileOutputStream(f);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            try {
                fOut.write(bytes.toByteArray());
                fOut.close();
                Log.e("Success", "Final Image Saved - " + filename);
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    fOut.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                // A failed write closes the stream and deletes the partial file, so no broken
                // image is left in the gallery folder.
                f.delete();
                return "";
            }

            // The progress dialog opened in onPreExecute is dismissed here, on the background
            // thread, once the file is written; after a failed save onPostExecute dismisses it.
            if (dia.isShowing()) {
                dia.dismiss();
            }

            ContentValues image = new ContentValues();
            String oldDate = "04/05/2017";
            Date dateObj = null;
            SimpleDateFormat curFormater = new SimpleDateFormat("dd/MM/yyyy");
            try {
                dateObj = curFormater.parse(oldDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat postFormater = new SimpleDateFormat("MMMM dd, yyyy");
            String newDateStr = postFormater.format(dateObj);

            image.put(MediaStore.Images.Media.TITLE, filename);
            image.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
            image.put(MediaStore.Images.Media.DESCRIPTION, filename);
            image.put(MediaStore.Images.Media.DATE_ADDED, newDateStr);
            image.put(MediaStore.Images.Media.DATE_TAKEN, "");
            image.put(MediaStore.Images.Media.DATE_MODIFIED, "");
            // The MIME type is fixed as JPEG, matching the only format SaveImageSquare passes in.
            image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            image.put(MediaStore.Images.Media.ORIENTATION, 0);

            File parent = f.getParentFile();
            String path1 = parent.toString().toLowerCase();
            String name1 = parent.getName().toLowerCase();

            // The bucket ID is the hash of the lowercased folder path and the bucket name is the
            // lowercased folder name, which groups saved images by folder in the media index.
            image.put(MediaStore.Images.ImageColumns.BUCKET_ID, path1.hashCode());
            image.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name1);
            image.put("_size", f.length());
            image.put("_data", f.getAbsolutePath());

            // _data gives the index the absolute file path, so the row refers to the file just
            // written.
            getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);

            // The saved file's path is returned, or "" if the write failed or a NullPointerException
            // happened anywhere above.
            return f.getPath();
        } catch (NullPointerException error) {
            Log.e("error", "SAve to disk");
        }
        return "";
    }

    /**
     * Saves the current drawing-area contents: onPreExecute snapshots the view on the UI thread,
     * doInBackground writes the file, and onPostExecute either reports failure or opens the final
     * image screen.
     */
    private class SaveImageSquare extends AsyncTask<Object, Integer, String> {

        Bitmap bmSquare;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
            // The bitmap takes the drawing area's laid-out size, so with the square set in
            // FindControl it is width by width pixels.
            bmSquare = Bitmap.createBitmap(Rl_DrawingView.getWidth(), Rl_DrawingView.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bmSquare);

            // Copying the drawing cache requires the cache to be enabled, which FindControl does.
            canvas.drawBitmap(Rl_DrawingView.getDrawingCache(), 0, 0, null);
            // The snapshot is also published through CommonUtilities.FinalBitmap, alongside the
            // file written in the background.
            CommonUtilities.FinalBitmap = bmSquare;
            Sfilename = generateRandomName(1000000, 5000000) + ".jpg";

        }

        @Override
        protected String doInBackground(Object... params) {

            try {
                // The "photox_" prefix here must match the path rebuilt in onPostExecute.
                return saveImageToSD(bmSquare, "photox_" + Sfilename, Bitmap.CompressFormat.JPEG);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog may already be gone if saveImageToSD dismissed it, hence the isShowing
            // check.
            if (dia.isShowing()) {
                dia.dismiss();
            }
            // A save that wrote no file returns "" and stays in the editor
            if ("".equals(s)) {
                Toast.makeText(getActivity(), "Save Fail", Toast.LENGTH_LONG).show();
                return;
            }
            // MainActivity is finished before FinalImageActivity starts, so backing out of the
            // final screen does not return to this editor.
            MainActivity.activity.finish();
            String path = Environment.getExternalStorageDirectory().toString();
            Intent intent_finalImage = new Intent(getActivity(), FinalImageActivity.class);
            // The path is rebuilt from the same storage root, folder, prefix and Sfilename that
            // saveImageToSD used, e.g. .../SmokeNArt/Gallery/photox_2345678.jpg.
            intent_finalImage.putExtra("FinalURI", path + "/SmokeNArt/Gallery/photox_" + Sfilename);
            startActivity(intent_finalImage);
            getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);

        }
    }
}
