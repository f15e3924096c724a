/*
 * Builds the font list from the string array named by fontsArray, gives CreatedPhotoStreamAdapter
 * one Data_Model per font, and keeps the typed text in the static name, so each keystroke can
 * redraw every cell. A grid tap hands the chosen font and the text to a new CreateOnDetailFragment
 * that replaces R.id.MainContainer. Subclasses change only language and fontsArray, in their
 * constructor, before onCreateView reads them.
 */
package com.elvetro.namearteditor.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.elvetro.namearteditor.R;
import com.elvetro.namearteditor.Utils.AppPrefs;
import com.elvetro.namearteditor.adapter.CreatedPhotoStreamAdapter;
import com.elvetro.namearteditor.fnf.beans.Data_Model;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows the typed name in every font of the language; a tap on a font opens the decorator.
 */
public class CreateOwnFragment extends Fragment {
    /**
     * Static, so it is shared by every instance and subclass; it is reset to empty on each
     * onCreateView, so the last view created starts from no text.
     */
    public static String name = "";
    String language = "English";
    int fontsArray = R.array.fonts_array_eng;
    ArrayList<String> fonts;
    ArrayList<Data_Model> filesModelses;
    CreatedPhotoStreamAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_create_own, container, false);
        // Stores this screen's language each time the view is built, before the grid is filled.
        new AppPrefs(getActivity()).setlanguage(language);
        name = "";
        fonts = new ArrayList<>();
        Collections.addAll(fonts, getResources().getStringArray(fontsArray));
        filesModelses = new ArrayList<>();
        // Every model holds the same full fonts list: with 20 fonts the adapter gets 20 models
        // sharing one list, and on a tap the grid position, not the model, picks the font.
        for (int i = 0; i < fonts.size(); i++)
            filesModelses.add(new Data_Model(fonts));
        adapter = new CreatedPhotoStreamAdapter(getActivity(), R.layout.created_grid_item, filesModelses);
        GridView gridView = (GridView) rootView.findViewById(R.id.gridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Whitespace-only text counts as empty: "  " trims to length 0, so the toast shows
                // and no screen opens.
                if (name.trim().length() == 0) {
                    Toast.makeText(getActivity(), "Please enter Your Text", Toast.LENGTH_SHORT).show();
                    return;
                }
                CreateOnDetailFragment createOnDetailFragment = new CreateOnDetailFragment();
                Bundle bundle = new Bundle();
                // The detail screen gets the font by position and the raw, untrimmed text.
                bundle.putString("FName", fonts.get(position));
                bundle.putString("Name", name);
                createOnDetailFragment.setArguments(bundle);
                // The back-stack entry lets Back return from the detail screen to this grid.
                getFragmentManager().beginTransaction().replace(R.id.MainContainer, createOnDetailFragment).addToBackStack(null).commit();
            }
        });
        EditText edtName = (EditText) rootView.findViewById(R.id.edtName);
        edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on each edit, keeping name in step with the field; notifyDataSetChanged
                // then redraws all cells with the new text.
                name = s.toString();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return rootView;
    }
}
