/*
 * Builds the keyboard theme picker and applies the user's choice. onViewCreated finds the recycler
 * view and fills sectionModelArrayList with a one-item photo-theme section plus one section
 * holding every resource theme, then attaches SectionRecyclerViewAdapter; later rebuilds refill
 * the same list and only notify the adapter. Selection callbacks save the chosen theme id in
 * shared preferences, either at once or, for non-pro users picking ids above 6, after a rewarded
 * ad unlocks that theme for one day. The photo theme opens ImagePickerActivity, stores the picked
 * bitmap in a private "imageDir" folder, records that folder under KEYBOARD_IMAGE_PATH_KEY and
 * selects theme id 1, updating the public static drawableTheme and uri.
 */
package com.android.inputmethod.latin.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.compat.stylish.AdLoadListener;
import com.android.inputmethod.compat.stylish.BaseFragment;
import com.android.inputmethod.compat.stylish.FirebaseEventLog;
import com.android.inputmethod.compat.stylish.InAppBilling;
import com.android.inputmethod.keyboard.KeyboardTheme;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.dalmero.keyboard.MainApp;
import com.dalmero.keyboard.R;
import com.dalmero.keyboard.network.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

public class ThemeSelectionFragment extends BaseFragment implements OnKeyboardSelected {
    static final String TAG = ThemeSelectionFragment.class.getName();
    /**
     * Preference key whose value is the folder holding keyboard_image.jpg, not the file; readers
     * append the file name themselves.
     */
    public static final String KEYBOARD_IMAGE_PATH_KEY = "keyboardImagePath";
    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private int REQUEST_IMAGE = 103;
    private RecyclerView recyclerView;
    private String nativeAdsSerial = "X";
    /**
     * Set on each view creation and after a successful pick; null when the stored image file
     * cannot be opened.
     */
    public static Drawable drawableTheme;
    /**
     * Parsed from the stored folder path; onActivityResult shadows it with a local, so it writes
     * this one through this.uri.
     */
    public static Uri uri;
    SharedPreferences prefs;

    InterstitialAd mInterstitialAd;
    private RewardedAd mRewardedVideoAd;

