/*
 * Reuses CoolAdapter for the given list and context, fixing its third constructor argument to
 * "feather/".
 */
package com.elvetro.namearteditor.adapter;

import android.content.Context;

import java.util.ArrayList;

public class FeatherAdapter extends CoolAdapter {
    public FeatherAdapter(ArrayList<String> arrayList, Context mcContext) {
        super(arrayList, mcContext, "feather/");
    }
}
