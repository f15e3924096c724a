/*
 * CoolAdapter over the "couple/" pictures, with all of its behaviour inherited.
 */
package com.elvetro.namearteditor.adapter;

import android.content.Context;

import java.util.ArrayList;

public class CoupleAdapter extends CoolAdapter {
    public CoupleAdapter(ArrayList<String> arrayList, Context mcContext) {
        super(arrayList, mcContext, "couple/");
    }
}