    public ThemeSelectionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // prefs holds the saved theme id and unlock timestamps, while the pro flag and image path
        // are read through MainApp.pref.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        FirebaseEventLog.logEvent("ThemeSelectionFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_theme_selection, container, false);
    }

    @Override
    public void onPause() {
        mInterstitialAd = null;
        mRewardedVideoAd = null;
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The recycler view must be found first, because addThemeData(true) attaches the adapter
        // to it.
        setUpRecyclerView(view);
        addThemeData(true);
        drawableTheme = getKeyboardSavedImageDrawable();
        uri = getKeyboardSavedImageUri();
    }

    private void setUpRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.sectioned_recycler_view);
    }

    /**
     * Shared with the adapter: addThemeData clears and refills this same list, so
     * notifyDataSetChanged shows the new data; assigning a new list would leave the adapter
     * showing the old one.
     */
    ArrayList<SectionModel> sectionModelArrayList = new ArrayList<>();
    SectionRecyclerViewAdapter adapter;

    /**
     * Passing false requires an earlier call with true, since adapter stays null until then.
     */
    private void addThemeData(boolean isFirstTimeLoading) {
        sectionModelArrayList.clear();
        ArrayList<ThemesModel> allSectionItems;
        int i = 0;
        Context ctx = getActivity();
        final Resources res = ctx.getResources();
        final KeyboardTheme selectedTheme = KeyboardTheme.getKeyboardTheme(ctx);
        final String[] themeNames = res.getStringArray(R.array.keyboard_theme_names);
        final int[] themeIds = res.getIntArray(R.array.keyboard_theme_ids);
        ThemesModel currentTheme;

        // The photo theme sits alone in the first section and is flagged current when the saved id
        // is 1.
        currentTheme = new ThemesModel("My Photo Theme", 1, selectedTheme.mThemeId == 1, false, true);
        ArrayList<ThemesModel> mytheme = new ArrayList<>();
        mytheme.add(currentTheme);
        sectionModelArrayList.add(new SectionModel("Default", mytheme));

        ArrayList<String> secTitle = new ArrayList<>();

        // Every theme gets the title "Holo", so the HashSet below reduces them to one title and
        // the outer loop runs once; with an empty theme array no second section is added.
        for (i = 0; i < themeNames.length; i++) {
            secTitle.add("Holo");
        }

        ArrayList<String> allSectionTitle = new ArrayList<>(new HashSet<>(secTitle));

        for (String currentSecModel : allSectionTitle) {
            allSectionItems = new ArrayList<>();

            for (i = 0; i < themeNames.length; i++) {
                // Skipped here because the photo theme already has its own section.
                if (!themeNames[i].equalsIgnoreCase("My Photo Theme")) {
                    boolean isFavourite = false;

                    // The same value applies to every item: for a saved id of 7 and a non-pro user
                    // each item gets true; pro users always get false.
                    if (selectedTheme.mThemeId > 5) {
                        isFavourite = true;
                    }

                    if (MainApp.pref.getBoolean(MainApp.IS_PRO, false)) {
                        isFavourite = false;
                    }

                    // Only the item whose id equals the saved id is marked selected.
                    if (selectedTheme.mThemeId == themeIds[i]) {
                        currentTheme = new ThemesModel(themeNames[i], themeIds[i], true, isFavourite, false);

                    } else {
                        currentTheme = new ThemesModel(themeNames[i], themeIds[i], false, isFavourite, false);
                    }

                    allSectionItems.add(currentTheme);
                }
            }

            SectionModel sectionModel = new SectionModel(currentSecModel, allSectionItems);
            sectionModelArrayList.add(sectionModel);
        }

        // The first load creates the adapter and layout manager; later loads reuse them.
        if (isFirstTimeLoading) {
            adapter = new SectionRecyclerViewAdapter(getActivity(), sectionModelArrayList, this);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSelected(final ThemesModel themeModel) {

        // Pro users can apply any id. Otherwise ids up to 6 are applied directly, and higher ids
        // need a recent unlock: a theme unlocked two hours ago applies at once, while a locked one
        // opens the unlock sheet if online or shows a toast if not.
        if (MainApp.pref.getBoolean(MainApp.IS_PRO, false)) {
            KeyboardTheme.saveKeyboardThemeId(themeModel.id, prefs);
            addThemeData(false);
        } else {

            if (themeModel.getId() > 6) {
                if (isThemeAvailable(themeModel.name)) {
                    KeyboardTheme.saveKeyboardThemeId(themeModel.id, prefs);
                    addThemeData(false);
                } else {
                    if (Utils.isInternetConnected(getActivity())) {
                        showBottomSheetDialog(themeModel);
                    } else {
                        Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                KeyboardTheme.saveKeyboardThemeId(themeModel.id, prefs);
                addThemeData(false);
            }

        }


    }

    @Override
    public void onImageSelection() {
        launchGalleryIntent();
    }

    /**
     * Requests a 4:3 aspect-locked image; the result comes back to onActivityResult under
     * REQUEST_IMAGE.
     */
    private void launchGalleryIntent() {
        Intent intent = new Intent(getActivity(), ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 1);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 4);
        intent.putExtra("aspect_ratio_Y", 3);

        startActivityForResult(intent, REQUEST_IMAGE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                // The picker returns its image as a Uri in the "path" extra.
                Uri uri = data.getParcelableExtra("path");
                Bitmap bitmap;
                try {
                    // If decoding or saving throws, the toast below is shown and no preference is
                    // written, so the previous theme stays in place.
                    bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                    String path = saveToInternalStorage(bitmap);
                    prefs.edit().putString(KEYBOARD_IMAGE_PATH_KEY, path).apply();
                    KeyboardTheme.saveKeyboardThemeId(1, prefs);
                    Drawable inKeyboardImage = new BitmapDrawable(getResources(), bitmap);
                    File file = new File(path);
                    // Like getKeyboardSavedImageUri, this Uri is built from the folder path, not
                    // from the image file.
                    this.uri = Uri.parse(file.toString());
                    drawableTheme = inKeyboardImage;
                    addThemeData(false);

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Could not use this image", Toast.LENGTH_SHORT).show();
                }


            }

        }
    }

    /**
     * Returns the folder path rather than the file path, and every save overwrites the same
     * keyboard_image.jpg. A failure while closing the stream is only printed, and the path is
     * still returned.
     */
    private String saveToInternalStorage(Bitmap bitmapImage) throws IOException {
        ContextWrapper cw = new ContextWrapper(getActivity());
        // getDir creates the folder when it does not exist yet.
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE); // Create imageDir
        File mypath = new File(directory, "keyboard_image.jpg");
        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(mypath);
            // The file is named .jpg but holds WEBP data at quality 30; decoding goes by content,
            // so the name does not matter to BitmapFactory. Any failure to open or write is thrown
            // to the caller as an IOException, which it logs and reports.
            if (!bitmapImage.compress(Bitmap.CompressFormat.WEBP, 30, fos)) {
                throw new IOException("Could not write " + mypath);
            }
        } catch (Exception e)
        {
            throw new IOException(e);
        } finally
        {
            try
            {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return directory.getAbsolutePath();
    }

    /**
     * Static so it can run without a fragment instance, using MainApp.pref for the folder and
     * MainApp.context for resources.
     */
    public static Drawable getKeyboardSavedImageDrawable() {
        try {
            String path = MainApp.pref.getString(KEYBOARD_IMAGE_PATH_KEY, "");
            File directory = new File(path);
            File f = new File(directory, "keyboard_image.jpg");
            Bitmap b = null;

            // A missing or unreadable file gives null; a file that exists but fails to decode
            // yields a BitmapDrawable with a null bitmap.
            try (FileInputStream in = new FileInputStream(f)) {
                b = BitmapFactoryInstrumentation.decodeStream(in);
            }

            return new BitmapDrawable(MainApp.context.getResources(), b);

        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Parses the plain folder path with no scheme, so the Uri names the folder that holds the
     * image, not the image itself.
     */
    public static Uri getKeyboardSavedImageUri() {
        String path = MainApp.pref.getString(KEYBOARD_IMAGE_PATH_KEY, "");
        File file = new File(path);
        return Uri.parse(file.toString());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Offers two ways to get a locked theme. The free button shows a full-screen ad through
     * fullScreenAdListener; only its success callback saves the theme, stamps the unlock time and
     * rebuilds the list, and a failed ad does nothing. The pro button starts a purchase and leaves
     * the sheet open.
     */
    private void showBottomSheetDialog(final ThemesModel themeModel) {
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(R.layout.bottom_sheet_dialog_layout);


        Button buttonFree = dialog.findViewById(R.id.button);
        Button buttonPro = dialog.findViewById(R.id.btn_pro);
        FirebaseEventLog.logEvent("showBottomSheetDialog from ThemeSelectionFragment");

        // Non-pro users see a banner ad in the sheet; for pro users the banner view is hidden.
        if (!MainApp.pref.getBoolean(MainApp.IS_PRO, false)) {
            initializeAds(dialog);
        } else {
            AdView adView = dialog.findViewById(R.id.adView);
            adView.setVisibility(View.GONE);
        }

        buttonFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FirebaseEventLog.logEvent("showBottomSheetDialog loadRewardedVideoAd from ThemeSelectionFragment");
                fullScreenAdListener.showAds(new AdLoadListener() {
                    @Override
                    public void onSuccess() {
                        KeyboardTheme.saveKeyboardThemeId(themeModel.id, prefs);
                        saveThemeTime(themeModel.name);
                        addThemeData(false);
                    }

                    @Override
                    public void onFailed() {

                    }
                });

                // The sheet closes right after the ad is requested, without waiting for the ad's
                // outcome.
                dialog.dismiss();
            }
        });


        buttonPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FirebaseEventLog.logEvent("showBottomSheetDialog InAppBilling from ThemeSelectionFragment");
                InAppBilling inAppBilling = new InAppBilling(getActivity());
                inAppBilling.doPurchase();
            }
        });

        dialog.show();
        buttonFree.setVisibility(View.VISIBLE);
    }

    private void initializeAds(BottomSheetDialog dialog) {
        AdView adView = dialog.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * The theme name itself is the preference key and the value is wall-clock milliseconds, which
     * isThemeAvailable reads back.
     */
    private void saveThemeTime(String themeName) {
        FirebaseEventLog.logEvent("UnlockedTheme " + themeName);
        long unixTime = Calendar.getInstance().getTimeInMillis();
        prefs.edit().putLong(themeName, unixTime).apply();
    }

    /**
     * A stored 0, the default, means the theme was never unlocked. For an unlock at time T, a
     * check at T plus 86,399,999 ms still passes, and a check at T plus 86,400,000 ms fails. If
     * the clock is moved back, the difference is negative and the theme stays available.
     */
    private boolean isThemeAvailable(String themeName) {
        long unixTime = Calendar.getInstance().getTimeInMillis();
        long saveUnixTime = prefs.getLong(themeName, 0);
        boolean isAvailable = saveUnixTime != 0;

        // an unlocked theme expires one day after it was unlocked
        if (isAvailable && unixTime - saveUnixTime >= 86400000) {
            isAvailable = false;
        }

        return isAvailable;
    }

    private void populateRecyclerView(ArrayList<SectionModel> sectionModels) {
    }
}
