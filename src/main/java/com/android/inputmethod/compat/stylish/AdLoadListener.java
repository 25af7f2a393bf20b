/*
 * Callback interface with two no-argument outcomes, failure and success.
 */
package com.android.inputmethod.compat.stylish;

public interface AdLoadListener {
    void onFailed();

    void onSuccess();
}
