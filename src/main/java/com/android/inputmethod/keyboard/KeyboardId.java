package com.android.inputmethod.keyboard;

/**
 * Names one keyboard: which element (layout) it shows, under which theme.
 */
public final class KeyboardId {
    public final int mElementId;
    /**
     * Taken from KeyboardTheme when the keyboard is built; a later theme change leaves it as it
     * was.
     */
    public final int mThemeId;

    public KeyboardId(int elementId, int themeId) {
        mElementId = elementId;
        mThemeId = themeId;
    }
}
