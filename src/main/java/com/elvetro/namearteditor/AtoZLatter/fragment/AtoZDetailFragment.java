/*
 * Shows one name-art image chosen through the static fields of CommonUtilities (ImageName,
 * ThemeName, TabName) and, under it, a shuffled grid of every theme paired with every image name
 * for the same first letter. Picasso loads the large image from a URL built from the download base
 * URL, the theme and the image name. Tapping a grid cell writes the new choice back into those
 * static fields and replaces this fragment with a fresh instance, which reads them when it builds
 * its view. The options menu shares the shown image, or saves it to external storage, registers it
 * with MediaStore and opens FinalImageActivity. Both menu actions call showProgress first, because
 * every later path dismisses the dialog it creates.
 */
package com.elvetro.namearteditor.AtoZLatter.fragment;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.elvetro.namearteditor.AtoZLatter.activities.AtoZmoreImageActivity;
import com.elvetro.namearteditor.AtoZLatter.adapter.AtoZPhotoStreamAdapter;
import com.elvetro.namearteditor.R;
import com.elvetro.namearteditor.Utils.AddOptimization;
import com.elvetro.namearteditor.Utils.AppPrefs;
import com.elvetro.namearteditor.Utils.CommonUtilities;
import com.elvetro.namearteditor.activities.FinalImageActivity;
import com.elvetro.namearteditor.adapter.DatabaseAdapter;
import com.elvetro.namearteditor.beans.ImageData;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Random;

