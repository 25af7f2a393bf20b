/*
 * Robolectric tests of the themes screen opened from `SetupWizardOldActivity`, and of
 * `ImagePickerActivity`, which supplies the photo theme's picture. `tiles` walks the view tree and
 * treats the parent of every `item_label` view as one tile; `tile`, `tap` and `checkedTiles` then
 * find tiles by their label text. The theme that a tap saved is read back through
 * `KeyboardTheme.getKeyboardTheme`. Locked themes depend on the network state, which `setOnline`
 * switches through the shadow `ConnectivityManager`, and on unlock times stored in `MainApp.pref`
 * as milliseconds under the theme's name. `openThemes` or `launch` must set `activity` before any
 * helper that reads it.
 */
package com.android.inputmethod.latin.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.inputmethod.keyboard.KeyboardTheme;
import com.dalmero.keyboard.AppTestCase;
import com.dalmero.keyboard.MainApp;
import com.dalmero.keyboard.R;
import com.dalmero.keyboard.setup.SetupWizardOldActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Native graphics give real PNG encoding and decoding, so picture sizes can be checked, plus real
 * layout bounds for the overlap check.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemesScreenTest extends AppTestCase {
    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86400000L;
    private SetupWizardOldActivity activity;
    /**
     * Holds the network info found when going offline, so going online can put that same info
     * back.
     */
    private NetworkInfo network;

    private void openThemes() {
        activity = launch();
        activity.findViewById(R.id.btn_themes).performClick();
        idle();
    }

    /** Every tile (its root) of the themes screen, found by the label texts. */
    private static void tiles(View view, List<View> found) {
        // Once a label is found, its parent is taken as the tile and the search does not go deeper
        // into that tile.
        if (view.getId() == R.id.item_label) {
            found.add((View) view.getParent());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tiles(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private View tile(String name) {
        // Pending main-thread work runs first, so rows bound after the last step are present. With
        // duplicate labels, the first tile in tree order is returned.
        idle();
        List<View> found = new ArrayList<>();
        tiles(activity.findViewById(R.id.sectioned_recycler_view), found);
        for (View tile : found) {
            if (name.equals(((TextView) tile.findViewById(R.id.item_label)).getText().toString())) {
                return tile;
            }
        }
        throw new AssertionError("no tile " + name);
    }

    private void tap(String name) {
        // The click goes to the tile's image, not to its root view.
        tile(name).findViewById(R.id.keyboard_image).performClick();
        idle();
    }

    private int savedThemeId() {
        return KeyboardTheme.getKeyboardTheme(activity).mThemeId;
    }

    private List<String> checkedTiles() {
        idle();
        List<View> found = new ArrayList<>();
        tiles(activity.findViewById(R.id.sectioned_recycler_view), found);
        List<String> checked = new ArrayList<>();
        for (View tile : found) {
            // A tile counts as checked when its `ll_check` view is visible.
            if (tile.findViewById(R.id.ll_check).getVisibility() == View.VISIBLE) {
                checked.add(((TextView) tile.findViewById(R.id.item_label)).getText().toString());
            }
        }
        return checked;
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) MainApp.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Going offline must come first. With `setOnline(true)` before any `setOnline(false)`,
        // `network` is still null and the device stays offline.
        if (!online) {
            network = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(online ? network : null);
    }

    @Test
    public void themesScreenListsTheSectionsAndSavesAFreeTheme() {
        openThemes();
        ViewGroup sections = activity.findViewById(R.id.sectioned_recycler_view);
        // The first two children of the list are section headers, so their `section_label` texts
        // name the sections in order.
        assertEquals("Default", ((TextView) sections.getChildAt(0).findViewById(R.id.section_label)).getText());
        assertEquals("Holo", ((TextView) sections.getChildAt(1).findViewById(R.id.section_label)).getText());
        List<View> all = new ArrayList<>();
        tiles(sections, all);
        assertEquals(7, all.size());
        assertNotNull(tile("My Photo Theme"));
        // On a fresh start only the "Stylish" tile carries the check mark.
        assertEquals(Arrays.asList("Stylish"), checkedTiles());

        tap("Dark");
        // Tapping "Dark" saves theme id 4, and the check mark moves to that tile alone.
        assertEquals(4, savedThemeId());
        assertEquals(Arrays.asList("Dark"), checkedTiles());
    }

    @Test
    public void tileReboundToAnUncheckedThemeHidesItsCheckMark() {
        activity = launch();
        ArrayList<ThemesModel> themes = new ArrayList<>(Arrays.asList(
                new ThemesModel("Dark", 4, true, false, false), new ThemesModel("Light", 3, false, false, false)));
        // The adapter is driven directly, without the screen, so one holder can be bound twice.
        ItemRecyclerViewAdapter adapter = new ItemRecyclerViewAdapter(activity, themes, null);
        ItemRecyclerViewAdapter.ItemViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        // The same holder is bound to position 0 and then to position 1. After the second bind
        // `ll_check` must be `GONE`, so a bind has to hide the mark and not only show it.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.ll_check).getVisibility());
    }

    @Test
    public void lockedThemeIsOfferedOnlineAndSavedWithItsUnlockTimeAfterTheAd() {
        openThemes();
        setOnline(false);
        // Offline, the locked "Pink" tile shows a toast and the saved theme stays at 2.
        tap("Pink");
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(2, savedThemeId());

        setOnline(true);
        // Online, the tap opens a bottom sheet. Its button starts the unlock, and `idle()` lets
        // the ad's callbacks run.
        tap("Pink");
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.button).performClick();
        idle();
        assertEquals(7, savedThemeId());
        // The unlock time stored under "Pink" must be within 60,000 ms of now. The third argument
        // is the allowed delta of the `double` comparison.
        assertEquals(System.currentTimeMillis(), MainApp.pref.getLong("Pink", 0), 60_000);
    }

    @Test
    public void unlockLastsADayAndProNeedsNone() {
        long now = System.currentTimeMillis();
        // "Pink" was unlocked 12 hours ago and is still inside the day. "RGB Sweep" was unlocked
        // 48 hours ago and has run out.
        MainApp.pref.edit().putLong("Pink", now - DAY / 2).putLong("RGB Sweep", now - 2 * DAY).apply();
        openThemes();
        tap("Pink");
        assertEquals(7, savedThemeId());

        Object before = ShadowDialog.getLatestDialog();
        tap("RGB Sweep");
        assertEquals(7, savedThemeId());
        // The expired theme is not saved (the id stays 7), and a dialog other than the earlier one
        // is now the latest.
        assertTrue(before != ShadowDialog.getLatestDialog());

        MainApp.editor.putBoolean(MainApp.IS_PRO, true).apply();
        // With the pro flag set, "RGB Linear" is saved as 9 straight away.
        tap("RGB Linear");
        assertEquals(9, savedThemeId());
    }

    /**
     * Writes a blank PNG of the given size into the cache directory, whatever extension the name
     * has, and returns a `file:` URI to it.
     */
    private static Uri imageFile(String name, int width, int height) throws Exception {
        File file = new File(MainApp.context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void pickedPhotoIsSavedAndShownOnThePhotoTheme() throws Exception {
        openThemes();
        tap("My Photo Theme");
        ShadowActivity shadow = shadowOf(activity);
        // Tapping the photo tile starts `ImagePickerActivity` for a result, with option 1 in its
        // intent.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(1, picker.getIntExtra("image_picker_option", 0));

        // A cancelled pick leaves the saved theme at 2.
        shadow.receiveResult(picker, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(2, savedThemeId());

        // The result carries the picture's URI under "path", as `ImagePickerActivity` returns it.
        Intent result = new Intent().putExtra("path", imageFile("picked.jpg", 40, 30));
        shadow.receiveResult(picker, Activity.RESULT_OK, result);
        idle();
        assertEquals(1, savedThemeId());
        assertTrue(new File(activity.getDir("imageDir", Context.MODE_PRIVATE), "keyboard_image.jpg").exists());
        View photoTile = tile("My Photo Theme");
        // The tile must show the exact drawable held in the static
        // `ThemeSelectionFragment.drawableTheme`. `AppTestCase` clears that field after each test.
        assertSame(ThemeSelectionFragment.drawableTheme, photoTile.findViewById(R.id.keyboard_image).getBackground());
        assertEquals(Arrays.asList("My Photo Theme"), checkedTiles());
        // the label and the Change button both show whole on the tile
        Rect label = bounds(photoTile.findViewById(R.id.item_label));
        Rect change = bounds(photoTile.findViewById(R.id.btn_unlock));
        assertFalse(Rect.intersects(label, change));
        assertTrue(bounds(photoTile).contains(label) && bounds(photoTile).contains(change));
    }

    /**
     * Screen-space rectangle of a view: its on-screen origin plus its width and height.
     */
    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static ActivityController<ImagePickerActivity> picker(boolean lockAspectRatio) {
        // Asks for option 1 with a 4:3 ratio. `lockAspectRatio` decides whether that ratio is
        // applied.
        Intent intent = new Intent(MainApp.context, ImagePickerActivity.class)
                .putExtra("image_picker_option", 1).putExtra("lock_aspect_ratio", lockAspectRatio)
                .putExtra("aspect_ratio_x", 4).putExtra("aspect_ratio_Y", 3);
        return Robolectric.buildActivity(ImagePickerActivity.class, intent).setup();
    }

    @Test
    public void imagePickerCropsToTheRatioAndReportsACancel() throws Exception {
        for (boolean lock : new boolean[] {true, false}) {
            // `setup()` has already run `onCreate`, which must have started the gallery pick
            // checked next.
            ImagePickerActivity activity = picker(lock).get();
            Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
            // A square 400 × 400 picture is returned as the gallery's choice.
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(imageFile("big.png", 400, 400)));
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            Uri path = shadowOf(activity).getResultIntent().getParcelableExtra("path");
            Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(path.getPath()));
            // a square picture: cropped to 4:3 when the ratio is locked, kept whole when not
            assertEquals(lock ? saved.getWidth() * 3 / 4 : saved.getWidth(), saved.getHeight());
        }

        ImagePickerActivity cancelled = picker(true).get();
        // Cancelling the gallery pick must pass `RESULT_CANCELED` on to the caller and finish the
        // activity.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertTrue(cancelled.isFinishing());
    }
}
