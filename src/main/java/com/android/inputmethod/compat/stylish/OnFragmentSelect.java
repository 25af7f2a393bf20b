/*
 * Callback reporting a chosen font name and its list position.
 */
package com.android.inputmethod.compat.stylish;

public interface OnFragmentSelect {
    void onSelect(String fontName, int pos);
}
