/*
 * Stand-in for com.budiyev.android.codescanner.AutoFocusMode (library "com.budiyev.android:code-scanner",
 * not served here): the two auto-focus modes a caller can ask of the scanner.
 */
package com.budiyev.android.codescanner;

public enum AutoFocusMode {
    /** Focus is triggered periodically. */
    SAFE,
    /** The camera's continuous focus. */
    CONTINUOUS
}
