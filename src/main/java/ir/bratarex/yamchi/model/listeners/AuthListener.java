/*
 * Base class whose onAuthenticated does nothing; subclasses override it to use the bundle.
 */
package ir.bratarex.yamchi.model.listeners;

import android.os.Bundle;

/**
 * Receives the user's bundle once login or register succeeds.
 */
public class AuthListener {

    public void onAuthenticated(Bundle bundle) {
    }
}
