/*
 * CreateOwnFragment that sets language and fontsArray in its constructor, before onCreateView
 * reads them.
 */
package com.elvetro.namearteditor.fragments;

import com.elvetro.namearteditor.R;

/**
 * CreateOwnFragment with the Gujarati fonts.
 */
public class GujaratiFragment extends CreateOwnFragment {

    public GujaratiFragment() {
        language = "Gujarati";
        fontsArray = R.array.fonts_array_guj;
    }
}
