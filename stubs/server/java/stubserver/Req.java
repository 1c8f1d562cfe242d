// Stand-in part: one request to the stand-in backend (stubs/server), read from the JDK's HttpExchange.
// Merges the query string with the body the app sends: JSON (ApiRequester), form fields (Volley
// StringRequest getParams) or multipart/form-data (file uploads).
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class Req {
    // A file part of a multipart body.
    static final class Part {
        final String fileName, contentType;
        final byte[] bytes;

        Part(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final String method, host, path, token;
    /**
     * A name sent twice keeps only its last value, here and in files, though form and multipart
     * bodies may repeat names. A body value also replaces a query value of the same name, because
     * the query is read first.
     */
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, Part> files = new LinkedHashMap<>();

    private Req(String method, String host, String path, String token) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.token = token;
    }

    static Req read(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        // Through the proxy the request line carries an absolute URI; sent directly, only a path.
        String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
        String token = ex.getRequestHeaders().getFirst("auth_token");
        if (token != null && (token.trim().isEmpty() || token.equals("null"))) token = null;
        Req r = new Req(ex.getRequestMethod().toUpperCase(Locale.ROOT), host,
                uri.getRawPath() == null ? "/" : decode(uri.getRawPath()), token);
        r.form(uri.getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String lower = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (body.length == 0) return r;
        if (lower.startsWith("multipart/form-data")) {
            r.multipart(body, param(type, "boundary"));
        } else if (lower.startsWith("application/x-www-form-urlencoded")) {
            r.form(new String(body, StandardCharsets.UTF_8));
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                Map<?, ?> m = (Map<?, ?>) Json.parse(text);
                for (Map.Entry<?, ?> e : m.entrySet())
                    r.params.put(String.valueOf(e.getKey()), e.getValue() == null ? null : String.valueOf(e.getValue()));
            } else if (text.contains("=")) {
                r.form(text);
            }
        }
        return r;
    }

    String get(String key) {
        String v = params.get(key);
        return v == null ? null : v.trim();
    }

    // The parameter as text, "" when absent.
    String text(String key) {
        String v = get(key);
        return v == null ? "" : v;
    }

    int integer(String key, int fallback) {
        try {
            return Integer.parseInt(text(key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private void form(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void multipart(byte[] body, String boundary) {
        if (boundary == null) return;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            // Exactly two bytes are skipped as the line break. The whitespace padding that MIME
            // allows between a delimiter and its CRLF is therefore not expected here.
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int contentStart = headerEnd + 4, contentEnd = Math.max(contentStart, next - 2); // CRLF before the delimiter
            byte[] content = java.util.Arrays.copyOfRange(body, contentStart, contentEnd);
            String disposition = null, partType = null;
            for (String line : headers.split("\r\n")) {
                String l = line.toLowerCase(Locale.ROOT);
                if (l.startsWith("content-disposition:")) disposition = line;
                else if (l.startsWith("content-type:")) partType = line.substring(13).trim();
            }
            String name = disposition == null ? null : param(disposition, "name");
            String fileName = disposition == null ? null : param(disposition, "filename");
            if (name != null) {
                if (fileName != null) files.put(name, new Part(fileName, partType == null ? "application/octet-stream" : partType, content));
                else params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    // Reads name=value (quoted or not) out of a header value such as a Content-Type or Content-Disposition.
    private static String param(String header, String name) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith(name + "=")) {
                String v = p.substring(name.length() + 1).trim();
                // Surrounding quotes are stripped, but a backslash escape inside them stays as
                // sent. The extended filename*= form is never matched, though header syntax allows
                // both.
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) v = v.substring(1, v.length() - 1);
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String decode(String raw) {
        return URLDecoder.decode(raw.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
