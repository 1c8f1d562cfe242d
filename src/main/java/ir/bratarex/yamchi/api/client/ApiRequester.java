/*
 * All request state is static, so every ApiRequester shares one pending url, listener, params,
 * method and option set. init stores the context and resets the options. A request method fills in
 * the state and calls send. send maps the method to a Volley constant and prefixes the stored base
 * url. If no base url is stored yet, send defers itself until fetchBaseUrl has stored one. It then
 * builds a JSON body from params and queues a JsonObjectRequest that carries the auth_token
 * header. Each response or error is turned into RequestListener callbacks.
 */
package ir.bratarex.yamchi.api.client;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import ir.bratarex.yamchi.Controller.AppUtils;
import ir.bratarex.yamchi.CustomViews.CustomToast;
import ir.bratarex.yamchi.api.AuthPreferences;
import ir.bratarex.yamchi.api.LogSettings;
import ir.bratarex.yamchi.api.Logger;
import ir.bratarex.yamchi.api.RequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

// Sends JSON requests to the application server and passes the results to a RequestListener.
public class ApiRequester {

    /**
     * Created lazily from appContext by whichever of fetchBaseUrl or send runs first, and reused
     * after that.
     */
    private static RequestQueue requestQueue;
    /**
     * Set only by the four-argument request and never reset by init. The shorter request overloads
     * therefore send whatever params were set last.
     */
    private static HashMap<String, String> params;
    /**
     * Set by init and getInstance. Every preference read and the queue creation depend on it.
     */
    private static Context appContext;
    private static RequestListener listener;
    /**
     * Checked by showError before showing a toast. init sets it to true, while the three-argument
     * request can change it for that call and later ones.
     */
    private static boolean showErrors = true;
    /**
     * Holds the relative path until send prefixes it with the base url, after which it holds the
     * full address.
     */
    private static String url;
    public static int lastErrorCode = -1;
    // When true, the type check uses the whole response instead of its "data" field.
    static boolean rawResponse = false;
    // Specifies whether the base url must be used.
    static boolean useBaseUrl = true;
    // Specifies the http method of the request.
    static HttpMethod method = HttpMethod.GET;
    // The most recently created request.
    static private JsonObjectRequest currentRequest;
    // True while a request waits for the server address.
    private static boolean waitingForBaseUrl = false;

