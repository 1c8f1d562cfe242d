// Stand-in for the app's own backend (the host config.example names, and the server_address it hands
// out), which can't be had here. A small working server on the JDK's com.sun.net.httpserver: it keeps
// the users, profiles, colleague requests, suggestions, questions, tickets, posts and uploads it is
// sent in memory, and serves the content lists from stubs/server/data/stub-server.json. It is meant
// to be reached as the JVM's HTTP proxy (useAsProxy()), so it reads the path of absolute request URIs.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static stubserver.Json.obj;

public final class StubServer {
    static final String DATA_RESOURCE = "/stub-server.json";
    /** Each request it got, as "METHOD absolute-uri", for tests to read back. */
    public final List<String> requests = java.util.Collections.synchronizedList(new ArrayList<>());
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm");
    private static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";
    private static final Set<Integer> TICKET_STATES = new HashSet<>(Arrays.asList(800, 801, 802, 803));
    private static final int OPEN = 800, ANSWERED = 801, CLOSED = 802;

    static final class User {
        String id, username, phone, email, name, family, permission, salt, hash, clientToken, identifyCode, thumb, visitCard;

        boolean admin() { return "ADMIN".equals(permission); }
    }

    static final class Colleague {
        int status = 100;
        String message = "";
        Map<String, String> fields = new LinkedHashMap<>();
    }

    static final class Ticket {
        int id, department, priority, status = OPEN;
        String userId, subject, time;
        final List<Message> messages = new ArrayList<>();
    }

    static final class Message {
        int id;
        String userId, text, time;
        Upload attachment;
    }

    static final class Upload {
        int id, ticketId, type;
        String userId, path, title, contentType;
        byte[] bytes;
    }

    private static final class Res {
        final int status;
        final String type;
        final byte[] body;

