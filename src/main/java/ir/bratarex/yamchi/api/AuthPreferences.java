/*
 * Adds auth-token access on top of AppPreferences. create stores a shared AppPreferences in a
 * static field, and getAuthToken reads through that field. An instance made only with the Context
 * constructor can read the preference files, but getAuthToken also needs create or getInstance to
 * have run first.
 */
package ir.bratarex.yamchi.api;

import android.content.Context;
import android.content.SharedPreferences;

public class AuthPreferences extends AppPreferences{

    static AppPreferences appPrefs;

    public AuthPreferences(Context context)
    {
        // getAppPrefs and getAuthPrefs read the context that create stores.
        AppPreferences.create(context);
    }

    public AuthPreferences()
    {

    }

    public static AuthPreferences create(Context context)
    {
        appPrefs = AppPreferences.create(context);
        return new AuthPreferences();
    }

    public String getAuthToken()
    {
        // Returns null when no token is stored.
        return appPrefs.getAuthPrefs().getString("auth_token", null);
    }

    public static AuthPreferences getInstance(Context context)
    {
        // Behaves exactly like create and refreshes the static context every time.
        return create(context);
    }

    // The session of the signed-in user, in the "auth" file that getAuthToken reads.
    public SharedPreferences getPreferences()
    {
        return getAuthPrefs();
    }

}
