/*
 * Reuses CoolAdapter for the given list and context, fixing its third constructor argument to
 * "sports/".
 */
package com.elvetro.namearteditor.adapter;

import android.content.Context;

import java.util.ArrayList;

public class SportsAdapter extends CoolAdapter {
    public SportsAdapter(ArrayList<String> arrayList, Context mcContext) {
        super(arrayList, mcContext, "sports/");
    }
}
