/*
 * Holds app-wide static state shared between screens: the entered name and its letters, a font
 * bitmap, display size and a folder name.
 */
package com.elvetro.namearteditor.Utils;

import android.graphics.Bitmap;

public class CommonClass {
    public static String[] names=new String []{};
    public static String name;
    public static char[]nameLetters;
    public static Bitmap fontBMP;
    public static int line,per=8;
    public static int displayWidth,displayHeight;
    public static String folderName="Club_08";

}
