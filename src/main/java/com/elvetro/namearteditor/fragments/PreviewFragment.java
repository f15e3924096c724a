/*
 * Shows a two-column grid of preview images read from the "prev" asset folder, each labelled from
 * a fixed list of names. Tapping an image or its edit label opens NextFragment when the matching
 * effect folder already holds bg.txt; otherwise it queues that position for download. Downloads
 * run one at a time through the system DownloadManager. The adapter's position queue, a busy flag
 * and a broadcast receiver registered for each download hand control from one finished download to
 * the next, unzip each archive under Effects/ and refresh the grid. The fragment also loads a
 * Facebook banner and falls back to an AdMob banner when it fails.
 */
package com.elvetro.namearteditor.fragments;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.elvetro.namearteditor.R;
import com.elvetro.namearteditor.Utils.AddOptimization;
import com.elvetro.namearteditor.Utils.AppPrefs;
import com.elvetro.namearteditor.Utils.CommonUtilities;
import com.elvetro.namearteditor.activities.MainActivity;
import com.elvetro.namearteditor.adapter.DatabaseAdapter;
import com.elvetro.namearteditor.beans.DataModel1;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PreviewFragment extends Fragment {


    RecyclerView PreviewRecyclerView;
    ImageView imgButtonImage;

    /**
     * Static and overwritten on every bind, so these values are shared by all instances and hold
     * the last bound screen size.
     */
    static Display display;
    static int DisplayHeight;
    static int DisplayWidth;




    /**
     * Labels are matched to asset files by index: the i-th name returned by the asset listing gets
     * effectName[i], so labels follow the listing order.
     */
    String[] effectName = {"James", "Jose", "Angle", "Jack", "Robert", "Luke", "Alok", "Jesus", "Chase", "Colin", "Blake", "John", "Jake", "Victor", "Riley", "Mark", "Joel", "Ivan", "David", "Thomas", "Silas", "Percy", "Ridge", "Kaison", "Ryan"};



    /**
     * Builds one DataModel1 per file in the "prev" asset folder and installs a new PreviewAdapter
     * on the grid. If the listing is null, the grid is left without an adapter; an IOException is
     * only printed.
     */
    private void AppData() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        PreviewRecyclerView.setLayoutManager(layoutManager);
        try {
            AssetManager assetManager = getActivity().getResources().getAssets();
            String[] assetsList = assetManager.list("prev");
            if (assetsList != null) {
                ArrayList<DataModel1> arrayList = new ArrayList<>();
                for (int i = 0; i < assetsList.length; i++) {
                    // For example, an asset "a.webp" at index 0 becomes the pair ("prev/a.webp",
                    // "James").
                    arrayList.add(new DataModel1("prev/" + assetsList[i], effectName[i]));
                }

                PreviewAdapter adapter = new PreviewAdapter(arrayList, getActivity());
                PreviewRecyclerView.setAdapter(adapter);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * The views must be found before AppData runs, because AppData configures PreviewRecyclerView.
     */
    private void FindControls(View v) {
        PreviewRecyclerView = (RecyclerView) v.findViewById(R.id.PreviewRecyclerView);
        imgButtonImage = (ImageView) v.findViewById(R.id.imgButtonImage);
        imgButtonImage.setVisibility(View.GONE);

        AppData();

    }


    /**
     * Owns all download state: the queue of positions, the busy flag, the current request and its
     * id. Grid position i maps to dataSet[i] for the image and label, and to arrayList1[i] for the
     * effect archive.
     */
    public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.MyViewHolder> {
        DownloadManager downloadManager;
        /**
         * Id returned by the latest enqueue; the receiver queries only this id.
         */
        long downloadvalue;
        DownloadManager.Request request;
        /**
         * True while a download is in flight; it goes back to false only when the queue empties.
         */
        boolean currentDownloadingFlag = false;
        /**
         * Root of external storage, used by the receiver to rebuild the temp file path that
         * Download wrote to.
         */
        private String path = Environment.getExternalStorageDirectory().toString();
        /**
         * File name of the current download inside Effects/temp/. Download sets it and the
         * receiver reads it, so it must match the destination chosen in Download.
         */
        String categoryName;
        private Context mContext;
        public ArrayList<DataModel1> dataSet;
        AppPrefs appPrefs;
        /**
         * Effect rows from the database. This list stays empty if the database read throws.
         */
        ArrayList<DataModel1> arrayList1;
        // Positions waiting to be downloaded, the first one is the current download
        ArrayList<Integer> stack;

        public class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView ThemePreviewImage, download_icon;
            FrameLayout LL_Progress;
            TextView txtImageName, txtEdit;

            public MyViewHolder(View view) {
                super(view);
                ThemePreviewImage = (ImageView) view.findViewById(R.id.ThemePreviewImage);
                download_icon = (ImageView) view.findViewById(R.id.download_icon);
                LL_Progress = (FrameLayout) view.findViewById(R.id.LL_Progress);
                txtImageName = (TextView) view.findViewById(R.id.txtImageName);
                txtEdit = (TextView) view.findViewById(R.id.txtEdit);
            }
        }

        public PreviewAdapter(ArrayList<DataModel1> data, Context context) {
            this.dataSet = data;
            this.mContext = context;
            appPrefs = new AppPrefs(mContext);
            arrayList1 = new ArrayList<>();
            stack = new ArrayList<>();
            try {
                // Any failure here is printed and swallowed, leaving arrayList1 empty.
                DatabaseAdapter databaseAdapter = new DatabaseAdapter(getActivity());
                arrayList1.addAll(databaseAdapter.getAllEffect1());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Create new views (invoked by the layout manager)
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.preview_adapter, parent, false);
            MyViewHolder vh = new MyViewHolder(v);
            return vh;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {

            // The position is stored as a string tag, which the image click handler parses back
            // into the id it saves.
            holder.ThemePreviewImage.setTag("" + listPosition);
            // The screen width is refreshed on every bind and feeds the label margin below.
            display = getActivity().getWindowManager().getDefaultDisplay();
            DisplayWidth = display.getWidth();
            DisplayHeight = display.getHeight();
            Log.e("Dis", String.valueOf(display.getWidth()));
            // replaceAll takes a regex, so the dot in ".zip" matches any character. For example,
            // dirName "fire.zip" gives "Effects/fire".
            String Path = "Effects/" + arrayList1.get(listPosition).getDirName().replaceAll(".zip", "");
            holder.download_icon.setVisibility(View.VISIBLE);
            // An effect counts as downloaded when bg.txt is present in its folder; only then is
            // the download icon hidden.
            if (CommonUtilities.isFrameFileFound(Path, "bg.txt")) {
                holder.download_icon.setVisibility(View.GONE);
            }
            // The spinner follows queue membership, so rebinding after notifyDataSetChanged keeps
            // it on waiting items and clears it on finished ones.
            if (stack.contains(listPosition)) {
                holder.LL_Progress.setVisibility(View.VISIBLE);
            } else {
                holder.LL_Progress.setVisibility(View.GONE);
            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The top margin is 30% of the screen width. For example, a width of 1080 gives 324
            // px.
            layoutParams.setMargins(0, (30 * DisplayWidth) / 100, 0, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

            holder.txtImageName.setLayoutParams(layoutParams);
            holder.ThemePreviewImage.setImageBitmap(CommonUtilities.getBitmapFromAsset(dataSet.get(listPosition).getDirName(),mContext));
            holder.txtImageName.setText(dataSet.get(listPosition).getFileName());

            holder.ThemePreviewImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // This re-checks at click time, since a download may have finished after
                        // the row was bound.
                        String path = "Effects/" + arrayList1.get(listPosition).getDirName().replaceAll(".zip", "");
                        if (CommonUtilities.isFrameFileFound(path, "bg.txt")) {
                            // The tag holds the bound position, so ID equals listPosition. It is
                            // saved as both pip id and pip name before NextFragment opens.
                            int ID = Integer.parseInt(v.getTag().toString());
                            appPrefs.setPipId("" + ID);
                            appPrefs.setPipName("" + ID);
                            FragmentManager fragmentManager = getFragmentManager();
                            NextFragment f2 = new NextFragment();
                            // Added to the back stack so Back returns to this grid.
                            fragmentManager.beginTransaction().replace(R.id.MainContainer, f2).addToBackStack(null).commit();
                        } else {
                            // Repeated taps do not queue a position twice. Only the tap that finds
                            // no download running starts one; the others wait in the queue.
                            if (!stack.contains(listPosition)) {
                                stack.add(listPosition);
                            }
                            if (!currentDownloadingFlag) {
                                currentDownloadingFlag = true;
                                Download(listPosition);
                            }
                            // The spinner is shown at once instead of waiting for the next rebind.
                            holder.LL_Progress.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Does the same as the image tap but takes the id from listPosition directly rather
            // than from the tag.
            holder.txtEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String path = "Effects/" + arrayList1.get(listPosition).getDirName().replaceAll(".zip", "");
                        if (CommonUtilities.isFrameFileFound(path, "bg.txt")) {
                            int ID = listPosition;
                            appPrefs.setPipId("" + ID);
                            appPrefs.setPipName("" + ID);
                            FragmentManager fragmentManager = getFragmentManager();
                            NextFragment f2 = new NextFragment();
                            fragmentManager.beginTransaction().replace(R.id.MainContainer, f2).addToBackStack(null).commit();
                        } else {
                            if (!stack.contains(listPosition)) {
                                stack.add(listPosition);
                            }
                            if (!currentDownloadingFlag) {
                                currentDownloadingFlag = true;
                                Download(listPosition);
                            }
                            holder.LL_Progress.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // Return the size of your dataSet (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // The count comes from dataSet, while downloads index arrayList1 with the same
            // position.
            return dataSet.size();
        }

        /**
         * Enqueues the archive for one position. For example, dirName "fire.webp" fetches the
         * download URL plus "effect/fire.zip" into Effects/temp/fire. It registers a fresh
         * receiver that the receiver itself unregisters on completion.
         */
        private void Download(int index) {
            final File direct = new File(Environment.getExternalStorageDirectory() + CommonUtilities.SDCardPath + "Effects/temp/");
            // Creates the temp folder if missing, because the download destination must lie inside
            // it.
            if (!direct.exists()) {
                direct.mkdirs();
            }
            // This must equal the destination file name below, or the receiver cannot find the
            // archive to unzip.
            categoryName = arrayList1.get(index).getDirName().replaceAll(".webp", "");
            downloadManager = (DownloadManager) MainActivity.activity.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri Download_Uri = Uri.parse(appPrefs.getDownloadURL() + "effect/" + arrayList1.get(index).getDirName().replaceAll(".webp", ".zip"));
            request = new DownloadManager.Request(Download_Uri);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE).setAllowedOverRoaming(false).setTitle("Effect Downloading").setDescription("Something useful. No, really.").setDestinationUri(Uri.fromFile(new File(direct, arrayList1.get(index).getDirName().replaceAll(".webp", ""))));

            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Overwrites the previous id; the receiver relies on it to identify the current
            // download.
            downloadvalue = downloadManager.enqueue(request);
            IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            MainActivity.activity.registerReceiver(BackgrounddownloadReceiver, intentFilter);

        }

        /**
         * Handles completion for the current download only. Other queue items are started from
         * here, one after another.
         */
        private BroadcastReceiver BackgrounddownloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                DownloadManager.Query query = new DownloadManager.Query();
                // The broadcast may be for any download. Querying by our own id means an unrelated
                // completion leaves our status pending, so neither branch below runs.
                query.setFilterById(downloadvalue);
                Cursor c = downloadManager.query(query);
                if (c.moveToFirst()) {
                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = c.getInt(columnIndex);
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        try {
                            String message = "Please Wait ...";
                            request.setDescription(message);
                            // Rebuilds the same file Download targeted: storage root + SDCardPath
                            // + "Effects/temp/" + categoryName.
                            File destination = new File(path + CommonUtilities.SDCardPath + "Effects/temp/", categoryName);
                            // Unpacks the archive under Effects/, beside the temp folder.
                            CommonUtilities.unzip(destination, path + CommonUtilities.SDCardPath + "Effects/");

                            // The temp archive is deleted after unzipping. The description ends as
                            // "Download Complete" whether or not the delete succeeded.
                            boolean deleted = destination.delete();
                            if(!deleted) {
                                request.setDescription("Download Complete");
                            }
                            request.setDescription("Download Complete");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else if (status == DownloadManager.STATUS_FAILED) {
                        String message = "Download failed";
                        request.setDescription(message);
                    }
                    // A finished or failed download releases the receiver and leaves the queue,
                    // and the next queued download, if any, starts
                    if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                        try {
                            context.unregisterReceiver(this);
                            // On an Integer list, remove(int) removes by index, dropping the head.
                            // The head is the finished download, because Download is only called
                            // on a position that is first in the queue.
                            stack.remove(0);
                            if (stack.size() != 0) {
                                // Starts the next waiting position, which registers a new receiver
                                // and replaces downloadvalue.
                                Download(stack.get(0));
                            } else {
                                currentDownloadingFlag = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Refreshes in all cases so download icons and spinners match the new
                            // queue and files.
                            notifyDataSetChanged();
                        }
                    }
                }
                // The cursor is closed whether or not a row was found.
                c.close();
            }
        };
    }


    /**
     * FindControls runs first so the grid exists before ads load. Any exception is printed and the
     * inflated view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_preview, container, false);
        try {
            FindControls(v);

            FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
            AppEventsLogger.activateApp(getActivity());
            // Registers the configured device so it receives Facebook test ads.
            AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
            AddOptimization.loadAdAudience();
            BannerAd(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Loads a Facebook banner into adViewContainer and swaps in an AdMob banner if it errors. All
     * exceptions are silently dropped.
     */
    private void BannerAd(View v) {
        try {
            final RelativeLayout BannerContainer = (RelativeLayout) v.findViewById(R.id.adViewContainer);
            // Instantiate an AdView view
            final AdView adView = new AdView(getActivity(), CommonUtilities.BG_BANNER_ON_HOME, AdSize.BANNER_HEIGHT_50);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                    // Fall back to an AdMob banner when the Facebook banner fails
                    if (ad.getPlacementId().equals("" + CommonUtilities.BG_BANNER_ON_HOME)) {
                        try {
                            final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(getActivity());
                            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
                            // The request marks the configured device as an AdMob test device.
                            AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
                            adView.loadAd(adRequest);

                            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        // The container is cleared first so only the AdMob banner
                                        // remains.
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
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The Facebook banner is added only once it has loaded, so an empty container
                    // stays blank.
                    BannerContainer.addView(adView);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            // Request an ad
            adView.loadAd();
        } catch (Exception e) {

        }
    }
}
