/*
 * Stand-in for com.budiyev.android.codescanner.ErrorCallback (library "com.budiyev.android:code-scanner",
 * not served here). As in the library, it is called on the scanner's worker thread.
 */
package com.budiyev.android.codescanner;

public interface ErrorCallback {
    void onError(Exception error);
}
