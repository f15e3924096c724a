/*
 * Shows background effect thumbnails loaded from assets and, on a tap, either applies the effect
 * or fetches it. An effect counts as present when bg.txt exists in its Effects folder; in that
 * case the tap stores the position in AppPrefs and calls NextFragment.DoMasking. Otherwise the
 * position joins the stack queue and, if nothing is downloading, Download enqueues its zip with
 * the system DownloadManager and registers a completion receiver. The receiver unzips the finished
 * file into Effects and then starts the next queued position, so downloads run one at a time and
 * downloadvalue, request and categoryName describe the current one.
 */
package com.elvetro.namearteditor.fragments.adapter;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elvetro.namearteditor.R;
import com.elvetro.namearteditor.Utils.AppPrefs;
import com.elvetro.namearteditor.Utils.CommonUtilities;
import com.elvetro.namearteditor.activities.MainActivity;
import com.elvetro.namearteditor.beans.DataModel1;
import com.elvetro.namearteditor.fragments.NextFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.MyViewHolder> {

    /**
     * Root of external storage, read once when the class loads; the receiver prefixes it to
     * SDCardPath to find the downloaded zip.
     */
    private static String path = Environment.getExternalStorageDirectory().toString();
    ArrayList<DataModel1> arrayList;
    Context mContext;
    AppPrefs appPrefs;
    DownloadManager downloadManager;
    DownloadManager.Request request;
    long downloadvalue;
    String categoryName;
    /**
     * True from the first queued tap until the queue empties; while it is set, taps only enqueue
     * and leave starting the download to the receiver.
     */
    boolean currentDownloadingFlag = false;
    // Positions waiting to be downloaded; the first entry is the one currently downloading
    ArrayList<Integer> stack;

    public BackgroundAdapter(ArrayList<DataModel1> arrayList, Context mcContext) {
        this.arrayList = arrayList;
        this.mContext = mcContext;
        appPrefs = new AppPrefs(mcContext);
        stack = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // The folder name drops the .webp suffix, so rose.webp is checked under Effects/rose.
            String Path = "Effects/" + arrayList.get(position).getFileName().replaceAll(".webp", "");
            holder.download_icon.setVisibility(View.VISIBLE);
            if (CommonUtilities.isFrameFileFound(Path, "bg.txt")) {
                holder.download_icon.setVisibility(View.GONE);
            }
            // Progress is driven by the queue rather than the holder, so a recycled row shows the
            // spinner only for a position still waiting or downloading.
            if (stack.contains(position)) {
                holder.LL_Progress.setVisibility(View.VISIBLE);
            } else {
                holder.LL_Progress.setVisibility(View.GONE);
            }

            holder.imgStickerIcon.setImageBitmap(CommonUtilities.getBitmapFromAsset(arrayList.get(position).getDirName() + arrayList.get(position).getFileName(), mContext));
            // The position is stored in the tag as text; the click handler reads it back from
            // there for the masking call.
            holder.imgStickerIcon.setTag("" + position);
            holder.imgStickerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (CommonUtilities.isFrameFileFound("Effects/" + arrayList.get(position).getFileName().replaceAll(".webp", ""), "bg.txt")) {
                            int pos = Integer.parseInt(v.getTag().toString());
                            // The same position string is saved as both the pip id and the pip
                            // name.
                            appPrefs.setPipId("" + pos);
                            appPrefs.setPipName("" + pos);
                            NextFragment.DoMasking("" + pos);
                        } else {
                            // contains keeps a position from being queued twice when it is tapped
                            // again while waiting.
                            if (!stack.contains(position)) {
                                stack.add(position);
                            }
                            if (!currentDownloadingFlag) {
                                currentDownloadingFlag = true;
                                Download(position);
                            }
                            // The spinner is shown at once on this holder instead of waiting for a
                            // rebind.
                            holder.LL_Progress.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.xpro_thme_card, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgStickerIcon;
        ImageView download_icon;
        FrameLayout LL_Progress;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgStickerIcon = (ImageView) itemView.findViewById(R.id.imgStickerIcon);
            download_icon = (ImageView) itemView.findViewById(R.id.download_icon);
            LL_Progress = (FrameLayout) itemView.findViewById(R.id.LL_Progress);
        }
    }


    private BroadcastReceiver BackgrounddownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadManager.Query q = new DownloadManager.Query();
            // DOWNLOAD_COMPLETE is broadcast for any download, so only the current id is queried;
            // if another download finished while this one is still running, neither status matches
            // and the receiver stays registered.
            q.setFilterById(downloadvalue);

            Cursor cursor = downloadManager.query(q);
            if (cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    String message = "Download Complete";
                    try {
                        message = "Please Wait ...";
                        request.setDescription(message);

                        // The zip was saved under Effects/temp with the effect's name and no
                        // extension, as Download set it, and is unpacked into Effects, where the
                        // bg.txt check looks.
                        File file = new File(path + CommonUtilities.SDCardPath + "Effects/temp" + "/" + categoryName);
                        CommonUtilities.unzip(file, (path + CommonUtilities.SDCardPath + "Effects/"));
                        boolean flag = file.delete();
                        if (flag == false) {
                            message = "Download Complete";
                            request.setDescription(message);
                        }
                        message = "Download Complete";
                        request.setDescription(message);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else if (status == DownloadManager.STATUS_FAILED) {
                    String message = "Download failed";
                    request.setDescription(message);
                }
                // A finished or failed download is released: the receiver is unregistered, the
                // head is dropped, then the next queued position starts (registering it again) or
                // the flag is cleared. notifyDataSetChanged refreshes icons and spinners either way.
                if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                    try {
                        // Unregistering comes before Download registers the same receiver again
                        // for the next position; the other order would drop the new registration.
                        context.unregisterReceiver(this);
                        // remove(0) is the index overload, so it drops the head entry, not the
                        // value 0.
                        stack.remove(0);
                        if (stack.size() != 0) {
                            Download(stack.get(0));
                        } else {
                            currentDownloadingFlag = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        notifyDataSetChanged();
                    }
                }
            }
            cursor.close();
        }
    };



    private void Download(int position) {

        File direct = new File(Environment.getExternalStorageDirectory() + CommonUtilities.SDCardPath + "Effects/temp/");
        if (!direct.exists()) {
            direct.mkdirs();
        }
        categoryName = arrayList.get(position).getFileName().replaceAll(".webp", "");
        downloadManager = (DownloadManager) MainActivity.activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // For rose.webp the URL is the stored base plus effect/rose.zip and the file lands in
        // Effects/temp/rose, the path the receiver opens.
        Uri downloadUri = Uri.parse(appPrefs.getDownloadURL1() + "effect/" + arrayList.get(position).getFileName().replaceAll(".webp", ".zip"));
        request = new DownloadManager.Request(downloadUri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false).setTitle("Effect Downloading")
                .setDescription("Something useful. No, really.")
                .setDestinationUri(Uri.fromFile(new File(direct, arrayList.get(position).getFileName().replaceAll(".webp", ""))));
        // The system notification stays visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The returned id replaces the previous one; the receiver queries by it to read this
        // download's status.
        downloadvalue = downloadManager.enqueue(request);
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        MainActivity.activity.registerReceiver(BackgrounddownloadReceiver, intentFilter);
    }
}
