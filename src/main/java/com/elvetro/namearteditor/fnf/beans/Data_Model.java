/*
 * Wraps a list of font names; the two-argument constructor ignores its image list and keeps only
 * the names.
 */
package com.elvetro.namearteditor.fnf.beans;

import java.util.ArrayList;

public class Data_Model {
    ArrayList<String> Fname;

    public Data_Model(ArrayList<Integer> images, ArrayList<String> fname) {
        this(fname);
    }

    public Data_Model(ArrayList<String> fname) {
        this.Fname = fname;
    }

    public ArrayList<String> getFname() {
        return Fname;
    }
}
