/*
 * Covers what the app does around home: a later start that refreshes the effect list, the app
 * lists that SettingService fills, the photo editor, the DSLR screen and the ads. run() starts a
 * service and idles until it stops itself, and the rows helpers read and write the ImageMaster
 * table directly. picture() writes a two-colour test image, which the photo editor tests open and
 * sample along its top row. Static state such as Common.commonAllAppsArrayList and
 * AddOptimization.AdLoadedFlag outlives a test, so each test that depends on it resets it first.
 */
package com.elvetro.namearteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.elvetro.namearteditor.Encription.MainURLDHKeyAgreement;
import com.elvetro.namearteditor.PhotoEditor.activities.PhotoEditorActivity;
import com.elvetro.namearteditor.PhotoEditor.fragments.PhotoEditorFiltersFragment;
import com.elvetro.namearteditor.Utils.AddOptimization;
import com.elvetro.namearteditor.activities.MainActivity;
import com.elvetro.namearteditor.activities.SplashActivity;
import com.elvetro.namearteditor.activities.SplashActivity1;
import com.elvetro.namearteditor.adapter.DatabaseAdapter;
import com.elvetro.namearteditor.exit.services.Common;
import com.elvetro.namearteditor.exit.services.SettingService;
import com.elvetro.namearteditor.services.DownloadService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** Later start, more apps, photo editor, DSLR view, ads. */
@RunWith(RobolectricTestRunner.class)
public class HomeExtrasTest {
    /**
     * The application context, used for the database and for AddOptimization.
     */
    private Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the class, before any test runs.
        AppFlow.startServer();
    }

    private static void idle(int times) {
        for (int i = 0; i < times; i++) {
            AppFlow.idle();
        }
    }

    /** Runs a service; waits up to 30 s for it to stop itself. */
    private static void run(Class<? extends Service> service) {
        // Empty intent, flags 0 and start id 1; get() returns the created service so its shadow
        // can be polled.
        Service s = Robolectric.buildService(service, new Intent()).create().startCommand(0, 1).get();
        long end = System.currentTimeMillis() + 30000;
        // Each round idles the main looper, so work the service posts there can run; the assertion
        // fails the test once 30 seconds pass without stopSelf.
        while (!shadowOf(s).isStoppedBySelf()) {
            assertTrue(service.getSimpleName() + " did not stop", System.currentTimeMillis() < end);
            AppFlow.idle();
        }
    }

    private List<String> rows() {
        // Sorted, so the comparison ignores the order in which the table returns rows.
        return new DatabaseAdapter(context).getAllEffect().stream().sorted().collect(Collectors.toList());
    }

    private static List<String> serverList() {
        // The expected rows are the stub effect folders, each with ".zip" added, sorted to match
        // rows().
        return Arrays.stream(new File("stubs/data/effect").list()).map(e -> e + ".zip").sorted().collect(Collectors.toList());
    }

    private void setRows(List<String> rows) {
        SQLiteDatabase db = context.openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);
        // Clears the table first, so the rows end as exactly the given list; the ? binding passes
        // each name as a value.
        db.execSQL("DELETE FROM ImageMaster");
        for (String row : rows) {
            db.execSQL("INSERT INTO ImageMaster(PhotoArt) VALUES (?)", new Object[]{row});
        }
        db.close();
    }

    @Test
    public void laterStartRefreshesTheListAndOpensSplashActivity1() throws Exception {
        // A first start beforehand makes this launch of SplashActivity a later start.
        AppFlow.firstStart();
        setRows(Arrays.asList("Old.zip"));
        Activity splash = AppFlow.launch(SplashActivity.class, null);
        List<Intent> services = shadowOf(splash).getAllStartedServices();
        // Only the last service started is checked, since the splash may start others first.
        assertEquals(DownloadService.class.getName(), services.get(services.size() - 1).getComponent().getClassName());
        assertEquals(SplashActivity1.class, AppFlow.next(splash).getClass());
        run(DownloadService.class);
        // The one stale row Old.zip is replaced by the server's list, because the counts differ.
        assertEquals(serverList(), rows());
    }

    /** DownloadService leaves the rows when their count equals the server's (a changed count replaces them). */
    @Test
    public void refreshKeepsRowsWhenTheCountIsTheSame() {
        MainURLDHKeyAgreement.CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR("", "", context);
        // With n stub effects, n rows of Kept.zip give an equal count, so the service must leave
        // them unchanged.
        List<String> same = Collections.nCopies(serverList().size(), "Kept.zip");
        setRows(same);
        run(DownloadService.class);
        assertEquals(same, rows());
    }

    @Test
    public void moreAppsFillHomeAndTheDialogAndATapOpensTheStore() throws Exception {
        // One line of list.txt per app, so the line count is the expected number of apps.
        int apps = Files.readAllLines(new File("stubs/data/apps/list.txt").toPath()).size();
        // A fresh empty list, so apps from an earlier test are not counted.
        Common.commonAllAppsArrayList = new ArrayList<>();
        run(SettingService.class);
        assertEquals(apps, Common.commonAllAppsArrayList.size());

        Activity main = AppFlow.launch(MainActivity.class, null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.card_view).getVisibility());
        assertEquals(apps, ((RecyclerView) main.findViewById(R.id.AllApps_recycler_view)).getAdapter().getItemCount());
        assertEquals(apps, ((RecyclerView) main.findViewById(R.id.TrendingAllApps_recycler_view)).getAdapter().getItemCount());

        main.findViewById(R.id.more_App).performClick();
        idle(3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's custom slot holds the list as its first child.
        RecyclerView list = (RecyclerView) ((ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
        assertEquals(apps, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("market://details?id=" + Common.commonAllAppsArrayList.get(0).getPackageName(),
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** Home left before the app list arrives stops waiting for it. */
    @Test
    public void homeLeftBeforeTheAppListArrivesStopsWaitingForIt() throws Exception {
        // An empty list, so home is still waiting for apps when it is left.
        Common.commonAllAppsArrayList = new ArrayList<>();
        Activity main = AppFlow.launch(MainActivity.class, null);
        View cards = main.findViewById(R.id.card_view);
        // AdContainer leaves home for the name-art menu before the service has run.
        main.findViewById(R.id.AdContainer).performClick();
        idle(3);
        run(SettingService.class);
        // After the list arrives, 25 idle rounds give any late callback time to run; the cards
        // stay hidden.
        idle(25);
        assertEquals(View.GONE, cards.getVisibility());
    }

    @Test
    public void shareCardOpensDslrView() throws Exception {
        Activity main = AppFlow.launch(MainActivity.class, null);
        main.findViewById(R.id.share).performClick();
        assertEquals(com.elvetro.namearteditor.DSLRView.MainActivity.class, AppFlow.next(main).getClass());
    }

    /** A real picture on storage: left half red, right half blue. */
    private static Uri picture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // Indices 128 to 255 cover the right half: x = i / 16 runs 8 to 15 and y = i % 16 runs 0
        // to 15, so i = 128 paints (8, 0) blue. On row 0, x 0 to 7 stay red.
        for (int i = 8 * 16; i < 16 * 16; i++) {
            bitmap.setPixel(i / 16, i % 16, Color.BLUE);
        }
        File file = new File(Environment.getExternalStorageDirectory(), "picture.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    private static int pixel(Activity editor, int x) {
        // Samples row 0 of the editor's current bitmap, so x 0 to 7 started red and x 8 to 15
        // blue.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imgPhoto)).getDrawable()).getBitmap().getPixel(x, 0);
    }

    private static void click(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
            // Five idle rounds after each click let the panel changes finish before the next
            // click.
            idle(5);
        }
    }

    @Test
    public void photoEditorFiltersBlursAndSavesThePickedPicture() throws Exception {
        Activity main = AppFlow.launch(MainActivity.class, null);
        main.findViewById(R.id.btn1).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", pick.getAction() + " " + pick.getType());
        // Delivers the picked picture as the result of the pick request, which opens the editor.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture()));
        Activity editor = AppFlow.next(main);
        assertEquals(Color.RED, pixel(editor, 0));

        click(editor, R.id.btnFilter, R.id.btnGray);
        int gray = pixel(editor, 0);
        // Gray means equal red, green and blue, and not black, so the filter kept some brightness.
        assertTrue(Color.red(gray) == Color.blue(gray) && Color.green(gray) == Color.blue(gray) && gray != Color.BLACK);
        SeekBar strength = (SeekBar) editor.findViewById(R.id.seekStrength);
        strength.setProgress(50);
        // At strength 50 the pixel lies between gray and the original red: more red and less green
        // than full gray.
        assertTrue(Color.red(pixel(editor, 0)) > Color.red(gray) && Color.green(pixel(editor, 0)) < Color.green(gray));
        strength.setProgress(100);
        assertEquals(gray, pixel(editor, 0));

        click(editor, R.id.imgButtonImage, R.id.btnBlur);
        // x 7 is the last red pixel before the blue half, so a blur of radius 2 must change it.
        int edge = pixel(editor, 7);
        ((SeekBar) editor.findViewById(R.id.seekBlur)).setProgress(2);
        assertNotEquals(edge, pixel(editor, 7));
        // x 0 is seven pixels from the blue half, beyond a radius of 2, so it keeps the gray.
        assertEquals(gray, pixel(editor, 0));

        // The first tap closes the blur panel and the second saves, opening the result screen.
        click(editor, R.id.imgButtonImage, R.id.imgButtonImage);
        Activity saved = AppFlow.next(editor);
        String path = saved.getIntent().getStringExtra("FinalURI");
        assertTrue(path.contains("/SmokeNArt/Gallery/") && new File(path).exists());
        assertTrue(((ImageView) saved.findViewById(R.id.imgFinal)).getDrawable() instanceof BitmapDrawable);
    }

    private static void back(Activity editor, int counter, int gone, int shown) {
        // Each back is followed by five idle rounds, then the helper checks Counter and which
        // panel is hidden and which is shown.
        editor.onBackPressed();
        idle(5);
        assertEquals(counter, PhotoEditorFiltersFragment.Counter);
        assertEquals(View.GONE, editor.findViewById(gone).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(shown).getVisibility());
    }

    /** PhotoEditorActivity's back: strength (12) to filters (1) to menu (0), blur (2) to 0, then it asks. */
    @Test
    public void photoEditorBackStepsOutOfPanelsThenAsks() throws Exception {
        Activity editor = AppFlow.launch(PhotoEditorActivity.class, new Intent().setData(picture()));
        click(editor, R.id.btnFilter, R.id.btnGray);
        back(editor, 1, R.id.LL_FilterSubMenu, R.id.LL_FilterMenu);
        back(editor, 0, R.id.LL_FilterMainMenu, R.id.LL_MainMenu);
        click(editor, R.id.btnBlur);
        back(editor, 0, R.id.fragment_Blur, R.id.LL_MainMenu);

        editor.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Cancel keeps the editor open; the second back's confirm finishes it and returns to
        // MainActivity.
        ask.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        idle(5);
        assertFalse(ask.isShowing() || editor.isFinishing());
        editor.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(MainActivity.class, AppFlow.next(editor).getClass());
    }

    /** No ad fills; home's interstitial falls back to AdMob and clears (StartTest covers the splash). */
    @Test
    public void adsNeverFillAndTheScreensCarryOn() throws Exception {
        // Cleared first, because the flag is static and an earlier test may have left it set.
        AddOptimization.AdLoadedFlag = false;
        Activity main = AppFlow.launch(MainActivity.class, null);
        idle(3);
        assertFalse(AddOptimization.AdLoadedFlag);
        // The first log under tag AM must be the error message, and the banner container stays
        // empty.
        assertEquals("Add Error", ShadowLog.getLogsForTag("AM").get(0).msg);
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.adViewContainer)).getChildCount());
    }

    /** AddOptimization: a call asks for an ad, a call while waiting shows nothing, no fill clears. */
    @Test
    public void addOptimizationFlagAcrossCalls() {
        // Constructed once with the context before the static calls below use it.
        new AddOptimization(context);
        AddOptimization.AdLoadedFlag = false;
        AddOptimization.loadAdAudience();
        // A request sets the flag while it waits; a second call while waiting leaves it set, and
        // idling lets the no-fill answer clear it.
        assertTrue(AddOptimization.AdLoadedFlag);
        AddOptimization.loadAdAudience();
        assertTrue(AddOptimization.AdLoadedFlag);
        idle(2);
        assertFalse(AddOptimization.AdLoadedFlag);
    }
}
