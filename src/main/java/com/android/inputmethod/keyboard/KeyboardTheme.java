/*
 * Maps the theme id saved under KEYBOARD_THEME_KEY in the default shared preferences to a theme.
 * It pairs R.array.keyboard_theme_ids with R.array.keyboard_theme_names by index, so both arrays
 * must have the same order and length. saveKeyboardThemeId writes that key asynchronously through
 * apply.
 */
package com.android.inputmethod.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.dalmero.keyboard.R;

/**
 * A keyboard theme of R.array.keyboard_theme_names / keyboard_theme_ids; the chosen one is kept in
 * the default preferences.
 */
public class KeyboardTheme {
    static final String KEYBOARD_THEME_KEY = "keyboard_theme_id";

    public final int mThemeId;
    public final String mThemeName;

    private KeyboardTheme(int themeId, String themeName) {
        mThemeId = themeId;
        mThemeName = themeName;
    }

    /** The saved theme, or the first theme when none is saved. */
    public static KeyboardTheme getKeyboardTheme(Context context) {
        Resources res = context.getResources();
        String[] names = res.getStringArray(R.array.keyboard_theme_names);
        int[] ids = res.getIntArray(R.array.keyboard_theme_ids);
        int savedId = PreferenceManager.getDefaultSharedPreferences(context).getInt(KEYBOARD_THEME_KEY, ids[0]);
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == savedId) {
                return new KeyboardTheme(ids[i], names[i]);
            }
        }
        // A saved id that is missing from the array falls through the loop to here, just as a
        // missing preference does through the ids[0] default.
        return new KeyboardTheme(ids[0], names[0]);
    }

    public static void saveKeyboardThemeId(int themeId, SharedPreferences prefs) {
        prefs.edit().putInt(KEYBOARD_THEME_KEY, themeId).apply();
    }
}
