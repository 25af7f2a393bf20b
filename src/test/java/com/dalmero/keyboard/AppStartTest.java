/*
 * Checks what app start prepares before any screen is shown, then checks the fonts screen.
 * `StyleFragment.fontList` must list the `FontList` array's names in the same order. The names
 * that `LockUnlockUtils` reports as locked must be exactly `FREE_STYLES`, in that order. The
 * launcher activity's `rvTextList` must hold every font. A second test taps a font row and looks
 * for the matching analytics event among the lines Robolectric logged under the
 * "FirebaseAnalytics" tag.
 */
package com.dalmero.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.compat.stylish.FontModel;
import com.android.inputmethod.compat.stylish.LockUnlockUtils;
import com.android.inputmethod.compat.stylish.StyleFragment;
import com.dalmero.keyboard.setup.SetupWizardOldActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppStartTest extends AppTestCase {
    /**
     * Compared as a list against the locked names, so both membership and order in the font list
     * must match.
     */
    private static final List<String> FREE_STYLES = Arrays.asList("Handwriting 3", "Monospace",
            "Bold Script", "Double stuck", "Bold and Old", "Bold-Sans-serif", "Smallcaps", "Style 1",
            "Symboll", "lovefont", "Black Square", "Upside Down", "BLACK BUBBLE", "Stingy", "Stingy3");

    @Test
    public void appStartFillsTheFontListLocksTheFreeStylesAndShowsTheFonts() {
        List<String> names = new ArrayList<>();
        List<String> locked = new ArrayList<>();
        // The loop runs before any activity starts, so the list must already have been filled when
        // the application was created.
        for (FontModel font : StyleFragment.fontList) {
            names.add(font.getFontname());
            if (new LockUnlockUtils(font.getFontname()).isLocked()) {
                locked.add(font.getFontname());
            }
        }
        String[] fontArray = MainApp.context.getResources().getStringArray(R.array.FontList);
        assertEquals(Arrays.asList(fontArray), names);
        assertEquals(FREE_STYLES, locked);

        // `launch` runs the activity's setup and one second of main-thread work, so the list's
        // adapter is set.
        SetupWizardOldActivity activity = launch();
        RecyclerView list = activity.findViewById(R.id.rvTextList);
        assertEquals(fontArray.length, list.getAdapter().getItemCount());
        assertEquals("Default", ((TextView) fontRow(list, "Default").findViewById(R.id.tvDisplaytext)).getText().toString());
    }

    @Test
    public void analyticsEventsReachFirebase() {
        SetupWizardOldActivity activity = launch();
        // Tapping the "Bold" row must produce one logged event whose text, bundle included,
        // matches character for character.
        fontRow(activity.findViewById(R.id.rvTextList), "Bold").performClick();
        List<String> events = new ArrayList<>();
        // `ShadowLog` keeps every `Log` call made in this test, so events are read from it by tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            events.add(item.msg);
        }
        assertTrue(events.toString(), events.contains("event FRAGMENT FONTS selection Bold Bundle[{FRAGMENT FONTS selection Bold=FRAGMENT FONTS selection Bold}]"));
    }
}
