/*
 * Starts up the same way as ReadyImageActivity: it records the screen size, rebuilds the shared
 * search list from the database and reuses the same layout. Unlike ReadyImageActivity, it always
 * places a tab view in the container and never reads the stored fragment key. Back from that tab
 * view finishes this activity and starts ReadyImageActivity, which picks its fragment from
 * preferences.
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
import com.elvetro.namearteditor.Wallpapers.fragment.TabFragment;
import com.elvetro.namearteditor.adapter.DatabaseAdapter;
import com.elvetro.namearteditor.beans.ImageData;

import java.util.ArrayList;

public class moreImageActivity extends AppCompatActivity {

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
        CommonClass.displayWidth = display.getWidth();
        CommonClass.displayHeight = display.getHeight();

        bindView();
        AddOptimization addOptimization = new AddOptimization(activity);
        // Runs after bindView, so the search list is already rebuilt when the tab view is created;
        // commit only queues the transaction, so the fragment attaches later.
        FragmentManager fragmentManager = getSupportFragmentManager();
        TabFragment tabFragment = new TabFragment();
        fragmentManager.beginTransaction().replace(R.id.MainContainer, tabFragment).commit();
    }
    private void bindView() {
        databaseAdapter = new DatabaseAdapter(this);
        // Resets both shared lists; the image list stays empty here, so whatever filled it before
        // this activity is dropped.
        CommonUtilities.arrayListImageDatas = new ArrayList<>();
        CommonUtilities.arrayListSearchImageData = new ArrayList<>();
        ArrayList<String> arrayListTheme = new ArrayList<>();
        arrayListTheme.addAll(databaseAdapter.getAllThemeData());
        ArrayList<String> arrayListAllImages = new ArrayList<>();
        arrayListAllImages.addAll(databaseAdapter.getAllImage());
        // Pairs every theme name with every image name, one ImageData per pair; 2 themes by 5
        // images give 10 entries.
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
        // ReadyImageActivity is relaunched without resetting the stored key, so it shows whichever
        // view that key last named.
        if (frag instanceof TabFragment) {
            finish();
            Intent intent = new Intent(this, ReadyImageActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }

        else {
            super.onBackPressed();
        }
    }

}
