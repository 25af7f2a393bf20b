/*
 * Tests how the ads config answer is fetched and applied to the static fields of `AdsConfig`,
 * `Constants` and `AppOpenManager`; `AppTestCase` restores those fields after each test. `serve`
 * starts a `MockWebServer` with one queued response on the port of `R.string.config_base_url`.
 * `launchAndWaitForTheAnswer` starts the launcher activity and polls until
 * `SetupWizardViewModel`'s LiveData has delivered its first value. Further tests call
 * `AdsConfig.updateAdsConfig` and `updateBannerAds` directly with partial JSON, and check that the
 * `Utils` getters pick the next ad unit after a given serial letter.
 */
package com.dalmero.keyboard.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.android.inputmethod.compat.stylish.Constants;
import com.android.inputmethod.compat.stylish.appopenads.AppOpenManager;
import com.dalmero.keyboard.AppTestCase;
import com.dalmero.keyboard.MainApp;
import com.dalmero.keyboard.R;
import com.dalmero.keyboard.network.model.AdsConfig;
import com.dalmero.keyboard.network.model.AdsUnitAndSerial;
import com.dalmero.keyboard.network.model.ConfigResponse;
import com.dalmero.keyboard.network.utils.Utils;
import com.dalmero.keyboard.setup.SetupWizardOldActivity;
import com.dalmero.keyboard.setup.viewmodel.SetupWizardViewModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;

