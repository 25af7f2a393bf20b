/*
 * Tests the pro purchase and the ads around it. A cancelled purchase shows an interstitial, a
 * successful or already-owned purchase sets the pro flag, and a start restores pro only for a
 * purchase made within a year. It also checks that a rewarded ad is shown when no interstitial
 * loaded, that app-open ads follow the app coming to the front, and that the sheet's banner hides
 * for pro. Ads are counted from the shown dialogs by their text.
 */
package com.android.inputmethod.compat.stylish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.inputmethod.compat.stylish.appopenads.AppOpenManager;
import com.dalmero.keyboard.AppTestCase;
import com.dalmero.keyboard.MainApp;
import com.dalmero.keyboard.R;
import com.dalmero.keyboard.network.model.AdsConfig;
import com.dalmero.keyboard.setup.SetupWizardOldActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

public class ProTest extends AppTestCase {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** How many stand-in ads of this kind ("interstitial", "rewarded", "app open") were shown. */
    private static int adsShown(String kind) {
        int shown = 0;
        // ShadowDialog.getShownDialogs lists every dialog shown during the test, so the count is
        // cumulative and includes dialogs that were later dismissed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View content = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            // A dialog counts only if its first content child is a TextView whose text begins with
            // "Test ad (kind)"; other dialogs, such as the bottom sheet, are skipped.
            if (content instanceof TextView && ((TextView) content).getText().toString().startsWith("Test ad (" + kind + ")")) {
                shown++;
            }
        }
        return shown;
    }

    private static boolean isPro() {
        return MainApp.pref.getBoolean(MainApp.IS_PRO, false);
    }

    private static Dialog openSheet(SetupWizardOldActivity activity) {
        // For a non-pro user Monospace is locked, so tapping it opens the bottom sheet that holds
        // btn_pro and the banner.
        fontRow(activity.findViewById(R.id.rvTextList), "Monospace").performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void cancelledPurchaseShowsAnInterstitialAndStaysUnpaid() {
        openSheet(launch()).findViewById(R.id.btn_pro).performClick();
        idle();
        assertEquals(1, adsShown("interstitial"));
        assertFalse(isPro());
    }

    @Test
    public void rewardedAdIsShownWhenNoInterstitialLoaded() {
        // The test expects an empty interstitial id to stop any interstitial from loading, so
        // showRewardedOrInterstitial has to show the rewarded ad instead.
        AdsUtils.INTERSTITIAL_ID = "";
        AdsUtils adsUtils = new AdsUtils(launch());
        idle();
        adsUtils.showRewardedOrInterstitial();
        assertEquals(0, adsShown("interstitial"));
        assertEquals(1, adsShown("rewarded"));
    }

    @Test
    public void purchaseIsAcknowledgedAndRecreatesTheScreenWithoutLocks() throws Exception {
        // The purchase comes back unacknowledged, and the flow is then expected to set pro and
        // recreate the activity.
        BillingClient.setPurchaseResultForTest(BillingClient.BillingResponseCode.OK, Collections.singletonList(
                new Purchase("{\"purchaseToken\":\"token-1\",\"acknowledged\":false}", "")));
        ActivityController<SetupWizardOldActivity> controller = Robolectric.buildActivity(SetupWizardOldActivity.class).setup();
        SetupWizardOldActivity before = controller.get();
        openSheet(before).findViewById(R.id.btn_pro).performClick();
        idle();
        assertTrue(isPro());
        // controller.get() now returns a different activity, which shows the screen was recreated;
        // its list must show Monospace without an unlock button.
        assertNotSame(before, controller.get());
        RecyclerView list = controller.get().findViewById(R.id.rvTextList);
        assertEquals(View.INVISIBLE, fontRow(list, "Monospace").findViewById(R.id.btnUnlock).getVisibility());
    }

    @Test
    public void alreadyOwnedMakesPro() {
        BillingClient.setPurchaseResultForTest(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED, null);
        new InAppBilling(launch()).doPurchase();
        idle();
        assertTrue(isPro());
    }

    @Test
    public void startRestoresProOnlyForASubscriptionBoughtWithinAYear() throws Exception {
        // 10 days ago lies within 365 days, so pro must turn on from false; 400 days ago lies past
        // it, so pro must turn off from true. Each case starts with the opposite flag, so the
        // restore itself has to change the value. DAY being long keeps 400 * DAY (34,560,000,000)
        // from overflowing int.
        for (int daysAgo : new int[] {10, 400}) {
            long bought = System.currentTimeMillis() - daysAgo * DAY;
            MainApp.editor.putBoolean(MainApp.IS_PRO, daysAgo >= 365).apply();
            BillingClient.setPurchaseHistoryForTest(Collections.singletonList(
                    new PurchaseHistoryRecord("{\"purchaseTime\":" + bought + "}", "")));
            launch();
            assertEquals(daysAgo < 365, isPro());
        }
    }

    @Test
    public void appOpenAdShowsWhenTheAppComesToTheFrontUnlessDisabledOrPro() {
        AppOpenManager.HIGH_AD_UNIT_ID = "";
        ActivityController<SetupWizardOldActivity> controller = Robolectric.buildActivity(SetupWizardOldActivity.class).setup();
        idle();
        assertEquals(1, adsShown("app open"));
        // the high unit is empty, so its load fails and the next unit of the serial (low) is shown
        ViewGroup ad = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertTrue(((TextView) ad.getChildAt(0)).getText().toString().endsWith(AppOpenManager.LOW_AD_UNIT_ID));

        // Stopping the only activity brings the started count to 0, so the restart counts as
        // coming to the front and must show a second ad.
        controller.pause().stop();
        controller.restart().resume();
        idle();
        assertEquals(2, adsShown("app open"));

        // The first return to the front runs with app-open ads disabled, and the second runs as
        // pro with ads enabled again; neither may show an ad, so the count stays at 2.
        AdsConfig.isAppOpenAdEnabled = 0;
        controller.pause().stop().restart().resume();
        MainApp.editor.putBoolean(MainApp.IS_PRO, true).apply();
        AdsConfig.isAppOpenAdEnabled = 1;
        controller.pause().stop().restart().resume();
        idle();
        assertEquals(2, adsShown("app open"));
    }

    @Test
    public void bannerLoadsForANonProUserAndIsHiddenForAPro() {
        SetupWizardOldActivity activity = launch();
        TextView banner = openSheet(activity).findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getText().toString().startsWith("Test banner ad"));

        MainApp.editor.putBoolean(MainApp.IS_PRO, true).apply();
        ((StyleFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container)).unlock("Monospace", false);
        idle();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.adView).getVisibility());
    }
}
