/*
 * Robolectric tests drive the name-art editor from its language chooser: each test picks a
 * language, types a name, taps a font cell, then checks the decorator screen that follows. The
 * static helpers wrap the repeated steps and are shared by every test: choosing a language, typing
 * and tapping, tapping with extra idle passes, reading a view's font, picking a colour from the
 * picker dialog, and checking a finished save. The tests cover the font grid, every decorator
 * panel, text and sticker colours, the size seekbar, share and save, back navigation, an empty
 * name, Gujarati fonts, a failing save and the lowest text size.
 */
package com.elvetro.namearteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elvetro.namearteditor.activities.DefaultActivity;
import com.elvetro.namearteditor.activities.FinalImageActivity;
import com.elvetro.namearteditor.fragments.CreateOnDetailFragment;
import com.elvetro.namearteditor.fragments.CreateOwnFragment;
import com.elvetro.namearteditor.fragments.MainFragment;
import com.flask.colorpicker.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The name in fonts and the name decorator, from the language choice on. */
@RunWith(RobolectricTestRunner.class)
public class NameDecoratorTest {

    /**
     * Clicks a language button on a freshly launched chooser and returns the activity the chooser
     * starts. The idle pass lets that activity put its first fragment in place before a test reads
     * it. The cast requires the started activity to be an AppCompatActivity.
     */
    private static AppCompatActivity choose(int button) throws Exception {
        DefaultActivity chooser = AppFlow.launch(DefaultActivity.class, null);
        chooser.findViewById(button).performClick();
        AppCompatActivity main = (AppCompatActivity) AppFlow.next(chooser);
        AppFlow.idle();
        return main;
    }

    /** Types the name (none when null), taps font cell 1 and returns the font grid. */
    private static GridView typeAndTap(AppCompatActivity main, String name) {
        // A null name leaves the field untouched, which is how the empty-name test reaches the tap
        // with nothing typed.
        if (name != null) ((EditText) main.findViewById(R.id.edtName)).setText(name);
        AppFlow.idle();
        GridView grid = (GridView) main.findViewById(R.id.gridView);
        // Clicks the second child at position 1 with id 1, which is why the tests expect font
        // entry 1 on the decorator name.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        AppFlow.idle();
        return grid;
    }

    /** Taps and lets the panel animations (200 ms each way) run out. */
    private static void tap(Activity main, int id) {
        main.findViewById(id).performClick();
        // Six idle passes rather than one, so a panel closing and another opening have both
        // finished before a test checks visibility.
        for (int i = 0; i < 6; i++) AppFlow.idle();
    }

    private static int shown(Activity main, int id) {
        return main.findViewById(id).getVisibility();
    }

    private static Object screen(AppCompatActivity main) {
        // Returns the fragment's class, so tests can compare it with a class literal. If
        // MainContainer holds no fragment, this throws NullPointerException.
        return main.getSupportFragmentManager().findFragmentById(R.id.MainContainer).getClass();
    }

    private static String font(View text) {
        // Reads the family name that Robolectric's typeface shadow records. The tests compare it
        // with the asset path, "fonts/" plus the array entry.
        return shadowOf(((TextView) text).getTypeface()).getFontDescription().getFamilyName();
    }

    /** Opens the colour picker, picks a swatch as a tap does, then OK; returns its colour. */
    private static int pickColour(Activity main, int button, int swatch) {
        tap(main, button);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The picker is taken as the first child of the dialog's custom view, so the dialog's
        // layout must keep it in that place.
        ColorPickerView view = (ColorPickerView) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
        view.setSelectedColor(view.getSwatchColor(swatch));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Returns the swatch colour read from the picker, so the caller can compare it with the
        // colour the app applied.
        return view.getSwatchColor(swatch);
    }

    /** The save wrote SmokeNArt/Gallery/fnf_<n>.jpg, FinalImageActivity shows it, the host ends. */
    private static void assertSaved(Activity main) throws Exception {
        // The save must have started FinalImageActivity from the host, with the file path in the
        // "FinalURI" extra.
        Activity shown = AppFlow.next(main);
        assertEquals(FinalImageActivity.class, shown.getClass());
        String path = shown.getIntent().getStringExtra("FinalURI");
        // The regex requires digits after "fnf_", so "fnf_42.jpg" passes and "fnf_.jpg" fails. The
        // file must also be non-empty, and the path is the failure message.
        assertTrue(path, path.matches(".*/SmokeNArt/Gallery/fnf_\\d+\\.jpg") && new File(path).length() > 0);
        assertTrue(((ImageView) shown.findViewById(R.id.imgFinal)).getDrawable() instanceof BitmapDrawable);
        // A save also finishes the host activity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void nameInFontsShowsTheNameInEachFontAndOpensTheDecorator() throws Exception {
        AppCompatActivity main = choose(R.id.btnEnglish);
        String[] fonts = main.getResources().getStringArray(R.array.fonts_array_eng);
        GridView grid = typeAndTap(main, "Asha");
        // One grid child per entry of fonts_array_eng. Each cell shows the typed name in
        // fonts/<entry>.
        assertEquals(fonts.length, grid.getChildCount());
        for (int i = 0; i < fonts.length; i++) {
            TextView cell = (TextView) grid.getChildAt(i).findViewById(R.id.imgname);
            assertEquals("Asha", cell.getText().toString());
            assertEquals("fonts/" + fonts[i], font(cell));
        }
        // After the tap on cell 1, the decorator fragment shows the name in the font of entry 1.
        assertEquals(CreateOnDetailFragment.class, screen(main));
        assertEquals("Asha", ((TextView) main.findViewById(R.id.imgname)).getText().toString());
        assertEquals("fonts/" + fonts[1], font(main.findViewById(R.id.imgname)));
    }

