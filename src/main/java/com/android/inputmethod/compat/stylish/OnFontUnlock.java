/*
 * Callback FontAdapter calls when a locked font is clicked in fragment mode.
 */
package com.android.inputmethod.compat.stylish;

public interface OnFontUnlock {
     void unlock(String fontName, boolean isShownReward);
}
