/*
 * Holds a section label and the ThemesModel tiles shown under it. The list reference is stored as
 * passed in, so later changes to that list show through getItemArrayList.
 */
package com.android.inputmethod.latin.settings;

import java.util.ArrayList;

/**
 * A titled group of theme tiles.
 */
public class SectionModel {
    private final String sectionLabel;
    private final ArrayList<ThemesModel> itemArrayList;

    public SectionModel(String sectionLabel, ArrayList<ThemesModel> itemArrayList) {
        this.sectionLabel = sectionLabel;
        this.itemArrayList = itemArrayList;
    }

    public String getSectionLabel() {
        return sectionLabel;
    }

    public ArrayList<ThemesModel> getItemArrayList() {
        return itemArrayList;
    }
}
