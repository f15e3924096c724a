/*
 * Lists font names stored in a local database as a one-column store, downloads a chosen font as a
 * zip through the system DownloadManager, and opens a name-entry dialog for fonts already on
 * external storage. onCreateView binds the RecyclerView, fills the name list and attaches
 * StoreAdapter, then sets up Facebook and AdMob and shows a banner once it loads. Taps on download
 * buttons queue adapter positions, and only one download runs at a time. A completion receiver
 * unpacks each zip into fontBmp, moves its preview into fontBmp/prev, then starts the next queued
 * position. Choosing a downloaded font stores its two-digit suffix, its folder and the typed name
 * in CommonClass static fields before SelectedEditorFragment is opened.
 */
package com.elvetro.namearteditor.fragments.NameArt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.elvetro.namearteditor.Utils.CommonClass;
import com.elvetro.namearteditor.Utils.CommonUtilities;
import com.elvetro.namearteditor.activities.MainActivity;
import com.elvetro.namearteditor.adapter.DatabaseAdapter;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@SuppressLint("ValidFragment")
public class SupplierStoreFragment extends Fragment {

    /**
     * Set by the Context constructor; a fragment built with the no-argument constructor gets its
     * activity in onCreateView instead.
     */
    Context mContext;
    RecyclerView storeRecycler;
    DatabaseAdapter dataBaseAdapter;
    /**
     * Font names from the database; each one is the folder name under fontBmp, the preview file
     * name and part of the download URL.
     */
    ArrayList<String> jsonData;
    /**
     * Counter that FillArrayLists compares with 1 to choose between the store list and
     * MainFragment.
     */
    byte fontsDoneCount = 0;
    StoreAdapter adapter;
    public static Activity activity;


    public SupplierStoreFragment() {
    }

    public SupplierStoreFragment(Context mContext) {
        this.mContext = mContext;
        activity = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store, container, false);
        // A fragment re-created by the system through the no-argument constructor has no mContext.
        if (mContext == null) {
            mContext = getActivity();
        }
        // Any exception during setup is printed and the inflated view is still returned, so a
        // failure in FillArrayLists also skips the ad setup below.
        try {
            bindView(view);
            FillArrayLists();

            FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
            AppEventsLogger.activateApp(getActivity());
            AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
            AddOptimization.loadAdAudience();

            // The banner is added to this container only from onAdLoaded, so nothing is shown
            // until an ad has loaded.
            final RelativeLayout RL_BannerAd = (RelativeLayout) view.findViewById(R.id.adViewContainer);
            final AdView adView = new AdView(getActivity());
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(CommonUtilities.TestDeviceID)
                    .build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {
                        // Clearing first keeps a single banner in the container if the listener
                        // fires more than once.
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
        return view;
    }

    /**
     * Extracts every entry of zipFile under targetDirectory, creating directories as needed and
     * copying file data through an 8 KB buffer; both streams are closed even when an exception is
     * thrown.
     */
    public static void unzip(File zipFile, String targetDirectory) throws IOException {
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
        try {
            ZipEntry ze;
            int count;
            byte[] buffer = new byte[8192];
            // The trailing separator makes the prefix test below exact: with target /s/fontBmp, an
            // entry resolving to /s/fontBmpX/a passes a plain prefix check but fails against
            // /s/fontBmp/.
            String targetPath = new File(targetDirectory).getCanonicalPath() + File.separator;
            while ((ze = zis.getNextEntry()) != null) {
                File file = new File(targetDirectory, ze.getName());
                // skip entries that would be written outside the target directory
                if (!file.getCanonicalPath().startsWith(targetPath))
                    continue;
                // A directory entry needs itself created, a file entry needs its parent; failing
                // to create either throws and ends the whole extraction.
                File dir = ze.isDirectory() ? file : file.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
                }
                if (ze.isDirectory())
                    continue;
                FileOutputStream fout = new FileOutputStream(file);
                try {
                    // read returns -1 at the end of the current entry, not of the archive, so each
                    // file receives only its own bytes.
                    while ((count = zis.read(buffer)) != -1) {
                        fout.write(buffer, 0, count);
                    }
                } finally {
                    fout.close();

                }
            }
        } finally {
            zis.close();
        }
    }

