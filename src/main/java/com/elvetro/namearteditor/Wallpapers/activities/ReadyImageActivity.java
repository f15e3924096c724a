/*
 * Hosts the wallpaper browser. On creation it stores the screen size in shared static fields and
 * rebuilds the shared image lists from the database. It then shows a tab view or a detail view in
 * the container, chosen by a fragment key kept in preferences. For tab, search and detail views,
 * back does not pop fragments: it finishes this activity and starts either the main activity or a
 * fresh copy of itself with the key reset to the tab view.
 */
package com.elvetro.namearteditor.Wallpapers.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;

import com.elvetro.namearteditor.R;
import com.elvetro.namearteditor.Utils.AddOptimization;
import com.elvetro.namearteditor.Utils.AppPrefs;
import com.elvetro.namearteditor.Utils.CommonClass;
import com.elvetro.namearteditor.Utils.CommonUtilities;
import com.elvetro.namearteditor.Wallpapers.fragment.DetailFragment;
import com.elvetro.namearteditor.Wallpapers.fragment.SearchFragment;
import com.elvetro.namearteditor.Wallpapers.fragment.TabFragment;
import com.elvetro.namearteditor.activities.MainActivity;
import com.elvetro.namearteditor.adapter.DatabaseAdapter;
import com.elvetro.namearteditor.beans.ImageData;

import java.util.ArrayList;

public class ReadyImageActivity extends AppCompatActivity {

    /**
     * Static reference to the most recently created instance, overwritten on each onCreate; passed
     * to AddOptimization below.
     */
    public static AppCompatActivity activity;
    Context mContext;
    Display display;
    AppPrefs appPrefs;
    DatabaseAdapter databaseAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ready_image);
        mContext = this;
        activity = this;
        appPrefs = new AppPrefs(this);
        display= getWindowManager().getDefaultDisplay();
        // These are static fields on CommonClass, so each launch overwrites the values left by the
        // previous one.
        CommonClass.displayWidth = display.getWidth();
        CommonClass.displayHeight = display.getHeight();

        bindView();
        AddOptimization addOptimization = new AddOptimization(activity);

        // If the stored key matches neither value, no fragment is added and the container stays
        // empty.
        if(appPrefs.getFragment().equals("TabMain"))
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            TabFragment tabFragment = new TabFragment();
            fragmentManager.beginTransaction().replace(R.id.MainContainer, tabFragment).commit();
        }
        else if(appPrefs.getFragment().equals("DetailMain"))
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            DetailFragment detailFragment = new DetailFragment();
            fragmentManager.beginTransaction().replace(R.id.MainContainer, detailFragment).commit();
        }
    }
    private void bindView() {
        databaseAdapter = new DatabaseAdapter(this);
        // Both shared lists are replaced with fresh ones, dropping anything an earlier screen
        // left; only the search list is filled here.
        CommonUtilities.arrayListImageDatas = new ArrayList<>();
        CommonUtilities.arrayListSearchImageData = new ArrayList<>();
        ArrayList<String> arrayListTheme = new ArrayList<>();
        arrayListTheme.addAll(databaseAdapter.getAllThemeData());
        ArrayList<String> arrayListAllImages = new ArrayList<>();
        arrayListAllImages.addAll(databaseAdapter.getAllImage());
        // Builds every theme-image pairing in theme-major order: 3 themes and 10 images give 30
        // entries. An empty theme or image list leaves the search list empty.
        for(int i=0; i<arrayListTheme.size(); i++)
        {
            for(int j=0;j<arrayListAllImages.size(); j++)
            {
                CommonUtilities.arrayListSearchImageData.add(new ImageData(arrayListTheme.get(i), arrayListAllImages.get(j)));
            }
        }
    }

    @Override
    public void onBackPressed() {
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.MainContainer);
        if (frag instanceof TabFragment) {
            finish();
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
        else
        {
            // From search or detail, the activity restarts itself with the key set to the tab
            // view, so the new onCreate shows the tabs and reloads the lists.
            if(frag instanceof SearchFragment || frag instanceof DetailFragment)
            {
                finish();
                appPrefs.setFragment("TabMain");
                Intent intent = new Intent(this, ReadyImageActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
            else {
                super.onBackPressed();
            }

        }
    }

}