public class AtoZDetailFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    RelativeLayout FL_ImageFinal;
    AtoZPhotoStreamAdapter photoStreamAdapter;
    DatabaseAdapter databaseAdapter;
    ImageView imageView;
    public TextView txtmore;
    GridView gridView;
    ArrayList<String> filesModelses;
    ImageView ivdownload;
    AppPrefs appPrefs;
    /**
     * Created anew by each showProgress call. The share and save paths dismiss whichever dialog
     * was created most recently.
     */
    ProgressDialog dia;
    /**
     * Screen width and height in pixels, read once in onCreateView and used to size the image and
     * the grid.
     */
    int w, h;
    MenuItem next, action_share;
    /**
     * Copied from CommonUtilities when the view is created, so a later change to those statics
     * does not alter this instance's URLs.
     */
    String imagename, ThemeName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_detail, container, false);
        getActivity().setTitle(R.string.app_name);

        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        AppEventsLogger.activateApp(getActivity());
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        AddOptimization.loadAdAudience();

        txtmore = (TextView) rootView.findViewById(R.id.txtmore);
        FL_ImageFinal = (RelativeLayout) rootView.findViewById(R.id.FL_ImageFinal);
        // Drawing caching is switched on for the frame and the image view so their rendered pixels
        // can be read back as bitmaps.
        FL_ImageFinal.setDrawingCacheEnabled(true);
        FL_ImageFinal.buildDrawingCache();

        TextView txtTitle = (TextView) rootView.findViewById(R.id.txtLogo);

        final FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.fl_adplaceholder);
        final AdView adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);

        AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
        adView.loadAd(adRequest);
        // The banner is added only after it loads, replacing anything in the placeholder. A failed
        // load leaves the placeholder as laid out.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        ivdownload = (ImageView) rootView.findViewById(R.id.ivdownload);
        imageView = (ImageView) rootView.findViewById(R.id.main_image);
        imageView.setDrawingCacheEnabled(true);
        imageView.buildDrawingCache();
        gridView = (GridView) rootView.findViewById(R.id.gridView);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        w = display.getWidth();

        h = display.getHeight();
        // Using the width as the minimum height keeps the image at least square, so a
        // 1080-pixel-wide screen gives at least 1080 pixels of height.
        imageView.setMinimumHeight(w);
        appPrefs = new AppPrefs(getActivity());
        databaseAdapter = new DatabaseAdapter(getActivity());
        filesModelses = new ArrayList<>();
        filesModelses.clear();

        // The tab name is upper-cased before the lookup, so a TabName of "a" queries "A".
        String tabname = CommonUtilities.TabName.toUpperCase();
        filesModelses.addAll(databaseAdapter.getAllImageByName(tabname));

        try {
            imagename = CommonUtilities.ImageName;
            ThemeName = CommonUtilities.ThemeName;

            // The URL is base + Names + theme + "/" + image + ".jpg", with spaces turned into %20.
            // For example, theme "Smoke Art" and image "Anna" give ".../Smoke%20Art/Anna.jpg". Any
            // exception, such as a null name, is only printed, and the image view stays empty.
            Picasso.with(getActivity())
                    .load(appPrefs.getDownloadURL1() + CommonUtilities.Names + ThemeName.replaceAll(" ", "%20") + "/" + imagename.replaceAll(" ", "%20") + ".jpg")
                    .into(imageView);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The grid takes 73% of the screen height. Multiplying before dividing keeps the
        // precision: h = 1920 gives 140160 / 100 = 1401 pixels.
        gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h * 73 / 100));

        ArrayList<String> arrayListTheme = new ArrayList<>();
        arrayListTheme.addAll(databaseAdapter.getAllThemeData());

        // This builds the cross product, with each theme paired with each name in theme-major
        // order: 3 themes and 4 names give 12 entries. The new list replaces the shared static
        // list, and the shuffle changes the order each time the view is created.
        CommonUtilities.arrayListImageDatas = new ArrayList<>();
        for (int i = 0; i < arrayListTheme.size(); i++) {
            for (int j = 0; j < filesModelses.size(); j++) {
                CommonUtilities.arrayListImageDatas.add(new ImageData(arrayListTheme.get(i), filesModelses.get(j)));
            }
        }
        Collections.shuffle(CommonUtilities.arrayListImageDatas);
        photoStreamAdapter = new AtoZPhotoStreamAdapter(getActivity(), R.layout.item_image_fragment, CommonUtilities.arrayListImageDatas);

        Handler handler = new Handler();
        // The adapter is attached one second later on the main thread. Until then the grid is
        // empty and has no items to click.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gridView.setAdapter(photoStreamAdapter);
            }
        }, 1000);
        txtmore.setOnClickListener(this);
        ivdownload.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        HideHomeButton();
        // Without this call the fragment would not receive onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
        return rootView;
    }

    public void HideHomeButton() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes items contributed by the activity or by other fragments, so only
        // the main menu shows.
        menu.clear();
        inflater.inflate(R.menu.main, menu);
        next = menu.findItem(R.id.action_next);
        action_share = menu.findItem(R.id.action_share);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items still fall through to the superclass, and its return value is what the
        // method returns.
        int id = item.getItemId();
        switch (id) {
            case R.id.action_share:
                showProgress();
                try {

                    URL url = new URL(appPrefs.getDownloadURL1() + CommonUtilities.Names + ThemeName.replaceAll(" ", "%20") + imagename.replaceAll(" ", "%20") + ".jpg");

                    Bitmap map = null;
                    try {
                        map = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                    } catch (Exception e) {
                    }

                    try {
                        // The drawing cache is copied so that the shared bitmap matches what the
                        // image view displays at this moment. A null URI from getUriFromBitmap
                        // shows "Share Fail" instead of the chooser.
                        Bitmap image = Bitmap.createBitmap(imageView.getDrawingCache());
                        Uri bmpUri = CommonUtilities.getUriFromBitmap(image);

                        if (bmpUri != null) {
                            Intent share = new Intent();
                            share.setAction(Intent.ACTION_SEND);
                            share.putExtra(Intent.EXTRA_STREAM, bmpUri);
                            share.setType("*/*");
                            share.putExtra(Intent.EXTRA_TEXT, "Download App From here : " + "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());

                            // The dialog is dismissed before the chooser opens so it does not stay
                            // over the screen the user returns to.
                            dia.dismiss();
                            startActivity(Intent.createChooser(share, "Share Image"));
                        } else {
                            Toast.makeText(getActivity(), "Share Fail", Toast.LENGTH_LONG).show();
                            dia.dismiss();
                        }
                    } catch (Exception e) {
                        dia.dismiss();
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    dia.dismiss();
                    e.printStackTrace();
                }
                break;

            case R.id.action_next:
                try {
                    showProgress();
                    mergeAndSave();
                } catch (Exception e) {
                    dia.dismiss();
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // The host activity is finished before the next one starts, so Back does not return here.
        // Then the slide-in transition is applied.
        if (v.getId() == R.id.txtmore) {
            getActivity().finish();
            Intent intent = new Intent(getActivity(), AtoZmoreImageActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
        if (v.getId() == R.id.ivdownload) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // commit() only schedules the replacement, so the new fragment's onCreateView runs after
        // the statics below are set and reads the new choice. The back-stack name is the current
        // entry count as text, for example "2". TabName becomes the first character of the image
        // name, so "Anna" gives "A". The bundle stays empty.
        ImageData imagesBean = (ImageData) parent.getItemAtPosition(position);
        appPrefs.setFragment("DetailMain");
        AtoZDetailFragment fragment = new AtoZDetailFragment();
        int count = getFragmentManager().getBackStackEntryCount();
        getFragmentManager().beginTransaction().replace(R.id.MainContainer, fragment).addToBackStack("" + count).commit();
        Bundle bundle = new Bundle();
        CommonUtilities.ImageName = imagesBean.getImageName();
        CommonUtilities.ThemeName = imagesBean.getThemeName();
        CommonUtilities.TabName = String.valueOf(imagesBean.getImageName().charAt(0));
        fragment.setArguments(bundle);
    }

    public void mergeAndSave() {
        // This throws if Picasso has not yet set a BitmapDrawable, for example while the load is
        // still pending or after it failed. onOptionsItemSelected catches it and dismisses the
        // dialog shown by showProgress.
        CommonUtilities.FinalBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        // Saves the view's drawing cache as photox_N.jpg, where N is from
        // generateRandomName(1000000, 5000000).
        saveImageToSD(imageView.getDrawingCache(), "photox" + "_" + generateRandomName(1000000, 5000000) + ".jpg", Bitmap.CompressFormat.JPEG);
        Log.i("TAG", "Image Created");
    }

    private int generateRandomName(int LowerLimit, int UpperLimit) {
        Random random = new Random();
        // nextInt(bound) returns a value in 0 to bound-1. Here bound is 4000001, so the result
        // runs from 1000000 to 5000000 inclusive.
        int randomNumber = random.nextInt(UpperLimit - LowerLimit + 1) + LowerLimit;
        return randomNumber;

    }

    public void showProgress() {

        // The dialog can't be cancelled by the user, so each path through the share and save code
        // has to dismiss it.
        dia = new ProgressDialog(getActivity());
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();
    }


    public String saveImageToSD(Bitmap bmp, String filename, Bitmap.CompressFormat format) {
        try {
            String baseDir = Environment.getExternalStorageDirectory().toString();

            FileOutputStream fos = null;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The bitmap is compressed at quality 100 into memory before the filesystem is
            // touched. A null bitmap throws here and lands in the NullPointerException handler.
            bmp.compress(format, 100, bytes);
            File fullPath = new File(baseDir + "/SmokeNArt" + "/Gallery" + "/");
            if (!fullPath.exists()) {
                // mkdirs also creates any missing parent folders, so both the SmokeNArt folder and
                // the Gallery folder inside it are made if absent.
                fullPath.mkdirs();
            }
            File imageFile = new File(fullPath, filename);
            try {
                // A failure here is only logged. Opening the FileOutputStream creates the file in
                // any case.
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // If opening fails, fos stays null and the write below throws
                // NullPointerException. That is caught by the outer handler, which dismisses the
                // dialog and returns "".
                fos = new FileOutputStream(imageFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                fos.write(bytes.toByteArray());
                fos.close();
                Log.e(
                        "Success", "Final Image Saved - " + filename);
            } catch (IOException e) {
                // A write or close failure closes the stream again, dismisses the dialog and
                // returns "" without navigating.
                e.printStackTrace();
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                dia.dismiss();
                return "";
            }

            if (dia.isShowing()) {
                dia.dismiss();
            }

            // FinalImageActivity receives the absolute path of the file, and the host activity
            // finishes. The MediaStore steps below still run because getActivity() keeps returning
            // the finishing activity.
            Intent intent = new Intent(getActivity(), FinalImageActivity.class);
            intent.putExtra("FinalURI", "" + baseDir + "/SmokeNArt" + "/Gallery" + "/" + filename);
            startActivity(intent);
            getActivity().finish();


            ContentValues image = new ContentValues();

            String dateStr = "04/05/2010";
            SimpleDateFormat curFormater = new SimpleDateFormat("dd/MM/yyyy");
            Date dateObj = null;
            // The string is parsed as dd/MM/yyyy and reformatted as a spelled-out month, day and
            // year for DATE_ADDED. A ParseException is caught at the end and returns "".
            dateObj = curFormater.parse(dateStr);
            SimpleDateFormat postFormater = new SimpleDateFormat("MMMM dd, yyyy");
            String newDateStr = postFormater.format(dateObj);


            image.put(MediaStore.Images.ImageColumns.TITLE, filename);
            image.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, filename);
            image.put(MediaStore.Images.ImageColumns.DESCRIPTION, filename);
            image.put(MediaStore.Images.ImageColumns.DATE_ADDED, newDateStr);
            image.put(MediaStore.Images.ImageColumns.DATE_TAKEN, "");
            image.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, "");
            image.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            image.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);

            File parent = imageFile.getParentFile();
            String path = parent.toString().toLowerCase();
            String name = parent.getName().toLowerCase();
            // The bucket is identified by the hash of the lower-cased folder path and named after
            // the lower-cased folder name, "gallery", which groups the saved files in MediaStore.
            image.put(MediaStore.Images.ImageColumns.BUCKET_ID, path.hashCode());
            image.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
            image.put(MediaStore.Images.ImageColumns.SIZE, imageFile.length());
            image.put(MediaStore.Images.ImageColumns.DATA, imageFile.getAbsolutePath());
            // Inserting the row registers the file in the shared image collection so gallery apps
            // can list it.
            getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);

            Toast.makeText(getActivity(), "File Save Successfully", Toast.LENGTH_LONG).show();
            return imageFile.getPath();

        } catch (NullPointerException e) {
            Log.e("error", "SAve to disk");
            dia.dismiss();
            return "";
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }
}