    /**
     * Reports whether external storage root + path1 + "/" + FileName exists, so path1 is expected
     * to start with a slash: path1 "/.3DNameMaker7" and FileName "a.jpg" test
     * <root>/.3DNameMaker7/a.jpg. CardName is not read.
     */
    public static boolean isFileFound(String CardName, String path1, String FileName) {
        String path = Environment.getExternalStorageDirectory().toString();
        File file1 = new File(path + path1 + "/" + FileName);
        if (file1.exists()) {
            return true;
        }
        return false;
    }


    /**
     * Loads the font names from the database into jsonData. It then either shows the store list
     * or, when fontsDoneCount ends up at exactly 1, returns to MainFragment.
     */
    private void FillArrayLists() {
        jsonData = new ArrayList<String>();
        dataBaseAdapter = new DatabaseAdapter(mContext);
        // The list is rebuilt from scratch on each call, so repeated calls do not pile up copies
        // of the stored names.
        jsonData.addAll(dataBaseAdapter.getAllData());
        for (int i = 0; i < jsonData.size(); i++) {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.3DNameMaker7/fontBmp/" + jsonData.get(i));
            if (file.exists()) {
            }
            if (jsonData.isEmpty()) {
                fontsDoneCount++;
            }
        }
        if (fontsDoneCount == 1) {
            Toast.makeText(mContext, "All Fonts Are downloaded", Toast.LENGTH_LONG).show();
            // The static MainActivity.activity supplies the fragment manager here, not this
            // fragment's own host.
            MainActivity.activity.getSupportFragmentManager().beginTransaction().replace(R.id.MainContainer, new MainFragment(mContext)).commit();
        } else {
            setAdapter();
        }
    }


    private void bindView(View view) {
        storeRecycler = (RecyclerView) view.findViewById(R.id.storeRecycler);
    }

    public void setAdapter() {
        // Span count 1 with vertical orientation gives a single-column vertical list.
        final GridLayoutManager manager = new GridLayoutManager(mContext, 1, GridLayoutManager.VERTICAL, false);
        storeRecycler.setLayoutManager(manager);
        // The adapter keeps this same list object, so later changes to jsonData appear after a
        // notify call.
        adapter = new StoreAdapter(mContext, jsonData);
        storeRecycler.setAdapter(adapter);
    }