        Res(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    // An answer in the app's error shape: {error_content, error_message} with an HTTP status.
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String content, code;

        Fail(int status, String content, String code) {
            super(code);
            this.status = status;
            this.content = content;
            this.code = code;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Object> data;
    private final String serverAddress, apiPrefix;
    private final int pageSize;
    private final SecureRandom random = new SecureRandom();

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Colleague> colleagues = new HashMap<>();
    private final List<Map<String, Object>> suggestions = new ArrayList<>();
    private final List<Map<String, Object>> questions = new ArrayList<>();
    private final List<Map<String, Object>> passwordResets = new ArrayList<>();
    private final List<Map<String, Object>> verifications = new ArrayList<>();
    private final Map<Integer, Ticket> tickets = new LinkedHashMap<>();
    private final Set<Integer> draftTickets = new HashSet<>();
    private final Set<Integer> reservedMessageIds = new HashSet<>();
    private final Map<Integer, Upload> uploads = new LinkedHashMap<>();
    private final Set<String> picturePaths = new HashSet<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private int nextUserId = 1, nextTicketId = 1, nextMessageId = 1, nextUploadId = 1;

    // Starts on a free port of 127.0.0.1.
    public static StubServer start() {
        return start(0);
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(loadData(), port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // Sends every http:// request of this JVM (Volley's, Glide's) to this server.
    public StubServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.clearProperty("http.nonProxyHosts");
        return this;
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("Stub server on 127.0.0.1:" + s.port() + " (use it as the HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port() + ")");
    }

    @SuppressWarnings("unchecked")
    private StubServer(Map<String, Object> data, int port) throws IOException {
        this.data = data;
        Map<String, Object> config = (Map<String, Object>) data.get("config");
        serverAddress = (String) config.get("server_address");
        apiPrefix = (String) config.get("api_prefix");
        pageSize = ((Number) data.get("page_size")).intValue();
        for (Object o : list("users")) seedUser((Map<String, Object>) o);
        collectPictures(data);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> loadData() throws IOException {
        byte[] bytes;
        try (InputStream in = StubServer.class.getResourceAsStream(DATA_RESOURCE)) {
            if (in != null) {
                bytes = in.readAllBytes();
            } else {
                Path p = Paths.get(System.getProperty("stubserver.data", "stubs/server/data/stub-server.json"));
                bytes = Files.readAllBytes(p);
            }
        }
        return (Map<String, Object>) Json.parse(new String(bytes, StandardCharsets.UTF_8));
    }

    // ---- plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req r = Req.read(ex);
            requests.add(r.method + " " + ex.getRequestURI());
            synchronized (this) {
                res = route(r);
            }
            if (Boolean.getBoolean("stubserver.log"))
                System.err.println("stub server: " + r.method + " " + ex.getRequestURI() + " -> " + res.status);
        } catch (Fail f) {
            res = error(f);
        } catch (Exception e) {
            res = error(new Fail(500, "The server could not answer: " + e, "SERVER_ERROR"));
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.getResponseHeaders().set("Cache-Control", "no-store, no-cache");
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(res.status, head || res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(res.body);
        }
        ex.close();
    }

    private static Res json(int status, Object body) {
        return new Res(status, "application/json; charset=utf-8", Json.write(body).getBytes(StandardCharsets.UTF_8));
    }

    // The ApiRequester shape.
    private static Res data(Object value) {
        return json(200, obj("data", value));
    }

    // The shape the Volley StringRequest screens parse directly.
    private static Res raw(Object value) {
        return json(200, value);
    }

    private static Res error(Fail f) {
        return json(f.status, obj("error_content", f.content, "error_message", f.code));
    }

    private static Fail fail(int status, String content, String code) {
        return new Fail(status, content, code);
    }

    private static void allow(Req r, String... methods) {
        for (String m : methods) if (m.equals(r.method) || ("HEAD".equals(r.method) && "GET".equals(m))) return;
        // This 405 carries no Allow header, which HTTP asks every 405 response to send.
        throw fail(405, "This address does not take " + r.method + ".", "METHOD_NOT_ALLOWED");
    }

    private Res route(Req r) {
        String path = r.path;
        if (path.equals("/static_server.php"))
            return raw(obj("server_address", serverAddress, "api_prefix", apiPrefix));
        if (!apiPrefix.isEmpty() && (path.equals(apiPrefix) || path.startsWith(apiPrefix + "/")))
            path = path.substring(apiPrefix.length());
        boolean slash = path.length() > 1 && path.endsWith("/");
        String p = slash ? path.substring(0, path.length() - 1) : path;
        if (p.startsWith("/files/")) { allow(r, "GET"); return file(p); }
        switch (p) {
            case "/admin/users/login":
            case "/admin/users/authentication": allow(r, "POST"); return login(r);
            case "/admin/users/register": allow(r, "POST"); return register(r);
            case "/admin/users/password_forgot": allow(r, "POST"); return passwordForgot(r);
            case "/user/profile/getProfileInformation": allow(r, "GET"); return profile(r);
            // Two screens ask for this: ColleaugeForm (with the slash) for a form, ColleaugeActivity for the values.
            case "/user/profile/getColleaugeInformation": allow(r, "GET"); return slash ? colleagueForm(r) : colleagueInfo(r);
            case "/user/profile/requestColleauge": allow(r, "POST"); return requestColleague(r);
            case "/user/profile/editColleaugeInformation": allow(r, "PUT", "POST"); return editColleague(r);
            case "/validation/number": allow(r, "POST"); return validateNumber(r);
            case "/upload/manager/uploadFile": allow(r, "POST"); return uploadFile(r);
            case "/root/content/getVersion": allow(r, "GET"); return version(r);
            case "/root/search/search": allow(r, "GET"); return search(r);
            case "/search/content": allow(r, "GET"); return searchContent(r);
            case "/root/content/getContents": allow(r, "GET"); return data(page(contents(r.text("type")), r));
            case "/root/content/content_list": allow(r, "GET"); return data(page(contents(r.text("content_type")), r));
            case "/root/content/contentDetails": allow(r, "GET"); return contentDetails(r);
            case "/root/content/frequnetlyQuestions": allow(r, "GET"); return data(page(list("faq"), r));
            case "/root/content/askNewQuestion": allow(r, "GET", "POST"); return askQuestion(r);
            case "/root/suggestions/addSuggestion": allow(r, "POST"); return addSuggestion(r);
            case "/root/amount/getLastAmount": allow(r, "GET"); return lastPriceList();
            case "/advertises/list": allow(r, "GET"); return data(page(advertises(), r));
            case "/advertises/detail": allow(r, "GET"); return advertiseDetail(r);
            case "/news": allow(r, "GET"); return raw(page(news(), r));
            case "/tickets/list": allow(r, "GET"); return ticketList(r);
            case "/ticket/post": allow(r, "GET", "POST"); return "GET".equals(r.method) || "HEAD".equals(r.method) ? ticketForm(r) : postTicket(r);
            case "/tickets/message": allow(r, "GET"); return ticketMessages(r);
            case "/tickets/status": allow(r, "GET", "PUT"); return ticketStatus(r);
            case "/ticket/post/response": allow(r, "GET", "POST"); return ticketResponse(r);
            case "/upload": allow(r, "POST"); return uploadAttachment(r);
            default: break;
        }
        String tail = p.substring(p.lastIndexOf('/') + 1);
        if (p.startsWith("/admin/users/changePassword/")) { allow(r, "POST", "PUT"); return changePassword(r, tail); }
        if (p.startsWith("/user/profile/updateProfile/")) { allow(r, "PUT", "POST"); return updateProfile(r, tail); }
        if (p.startsWith("/ticket/post/")) { allow(r, "DELETE"); return deleteMessage(r, number(tail)); }
        if (p.startsWith("/upload/")) {
            allow(r, "GET", "DELETE");
            return "DELETE".equals(r.method) ? deleteUpload(r, number(tail)) : listAttachments(r, number(tail));
        }
        throw fail(404, "Nothing is at " + r.path + ".", "NOT_FOUND");
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw fail(404, "Nothing is at " + s + ".", "NOT_FOUND");
        }
    }

    @SuppressWarnings("unchecked")
    private List<Object> list(String key) {
        Object v = data.get(key);
        return v == null ? new ArrayList<>() : (List<Object>) v;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    // One page of a list: "last" is the number of items the app already has; without it "page"
    // (or "top") counts pages of page_size from 0.
    private <T> List<T> page(List<T> items, Req r) {
        int from = r.get("last") != null ? r.integer("last", 0)
                : Math.max(0, r.integer("page", r.integer("top", 0))) * pageSize;
        from = Math.max(0, Math.min(from, items.size()));
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + pageSize)));
    }

