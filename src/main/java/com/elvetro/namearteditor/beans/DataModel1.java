/*
 * Holds up to three strings set only through its constructors and read through getters; a field
 * that the chosen constructor skips stays null.
 */
package com.elvetro.namearteditor.beans;

public class DataModel1 {
    /**
     * TextFontsAdapter passes DirName to Typeface.createFromAsset, so there it holds the asset
     * path of a font file.
     */
    String DirName, FileName, Color;

    public DataModel1(String dirName) {
        this.DirName = dirName;
    }

    public DataModel1(String dirName, String fileName) {
        this.DirName = dirName;
        this.FileName = fileName;
    }

    public DataModel1(String dirName, String fileName, String color) {
        this.DirName = dirName;
        this.FileName = fileName;
        this.Color = color;
    }

    public String getDirName() {
        return DirName;
    }

    public String getFileName() {
        return FileName;
    }

    public String getColor() {
        return Color;
    }
}
