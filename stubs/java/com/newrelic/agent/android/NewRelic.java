// Stand-in for the New Relic Android agent (not served by Maven Central): start and attributes
// are written to the log; nothing is reported anywhere.
package com.newrelic.agent.android;

import android.content.Context;
import android.util.Log;

public class NewRelic {
    private static final String TAG = "NewRelic";

    private NewRelic() {
    }

    public static NewRelic withApplicationToken(String token) {
        return new NewRelic();
    }

    public void start(Context context) {
        Log.i(TAG, "agent started for " + context.getPackageName());
    }

    public static boolean setAttribute(String name, String value) {
        Log.i(TAG, "attribute " + name + " = " + value);
        return true;
    }
}
