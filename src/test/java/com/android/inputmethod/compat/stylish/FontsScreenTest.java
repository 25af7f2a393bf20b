/*
 * Tests the fonts list. Tapping a locked font opens a bottom sheet whose button plays a rewarded
 * ad, then unlocks the font for a day and selects it. Unlocked fonts and Default are selected at
 * once, and an offline tap only shows a toast. It also checks the lock periods that
 * LockUnlockUtils keeps as LockDetails JSON under the font's name in MainApp.pref, and how
 * TextFontChanger rewrites letters.
 */
package com.android.inputmethod.compat.stylish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmero.keyboard.AppTestCase;
import com.dalmero.keyboard.MainApp;
import com.dalmero.keyboard.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FontsScreenTest extends AppTestCase {
    /**
     * Milliseconds in a day. The L suffix makes it a long, so products such as 100 * DAY
     * (8,640,000,000) do not overflow int.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private RecyclerView fontsScreen() {
        return launch().findViewById(R.id.rvTextList);
    }

    private static String selectedFont() {
        // Null means no font was ever chosen, while Default is stored as an empty string.
        return MainApp.pref.getString("fontName", null);
    }

    private static long unlockEnd(String fontName) {
        // Reads the LockDetails JSON that an unlock stored under the font's own name.
        return new Gson().fromJson(MainApp.pref.getString(fontName, ""), LockDetails.class).getEndDate();
    }

    @Test
    public void lockedFontIsUnlockedForADayAndSelectedAfterTheRewardedAd() {
        RecyclerView list = fontsScreen();
        fontRow(list, "Monospace").performClick();
        idle();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        sheet.findViewById(R.id.button).performClick();
        idle();
        assertFalse(new LockUnlockUtils("Monospace").isLocked());
        // The 60,000 ms tolerance allows up to a minute between the unlock and this clock read.
        assertEquals(System.currentTimeMillis() + DAY, unlockEnd("Monospace"), 60_000);
        assertEquals("Monospace", selectedFont());
        assertEquals(View.INVISIBLE, fontRow(list, "Monospace").findViewById(R.id.btnUnlock).getVisibility());
    }

    @Test
    public void unlockedFontAndDefaultAreSelectedDirectly() {
        RecyclerView list = fontsScreen();
        fontRow(list, "Bold").performClick();
        assertEquals("Bold", selectedFont());
        fontRow(list, "Default").performClick();
        assertEquals("", selectedFont());
    }

    @Test
    public void lockedFontOfflineShowsAToastAndNoSheet() {
        RecyclerView list = fontsScreen();
        Context app = MainApp.context;
        // With no active network, the tap is expected to show the toast instead of opening a
        // sheet.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        View row = fontRow(list, "Smallcaps");
        Object before = ShadowDialog.getLatestDialog();
        row.performClick();
        idle();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // The latest dialog is the same object as before the tap, which shows that no bottom sheet
        // opened.
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedAdLoadLeavesTheFontLocked() {
        RecyclerView list = fontsScreen();
        // The test expects an empty rewarded id to make the ad load fail, leaving the lock in
        // place and no font chosen.
        Constants.rewardedIdHigh = "";
        fontRow(list, "Stingy").performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        idle();
        assertTrue(new LockUnlockUtils("Stingy").isLocked());
        assertEquals(null, selectedFont());
    }

    @Test
    public void proUserSeesNoLocksAndSelectsAnyFont() {
        MainApp.editor.putBoolean(MainApp.IS_PRO, true).apply();
        RecyclerView list = fontsScreen();
        View row = fontRow(list, "Upside Down");
        assertEquals(View.INVISIBLE, row.findViewById(R.id.btnUnlock).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.radio_button).getVisibility());
        row.performClick();
        assertEquals("Upside Down", selectedFont());
    }

    @Test
    public void lockLastsADayUnlimitedLastsLongerAndExpires() {
        long now = System.currentTimeMillis();
        LockUnlockUtils font = new LockUnlockUtils("Symboll");
        assertTrue(font.isLocked());
        font.unLock();
        assertFalse(font.isLocked());
        // unLockUnlimited also measures from now, so the end is about now + 100 days, not the
        // day-long end plus 100 days.
        assertEquals(now + DAY, unlockEnd("Symboll"), 60_000);
        font.unLockUnlimited();
        assertEquals(now + 100 * DAY, unlockEnd("Symboll"), 60_000);

        // A stored end one day in the past must make the same object report locked again, so
        // isLocked reads the preference on each call.
        MainApp.pref.edit().putString("Symboll",
                new Gson().toJson(new LockDetails(1, now - 2 * DAY, now - DAY, "Symboll"))).apply();
        assertTrue(font.isLocked());
    }

    private static String styled(String text, String fontName) {
        return new TextFontChanger(text, fontName, MainApp.context).changfontstyle();
    }

    @Test
    public void fontStylesRewriteLettersAndLeaveTheRest() {
        assertEquals("𝐀𝐛 𝟏!", styled("Ab 1!", "Bold"));
        // C and H take the letterlike ℂ and ℍ from DOUBLE_STRUCK_CAPITALS. a and t move into the
        // double-struck small block, and 2 into its digit block.
        assertEquals("ℂℍ𝕒𝕥𝟚", styled("CHat2", "Double stuck"));
        assertEquals("𝙰𝚋𝟿", styled("Ab9", "Monospace"));
        // Black Square passes the same block for capitals and smalls, so a and B both map to
        // capital symbols.
        assertEquals("🅰🅱", styled("aB", "Black Square"));
        assertEquals("ɔ qɐ", styled("ab C", "Upside Down"));
        assertEquals("sᴍᴀʟʟ 2", styled("Small 2", "Smallcaps"));
        // The mark follows every character except a space, including the last character.
        assertEquals("a♥b♥ c♥", styled("ab c", "lovefont"));
        assertEquals("x\u0336y\u0336", styled("xy", "Strike"));
        assertEquals("Plain 1", styled("Plain 1", "Default"));
        assertEquals("Plain 1", styled("Plain 1", "No such style"));
    }
}
