/*
 * Entry screen that picks the first fragment, prepares local storage and refreshes the stored user
 * profile. onCreate sets up the ApiRequester, the session preferences and the fragment manager. It
 * then shows the splash fragment, which gives way to the main fragment after five seconds, if the
 * "authenticated" flag is set, and the login fragment otherwise. Next it creates the notes table
 * and starts BackgroundService. When a user id is available, it fetches the profile with an auth
 * token header and copies the fields into the session preferences. An auth failure switches to the
 * login fragment.
 */
package ir.bratarex.yamchi.Activties;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import ir.bratarex.yamchi.Activties.Auth.LoginFragment;
import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.Controller.BackgroundService;
import ir.bratarex.yamchi.Fragments.MainFragment;
import ir.bratarex.yamchi.Fragments.SplashFragment;
import ir.bratarex.yamchi.api.AuthPreferences;
import ir.bratarex.yamchi.api.Logger;
import ir.bratarex.yamchi.api.client.ApiRequester;
import ir.bratarex.yamchishop.R;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends SlidableActivity {

    /**
     * Static so the static show methods can reach it. It is set in initControllers, so those
     * methods need a MainActivity's onCreate to have run first, and they use the manager of the
     * last one created.
     */
    static FragmentManager fragmentManager;

    /**
     * Holds the "authenticated" flag read in onCreate and receives the profile fields from the
     * profile request.
     */
    AuthPreferences sessionStore;

    /**
     * method is used for init controllers
     */
    private void initControllers(){
        /** init api requester */
        ApiRequester.init(this);

        /** initialize session store */
        sessionStore = AuthPreferences.create(getApplicationContext());

        /** fragment manager */
        fragmentManager = getSupportFragmentManager();
    }

    /** method is used for show login fragment */
    private void showLoginFragment(){
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        // replace removes whatever fragment is in frameLayout, so each show method swaps the whole
        // screen.
        transaction.replace(R.id.frameLayout, new LoginFragment());
        transaction.commit();
    }

    /** method is used for show main fragment */
    public static void showMainFragment(){
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        transaction.replace(R.id.frameLayout, new MainFragment());

        transaction.commit();
    }

    public static void showSplashFragment(){
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frameLayout, new SplashFragment());

        transaction.commit();

        // new Handler() uses the calling thread's Looper, so this method must be called from a
        // thread that has one. After 5000 ms, that is five seconds, the main fragment replaces the
        // splash.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showMainFragment();
            }
        }, 5000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        /** init controllers */
        initControllers();

        // The flag defaults to false, so with nothing stored the user sees the login fragment.
        if (sessionStore.getPreferences().getBoolean("authenticated", false)){
            showSplashFragment();
        }else {
            /** show login fragment to user */
            showLoginFragment();
        }

        /** prepare notes database */
        new AppUtils()
                .openDatabase(getApplicationContext())
                .execSQL("CREATE TABLE IF NOT EXISTS notes (id INTEGER,reminder INTEGER, date TEXT, time TEXT, ringtone TEXT, title TEXT,description TEXT, place TEXT)");

        /** start the service */
        Intent serviceIntent = new Intent(getApplicationContext(), BackgroundService.class);
        // Runs on every creation of this activity. Starting a service that is already running
        // delivers another start command rather than a second instance.
        startService(serviceIntent);

        try {
            final String userId = new AppUtils().getUserId(getApplicationContext());
            if (!userId.equals(null)){
                // The base URL here and the auth token in getHeaders both come from the parent
                // class's getPrefs().
                final String PROFILE_URL = super.getPrefs().getBaseUrl() + "/user/profile/getProfileInformation?id=" + userId;

                Request<JSONObject> request = new JsonObjectRequest(PROFILE_URL, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject jsonObject = response.getJSONObject("data");

                            try {
                                new AppUtils().getYamchiPreferences(getApplicationContext()).edit()
                                        .putString("factor_footer_copyright", jsonObject.getString("factor_footer_copyright"))
                                        .commit();
                            }catch (Exception e){
                                Logger.logException(e);
                            }

                            /** Save profile data to the session preferences */
                            String name = jsonObject.getString("name");
                            String family = jsonObject.getString("family");
                            // Every key read here must be present: one missing key throws before
                            // commit, and then none of these fields are written. account_name is
                            // derived; for example, name "A" and family "B" give "A B".
                            sessionStore.getPreferences().edit()
                                    .putString("user_id", jsonObject.getString("user_id"))
                                    .putString("name", name)
                                    .putString("family", family)
                                    .putString("client_token", jsonObject.getString("client_token"))
                                    .putString("identifyCode", jsonObject.getString("identifyCode"))
                                    .putString("thumb", jsonObject.getString("thumb"))
                                    .putString("phone", jsonObject.getString("phone"))
                                    .putString("username", jsonObject.getString("username"))
                                    .putString("user_permission", jsonObject.getString("user_permission"))
                                    .putString("account_name", name + " " + family)
                                    .putInt("status", jsonObject.getInt("status"))
                                    .commit();
                        }catch (Exception e){
                            Logger.logException(e);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only errors of type AuthFailureError send the user back to login; other errors
                        // are ignored.
                        if (error instanceof com.android.volley.AuthFailureError){
                            showLoginFragment();
                        }
                    }
                }){
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("auth_token", getPrefs().getAuthToken());
                        return headers;
                    }
                };

                // Caching is off, so the profile is fetched fresh on each launch.
                request.setShouldCache(false);

                // A new Volley request queue is built for this single request.
                com.android.volley.toolbox.Volley.newRequestQueue(this).add(request);
            }
        }catch (Exception e){
            Logger.logException(e);
        }
    }

    /**
     * Empty, so the back button neither finishes the activity nor pops fragments.
     */
    @Override
    public void onBackPressed() {

    }
}
