/*
 * Shows one wallpaper large, named by static theme and image fields, with a grid of other images
 * below it and a banner ad above. onCreateView pairs every theme with the images the database
 * returns for the upper-cased TabName, shuffles the pairs into the shared image list and hands
 * that list to PhotoStreamAdapter after one second. Tapping a grid cell writes the chosen names
 * into the statics and swaps in a new instance of this fragment. The menu either shares the shown
 * image or saves its rendered pixels to external storage and opens FinalImageActivity; both paths
 * dismiss the dialog that showProgress creates.
 */
package com.elvetro.namearteditor.Wallpapers.fragment;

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
import com.elvetro.namearteditor.R;
import com.elvetro.namearteditor.Utils.AddOptimization;
import com.elvetro.namearteditor.Utils.AppPrefs;
import com.elvetro.namearteditor.Utils.CommonUtilities;
import com.elvetro.namearteditor.Wallpapers.activities.moreImageActivity;
import com.elvetro.namearteditor.Wallpapers.adapter.PhotoStreamAdapter;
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

public class DetailFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Screen width and height in pixels, read once in onCreateView.
     */
    int w, h;
    GridView gridView;
    PhotoStreamAdapter photoStreamAdapter;
    DatabaseAdapter databaseAdapter;
    AppPrefs appPrefs;
    ArrayList<String> filesModelses;
    public TextView txtmore;
    /**
     * Copied from the statics in onCreateView; both the share URL and the main image URL are built
     * from them.
     */
    String ThemeName, imagename;
    /**
     * Created by showProgress; the share, save and error paths dismiss it, so they rely on
     * showProgress having run first.
     */
    ProgressDialog dia;
    ImageView imageView, ivdownload;
    RelativeLayout FL_ImageFinal;
    MenuItem action_share, next;

    public DetailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_detail, container, false);

        getActivity().setTitle(R.string.app_name);
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        AppEventsLogger.activateApp(getActivity());
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        AddOptimization.loadAdAudience();

        txtmore = (TextView) rootView.findViewById(R.id.txtmore);
        FL_ImageFinal = (RelativeLayout) rootView.findViewById(R.id.FL_ImageFinal);
        FL_ImageFinal.setDrawingCacheEnabled(true);
        FL_ImageFinal.buildDrawingCache();
        TextView Logo = (TextView) rootView.findViewById(R.id.txtLogo);
        final FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.fl_adplaceholder);
        final AdView adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();

        adView.loadAd(adRequest);
        // The ad view joins the placeholder only after an ad loads, replacing whatever the
        // placeholder held; any exception is printed and ignored.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                try {
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ivdownload = (ImageView) rootView.findViewById(R.id.ivdownload);
        imageView = (ImageView) rootView.findViewById(R.id.main_image);
        // Share and save both read this view's drawing cache, which is available only because
        // caching is enabled here.
        imageView.setDrawingCacheEnabled(true);
        imageView.buildDrawingCache();
        gridView = (GridView) rootView.findViewById(R.id.gridView);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        w = display.getWidth();
        h = display.getHeight();
        // Minimum height equals the screen width, so the main image area is at least square before
        // the picture arrives.
        imageView.setMinimumHeight(w);
        appPrefs = new AppPrefs(getActivity());
        databaseAdapter = new DatabaseAdapter(getActivity());

        filesModelses = new ArrayList<>();
        filesModelses.clear();
        // onItemClick sets TabName to the first character of the tapped image's name; it is
        // upper-cased here before the database lookup.
        String tabname = CommonUtilities.TabName.toUpperCase();
        filesModelses.addAll(databaseAdapter.getAllImageByName(tabname));
        try {
            imagename = CommonUtilities.ImageName;
            ThemeName = CommonUtilities.ThemeName;

            // Any failure here, such as a null name static, is printed and leaves the main image
            // empty.
            Picasso.with(getActivity()).load(appPrefs.getDownloadURL1() + CommonUtilities.Names + ThemeName.replaceAll(" ", "%20")+"/" + imagename.replaceAll(" ", "%20") + ".jpg").into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The grid takes 73 percent of the screen height with integer division: 1920 px gives 1401
        // px.
        gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h * 73 / 100));
        ArrayList<String> arrayListTheme = new ArrayList<>();
        arrayListTheme.addAll(databaseAdapter.getAllThemeData());
        CommonUtilities.arrayListImageDatas = new ArrayList<>();
        // Each theme is paired with each matching image, so 4 themes and 6 images give 24 entries.
        // The shuffle changes the grid order every time this view is created, and the adapter
        // shows only the first 12.
        for(int i=0; i<arrayListTheme.size(); i++)
        {
            for(int j=0;j<filesModelses.size(); j++)
            {
                CommonUtilities.arrayListImageDatas.add(new ImageData(arrayListTheme.get(i), filesModelses.get(j)));
            }
        }
        Collections.shuffle(CommonUtilities.arrayListImageDatas);

        photoStreamAdapter = new PhotoStreamAdapter(getActivity(), R.layout.item_image_fragment, CommonUtilities.arrayListImageDatas);
        Handler handler = new Handler();
        // The adapter is attached one second later; the Handler is bound to the looper of the
        // thread running onCreateView, so run executes on that thread.
        handler.postDelayed(new Runnable() {

            public void run() {
                gridView.setAdapter(photoStreamAdapter);
            }
        }, 1000);

        txtmore.setOnClickListener(this);
        ivdownload.setOnClickListener(this);
        gridView.setOnItemClickListener(this);

        HideHomeButton();

        setHasOptionsMenu(true);
        return rootView;
    }

    public void HideHomeButton() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items added by the activity or other fragments, so the menu holds only what
        // R.menu.main defines.
        menu.clear();
        inflater.inflate(R.menu.main, menu);
        next = menu.findItem(R.id.action_next);
        action_share = menu.findItem(R.id.action_share);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_share:
                showProgress();
                try {
                    URL url = null;
                    url = new URL(appPrefs.getDownloadURL1()+CommonUtilities.Names+ThemeName.replaceAll(" ", "%20")+ imagename.replaceAll(" ", "%20") + ".jpg");
                    Bitmap bitmap = null;
                    try {
                        bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                    } catch (Exception e) {
                    }

                    try {
                        // The shared picture is a copy of the image view's drawing cache, so it
                        // matches what is on screen.
                        Bitmap bitmap_temp = Bitmap.createBitmap(imageView.getDrawingCache());
                        Uri bmpUri = CommonUtilities.getUriFromBitmap(bitmap_temp);
                        // A null Uri from getUriFromBitmap shows a failure toast; each branch
                        // dismisses the dialog before leaving.
                        if (bmpUri != null) {
                            // Construct a ShareIntent with link to image
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                            // The wildcard MIME type lets any app that accepts ACTION_SEND appear
                            // in the chooser; the extra text carries a store link built from the
                            // package name.
                            shareIntent.setType("*/*");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "Download App From here : " + "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                            dia.dismiss();
                            // Launch sharing dialog for image
                            startActivity(Intent.createChooser(shareIntent, "Share Image"));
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
                    // Progress is shown first because saveImageToSD dismisses dia on success and
                    // on its I/O and null-pointer failure paths.
                    mergeAndSave();
                } catch (Exception e) {
                    dia.dismiss();
                    e.printStackTrace();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtmore) {
            // The host is finished before moreImageActivity starts, so back from there relaunches
            // ReadyImageActivity rather than returning here.
            getActivity().finish();
            Intent intent = new Intent(getActivity(), moreImageActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
        if (v.getId() == R.id.ivdownload) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageData imagesBean = (ImageData) parent.getItemAtPosition(position);
        appPrefs.setFragment("DetailMain");
        DetailFragment fragment = new DetailFragment();
        // The back-stack depth at the moment of the tap names the new entry; the first push is
        // named "0".
        int count = getFragmentManager().getBackStackEntryCount();

        getFragmentManager()
                .beginTransaction()
                .replace(R.id.MainContainer, fragment)
                .addToBackStack("" + count)
                .commit();
        Bundle bundle = new Bundle();

        // commit only schedules the transaction, so these statics are set before the new
        // fragment's onCreateView reads them; the bundle attached below is empty.
        CommonUtilities.ImageName = imagesBean.getImageName();
        CommonUtilities.ThemeName = imagesBean.getThemeName();
        // TabName becomes the first character of the image name: an image named "Kite" gives "K",
        // which the next onCreateView upper-cases for its lookup. An empty name throws here.
        CommonUtilities.TabName = imagesBean.getImageName().charAt(0) + "";

        fragment.setArguments(bundle);
    }

    public void mergeAndSave() {
        // The cast holds when Picasso has set its bitmap drawable. With no image loaded, the cast
        // or getBitmap throws, and onOptionsItemSelected catches the exception and dismisses the
        // dialog.
        CommonUtilities.FinalBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        // The file name gets a random number from 1000000 to 5000000 inclusive, giving names like
        // photox_2345678.jpg; the saved pixels come from the drawing cache, not from FinalBitmap.
        saveImageToSD(imageView.getDrawingCache(), "photox_" + generateRandomName(1000000, 5000000) + ".jpg", Bitmap.CompressFormat.JPEG);

        Log.i("TAG", "Image Created");
    }

    private int generateRandomName(int LowerLimit, int UpperLimit) {
        Random r = new Random();

        // nextInt receives the range size, 5000000 - 1000000 + 1 = 4000001, and adding the lower
        // bound back makes both ends inclusive.
        return r.nextInt(UpperLimit - LowerLimit + 1) + LowerLimit;
    }

    public void showProgress() {
        dia = new ProgressDialog(getActivity());
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        // It cannot be dismissed by back or by an outside touch, so it stays until code dismisses
        // it.
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();
    }

    public String saveImageToSD(Bitmap bmp, String filename, Bitmap.CompressFormat format) {
        String path = Environment.getExternalStorageDirectory().toString();
        FileOutputStream fos = null;
        ByteArrayOutputStream bytes = null;
        File file = null;
        try {
            bytes = new ByteArrayOutputStream();
            // The bitmap is compressed in memory first at quality 100. A null bitmap throws
            // NullPointerException, which the handler below catches to dismiss the dialog and
            // return an empty string.
            bmp.compress(format, 100, bytes);
            File dir = new File(path + "/SmokeNArt/Gallery/");
            // Creates the gallery folder under external storage, with any missing parents, on the
            // first save.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dir, filename);
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                fos = new FileOutputStream(file);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                // A write or close failure closes the stream, dismisses the dialog and returns an
                // empty string without starting FinalImageActivity.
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
                dia.dismiss();
                return "";
            }

            // dia is created by showProgress before this call.
            if (dia.isShowing()) {
                dia.dismiss();
            }
            // FinalImageActivity receives the absolute file path as a string extra. The host
            // activity finishes before the file is registered with the media store below.
            Intent intent = new Intent(getActivity(), FinalImageActivity.class);
            intent.putExtra("FinalURI", "" + path + "/SmokeNArt/Gallery/" + filename);
            startActivity(intent);
            getActivity().finish();

            ContentValues values = new ContentValues();
            // A fixed date string is parsed and reformatted into DATE_ADDED. If parsing fails, the
            // exception is printed and the method returns an empty string after FinalImageActivity
            // has already started.
            String checkingDate = "04/05/2010";
            SimpleDateFormat curFormater = new SimpleDateFormat("dd/MM/yyyy");
            Date dateObj = curFormater.parse(checkingDate);
            SimpleDateFormat postFormater = new SimpleDateFormat("MMMM dd, yyyy");
            String newDateStr = postFormater.format(dateObj);
            values.put(MediaStore.Images.ImageColumns.TITLE, filename);
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, filename);
            values.put(MediaStore.Images.ImageColumns.DESCRIPTION, filename);
            values.put(MediaStore.Images.ImageColumns.DATE_ADDED, newDateStr);
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, "");
            values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, "");
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
            // The bucket fields come from the lower-cased parent folder: the hashCode of its full
            // path is the bucket id and its own name is the display name, so every file saved here
            // shares one bucket id.
            File parent = file.getParentFile();
            String path1 = parent.toString().toLowerCase();
            String name = parent.getName().toLowerCase();
            values.put(MediaStore.Images.ImageColumns.BUCKET_ID, path1.hashCode());
            values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
            values.put("_size", file.length());
            values.put("_data", file.getAbsolutePath());

            // Inserts the row into the external images table so galleries can list the file; the
            // returned Uri is not used.
            getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);


            Toast.makeText(getActivity(), "File Save Successfully", Toast.LENGTH_LONG).show();

            // Success returns the file path; each failure path returns an empty string.
            return file.getPath();
        } catch (NullPointerException e) {
            Log.e("error", "SAve to disk");
            dia.dismiss();
            return "";
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return "";
    }
}
