/*
 * Shows a one-column list of font names read from DatabaseAdapter, each with a preview and either
 * a Select button that downloads the font or a Create button once a folder with its name exists
 * under .3DNameMaker7/fontBmp on external storage. Select taps add row positions to the adapter's
 * stack. Download enqueues the head of that stack with DownloadManager and registers
 * downloadReceiver, which unzips the archive, renames the extracted folder and preview, then pops
 * the head and starts the next one. Create parses a number from the font name into CommonClass,
 * and the name dialog writes the typed text and its words there before opening
 * SelectedEditorFragment. onCreateView also starts the Facebook SDK and loads an AdMob banner.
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
public class StoreFragment extends Fragment {
    /**
     * Context for the database, toasts and the adapter; set by the one-argument constructor or
     * taken from getActivity in onCreateView.
     */
    Context mContext;
    DatabaseAdapter dataBaseAdapter;
    RecyclerView storeRecycler;
    StoreAdapter adapter;
    /**
     * Font folder names from the database, one per row; the same list object is handed to
     * StoreAdapter, which indexes it by row position.
     */
    ArrayList<String> jsonData;
    byte fontsDoneCount = 0;

    public static Activity activity;

    public StoreFragment() {
    }

    public StoreFragment(Context mContext) {
        this.mContext = mContext;
        this.activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store, container, false);
        // A fragment re-created by the system through the no-argument constructor has no mContext.
        if (mContext == null) {
            mContext = getActivity();
        }
        // Everything after inflation sits in one try, so a failure in binding, list loading or ad
        // setup is only printed and the inflated view is still returned; a failure before
        // setAdapter leaves the list with no adapter.
        try {
            bindView(view);
            FillArrayLists();
            FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
            AppEventsLogger.activateApp(getActivity());
            AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

            AddOptimization.loadAdAudience();

            // The banner is built in code and placed into adViewContainer only from onAdLoaded, so
            // the container stays as inflated if no ad loads; removeAllViews keeps a single AdView
            // in it when onAdLoaded runs more than once.
            final RelativeLayout RL_BannerAd = (RelativeLayout) view.findViewById(R.id.adViewContainer);
            final AdView adView = new AdView(getActivity());
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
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
        return view;
    }

    /**
     * Loads every stored font name, then either shows the list or, when fontsDoneCount equals 1,
     * toasts and replaces MainContainer with MainFragment through MainActivity.activity's fragment
     * manager.
     */
    private void FillArrayLists() {
        jsonData = new ArrayList<>();
        dataBaseAdapter = new DatabaseAdapter(mContext);
        jsonData.addAll(dataBaseAdapter.getAllData());

        for (int position = 0; position < jsonData.size(); position++) {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/.3DNameMaker7/fontBmp/" + jsonData.get(position));
            if (file.exists()) {

            }
            if (jsonData.isEmpty()) {
                fontsDoneCount++;
            }
        }
        if (fontsDoneCount == 1) {
            Toast.makeText(mContext, "All Fonts Are downloaded", Toast.LENGTH_LONG).show();
            MainActivity.activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.MainContainer, new MainFragment(mContext))
                    .commit();
        } else {
            setAdapter();
        }
    }

    private void bindView(View view) {
        storeRecycler = (RecyclerView) view.findViewById(R.id.storeRecycler);
    }

    public void setAdapter() {
        // A GridLayoutManager with span count 1 and vertical orientation lays the rows out as a
        // single column.
        GridLayoutManager manager = new GridLayoutManager(this.mContext, 1, GridLayoutManager.VERTICAL, false);
        storeRecycler.setLayoutManager(manager);
        adapter = new StoreAdapter(this.mContext, jsonData);
        storeRecycler.setAdapter(adapter);
    }

    /**
     * Binds one row per name in fonts and runs the download queue; stack, currentDownloadingFlag,
     * downloadvalue, ZipName and FileName are shared between Download, which fills them, and
     * downloadReceiver, which reads them when DownloadManager reports a completion.
     */
    public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.MyViewHolder> {
        Context mContext;
        ArrayList<String> fonts = new ArrayList<>();
        AppPrefs appPrefs;
        /**
         * Row positions waiting to download; index 0 is the download in progress, and a position
         * is added only once, so repeated taps don't queue it twice.
         */
        ArrayList<Integer> stack;
        ProgressDialog dialog;
        DownloadManager downloadManager;
        boolean currentDownloadingFlag = false;
        /**
         * ID returned by the latest enqueue; the receiver queries the status of this ID.
         */
        long downloadvalue;
        String folder;
        /**
         * Zip file name and font folder name of the download in progress, set by Download and used
         * by the receiver to find the archive and the extracted folder.
         */
        String ZipName = "";
        String FileName = "";
        DownloadManager.Request request;
        /**
         * External storage root; the font, zip and preview paths below are built on it.
         */
        String path = Environment.getExternalStorageDirectory().toString();

        public StoreAdapter(Context mContext, ArrayList<String> fonts) {
            this.mContext = mContext;
            this.fonts = fonts;
            appPrefs = new AppPrefs(mContext);
            stack = new ArrayList<>();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fonts_preview_adapter, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            try {
                holder.btnCreate.setVisibility(View.GONE);
                holder.btnSelect.setVisibility(View.VISIBLE);
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/.3DNameMaker7/fontBmp/" + fonts.get(position));
                if (file.exists()) {
                    holder.btnSelect.setVisibility(View.GONE);
                    holder.btnCreate.setVisibility(View.VISIBLE);
                    File newPrev = new File(path + "/.3DNameMaker7/fontBmp/prev/" + fonts.get(position) + ".jpg");
                    Uri uri = Uri.fromFile(newPrev);
                    holder.fontImage.setImageURI(uri);
                } else {
                    // The remote preview URL is the download base from AppPrefs plus
                    // Fonts/<name>/preview.jpg, for example base + Fonts/Rock_01/preview.jpg.
                    Picasso.with(mContext).load(appPrefs.getDownloadURL1() + "Fonts/"
                            + fonts.get(position) + "/preview.jpg").into(holder.fontImage);
                }
                holder.fontName.setText(fonts.get(position));
                // The position travels as a string tag and is parsed back in the click, so the
                // listener acts on the row it was last bound to.
                holder.btnSelect.setTag("" + position);
                holder.btnSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            int pos = Integer.parseInt(view.getTag().toString());
                            // A tap while a download runs only queues the position; the receiver
                            // starts it after the downloads ahead of it finish.
                            if (!stack.contains(pos)) {
                                stack.add(pos);
                            }
                            // currentDownloadingFlag is set back to false only when the queue
                            // empties or a download fails, so this check keeps downloads serial.
                            if (!currentDownloadingFlag) {
                                currentDownloadingFlag = true;
                                Download(pos);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                holder.btnCreate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // folder is an adapter field, so the latest Create tap decides
                            // CommonClass.folderName.
                            folder = fonts.get(position);

                            // The last two characters of the name give CommonClass.per: a name
                            // ending in 05 gives 5. If they don't parse, zeros are removed and
                            // parsing is tried once more; a second failure reaches the outer
                            // catch, so the name dialog isn't shown.
                            String par = folder.substring(folder.length() - 2, folder.length());
                            try {
                                CommonClass.per = Integer.parseInt(par);
                            } catch (Exception e) {
                                CommonClass.per = Integer.parseInt((par.replace("0", "")));
                            }
                            CommonClass.folderName = folder;
                            dialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                Toast.makeText(mContext, "All Fonts Are downloaded", Toast.LENGTH_LONG).show();
                MainActivity.activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.MainContainer, new MainFragment(mContext))
                        .commit();
            }
        }

        @Override
        public int getItemCount() {
            return fonts.size();
        }

        //This is the method i use for downloading.
        private void Download(final int position) {
            // Shows a progress dialog that a touch outside can't close, makes sure .3DNameMaker7
            // exists, then enqueues the archive to .3DNameMaker7/<name>.zip and registers
            // downloadReceiver. The remote file name is the lowercased font name without its last
            // three characters: Rock_01 gives Fonts/Rock_01/rock.zip. Each call registers the
            // receiver again and replaces the dialog field.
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
            Uri downloadUri = Uri.parse(appPrefs.getDownloadURL1() + "Fonts/" + fonts.get(position) + "/" +
                    fonts.get(position).toLowerCase().substring(0, fonts.get(position).length() - 3) + ".zip");
            request = new DownloadManager.Request(downloadUri);
            // Wi-Fi and mobile data are allowed but roaming is not, and the system notification
            // stays after completion.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle("Fonts Downloading")
                    .setDescription("Something useful. Please Wait.")
                    .setDestinationUri(Uri.fromFile(new File(direct, fonts.get(position) + ".zip")));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            downloadvalue = downloadManager.enqueue(request);
            IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            MainActivity.activity.registerReceiver(downloadReceiver, intentFilter);
        }

        //this is the broadcast receiver class which receives the data send by download manager to its broadcast
        private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // dialog is copied first because a Download call below for the next queued font
                // replaces the field with a new dialog.
                ProgressDialog shown = dialog;
                Toast.makeText(mContext, "Fonts is save in librery", Toast.LENGTH_LONG).show();
                // The query uses downloadvalue, the ID of the latest enqueue, not the ID carried
                // in the intent, so every completion broadcast is judged by the current download's
                // status.
                DownloadManager.Query q = new DownloadManager.Query();
                q.setFilterById(downloadvalue);
                Cursor cursor = downloadManager.query(q);
                if (cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        try {
                            String message = "Please Wait ...";
                            request.setDescription(message);
                            File file1 = new File(path + "/.3DNameMaker7/" + ZipName);
                            // The zip is expected to hold a folder named like the font minus its
                            // last three characters; after extraction it is renamed to the full
                            // name, so fontBmp/Rock becomes fontBmp/Rock_01, the folder
                            // onBindViewHolder checks for.
                            unzip(file1, path + "/.3DNameMaker7/fontBmp/");

                            File PrevfileName = new File(path + "/.3DNameMaker7/fontBmp/" + FileName.substring(0, FileName.length() - 3));
                            File NewfileName = new File(path + "/.3DNameMaker7/fontBmp/" + FileName);
                            PrevfileName.renameTo(NewfileName);

                            // The preview is moved to fontBmp/prev/<name>.jpg, the path
                            // onBindViewHolder loads for downloaded fonts.
                            File prePrev = new File(path + "/.3DNameMaker7/fontBmp/" + FileName + "/preview.jpg");
                            File newPrev = new File(path + "/.3DNameMaker7/fontBmp/prev/" + FileName + ".jpg");
                            prePrev.renameTo(newPrev);

                            boolean flag = file1.delete();
                            if (!flag) {
                                request.setDescription("Download Complete");
                            }
                            // continue with the next queued font, if any
                            try {
                                // Drops the finished head; whatever is now at index 0 is the next
                                // download.
                                stack.remove(0);
                                if (stack.size() != 0) {
                                    Log.e("Receiver ", " : Continue" + stack.get(0));
                                    // Download registers the receiver again, so it is
                                    // unregistered first and each completion is handled once.
                                    MainActivity.activity.unregisterReceiver(downloadReceiver);
                                    Download(stack.get(0));
                                } else {
                                    // With the queue empty, the next Select tap may start a new
                                    // download.
                                    currentDownloadingFlag = false;
                                    notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // adapter is the fragment's field and the same instance, so all
                                // rows refresh and the finished font shows its Create button.
                                adapter.notifyDataSetChanged();
                                // Download has registered the receiver again for the next queued
                                // font; it is unregistered once the queue is empty or after an
                                // error.
                                if (stack.size() == 0) {
                                    MainActivity.activity.unregisterReceiver(downloadReceiver);
                                } else {
                                    Log.e("Receiver ", " : Continue");
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // The queue is dropped, so a later Select tap starts a download again.
                            stack.clear();
                            currentDownloadingFlag = false;
                            MainActivity.activity.unregisterReceiver(downloadReceiver);
                        }
                    } else if (status == DownloadManager.STATUS_FAILED) {
                        String message = "Download failed";
                        request.setDescription(message);
                        stack.clear();
                        currentDownloadingFlag = false;
                        MainActivity.activity.unregisterReceiver(downloadReceiver);
                    }
                }
                cursor.close();
                // The dialog of the download this broadcast reports on is dismissed on every
                // broadcast, including ones for statuses other than success or failure; a dialog
                // that Download shows above for the next queued font stays.
                shown.dismiss();
            }
        };

        /**
         * Holds the card, preview, name and the two buttons of one fonts_preview_adapter row.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            CardView cardView;
            Button btnSelect, btnCreate;
            ImageView fontImage;
            TextView fontName;

            public MyViewHolder(View itemView) {
                super(itemView);
                cardView = (CardView) itemView.findViewById(R.id.cardView);
                fontImage = (ImageView) itemView.findViewById(R.id.fontImage);
                fontName = (TextView) itemView.findViewById(R.id.fontName);
                btnSelect = (Button) itemView.findViewById(R.id.btnSelect);
                btnCreate = (Button) itemView.findViewById(R.id.btnCreate);
            }
        }

        public void dialog() {
            // Builds the name prompt without a title; since setCancelable is false it closes only
            // through its own buttons. Typed text is kept uppercased in CommonClass.name, and
            // CommonClass.names holds its words.
            final Dialog alertDialogBuilder = new Dialog(getActivity());
            alertDialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialogBuilder.setContentView(R.layout.promptlayout1);

            final EditText name_et = (EditText) alertDialogBuilder.findViewById(R.id.name_et);
            final TextView redText = (TextView) alertDialogBuilder.findViewById(R.id.redText);
            TextView txtCancel = (TextView) alertDialogBuilder.findViewById(R.id.cancel_btn);
            TextView txtOk = (TextView) alertDialogBuilder.findViewById(R.id.create_btn);
            // A whole-string match needs only letters and whitespace; the empty string matches, so
            // clearing the field is not an error.
            final Pattern pattern = Pattern.compile("^[a-zA-Z\\s]*$");
            name_et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        // The counter shows the length including spaces and turns red from 28
                        // characters up.
                        CommonClass.name = name_et.getText().toString().toUpperCase();
                        redText.setText("" + CommonClass.name.length());
                        if (CommonClass.name.length() >= 28) {
                            redText.setTextColor(Color.RED);
                        } else {
                            redText.setTextColor(Color.WHITE);
                        }
                        Matcher m = pattern.matcher(CommonClass.name);
                        boolean atoz = m.matches();
                        if (!atoz) {
                            Toast.makeText(mContext, "Only a to z || A to Z are allows", Toast.LENGTH_LONG).show();
                            // Every character outside the pattern is dropped, wherever it was
                            // typed. setText triggers this watcher again, so the text is
                            // rechecked.
                            CommonClass.name = CommonClass.name.replaceAll("[^a-zA-Z\\s]", "");
                            name_et.setText(CommonClass.name);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        CommonClass.names = null;
                        // Splitting on single spaces means consecutive spaces yield empty words,
                        // which count toward the limit. Past three pieces only the first three are
                        // kept, so ONE TWO THREE FOUR becomes ONE TWO THREE, and setText runs the
                        // watchers again on the shortened text.
                        CommonClass.names = CommonClass.name.split(" ");
                        if (CommonClass.names.length > 3) {
                            Toast.makeText(mContext, "you entered maximum words",
                                    Toast.LENGTH_LONG).show();
                            for (int j = 1; j < 2; j++) {
                                CommonClass.name = CommonClass.names[0] + " " + CommonClass.names[1] + " " + CommonClass.names[2];
                            }
                            name_et.setText(CommonClass.name);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            txtOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogBuilder.dismiss();
                    // The dialog closes before the empty check, so empty input (or spaces only)
                    // ends it with only a toast.
                    if (name_et.getText().toString().trim().equals("")) {
                        Toast.makeText(getActivity(), "Please enter Your Text", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            // commit only schedules the transaction on the main thread, so names
                            // and line below are set before the new fragment's views are created;
                            // addToBackStack lets Back return to this list.
                            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.MainContainer,
                                    new SelectedEditorFragment(mContext)).addToBackStack(null).commit();
                            CommonClass.names = CommonClass.name.split(" ");
                            for (int i = 0; i < CommonClass.names.length; i++) {
                                CommonClass.names[i] = CommonClass.names[i].trim();
                            }
                            // Each word gets an equal share of the display width: a width of 1080
                            // across three words gives 360.
                            CommonClass.line = CommonClass.displayWidth / CommonClass.names.length;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogBuilder.dismiss();
                }
            });
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.show();
        }
    }

    /**
     * Extracts every entry of zipFile under targetDirectory, creating folders as needed and
     * overwriting files that exist. An entry whose canonical path leaves the target, such as ../x,
     * stops the whole extraction with an IOException, and entries written before it stay. Data is
     * copied through an 8192-byte buffer, and both streams are closed in finally blocks.
     */
    public static void unzip(File zipFile, String targetDirectory) throws IOException {
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
        try {
            byte[] buffer = new byte[8192];
            ZipEntry ze;
            String basePath = new File(targetDirectory).getCanonicalPath();

            while ((ze = zis.getNextEntry()) != null) {
                File file = new File(targetDirectory, ze.getName());
                String filePath = file.getCanonicalPath();
                // The separator is appended so that a sibling such as fontBmpX doesn't count as
                // lying inside fontBmp.
                if (!filePath.equals(basePath) && !filePath.startsWith(basePath + File.separator)) {
                    throw new IOException("Entry is outside of the target directory: " + ze.getName());
                }
                // A directory entry needs itself created, while a file entry needs its parent.
                File dir = ze.isDirectory() ? file : file.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " +
                            dir.getAbsolutePath());
                if (ze.isDirectory()) {
                    continue;
                }
                FileOutputStream fout = new FileOutputStream(file);
                try {
                    int count;
                    while ((count = zis.read(buffer)) != -1)
                        fout.write(buffer, 0, count);
                } finally {
                    fout.close();
                }
            }
        } finally {
            zis.close();
        }
    }

    //checking the file exists or not
    public static boolean isFileFound(String CardName, String path1, String FileName) {
        // The path is root + path1 + "/" + FileName, so path1 needs a leading slash, as in
        // /.3DNameMaker7/fontBmp.
        String path = Environment.getExternalStorageDirectory().toString();
        File file = new File(path + path1 + "/" + FileName);
        return file.exists();
    }
}
