/*
 * Shows a list of font styles and handles requests to unlock one. The adapter calls back into
 * unlock(), which needs an active network and then opens a bottom sheet offering either an unlock
 * action or a pro purchase. Depending on the lock flag, the font is unlocked at once or only after
 * a full-screen ad reports success. The chosen font name is kept in a field so the ad callback can
 * read it later, and users who are not pro see a banner ad in the sheet.
 */
package com.android.inputmethod.compat.stylish;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dalmero.keyboard.MainApp;
import com.dalmero.keyboard.R;

import java.util.ArrayList;
import java.util.List;

public class StyleFragment extends BaseFragment implements OnFontUnlock {

    private RecyclerView recyclerView;
    FontAdapter adpter;
    String fontName = null;
    static final String TAG = StyleFragment.class.getName();

    /**
     * Static, so every instance of this fragment shares one list, which is handed to the adapter
     * as it stands.
     */
    public static List<FontModel> fontList = new ArrayList<>();

    String nativeAdsSerial = "X";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_style, container, false);
        // Runs after inflation because init looks up the RecyclerView inside the inflated view.
        init(view);
        FirebaseEventLog.logEvent("StyleFragment");
        return view;
    }


    public void init(View view) {

        Constants constants = new Constants();
        constants.init();

        recyclerView = view.findViewById(R.id.rvTextList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        // This fragment is passed as the OnFontUnlock callback, so unlock requests from rows come
        // back to unlock().
        adpter = new FontAdapter(getActivity(), fontList, "", AdapterType.FRAGMENT, this);
        recyclerView.setAdapter(adpter);
        llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void unlock(final String fontName, final boolean isLock) {


        // With no network, isInternetConnected shows a toast and returns false, so no sheet opens.
        if (isInternetConnected()) {
            showBottomSheetDialog(fontName, isLock);
        }
    }


    private void showBottomSheetDialog(final String fontName, final boolean isLock) {

        FirebaseEventLog.logEvent("showBottomSheetDialog from StyleFragmet");
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(R.layout.bottom_sheet_dialog_layout);
        Button button = dialog.findViewById(R.id.button);
        Button btn_pro = dialog.findViewById(R.id.btn_pro);
        // The pro flag defaults to false, so a user with no stored value gets the banner ad.
        boolean isProVersion = MainApp.pref.getBoolean(MainApp.IS_PRO, false);
        if (!isProVersion) {
            initializeAds(dialog);
        } else {
            AdView adView = dialog.findViewById(R.id.adView);
            adView.setVisibility(View.GONE);
        }

        button.setOnClickListener(v -> {
            // Saved in the field because unlockFont, which runs later from the ad callback, reads
            // the field and not this parameter.
            this.fontName = fontName;
            if (isLock) {
                new LockUnlockUtils(this.fontName).unLock();
                FirebaseEventLog.logEvent("showBottomSheetDialog LockUnlockUtils from StyleFragment");
            } else {
                // Font is unlocked only after the full-screen ad succeeds
                FirebaseEventLog.logEvent("showBottomSheetDialog showRewardedVideo from StyleFragment");
                // onFailed does nothing, so a failed ad leaves the font locked and shows no
                // message.
                fullScreenAdListener.showAds(new AdLoadListener() {
                    @Override
                    public void onSuccess() {
                        unlockFont();
                    }

                    @Override
                    public void onFailed() {

                    }
                });

            }
            // The sheet closes right after the click, before any ad result arrives.
            dialog.dismiss();
        });

        btn_pro.setOnClickListener(v -> {
            FirebaseEventLog.logEvent("showBottomSheetDialog InAppBilling from StyleFragmet");
            // The sheet stays open after the purchase flow starts.
            new InAppBilling(getActivity()).doPurchase();
        });
        dialog.show();
        button.setVisibility(View.VISIBLE);
    }

    private void initializeAds(BottomSheetDialog dialog) {
        AdView adView = dialog.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Unlocks the font named in the field and saves it under the "fontName" preference. It then
     * redraws every row so each one shows its current lock state.
     */
    private void unlockFont() {
        new LockUnlockUtils(fontName).unLock();
        MainApp.editor.putString("fontName", fontName).apply();
        adpter.notifyDataSetChanged();

    }


    private boolean isInternetConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only a null result counts as offline. Any non-null NetworkInfo is treated as connected,
        // whatever its reported state.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

}
