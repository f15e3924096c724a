/*
 * A variant of the A-to-Z image screen that always shows the tab fragment. Its start-up matches
 * AtoZImageActivity: it stores the screen size and itself in static fields and rebuilds the shared
 * theme-by-image search list. Back from the tab fragment closes it and opens AtoZImageActivity,
 * which then picks its fragment from the saved preference.
 */
package com.elvetro.namearteditor.AtoZLatter.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;

import com.elvetro.namearteditor.AtoZLatter.fragment.AtoZTabFragment;
import com.elvetro.namearteditor.R;
import com.elvetro.namearteditor.Utils.AddOptimization;
import com.elvetro.namearteditor.Utils.AppPrefs;
import com.elvetro.namearteditor.Utils.CommonClass;
import com.elvetro.namearteditor.Utils.CommonUtilities;
import com.elvetro.namearteditor.adapter.DatabaseAdapter;
import com.elvetro.namearteditor.beans.ImageData;

import java.util.ArrayList;

public class AtoZmoreImageActivity extends AppCompatActivity {
    /**
     * Static reference to the most recently created instance of this screen, separate from
     * AtoZImageActivity's own field.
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
        CommonClass.displayWidth = display.getWidth();
        CommonClass.displayHeight = display.getHeight();
        bindView();
        new AddOptimization(activity);


        // No preference is consulted here, so the tab fragment is placed on every creation.
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        AtoZTabFragment tabFragment = new AtoZTabFragment();
        fragmentManager.beginTransaction().replace(R.id.MainContainer, tabFragment).commit();


    }

    private void bindView() {
        databaseAdapter = new DatabaseAdapter(this);

        CommonUtilities.arrayListImageDatas = new ArrayList<>();


        CommonUtilities.arrayListSearchImageData = new ArrayList<>();

        ArrayList<String> arrayListTheme = new ArrayList<>();
        arrayListTheme.addAll(databaseAdapter.getAllThemeData());

        ArrayList<String> arrayListAllImages = new ArrayList<>();
        arrayListAllImages.addAll(databaseAdapter.getAllImage());

        // Same cross product as in AtoZImageActivity, pairing every theme with every image: 2
        // themes and 5 images give 10 entries.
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
            // Back leads to AtoZImageActivity rather than MainActivity, which then chooses its
            // fragment from the stored preference.
            Intent i = new Intent(this, AtoZImageActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else {
            super.onBackPressed();
        }
    }
}
