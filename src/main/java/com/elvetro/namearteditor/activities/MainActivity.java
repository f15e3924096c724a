/*
 * Hosts the app's fragments in MainContainer. It starts on MainFragment and, when the launch
 * intent carries a language, pushes that language's screen on top. It stores itself in a static
 * field so fragments and static helpers can show the More Apps dialog or start a gallery pick. A
 * pick made with Cat 1 opens the photo editor with the chosen image and ends this activity. Back
 * goes to the handlers of CreateOnDetailFragment or NextFragment when one of them is showing.
 */
package com.elvetro.namearteditor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;

import com.elvetro.namearteditor.PhotoEditor.activities.PhotoEditorActivity;
import com.elvetro.namearteditor.R;
import com.elvetro.namearteditor.Utils.AddOptimization;
import com.elvetro.namearteditor.Utils.CommonClass;
import com.elvetro.namearteditor.exit.adapter.AllAppsAdapter;
import com.elvetro.namearteditor.exit.services.Common;
import com.elvetro.namearteditor.fragments.CreateOnDetailFragment;
import com.elvetro.namearteditor.fragments.CreateOwnFragment;
import com.elvetro.namearteditor.fragments.GujaratiFragment;
import com.elvetro.namearteditor.fragments.MainFragment;
import com.elvetro.namearteditor.fragments.NextFragment;

/**
 * The hub: hosts the home screen and the editors in MainContainer. Its static members are used by
 * the fragments to reach it.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Set in onCreate and overwritten by each new instance; the static helpers below use it, so an
     * instance must have been created first.
     */
    public static AppCompatActivity activity;
    /** Set by the caller before pickFromGallery; counter is the request code, Cat the target. */
    public static int counter = 0;
    public static int Cat = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        Display display = getWindowManager().getDefaultDisplay();
        // Records the display size in pixels in CommonClass for other code to read.
        CommonClass.displayWidth = display.getWidth();
        CommonClass.displayHeight = display.getHeight();
        new AddOptimization(this);

        // Runs only on a fresh start; after recreation the fragment manager restores its own
        // stack, and adding again would duplicate it.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Home is committed first without the back stack, so back from the language screen
            // returns to it.
            fragmentManager.beginTransaction().replace(R.id.MainContainer, new MainFragment()).commit();
            // DefaultActivity passes the chosen language; the name-in-fonts screen of that
            // language opens on top of home.
            String language = getIntent().getStringExtra("language");
            if ("English".equals(language)) {
                fragmentManager.beginTransaction().replace(R.id.MainContainer, new CreateOwnFragment()).addToBackStack(null).commit();
            } else if ("Gujarati".equals(language)) {
                fragmentManager.beginTransaction().replace(R.id.MainContainer, new GujaratiFragment()).addToBackStack(null).commit();
            }
        }
    }

    public static void dialog() {
        try {
            // The list is built in code and placed in a plain AlertDialog, four apps per row, from
            // Common's shared list.
            RecyclerView recyclerView = new RecyclerView(activity);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
            recyclerView.setAdapter(new AllAppsAdapter(Common.commonAllAppsArrayList, activity));
            new AlertDialog.Builder(activity)
                    .setTitle("More Apps")
                    .setView(recyclerView)
                    .setNegativeButton("Close", null)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The request code is counter's current value, and onActivityResult compares the result
        // against counter again, so a change to counter before the result arrives means the result
        // is ignored.
        activity.startActivityForResult(intent, counter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All the conditions must hold: a cancelled pick, a missing Uri or any Cat other than 1
        // does nothing here.
        if (requestCode == counter && resultCode == RESULT_OK && data != null && data.getData() != null && Cat == 1) {
            // The photo editor returns by starting MainActivity again, so this one ends here.
            PhotoEditorActivity.startWithUri(this, data.getData());
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Checks the fragment currently in MainContainer. Those two types handle back themselves,
        // and every other fragment uses the default back handling.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.MainContainer);
        if (fragment instanceof CreateOnDetailFragment) {
            CreateOnDetailFragment.ManageBackPress();
        } else if (fragment instanceof NextFragment) {
            NextFragment.ManageBackPress();
        } else {
            super.onBackPressed();
        }
    }
}
