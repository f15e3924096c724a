/*
 * Hosts the A-to-Z image screen, placing either a tab fragment or a detail fragment in one
 * container based on a saved preference. On creation it stores the screen size and itself in
 * static fields. It then rebuilds the shared search list in CommonUtilities by pairing every theme
 * with every image from the database. On back, it returns to MainActivity from the tab view, or
 * stores "TabMain" and restarts itself from search or detail so that the tab fragment shows again.
 */
package com.elvetro.namearteditor.AtoZLatter.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;

import com.elvetro.namearteditor.AtoZLatter.fragment.AtoZDetailFragment;
import com.elvetro.namearteditor.AtoZLatter.fragment.AtoZSearchFragment;
import com.elvetro.namearteditor.AtoZLatter.fragment.AtoZTabFragment;
import com.elvetro.namearteditor.R;
import com.elvetro.namearteditor.Utils.AddOptimization;
import com.elvetro.namearteditor.Utils.AppPrefs;
import com.elvetro.namearteditor.Utils.CommonClass;
import com.elvetro.namearteditor.Utils.CommonUtilities;
import com.elvetro.namearteditor.activities.MainActivity;
import com.elvetro.namearteditor.adapter.DatabaseAdapter;
import com.elvetro.namearteditor.beans.ImageData;

import java.util.ArrayList;

public class AtoZImageActivity extends AppCompatActivity {
    /**
     * Static reference to the most recently created instance, overwritten on each onCreate.
     */
    public static AppCompatActivity activity;
    Context mContext;
    Display display;
    DatabaseAdapter databaseAdapter;
    AppPrefs appPrefs;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ready_image);
        mContext = this;
        activity = this;
        appPrefs = new AppPrefs(this);
        display = getWindowManager().getDefaultDisplay();
        // Screen size is stored in shared static fields before any fragment is attached, so
        // readers of CommonClass see this display's values.
        CommonClass.displayWidth = display.getWidth();
        CommonClass.displayHeight = display.getHeight();
        bindView();
        new AddOptimization(activity);

        // If the stored value matches neither "TabMain" nor "DetailMain", no fragment is placed in
        // the container.
        if (appPrefs.getFragment().equals("TabMain")) {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            AtoZTabFragment tabFragment = new AtoZTabFragment();
            fragmentManager.beginTransaction().replace(R.id.MainContainer, tabFragment).commit();
        } else if (appPrefs.getFragment().equals("DetailMain")) {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            AtoZDetailFragment detailFragment = new AtoZDetailFragment();
            fragmentManager.beginTransaction().replace(R.id.MainContainer, detailFragment).commit();
        }
    }

    private void bindView() {
        databaseAdapter = new DatabaseAdapter(this);

        // This list is reset to empty on each creation, and nothing here fills it.
        CommonUtilities.arrayListImageDatas = new ArrayList<>();


        CommonUtilities.arrayListSearchImageData = new ArrayList<>();

        ArrayList<String> arrayListTheme = new ArrayList<>();
        arrayListTheme.addAll(databaseAdapter.getAllThemeData());

        ArrayList<String> arrayListAllImages = new ArrayList<>();
        arrayListAllImages.addAll(databaseAdapter.getAllImage());

        // Builds the full theme-by-image cross product, theme first: 3 themes and 4 images add 12
        // entries. An empty theme or image list leaves the search list empty.
        for (int i = 0; i < arrayListTheme.size(); i++) {
            for (int j = 0; j < arrayListAllImages.size(); j++) {
                CommonUtilities.arrayListSearchImageData.add(new ImageData(arrayListTheme.get(i), arrayListAllImages.get(j)));
            }
        }
    }

    @Override
    public void onBackPressed() {
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.MainContainer);
        if (frag instanceof AtoZTabFragment) {
            finish();
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else if (frag instanceof AtoZSearchFragment || frag instanceof AtoZDetailFragment) {
            finish();
            // The preference is written before the restart so that the new instance's onCreate
            // takes the "TabMain" branch.
            appPrefs.setFragment("TabMain");
            Intent i = new Intent(this, AtoZImageActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else {
            // Any other fragment, or none, falls back to the default back handling.
            super.onBackPressed();
        }
    }
}
