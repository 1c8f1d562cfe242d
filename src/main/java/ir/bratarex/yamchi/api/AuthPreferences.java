package ir.bratarex.yamchi.api;

import android.content.Context;

public class AuthPreferences extends AppPreferences{

    static AppPreferences appPrefs;

    public AuthPreferences(Context context)
    {
    }

    public AuthPreferences()
    {

    }

    public static AuthPreferences create2(Context context)
    {
        appPrefs = AppPreferences.create(context);
        return new AuthPreferences();
    }

    public String getAuthToken()
    {
        return appPrefs.getAuthPrefs().getString("auth_token", null);
    }

}
