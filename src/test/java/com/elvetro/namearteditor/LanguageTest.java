/*
 * Tests that the language choice saves the language, finishes the chooser and opens home with that
 * language's name screen on top, and that back shows home beneath it. choose() is run once for
 * each language.
 */
package com.elvetro.namearteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.elvetro.namearteditor.Utils.AppPrefs;
import com.elvetro.namearteditor.activities.DefaultActivity;
import com.elvetro.namearteditor.activities.MainActivity;
import com.elvetro.namearteditor.fragments.CreateOwnFragment;
import com.elvetro.namearteditor.fragments.GujaratiFragment;
import com.elvetro.namearteditor.fragments.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The language choice opens home with that language's name-in-fonts screen on top. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    private void choose(int button, String language, Class<? extends Fragment> screen) throws Exception {
        // Each call launches its own chooser, so the second choice does not depend on the first.
        DefaultActivity chooser = AppFlow.launch(DefaultActivity.class, null);
        chooser.findViewById(button).performClick();
        assertEquals(language, new AppPrefs(chooser).getlanguage());
        assertTrue(chooser.isFinishing());

        AppCompatActivity main = (AppCompatActivity) AppFlow.next(chooser);
        assertEquals(MainActivity.class, main.getClass());
        // Idles so home's fragment transaction has committed before the container is read.
        AppFlow.idle();
        assertEquals(screen, main.getSupportFragmentManager().findFragmentById(R.id.MainContainer).getClass());
        // Back pops the language screen and leaves MainFragment, home's own screen.
        main.onBackPressed();
        AppFlow.idle();
        assertEquals(MainFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.MainContainer).getClass());
    }

    @Test
    public void englishAndGujaratiOpenTheirNameScreenOverHome() throws Exception {
        choose(R.id.btnEnglish, "English", CreateOwnFragment.class);
        choose(R.id.btnGujarati, "Gujarati", GujaratiFragment.class);
    }
}
