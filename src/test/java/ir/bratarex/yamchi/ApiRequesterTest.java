/*
 * Exercises ApiRequester against the StubServer and reads outcomes only through Recorder, which
 * turns each listener callback into one line of text. Each test sends through
 * ApiRequester.init(context()), pumps the main looper with waitUntil until the callbacks arrive,
 * then compares the recorded lines. One test swaps in a server with a fixed answer, one counts
 * Volley's dispatcher threads, and one clears the stored base address.
 */
package ir.bratarex.yamchi;

import com.android.volley.NetworkDispatcher;
import com.android.volley.VolleyError;

import ir.bratarex.yamchi.api.RequestListener;
import ir.bratarex.yamchi.api.client.ApiRequester;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The request rules every server screen rests on: base address, data shapes, error contract. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequesterTest extends AppTestSupport {

    /** Records what the listener is told. */
    static class Recorder extends RequestListener {
        /**
         * One entry per callback, in the order they arrive; tests compare the entries as text.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onObject(JSONObject object) {
            calls.add("object " + object);
        }

        @Override
        public void onArray(JSONArray array) {
            // Only the length is kept, so these tests check which callback ran, not what the array
            // holds.
            calls.add("array " + array.length());
        }

        @Override
        public void onServerError(int code, String content, String message) {
            calls.add("server " + code + " " + message);
        }

        @Override
        public void onErrorResponse(VolleyError error, int code, String message) {
            calls.add("error " + code);
        }
    }

    @Test
    public void dataObjectsAndArraysReachTheirOwnCallbacks() {
        // Both go out before either answer comes: each answer reaches its own request's listener.
        Recorder objects = new Recorder();
        ApiRequester.init(context()).request("/root/content/getVersion?v=1", objects);
        Recorder arrays = new Recorder();
        ApiRequester.init(context()).request("/root/content/frequnetlyQuestions?last=0&page=1", arrays);
        waitUntil(() -> !objects.calls.isEmpty() && !arrays.calls.isEmpty());
        assertEquals(1, objects.calls.size());
        // The entry itself is the failure message, so a wrong callback shows what actually
        // arrived.
        assertTrue(objects.calls.get(0), objects.calls.get(0).startsWith("object {"));
        assertEquals(1, arrays.calls.size());
        assertTrue(arrays.calls.get(0), arrays.calls.get(0).startsWith("array "));
    }

    @Test
    public void errorBodiesGiveStatusAndServerCode() {
        Recorder recorder = new Recorder();
        HashMap<String, String> params = new HashMap<>();
        params.put("username", "09120000001");
        params.put("password", "wrong");
        ApiRequester.init(context()).request("/admin/users/login", ApiRequester.HttpMethod.POST, params, recorder);
        // Waits for two entries because a refused request is expected to reach both onServerError
        // and onErrorResponse.
        waitUntil(() -> recorder.calls.size() >= 2);
        // The server may give either refusal code, with any 4xx status.
        assertTrue(recorder.calls.toString(), recorder.calls.get(0).matches("server 4\\d\\d (PASSWORD_NOT_VALID|USERNAME_OR_PASSWORD_ERROR)"));
        // Both callbacks must report the same status. In "server 403 PASSWORD_NOT_VALID",
        // characters 7 to 10 are "403", and "error 403".substring(6) is also "403".
        assertEquals(recorder.calls.get(0).substring(7, 10), recorder.calls.get(1).substring(6));
    }

    @Test
    public void anErrorBodyOutsideTheContractIsReportedOnceWithItsStatus() throws Exception {
        Recorder recorder = new Recorder();
        // The plain-text body has none of the error fields. The expected record is
        // onErrorResponse, then onServerError with a null message, and nothing more.
        whileServerAnswers(404, "Not Found", new ArrayList<>(), () -> {
            ApiRequester.init(context()).request("/root/content/getVersion?v=1", recorder);
            waitUntil(() -> !recorder.calls.isEmpty());
            // Extra pumping gives a duplicate delivery time to appear before the list is compared.
            pump(300);
            return null;
        });
        assertEquals("[error 404, server 404 null]", recorder.calls.toString());
    }

    @Test
    public void requestsShareOneQueueAndItsThreads() {
        long threads = 0;
        for (int i = 0; i < 4; i++) {
            Recorder recorder = new Recorder();
            ApiRequester.init(context()).request("/root/content/getVersion?v=1", recorder);
            waitUntil(() -> !recorder.calls.isEmpty());
            // The dispatcher count after the first answer is the baseline. Later init calls must
            // not leave more dispatcher threads running than that.
            if (i == 0) threads = networkThreads();
        }
        // Copied into a final local because the lambda cannot capture threads, which is
        // reassigned.
        long first = threads;
        waitUntil(() -> networkThreads() <= first);
    }

    private static long networkThreads() {
        // Counts live threads anywhere in the JVM that are Volley NetworkDispatcher instances.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
    }

    @Test
    public void aRequestBeforeTheAddressIsKnownGoesOutOnceToTheRightAddress() {
        // Removing the stored address makes the request wait for the config lookup. This runs
        // after waitForBaseUrl has already passed.
        prefs("app").edit().clear().commit();
        // Emptying the server's log lets the assertion list exactly these two requests, in order.
        server.requests.clear();
        Recorder recorder = new Recorder();
        ApiRequester.init(context()).request("/root/content/getVersion?v=1", recorder);
        waitUntil(() -> !recorder.calls.isEmpty());
        // Pumping after the answer leaves time for a repeated send to show up in the log.
        pump(300);
        assertEquals("[GET http://config.example/static_server.php, GET http://yamchi.example/api/root/content/getVersion?v=1]",
                server.requests.toString());
    }
}