    /**
     * Binds each font name to a row and runs the download queue: stack holds positions in tap
     * order, index 0 is the one downloading, and currentDownloadingFlag blocks a second concurrent
     * start. ZipName, FileName, request, dialog and downloadvalue describe only the latest
     * download, which the receiver reads when it completes.
     */
    public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.MyViewHolder> {
        Context mContext;
        ArrayList<String> fonts = new ArrayList<>();
        DownloadManager downloadManager;
        private DownloadManager.Request request;
        long downloadvalue;
        ProgressDialog dialog;
        /**
         * True from the first queued tap until the queue empties or a download fails.
         */
        boolean currentDownloadingFlag = false;
        String folder;
        String ZipName = "";
        String FileName = "";
        String path = Environment.getExternalStorageDirectory().toString();
        AppPrefs appPrefs;

        /**
         * Positions waiting to download, without duplicates; the head is removed when its download
         * finishes.
         */
        ArrayList<Integer> stack;

        public StoreAdapter(Context mContext, ArrayList<String> fonts) {
            this.mContext = mContext;
            this.fonts = fonts;
            appPrefs = new AppPrefs(mContext);
            stack = new ArrayList<>();
        }

        @Override
        public StoreAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fonts_preview_adapter, parent, false);
            return new StoreAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(StoreAdapter.MyViewHolder holder, final int position) {
            try {
                // Rows are recycled, so both buttons are reset before the downloaded state is
                // checked.
                holder.btnCreate.setVisibility(View.GONE);
                holder.btnSelect.setVisibility(View.VISIBLE);

                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.3DNameMaker7/fontBmp/" + fonts.get(position));
                // A font folder under fontBmp counts as downloaded: the row offers Create and
                // shows the preview that the receiver moved into prev. Otherwise the row offers
                // download and loads preview.jpg from the remote Fonts folder.
                if (file.exists()) {
                    holder.btnSelect.setVisibility(View.GONE);
                    holder.btnCreate.setVisibility(View.VISIBLE);
                    File newPrev = new File(path + "/.3DNameMaker7/fontBmp/prev/" + fonts.get(position) + ".jpg");
                    Uri uri = Uri.fromFile(newPrev);
                    holder.fontImage.setImageURI(uri);
                } else {
                    Picasso.with(mContext).load(appPrefs.getDownloadURL1() + "Fonts/" + fonts.get(position) + "/preview.jpg")
                            .into(holder.fontImage);
                }
                holder.fontName.setText(fonts.get(position));

                // The position travels in the tag as text and is parsed back in the click handler.
                holder.btnSelect.setTag("" + position);
                holder.btnSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {

                            int pos = Integer.parseInt(view.getTag().toString());
                            // A second tap on an already queued font does not add it again.
                            if (!stack.contains(pos)) {
                                stack.add(pos);
                            }

                            // While a download runs, the new position just waits in stack; the
                            // receiver starts it when its turn comes.
                            if (!currentDownloadingFlag) {

                                currentDownloadingFlag = true;
                                Download(pos);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

                // This handler uses the position captured at bind time, not the tag.
                holder.btnCreate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            folder = fonts.get(position);
                            // The last two characters are read as a number: a font named Rose12
                            // gives 12. If parsing throws, it is retried with every 0 removed; if
                            // that also throws, the outer catch prints it and no dialog opens.
                            String per1 = folder.substring(folder.length() - 2, folder.length());
                            try {
                                CommonClass.per = Integer.parseInt(per1);
                            } catch (Exception e) {
                                CommonClass.per = Integer.parseInt(per1.replace("0", ""));
                            }
                            // CommonClass carries the folder and suffix to the editor that the
                            // dialog opens.
                            CommonClass.folderName = folder;
                            dialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                // Any binding failure, such as a position beyond the list, shows this toast and
                // replaces the screen with MainFragment.
                Toast.makeText(mContext, "All Fonts Are downloaded", Toast.LENGTH_LONG).show();
                MainActivity.activity.getSupportFragmentManager().beginTransaction().replace(R.id.MainContainer, new MainFragment(mContext)).commit();
            }
        }

        @Override
        public int getItemCount() {
            return fonts.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            CardView cardView;
            ImageView fontImage;
            TextView fontName;
            Button btnSelect, btnCreate;


            public MyViewHolder(View itemView) {
                super(itemView);
                cardView = itemView.findViewById(R.id.cardView);
                fontImage = itemView.findViewById(R.id.fontImage);
                fontName = itemView.findViewById(R.id.fontName);
                btnSelect = itemView.findViewById(R.id.btnSelect);
                btnCreate = itemView.findViewById(R.id.btnCreate);
            }
        }

        /**
         * Shows a progress dialog that outside touches do not close, enqueues the zip for
         * fonts.get(position) into .3DNameMaker7 on external storage and registers the completion
         * receiver.
         */
        private void Download(int position) {

            dialog = new ProgressDialog(mContext);
            dialog.setMessage("Downloading..");
            dialog.setTitle("Please Wait");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            File direct = new File(path + "/.3DNameMaker7/");
            if (!direct.exists()) {
                direct.mkdirs();
            }
            downloadManager = (DownloadManager) MainActivity.activity.getSystemService(Context.DOWNLOAD_SERVICE);
            ZipName = fonts.get(position) + ".zip";
            FileName = fonts.get(position);
            // The remote zip name is the lowercased font name minus its last three characters: for
            // font Rose_12 the URL ends Fonts/Rose_12/rose.zip, while the local copy is saved as
            // Rose_12.zip.
            Uri downloadUri = Uri.parse(appPrefs.getDownloadURL1() + "Fonts/" + fonts.get(position) + "/" + fonts.get(position).toLowerCase().substring(0, fonts.get(position).length() - 3) + ".zip");

            request = new DownloadManager.Request(downloadUri);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle("Fonts Downloading")
                    .setDescription("Something useful. Please Wait.")
                    .setDestinationInExternalPublicDir("/.3DNameMaker7/", fonts.get(position) + ".zip");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            // The returned id is what the receiver filters on to find this download's status.
            downloadvalue = downloadManager.enqueue(request);
            IntentFilter intentFilter = new IntentFilter(
                    DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // The receiver is registered on each download and unregistered before the next queued
            // one, when the queue empties or when a download fails.
            MainActivity.activity.registerReceiver(downloadReceiver, intentFilter);
        }

        /**
         * Handles completion broadcasts. On success it unpacks, renames and moves on to the next
         * queued position; on failure, or on an IOException while unpacking, it clears the queue
         * and unregisters.
         */
        private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // Kept before the success path can call Download, which replaces dialog with the
                // next one.
                ProgressDialog shown = dialog;
                // Shown for every completion broadcast, before the status is known.
                Toast.makeText(mContext, "Fonts is save in librery", Toast.LENGTH_LONG).show();
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadvalue); //filter by the id received when enqueuing the download
                Cursor cursor = downloadManager.query(query);
                // With no row for the id, or with a status other than successful or failed, only
                // the cursor is closed and the dialog dismissed.
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor
                            .getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = cursor.getInt(columnIndex);

                    if (status == DownloadManager.STATUS_SUCCESSFUL) {

                        try {
                            String message = "Please Wait ...";
                            request.setDescription(message);
                            // Same location Download gave DownloadManager:
                            // <root>/.3DNameMaker7/<font name>.zip.
                            File file1 = new File(path + "/.3DNameMaker7/" + ZipName);
                            unzip(file1, path + "/.3DNameMaker7/fontBmp/");
                            // The folder fontBmp/<name minus last three characters> is renamed to
                            // the full name, which is the path onBindViewHolder checks; for
                            // Rose_12, fontBmp/Rose becomes fontBmp/Rose_12. renameTo results are
                            // not checked.
                            File PrevfileName = new File(path + "/.3DNameMaker7/fontBmp/" + FileName.substring(0, FileName.length() - 3));
                            File NewfileName = new File(path + "/.3DNameMaker7/fontBmp/" + FileName);
                            PrevfileName.renameTo(NewfileName);


                            // The preview moves out of the font folder to prev/<name>.jpg, where
                            // bound rows read it.
                            File prePrev = new File(path + "/.3DNameMaker7/fontBmp/" + FileName + "/preview.jpg");
                            File newPrev = new File(path + "/.3DNameMaker7/fontBmp/prev/" + FileName + ".jpg");
                            prePrev.renameTo(newPrev);

                            boolean del = file1.delete();
                            if (!del) {
                                message = "Download Complete";
                                request.setDescription(message);
                            }

                            try {

                                // The finished download is always the head of the queue, so index
                                // 0 is removed.
                                stack.remove(0);
                                if (stack.size() != 0) {
                                    Log.e("Receiver ", " : Continue" + stack.get(0));
                                    // Download registers the receiver again, so it is
                                    // unregistered first and each completion is handled once.
                                    MainActivity.activity.unregisterReceiver(downloadReceiver);
                                    Download(stack.get(0));
                                } else {
                                    currentDownloadingFlag = false;
                                    notifyDataSetChanged();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Rebinding turns the finished font's row into a Create row.
                                adapter.notifyDataSetChanged();
                                // While more downloads are queued, Download has registered the
                                // receiver again, because their completions arrive through it.
                                if (stack.size() == 0) {
                                    MainActivity.activity.unregisterReceiver(downloadReceiver);
                                } else {
                                    Log.e("Receiver ", " : Continue");
                                }
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            // The queue is dropped, so a later tap starts a download again.
                            stack.clear();
                            currentDownloadingFlag = false;
                            MainActivity.activity.unregisterReceiver(downloadReceiver);
                        }

                    } else if (status == DownloadManager.STATUS_FAILED) {
                        // The queue is dropped on failure, so positions tapped after the failed
                        // one are not downloaded and must be tapped again.
                        String message = "Download failed";
                        request.setDescription(message);
                        stack.clear();
                        currentDownloadingFlag = false;
                        MainActivity.activity.unregisterReceiver(downloadReceiver);
                    }
                }
                cursor.close();
                // The dialog of the download this broadcast reports on is dismissed for every
                // broadcast that reaches here. Download() has shown a new one for the next queued
                // font, which stays.
                shown.dismiss();
            }
        };

        /**
         * Shows the name prompt for the chosen font. The typed text is copied upper-cased into
         * CommonClass.name and limited to letters and spaces and to three space-separated words.
         * OK then opens SelectedEditorFragment after splitting the text into CommonClass.names.
         */
        public void dialog() {
            final Dialog alertDialogBuilder = new Dialog(getActivity());
            alertDialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialogBuilder.setContentView(R.layout.promptlayout1);
            final EditText name_et = (EditText) alertDialogBuilder.findViewById(R.id.name_et);
            final TextView redText = (TextView) alertDialogBuilder.findViewById(R.id.redText);
            TextView txtCancel = (TextView) alertDialogBuilder.findViewById(R.id.cancel_btn);
            TextView txtOk = (TextView) alertDialogBuilder.findViewById(R.id.create_btn);

            // Whole-string match with letters and whitespace, empty included. Anything else fails,
            // and the characters outside it are removed.
            final Pattern pattern = Pattern.compile("^[a-zA-Z\\s]*$");
            name_et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        CommonClass.name = name_et.getText().toString();
                        CommonClass.name = CommonClass.name.toUpperCase();
                        // The counter shows the length, e.g. 3 for ABC; from 28 characters it
                        // turns red, but the text is not cut.
                        redText.setText("" + CommonClass.name.length());

                        if (CommonClass.name.length() >= 28) {
                            redText.setTextColor(Color.RED);
                        } else {
                            redText.setTextColor(Color.WHITE);
                        }

                        final Matcher m = pattern.matcher(CommonClass.name);
                        boolean atoz = m.matches();

                        if (!atoz) {
                            Toast.makeText(mContext, "Only a to z || A to Z are allows", Toast.LENGTH_LONG).show();
                            // Removes every character outside the pattern, wherever it was typed.
                            CommonClass.name = CommonClass.name.replaceAll("[^a-zA-Z\\s]", "");
                            // setText runs this watcher again; the cleaned text then matches, so
                            // the rewrite happens only once. The field also turns upper case at
                            // this point.
                            name_et.setText(CommonClass.name);
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        CommonClass.names = null;
                        // split(" ") drops trailing empty strings but keeps inner ones: "A B C "
                        // gives 3 pieces, while "A  B C" gives 4 (A, empty, B, C), which also
                        // triggers the cut.
                        CommonClass.names = CommonClass.name.split(" ");

                        if (CommonClass.names.length > 3) {
                            Toast.makeText(mContext, "you entered maximum words", Toast.LENGTH_LONG).show();
                            // Runs exactly once; the result is the first three pieces joined by
                            // single spaces.
                            for (int k = 1; k < 2; k++) {
                                CommonClass.name = CommonClass.names[0] + " " + CommonClass.names[1] + " " + CommonClass.names[2];
                            }
                            // After this setText the text has three pieces, so the cut does not
                            // repeat.
                            name_et.setText(CommonClass.name);
                        }
                    } catch (Exception e) {

                    }
                }
            });

            txtOk.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    alertDialogBuilder.dismiss();
                    // The dialog closes before validation, so empty input (or spaces only) shows the
                    // toast and the user has to reopen the dialog.
                    if (name_et.getText().toString().trim().equals("")) {
                        Toast.makeText(getActivity(), "Please enter Your Text", Toast.LENGTH_SHORT).show();
                    } else {
                        try {

                            // commit() is carried out later on the main thread, so the CommonClass
                            // fields set below are in place before the new fragment builds its
                            // views.
                            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.MainContainer, new SelectedEditorFragment(mContext)).addToBackStack(null).commit();
                            CommonClass.names = CommonClass.name.split(" ");
                            for (int i = 0; i < CommonClass.names.length; i++) {
                                CommonClass.names[i] = CommonClass.names[i].trim();
                            }
                            // The display width is shared between the words by integer division: a
                            // width of 1080 and 3 words give 360 each.
                            CommonClass.line = CommonClass.displayWidth / CommonClass.names.length;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            txtCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    alertDialogBuilder.dismiss();
                }

            });

            // With cancelable false the back key does not close the dialog; only OK or Cancel
            // does.
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.show();
        }
    }

}
