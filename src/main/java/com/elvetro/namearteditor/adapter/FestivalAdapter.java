/*
 * Reuses CoolAdapter for the given list and context, fixing its third constructor argument to
 * "festival/".
 */
package com.elvetro.namearteditor.adapter;

import android.content.Context;

import java.util.ArrayList;

public class FestivalAdapter extends CoolAdapter {
    public FestivalAdapter(ArrayList<String> arrayList, Context mcContext) {
        super(arrayList, mcContext, "festival/");
    }
}
