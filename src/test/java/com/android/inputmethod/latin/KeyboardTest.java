/*
 * Robolectric tests of the font strip in the keyboard's input view and of the theme and night-mode
 * colours around it. `inputView()` builds one `LatinIME` service per test, then asks it for a new
 * input view on every call and lays that view out so the strip's `RecyclerView` binds rows. Rows
 * are found by font name through `fontRow`. The tests change settings through `MainApp.pref` and
 * `MainApp.editor`, then call `inputView()` again, so each check reads a view built after the
 * change. They cover the path of a tap: whether the font name is saved, the vibration, the
 * keyboard reload or the settings activity, and the lock badges.
 */
package com.android.inputmethod.latin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.keyboard.Keyboard;
import com.android.inputmethod.keyboard.KeyboardSwitcher;
import com.android.inputmethod.keyboard.KeyboardTheme;
import com.android.inputmethod.keyboard.RGBKeyboardRender;
import com.dalmero.keyboard.AppTestCase;
import com.dalmero.keyboard.MainApp;
import com.dalmero.keyboard.R;
import com.dalmero.keyboard.setup.SetupWizardOldActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics make `Canvas` drawing produce real pixels, which the gradient test reads back
 * from a `Bitmap`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyboardTest extends AppTestCase {
    /**
     * JUnit makes a new test instance per test method, so this starts null in every test and is
     * then reused by later `inputView()` calls in the same test.
     */
    private LatinIME ime;

    private ViewGroup inputView() {
        if (ime == null) {
            ime = Robolectric.buildService(LatinIME.class).create().get();
        }
        // A new view is requested on each call, so theme, pro and night-mode changes made since
        // the last call are picked up by the next check.
        ViewGroup view = (ViewGroup) ime.onCreateInputView();
        layout(view);
        return view;
    }

    private static View row(ViewGroup inputView, String fontName) {
        return fontRow(inputView.findViewById(R.id.font_strip), fontName);
    }

    @Test
    public void stripChoosesAnUnlockedFontAndReloadsTheKeyboard() {
        ViewGroup inputView = inputView();
        RecyclerView strip = inputView.findViewById(R.id.font_strip);
        // One strip row per entry of the `FontList` array.
        assertEquals(MainApp.context.getResources().getStringArray(R.array.FontList).length, strip.getAdapter().getItemCount());
        // `assertSame` checks that it is the very same drawable instance as
        // `KeyboardSwitcher.mainButtonBg`, not just an equal-looking one.
        assertSame(KeyboardSwitcher.mainButtonBg, row(inputView, "Default").getBackground());
        assertEquals("𝐁𝐨𝐥𝐝", ((TextView) row(inputView, "Bold").findViewById(R.id.tvDisplaytext)).getText().toString());

        // The keyboard is kept from before the tap so the test can prove it was rebuilt rather
        // than left in place.
        Keyboard before = ime.mKeyboardSwitcher.getKeyboard();
        row(inputView, "Bold").performClick();
        assertEquals("Bold", MainApp.pref.getString("fontName", null));
        // The shadow vibrator records the length of the last vibration: a tap must vibrate for 50
        // ms.
        assertEquals(50, shadowOf((Vibrator) MainApp.context.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // A new `Keyboard` object with the same element id means the same layout was reloaded (to
        // apply the font), not a switch to another layout.
        assertNotSame(before, ime.mKeyboardSwitcher.getKeyboard());
        assertEquals(before.mId.mElementId, ime.mKeyboardSwitcher.getKeyboard().mId.mElementId);
    }

    @Test
    public void lockedFontShowsAToastAndOpensTheSettingsApp() {
        row(inputView(), "Monospace").performClick();
        assertEquals("Goto Setting on Stylish Keyboard App and unlock the font", ShadowToast.getTextOfLatestToast());
        assertEquals(SetupWizardOldActivity.class.getName(),
                shadowOf((Application) MainApp.context).getNextStartedActivity().getComponent().getClassName());
        // The locked font's name must not reach the preferences, so "fontName" stays unset.
        assertEquals(null, MainApp.pref.getString("fontName", null));
    }

    @Test
    public void onlyLockedFontsShowALockAndProShowsNone() {
        ViewGroup inputView = inputView();
        assertEquals(View.VISIBLE, row(inputView, "Monospace").findViewById(R.id.ll_lock).getVisibility());
        assertEquals(View.GONE, row(inputView, "Bold").findViewById(R.id.ll_lock).getVisibility());

        // The pro flag is written before the input view is rebuilt on the next line. Only the
        // rebuilt view reflects it.
        MainApp.editor.putBoolean(MainApp.IS_PRO, true).apply();
        inputView = inputView();
        assertEquals(View.GONE, row(inputView, "Monospace").findViewById(R.id.ll_lock).getVisibility());
        row(inputView, "Monospace").performClick();
        assertEquals("Monospace", MainApp.pref.getString("fontName", null));
    }

    @Test
    public void rgbThemesDrawTheirGradientBehindTheStrip() throws Exception {
        // For ids 8 and 9 the first child must be an `RGBKeyboardRender` whose `type` is 1 and 2
        // respectively. For id 4 no render is added and the strip itself is the first child.
        for (int themeId : new int[] {8, 9, 4}) {
            KeyboardTheme.saveKeyboardThemeId(themeId, MainApp.pref);
            View behind = inputView().getChildAt(0);
            if (themeId == 4) {
                assertEquals(R.id.font_strip, behind.getId());
                continue;
            }
            // `type` is read by reflection; `setAccessible` lets the test read it even though it
            // is not public.
            java.lang.reflect.Field type = RGBKeyboardRender.class.getDeclaredField("type");
            type.setAccessible(true);
            assertEquals(themeId == 8 ? 1 : 2, type.getInt(behind));
            // The bitmap is filled white before drawing, so a non-white pixel at (10, 50) proves
            // the render painted over it.
            Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            behind.draw(canvas);
            assertNotEquals(Color.WHITE, bitmap.getPixel(10, 50));
        }
    }

    @Test
    public void nightModeWritesWhiteOnDarkExceptOnTheStylishTheme() {
        // Theme 4 in day mode gives black row text.
        KeyboardTheme.saveKeyboardThemeId(4, MainApp.pref);
        assertEquals(Color.BLACK, rowTextColor("Bold"));

        // Night mode is set through the shadowed `UiModeManager`, and the next `rowTextColor` call
        // rebuilds the view, which then reads it.
        MainApp.context.getSystemService(UiModeManager.class).setNightMode(UiModeManager.MODE_NIGHT_YES);
        assertEquals(Color.WHITE, rowTextColor("Bold"));
        assertEquals(0xFF263238, backgroundColor());
        // Theme 2, which the themes screen starts on, keeps black text and the light background
        // even in night mode.
        KeyboardTheme.saveKeyboardThemeId(2, MainApp.pref);
        assertEquals(Color.BLACK, rowTextColor("Bold"));
        assertEquals(0xFFECEFF1, backgroundColor());
    }

    /**
     * Each call builds a fresh input view, so the colour reflects the settings at the time of the
     * call.
     */
    private int backgroundColor() {
        return ((ColorDrawable) inputView().getBackground()).getColor();
    }

    /**
     * Rebuilds the input view as well and reads the colour of the row's display text.
     */
    private int rowTextColor(String fontName) {
        return ((TextView) row(inputView(), fontName).findViewById(R.id.tvDisplaytext)).getCurrentTextColor();
    }
}
