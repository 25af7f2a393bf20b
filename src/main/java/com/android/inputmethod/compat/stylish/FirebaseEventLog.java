/*
 * Sends an event to MainApp.mFirebaseAnalytics with one parameter whose key and value are both the
 * event name.
 */
package com.android.inputmethod.compat.stylish;

import android.os.Bundle;

import com.dalmero.keyboard.MainApp;

public class FirebaseEventLog {
    public static void logEvent(String eventName) {
        Bundle bundle = new Bundle();
        bundle.putString(eventName, eventName);
        MainApp.mFirebaseAnalytics.logEvent(eventName, bundle);
    }
}
