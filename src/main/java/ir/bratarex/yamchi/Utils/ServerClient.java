/*
 * Wraps a shared NetworkClient for multipart uploads and authorized requests. The client,
 * preferences and context are static fields, so they are shared by every ServerClient. The context
 * constructor or create must run before any instance method, and the most recent call wins for all
 * instances. Files and params are added to the client first, and upload or postAuthorized then
 * sends them with an auth_token header. Each raw response body is decoded as UTF-8 before it is
 * handed to a String listener.
 */
package ir.bratarex.yamchi.Utils;

import android.content.Context;
import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.network.client.NetworkClient;

import ir.bratarex.yamchi.api.AuthPreferences;
import ir.bratarex.yamchi.api.Logger;

import java.io.File;
import java.util.HashMap;

public class ServerClient {

    static NetworkClient client;
    static AuthPreferences prefs;
    static Context context;

    public ServerClient()
    {
    }

    public ServerClient(Context context)
    {
        ServerClient.context = context;
        client = new NetworkClient(context);
        prefs = AuthPreferences.create(context);
    }

    /**
     * Sets the same static fields as the context constructor. It then returns an instance made
     * with the empty constructor, which works because every method reads only the statics.
     */
    public static ServerClient create(Context context)
    {
        ServerClient.context = context;
        client = new NetworkClient(context);
        prefs = AuthPreferences.create(context);
        return new ServerClient();
    }

    public void addFile(Uri fileUri){
        // The upload name is the last segment of the Uri path. For example, a path ending in
        // "/docs/a.apk" gives the name "a.apk".
        client.upload("", "file", new File(fileUri.getPath()).getName(), fileUri);
    }

    public void addParam(String name, String data)
    {
        client.send(name, data);
    }

    // Sends the added files and params to the full url given, like postAuthorized.
    public void upload(String url, final Response.Listener<String> listener, final Response.ErrorListener errorListener)
    {
        HashMap<String, String> headers = new HashMap<>();
        // The token is read from the "auth" preferences on every call, so a token stored after
        // create is still picked up.
        headers.put("auth_token", AuthPreferences.create(context).getAuthToken());
        client.request(url, headers, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try{
                    listener.onResponse(new String(response.data, "UTF-8"));
                }catch (Exception e){
                    e.getLocalizedMessage();
                }
            }
        }, errorListener);
    }

    public void postAuthorized(String par, final Response.Listener<String> listener, final Response.ErrorListener errorListener)
    {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("auth_token", AuthPreferences.create(context).getAuthToken());
        String path = prefs.getBaseUrl()+par;
        Logger.logMessage(path);
        client.request(path, headers, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                // A failure in decoding or in the caller's listener is caught here and not
                // rethrown, so Volley never sees it.
                try{
                    listener.onResponse(new String(response.data, "UTF-8"));
                }catch (Exception e){
                    e.getLocalizedMessage();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                try{
                    errorListener.onErrorResponse(volleyError);
                }catch (Exception e){
                    e.getLocalizedMessage();
                }
            }
        });
    }

}
