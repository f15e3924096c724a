/*
 * Pairs a theme name with an image name, both set once in the constructor and only read back
 * through getters.
 */
package com.elvetro.namearteditor.beans;

public class ImageData {
    String ThemeName, ImageName;

    public ImageData(String themeName, String imageName) {
        this.ThemeName = themeName;
        this.ImageName = imageName;
    }

    public String getThemeName() {
        return ThemeName;
    }

    public String getImageName() {
        return ImageName;
    }
}
