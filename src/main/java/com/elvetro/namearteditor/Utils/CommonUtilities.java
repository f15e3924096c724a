/*
 * Static helpers and shared state used across screens: key-name constants, the app's external
 * folder name, static fields for a final bitmap and current names, and two lists of ImageData. The
 * helpers decode asset pictures, check whether a file exists under the app folder, and show a rate
 * dialog that opens the store listing. Bitmap-to-Uri conversion is forwarded to
 * CreateOnDetailFragment and unzipping to StoreFragment.
 */
package com.elvetro.namearteditor.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.elvetro.namearteditor.beans.ImageData;
import com.elvetro.namearteditor.fragments.CreateOnDetailFragment;
import com.elvetro.namearteditor.fragments.NameArt.StoreFragment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CommonUtilities {

    /**
     * The value of each of these constants equals its own name, so it can serve as a lookup key.
     */
    public static String AM_BANNER_ON_HOME = "AM_BANNER_ON_HOME";
    public static String AM_INTERSTITIAL = "AM_INTERSTITIAL";
    public static String AM_NATIVE_BIG_HOME = "AM_NATIVE_BIG_HOME";
    public static String BG_BANNER_ON_HOME = "BG_BANNER_ON_HOME";
    public static String BG_Interstitial_KEY = "BG_Interstitial_KEY";
    public static String BG_Native_KEY = "BG_Native_KEY";
    public static String TestDeviceFB = "TestDeviceFB";
    public static String TestDeviceID = "TestDeviceID";

    // The app's folder on external storage.
    public static String SDCardPath = "/NameArtEditor/";
    // Folder of the name images on the content server.
    public static String Names = "Names/";

    public static Bitmap FinalBitmap;
    public static String ImageName, ThemeName, TabName;
    /**
     * These static lists live for the whole process, so their contents persist across screens
     * until a caller changes them.
     */
    public static ArrayList<ImageData> arrayListImageDatas = new ArrayList<>();
    public static ArrayList<ImageData> arrayListSearchImageData = new ArrayList<>();

    /**
     * Returns null when the asset cannot be opened; a file that opens but does not decode also
     * gives null from decodeStream.
     */
    public static Bitmap getBitmapFromAsset(String strName, Context context) {
        Bitmap bitmap = null;
        try {
            InputStream istr = context.getAssets().open(strName);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Uri getUriFromBitmap(Bitmap bmp) {
        // Calls the method on a fresh CreateOnDetailFragment that is never attached to an
        // activity.
        return new CreateOnDetailFragment().getUriFromBitmap(bmp);
    }

    public static boolean isFrameFileFound(String path, String fileName) {
        // The path is the storage root, then SDCardPath, then path and fileName: path Frames with
        // fileName a.png checks <root>/NameArtEditor/Frames/a.png.
        return new File(Environment.getExternalStorageDirectory() + SDCardPath + path + "/" + fileName).exists();
    }

    public static void ratingDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Rate Us")
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The market: scheme is handled by a store app; with none installed,
                        // startActivity throws ActivityNotFoundException.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }

    public static void unzip(File zipFile, String targetDirectory) throws IOException {
        // Delegates to StoreFragment.unzip and passes its IOException on.
        StoreFragment.unzip(zipFile, targetDirectory);
    }
}
