/*
 * Callback by which the theme grid reports a chosen theme or a photo request.
 */
package com.android.inputmethod.latin.settings;

public interface OnKeyboardSelected {
    void onSelected(ThemesModel themesModel);

    void onImageSelection();
}
