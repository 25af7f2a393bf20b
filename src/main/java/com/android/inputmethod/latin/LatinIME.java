/*
 * Builds the keyboard's input view. It first sets the switcher's keyboard and colours, then picks
 * a dark or light background from night mode and the saved theme name. For the two RGB themes it
 * puts an RGBKeyboardRender beneath everything else, and it fills the horizontal font strip with a
 * FontAdapter over StyleFragment.fontList.
 */
package com.android.inputmethod.latin;

import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.compat.stylish.AdapterType;
import com.android.inputmethod.compat.stylish.FontAdapter;
import com.android.inputmethod.compat.stylish.NightModeHelper;
import com.android.inputmethod.compat.stylish.StyleFragment;
import com.android.inputmethod.keyboard.KeyboardSwitcher;
import com.android.inputmethod.keyboard.KeyboardTheme;
import com.android.inputmethod.keyboard.RGBKeyboardRender;
import com.dalmero.keyboard.R;

/**
 * The input method: its input view is the font strip, with the animated RGB background behind it
 * for the two RGB themes.
 */
public class LatinIME extends InputMethodService {
    static final int ELEMENT_ALPHABET = 0;
    private static final float RGB_VELOCITY = 0.1f;

    KeyboardSwitcher mKeyboardSwitcher;

    @Override
    public void onCreate() {
        super.onCreate();
        mKeyboardSwitcher = new KeyboardSwitcher(this);
    }

    @Override
    public View onCreateInputView() {
        // Runs first so that KeyboardSwitcher.textColor and mainButtonBg already hold the colours
        // for the current night mode when the font strip is built.
        mKeyboardSwitcher.setKeyboard(ELEMENT_ALPHABET, 0);
        FrameLayout inputView = (FrameLayout) getLayoutInflater().inflate(R.layout.keyboard_input_view, null);
        String themeName = KeyboardTheme.getKeyboardTheme(this).mThemeName;
        // the Stylish theme keeps black text (FontAdapter), so it keeps the light background at night
        boolean dark = NightModeHelper.isNightModeEnabled(this) && !themeName.equalsIgnoreCase("Stylish");
        inputView.setBackgroundColor(dark ? 0xFF263238 : 0xFFECEFF1);

        // "RGB Sweep" gives render type 1 and "RGB Linear" type 2, while 0 means no animated
        // background. This match is case-sensitive, unlike the Stylish check above.
        int rgbType = themeName.equals("RGB Sweep") ? 1 : themeName.equals("RGB Linear") ? 2 : 0;
        if (rgbType != 0) {
            // Index 0 makes the render the first child of the FrameLayout, so it draws beneath the
            // font strip.
            inputView.addView(new RGBKeyboardRender(this, RGB_VELOCITY, rgbType), 0);
        }

        RecyclerView fontStrip = inputView.findViewById(R.id.font_strip);
        fontStrip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        fontStrip.setAdapter(new FontAdapter(this, StyleFragment.fontList, "", AdapterType.KEYBOARD, mKeyboardSwitcher));
        return inputView;
    }
}
