package com.dalmero.keyboard;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.inputmethod.compat.stylish.Constants;
import com.android.inputmethod.compat.stylish.StyleFragment;
import com.android.inputmethod.compat.stylish.appopenads.AppOpenManager;
import com.android.inputmethod.latin.settings.ThemeSelectionFragment;
import com.dalmero.keyboard.network.model.AdsConfig;
import com.dalmero.keyboard.setup.SetupWizardOldActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs each test on a freshly started MainApp and puts back the process-wide statics (ad config,
 * font list, billing answers) that the app and the tests change.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Each static field maps to the value it held before the test.
     */
    private final Map<Field, Object> savedStatics = new HashMap<>();

    @Before
    public void saveStatics() throws Exception {
        // Only non-final statics are saved, since only those can be set back.
        for (Class<?> c : new Class<?>[] {AdsConfig.class, Constants.class, AppOpenManager.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    // Values are kept by reference. A static holding a mutable object gets the
                    // same object back, with any changes made to it.
                    savedStatics.put(f, f.get(null));
                }
            }
        }
    }

    @After
    public void resetStatics() throws Exception {
        for (Map.Entry<Field, Object> e : savedStatics.entrySet()) {
            e.getKey().set(null, e.getValue());
        }
        // Cleared so the next test's app start fills the list from empty.
        StyleFragment.fontList.clear();
        ThemeSelectionFragment.drawableTheme = null;
        // Resets the purchase answer and history, so a purchase set up by one test does not carry
        // into the next.
        BillingClient.setPurchaseResultForTest(BillingClient.BillingResponseCode.USER_CANCELED, null);
        BillingClient.setPurchaseHistoryForTest(new ArrayList<>());
    }

    /** Runs the main thread's work of the next second: ad loads and billing answers included. */
    protected static void idle() {
        // Moves the clock one second. Work delayed longer than that stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Lays out a view that no window holds, so that its lists bind their rows. */
    protected static void layout(View view) {
        // A fixed 1080 × 1920 size. Both tests and helpers rely on rows being laid out within it.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        idle();
    }

    protected static SetupWizardOldActivity launch() {
        SetupWizardOldActivity activity = Robolectric.buildActivity(SetupWizardOldActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The row of a font in a font list (the fonts screen's or the keyboard's strip). */
    protected static View fontRow(RecyclerView list, String fontName) {
        // The last matching name wins. An unknown name leaves -1, which finds no holder, and the
        // final line then throws.
        int position = -1;
        for (int i = 0; i < StyleFragment.fontList.size(); i++) {
            if (StyleFragment.fontList.get(i).getFontname().equals(fontName)) {
                position = i;
            }
        }
        list.scrollToPosition(position);
        // A list attached to a window lays itself out when the looper runs. A detached one, such
        // as the input view, needs its root measured and laid out.
        if (list.isAttachedToWindow()) {
            idle();
        } else {
            layout(list.getRootView());
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
