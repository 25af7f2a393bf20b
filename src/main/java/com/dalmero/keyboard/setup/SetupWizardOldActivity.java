/*
 * Shows the fonts screen (StyleFragment) or the themes screen (ThemeSelectionFragment) in
 * fragment_container; each button click replaces the current fragment with a new instance. On a
 * fresh start it shows the fonts screen and asks InAppBilling to restore purchases. On every
 * create it observes the SetupWizardViewModel config LiveData and, for each successful response,
 * pushes the response's ads settings and ad ids into AdsConfig.
 */
package com.dalmero.keyboard.setup;

import android.app.Fragment;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.android.inputmethod.compat.stylish.BaseActivity;
import com.android.inputmethod.compat.stylish.InAppBilling;
import com.android.inputmethod.compat.stylish.StyleFragment;
import com.android.inputmethod.latin.settings.ThemeSelectionFragment;
import com.dalmero.keyboard.R;
import com.dalmero.keyboard.network.model.AdsConfig;
import com.dalmero.keyboard.network.model.ConfigResponse;
import com.dalmero.keyboard.setup.viewmodel.SetupWizardViewModel;

/**
 * The settings app: the fonts screen first, the themes screen behind the second button. A first
 * start restores pro from the purchase history; a successful remote ad config is applied as it
 * arrives.
 */
public class SetupWizardOldActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_wizard);
        findViewById(R.id.btn_fonts).setOnClickListener(v -> show(new StyleFragment()));
        findViewById(R.id.btn_themes).setOnClickListener(v -> show(new ThemeSelectionFragment()));
        // Skipped on recreation because the fragment manager restores the last shown fragment
        // itself, and replacing it here would discard that state.
        if (savedInstanceState == null) {
            show(new StyleFragment());
            new InAppBilling(this).restorePurchase();
        }

        SetupWizardViewModel viewModel = new ViewModelProvider(this).get(SetupWizardViewModel.class);
        viewModel.getConfigResponseLiveData().observe(this, this::applyConfig);
    }

    private void show(Fragment fragment) {
        getFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    private void applyConfig(ConfigResponse response) {
        // A null response, or a success field that is false or null, leaves AdsConfig unchanged.
        if (response == null || !Boolean.TRUE.equals(response.success)) {
            return;
        }
        AdsConfig.updateAdsConfig(response.config.ads);
        AdsConfig.updateBannerAds(response.config.adIds);
        AdsConfig.updateInterstitialAds(response.config.adIds);
        AdsConfig.updateRewardedAds(response.config.adIds);
        AdsConfig.updateNativeAds(response.config.adIds);
        AdsConfig.updateAppOpenAds(response.config.adIds);
    }
}
