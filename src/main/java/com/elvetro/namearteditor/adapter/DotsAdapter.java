/*
 * Reuses CoolAdapter for the given list and context, fixing its third constructor argument to
 * "dots/".
 */
package com.elvetro.namearteditor.adapter;

import android.content.Context;

import java.util.ArrayList;

public class DotsAdapter extends CoolAdapter {
    public DotsAdapter(ArrayList<String> arrayList, Context mcContext) {
        super(arrayList, mcContext, "dots/");
    }
}
