package com.elvetro.namearteditor.fragments.NameArt;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * EditorFragment opened from the store; the store has already set the font and its overlap.
 */
@SuppressLint("ValidFragment")
public class SelectedEditorFragment extends EditorFragment {

    /**
     * onCreateView keeps this context instead of calling getActivity().
     */
    public SelectedEditorFragment(Context mContext) {
        this.mContext = mContext;
    }
}
