/*
 * Holds one theme's name and id, with flags for whether it is the checked theme, a favourite or a
 * photo theme. All fields are public and non-final, so they can be changed in place.
 */
package com.android.inputmethod.latin.settings;

/**
 * One keyboard theme tile.
 */
public class ThemesModel {
    public String name;
    public int id;
    public boolean isChecked;
    public boolean isFavourite;
    public boolean isPhotoTheme;

    public ThemesModel(String name, int id, boolean isChecked, boolean isFavourite, boolean isPhotoTheme) {
        this.name = name;
        this.id = id;
        this.isChecked = isChecked;
        this.isFavourite = isFavourite;
        this.isPhotoTheme = isPhotoTheme;
    }

    public int getId() {
        return id;
    }
}
