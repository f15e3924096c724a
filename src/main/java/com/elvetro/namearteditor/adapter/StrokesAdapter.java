/*
 * Reuses CoolAdapter for the given list and context, fixing its third constructor argument to
 * "strokes/".
 */
package com.elvetro.namearteditor.adapter;

import android.content.Context;

import java.util.ArrayList;

public class StrokesAdapter extends CoolAdapter {
    public StrokesAdapter(ArrayList<String> arrayList, Context mcContext) {
        super(arrayList, mcContext, "strokes/");
    }
}
