/*
 * Stand-in for com.budiyev.android.codescanner.DecodeCallback (library "com.budiyev.android:code-scanner",
 * not served here). As in the library, it is called on the scanner's worker thread.
 */
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecoded(Result result);
}