    private String abs(String path) {
        return path == null ? "null" : serverAddress + path;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    // ---- accounts ----

    @SuppressWarnings("unchecked")
    private void seedUser(Map<String, Object> u) {
        User user = new User();
        user.id = String.valueOf(u.get("id"));
        user.username = (String) u.get("username");
        user.phone = (String) u.get("phone");
        user.email = (String) u.getOrDefault("email", "");
        user.name = (String) u.get("name");
        user.family = (String) u.get("family");
        user.permission = (String) u.getOrDefault("user_permission", "NORMAL");
        setPassword(user, (String) u.get("password"));
        addUser(user);
        Map<String, Object> c = (Map<String, Object>) u.get("colleauge");
        if (c != null) {
            Colleague col = new Colleague();
            col.status = ((Number) c.get("status")).intValue();
            col.message = (String) c.getOrDefault("message", "");
            for (Map.Entry<String, Object> e : ((Map<String, Object>) c.get("fields")).entrySet())
                col.fields.put(e.getKey(), String.valueOf(e.getValue()));
            colleagues.put(user.id, col);
        }
        nextUserId = Math.max(nextUserId, Integer.parseInt(user.id) + 1);
    }

    private void addUser(User u) {
        u.clientToken = hex(16);
        do {
            u.identifyCode = String.valueOf(10000000 + random.nextInt(90000000));
        } while (codeTaken(u.identifyCode));
        u.thumb = (String) data.get("default_thumb");
        users.put(u.id, u);
    }

    private boolean codeTaken(String code) {
        for (User u : users.values()) if (code.equals(u.identifyCode)) return true;
        return false;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String sha256(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder s = new StringBuilder();
            for (byte x : d) s.append(String.format("%02x", x));
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void setPassword(User u, String password) {
        u.salt = hex(8);
        u.hash = sha256(u.salt + password);
    }

    private static boolean passwordMatches(User u, String password) {
        return password != null && sha256(u.salt + password).equals(u.hash);
    }

    private User findUser(String login) {
        if (login == null || login.isEmpty()) return null;
        for (User u : users.values())
            if (login.equalsIgnoreCase(u.username) || login.equals(u.phone) || (!u.email.isEmpty() && login.equalsIgnoreCase(u.email)))
                return u;
        return null;
    }

    // The user of the auth_token header; null when none was sent, 401 when it is not known.
    private User session(Req r) {
        if (r.token == null) return null;
        String id = tokens.get(r.token);
        if (id == null) throw fail(401, "Your session has ended, please log in again.", "AUTH_TOKEN_NOT_VALID");
        return users.get(id);
    }

    private User requireSession(Req r) {
        User u = session(r);
        if (u == null) throw fail(401, "Please log in first.", "AUTH_TOKEN_REQUIRED");
        return u;
    }

    // The screens built on plain Volley requests send no auth_token but a user_id; a token, when sent, wins.
    private User actor(Req r) {
        User u = session(r);
        if (u == null) u = users.get(r.text("user_id"));
        if (u == null) throw fail(401, "Please log in first.", "USER_NOT_FOUND");
        return u;
    }

    // Public content ignores a stale token instead of refusing the request.
    private User optionalSession(Req r) {
        String id = r.token == null ? null : tokens.get(r.token);
        return id == null ? null : users.get(id);
    }

    private static String normalizePhone(String phone) {
        String p = phone.replaceAll("[\\s-]", "");
        if (p.startsWith("+98")) p = "0" + p.substring(3);
        else if (p.startsWith("0098")) p = "0" + p.substring(4);
        else if (p.startsWith("9") && p.length() == 10) p = "0" + p;
        return p;
    }

    private Map<String, Object> account(User u, String token) {
        return obj("id", u.id, "user_id", u.id, "name", u.name, "family", u.family, "username", u.username,
                "email", u.email, "phone", u.phone, "user_permission", u.permission, "auth_token", token,
                "client_token", u.clientToken, "identifyCode", u.identifyCode, "thumb", u.thumb,
                "encrypted_password", u.hash);
    }

    private Res login(Req r) {
        String username = r.text("username"), password = r.get("password");
        if (username.isEmpty() || password == null || password.isEmpty())
            throw fail(406, "Enter your username and password.", "USERNAME_OR_PASSWORD_ERROR");
        User u = findUser(username);
        if (u == null) throw fail(404, "There is no account with this username.", "USER_NOT_FOUND");
        if (!passwordMatches(u, password)) throw fail(403, "The password is not correct.", "PASSWORD_NOT_VALID");
        String token = hex(24);
        tokens.put(token, u.id);
        return data(account(u, token));
    }

    private Res register(Req r) {
        String phone = normalizePhone(r.text("phone")), name = r.text("name"), family = r.text("family");
        String password = r.get("password") == null ? "" : r.get("password"), email = r.text("email");
        if (name.isEmpty() || family.isEmpty() || name.length() > 40 || family.length() > 40)
            throw fail(403, "Enter your name and family name.", "INPUT_NOT_VALID");
        if (!phone.matches("09\\d{9}")) throw fail(403, "Enter a valid mobile number.", "PHONE_NOT_VALID");
        if (password.length() < 6) throw fail(403, "The password must have at least 6 characters.", "PASSWORD_NOT_VALID");
        if (!password.equals(r.get("submit_password"))) throw fail(403, "The two passwords are not the same.", "PASSWORD_NOT_MATCH");
        if (!email.isEmpty() && !email.matches(EMAIL)) throw fail(403, "Enter a valid email address.", "EMAIL_NOT_VALID");
        if (findUser(phone) != null || (!email.isEmpty() && findUser(email) != null))
            throw fail(403, "An account with this phone number or email already exists.", "USER_EXISTS");
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.username = phone;
        u.phone = phone;
        u.email = email;
        u.name = name;
        u.family = family;
        u.permission = "NORMAL";
        setPassword(u, password);
        addUser(u);
        String token = hex(24);
        tokens.put(token, u.id);
        Map<String, Object> out = account(u, token);
        out.put("colleauge", data.get("register_colleauge"));
        return data(out);
    }

    private Res passwordForgot(Req r) {
        User u = findUser(r.text("username"));
        if (u == null) throw fail(401, "There is no account with this username.", "USER_NOT_FOUND");
        passwordResets.add(obj("user_id", u.id, "code", String.valueOf(100000 + random.nextInt(900000)), "time", now()));
        return data(obj("message", "A recovery code was sent to the mobile number of this account."));
    }

    private Res changePassword(Req r, String id) {
        User u = requireSession(r);
        if (!u.id.equals(id)) throw fail(403, "You can only change your own password.", "ACCESS_DENIED");
        if (!passwordMatches(u, r.get("old_password")))
            throw fail(406, "The current password is not correct.", "old_password_not_valid");
        String password = r.get("password") == null ? "" : r.get("password");
        if (password.length() < 6) throw fail(406, "The password must have at least 6 characters.", "PASSWORD_NOT_VALID");
        setPassword(u, password);
        return data(obj("message", "Your password is changed.", "password", u.hash));
    }

    private int colleagueStatus(User u) {
        Colleague c = colleagues.get(u.id);
        return c == null ? 104 : c.status;
    }

    private Res profile(Req r) {
        User me = requireSession(r);
        String id = r.text("id").isEmpty() ? me.id : r.text("id");
        User u = users.get(id);
        if (u == null) throw fail(404, "There is no such user.", "USER_NOT_FOUND");
        if (u != me && !me.admin()) throw fail(403, "You can only see your own profile.", "ACCESS_DENIED");
        return data(obj("user_id", u.id, "name", u.name, "family", u.family, "username", u.username, "phone", u.phone,
                "email", u.email, "user_permission", u.permission, "client_token", u.clientToken,
                "identifyCode", u.identifyCode, "thumb", u.thumb, "status", colleagueStatus(u),
                "factor_footer_copyright", data.get("factor_footer_copyright")));
    }

    private Res updateProfile(Req r, String id) {
        User me = requireSession(r);
        User u = users.get(id);
        if (u == null) throw fail(404, "There is no such user.", "USER_NOT_FOUND");
        if (u != me && !me.admin()) throw fail(403, "You can only change your own profile.", "ACCESS_DENIED");
        String name = r.text("name"), family = r.text("family");
        if (name.isEmpty() || family.isEmpty() || name.length() > 40 || family.length() > 40)
            throw fail(406, "Enter your name and family name.", "INPUT_NOT_VALID");
        u.name = name;
        u.family = family;
        return data(obj("message", "Your profile is saved.", "user_id", u.id, "name", name, "family", family));
    }

    private Res validateNumber(Req r) {
        String phone = normalizePhone(r.text("phone")), imei = r.text("imei");
        if (!phone.matches("09\\d{9}")) throw fail(406, "error_number_wrong", "error_number_wrong");
        long since = System.currentTimeMillis() - 10 * 60 * 1000L;
        int byPhone = 0, byDevice = 0;
        for (Map<String, Object> v : verifications) {
            if ((Long) v.get("at") < since) continue;
            if (phone.equals(v.get("phone"))) byPhone++;
            if (!imei.isEmpty() && imei.equals(v.get("imei"))) byDevice++;
        }
        if (byPhone >= 3) throw fail(406, "ERROR_MANY_REQUEST_NUMBER", "ERROR_MANY_REQUEST_NUMBER");
        if (byDevice >= 5) throw fail(406, "ERROR_MANY_REQUEST_IMEI", "ERROR_MANY_REQUEST_IMEI");
        String code = String.valueOf(10000 + random.nextInt(90000));
        verifications.add(obj("phone", phone, "imei", imei, "code", code, "at", System.currentTimeMillis()));
        return data(obj("message", "A verification code was sent to " + phone + ".", "phone", phone, "code_length", code.length()));
    }

    // ---- colleague requests ----

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> formItems() {
        return (List<Map<String, Object>>) (Object) ((List<Object>) map(data.get("colleauge_form")).get("items"));
    }

    private Res colleagueInfo(Req r) {
        User u = requireSession(r);
        Colleague c = colleagues.get(u.id);
        if (c == null) return data(obj("status", 104, "id", u.id, "message", ""));
        Map<String, Object> out = obj("status", c.status, "id", u.id, "message", c.message,
                "company_name", c.fields.get("company_name"), "admin_name", c.fields.get("name"),
                "identifier_code", c.fields.get("identifierCode"), "phone", c.fields.get("phone"),
                "mobile_phone", c.fields.get("mobile_phone"), "fax", c.fields.get("fax"),
                "website", c.fields.get("website"), "email", c.fields.get("email"),
                "activity_range", c.fields.get("activity_range"));
        if (u.visitCard != null) out.put("thumb", u.visitCard);
        return data(out);
    }

    private Res colleagueForm(Req r) {
        User u = requireSession(r);
        Colleague c = colleagues.get(u.id);
        Map<String, Object> form = map(data.get("colleauge_form"));
        Map<String, Object> message = new LinkedHashMap<>(map(map(form.get("messages")).get(c == null ? "none" : String.valueOf(c.status))));
        if (c != null && c.status == 102) message.put("title", message.get("title") + c.message);
        boolean editable = c == null || c.status != 101;
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> template : formItems()) {
            Map<String, Object> item = new LinkedHashMap<>(template);
            if ("photo_picker".equals(item.get("type"))) item.put("thumbnail", u.visitCard == null ? "null" : u.visitCard);
            else item.put("text", c == null ? null : c.fields.get((String) item.get("id")));
            item.put("disabled", !editable);
            items.add(item);
        }
        return data(obj("messages", List.of(message), "invalid_error_message", form.get("invalid_error_message"),
                "editable", editable, "edit_mode", c != null, "items", items));
    }

    // The form values, checked against the form the server hands out.
    private Map<String, String> colleagueFields(Req r, User u) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (Map<String, Object> item : formItems()) {
            if ("photo_picker".equals(item.get("type"))) continue;
            String id = (String) item.get("id"), v = r.text(id);
            int min = ((Number) item.get("min_length")).intValue(), max = ((Number) item.get("max_length")).intValue();
            boolean bad = (Boolean) item.get("required") && v.isEmpty()
                    || !v.isEmpty() && (v.length() < min || v.length() > max)
                    || "email".equals(item.get("type")) && !v.isEmpty() && !v.matches(EMAIL);
            if (bad) {
                Object msg = item.get("error_message");
                throw fail(406, msg != null ? (String) msg : item.get("title") + " is not valid.", "INPUT_NOT_VALID");
            }
            fields.put(id, v);
        }
        String file = r.text("file_name");
        for (Upload up : uploads.values()) if (up.path.equals(file) && u.id.equals(up.userId)) u.visitCard = file;
        return fields;
    }

    private Res requestColleague(Req r) {
        User u = requireSession(r);
        if (colleagues.containsKey(u.id))
            throw fail(406, "You have already sent a colleague request.", "REQUEST_EXISTS");
        Colleague c = new Colleague();
        c.fields = colleagueFields(r, u);
        colleagues.put(u.id, c);
        return data(obj("message", "Your request is registered and will be reviewed soon.", "status", c.status));
    }

    private Res editColleague(Req r) {
        User u = requireSession(r);
        Colleague c = colleagues.get(u.id);
        if (c != null && c.status == 101)
            throw fail(403, "An approved request can not be changed.", "REQUEST_NOT_EDITABLE");
        Map<String, String> fields = colleagueFields(r, u);
        if (c == null) colleagues.put(u.id, c = new Colleague());
        c.fields = fields;
        c.status = 100;
        c.message = "";
        return data(obj("message", "Your changes are saved and will be reviewed soon.", "status", c.status));
    }

    // ---- uploads and pictures ----

    private Upload store(Req r, User owner, int ticketId, int type) {
        Req.Part part = r.files.get("file");
        if (part == null && !r.files.isEmpty()) part = r.files.values().iterator().next();
        if (part == null) throw fail(406, "No file was sent.", "FILE_REQUIRED");
        Upload up = new Upload();
        up.id = nextUploadId++;
        up.userId = owner == null ? null : owner.id;
        up.ticketId = ticketId;
        up.type = type;
        up.title = part.fileName.isEmpty() ? "file" : part.fileName;
        up.contentType = part.contentType;
        up.bytes = part.bytes;
        up.path = "/files/uploads/" + up.id + "/" + up.title.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(up.id, up);
        return up;
    }

    private Res uploadFile(Req r) {
        User u = actor(r);
        Upload up = store(r, u, 0, 0);
        String destination = r.text("destination");
        if (destination.equalsIgnoreCase("PROFILE")) u.thumb = up.path;
        else if (destination.equalsIgnoreCase("visitCard")) u.visitCard = up.path;
        // EditProfile reads data.thumb, ColleaugeActivity a top-level file_name.
        return raw(obj("data", obj("id", up.id, "thumb", up.path, "file_name", up.path), "id", up.id,
                "thumb", up.path, "file_name", up.path));
    }

    private Res file(String path) {
        for (Upload up : uploads.values())
            if (up.path.equals(path)) return new Res(200, up.contentType, up.bytes);
        if (!picturePaths.contains(path)) throw fail(404, "There is no such file.", "NOT_FOUND");
        return new Res(200, "image/png", pictures.computeIfAbsent(path, this::picture));
    }

    // Every "/files/….png" the data file names is a picture this server can draw.
    private void collectPictures(Object node) {
        if (node instanceof Map) for (Object v : ((Map<?, ?>) node).values()) collectPictures(v);
        else if (node instanceof List) for (Object v : (List<?>) node) collectPictures(v);
        else if (node instanceof String && ((String) node).startsWith("/files/") && ((String) node).endsWith(".png"))
            picturePaths.add((String) node);
    }

    private byte[] picture(String path) {
        String colour = "#BDBDBD", best = "";
        for (Map.Entry<String, Object> e : map(data.get("image_colors")).entrySet())
            if (path.startsWith(e.getKey()) && e.getKey().length() > best.length()) { best = e.getKey(); colour = (String) e.getValue(); }
        int w = 160, h = 160;
        best = "";
        for (Map.Entry<String, Object> e : map(data.get("image_sizes")).entrySet())
            if (path.startsWith(e.getKey()) && e.getKey().length() > best.length()) {
                best = e.getKey();
                List<?> size = (List<?>) e.getValue();
                w = ((Number) size.get(0)).intValue();
                h = ((Number) size.get(1)).intValue();
            }
        return Png.solid(w, h, Integer.parseInt(colour.substring(1), 16));
    }

    // ---- content ----

    private List<Object> contents(String type) {
        List<Object> out = new ArrayList<>();
        for (Object o : list("contents")) {
            Map<String, Object> c = map(o);
            if (!type.isEmpty() && !type.equals(c.get("type"))) continue;
            out.add(obj("id", c.get("id"), "type", c.get("type"), "title", c.get("title"), "description", c.get("description"),
                    "thumb", c.get("thumb"), "url", c.get("url"), "button_title", c.get("button_title")));
        }
        return out;
    }

    private Map<String, Object> byId(String list, Req r) {
        String id = r.text("id");
        for (Object o : list(list)) if (String.valueOf(map(o).get("id")).equals(id)) return map(o);
        throw fail(404, "There is no such item.", "NOT_FOUND");
    }

    private List<Object> sliders(Map<String, Object> item) {
        List<Object> out = new ArrayList<>();
        for (Object s : (List<?>) item.getOrDefault("sliders", List.of())) out.add(obj("thumb", abs((String) s)));
        return out;
    }

    private Res version(Req r) {
        Map<String, Object> v = map(data.get("version"));
        int code = ((Number) v.get("code")).intValue();
        if (r.integer("v", 0) >= code) throw fail(404, "You have the latest version.", "NO_NEW_VERSION");
        return data(obj("version", code, "title", v.get("title"), "description", v.get("description")));
    }

    private Res search(Req r) {
        String[] words = r.text("q").toLowerCase(Locale.ROOT).split("\\s+");
        List<Object> found = new ArrayList<>();
        for (Object o : list("contents")) {
            Map<String, Object> c = map(o);
            String text = (c.get("title") + " " + c.get("description") + " " + c.get("body")).toLowerCase(Locale.ROOT);
            boolean all = !r.text("q").isEmpty();
            for (String w : words) all &= text.contains(w);
            if (all) found.add(obj("id", c.get("id"), "type", c.get("type"), "title", c.get("title"), "description", c.get("description"),
                    "thumb", c.get("thumb"), "url", c.get("url"), "button_title", c.get("button_title")));
        }
        return data(page(found, r));
    }

    private Res searchContent(Req r) {
        Map<String, Object> c = byId("contents", r);
        return data(obj("id", c.get("id"), "title", c.get("title"), "description", c.get("body"), "thumb", abs((String) c.get("thumb")),
                "url", c.get("url"), "info", Json.write(c.getOrDefault("info", List.of()))));
    }

    private Res contentDetails(Req r) {
        Map<String, Object> c = byId("contents", r);
        return data(obj("id", c.get("id"), "title", c.get("title"), "description", c.get("body"), "sliders", sliders(c)));
    }

    private Res askQuestion(Req r) {
        String title = r.text("title"), description = r.text("description");
        if (title.isEmpty() && description.isEmpty()) throw fail(406, "Write your question first.", "INPUT_NOT_VALID");
        User u = optionalSession(r);
        int id = questions.size() + 1;
        questions.add(obj("id", id, "user_id", u == null ? null : u.id, "title", title, "description", description, "time", now()));
        return data(obj("message", "Your question is received; its answer will be added to the questions.", "id", id));
    }

    private Res addSuggestion(Req r) {
        String name = r.text("name"), description = r.text("description");
        if (description.length() < 10 || name.length() > 60)
            throw fail(406, "Write at least 10 letters.", "INPUT_NOT_VALID");
        User u = optionalSession(r);
        int id = suggestions.size() + 1;
        suggestions.add(obj("id", id, "user_id", u == null ? null : u.id, "name", name, "description", description, "time", now()));
        return data(obj("message", "Thank you, your message is received.", "id", id));
    }

    private Res lastPriceList() {
        Map<String, Object> last = null;
        for (Object o : list("price_lists"))
            if (last == null || ((String) map(o).get("date")).compareTo((String) last.get("date")) > 0) last = map(o);
        if (last == null) throw fail(404, "There is no price list yet.", "NOT_FOUND");
        List<Object> pages = new ArrayList<>();
        for (Object f : (List<?>) last.get("pages")) pages.add(obj("file_name", f, "date", last.get("date")));
        return data(pages);
    }

    private List<Object> advertises() {
        List<Object> out = new ArrayList<>();
        for (Object o : list("advertises")) {
            Map<String, Object> a = map(o);
            out.add(obj("id", a.get("id"), "title", a.get("title"), "description", a.get("description"), "thumb", abs((String) a.get("thumb"))));
        }
        return out;
    }

    private Res advertiseDetail(Req r) {
        Map<String, Object> a = byId("advertises", r);
        return raw(obj("id", a.get("id"), "title", a.get("title"), "description", a.get("description"),
                "thumb", abs((String) a.get("thumb")), "sliders", sliders(a)));
    }

    private List<Object> news() {
        List<Object> out = new ArrayList<>();
        for (Object o : list("news")) {
            Map<String, Object> n = map(o);
            out.add(obj("id", n.get("id"), "title", n.get("title"), "description", n.get("description"), "cover", abs((String) n.get("cover"))));
        }
        return out;
    }

    // ---- tickets ----

    private Ticket ticket(Req r) {
        Ticket t = tickets.get(r.integer("id", -1));
        if (t == null) throw fail(404, "There is no such ticket.", "NOT_FOUND");
        return t;
    }

    // A token, when sent, must belong to the ticket's owner or an admin.
    private void mayRead(Req r, String ownerId) {
        User u = session(r);
        if (u != null && !u.admin() && !u.id.equals(ownerId)) throw fail(403, "This is not your ticket.", "ACCESS_DENIED");
    }

    private Map<String, Object> ticketJson(Ticket t) {
        return obj("id", t.id, "status", t.status, "time", t.time, "subject", t.subject, "department", t.department,
                "priority", t.priority, "user_id", t.userId);
    }

    private Map<String, Object> messageJson(Ticket t, Message m) {
        User u = users.get(m.userId);
        return obj("id", m.id, "message_id", m.id, "user_id", m.userId, "title", t.subject, "message", m.text, "time", m.time,
                "attachment", m.attachment == null ? "0" : abs(m.attachment.path),
                "content_type", m.attachment == null ? "text/plain" : m.attachment.contentType,
                "thumb", abs(u == null ? (String) data.get("default_thumb") : u.thumb));
    }

    private Res ticketList(Req r) {
        User u = actor(r);
        List<Object> out = new ArrayList<>();
        List<Ticket> all = new ArrayList<>(tickets.values());
        for (int i = all.size() - 1; i >= 0; i--)
            if (u.admin() || u.id.equals(all.get(i).userId)) out.add(ticketJson(all.get(i)));
        return raw(page(out, r));
    }

    private boolean hasKey(String list, int key) {
        for (Object o : list(list)) if (((Number) map(o).get("key")).intValue() == key) return true;
        return false;
    }

    private int attachmentCount(int ticketId) {
        int n = 0;
        for (Upload up : uploads.values()) if (up.ticketId == ticketId) n++;
        return n;
    }

    // The form of a new ticket (id 0 reserves a ticket number for its attachments) or of an existing one.
    private Res ticketForm(Req r) {
        int id = r.integer("id", 0);
        Ticket t = tickets.get(id);
        if (id == 0) draftTickets.add(id = nextTicketId++);
        else if (t == null && !draftTickets.contains(id)) throw fail(404, "There is no such ticket.", "NOT_FOUND");
        if (t != null) mayRead(r, t.userId);
        Map<String, Object> out = obj("id", id, "attach_count", attachmentCount(id),
                "departments", data.get("ticket_departments"), "priorities", data.get("ticket_priorities"));
        if (t != null) out.putAll(obj("subject", t.subject, "status", t.status));
        return raw(out);
    }

    private Res postTicket(Req r) {
        User u = actor(r);
        String subject = r.text("subject"), text = r.text("message");
        if (subject.isEmpty() || subject.length() > 100 || text.isEmpty())
            throw fail(406, "Enter a subject and a message.", "INPUT_NOT_VALID");
        int department = r.integer("department", -1), priority = r.integer("priority", -1);
        if (!hasKey("ticket_departments", department) || !hasKey("ticket_priorities", priority))
            throw fail(406, "Choose a department and a priority.", "INPUT_NOT_VALID");
        int id = r.integer("id", 0);
        if (tickets.containsKey(id)) throw fail(406, "This ticket is already sent.", "TICKET_EXISTS");
        if (!draftTickets.remove(id)) id = nextTicketId++;
        Ticket t = new Ticket();
        t.id = id;
        t.userId = u.id;
        t.subject = subject;
        t.department = department;
        t.priority = priority;
        t.time = now();
        Message m = new Message();
        m.id = nextMessageId++;
        m.userId = u.id;
        m.text = text;
        m.time = t.time;
        for (Upload up : uploads.values()) if (up.ticketId == id && m.attachment == null) m.attachment = up;
        t.messages.add(m);
        tickets.put(id, t);
        return raw(obj("id", id, "time", t.time, "subject", subject, "status", t.status));
    }

    private Res ticketMessages(Req r) {
        Ticket t = ticket(r);
        mayRead(r, t.userId);
        List<Object> out = new ArrayList<>();
        for (int i = t.messages.size() - 1; i >= 0; i--) out.add(messageJson(t, t.messages.get(i)));
        return raw(page(out, r));
    }

    private Res ticketStatus(Req r) {
        Ticket t = ticket(r);
        if ("PUT".equals(r.method)) {
            int status = r.integer("status", -1);
            if (!TICKET_STATES.contains(status)) throw fail(406, "There is no such status.", "INPUT_NOT_VALID");
            User u = session(r);
            if (u != null && !u.admin()) throw fail(403, "Only support can change the status.", "ACCESS_DENIED");
            t.status = status;
        } else {
            mayRead(r, t.userId);
        }
        return raw(obj("id", t.id, "status", t.status));
    }

    private Res ticketResponse(Req r) {
        if (!"POST".equals(r.method)) {
            int id = nextMessageId++;
            reservedMessageIds.add(id);
            return raw(obj("message_id", id));
        }
        Ticket t = ticket(r);
        User u = actor(r);
        if (!u.admin() && !u.id.equals(t.userId)) throw fail(403, "This is not your ticket.", "ACCESS_DENIED");
        if (t.status == CLOSED) throw fail(403, "This ticket is closed.", "TICKET_CLOSED");
        String text = r.text("message");
        if (text.isEmpty()) throw fail(406, "Write a message.", "INPUT_NOT_VALID");
        int reserved = r.integer("message_id", -1);
        Message m = new Message();
        m.id = reservedMessageIds.remove(reserved) ? reserved : nextMessageId++;
        m.userId = u.id;
        m.text = text;
        m.time = now();
        Upload up = uploads.get(r.integer("attach_id", 0));
        if (up != null && up.ticketId == t.id) m.attachment = up;
        t.messages.add(m);
        t.status = u.admin() && !u.id.equals(t.userId) ? ANSWERED : OPEN;
        return raw(obj("id", m.id, "message_id", m.id, "description", text, "time", m.time,
                "attachment", m.attachment == null ? "null" : abs(m.attachment.path)));
    }

    private Res deleteMessage(Req r, int id) {
        for (Ticket t : tickets.values())
            for (Message m : t.messages)
                if (m.id == id) {
                    User u = session(r);
                    if (u != null && !u.admin() && !u.id.equals(m.userId)) throw fail(403, "This is not your message.", "ACCESS_DENIED");
                    t.messages.remove(m);
                    return raw(obj("id", id, "message", "The message is deleted."));
                }
        throw fail(404, "There is no such message.", "NOT_FOUND");
    }

    // A file for a ticket: multipart "file" with the ticket "id" (and "type", 100 for attachments).
    private Res uploadAttachment(Req r) {
        int ticketId = r.integer("id", 0);
        Ticket t = tickets.get(ticketId);
        if (t == null && !draftTickets.contains(ticketId)) throw fail(404, "There is no such ticket.", "NOT_FOUND");
        User u = actor(r);
        if (t != null && !u.admin() && !u.id.equals(t.userId)) throw fail(403, "This is not your ticket.", "ACCESS_DENIED");
        Upload up = store(r, u, ticketId, r.integer("type", 100));
        return raw(obj("id", up.id, "thumb", abs(up.path), "title", up.title, "file_name", up.path,
                "attach_count", attachmentCount(ticketId)));
    }

    private Res listAttachments(Req r, int type) {
        int ticketId = r.integer("id", -1);
        Ticket t = tickets.get(ticketId);
        if (t == null && !draftTickets.contains(ticketId)) throw fail(404, "There is no such ticket.", "NOT_FOUND");
        if (t != null) mayRead(r, t.userId);
        List<Object> out = new ArrayList<>();
        for (Upload up : uploads.values())
            if (up.ticketId == ticketId && up.type == type)
                out.add(obj("id", up.id, "thumb", abs(up.path), "title", up.title, "content_type", up.contentType));
        return raw(page(out, r));
    }

    private Res deleteUpload(Req r, int id) {
        Upload up = uploads.get(id);
        if (up == null) throw fail(404, "There is no such file.", "NOT_FOUND");
        User u = session(r);
        if (u != null && !u.admin() && !u.id.equals(up.userId)) throw fail(403, "This is not your file.", "ACCESS_DENIED");
        uploads.remove(id);
        for (Ticket t : tickets.values()) for (Message m : t.messages) if (m.attachment == up) m.attachment = null;
        for (User x : users.values()) {
            if (up.path.equals(x.thumb)) x.thumb = (String) data.get("default_thumb");
            if (up.path.equals(x.visitCard)) x.visitCard = null;
        }
        return raw(obj("id", id, "attach_count", attachmentCount(up.ticketId)));
    }
}
