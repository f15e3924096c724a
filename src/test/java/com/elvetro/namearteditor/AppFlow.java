package com.elvetro.namearteditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import contentserver.ContentServer;

import org.robolectric.Robolectric;

import java.io.IOException;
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
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        System.out.println("Reached: " + activityClass.getSimpleName());
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** Waits up to 30 s for the activity that {@code from} starts, then launches it. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) throws ClassNotFoundException {
        long end = System.currentTimeMillis() + 30000;
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
            }
            idle();
        }
        return launch((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }
}