    @Test
    public void decoratorChangesFontStickersBackgroundColoursAndSizeThenSharesAndSaves() throws Exception {
        AppCompatActivity main = choose(R.id.btnEnglish);
        typeAndTap(main, "Asha");
        TextView name = (TextView) main.findViewById(R.id.imgname);

        // Opens the Design panel. Tapping its third item (index 2) must switch the name to font
        // entry 2.
        tap(main, R.id.LL_Design);
        ((RecyclerView) main.findViewById(R.id.rcy_design)).getChildAt(2).performClick();
        assertEquals("fonts/" + main.getResources().getStringArray(R.array.fonts_array_eng)[2], font(name));

        // Each pair is a panel toggle and its list. Index i lines up with folders[i].
        int[][] panels = {{R.id.LL_Feather, R.id.rcy_feather}, {R.id.LL_Heart, R.id.rcy_Hearts}, {R.id.LL_Dots, R.id.rcy_Dots},
                {R.id.LL_Stroke, R.id.rcy_ll_Stroke}, {R.id.LL_Extra, R.id.rcy_ll_Extra}, {R.id.LL_Couple, R.id.rcy_ll_Couple},
                {R.id.LL_Wedding, R.id.rcy_ll_Wedding}, {R.id.LL_Festival, R.id.rcy_ll_Festival}, {R.id.LL_Sport, R.id.rcy_ll_Sport},
                {R.id.LL_Cool, R.id.rcy_ll_Cool}, {R.id.LL_Background, R.id.rcy_Background}};
        // These strings must match the asset folder names exactly, spelling included, because the
        // expected item count comes from getAssets().list.
        String[] folders = {"feather", "haert", "dots", "strokes", "extra", "couple", "wedding", "festival", "sports", "cool", "background"};
        ViewGroup stickers = (ViewGroup) main.findViewById(R.id.sticker_view);
        for (int i = 0; i < panels.length; i++) {
            tap(main, panels[i][0]);
            RecyclerView panel = (RecyclerView) main.findViewById(panels[i][1]);
            assertEquals(folders[i], main.getAssets().list(folders[i]).length, panel.getAdapter().getItemCount());
            panel.getChildAt(0).findViewById(R.id.imgStickerIcon).performClick();
            // Each sticker panel's first item adds one child, so after panel i there are i + 1.
            // The background panel (i = 10) adds none, so the count stays 10.
            assertEquals(folders[i], Math.min(i + 1, 10), stickers.getChildCount()); // background adds none
        }
        // The background panel's first icon must end up as the bitmap of imgBack.
        ImageView icon = (ImageView) ((RecyclerView) main.findViewById(R.id.rcy_Background)).getChildAt(0).findViewById(R.id.imgStickerIcon);
        assertEquals(((BitmapDrawable) icon.getDrawable()).getBitmap(),
                ((BitmapDrawable) ((ImageView) main.findViewById(R.id.imgBack)).getDrawable()).getBitmap());

        // The text colour panel with swatch 4 must set the name's colour to exactly that swatch.
        assertEquals(pickColour(main, R.id.LL_TextColor, 4), name.getCurrentTextColor());
        int colour = pickColour(main, R.id.LL_Color, 7);
        // The colour panel tints every sticker child. Each is checked against a new SRC_ATOP
        // filter with the picked colour.
        for (int i = 0; i < stickers.getChildCount(); i++) {
            assertEquals(new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_ATOP), ((ImageView) stickers.getChildAt(i)).getColorFilter());
        }

        tap(main, R.id.LL_Stickers);
        ((SeekBar) main.findViewById(R.id.seekbar)).setProgress(40);
        assertEquals(40 * main.getResources().getDisplayMetrics().scaledDensity, name.getTextSize(), 0.01);

        tap(main, R.id.ivShare);
        // Share starts a chooser whose EXTRA_INTENT is the ACTION_SEND intent. Its stream Uri must
        // point to a non-empty file.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);

