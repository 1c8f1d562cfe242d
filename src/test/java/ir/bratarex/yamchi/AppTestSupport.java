/*
 * Base class for the Robolectric tests. It starts one StubServer per test class and stops it
 * afterwards, and before every test it waits until the app has stored its base address. Volley
 * answers come from other threads, so pump and waitUntil alternate idling the main looper with
 * short real sleeps. whileServerAnswers points the proxy port at a temporary HttpServer for one
 * step, while call and signIn reach the server directly through HttpURLConnection.
 */
package ir.bratarex.yamchi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.balysv.materialripple.MaterialRippleLayout;
import com.sun.net.httpserver.HttpServer;

import ir.bratarex.yamchi.CustomViews.Buttons.CustomButton;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchishop.R;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the server stand-in (reached through the JVM's proxy setting, as the app
 * names a fixed host), a main-looper pump for answers that come from Volley's threads, and the
 * few gestures the tests make on the app's custom views.
 */
public abstract class AppTestSupport {
    /**
     * Static, so every test in a class shares one server and whatever state it builds up.
     */
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start().useAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** G.onCreate asked config.example for the server address: wait until it is stored. */
    @Before
    public void waitForBaseUrl() {
        // Runs before every test. A test that clears the app preferences does so only after this
        // wait has passed.
        waitUntil(() -> prefs("app").getString("base_url", null) != null);
    }

    protected static Context context() {
        // The Robolectric application; the app under test reads the same SharedPreferences through
        // it.
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs(String name) {
        return context().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Runs the main looper for a while of real time, so that network answers are delivered. */
    protected static void pump(long millis) {
        // Measured in real time, not looper time, because answers come from other threads. Each 10
        // ms sleep gives them a chance to post their results.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A last idle delivers anything that arrived during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pumps the main looper until the condition holds; fails after 10 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        // The 10000 ms deadline counts from the first check.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Returns as soon as the condition holds, so a fast answer costs no pumping.
            if (condition.getAsBoolean()) return;
            pump(20);
        }
        // One last check after the deadline, with the same failure message for every caller.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /**
     * The cast throws ClassCastException when the id is not a CustomEditText2.
     */
    protected static void type(View root, int id, String text) {
        ((CustomEditText2) root.findViewById(id)).getEditText().setText(text);
    }

    /** A CustomButton takes clicks on its inner ripple view, which hands them to its child. */
    protected static void click(CustomButton button) {
        // Looks up the inner ripple view by id and clicks it through the View overload.
        click((View) button.findViewById(R.id.rippleView));
    }

    protected static void click(View view) {
        // A ripple layout hands clicks to its child, so performClick goes straight to that child.
        if (view instanceof MaterialRippleLayout) view = ((MaterialRippleLayout) view).getChildView();
        view.performClick();
        // Idling after the click runs the handler work the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View root, int buttonId) {
        click((CustomButton) root.findViewById(buttonId));
    }

    /** The text that a TextView, or a CustomEditText2's field, shows. */
    protected static String text(View root, int id) {
        View view = root.findViewById(id);
        // A CustomEditText2 is checked before the TextView cast, which it would fail, and is read
        // through its own getText.
        if (view instanceof CustomEditText2) return ((CustomEditText2) view).getText();
        return ((TextView) view).getText().toString();
    }

    /** The latest CustomToast's message, "" when none was shown. */
    protected static String toastText() {
        if (ShadowToast.getLatestToast() == null) return "";
        // The toast's view is searched for titleTextView, which holds the message.
        return text(ShadowToast.getLatestToast().getView(), R.id.titleTextView);
    }

    /** Runs the step while every request gets a 500 in the app's error shape, as a failing server sends it. */
    protected static <T> T whileServerFails(Callable<T> step) throws Exception {
        // The body has error_content and error_message fields, the shape the app's error handling
        // reads.
        return whileServerAnswers(500, "{\"error_content\":\"down\",\"error_message\":\"SERVER_ERROR\"}", new ArrayList<>(), step);
    }

    /** Runs the step while every request gets this status and body; each request's method and path is added to asked. */
    protected static <T> T whileServerAnswers(int status, String text, List<String> asked, Callable<T> step) throws Exception {
        // Port 0 takes any free loopback port, and a backlog of 0 leaves the system default.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            // Records the method and the path only, without the query, before answering.
            asked.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            byte[] body = text.getBytes(StandardCharsets.UTF_8);
            // The content length is the byte count of the UTF-8 body, not its character count.
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        failing.start();
        // Saves the current proxy port so that finally can point requests back at the StubServer.
        String port = System.getProperty("http.proxyPort");
        // Changing only the port sends every proxied request made during the step to this server.
        System.setProperty("http.proxyPort", String.valueOf(failing.getAddress().getPort()));
        try {
            return step.call();
        } finally {
            // Restored even when the step throws, so later tests reach the StubServer again.
            // stop(0) shuts down without waiting for open exchanges.
            System.setProperty("http.proxyPort", port);
            failing.stop(0);
        }
    }

    /** Signs in at the stand-in and stores the session the way the sign-in screens store it. */
    protected static JSONObject signIn(String username, String password) throws Exception {
        JSONObject body = new JSONObject().put("username", username).put("password", password);
        JSONObject data = call("POST", "/admin/users/login", body.toString(), null).getJSONObject("data");
        // account_name is name, a space, then family; for example "Sara" and "Demo" give "Sara
        // Demo".
        prefs("auth").edit()
                .putString("user_id", data.getString("id"))
                .putString("name", data.getString("name"))
                .putString("family", data.getString("family"))
                .putString("username", username)
                .putString("email", data.getString("email"))
                .putString("user_permission", data.getString("user_permission"))
                .putString("auth_token", data.getString("auth_token"))
                .putString("client_token", data.getString("client_token"))
                .putString("identifyCode", data.getString("identifyCode"))
                .putString("thumb", data.getString("thumb"))
                .putBoolean("authenticated", true)
                .putString("account_name", data.getString("name") + " " + data.getString("family"))
                .commit();
        // Returns the server's data, so callers can use the token or the id.
        return data;
    }

    /** A request straight to the stand-in, to set up or read back its state. */
    protected static JSONObject call(String method, String path, String jsonBody, String token) throws Exception {
        // Addressed to the app's fixed API host; the JVM proxy setting routes it to the
        // StubServer.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://yamchi.example/api" + path).openConnection();
        connection.setRequestMethod(method);
        // The token goes in an auth_token header, with no Authorization header.
        if (token != null) connection.setRequestProperty("auth_token", token);
        if (jsonBody != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(jsonBody.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Responses with status 400 or more carry their body on the error stream, which is where
        // the server's error JSON is read.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        // With the \A delimiter, next() returns the whole body as one token. An empty body gives
        // no token, and next() then throws NoSuchElementException.
        String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        // A top-level array is wrapped, so "[1,2]" becomes {"data":[1,2]}. Every result is then a
        // JSONObject read through data, just like object answers.
        return new JSONObject(text.startsWith("[") ? "{\"data\":" + text + "}" : text);
    }
}
