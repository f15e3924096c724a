/*
 * Robolectric tests of the app's start sequence from SplashActivity, run against a server that
 * AppFlow.startServer starts once for the whole class. The first test runs a normal first start.
 * It checks that the chain of activities ends at DefaultActivity, that preferences were written,
 * and that each database table holds as many rows as the served data folders have entries. The
 * other tests start with no active network, or with a background step pointed at a file the server
 * lacks, and check that DefaultActivity still opens.
 */
package com.elvetro.namearteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.elvetro.namearteditor.Utils.AppPrefs;
import com.elvetro.namearteditor.activities.DefaultActivity;
import com.elvetro.namearteditor.activities.SplashActivity;
import com.elvetro.namearteditor.activities.SplashActivity1;
import com.elvetro.namearteditor.adapter.DatabaseAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() throws Exception {
        AppFlow.startServer();
    }

    /**
     * Counts the entries directly under stubs/data/<folder>, relative to the working directory;
     * File.list() gives null for a missing folder, so this throws a NullPointerException rather
     * than returning 0.
     */
    private static int count(String folder) {
        return new File("stubs/data/" + folder).list().length;
    }

    /**
     * Counts distinct image names across all theme folders under Names: ".jpg" is removed and the
     * TreeSet drops repeats, so if two themes both hold Sam.jpg the result counts it once, not
     * twice.
     */
    private static int names() {
        TreeSet<String> names = new TreeSet<>();
        for (File theme : new File("stubs/data/Names").listFiles()) {
            for (String image : theme.list()) {
                names.add(image.replace(".jpg", ""));
            }
        }
        return names.size();
    }

    /** The README's start command runs this test. */
    @Test
    public void firstStartLoadsTheServersListsAndOpensDefaultActivity() throws Exception {
        Activity splash = AppFlow.launch(SplashActivity.class, null);
        // A first start with a network is expected to pass through SplashActivity1 before
        // DefaultActivity, unlike the offline test below, which goes straight to DefaultActivity.
        Activity splash1 = AppFlow.next(splash);
        assertEquals(SplashActivity1.class, splash1.getClass());
        assertEquals(DefaultActivity.class, AppFlow.next(splash1).getClass());

        Context context = RuntimeEnvironment.getApplication();
        AppPrefs prefs = new AppPrefs(context);
        assertEquals(context.getString(R.string.server_url), prefs.getDownloadURL());
        // Preferences hold the first-run flag as text, so after a completed first start it is
        // compared with the string "false".
        assertEquals("false", prefs.getIsFirstTimeLoading());
        DatabaseAdapter db = new DatabaseAdapter(context);
        // Each table must hold one row per served entry: for example, five files under effect
        // would have to give five ImageMaster rows.
        assertEquals(count("effect"), db.getNoOfRecord("ImageMaster"));
        assertEquals(count("Fonts"), db.getNoOfRecord("fontTable"));
        assertEquals(count("Names"), db.getNoOfRecord("NameMaster"));
        // FontsNameMaster is checked against the distinct name count, not against the number of
        // theme folders.
        assertEquals(names(), db.getNoOfRecord("FontsNameMaster"));
        // Checks that the start also wrote a glyph bitmap to external storage, not only database
        // rows.
        assertTrue(new File(Environment.getExternalStorageDirectory(), ".3DNameMaker7/fontBmp/Club_08/A.png").exists());
    }

    @Test
    public void offlineStartFetchesNothingAndOpensDefaultActivity() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric's shadow now reports no active network for the application context before
        // the splash starts.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        Activity splash = AppFlow.launch(SplashActivity.class, null);
        assertEquals(DefaultActivity.class, AppFlow.next(splash).getClass());
        // An empty download URL and zero ImageMaster rows show that nothing was fetched or stored.
        assertEquals("", new AppPrefs(context).getDownloadURL());
        assertEquals(0, new DatabaseAdapter(context).getNoOfRecord("ImageMaster"));
    }

    /** First start when the PhotoArt list, then the settings list, is missing: DefaultActivity opens, as offline. */
    @Test
    public void aFailedFirstRunDownloadMovesOnAsOffline() throws Exception {
        final AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
        // Each step runs at once; after the key step stores a file name, it names a file the server lacks.
        ShadowPausedAsyncTask.overrideExecutor(task -> { task.run(); prefs.setFileName("missing.json"); });
        // The launched splash must go straight to DefaultActivity, without the SplashActivity1
        // step of a successful first start.
        assertEquals(DefaultActivity.class, AppFlow.next(AppFlow.launch(SplashActivity.class, null)).getClass());

        // Clearing the first-run flag makes this second launch a first start again; the new
        // override then breaks the second stored file name instead of the first.
        prefs.setIsFirstTimeLoading("");
        ShadowPausedAsyncTask.overrideExecutor(task -> { task.run(); prefs.setFileName1("missing.json"); });
        assertEquals(DefaultActivity.class, AppFlow.next(AppFlow.launch(SplashActivity.class, null)).getClass());
    }
}
