/*
 * Runs the editing screen where the user's name is drawn as tilted, styled text over a frame and
 * then decorated, resized, recoloured, saved or shared. onCreateView calls findControls,
 * headerControls and BindData in that order, then starts the ad SDKs. Taps on the bottom menu go
 * through onClick, which keeps at most one slide-up panel open at a time, tracks it in the static
 * secondView and fills that panel from asset folders through BindDataOfStickers. Most views are
 * held in static fields, so static methods such as ChangeDesign, AddSticker, AddTextColor and
 * ManageBackPress can be called without an instance; they only work once onCreateView has run.
 * Saving renders LL_MainText's drawing cache to a JPEG, registers it with MediaStore and hands it
 * to FinalImageActivity.
 */
package com.elvetro.namearteditor.fragments;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.elvetro.namearteditor.R;
import com.elvetro.namearteditor.Utils.AddOptimization;
import com.elvetro.namearteditor.Utils.AppPrefs;
import com.elvetro.namearteditor.Utils.CommonUtilities;
import com.elvetro.namearteditor.activities.FinalImageActivity;
import com.elvetro.namearteditor.activities.MainActivity;
import com.elvetro.namearteditor.adapter.BackgroundAdapter;
import com.elvetro.namearteditor.adapter.CoolAdapter;
import com.elvetro.namearteditor.adapter.CoupleAdapter;
import com.elvetro.namearteditor.adapter.DatabaseAdapter;
import com.elvetro.namearteditor.adapter.DesignAdapter;
import com.elvetro.namearteditor.adapter.DotsAdapter;
import com.elvetro.namearteditor.adapter.ExtrasAdapter;
import com.elvetro.namearteditor.adapter.FeatherAdapter;
import com.elvetro.namearteditor.adapter.FestivalAdapter;
import com.elvetro.namearteditor.adapter.HeartsAdapter;
import com.elvetro.namearteditor.adapter.SportsAdapter;
import com.elvetro.namearteditor.adapter.StrokesAdapter;
import com.elvetro.namearteditor.adapter.WeddingAdapter;
import com.elvetro.namearteditor.fnf.beans.Data_Model;
import com.elvetro.namearteditor.fnf.stickerView.StickerView;
import com.elvetro.namearteditor.multiTouchLib.MultiTouchListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Random;

/**
 * The fragment is the click listener for the header button, share, download and every bottom-menu
 * item, and the seek bar listener that sets the name's text size.
 */
