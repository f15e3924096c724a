package com.elvetro.namearteditor.fnf.beans;

import java.util.ArrayList;

public class Data_Model {
    ArrayList<Integer> Images;
    ArrayList<String> Fname;

    public Data_Model(ArrayList<Integer> images, ArrayList<String> fname) {
        this.Images = images;
        this.Fname = fname;
    }

    public Data_Model(ArrayList<String> fname) {
        this.Fname = fname;
    }

    public ArrayList<String> getFname() {
        return Fname;
    }
}
