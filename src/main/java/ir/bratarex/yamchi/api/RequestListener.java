package ir.bratarex.yamchi.api;

import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

// Callbacks for requests sent by ApiRequester. All methods do nothing by default.
public class RequestListener {

    // Called with the "data" array of a successful response.
    public void onArray(JSONArray array){}

    // Called with the "data" object of a successful response, or with the whole response.
    public void onObject(JSONObject obj){}

    // Called with the status code of an error response, or -1 on failure.
    public void onCode(int status){}

    // Called with the "error_content" and "error_message" fields of an error body.
    public void onServerError(int status, String content, String message){}

    // Called with the status code and the error message of an error response.
    public void onFailure(int status, String message){}

    // Called with the error, or null, when handling a request fails.
    public void onNetworkError(VolleyError error){}

    // Called with the error, its status code and its error message.
    public void onErrorResponse(VolleyError error, int status, String message){}

}