public class CreateOnDetailFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Panel that is currently slid up, or null when none is open. onClick, flyOut and
     * ManageBackPress read and reassign it. While it is non-null, the header button and back press
     * close the panel instead of saving or prompting.
     */
    public static View secondView;
    /**
     * Set to the host activity in findControls. The static animation helpers, ChangeDesign,
     * readFileAsBase64String and the reset dialog depend on it.
     */
    static Context mContext;

    /**
     * Bottom-menu tap targets wired to onClick in FindButtomMenuControls. fragment_Blur is
     * different: it is the panel that the Stickers item opens.
     */
    static LinearLayout LL_Design, LL_Feather, LL_Heart, LL_Dots, LL_Color, LL_Background, LL_Stroke, LL_TextColor, LL_Stickers,
            LL_Extra, LL_Couple, LL_Wedding, LL_Festival, LL_Sport, LL_Cool, fragment_Blur;
    /**
     * The name text. Its typeface, rotation, colour and size are all changed on this one view, and
     * MultiTouchListener lets the user move it by touch.
     */
    static TextView imgname;
    /**
     * The frame whose drawing cache becomes the saved and shared image. BindData enables caching
     * on it.
     */
    static FrameLayout LL_MainText;
    static AppPrefs appPrefs;
    static StickerView sticker_view;
    /**
     * Display width in pixels, taken in findControls. The frame's minimum height is half of it,
     * for example 540 for a width of 1080.
     */
    static int w;
    /**
     * Rebuilt from scratch each time the Design panel is bound.
     */
    public static ArrayList<Data_Model> filesModelses;
    public static ImageView imgBack;
    /**
     * Header action button. onClick first switches its icon to ic_true; the header, colour, share
     * and save cases then switch it back to ic_next.
     */
    static ImageView imgButtonImage;
    public static int counter = 50;
    /**
     * Last animation loaded by any of the four fly helpers. Each call overwrites it, so a new tap
     * replaces it before the old one finishes.
     */
    private static Animation animation;
    /**
     * Last seek bar progress as raw value, kept even when the applied size falls back to 16.
     */
    int size = 50;
    TextView txtTitle;
    LinearLayout LL_Feed;
    SeekBar seekbar;
    /**
     * One horizontal list per sticker category. Each gets its layout manager and adapter only when
     * its menu item is tapped.
     */
    RecyclerView rcy_design, rcy_feather, rcy_Hearts, rcy_Dots, rcy_TextColor, rcy_Background,
            rcy_ll_Stroke, rcy_ll_TextSize, rcy_ll_Stickers, rcy_ll_Extra, rcy_ll_Couple, rcy_ll_Wedding, rcy_ll_Festival, rcy_ll_Sport, rcy_ll_Cool;
    DatabaseAdapter databaseAdapter;
    ArrayList<String> fonts, arrayListString;
    ArrayList<Integer> imageName;
    LinearLayoutManager linearLayoutManager;
    int h;
    /**
     * Progress dialog created by showProgress and dismissed in mergeAndSave or saveImageToSD.
     * showProgress must therefore run before mergeAndSave.
     */
    ProgressDialog dia;
    ImageView ivdownload, ivShare;

    /**
     * Applied live by the text colour picker on every selection and again on OK.
     */
    public static void AddTextColor(int color) {
        imgname.setTextColor(color);
    }

    /**
     * Adds the bitmap as a new sticker on sticker_view, which findControls must already have set.
     */
    public static void AddSticker(Bitmap bitmap) {
        sticker_view.addSticker(bitmap);
    }

    /**
     * Builds a name such as fnf_2345678.jpg from a random number between 1000000 and 5000000 and
     * saves the frame's drawing cache as a JPEG. On success saveImageToSD has already dismissed
     * the dialog, opened the result screen and finished the host activity; only the "" result is
     * handled here.
     */
    public void mergeAndSave() {
        String extension = ".jpg";
        String FileName = "fnf_" + generateRandomName(1000000, 5000000) + extension;
        // saveImageToSD returns either the file path or "", never null, so comparing with "" is
        // enough to detect failure.
        if (saveImageToSD(LL_MainText.getDrawingCache(), FileName, Bitmap.CompressFormat.JPEG).equals("")) {
            dia.dismiss();
            Toast.makeText(getActivity(), "Save Fail", Toast.LENGTH_LONG).show();
        }

        // Logged on both outcomes, since the failure branch does not return.
        Log.i("TAG", "Image Created");
    }

    /**
     * Returns a number in the closed range. nextInt(bound) yields 0 to bound-1, so with 1000000
     * and 5000000 the bound is 4000001 and results run from 1000000 to 5000000. A repeated number
     * gives the same file name, and the later save overwrites the earlier file.
     */
    private int generateRandomName(int LowerLimit, int UpperLimit) {
        Random r = new Random();
        return r.nextInt(UpperLimit - LowerLimit + 1) + LowerLimit;
    }

    /**
     * Each call makes a new dialog and replaces dia. Because it cannot be cancelled by back press
     * or an outside touch, only the code can dismiss it.
     */
    public void showProgress() {
        dia = new ProgressDialog(getActivity());
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();
    }

    /**
     * Writes bmp to the Gallery folder under external storage and dismisses the progress dialog.
     * It then opens FinalImageActivity with the file path, adds a MediaStore entry, and finishes
     * the host activity. It returns the file path, or "" when the write fails or a
     * NullPointerException or ParseException is caught.
     */
    public String saveImageToSD(Bitmap bmp, String filename, Bitmap.CompressFormat format) {
        String basePath;
        try {
            FileOutputStream fos = null;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The whole bitmap is compressed into memory at quality 100 first, then written to the
            // file in a single write.
            bmp.compress(format, 100, bytes);
            basePath = Environment.getExternalStorageDirectory().toString();
            // mkdirs creates both folder levels under the external storage root if they are
            // missing.
            File mainDir = new File(basePath + "/SmokeNArt/Gallery/");
            if (!mainDir.exists())
                mainDir.mkdirs();
            File destFile = new File(mainDir, filename);
            try {
                // The boolean result is ignored; an existing file with this name is simply
                // truncated when the stream opens below.
                destFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // If opening fails, fos stays null and the write below throws
                // NullPointerException, which the outer catch turns into an empty result.
                fos = new FileOutputStream(destFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                // On a write error the stream is closed, the partial file deleted and "" returned,
                // so no half-written file stays behind.
                fos.write(bytes.toByteArray());
                fos.close();
                Log.e("Success", "Final Image Saved - " + filename);
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                destFile.delete();
                return "";
            }
            // Relies on showProgress having set dia; the dialog closes before the next screen
            // starts.
            if (dia.isShowing())
                dia.dismiss();

            // The bitmap travels to the next screen through a static field, while the "FinalURI"
            // extra carries a plain file path rather than a content URI.
            CommonUtilities.FinalBitmap = bmp;
            Intent intent = new Intent(getActivity(), FinalImageActivity.class);
            intent.putExtra("FinalURI", "" + basePath + "/SmokeNArt/Gallery/" + filename);
            startActivity(intent);

            //Fill file in mediastore
            ContentValues image = new ContentValues();

            // DATE_ADDED is filled from this fixed string, not from the current time.
            String value = "09/12/2018";


            // The string is parsed with the day/month/year pattern and written back with a full
            // month name in the default locale. A string that does not match throws
            // ParseException, which the outer catch turns into "".
            SimpleDateFormat curFormater = new SimpleDateFormat("dd/MM/yyyy");
            Date dateObj = curFormater.parse(value);
            SimpleDateFormat postFormater = new SimpleDateFormat("MMMM dd, yyyy");

            String newDateStr = postFormater.format(dateObj);

            // Title, display name and description all use the generated file name.
            image.put(MediaStore.Images.Media.TITLE, filename);
            image.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
            image.put(MediaStore.Images.Media.DESCRIPTION, filename);
            image.put(MediaStore.Images.Media.DATE_ADDED, newDateStr);
            // Both columns are given empty strings rather than timestamps.
            image.put(MediaStore.Images.Media.DATE_TAKEN, "");
            image.put(MediaStore.Images.Media.DATE_MODIFIED, "");
            image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            image.put(MediaStore.Images.Media.ORIENTATION, 0);
            // The gallery bucket is the parent folder. Its id is the hash of the lower-cased
            // folder path, and its display name is the lower-cased folder name.
            File parent = destFile.getParentFile();
            String path = parent.toString().toLowerCase();
            String name = parent.getName().toLowerCase();
            image.put(MediaStore.Images.ImageColumns.BUCKET_ID, path.hashCode());
            image.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
            // The size is read after the write, so it counts the bytes actually stored.
            image.put("_size", destFile.length());
            image.put(MediaStore.Images.ImageColumns.DATA, destFile.getAbsolutePath());

            // A failed insert is only logged; the method still returns the path as a successful
            // save.
            try {
                getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Finishes the host activity right after starting FinalImageActivity, so the editing
            // screen does not stay on the back stack.
            getActivity().finish();
            return destFile.getPath();
        } catch (NullPointerException e) {
            Log.e("error", "SAve to disk");
            return "";
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reads the asset file at path plus ".txt" into memory, decodes it as UTF-8 and removes every
     * match of the trimmed getBIT128 preference. Because replaceAll is used, that preference is
     * treated as a regular expression. If the asset cannot be read, json stays null and the return
     * line throws NullPointerException to the caller. mContext and appPrefs must be set first.
     */
    public static String readFileAsBase64String(String path) {
        String json = null;
        try {
            InputStream is = mContext.getAssets().open(path + ".txt");
            // The buffer is sized from available() and filled by one read call, so the result
            // depends on that single read returning the whole asset.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        String co = appPrefs.getBIT128().trim();
        return json.replaceAll(co, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_create_on_detail, container, false);
        try {
            findControls(rootView);
            headerControls(rootView);
            BindData();
            // After the screen is bound, the Facebook SDK is initialised, app events are
            // activated, a test device is registered and an audience ad is preloaded through
            // AddOptimization.
            FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
            AppEventsLogger.activateApp(getActivity());
            AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
            AddOptimization.loadAdAudience();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Applies the font file name from the "FName" argument and the text from the "Name" argument
     * to the name view. Missing arguments throw inside the try and leave the view unstyled.
     */
    private void BindData() {
        try {
            String fname = getArguments().getString("FName");
            String name = getArguments().getString("Name");
            LL_MainText.setMinimumHeight(w / 2);
            // Enabling the cache here is what lets getDrawingCache in the save and share paths
            // return the frame's rendered bitmap.
            LL_MainText.setDrawingCacheEnabled(true);
            LL_MainText.buildDrawingCache();
            // rand runs from 20 to 45, so the rotation runs from 335 to 360 degrees. Example: rand
            // 30 gives 345, which leans the text 15 degrees anticlockwise; rand 45 gives 360,
            // which is level.
            int rand = new Random().nextInt(26) + 20;
            imgname.setRotation(rand + 270 + 45);
            // The stored language picks the font folder: "English" uses fonts/ and "Gujarati" uses
            // fonts/gujarati/. Any other value leaves the text and typeface unset.
            if (appPrefs.getlanguage().equals("English")) {
                Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + fname);
                imgname.setTypeface(typeface);
                imgname.setText(name);
            }
            if (appPrefs.getlanguage().equals("Gujarati")) {
                Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/gujarati/" + fname);
                imgname.setTypeface(typeface);
                imgname.setText(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The header button starts with the ic_next icon, and its taps are handled by the
     * imgButtonImage case in onClick.
     */
    private void headerControls(View rootView) {
        imgButtonImage = (ImageView) rootView.findViewById(R.id.imgButtonImage);
        imgButtonImage.setImageResource(R.drawable.ic_next);
        imgButtonImage.setOnClickListener(this);
        TextView txtHeaderName = (TextView) rootView.findViewById(R.id.txtHeaderName);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Oswald-Regular.ttf");
        txtHeaderName.setTypeface(typeface);
    }

    /**
     * Looks up the views, starts a banner ad, records the display size, and creates appPrefs and
     * databaseAdapter before wiring the menus and lists.
     */
    private void findControls(View rootView) {
        mContext = getActivity();
        imgname = (TextView) rootView.findViewById(R.id.imgname);
        sticker_view = (StickerView) rootView.findViewById(R.id.sticker_view);
        LL_Feed = (LinearLayout) rootView.findViewById(R.id.LL_Feed);
        LL_MainText = (FrameLayout) rootView.findViewById(R.id.LL_MainText);
        imgBack = (ImageView) rootView.findViewById(R.id.imgBack);
        txtTitle = (TextView) rootView.findViewById(R.id.txtTitle);
        TextView txtLogo = (TextView) rootView.findViewById(R.id.txtLogo);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Oswald-Regular.ttf");
        txtTitle.setTypeface(typeface);
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/GreatVibes-Regular_0.ttf");
        txtLogo.setTypeface(tf);

        final FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.fl_adplaceholder);
        // The banner is built in code and placed into the placeholder only after it has loaded, so
        // the placeholder keeps its layout content until then.
        final AdView adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    // Clearing first lets a later onAdLoaded re-add the same AdView; adding a view
                    // that already has a parent would throw.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ivdownload = (ImageView) rootView.findViewById(R.id.ivdownload);
        ivShare = (ImageView) rootView.findViewById(R.id.ivShare);
        // Width and height come from the default display in pixels.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        w = display.getWidth();
        h = display.getHeight();
        // appPrefs is static, and BindData, ChangeDesign and readFileAsBase64String all read it.
        appPrefs = new AppPrefs(getActivity());
        databaseAdapter = new DatabaseAdapter(getActivity());

        ivShare.setOnClickListener(this);
        ivdownload.setOnClickListener(this);
        // Must follow the imgname lookup above, because FindButtomMenuControls attaches the touch
        // listener to it.
        FindButtomMenuControls(rootView);
        FindRecyclerView(rootView);
    }

    /**
     * Only binds the list views; each list gets its adapter when its menu item is tapped.
     */
    private void FindRecyclerView(View rootView) {
        rcy_design = (RecyclerView) rootView.findViewById(R.id.rcy_design);
        rcy_feather = (RecyclerView) rootView.findViewById(R.id.rcy_feather);
        rcy_Hearts = (RecyclerView) rootView.findViewById(R.id.rcy_Hearts);
        rcy_Dots = (RecyclerView) rootView.findViewById(R.id.rcy_Dots);
        rcy_TextColor = (RecyclerView) rootView.findViewById(R.id.rcy_TextColor);
        rcy_Background = (RecyclerView) rootView.findViewById(R.id.rcy_Background);
        rcy_ll_Stroke = (RecyclerView) rootView.findViewById(R.id.rcy_ll_Stroke);
        rcy_ll_TextSize = (RecyclerView) rootView.findViewById(R.id.rcy_ll_TextSize);
        rcy_ll_Stickers = (RecyclerView) rootView.findViewById(R.id.rcy_ll_Stickers);
        rcy_ll_Extra = (RecyclerView) rootView.findViewById(R.id.rcy_ll_Extra);
        rcy_ll_Couple = (RecyclerView) rootView.findViewById(R.id.rcy_ll_Couple);
        rcy_ll_Wedding = (RecyclerView) rootView.findViewById(R.id.rcy_ll_Wedding);
        rcy_ll_Festival = (RecyclerView) rootView.findViewById(R.id.rcy_ll_Festival);
        rcy_ll_Sport = (RecyclerView) rootView.findViewById(R.id.rcy_ll_Sport);
        rcy_ll_Cool = (RecyclerView) rootView.findViewById(R.id.rcy_ll_Cool);
    }

    /**
     * Wires the menu items and the seek bar to this fragment and makes the name text draggable.
     */
    private void FindButtomMenuControls(View rootView) {
        LL_Design = (LinearLayout) rootView.findViewById(R.id.LL_Design);
        LL_Feather = (LinearLayout) rootView.findViewById(R.id.LL_Feather);
        LL_Heart = (LinearLayout) rootView.findViewById(R.id.LL_Heart);
        LL_Dots = (LinearLayout) rootView.findViewById(R.id.LL_Dots);
        LL_Color = (LinearLayout) rootView.findViewById(R.id.LL_Color);
        LL_Background = (LinearLayout) rootView.findViewById(R.id.LL_Background);
        LL_Stroke = (LinearLayout) rootView.findViewById(R.id.LL_Stroke);
        LL_TextColor = (LinearLayout) rootView.findViewById(R.id.LL_TextColor);
        LL_Stickers = (LinearLayout) rootView.findViewById(R.id.LL_Stickers);
        LL_Extra = (LinearLayout) rootView.findViewById(R.id.LL_Extra);
        LL_Couple = (LinearLayout) rootView.findViewById(R.id.LL_Couple);
        LL_Wedding = (LinearLayout) rootView.findViewById(R.id.LL_Wedding);
        LL_Festival = (LinearLayout) rootView.findViewById(R.id.LL_Festival);
        LL_Sport = (LinearLayout) rootView.findViewById(R.id.LL_Sport);
        LL_Cool = (LinearLayout) rootView.findViewById(R.id.LL_Cool);
        fragment_Blur = (LinearLayout) rootView.findViewById(R.id.fragment_Blur);
        seekbar = (SeekBar) rootView.findViewById(R.id.seekbar);
        seekbar.setOnSeekBarChangeListener(this);
        // Progress runs from 0 to 100; onProgressChanged turns it into a text size in sp.
        seekbar.setMax(100);
        LL_Design.setOnClickListener(this);
        LL_Feather.setOnClickListener(this);
        LL_Heart.setOnClickListener(this);
        LL_Dots.setOnClickListener(this);
        LL_Color.setOnClickListener(this);
        LL_Background.setOnClickListener(this);
        LL_Stroke.setOnClickListener(this);
        LL_TextColor.setOnClickListener(this);
        LL_Stickers.setOnClickListener(this);
        LL_Extra.setOnClickListener(this);
        LL_Wedding.setOnClickListener(this);
        LL_Festival.setOnClickListener(this);
        LL_Sport.setOnClickListener(this);
        LL_Couple.setOnClickListener(this);
        LL_Cool.setOnClickListener(this);
        imgname.setOnTouchListener(new MultiTouchListener());
    }

    /**
     * Static counterpart of BindData for a font picked later. It takes the font file and text
     * directly, draws a new random tilt each time, and loads fonts through mContext, so it needs
     * onCreateView to have run.
     */
    public static void ChangeDesign(String fname, String name) {
        try {
            LL_MainText.setMinimumHeight(w / 2);
            int rand = new Random().nextInt(26) + 20;
            imgname.setRotation(rand + 270 + 45);
            if (appPrefs.getlanguage().equals("English")) {
                Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + fname);
                imgname.setTypeface(typeface);
                imgname.setText(name);
            }
            if (appPrefs.getlanguage().equals("Gujarati")) {
                Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/gujarati/" + fname);
                imgname.setTypeface(typeface);
                imgname.setText(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The text colour dialog previews live: every selection recolours the name, OK applies the
     * final colour, and Cancel does nothing, so the last previewed colour remains.
     */
    private void viewColorPicker() {

        ColorPickerDialogBuilder
                .with(getActivity())
                .setTitle("Text Color")
                .initialColor(Color.parseColor("#ffffff"))
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)

                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        AddTextColor(selectedColor);
                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        AddTextColor(selectedColor);
                        // Each non-null colour is written as upper-case hex of its ARGB int; for
                        // example, opaque white 0xFFFFFFFF becomes #FFFFFFFF.
                        if (allColors != null) {
                            StringBuilder sb = null;
                            for (Integer color : allColors) {
                                if (color == null)
                                    continue;
                                if (sb == null)
                                    sb = new StringBuilder("Color List:");
                                sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                            }
                        }
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .showColorEdit(true)
                .setColorEditTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_blue_bright))
                .build()
                .show();
    }

    /**
     * Same dialog as the text picker, but it applies a colour filter to the whole sticker view,
     * live on every selection and again on OK.
     */
    private void viewColorStickers() {

        ColorPickerDialogBuilder
                .with(getActivity())
                .setTitle("Border Color")
                .initialColor(Color.parseColor("#ffffff"))
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)

                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        sticker_view.setColorFilter(selectedColor);
                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        sticker_view.setColorFilter(selectedColor);
                        if (allColors != null) {
                            StringBuilder sb = null;
                            for (Integer color : allColors) {
                                if (color == null)
                                    continue;
                                if (sb == null)
                                    sb = new StringBuilder("Color List:");
                                sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                            }
                        }
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .showColorEdit(true)
                .setColorEditTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_blue_bright))
                .build()
                .show();
    }

    /**
     * Writes the bitmap as a PNG to one fixed file, share.png, in a hidden .share folder under
     * external storage, replacing any earlier file. Returns a file Uri, or null if the write
     * fails. Both branches write the same file; the first deletes the old copy before writing.
     */
    public Uri getUriFromBitmap(Bitmap bmp) {
        Uri bmpUri = null;
        File file1 = new File(Environment.getExternalStorageDirectory() + "/.share/");
        if (!file1.exists()) {
            file1.mkdirs();
        }
        File file = new File(file1, "share.png");
        try {
            if (file.exists()) {
                file.delete();
                try {
                    File file2 = new File(Environment.getExternalStorageDirectory() + "/.share/" + "share.png");
                    FileOutputStream out = new FileOutputStream(file2);
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                    bmpUri = Uri.fromFile(file2);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    File file2 = new File(Environment.getExternalStorageDirectory() + "/.share/" + "share.png");
                    FileOutputStream out = new FileOutputStream(file2);
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                    bmpUri = Uri.fromFile(file2);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays null when writing failed, and onClick then shows "Share Fail".
        return bmpUri;
    }

    /**
     * Requests an audience ad only when counter is even.
     */
    public static void loadAd() {
        if (counter % 2 == 0)
            AddOptimization.loadAdAudience();
    }

    @Override
    public void onClick(View v) {
        // counter starts at 50 and is static, so it carries over between fragment instances.
        // loadAd fires on every second tap: after the first tap counter is 51 (no load), after
        // the second it is 52 (load).
        counter++;
        loadAd();
        imgButtonImage.setImageResource(R.drawable.ic_true);
        switch (v.getId()) {
            // A tap while a panel is open only closes that panel; the image is saved only when no
            // panel is open.
            case R.id.imgButtonImage:
                imgButtonImage.setImageResource(R.drawable.ic_next);
                if (secondView != null) {
                    SingleflyOut(secondView);
                    secondView = null;
                } else {
                    showProgress();
                    mergeAndSave();
                }
                break;
            // Three-way toggle shared by the panel items: with no panel open, slide this one in;
            // with another open, slide that out and this in through flyOut; with this one open,
            // slide it out and clear secondView. The list is rebuilt on every tap, even when
            // closing.
            case R.id.LL_Design:
                if (secondView == null) {
                    secondView = rcy_design;
                    SingleflyIn(rcy_design);
                } else if (secondView != rcy_design) {
                    // secondView is set right away so quick taps see the new panel, and flyOut
                    // sets it again when its animation ends.
                    flyOut(secondView, rcy_design);
                    secondView = rcy_design;
                } else {
                    SingleflyOut(rcy_design);
                    secondView = null;
                }
                BindDataOfStickers("Design");
                break;
            case R.id.LL_Feather:
                if (secondView == null) {
                    secondView = rcy_feather;
                    SingleflyIn(rcy_feather);
                } else if (secondView != rcy_feather) {
                    flyOut(secondView, rcy_feather);
                    secondView = rcy_feather;
                } else {
                    SingleflyOut(rcy_feather);
                    secondView = null;
                }
                BindDataOfStickers("Feather");
                break;
            case R.id.LL_Heart:
                if (secondView == null) {
                    secondView = rcy_Hearts;
                    SingleflyIn(rcy_Hearts);
                } else if (secondView != rcy_Hearts) {
                    flyOut(secondView, rcy_Hearts);
                    secondView = rcy_Hearts;
                } else {
                    SingleflyOut(rcy_Hearts);
                    secondView = null;
                }
                // The Hearts panel is filled from the asset folder named haert.
                BindDataOfStickers("Hearts");
                break;
            case R.id.LL_Dots:
                if (secondView == null) {
                    secondView = rcy_Dots;
                    SingleflyIn(rcy_Dots);
                } else if (secondView != rcy_Dots) {
                    flyOut(secondView, rcy_Dots);
                    secondView = rcy_Dots;
                } else {
                    SingleflyOut(rcy_Dots);
                    secondView = null;
                }
                BindDataOfStickers("Dots");
                break;
            case R.id.LL_TextColor:
                imgButtonImage.setImageResource(R.drawable.ic_next);
                viewColorPicker();
                break;
            case R.id.LL_Background:
                if (secondView == null) {
                    secondView = rcy_Background;
                    SingleflyIn(rcy_Background);
                } else if (secondView != rcy_Background) {
                    flyOut(secondView, rcy_Background);
                    secondView = rcy_Background;
                } else {
                    // Clearing before or after the animation call makes no difference here,
                    // because SingleflyOut works on the view passed to it.
                    secondView = null;
                    SingleflyOut(rcy_Background);
                }
                BindDataOfStickers("Background");
                break;
            case R.id.LL_Stroke:
                if (secondView == null) {
                    secondView = rcy_ll_Stroke;
                    SingleflyIn(rcy_ll_Stroke);
                } else if (secondView != rcy_ll_Stroke) {
                    flyOut(secondView, rcy_ll_Stroke);
                    secondView = rcy_ll_Stroke;
                } else {
                    SingleflyOut(rcy_ll_Stroke);
                    secondView = null;
                }
                BindDataOfStickers("Strokes");
                break;
            case R.id.LL_Color:
                imgButtonImage.setImageResource(R.drawable.ic_next);
                viewColorStickers();
                break;
            // The Stickers panel gets no list binding; it shows whatever fragment_Blur contains.
            case R.id.LL_Stickers:
                if (secondView == null) {
                    secondView = fragment_Blur;
                    SingleflyIn(fragment_Blur);
                } else if (secondView != fragment_Blur) {
                    flyOut(secondView, fragment_Blur);
                    secondView = fragment_Blur;
                } else {
                    SingleflyOut(fragment_Blur);
                    secondView = null;
                }
                break;
            case R.id.LL_Extra:
                if (secondView == null) {
                    secondView = rcy_ll_Extra;
                    SingleflyIn(rcy_ll_Extra);
                } else if (secondView != rcy_ll_Extra) {
                    flyOut(secondView, rcy_ll_Extra);
                    secondView = rcy_ll_Extra;
                } else {
                    SingleflyOut(rcy_ll_Extra);
                    secondView = null;
                }
                BindDataOfStickers("Extras");
                break;
            case R.id.LL_Couple:
                if (secondView == null) {
                    secondView = rcy_ll_Couple;
                    SingleflyIn(rcy_ll_Couple);
                } else if (secondView != rcy_ll_Couple) {
                    flyOut(secondView, rcy_ll_Couple);
                    secondView = rcy_ll_Couple;
                } else {
                    SingleflyOut(rcy_ll_Couple);
                    secondView = null;
                }
                BindDataOfStickers("Couple");
                break;
            case R.id.LL_Wedding:
                if (secondView == null) {
                    secondView = rcy_ll_Wedding;
                    SingleflyIn(rcy_ll_Wedding);
                } else if (secondView != rcy_ll_Wedding) {
                    flyOut(secondView, rcy_ll_Wedding);
                    secondView = rcy_ll_Wedding;
                } else {
                    SingleflyOut(rcy_ll_Wedding);
                    secondView = null;
                }
                BindDataOfStickers("Wedding");
                break;
            case R.id.LL_Festival:
                if (secondView == null) {
                    secondView = rcy_ll_Festival;
                    SingleflyIn(rcy_ll_Festival);
                } else if (secondView != rcy_ll_Festival) {
                    flyOut(secondView, rcy_ll_Festival);
                    secondView = rcy_ll_Festival;
                } else {
                    SingleflyOut(rcy_ll_Festival);
                    secondView = null;
                }
                BindDataOfStickers("Festival");
                break;
            case R.id.LL_Sport:
                if (secondView == null) {
                    secondView = rcy_ll_Sport;
                    SingleflyIn(rcy_ll_Sport);
                } else if (secondView != rcy_ll_Sport) {
                    flyOut(secondView, rcy_ll_Sport);
                    secondView = rcy_ll_Sport;
                } else {
                    SingleflyOut(rcy_ll_Sport);
                    secondView = null;
                }
                BindDataOfStickers("Sports");
                break;
            case R.id.LL_Cool:
                if (secondView == null) {
                    secondView = rcy_ll_Cool;
                    SingleflyIn(rcy_ll_Cool);
                } else if (secondView != rcy_ll_Cool) {
                    flyOut(secondView, rcy_ll_Cool);
                    secondView = rcy_ll_Cool;
                } else {
                    SingleflyOut(rcy_ll_Cool);
                    secondView = null;
                }
                BindDataOfStickers("Cool");
                break;
            case R.id.ivShare:
                imgButtonImage.setImageResource(R.drawable.ic_next);
                // Sharing uses the same drawing cache as saving, so the shared image matches what
                // is on screen.
                Uri bmpUri = getUriFromBitmap(LL_MainText.getDrawingCache());
                if (bmpUri != null) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    shareIntent.setType("*/*");
                    // The extra text adds a store listing link built from this app's package name.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Download App From here : " + "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                    startActivity(Intent.createChooser(shareIntent, "Share Image"));
                } else
                    Toast.makeText(getActivity(), "Share Fail", Toast.LENGTH_LONG).show();
                break;
            case R.id.ivdownload:
                imgButtonImage.setImageResource(R.drawable.ic_next);
                showProgress();
                mergeAndSave();
                break;
        }
    }

    /**
     * Back press handler. An open panel is closed first. Otherwise a confirmation dialog appears,
     * and Yes replaces MainContainer with a new MainFragment through the static
     * MainActivity.activity, discarding every edit on this screen.
     */
    public static void ManageBackPress() {
        imgButtonImage.setImageResource(R.drawable.ic_next);
        if (secondView != null) {
            SingleflyOut(secondView);
            secondView = null;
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

                            MainFragment topFragment = new MainFragment();
                            FragmentManager fragmentManager = MainActivity.activity.getSupportFragmentManager();
                            fragmentManager.beginTransaction()
                                    .replace(R.id.MainContainer, topFragment)
                                    .commit();
                        }
                    })
                    .show();
        }
    }

    /**
     * Gives the named panel a new horizontal layout manager and a freshly built adapter on every
     * call. A type with no matching case does nothing.
     */
    public void BindDataOfStickers(String Type) {
        switch (Type) {
            case "Design":
                try {
                    // English adds one Data_Model per font, each built from the same shared fonts
                    // and empty imageName lists. Gujarati uses the one-argument constructor. With
                    // any other language the adapter gets an empty list.
                    filesModelses = new ArrayList<>();
                    fonts = new ArrayList<String>();
                    imageName = new ArrayList<Integer>();
                    linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    rcy_design.setLayoutManager(linearLayoutManager);
                    filesModelses.clear();
                    if (appPrefs.getlanguage().equals("English")) {
                        Collections.addAll(fonts, mContext.getResources().getStringArray(R.array.fonts_array_eng));
                        for (int i = 0; i < fonts.size(); i++) {
                            filesModelses.add(new Data_Model(imageName, fonts));
                        }
                    }
                    if (appPrefs.getlanguage().equals("Gujarati")) {
                        Collections.addAll(fonts, mContext.getResources().getStringArray(R.array.fonts_array_guj));
                        for (int i = 0; i < fonts.size(); i++) {
                            filesModelses.add(new Data_Model(fonts));
                        }
                    }
                    DesignAdapter designAdapter = new DesignAdapter(filesModelses, getActivity());
                    rcy_design.setAdapter(designAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Item names are the file names in the asset folder with ".txt" removed; for example,
            // rose.txt becomes rose. Since replaceAll treats the dot as any character, a name like
            // atxt would also lose its last four letters. If the folder listing fails, the adapter
            // gets an empty list.
            case "Background":
                linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                rcy_Background.setLayoutManager(linearLayoutManager);
                arrayListString = new ArrayList<>();
                try {
                    AssetManager assetManager = getActivity().getResources().getAssets();
                    String[] files = assetManager.list("background");
                    if (files != null)
                        for (String file : files) {
                            arrayListString.add("" + file.replaceAll(".txt", ""));
                        }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                BackgroundAdapter backgroundAdapter = new BackgroundAdapter(arrayListString, getActivity());
                rcy_Background.setAdapter(backgroundAdapter);
                break;
            case "Feather":
                linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                rcy_feather.setLayoutManager(linearLayoutManager);
                arrayListString = new ArrayList<>();
                try {
                    AssetManager assetManager = getActivity().getResources().getAssets();
                    String[] files = assetManager.list("feather");
                    if (files != null)
                        for (String file : files) {
                            arrayListString.add("" + file.replaceAll(".txt", ""));
                        }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                FeatherAdapter featherAdapter = new FeatherAdapter(arrayListString, getActivity());
                rcy_feather.setAdapter(featherAdapter);
                break;
            case "Hearts":
                linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                rcy_Hearts.setLayoutManager(linearLayoutManager);
                arrayListString = new ArrayList<>();
                try {
                    AssetManager assetManager = getActivity().getResources().getAssets();
                    // The folder name haert is used exactly as written in assets.
                    String[] files = assetManager.list("haert");
                    if (files != null)
                        for (String file : files) {
                            arrayListString.add("" + file.replaceAll(".txt", ""));
                        }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                HeartsAdapter heartsAdapter = new HeartsAdapter(arrayListString, getActivity());
                rcy_Hearts.setAdapter(heartsAdapter);
                break;
            case "Dots":
                linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                rcy_Dots.setLayoutManager(linearLayoutManager);
                arrayListString = new ArrayList<>();
                try {
                    AssetManager assetManager = getActivity().getResources().getAssets();
                    String[] files = assetManager.list("dots");
                    if (files != null)
                        for (String file : files) {
                            arrayListString.add("" + file.replaceAll(".txt", ""));
                        }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                DotsAdapter dotsAdapter = new DotsAdapter(arrayListString, getActivity());
                rcy_Dots.setAdapter(dotsAdapter);
                break;
            case "Strokes":
                linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                rcy_ll_Stroke.setLayoutManager(linearLayoutManager);
                arrayListString = new ArrayList<>();
                try {
                    AssetManager assetManager = getActivity().getResources().getAssets();
                    String[] files = assetManager.list("strokes");
                    if (files != null)
                        for (String file : files) {
                            arrayListString.add("" + file.replaceAll(".txt", ""));
                        }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                StrokesAdapter strokesAdapter = new StrokesAdapter(arrayListString, getActivity());
                rcy_ll_Stroke.setAdapter(strokesAdapter);
                break;
            case "Extras":
                linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                rcy_ll_Extra.setLayoutManager(linearLayoutManager);
                arrayListString = new ArrayList<>();
                try {
                    AssetManager assetManager = getActivity().getResources().getAssets();
                    String[] files = assetManager.list("extra");
                    if (files != null)
                        for (String file : files) {
                            arrayListString.add("" + file.replaceAll(".txt", ""));
                        }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ExtrasAdapter extrasAdapter = new ExtrasAdapter(arrayListString, getActivity());
                rcy_ll_Extra.setAdapter(extrasAdapter);
                break;
            case "Couple":
                linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                rcy_ll_Couple.setLayoutManager(linearLayoutManager);
                arrayListString = new ArrayList<>();
                try {
                    AssetManager assetManager = getActivity().getResources().getAssets();
                    String[] files = assetManager.list("couple");
                    if (files != null)
                        for (String file : files) {
                            arrayListString.add("" + file.replaceAll(".txt", ""));
                        }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                CoupleAdapter coupleAdapter = new CoupleAdapter(arrayListString, getActivity());
                rcy_ll_Couple.setAdapter(coupleAdapter);
                break;
            case "Wedding":
                linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                rcy_ll_Wedding.setLayoutManager(linearLayoutManager);
                arrayListString = new ArrayList<>();
                try {
                    AssetManager assetManager = getActivity().getResources().getAssets();
                    String[] files = assetManager.list("wedding");
                    if (files != null)
                        for (String file : files) {
                            arrayListString.add("" + file.replaceAll(".txt", ""));
                        }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                WeddingAdapter weddingAdapter = new WeddingAdapter(arrayListString, getActivity());
                rcy_ll_Wedding.setAdapter(weddingAdapter);
                break;
            case "Festival":
                linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                rcy_ll_Festival.setLayoutManager(linearLayoutManager);
                arrayListString = new ArrayList<>();
                try {
                    AssetManager assetManager = getActivity().getResources().getAssets();
                    String[] files = assetManager.list("festival");
                    if (files != null)
                        for (String file : files) {
                            arrayListString.add("" + file.replaceAll(".txt", ""));
                        }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                FestivalAdapter festivalAdapter = new FestivalAdapter(arrayListString, getActivity());
                rcy_ll_Festival.setAdapter(festivalAdapter);
                break;
            case "Sports":
                linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                rcy_ll_Sport.setLayoutManager(linearLayoutManager);
                arrayListString = new ArrayList<>();
                try {
                    AssetManager assetManager = getActivity().getResources().getAssets();
                    String[] files = assetManager.list("sports");
                    if (files != null)
                        for (String file : files) {
                            arrayListString.add("" + file.replaceAll(".txt", ""));
                        }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                SportsAdapter sportsAdapter = new SportsAdapter(arrayListString, getActivity());
                rcy_ll_Sport.setAdapter(sportsAdapter);
                break;
            case "Cool":
                linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                rcy_ll_Cool.setLayoutManager(linearLayoutManager);
                arrayListString = new ArrayList<>();
                try {
                    AssetManager assetManager = getActivity().getResources().getAssets();
                    String[] files = assetManager.list("cool");
                    if (files != null)
                        for (String file : files) {
                            arrayListString.add("" + file.replaceAll(".txt", ""));
                        }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                CoolAdapter coolAdapter = new CoolAdapter(arrayListString, getActivity());
                rcy_ll_Cool.setAdapter(coolAdapter);
                break;
        }

    }

    /**
     * Plays the closing animation on the open panel. When it ends, that panel is hidden, the new
     * panel is animated in and made visible, and secondView is pointed at it.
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
                // The listener is detached from the animation that ended, not from the shared
                // static field, which flyIn (or a newer tap) reassigns to a newer animation.
                arg0.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.GONE);
                // flyIn starts before the view is made visible; both happen in the same callback,
                // so the panel appears already animating.
                flyIn(viewFlyIn);
                secondView = viewFlyIn;
                viewFlyIn.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Only plays the opening animation; the caller has to make the view visible itself.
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

    /**
     * The view stays visible until the animation ends and only then becomes GONE.
     */
    public static void SingleflyOut(final View view) {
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
            }
        });
    }

    /**
     * The view is made visible before the animation starts, so the slide-in is drawn from its
     * first frame.
     */
    private static void SingleflyIn(final View view) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_fast);
        view.setVisibility(View.VISIBLE);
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

    /**
     * Sizes below 15 fall back to 16 sp. For example, progress 10 and 14 both give 16, 15 gives
     * 15, and 60 gives 60.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            size = progress;
            if (progress > 14)
                imgname.setTextSize(size);
            else
                imgname.setTextSize(16);
        } catch (Exception e) {
            // fillInStackTrace only records the trace, so any failure here leaves no log entry.
            e.fillInStackTrace();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
