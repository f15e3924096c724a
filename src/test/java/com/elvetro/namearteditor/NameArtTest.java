/*
 * Exercises the name-art menu reached from home: 3D text, the font store and its download queue,
 * the rules for typed names, the overlap taken from a font's name, rotation and rate us. Two
 * shadows change framework behaviour for every test in the class: FileImageDecoder decodes image
 * files through a stream, and OnceReceivers drops a repeated registration of the same receiver.
 * The @Before method resets CommonClass statics and walks a first start to the menu. The helpers
 * find views in an activity or dialog, click and idle, read the current fragment and its bitmap,
 * and find a store row by font name.
 */
package com.elvetro.namearteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetro.namearteditor.Utils.CommonClass;
import com.elvetro.namearteditor.activities.MainActivity;
import com.elvetro.namearteditor.fragments.NameArt.EditorFragment;
import com.elvetro.namearteditor.fragments.NameArt.MainFragment;
import com.elvetro.namearteditor.fragments.NameArt.SelectedEditorFragment;
import com.elvetro.namearteditor.fragments.NameArt.StoreFragment;
import com.elvetro.namearteditor.fragments.NameArt.TextCreator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

/** The name-art menu's 3D text, font store and rate us. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NameArtTest.FileImageDecoder.class, NameArtTest.OnceReceivers.class})
public class NameArtTest {
    /**
     * Robolectric 4.18.1's legacy image decoder lacks SDK 35's nCreate(fd, length, ...),
     * which ImageView.setImageURI(file) reaches (the store's local previews); read the file as a
     * stream instead.
     */
    @Implements(value = ImageDecoder.class, isInAndroidSdk = false)
    public static class FileImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean animated, ImageDecoder.Source source) {
            // Wraps the descriptor in a FileInputStream and hands it to the stream form of nCreate
            // with an 8192-byte buffer; the length argument is not used.
            return nCreate(new FileInputStream(fd), new byte[8192], animated, source);
        }
    }

    /**
     * SDK 35's activity manager ignores a second registration of a receiver with an
     * equal filter ("already registered"); Robolectric 4.18.1 keeps both and delivers twice. The
     * store registers its receiver again for each queued download.
     */
    @Implements(className = "android.app.ContextImpl")
    public static class OnceReceivers extends ShadowContextImpl {
        @Implementation
        protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
            for (ShadowApplication.Wrapper held : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
                // A match needs the same receiver object and an equal filter; that registration is
                // skipped and returns null.
                if (held.broadcastReceiver == receiver && IntentFilter.filterEquals(held.intentFilter, filter)) {
                    return null;
                }
            }
            return super.registerReceiver(receiver, filter);
        }
    }

    private MainActivity main;
    // Fonts unpack under this folder: letters under <font>/ and a preview under prev/<font>.jpg.
    private final File fontBmp = new File(Environment.getExternalStorageDirectory(), ".3DNameMaker7/fontBmp");

    /** A first start, English, back to home, then home's name-art card. */
    @Before
    public void openTheNameArtMenu() throws Exception {
        // A new process starts with the 3D editor's default font (statics outlive each test).
        CommonClass.folderName = "Club_08";
        // The overlap percentage that goes with Club_08, the default font.
        CommonClass.per = 8;
        Activity chooser = AppFlow.firstStart();
        chooser.findViewById(R.id.btnEnglish).performClick();
        main = (MainActivity) AppFlow.next(chooser);
        // Idles so home's screens have settled before back pops the language screen.
        AppFlow.idle();
        main.onBackPressed();
        // AdContainer opens the name-art menu, which must be the screen shown.
        click(main, R.id.AdContainer);
        assertEquals(MainFragment.class, shown().getClass());
    }

    private View find(Object window, int id) {
        // Anything other than a Dialog is cast to Activity and throws if it is not one.
        return window instanceof Dialog ? ((Dialog) window).findViewById(id) : ((Activity) window).findViewById(id);
    }

    private void click(Object window, int id) {
        find(window, id).performClick();
        AppFlow.idle();
    }

    private Fragment shown() {
        AppFlow.idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.MainContainer);
    }

    private Bitmap art() {
        // Assumes the shown fragment's root view is an ImageView that holds a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) shown().getView()).getDrawable()).getBitmap();
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** The store row of a font. */
    private View row(String font) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.storeRecycler);
        // Only attached rows are searched, so a font scrolled off screen is reported as missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.fontName)).getText().toString().equals(font)) {
                return row;
            }
        }
        throw new AssertionError("no row " + font);
    }

    @Test
    public void threeDTextShowsTheNameInTheCopiedLetters() {
        click(main, R.id.LL_3dtext);
        // Next with an empty field shows the toast and stays on TextCreator.
        click(main, R.id.next);
        assertEquals("Please enter Your Text", ShadowToast.getTextOfLatestToast());
        assertEquals(TextCreator.class, shown().getClass());

        ((EditText) main.findViewById(R.id.name_et)).setText("Ana Bo");
        click(main, R.id.next);
        assertEquals(EditorFragment.class, shown().getClass());
        int line = CommonClass.displayWidth / 2, letter = 40 * line / 48;
        Bitmap art = art();
        assertEquals(2 * line, art.getHeight());
        assertEquals(2 * (letter * 92 / 100) + letter, art.getWidth());

        // Back and then cancel_btn lead back to the menu.
        main.onBackPressed();
        click(main, R.id.cancel_btn);
        assertEquals(MainFragment.class, shown().getClass());
    }

    @Test
    public void storeDownloadsAFontAndWritesTheNameInIt() throws Exception {
        click(main, R.id.LL_store);
        // An installed font shows Create; one not yet downloaded shows Select.
        assertEquals(View.VISIBLE, row("Club_08").findViewById(R.id.btnCreate).getVisibility());
        assertEquals(View.VISIBLE, row("Gothic_05").findViewById(R.id.btnSelect).getVisibility());

        row("Gothic_05").findViewById(R.id.btnSelect).performClick();
        // The download URL ends with the font's folder and zip, and completing it unpacks the
        // letters and writes the preview.
        assertTrue(AppFlow.completeDownload(main).endsWith("/Fonts/Gothic_05/gothic.zip"));
        assertTrue(new File(fontBmp, "Gothic_05/Z.png").exists());
        assertTrue(new File(fontBmp, "prev/Gothic_05.jpg").exists());
        View gothic = row("Gothic_05");
        assertEquals(View.GONE, gothic.findViewById(R.id.btnSelect).getVisibility());

        gothic.findViewById(R.id.btnCreate).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.name_et)).setText("Bo");
        click(ask, R.id.create_btn);
        assertEquals(SelectedEditorFragment.class, shown().getClass());
        // Creating with Gothic_05 makes it the current font, and the art with one line is
        // displayWidth high.
        assertEquals("Gothic_05", CommonClass.folderName);
        assertEquals(CommonClass.displayWidth, art().getHeight());
    }

    /** Letters and spaces only, at most three words, counter red from 28; an empty Create is refused. */
    private void rules(Object window, Class<?> screen) {
        EditText field = (EditText) find(window, R.id.name_et);
        TextView counter = (TextView) find(window, R.id.redText);
        // A digit is dropped with a toast, and letters become upper case.
        field.setText("ab1");
        assertEquals("AB", field.getText().toString());
        assertEquals("Only a to z || A to Z are allows", ShadowToast.getTextOfLatestToast());
        // A fourth word is cut off, leaving three.
        field.setText("a b c d");
        assertEquals("A B C", field.getText().toString());
        assertEquals("you entered maximum words", ShadowToast.getTextOfLatestToast());
        // 27 letters leave the counter white; the 28th turns it red.
        field.setText("abcdefghijklmnopqrstuvwxyza");
        assertEquals(Color.WHITE, counter.getCurrentTextColor());
        field.append("b");
        assertEquals("28", counter.getText().toString());
        assertEquals(Color.RED, counter.getCurrentTextColor());
        field.setText("");
        // An empty Create is refused with a toast, and the screen stays as it was.
        click(window, R.id.create_btn);
        assertEquals("Please enter Your Text", ShadowToast.getTextOfLatestToast());
        assertEquals(screen, shown().getClass());
    }

    @Test
    public void nameRulesHoldInTextCreatorAndTheStoreDialog() {
        click(main, R.id.LL_3dtext);
        rules(main, TextCreator.class);
        main.onBackPressed();
        click(main, R.id.LL_store);
        // The same rules hold in the store's name dialog.
        row("Club_08").findViewById(R.id.btnCreate).performClick();
        rules(ShadowDialog.getLatestDialog(), StoreFragment.class);
    }

    @Test
    public void overlapComesFromTheFontNamesLastTwoDigits() throws Exception {
        SQLiteDatabase db = main.openOrCreateDatabase("Shayari.db", Context.MODE_PRIVATE, null);
        // Adds two fonts straight to the font table: Club_20, whose name ends in two digits, and
        // Neon, which has none.
        db.execSQL("INSERT INTO fontTable(FontName) VALUES ('Club_20'), ('Neon')");
        db.close();
        // Neon gets an empty folder; tapping its Create opens no dialog and leaves the current
        // font as Club_08.
        new File(fontBmp, "Neon").mkdirs();
        // Club_20 gets Club_08's letters, so only the overlap taken from the name differs.
        assertTrue(new File(fontBmp, "Club_08").renameTo(new File(fontBmp, "Club_20")));
        click(main, R.id.LL_store);
        Dialog before = ShadowDialog.getLatestDialog();
        row("Neon").findViewById(R.id.btnCreate).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals("Club_08", CommonClass.folderName);

        row("Club_20").findViewById(R.id.btnCreate).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.name_et)).setText("Ab");
        click(ask, R.id.create_btn);
        assertEquals(20, CommonClass.per);
        // "Ab" is one line at full width: with displayWidth 1080, letter is 900, and the width is
        // 900 * 80 / 100 + 900 = 720 + 900 = 1620, with per = 20.
        int letter = 40 * CommonClass.displayWidth / 48;
        assertEquals(letter * 80 / 100 + letter, art().getWidth());
    }

    @Test
    public void downloadsRunOneAtATimeInTheOrderTapped() throws Exception {
        // Moves Club_08 out of the fonts folder, so its row shows Select too.
        assertTrue(new File(fontBmp, "Club_08").renameTo(new File(fontBmp.getParentFile(), "aside")));
        click(main, R.id.LL_store);
        // Three taps queue the downloads, but only the first starts a request.
        for (String font : new String[]{"Club_08", "Gothic_05", "Club_08"}) {
            row(font).findViewById(R.id.btnSelect).performClick();
        }
        assertEquals(1, downloads().getRequestCount());
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(AppFlow.completeDownload(main).endsWith("/Fonts/Club_08/club.zip"));
        assertEquals(2, downloads().getRequestCount());
        // The first font's progress dialog closes; the second font's stays until it is done.
        assertFalse(first.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppFlow.completeDownload(main).endsWith("/Fonts/Gothic_05/gothic.zip"));
        // Null after two downloads shows that the repeated Club_08 tap did not queue a third.
        assertNull(AppFlow.completeDownload(main));
        for (String font : new String[]{"Club_08", "Gothic_05"}) {
            assertTrue(new File(fontBmp, font + "/A.png").exists());
            assertEquals(View.VISIBLE, row(font).findViewById(R.id.btnCreate).getVisibility());
        }
        // Once the queue is empty, no receiver for download completion is left registered.
        for (ShadowApplication.Wrapper held : shadowOf(main.getApplication()).getRegisteredReceivers()) {
            assertFalse(held.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    /** The download manager reports the font's download failed; Select starts it again. */
    @Test
    public void aFailedDownloadLetsSelectStartAgain() {
        click(main, R.id.LL_store);
        View select = row("Gothic_05").findViewById(R.id.btnSelect);
        select.performClick();
        // Marks every request failed; ids are scanned up to the count inclusive, whether they
        // start at 0 or at 1.
        for (long id = 0; id <= downloads().getRequestCount(); id++) {
            if (downloads().getRequest(id) != null) {
                shadowOf(downloads().getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);
            }
        }
        // The broadcast carries no download id.
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        AppFlow.idle();
        select.performClick();
        // The second Select makes a second request, so the failure did not leave the font stuck.
        assertEquals(2, downloads().getRequestCount());
    }

    /** Back from the menu before its native ad has answered. */
    @Test
    public void leavingTheMenuAtOnceReturnsHome() {
        main.onBackPressed();
        main.findViewById(R.id.AdContainer).performClick();
        // Commits the menu at once, so the second back runs before the menu's native ad can
        // answer.
        main.getSupportFragmentManager().executePendingTransactions();
        main.onBackPressed();
        assertEquals(com.elvetro.namearteditor.fragments.MainFragment.class, shown().getClass());
    }

    /** Turning the device re-creates the menu, 3D text and store screens, which still work. */
    @Test
    public void screensComeBackAfterRotation() {
        main = rotate();
        click(main, R.id.LL_3dtext);
        main = rotate();
        assertEquals(TextCreator.class, shown().getClass());
        click(main, R.id.cancel_btn);
        click(main, R.id.LL_store);
        main = rotate();
        assertEquals(View.VISIBLE, row("Club_08").findViewById(R.id.btnCreate).getVisibility());
    }

    private MainActivity rotate() {
        // recreate() builds a new instance, so the old reference is dropped and the static
        // MainActivity.activity supplies the new one.
        main.recreate();
        AppFlow.idle();
        return (MainActivity) MainActivity.activity;
    }

    @Test
    public void rateUsOpensTheStoreLink() {
        click(main, R.id.txtRateUs);
        // button1 is the dialog's positive button, which opens the app's own store page.
        click(ShadowDialog.getLatestDialog(), android.R.id.button1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.elvetro.namearteditor", intent.getDataString());
    }
}
