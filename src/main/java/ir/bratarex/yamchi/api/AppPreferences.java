/*
 * Gives access to the app's SharedPreferences files "app", "auth" and "version" through a context
 * held in a static field. create must be called before any getter. The context from the latest
 * create is then used by every instance. The server address and base url read here are the values
 * that ApiRequester.fetchBaseUrl writes into "app".
 */
package ir.bratarex.yamchi.api;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    private static Context context;

    public static AppPreferences create(Context c)
    {
        context = c;
        return new AppPreferences();
    }

    public SharedPreferences getAppPrefs()
    {
        return context.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    public SharedPreferences getAuthPrefs()
    {
        return context.getSharedPreferences("auth", Context.MODE_PRIVATE);
    }

    public String getServerAddress()
    {
        // Returns null until the address has been stored.
        return context.getSharedPreferences("app", Context.MODE_PRIVATE)
                .getString("BASE_SERVER_ADDRESS", null);
    }

    public String getBaseUrl()
    {
        // Holds the server address joined with the api prefix. It stays null until it is fetched.
        return context.getSharedPreferences("app", Context.MODE_PRIVATE)
                .getString("base_url", null);
    }

    public SharedPreferences getVersionPrefs()
    {
        return context.getSharedPreferences("version", Context.MODE_PRIVATE);
    }

}
