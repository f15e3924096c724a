/*
 * Reuses CoolAdapter for the given list and context, fixing its third constructor argument to
 * "extra/".
 */
package com.elvetro.namearteditor.adapter;

import android.content.Context;

import java.util.ArrayList;

public class ExtrasAdapter extends CoolAdapter {
    public ExtrasAdapter(ArrayList<String> arrayList, Context mcContext) {
        super(arrayList, mcContext, "extra/");
    }
}
