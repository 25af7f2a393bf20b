package com.android.inputmethod.compat.stylish;

/**
 * One entry of the font list: its name and its index in R.array.FontList.
 */
public class FontModel {
    private final String fontname;
    private final int position;

    /**
     * position should be the entry's index in R.array.FontList; only the name is read back here.
     */
    public FontModel(String fontname, int position) {
        this.fontname = fontname;
        this.position = position;
    }

    public String getFontname() {
        return fontname;
    }
}
