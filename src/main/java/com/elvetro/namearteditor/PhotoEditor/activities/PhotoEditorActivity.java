/*
 * Hosts the photo editor: onCreate places PhotoEditorFiltersFragment in the Container view, and
 * back presses step back through that fragment's menu panels using its static Counter. At the top
 * level a confirmation dialog offers to drop all changes and return to MainActivity. startWithUri
 * starts this activity with the image Uri as intent data, and a low-memory signal also sends the
 * user back to MainActivity.
 */
package com.elvetro.namearteditor.PhotoEditor.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elvetro.namearteditor.PhotoEditor.fragments.PhotoEditorFiltersFragment;
import com.elvetro.namearteditor.R;
import com.elvetro.namearteditor.Utils.AddOptimization;
import com.elvetro.namearteditor.Utils.AppPrefs;
import com.elvetro.namearteditor.activities.MainActivity;

public class PhotoEditorActivity extends AppCompatActivity {
    /**
     * Set in onCreate to the newest instance; the dialog's confirm listener uses it as the Context
     * for going back to MainActivity.
     */
    public static AppCompatActivity activity;
    public static int Counter = 0;
    AppPrefs appPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.typo_activity_main2);
        activity = this;
        appPrefs = new AppPrefs(this);

        new AddOptimization(this);

        final PhotoEditorFiltersFragment mainFragment = new PhotoEditorFiltersFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.Container, mainFragment).commit();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // After asking for garbage collection, the editor is closed and MainActivity started, so
        // any unsaved edits are lost.
        System.gc();
        Intent localIntent = new Intent(this, MainActivity.class);
        startActivity(localIntent);
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void onBackPressed() {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.Container);
        if (fragment instanceof PhotoEditorFiltersFragment) {
            // Counter tells which panel is open: 1 the filter menu, 2 the blur panel, 12 a filter
            // submenu inside the filter menu. Each back press flies the panel out and shows its
            // parent, so 12 goes to 1 and then 1 goes to 0; any other nonzero value matches no
            // case and does nothing.
            if (PhotoEditorFiltersFragment.Counter != 0) {
                switch (PhotoEditorFiltersFragment.Counter) {
                    case 1:
                        PhotoEditorFiltersFragment.flyOut(PhotoEditorFiltersFragment.LL_FilterMainMenu, PhotoEditorFiltersFragment.LL_MainMenu);
                        PhotoEditorFiltersFragment.Counter = 0;
                        PhotoEditorFiltersFragment.imgButtonImage.setImageResource(R.drawable.ic_next);
                        break;
                    case 2:
                        PhotoEditorFiltersFragment.flyOut(PhotoEditorFiltersFragment.fragment_Blur, PhotoEditorFiltersFragment.LL_MainMenu);
                        PhotoEditorFiltersFragment.Counter = 0;
                        PhotoEditorFiltersFragment.imgButtonImage.setImageResource(R.drawable.ic_next);
                        break;
                    case 12:
                        PhotoEditorFiltersFragment.flyOut(PhotoEditorFiltersFragment.LL_FilterSubMenu, PhotoEditorFiltersFragment.LL_FilterMenu);
                        PhotoEditorFiltersFragment.Counter = 1;
                        // The button shows ic_true while the filter menu is open and ic_next at
                        // the main menu.
                        PhotoEditorFiltersFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                        break;
                }

            } else {
                // With no panel open, back asks before leaving; "No" only closes the dialog.
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Are you sure?")
                        .setContentText("You want to Reset All Changes ...!")
                        .setCancelText("No")
                        .setConfirmText("Yes")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.cancel();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                finish();
                                startActivity(new Intent(activity, MainActivity.class));
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            }
                        })
                        .show();
            }
        } else {
            // Any other fragment gets the default back handling.
            super.onBackPressed();
        }
    }

    /**
     * The image Uri travels as the intent's data.
     */
    public static void startWithUri(Context context, Uri _uri) {
        Intent intent = new Intent(context, PhotoEditorActivity.class);
        intent.setData(_uri);
        context.startActivity(intent);
    }
}
