/*
 * Stand-in for com.network.client.NetworkClient, a library this app imports that no registry
 * here serves and no file here names. Written from its one caller, ServerClient: a form is
 * collected part by part (upload adds a file, send adds a text field) and request() POSTs it to
 * the given address as multipart/form-data through Volley, with the given headers, then starts a
 * new form. The raw NetworkResponse goes to the listener, a failure to the error listener
 * (both on the main thread, as Volley delivers them).
 */
package com.network.client;

import android.content.Context;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class NetworkClient {

    private final Context context;
    private RequestQueue requestQueue;
    private List<Part> parts = new ArrayList<>();

    public NetworkClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Adds a file part to the form.
     *
     * @param contentType the part's content type; empty means guessed from fileName
     * @param name        the form field name
     * @param fileName    the file name sent with the part
     * @param fileUri     where the file's bytes are read from (file: or content: uri)
     */
    public void upload(String contentType, String name, String fileName, Uri fileUri) {
        parts.add(new Part(name, fileName, contentType, null, fileUri));
    }

    /** Adds a text field to the form. */
    public void send(String name, String data) {
        parts.add(new Part(name, null, null, data, null));
    }

    /** POSTs the collected form to path with the given headers; the next form starts empty. */
    public void request(String path, HashMap<String, String> headers,
                        Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        List<Part> form = parts;
        parts = new ArrayList<>();
        if (requestQueue == null) {
            // Built directly on HttpURLConnection (Volley's HurlStack); nothing is cached.
            requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        requestQueue.add(new MultipartRequest(path, headers, form, listener, errorListener));
    }

    private static final class Part {
        final String name;
        final String fileName;
        final String contentType;
        final String value;
        final Uri fileUri;

        Part(String name, String fileName, String contentType, String value, Uri fileUri) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.value = value;
            this.fileUri = fileUri;
        }
    }

    private final class MultipartRequest extends Request<NetworkResponse> {

        private final Map<String, String> headers;
        private final List<Part> form;
        private final Response.Listener<NetworkResponse> listener;
        private final String boundary = "----NetworkClient" + UUID.randomUUID().toString().replace("-", "");

        MultipartRequest(String url, Map<String, String> headers, List<Part> form,
                         Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
            super(Method.POST, url, errorListener);
            this.headers = headers != null ? headers : new HashMap<String, String>();
            this.form = form;
            this.listener = listener;
            setShouldCache(false);
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            return headers;
        }

        @Override
        public String getBodyContentType() {
            return "multipart/form-data; boundary=" + boundary;
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try {
                for (Part part : form) {
                    write(body, "--" + boundary + "\r\n");
                    if (part.fileUri != null) {
                        String type = part.contentType;
                        if (type == null || type.isEmpty()) {
                            type = URLConnection.guessContentTypeFromName(part.fileName);
                        }
                        if (type == null) {
                            type = "application/octet-stream";
                        }
                        write(body, "Content-Disposition: form-data; name=\"" + part.name
                                + "\"; filename=\"" + part.fileName + "\"\r\n");
                        write(body, "Content-Type: " + type + "\r\n\r\n");
                        copy(part.fileUri, body);
                    } else {
                        write(body, "Content-Disposition: form-data; name=\"" + part.name + "\"\r\n\r\n");
                        write(body, part.value != null ? part.value : "");
                    }
                    write(body, "\r\n");
                }
                write(body, "--" + boundary + "--\r\n");
            } catch (IOException e) {
                // Volley hands an exception thrown here to the error listener.
                throw new UncheckedIOException(e);
            }
            return body.toByteArray();
        }

        @Override
        protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
            return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        protected void deliverResponse(NetworkResponse response) {
            if (listener != null) {
                listener.onResponse(response);
            }
        }

        private void write(ByteArrayOutputStream out, String text) {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            out.write(bytes, 0, bytes.length);
        }

        private void copy(Uri uri, ByteArrayOutputStream out) throws IOException {
            InputStream in = "file".equals(uri.getScheme()) || uri.getScheme() == null
                    ? new FileInputStream(uri.getPath())
                    : context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("cannot read " + uri);
            }
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
        }
    }
}
