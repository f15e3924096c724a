/*
 * Robolectric tests browse the A-Z letters and the name wallpapers. Both sections follow the same
 * flow, so most tests loop over the AZ and WALL arrays, each indexed as screen, More screen, tabs,
 * search, detail. Pictures and detail lists arrive asynchronously, so the helpers poll with
 * AppFlow.idle until a drawable or an adapter appears. Grid contents are read by reflection and
 * rendered as "Theme/Name" strings, so one assertion compares a whole listing. The tests cover the
 * full browse, share and save path, theme and name pairing in search, letter and prefix matching,
 * Next failures, and back from each screen.
 */
package com.elvetro.namearteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.elvetro.namearteditor.AtoZLatter.activities.AtoZImageActivity;
import com.elvetro.namearteditor.AtoZLatter.activities.AtoZmoreImageActivity;
import com.elvetro.namearteditor.AtoZLatter.fragment.AtoZDetailFragment;
import com.elvetro.namearteditor.AtoZLatter.fragment.AtoZSearchFragment;
import com.elvetro.namearteditor.AtoZLatter.fragment.AtoZTabFragment;
import com.elvetro.namearteditor.Utils.AppPrefs;
import com.elvetro.namearteditor.Wallpapers.activities.ReadyImageActivity;
import com.elvetro.namearteditor.Wallpapers.activities.moreImageActivity;
import com.elvetro.namearteditor.Wallpapers.fragment.DetailFragment;
import com.elvetro.namearteditor.Wallpapers.fragment.SearchFragment;
import com.elvetro.namearteditor.Wallpapers.fragment.TabFragment;
import com.elvetro.namearteditor.activities.FinalImageActivity;
import com.elvetro.namearteditor.activities.MainActivity;
import com.elvetro.namearteditor.adapter.DatabaseAdapter;
import com.elvetro.namearteditor.beans.ImageData;
import com.elvetro.namearteditor.fragments.MainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A-Z letters and name wallpapers; the server has themes Love and Nature. */
@RunWith(RobolectricTestRunner.class)
public class NameImagesTest {

    /** Screen, More screen, tabs, search and detail of the A-Z letters and of the name wallpapers. */
    private static final Class<?>[] AZ = {AtoZImageActivity.class, AtoZmoreImageActivity.class, AtoZTabFragment.class, AtoZSearchFragment.class, AtoZDetailFragment.class};
    /**
     * Same index order as AZ: screen, More, tabs, search, detail.
     */
    private static final Class<?>[] WALL = {ReadyImageActivity.class, moreImageActivity.class, TabFragment.class, SearchFragment.class, DetailFragment.class};
    /**
     * Both themes, each paired with every name, in the order the search lists them: Love with A,
     * Aarav, B and Bella, then Nature with the same four.
     */
    private static final String ALL = "Love/A Love/Aarav Love/B Love/Bella Nature/A Nature/Aarav Nature/B Nature/Bella";

    @Before
    public void start() throws Exception {
        AppFlow.firstStart();
    }

    private static Fragment shown(Activity a) {
        // Idles first so the fragment transaction from the last click is committed before
        // MainContainer is read.
        AppFlow.idle();
        return ((AppCompatActivity) a).getSupportFragmentManager().findFragmentById(R.id.MainContainer);
    }

    /** As the name-art menu opens it. */
    private static Activity tabs(Class<?> screen) {
        new AppPrefs(RuntimeEnvironment.getApplication()).setFragment("TabMain");
        return AppFlow.launch(screen.asSubclass(Activity.class), null);
    }

