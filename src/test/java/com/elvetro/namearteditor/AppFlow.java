package com.elvetro.namearteditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import contentserver.ContentServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

/**
 * Drives the app under Robolectric as a device would: the content server stand-in is up, the
 * main looper runs while Volley and AsyncTask work on their own threads, and each activity that
 * the app starts is launched in turn.
 */
public class AppFlow {

    public static void startServer() throws IOException {
        ContentServer.start();
    }

    /** Lets 100 ms pass on the main looper and gives the background threads a moment. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            // A short real sleep lets the Volley and AsyncTask threads post results before the
            // next idle.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        System.out.println("Reached: " + activityClass.getSimpleName());
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** Waits up to 30 s for the activity that {@code from} starts, then launches it. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) throws ClassNotFoundException {
        // Wall-clock deadline, because idle advances the looper clock, not real time.
        long end = System.currentTimeMillis() + 30000;
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
            }
            idle();
        }
        // Needs an explicit intent; getComponent is null otherwise.
        return launch((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Runs a first start online through the splash screens; returns DefaultActivity. */
    public static Activity firstStart() throws Exception {
        startServer();
        // The splash starts one activity, which in turn starts DefaultActivity; hence two next
        // calls.
        return next(next(launch(com.elvetro.namearteditor.activities.SplashActivity.class, null)));
    }

    /**
     * Plays the download manager for the oldest request not yet done: fetches its URI into its
     * destination, marks it successful and sends ACTION_DOWNLOAD_COMPLETE. Returns the URI, or
     * null when no request waits.
     */
    public static String completeDownload(Context context) throws IOException {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Request ids start at 0 or 1, depending on whether an earlier test reset the shadow.
        for (long id = 0; id <= shadowOf(manager).getRequestCount(); id++) {
            // Ids with no request return null and are skipped.
            DownloadManager.Request found = shadowOf(manager).getRequest(id);
            ShadowDownloadManager.ShadowRequest request = found == null ? null : shadowOf(found);
            if (request != null && request.getStatus() != DownloadManager.STATUS_SUCCESSFUL) {
                File destination = new File(request.getDestination().getPath());
                destination.getParentFile().mkdirs();
                // Fetched over the network, so the content server must be running.
                try (InputStream in = new URL(request.getUri().toString()).openStream()) {
                    Files.copy(in, destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
                // The broadcast carries the id, so the receiver can match it to its request.
                context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
                // Lets the receiver run before returning.
                idle();
                return request.getUri().toString();
            }
        }
        return null;
    }
}
