/*
 * Two-value enum, KEYBOARD or FRAGMENT, with no fields or methods.
 */
package com.android.inputmethod.compat.stylish;

public enum AdapterType {
    KEYBOARD,
    FRAGMENT
}