    // This method will make an init request to server in order to
    // get server base url and api prefix.
    public static void fetchBaseUrl() {

        // appContext must already be set by init, because the preference writes and the lazily
        // created queue both use it.
        Logger.logMessage("Get base url request");

        // Request the server address and the api prefix.
        JsonObjectRequest stringRequest = new JsonObjectRequest(Method.GET, "http://config.example/static_server.php",
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String baseUrl = response.getString("server_address");
                            String prefix = response.getString("api_prefix");

                            new AuthPreferences(appContext).getAppPrefs().edit().putString("BASE_SERVER_ADDRESS", baseUrl).commit();
                            new AuthPreferences(appContext).getAppPrefs().edit().putString("base_url", baseUrl+prefix).commit();
                            // Sends the request that waited for the address, if any.
                            if (waitingForBaseUrl) {
                                waitingForBaseUrl = false;
                                send();
                            }
                        }catch (Exception e){
                            // A missing "server_address" or "api_prefix" field makes getString
                            // throw and lands here. waitingForBaseUrl then stays true and the
                            // deferred request is not sent.
                            new AppUtils().logException(e);
                        }
                    }
                    }, new Response.ErrorListener() {
            // The deferred request is not sent from here. A later send that finds no base url sets
            // the flag again and starts a new fetch.
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are ignored.
            }
        });

        // Add the request to the RequestQueue.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(appContext);
        requestQueue.add(stringRequest);

    }

    private static String getBaseUrl()
    {
        // Returns null until fetchBaseUrl has stored the value.
        return AuthPreferences.create(appContext).getAppPrefs()
                .getString("base_url", null);
    }

    // Shows a message for the error and returns the error body, or the error message if there is no body.
    public static String getErrorMessage(VolleyError error)
    {
        // The error type affects only the toast and the logs. The returned string depends only on
        // the response body.
        String message = "خطای سمت سرور وجود دارد!";
        String baseUrl = getBaseUrl();
        // With no base url stored, no toast is shown, whatever the error type.
        if(baseUrl != null) {
            if (error instanceof TimeoutError) {
                Logger.logMessage("Timeout error");
                message = "دسترسی به سرور با خطا مواجه شد!";
                showError(message);
            } else if (error instanceof ServerError) {
                try {
                    // A ServerError without a networkResponse throws here, and the catch shows the
                    // default message.
                    if (error.networkResponse.statusCode == 500)
                        showError("خطای سمت سرور وجود دارد!");
                } catch (Exception e) {
                    showError(message);
                }
            } else if (error instanceof NetworkError) {
                Logger.logMessage("Network error");
                showError("دسترسی به سرور وجود ندارد!");
                new NetworkError(error);
            } else if (error instanceof ParseError) {
                Logger.logMessage("Parse error");
            } else if (error instanceof AuthFailureError) {
                Logger.logMessage("AuthFailureError");
            } else {
                Logger.logMessage("Other error!");
            }
        }

        // send's error listener parses this return value as the JSON error body.
        try {
            if (error.networkResponse != null && error.networkResponse.data != null)
                return new String(error.networkResponse.data, "utf-8");
            return error.getLocalizedMessage();
        }catch (Exception e)
        {
            Logger.logMessage(e.getMessage());
            return null;
        }
    }

    // Stores the context and resets the request options to their defaults.
    public static ApiRequester init(Context c)
    {
        // listener and params are not reset here, so they carry over until the next request
        // replaces them.
        appContext = c;
        useBaseUrl = true;
        method = HttpMethod.GET;
        rawResponse = false;
        url = null;
        showErrors = true;
        return new ApiRequester();
    }

    // Enumeration for the http methods
    public enum HttpMethod {
        /**
         * send maps each value to the matching Volley Method constant.
         */
        GET, POST, PUT, DELETE;
    }

    private static int getStatusCode(VolleyError error)
    {
        // Stays -1 when the error carries no network response, for example a timeout that has no
        // response.
        int code = -1;
        try {
            if(error.networkResponse != null)
                code =  error.networkResponse.statusCode;
        }catch (Exception e)
        {
            Logger.logException(e);
        }
        return code;
    }

    // Tells the listener that its request failed, with the error and its status code if known.
    private static void notifyFailure(RequestListener listener, VolleyError error, int statusCode)
    {
        // Calls every failure callback in a fixed order, with null content and message, so a
        // listener gets a call whichever callback it overrides.
        listener.onNetworkError(error);
        listener.onErrorResponse(error, statusCode, null);
        listener.onCode(statusCode);
        listener.onFailure(statusCode, null);
        listener.onServerError(statusCode, null, null);
    }
    private static void showError(String message)
    {
        // Reached only from getErrorMessage after its own base-url null check.
        String baseUrl = getBaseUrl();
        if(!baseUrl.equals(null))
        if(showErrors) {
            new CustomToast(appContext).showMessage(message);
        }
    }

    // Sends request
    private static void send()
    {
        // Turns the static enum into the int constant that JsonObjectRequest expects.
        int httpMethod = Method.GET;
        switch (method)
        {
            case GET:
                httpMethod = Method.GET; break;
            case POST:
                httpMethod = Method.POST; break;
            case PUT:
                httpMethod = Method.PUT; break;
            case DELETE:
                httpMethod = Method.DELETE; break;
            default:
                httpMethod = Method.GET; break;
        }
        // Prefix the url with the stored base url, if enabled.
        if(useBaseUrl)
        {
            // FIRST CHECK IF BASE URL WAS SET OR NOT.
            String baseUrl = getBaseUrl();
            if(baseUrl == null)
            {
                // The request goes out once, when the address has come.
                waitingForBaseUrl = true;
                // The return happens before url is prefixed, so the send that follows the fetch
                // prefixes the still-relative url exactly once.
                fetchBaseUrl();
                return;
            }
            url = baseUrl + url;
        }

        Logger.logValues(useBaseUrl+" ", method.toString(), url);

        // THIS JSONOBJECT WILL CARRY REQUEST PARAMETERS
        JSONObject jsonObject = new JSONObject();

        // With null params the body is the empty object "{}".
        if(params != null)
        for(Map.Entry<String, String> entry : params.entrySet())
        {
            try {
                jsonObject.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Logger.logValues("Body value", entry.getKey(), entry.getValue());
        }

        // The listener of this request: later requests replace the static one.
        final RequestListener listener = ApiRequester.listener;
        currentRequest = new JsonObjectRequest(httpMethod, url,
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Log the response.
                Logger.logMessage(response.toString());
                if (LogSettings.verbose)
                    Logger.logVerbose(response.toString());
                // When rawResponse is false and the response has no "data" field, get throws and
                // the catch below reports the failure.
                try {
                    // This variable will contain the object whose type is checked.
                    Object obj;

                    // If a raw response was asked for, the response object is checked,
                    // otherwise the "data" field of the response is checked.
                    // See : {data:{}}
                    if (!rawResponse)
                        obj = response.get("data");
                    else obj = response;

                    // A json object is delivered as the "data" object,
                    // a json array is delivered as the "data" array.
                    if (obj instanceof JSONObject) {
                        // When rawResponse is true and the response is an object, this branch is
                        // taken, yet it still reads "data". A response without that field
                        // therefore throws and goes to the catch.
                        Logger.logMessage("IS OBJECT");
                        listener.onObject(response.getJSONObject("data"));
                    }
                    // FILTERING THE JSONARRAY
                    else if (obj instanceof JSONArray) {
                        Logger.logMessage("IS ARRAY");
                        Logger.logMessage(response.toString());
                        // The array is rebuilt from the string form of "data" instead of reusing
                        // obj.
                        JSONArray arr = new JSONArray(response.getString("data"));
                        listener.onArray(arr);
                    }else{
                        // Otherwise the whole response is delivered.
                        listener.onObject(response);
                    }
                } catch (Exception e) {
                    // Any exception here, including one thrown by the caller's onObject or
                    // onArray, turns into a failure report with a null error and code -1.
                    Logger.logValues("LOGGGGGGGGGGGGG error", e);
                    notifyFailure(listener, null, -1);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This part handles the errors occurred.
                try
                {
                    Logger.logMessage("LOG ERRORR");
                    // Gives -1 when the error has no network response.
                    int statusCode = getStatusCode(error);
                    Logger.logValues("Error with status code", statusCode);
                    // This object represents the body of error.
                    // It has 2 field, error content and error message.
                    String errContent = null, errMessage = null;
                    try {
                        try{
                            // getErrorMessage also shows any toast. If it returns null or a body
                            // that is not JSON, or a field is missing, the JSON parsing below
                            // throws. For example, the body
                            // {"error_content":"x","error_message":"y"} with status 400 leads to
                            // onServerError(400,"x","y"), onFailure(400,"y"), onCode(400) and
                            // onErrorResponse(error,400,"y").
                            JSONObject errObj = new JSONObject(getErrorMessage(error));
                            errContent = errObj.getString("error_content");
                            errMessage = errObj.getString("error_message");
                        }catch (Exception e)
                        {
                            // The error body does not follow the api contract: the listener is
                            // told the status without the body's fields, once.
                            notifyFailure(listener, error, statusCode);
                            return;
                        }
                        // Both strings are non-null here, and equals(null) on a non-null String is
                        // false, so both callbacks run.
                        if(!errContent.equals(null) && !errMessage.equals(null))
                            listener.onServerError(statusCode, errContent, errMessage);
                        if(!errMessage.equals(null))
                            listener.onFailure(statusCode, errMessage);
                        listener.onCode(statusCode);
                        listener.onErrorResponse(error, statusCode, errMessage);
                    } catch (Exception e) {
                        Logger.logException(e);
                        notifyFailure(listener, null, -1);
                    }
                } catch (Exception e) {
                    // This catch is the last guard, so nothing thrown while reporting the error
                    // can escape the Volley callback.
                    try
                    {
                        Logger.logValues("LOGGGGGGGGGGGGG error", e);
                        notifyFailure(listener, null, -1);
                    } catch (Exception e2) {
                        Logger.logException(e2);
                    }
                }
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders(){
                HashMap<String, String> headers = new HashMap<String, String>();
                // The token is read from the "auth" preferences each time Volley builds the
                // headers.
                headers.put("auth_token", AuthPreferences.create(appContext).getAuthToken());
                return headers;
            }
        };

        // Add the request to the RequestQueue.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(appContext);
        // Each attempt gets a 60-second timeout, with Volley's default retry count and backoff
        // multiplier.
        currentRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A random UUID gives each queued request its own tag.
        currentRequest.setTag(UUID.randomUUID().toString());
        requestQueue.add(currentRequest);
        requestQueue.start();
    }

    // Implementation of requesting a url with specified method
    public void request(String url, HttpMethod method, HashMap<String, String> params, RequestListener listener){
        // These assignments write the shared static fields. The method set here stays in force for
        // later two- and three-argument requests until the next init.
        this.method = method;
        this.listener = listener;
        this.params = params;
        this.url = url;
        send();
    }

    // Requests a url address with the current method
    public void request(String url, RequestListener listener){
        // The request uses the method and params left by the previous request, or the defaults
        // from init.
        this.listener = listener;
        this.url = url;
        send();
    }

    // Requests a url address with the current method and sets whether errors are shown
    public void request(String url, RequestListener listener, boolean shErrs){
        this.listener = listener;
        this.url = url;
        // The chosen setting stays in effect for later requests until init or another
        // three-argument call changes it.
        this.showErrors = shErrs;
        send();
    }

    public static ApiRequester getInstance(Context c)
    {
        // Goes through init, so every call also resets the request options.
        return init(c);
    }

}
