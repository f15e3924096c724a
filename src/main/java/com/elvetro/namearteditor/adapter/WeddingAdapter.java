/*
 * Reuses CoolAdapter for the given list and context, fixing its third constructor argument to
 * "wedding/".
 */
package com.elvetro.namearteditor.adapter;

import android.content.Context;

import java.util.ArrayList;

public class WeddingAdapter extends CoolAdapter {
    public WeddingAdapter(ArrayList<String> arrayList, Context mcContext) {
        super(arrayList, mcContext, "wedding/");
    }
}