import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class AdsConfigTest extends AppTestCase {
    /**
     * Null when no server is running. `stopServer` then has nothing to shut down.
     */
    private MockWebServer server;

    /** Serves on the port that R.string.config_base_url names. */
    private void serve(MockResponse response) throws Exception {
        server = new MockWebServer();
        server.enqueue(response);
        // Only one response is queued, so the app's single config request gets the answer under
        // test.
        server.start(InetAddress.getByName("localhost"),
                Uri.parse(MainApp.context.getString(R.string.config_base_url)).getPort());
    }

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.shutdown();
        }
    }

    /** Launches the app and waits until its config request has its answer (or failure). */
    private static LiveData<ConfigResponse> launchAndWaitForTheAnswer() throws Exception {
        SetupWizardOldActivity activity = launch();
        // The view model is obtained from the activity's own `ViewModelProvider`, so this is the
        // instance the app's request reports to.
        LiveData<ConfigResponse> answer = new ViewModelProvider(activity).get(SetupWizardViewModel.class)
                .getConfigResponseLiveData();
        AtomicInteger calls = new AtomicInteger();
        // Any delivery counts, a null one included. `observeForever` also delivers a value that is
        // already set.
        answer.observeForever(value -> calls.incrementAndGet());
        // Up to 100 rounds of a 50 ms real sleep plus one second of main-thread time. The loop
        // stops at the first delivery.
        for (int i = 0; i < 100 && calls.get() == 0; i++) {
            Thread.sleep(50);
            idle();
        }
        // Exactly one delivery: none means the answer never came, and two means the app delivered
        // more than once.
        assertEquals(1, calls.get());
        return answer;
    }

    private static String servedConfig() throws Exception {
        JsonObject configs = new Gson().fromJson(
                Files.readString(Paths.get("stubs/ads-config-server/ads-config.json")), JsonObject.class);
        // Takes this package's entry from the JSON file and wraps it as a successful answer:
        // {"success":true,"config":{...}}.
        return "{\"success\":true,\"config\":" + configs.get("com.dalmero.keyboard") + "}";
    }

    @Test
    public void servedConfigIsAppliedAfterTheLauncherActivityStarts() throws Exception {
        serve(new MockResponse().setBody(servedConfig()));
        launchAndWaitForTheAnswer();

        // The request the app made: a `POST` to the config path, with a JSON body naming the
        // package and key.
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/Gnames/api/ads-config", request.getPath());
        JsonObject body = new Gson().fromJson(request.getBody().readUtf8(), JsonObject.class);
        assertEquals("com.dalmero.keyboard", body.get("package").getAsString());
        assertEquals("YOUR_CONFIG_APP_KEY", body.get("api_key").getAsString());

        // Each asserted static must now hold the served value in place of its default.
        assertEquals("US,GB,IN", AdsConfig.activeCountries);
        assertEquals(0, AdsConfig.isGGAdsEnabled);
        assertEquals("HMLG", AdsConfig.serialBanner);
        assertEquals("served-banner-high", Constants.bannerIdHigh);
        assertEquals("served-interstitial-low", Constants.interstitialIdLow);
        assertEquals("served-rewarded-gg", Constants.rewardedGG);
        assertEquals(0, AdsConfig.isNativeAdsEnabled);
        assertEquals("served-appopen-medium", AppOpenManager.MEDIUM_AD_UNIT_ID);
    }

    @Test
    public void refusedFailedOrMissingAnswersChangeNothing() throws Exception {
        String bannerHigh = Constants.bannerIdHigh;
        // A well-formed answer with `success` false reaches the LiveData as is.
        serve(new MockResponse().setBody("{\"code\":404,\"success\":false}"));
        assertFalse(launchAndWaitForTheAnswer().getValue().success);
        // The server is shut down before the next `serve`, because that one binds the same port
        // again.
        server.shutdown();

        serve(new MockResponse().setResponseCode(500).setBody(servedConfig()));
        // An HTTP 500 answer delivers null, even though the body is a valid config.
        assertNull(launchAndWaitForTheAnswer().getValue());
        server.shutdown();
        // Cleared so that `stopServer` skips the server already shut down here. The next launch
        // then finds nothing listening.
        server = null;

        assertNull(launchAndWaitForTheAnswer().getValue());
        // After all three failures the defaults remain: serial "HLMG", the original high banner id
        // and empty active countries.
        assertEquals("HLMG", AdsConfig.serialBanner);
        assertEquals(bannerHigh, Constants.bannerIdHigh);
        assertEquals("", AdsConfig.activeCountries);
    }

    @Test
    public void emptyOrMissingFieldsKeepTheOldValues() {
        // `H` is an empty string, `M` has a value and `L` is absent. `isGoogleAdsEnabled` and
        // `isBannerEnabled` are missing from the JSON altogether.
        ConfigResponse.ConfigDTO config = new Gson().fromJson("{\"ads\":{\"active_countries\":\"\",\"isBottom\":0},"
                + "\"adIds\":{\"banner\":{\"adsSerial\":\"\",\"H\":\"\",\"M\":\"new-medium\"}}}", ConfigResponse.ConfigDTO.class);
        String high = Constants.bannerIdHigh;
        String low = Constants.bannerIdLow;
        AdsConfig.updateAdsConfig(config.ads);
        AdsConfig.updateBannerAds(config.adIds);
        assertEquals("", AdsConfig.activeCountries);
        assertEquals(0, AdsConfig.isBottom);
        assertEquals(1, AdsConfig.isGoogleAdsEnabled);
        assertEquals("HLMG", AdsConfig.serialBanner);
        assertEquals(1, AdsConfig.isBannerEnabled);
        // An empty id keeps the old high id, the given medium id replaces the old one, and the
        // absent low id stays unchanged.
        assertEquals(high, Constants.bannerIdHigh);
        assertEquals("new-medium", Constants.bannerIdMedium);
        assertEquals(low, Constants.bannerIdLow);
    }

    /**
     * Joins the serial letter and the unit id, so one assertion checks both.
     */
    private static String unit(AdsUnitAndSerial unit) {
        return unit.serial + " " + unit.unit;
    }

    @Test
    public void waterfallFollowsTheSerialAndTakesGGOnlyWhileEnabled() {
        // Each call passes the last serial tried and gets the next one. An unknown letter ("X")
        // starts at "H", and the rewarded order runs H, L, M, G.
        assertEquals("H " + Constants.rewardedIdHigh, unit(Utils.getRewardedUnit("X")));
        assertEquals("L " + Constants.rewardedIdLow, unit(Utils.getRewardedUnit("H")));
        assertEquals("M " + Constants.rewardedIdMedium, unit(Utils.getRewardedUnit("L")));
        assertEquals("G " + Constants.rewardedGG, unit(Utils.getRewardedUnit("M")));
        assertEquals("G " + Constants.bannerIdGG, unit(Utils.getBannerUnit("M")));
        assertEquals("L " + Constants.interstitialIdLow, unit(Utils.getInterstitialUnit("G")));
        // With the app-open serial "MH", "H" follows "M".
        AdsConfig.serialAppOpen = "MH";
        assertEquals("H " + AppOpenManager.HIGH_AD_UNIT_ID, unit(Utils.getAppOpenUnit("M")));

        // With GG ads off, every kind answers "L" after "M" instead of "G".
        AdsConfig.isGGAdsEnabled = 0;
        assertEquals("L " + Constants.bannerIdLow, unit(Utils.getBannerUnit("M")));
        assertEquals("L " + Constants.interstitialIdLow, unit(Utils.getInterstitialUnit("M")));
        assertEquals("L " + Constants.rewardedIdLow, unit(Utils.getRewardedUnit("M")));
        assertEquals("L " + Constants.nativeAdIdLow, unit(Utils.getNativeUnit("M")));
    }
}
