package com.android.inputmethod.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.android.inputmethod.compat.stylish.NightModeHelper;

/**
 * Loads the keyboard for an element under the current theme, and sets the colours that the font
 * strip draws with: white text in night mode, black otherwise, on a matching highlight.
 */
public class KeyboardSwitcher {
    /**
     * Static and shared: every reader sees the values of the latest setKeyboard. Until the first
     * call the text is black and mainButtonBg is null.
     */
    public static int textColor = Color.BLACK;
    public static Drawable mainButtonBg;

    private final Context mContext;
    private Keyboard mKeyboard;
    private int mSwitchState;

    public KeyboardSwitcher(Context context) {
        mContext = context;
    }

    public Keyboard getKeyboard() {
        return mKeyboard;
    }

    public int getKeyboardSwitchState() {
        return mSwitchState;
    }

    public void setKeyboard(int elementId, int switchState) {
        KeyboardTheme theme = KeyboardTheme.getKeyboardTheme(mContext);
        mKeyboard = new Keyboard(new KeyboardId(elementId, theme.mThemeId));
        mSwitchState = switchState;
        // Night mode is read only here, so a night-mode switch shows up at the next setKeyboard.
        boolean night = NightModeHelper.isNightModeEnabled(mContext);
        textColor = night ? Color.WHITE : Color.BLACK;
        mainButtonBg = new ColorDrawable(night ? 0xFF546E7A : 0xFFB0BEC5);
    }
}
