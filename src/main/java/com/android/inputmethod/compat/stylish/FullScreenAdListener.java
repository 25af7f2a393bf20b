/*
 * Callback asking an implementer to show a full-screen ad, reporting through AdLoadListener.
 */
package com.android.inputmethod.compat.stylish;

public interface FullScreenAdListener {
    void showAds(AdLoadListener listener);
}
