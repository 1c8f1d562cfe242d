package ir.bratarex.yamchi.model.listeners;

import android.os.Bundle;

/**
 * Receives the user's bundle once login or register succeeds. The dialogs report through
 * onAuthenticated, which passes the bundle on to onResult; a listener overrides either one.
 */
public class AuthListener {

    public void onAuthenticated(Bundle bundle) {
        onResult(bundle);
    }

    public void onResult(Bundle bundle) {
    }
}
