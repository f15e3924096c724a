/*
 * Drives the app in Robolectric from a first start in English through the effect list, the
 * download queue, the effect editor, saving and the gallery. home() sets the shared field main,
 * and every other helper reads it, so each test calls home() or editor() first. complete() and
 * fail() end the oldest waiting download as a success or a failure, and requests() counts every
 * request made so far. showsEffect() checks the editor against the Base64 stub files on disk.
 * storage() runs before each test, so BackgroundAdapter writes into that test's own storage
 * folder.
 */
package com.elvetro.namearteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvetro.namearteditor.activities.FinalImageActivity;
import com.elvetro.namearteditor.activities.GalleryView;
import com.elvetro.namearteditor.activities.MainActivity;
import com.elvetro.namearteditor.fragments.MainFragment;
import com.elvetro.namearteditor.fragments.NextFragment;
import com.elvetro.namearteditor.fragments.PreviewFragment;
import com.elvetro.namearteditor.fragments.adapter.BackgroundAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** Effects, the effect editor and the gallery, from home as a new user. */
@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

    /**
     * Each expected download URL is this prefix plus the effect's name and ".zip", for example
     * SERVER + "James.zip".
     */
    private static final String SERVER = "http://127.0.0.1:8089/effect/";
    /**
     * Set by home() and replaced by nothing else, so every helper acts on the home activity of the
     * current test.
     */
    private AppCompatActivity main;

    /**
     * BackgroundAdapter keeps the storage path in a static field, set once per class loader, and
     * each test of the shared Robolectric sandbox has its own storage folder.
     */
    @Before
    public void storage() throws Exception {
        // The field is static, so set() takes null as its target; setAccessible lets the write
        // through whatever access the field declares.
        Field path = BackgroundAdapter.class.getDeclaredField("path");
        path.setAccessible(true);
        path.set(null, Environment.getExternalStorageDirectory().toString());
    }

    /** First start, English, back to home. */
    private void home() throws Exception {
        // The chooser is the language screen a first start opens; tapping English finishes it and
        // starts home, which next() returns.
        Activity chooser = AppFlow.firstStart();
        chooser.findViewById(R.id.btnEnglish).performClick();
        main = (AppCompatActivity) AppFlow.next(chooser);
        // Back pops the name screen that the language choice stacks over home, leaving
        // MainFragment in the container.
        main.onBackPressed();
        AppFlow.idle();
    }

    private Object screen() {
        // Returns the class of the fragment in MainContainer, so tests compare it with fragment
        // classes; it throws if the container is empty.
        return main.getSupportFragmentManager().findFragmentById(R.id.MainContainer).getClass();
    }

    /**
     * Idles first so the list has bound its rows; position is the index among attached children,
     * not the adapter position, so only rows on screen can be reached.
     */
    private View row(int list, int position, int view) {
        AppFlow.idle();
        return ((RecyclerView) main.findViewById(list)).getChildAt(position).findViewById(view);
    }

    private View preview(int position, int view) {
        return row(R.id.PreviewRecyclerView, position, view);
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
        settle();
    }

    /**
     * Eight rounds is a fixed count: a chain of animations longer than eight posted steps would
     * not finish here.
     */
    private static void settle() {
        for (int i = 0; i < 8; i++) {
            AppFlow.idle(); // panels fly out and in
        }
    }

    private static File effect(String name) {
        return new File(Environment.getExternalStorageDirectory(), "NameArtEditor/Effects/" + name);
    }

    private String complete() throws Exception {
        // The tests read the result as the URL of the download it finished, or null when none was
        // waiting.
        return AppFlow.completeDownload(main);
    }

    /** Plays the download manager failing the oldest waiting request, as a network error does. */
    private void fail() {
        DownloadManager manager = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // The scan runs from 0 up to the count inclusive, so it reaches the last request whether
        // ids start at 0 or at 1.
        for (long id = 0; id <= requests(); id++) {
            DownloadManager.Request found = shadowOf(manager).getRequest(id);
            // Status 0 is read as not yet ended; only the first such request is failed, and the
            // method returns at once, so one call fails one download.
            if (found != null && shadowOf(found).getStatus() == 0) {
                shadowOf(found).setStatus(DownloadManager.STATUS_FAILED);
                // The broadcast carries the failed id, as the real download manager's does, so the
                // app can tell which queued download ended.
                main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
                AppFlow.idle();
                return;
            }
        }
    }

    private int requests() {
        return shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount();
    }

    /** The editor shows the effect's 1.txt, 2.txt and bg.txt as its three layers. */
    private void showsEffect(String name) throws Exception {
        assertEquals(NextFragment.class, screen());
        // The three views and the three files are paired by index: view i must show file i.
        int[] views = {R.id.imgCroppdImage, R.id.imgframe, R.id.imgBackMain};
        String[] files = {"1.txt", "2.txt", "bg.txt"};
        for (int i = 0; i < 3; i++) {
            // Each stub file holds Base64 text; decoding gives PNG bytes, which sameAs() then
            // compares with the shown bitmap by size and by pixel.
            byte[] png = Base64.decode(new String(Files.readAllBytes(Paths.get("stubs/data/effect/" + name + "/" + files[i]))), Base64.DEFAULT);
            Bitmap shown = ((BitmapDrawable) ((ImageView) main.findViewById(views[i])).getDrawable()).getBitmap();
            assertTrue(name + "/" + files[i], shown.sameAs(BitmapFactory.decodeByteArray(png, 0, png.length)));
        }
    }

    /** Home, Start, download the first effect and open it. */
    private void editor() throws Exception {
        home();
        main.findViewById(R.id.start).performClick();
        // The first tap queues the download, complete() installs it, and the second tap on the
        // now-installed cell opens the editor.
        preview(0, R.id.ThemePreviewImage).performClick();
        complete();
        preview(0, R.id.ThemePreviewImage).performClick();
        AppFlow.idle();
    }

    /** Each cell's label names the effect that the cell downloads and opens. */
    @Test
    public void startShowsEffectsDownloadsOneAndOpensItInTheEditor() throws Exception {
        home();
        // Two rounds, one per cell, because the stub list has two effects.
        for (int i = 0; i < 2; i++) {
            main.findViewById(R.id.start).performClick();
            AppFlow.idle();
            assertEquals(PreviewFragment.class, screen());
            assertEquals(2, ((RecyclerView) main.findViewById(R.id.PreviewRecyclerView)).getAdapter().getItemCount());
            assertNotNull(((ImageView) preview(i, R.id.ThemePreviewImage)).getDrawable());
            // The label text is both the name in the expected URL and the effect's folder name.
            String name = ((TextView) preview(i, R.id.txtImageName)).getText().toString();

            preview(i, R.id.ThemePreviewImage).performClick();
            // The progress bar shows while the download waits and hides after it ends.
            assertEquals(View.VISIBLE, preview(i, R.id.LL_Progress).getVisibility());
            assertEquals(SERVER + name + ".zip", complete());
            assertTrue(new File(effect(name), "bg.txt").exists());
            assertEquals(View.GONE, preview(i, R.id.download_icon).getVisibility());
            preview(i, R.id.ThemePreviewImage).performClick();
            AppFlow.idle();
            showsEffect(name);
            // Back from the editor asks for confirmation, and confirming returns to home, so the
            // next round starts from Start again.
            main.onBackPressed();
            AppFlow.idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
            AppFlow.idle();
        }
    }

    /** One download at a time, the next on completion; installed = bg.txt there. */
    @Test
    public void downloadsQueueOneAtATimeAndAnEffectWithoutBgTxtIsNotInstalled() throws Exception {
        home();
        main.findViewById(R.id.start).performClick();
        preview(0, R.id.ThemePreviewImage).performClick();
        // Cell 1's image tap and its Edit tap while cell 0 downloads: still only one request
        // exists, because the others wait in the queue.
        preview(1, R.id.ThemePreviewImage).performClick();
        preview(1, R.id.txtEdit).performClick();
        assertEquals(1, requests());
        assertEquals(View.VISIBLE, preview(1, R.id.LL_Progress).getVisibility());
        assertEquals(SERVER + "James.zip", complete());
        // Completing James starts Jose's download, the second request.
        assertEquals(2, requests());
        assertEquals(SERVER + "Jose.zip", complete());
        // Null here shows that the two taps on cell 1 queued Jose only once.
        assertNull(complete());
        assertEquals(View.GONE, preview(1, R.id.LL_Progress).getVisibility());

        // Without bg.txt Jose counts as not installed, so Edit queues a new download and stays on
        // the preview list instead of opening the editor.
        assertTrue(new File(effect("Jose"), "bg.txt").delete());
        preview(1, R.id.txtEdit).performClick();
        AppFlow.idle();
        assertEquals(PreviewFragment.class, screen());
        assertEquals(SERVER + "Jose.zip", complete());
        preview(1, R.id.txtEdit).performClick();
        AppFlow.idle();
        showsEffect("Jose");
    }

    /** A failed download leaves the queue: the next one starts, and the failed one can be tapped again. */
    @Test
    public void aFailedDownloadStartsTheNextAndCanBeTappedAgain() throws Exception {
        // editor() has made request 1 for James; the first background tap makes request 2 for
        // Jose.
        editor();
        tap(R.id.LL_Background);
        row(R.id.Back_recycler_view, 1, R.id.imgStickerIcon).performClick();
        fail();
        assertEquals(View.GONE, row(R.id.Back_recycler_view, 1, R.id.LL_Progress).getVisibility());
        row(R.id.Back_recycler_view, 1, R.id.imgStickerIcon).performClick();
        // The tap after the failure starts request 3, so a failed effect is not left blocked.
        assertEquals(3, requests());
        fail();
        tap(R.id.imgButtonImage);
        main.onBackPressed();
        AppFlow.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        AppFlow.idle();

        // Removing bg.txt makes James not installed; Jose never installed, so both cells queue.
        // Failing request 4 (James) starts request 5 (Jose), which is why the count is 5 and only
        // cell 1 still shows progress.
        assertTrue(new File(effect("James"), "bg.txt").delete());
        main.findViewById(R.id.start).performClick();
        preview(0, R.id.ThemePreviewImage).performClick();
        preview(1, R.id.ThemePreviewImage).performClick();
        fail();
        assertEquals(5, requests());
        assertEquals(View.GONE, preview(0, R.id.LL_Progress).getVisibility());
        assertEquals(View.VISIBLE, preview(1, R.id.LL_Progress).getVisibility());
    }

    @Test
    public void editorAddsTextSizesItChangesFontAndEffectAndSaves() throws Exception {
        editor();
        TextView text = (TextView) main.findViewById(R.id.txt_SetText);
        main.findViewById(R.id.LL_AddText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.titletext)).setText("Mira");
        dialog.findViewById(R.id.FL_OK).performClick();
        // OK with a name sets the editor text and closes the dialog.
        assertEquals("Mira", text.getText().toString());
        assertFalse(dialog.isShowing());

        tap(R.id.ll_Frames);
        ((SeekBar) main.findViewById(R.id.seekbar)).setProgress(30);
        assertEquals(30f, text.getTextSize(), 0.01);
        main.findViewById(R.id.ic_clear).performClick();
        assertEquals(70f, text.getTextSize(), 0.01);
        tap(R.id.imgButtonImage);

        tap(R.id.ll_Text);
        assertEquals(View.VISIBLE, main.findViewById(R.id.Fonts_recycler_view).getVisibility());
        Object typeface = text.getTypeface();
        // Row 1 is a different font from the current one, so the typeface object must change.
        row(R.id.Fonts_recycler_view, 1, R.id.txtFont).performClick();
        assertNotEquals(typeface, text.getTypeface());
        tap(R.id.imgButtonImage);
        assertEquals(View.VISIBLE, main.findViewById(R.id.LL_MainMenu).getVisibility());

        tap(R.id.LL_Background);
        row(R.id.Back_recycler_view, 1, R.id.imgStickerIcon).performClick();
        // Background row 1 is Jose: the first tap downloads it, and the second tap after
        // complete() applies its three layers.
        assertEquals(SERVER + "Jose.zip", complete());
        row(R.id.Back_recycler_view, 1, R.id.imgStickerIcon).performClick();
        showsEffect("Jose");
        tap(R.id.imgButtonImage);

        // With no panel open, the same button that closes panels saves the picture instead.
        main.findViewById(R.id.imgButtonImage).performClick();
        Activity result = AppFlow.next(main);
        assertEquals(FinalImageActivity.class, result.getClass());
        File saved = new File(result.getIntent().getStringExtra("FinalURI"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "SmokeNArt/Gallery"), saved.getParentFile());
        // Saved names are photox_ followed by digits and .jpg, and the file must hold data.
        assertTrue(saved.getName(), saved.getName().matches("photox_\\d+\\.jpg") && saved.length() > 0);
        assertTrue(main.isFinishing());
    }

    /** An empty name changes nothing; back closes a panel, else asks to reset. */
    @Test
    public void editorIgnoresAnEmptyNameAndBackClosesAPanelElseAsksToReset() throws Exception {
        editor();
        main.findViewById(R.id.LL_AddText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // OK with an empty field changes nothing and leaves the dialog open.
        dialog.findViewById(R.id.FL_OK).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("", ((TextView) main.findViewById(R.id.txt_SetText)).getText().toString());
        dialog.findViewById(R.id.FL_Cancel).performClick();

        tap(R.id.LL_Background);
        // Back with a panel open only closes the panel: no new dialog appears, so the latest is
        // still the name dialog.
        main.onBackPressed();
        settle();
        assertEquals(View.GONE, main.findViewById(R.id.Back_recycler_view).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.LL_MainMenu).getVisibility());
        assertEquals(dialog, ShadowDialog.getLatestDialog());

        // Back from the main menu opens the reset dialog; confirming it returns to home.
        main.onBackPressed();
        AppFlow.idle();
        assertEquals(NextFragment.class, screen());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        AppFlow.idle();
        assertEquals(MainFragment.class, screen());
    }

    /** A save that cannot open its file says so and stays in the editor. */
    @Test
    public void aSaveThatCannotOpenItsFileStaysInTheEditor() throws Exception {
        editor();
        File gallery = new File(Environment.getExternalStorageDirectory(), "SmokeNArt/Gallery");
        gallery.getParentFile().mkdirs();
        // A plain file at SmokeNArt/Gallery stops the folder from being made there, so the save
        // cannot open its output file.
        assertTrue(gallery.createNewFile()); // a file where the folder goes
        main.findViewById(R.id.imgButtonImage).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Up to 100 idle rounds; the loop ends early once the progress dialog closes or the editor
        // finishes.
        for (int i = 0; i < 100 && progress.isShowing() && !main.isFinishing(); i++) {
            AppFlow.idle();
        }
        assertFalse(progress.isShowing());
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Save Fail", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryListsSavedPicturesAndShowsOne() throws Exception {
        home();
        File saved = new File(Environment.getExternalStorageDirectory(), "SmokeNArt/Gallery/photox_1.jpg");
        // Writes an 8 by 8 JPEG with the name pattern the editor uses for saves.
        saved.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(saved)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        main.findViewById(R.id.btn2).performClick();
        // Opening the gallery finishes home, and back from the gallery starts a new MainActivity.
        assertTrue(main.isFinishing());
        Activity gallery = AppFlow.next(main);
        assertEquals(GalleryView.class, gallery.getClass());
        gallery.onBackPressed();
        main = (AppCompatActivity) AppFlow.next(gallery);
        assertEquals(MainActivity.class, main.getClass());

        AppFlow.idle();
        main.findViewById(R.id.btn2).performClick();
        gallery = AppFlow.next(main);
        GridView grid = (GridView) gallery.findViewById(R.id.gridGallery);
        assertEquals(1, grid.getAdapter().getCount());
        // The single cell opens FinalImageActivity with that file's path, and width 8 shows the
        // file itself was decoded.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Activity shown = AppFlow.next(gallery);
        assertEquals(FinalImageActivity.class, shown.getClass());
        assertEquals(saved.getPath(), shown.getIntent().getStringExtra("FinalURI"));
        assertEquals(8, ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.imgFinal)).getDrawable()).getBitmap().getWidth());
    }
}