        // In this English run, imgButtonImage only hides fragment_Blur and starts nothing. The
        // save comes from ivdownload.
        tap(main, R.id.imgButtonImage);
        assertEquals(View.GONE, shown(main, R.id.fragment_Blur));
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(main, R.id.ivdownload);
        assertSaved(main);
    }

    @Test
    public void panelsOpenSwitchAndCloseAndBackClosesThenResetsToHome() throws Exception {
        AppCompatActivity main = choose(R.id.btnEnglish);
        typeAndTap(main, "Asha");
        // Opening a second panel hides the first. Tapping an open panel's own toggle hides it.
        tap(main, R.id.LL_Design);
        assertEquals(View.VISIBLE, shown(main, R.id.rcy_design));
        tap(main, R.id.LL_Feather);
        assertEquals(View.GONE, shown(main, R.id.rcy_design));
        assertEquals(View.VISIBLE, shown(main, R.id.rcy_feather));
        tap(main, R.id.LL_Feather);
        assertEquals(View.GONE, shown(main, R.id.rcy_feather));

        tap(main, R.id.LL_Dots);
        // With a panel open, back only closes the panel and the decorator stays.
        main.onBackPressed();
        for (int i = 0; i < 6; i++) AppFlow.idle();
        assertEquals(View.GONE, shown(main, R.id.rcy_Dots));
        assertEquals(CreateOnDetailFragment.class, screen(main));
        // A second back shows a SweetAlertDialog. Confirming it returns to MainFragment.
        main.onBackPressed();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        AppFlow.idle();
        assertEquals(MainFragment.class, screen(main));
    }

    @Test
    public void anEmptyNameIsRefusedAndANewScreenForgetsTheOldName() throws Exception {
        ((EditText) choose(R.id.btnEnglish).findViewById(R.id.edtName)).setText("Asha");
        // The name typed on the first screen must not carry over: this second chooser run has an
        // empty field, so the tap is refused.
        AppCompatActivity main = choose(R.id.btnEnglish);
        typeAndTap(main, null);
        // Exactly one toast, so typing on the first screen raised none.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Please enter Your Text", ShadowToast.getTextOfLatestToast());
        assertEquals(CreateOwnFragment.class, screen(main));
    }

    @Test
    public void gujaratiUsesTheFontsUnderFontsGujarati() throws Exception {
        // Gujarati uses fonts_array_guj under fonts/gujarati/ in the grid, in the decorator name,
        // and in the Design panel, whose items show their own font.
        AppCompatActivity main = choose(R.id.btnGujarati);
        String[] fonts = main.getResources().getStringArray(R.array.fonts_array_guj);
        GridView grid = typeAndTap(main, "Asha");
        for (int i = 0; i < fonts.length; i++) {
            assertEquals("fonts/gujarati/" + fonts[i], font(grid.getChildAt(i).findViewById(R.id.imgname)));
        }
        View name = main.findViewById(R.id.imgname);
        assertEquals("fonts/gujarati/" + fonts[1], font(name));
        tap(main, R.id.LL_Design);
        RecyclerView design = (RecyclerView) main.findViewById(R.id.rcy_design);
        assertEquals("fonts/gujarati/" + fonts[0], font(design.getChildAt(0)));
        design.getChildAt(0).performClick();
        assertEquals("fonts/gujarati/" + fonts[0], font(name));
        // The panel is closed first. In this run imgButtonImage alone leads to the saved-image
        // screen.
        tap(main, R.id.LL_Design);
        tap(main, R.id.imgButtonImage);
        assertSaved(main);
    }

    @Test
    public void aSaveThatCannotOpenItsFileSaysSoAndStays() throws Exception {
        AppCompatActivity main = choose(R.id.btnEnglish);
        typeAndTap(main, "Asha");
        File gallery = new File(Environment.getExternalStorageDirectory(), "SmokeNArt/Gallery");
        // A plain file is created where the Gallery folder would go. createNewFile must return
        // true, so nothing was there before.
        gallery.getParentFile().mkdirs();
        assertTrue(gallery.createNewFile()); // a file where the folder goes
        tap(main, R.id.ivdownload);
        // The last dialog the save showed must be closed. The host stays and starts nothing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
        // The failure is reported with the "Save Fail" toast.
        assertEquals("Save Fail", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sizeIs16At14OrBelow() throws Exception {
        AppCompatActivity main = choose(R.id.btnEnglish);
        typeAndTap(main, "Asha");
        tap(main, R.id.LL_Stickers);
        SeekBar seekBar = (SeekBar) main.findViewById(R.id.seekbar);
        TextView name = (TextView) main.findViewById(R.id.imgname);
        float sp = main.getResources().getDisplayMetrics().scaledDensity;
        // Progress 14 gives 16 sp, not 14: any value at or below 14 is raised to 16, so 14 → 16 ×
        // scaledDensity pixels.
        seekBar.setProgress(14);
        assertEquals(16 * sp, name.getTextSize(), 0.01);
    }
}