    private static RecyclerView page(Activity a, String letter) {
        // Finds a tab page by its "Title" argument rather than its position, skipping fragments
        // without arguments. The page's root view must be a RecyclerView.
        for (Fragment f : ((AppCompatActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && letter.equals(f.getArguments().getString("Title"))) {
                return (RecyclerView) f.getView();
            }
        }
        // A letter with no tab fails here, naming the letter.
        throw new AssertionError("no tab " + letter);
    }

    private static ImageView loaded(View v, int id) {
        ImageView image = (ImageView) v.findViewById(id);
        // Polls for up to 30 seconds of wall-clock time, idling each round, because images are set
        // asynchronously.
        long end = System.currentTimeMillis() + 30000;
        while (image.getDrawable() == null && System.currentTimeMillis() < end) {
            AppFlow.idle();
        }
        // A timeout fails here rather than later at a cast or click.
        assertNotNull(image.getDrawable());
        return image;
    }

    private static ImageView cell(View grid, int index) {
        // Idles so the adapter has bound its children before the child at index is taken.
        AppFlow.idle();
        return loaded(((RecyclerView) grid.findViewById(R.id.LL_NoDataFound)).getChildAt(index), R.id.grid_item_image);
    }

    /** A tab or search grid's cells, in order. */
    @SuppressWarnings("unchecked")
    private static String cells(View grid) throws Exception {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) grid.findViewById(R.id.LL_NoDataFound)).getAdapter();
        // Reads the adapter's private "arrayList" field, turning each entry into "Theme/Name", for
        // example "Love/A". The size check ties that list to what the adapter reports.
        Field list = adapter.getClass().getDeclaredField("arrayList");
        list.setAccessible(true);
        List<String> out = new ArrayList<>();
        for (ImageData d : (List<ImageData>) list.get(adapter)) {
            out.add(d.getThemeName() + "/" + d.getImageName());
        }
        assertEquals(out.size(), adapter.getItemCount());
        return String.join(" ", out);
    }

    /** Pictures on a search grid, and how many "No Record Found" texts show beside it. */
    private static String screen(View search) {
        AppFlow.idle();
        ArrayList<View> text = new ArrayList<>();
        // Counts views whose text contains "No Record Found". A search without a match should give
        // "0 pictures, 1 texts".
        search.findViewsWithText(text, "No Record Found", View.FIND_VIEWS_WITH_TEXT);
        return ((RecyclerView) search.findViewById(R.id.LL_NoDataFound)).getChildCount() + " pictures, " + text.size() + " texts";
    }

    private static List<String> more(Fragment detail) {
        GridView grid = (GridView) detail.getView().findViewById(R.id.gridView);
        // Waits at most 30 idle passes for the detail grid's adapter. If it is still null,
        // getCount below throws.
        for (int i = 0; i < 30 && grid.getAdapter() == null; i++) {
            AppFlow.idle();
        }
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            ImageData d = (ImageData) grid.getAdapter().getItem(i);
            out.add(d.getThemeName() + "/" + d.getImageName());
        }
        // Sorted, so comparisons do not depend on the order the items arrived in.
        Collections.sort(out);
        return out;
    }

    private static void type(Activity a, String text) {
        AppFlow.idle();
        ((SearchView) a.findViewById(R.id.action_search)).setQuery(text, false);
    }

    /** Home, name-art menu, card; tab A; a picture: share, More; search there; a result: save. */
    private void browseNameImages(int card, Class<?>[] c, String tabA) throws Exception {
        Activity home = AppFlow.launch(MainActivity.class, null);
        home.findViewById(R.id.AdContainer).performClick();
        AppFlow.idle();
        home.findViewById(card).performClick();
        Activity tabs = AppFlow.next(home);
        assertEquals(c[0], tabs.getClass());
        // One tab per letter, A to Z.
        assertEquals(26, ((TabLayout) tabs.findViewById(R.id.tabs)).getTabCount());
        // Tab A's listing differs between the sections; the callers pass the expected string.
        assertEquals(tabA, cells(page(tabs, "A")));
        ImageView picture = cell(page(tabs, "A"), 1);
        picture.performClick();
        Fragment detail = shown(tabs);
        assertEquals(c[4], detail.getClass());
        // assertSame demands the very same Bitmap object in the detail as in the tapped cell, not
        // merely equal pixels.
        assertSame(((BitmapDrawable) picture.getDrawable()).getBitmap(),
                ((BitmapDrawable) loaded(detail.getView(), R.id.main_image).getDrawable()).getBitmap());
        // The detail's More grid must list at least one picture.
        assertTrue(more(detail).size() > 0);

        shadowOf(tabs).clickMenuItem(R.id.action_share);
        // Share starts a chooser wrapping an intent whose stream Uri points to a non-empty file.
        Intent share = shadowOf(tabs).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);

        // txtmore opens the More screen, which starts on its tabs fragment. The search menu item
        // there swaps in the search fragment.
        detail.getView().findViewById(R.id.txtmore).performClick();
        Activity more = AppFlow.next(tabs);
        assertEquals(c[1], more.getClass());
        assertEquals(c[2], shown(more).getClass());
        shadowOf(more).clickMenuItem(R.id.action_search);
        Fragment search = shown(more);
        assertEquals(c[3], search.getClass());
        type(more, "ell");
        // "ell" occurs only in Bella, so the search keeps Bella under both themes and drops A,
        // Aarav and B.
        assertEquals("Love/Bella Nature/Bella", cells(search.getView()));
        cell(search.getView(), 0).performClick();
        loaded(shown(more).getView(), R.id.main_image);
        shadowOf(more).clickMenuItem(R.id.action_next);
        Activity done = AppFlow.next(more);
        assertEquals(FinalImageActivity.class, done.getClass());
        File saved = new File(done.getIntent().getStringExtra("FinalURI"));
        // Next on a search result saves a file with digits after "photox_", then opens
        // FinalImageActivity with its path.
        assertTrue(saved.getPath(), saved.getPath().matches(".*/SmokeNArt/Gallery/photox_\\d+\\.jpg") && saved.length() > 0);
    }

    @Test
    public void aToZLetters() throws Exception {
        // A-Z tab A holds only the letter A itself, once per theme.
        browseNameImages(R.id.LL_atoz, AZ, "Love/A Nature/A");
    }

    @Test
    public void nameWallpapers() throws Exception {
        // Wallpaper tab A holds every name starting with A, per theme: A and Aarav.
        browseNameImages(R.id.LL_wall, WALL, "Love/A Love/Aarav Nature/A Nature/Aarav");
    }

    /**
     * Every theme with every name: the detail's letter, the search on opening (theme by theme),
     * and again once the typed text is cleared; a search without match shows no pictures but
     * "No Record Found", until a search matches again.
     */
    @Test
    public void pairsEveryThemeWithTheNames() throws Exception {
        for (Class<?>[] c : new Class<?>[][]{AZ, WALL}) {
            Activity tabs = tabs(c[0]);
            // The first picture of tab B opens a detail that lists every B name under both themes,
            // sorted.
            cell(page(tabs, "B"), 0).performClick();
            assertEquals("[Love/B, Love/Bella, Nature/B, Nature/Bella]", more(shown(tabs)).toString());
            // A fresh launch, so the search starts from the tabs rather than from the detail.
            tabs = tabs(c[0]);
            shadowOf(tabs).clickMenuItem(R.id.action_search);
            assertEquals(ALL, cells(shown(tabs).getView()));
            type(tabs, "bel");
            // "q9" matches nothing: no pictures, and the "No Record Found" text shows once.
            type(tabs, "q9");
            assertEquals("0 pictures, 1 texts", screen(shown(tabs).getView()));
            // Going back to "bel" brings Bella under both themes and hides the text again.
            type(tabs, "bel");
            assertEquals("2 pictures, 0 texts", screen(shown(tabs).getView()));
            // Clearing the query restores the full pairing list.
            type(tabs, "");
            assertEquals(ALL, cells(shown(tabs).getView()));
        }
    }

    /** A-Z: the letter in either case; wallpapers, detail (at most 12): its prefix. */
    @Test
    public void lettersAndPrefixesMatch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Adds six names straight into FontsNameMaster: a lower-case "a", four names starting "A",
        // and "Ba", which must not appear under A.
        context.openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null)
                .execSQL("INSERT INTO FontsNameMaster VALUES ('a'), ('Ab'), ('Ac'), ('Ad'), ('Ae'), ('Ba')");
        // A-Z tab A gains "a" (either case) but not Ab to Ae. Wallpaper tab A gains every name
        // beginning with A or a, with "a" listed after "Aarav".
        String[] tabA = {"Love/A Love/a Nature/A Nature/a",
                "Love/A Love/Aarav Love/a Love/Ab Love/Ac Love/Ad Love/Ae Nature/A Nature/Aarav Nature/a Nature/Ab Nature/Ac Nature/Ad Nature/Ae"};
        for (int k = 0; k < 2; k++) {
            Class<?> screen = k == 0 ? AZ[0] : WALL[0];
            Activity tabs = tabs(screen);
            assertEquals(tabA[k], cells(page(tabs, "A")));
            cell(page(tabs, "A"), 0).performClick();
            List<String> more = more(shown(tabs));
            // The detail lists exactly 12 items in both sections, the limit the method comment
            // names.
            assertEquals(12, more.size());
            for (String name : more) {
                // Each item must be a theme, a slash, then a name starting with A or a; "Ba" would
                // fail.
                assertTrue(name, name.matches("\\w+/[Aa]\\w*"));
            }
        }
    }

    /**
     * Next on a name the server has no picture for, then on a picture with no gallery folder to
     * write to: the detail stays usable, no dialog left over.
     */
    @Test
    public void nextWithoutPictureOrGallery() throws Exception {
        // "Cara" is a name the server has no picture for, per the method comment.
        RuntimeEnvironment.getApplication().openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null)
                .execSQL("INSERT INTO FontsNameMaster VALUES ('Cara')");
        File gallery = new File(Environment.getExternalStorageDirectory(), "SmokeNArt/Gallery");
        gallery.getParentFile().mkdirs();
        // A plain file takes the Gallery folder's place, so a picture cannot be written there.
        assertTrue(gallery.createNewFile()); // a file where the folder goes
        for (Class<?>[] c : new Class<?>[][]{AZ, WALL}) {
            for (String name : new String[]{"Cara", "Bella"}) {
                Activity tabs = tabs(c[0]);
                shadowOf(tabs).clickMenuItem(R.id.action_search);
                type(tabs, name);
                AppFlow.idle();
                ((RecyclerView) shown(tabs).getView().findViewById(R.id.LL_NoDataFound)).getChildAt(0).findViewById(R.id.grid_item_image).performClick();
                assertEquals(c[4], shown(tabs).getClass());
                // Only Bella has a main image to wait for.
                if (name.equals("Bella")) {
                    loaded(shown(tabs).getView(), R.id.main_image);
                }
                shadowOf(tabs).clickMenuItem(R.id.action_next);
                AppFlow.idle();
                // After Next, whatever dialog was shown last must be closed, for both names and
                // both sections.
                assertFalse(name, ShadowDialog.getLatestDialog().isShowing());
            }
        }
    }

    /** Search, detail: to the tabs; tabs: home; on More: detail to its tabs, tabs to the screen. */
    @Test
    public void backFromEachScreen() throws Exception {
        for (Class<?>[] c : new Class<?>[][]{AZ, WALL}) {
            Activity tabs = tabs(c[0]);
            shadowOf(tabs).clickMenuItem(R.id.action_search);
            assertEquals(c[3], shown(tabs).getClass());
            // Back from search starts a new activity, which opens on the tabs fragment.
            tabs.onBackPressed();
            tabs = AppFlow.next(tabs);
            assertEquals(c[2], shown(tabs).getClass());
            cell(page(tabs, "A"), 0).performClick();
            assertEquals(c[4], shown(tabs).getClass());
            // Back from a detail likewise starts a new activity that opens on the tabs.
            tabs.onBackPressed();
            tabs = AppFlow.next(tabs);
            assertEquals(c[2], shown(tabs).getClass());
            // Back from the tabs leads to MainActivity showing MainFragment.
            tabs.onBackPressed();
            Activity home = AppFlow.next(tabs);
            assertEquals(MainActivity.class, home.getClass());
            assertEquals(MainFragment.class, shown(home).getClass());

            // The More screen is launched directly. Back from its detail stays in the same
            // activity, showing the tabs.
            Activity more = AppFlow.launch(c[1].asSubclass(Activity.class), null);
            cell(page(more, "A"), 0).performClick();
            assertEquals(c[4], shown(more).getClass());
            more.onBackPressed();
            assertEquals(c[2], shown(more).getClass());
            more.onBackPressed();
            // A second back leaves the More screen for the section's main screen.
            assertEquals(c[0], AppFlow.next(more).getClass());
        }
    }
}
