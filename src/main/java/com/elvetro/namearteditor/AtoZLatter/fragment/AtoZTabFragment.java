package com.elvetro.namearteditor.AtoZLatter.fragment;

import android.support.v4.app.Fragment;

import com.elvetro.namearteditor.Wallpapers.fragment.TabFragment;

/**
 * The wallpapers' tab screen with the A-Z pages and search.
 */
public class AtoZTabFragment extends TabFragment {

    /**
     * TabFragment's letter tabs, titles and Search action stay as they are; only the page and
     * search screens differ.
     */
    @Override
    protected Fragment newPageFragment() {
        return new AtoZGlobalFragment();
    }

    @Override
    protected Fragment newSearchFragment() {
        return new AtoZSearchFragment();
    }
}
