package com.android.inputmethod.keyboard;

/**
 * A loaded keyboard, known by its id.
 */
public class Keyboard {
    /**
     * Fixed at construction: a new element or theme means a new Keyboard.
     */
    public final KeyboardId mId;

    public Keyboard(KeyboardId id) {
        mId = id;
    }
}
