/*
 * Reuses CoolAdapter for the given list and context, fixing its third constructor argument to
 * "haert/".
 */
package com.elvetro.namearteditor.adapter;

import android.content.Context;

import java.util.ArrayList;

public class HeartsAdapter extends CoolAdapter {
    public HeartsAdapter(ArrayList<String> arrayList, Context mcContext) {
        super(arrayList, mcContext, "haert/");
    }
}
