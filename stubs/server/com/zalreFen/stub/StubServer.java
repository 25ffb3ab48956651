// Stub of the app's backend, for the tests and the start command. JDK only (com.sun.net.httpserver):
//   POST /api   form field RequestJson = JSON with ActionName and the values; answers
//               {"StatusCode": "0" | other, "Message": ..., "Data": ...}
//   GET  /myip  the caller's address as plain text (the micro-ATM module's address page)
// Data (members, services, operators, ...) comes from stub-data.json (system property stub.data,
// default stubs/server/stub-data.json) and the actions change it in memory.
// Runs alone (default port 8080):
//   javac -d target/stub stubs/server/com/zalreFen/stub/*.java && java -cp target/stub com.zalreFen.stub.StubServer [port]
// The actions of each part of the app are registered from their own file (SessionActions, RechargeActions, ...).
package com.zalreFen.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Loads the data file into nested maps and lists, listens on the loopback address, and routes each
 * /api form's RequestJson by ActionName to a registered handler, whose answer map is written back
 * as JSON. The /api handler and paths added through context() hold the server's lock, as do
 * member() and transactions(), so actions change the shared member and transaction lists one at a
 * time and tests get copies of the entries. Secured actions first match LoginID and LoginPassword
 * against a member's Password and answer "-1" on a mismatch. An unknown action or any thrown
 * exception answers "1". Recorded transactions get IDs counting up from TXN1001.
 */
public class StubServer {

    /** An action anyone may call. */
    interface Action {
        Map<String, Object> handle(Map<String, Object> req) throws Exception;
    }

    /** An action of a member whose LoginID and LoginPassword were checked first. */
    interface MemberAction {
        Map<String, Object> handle(Map<String, Object> req, Map<String, Object> member) throws Exception;
    }

    static final String[] BALANCES = {"WalletBalance", "CreditBalance", "LockedBalance", "MicroATMBalance"};
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");

    private final HttpServer http;
    private final Map<String, Action> actions = new HashMap<>();
    final Map<String, Object> data;
    private final List<Map<String, Object>> members;
    private final List<Map<String, Object>> transactions;
    private int sequence = 1000;

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server listening on " + server.url());
    }

    /** Starts a server on the port (0 = a free one), with the data file loaded afresh. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StubServer(int port) throws IOException {
        String file = System.getProperty("stub.data", "stubs/server/stub-data.json");
        data = Json.object(Json.parse(new String(Files.readAllBytes(Paths.get(file)), UTF_8)));
        data.putIfAbsent("Transactions", new ArrayList<>());
        members = table("Members");
        transactions = table("Transactions");

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api", this::api);
        http.createContext("/myip", this::myIp);

        actions.put("Login", this::login);
        secured("GetImportantData", this::importantData);
        secured("GetAllBalance", this::allBalance);
        SessionActions.register(this);
        RechargeActions.register(this);
        MoneyTransferActions.register(this);
        AepsActions.register(this);
        FundActions.register(this);
        AccountActions.register(this);
        MatmActions.register(this);
        DashboardActions.register(this);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Copies of the recorded transactions, oldest first. */
    public synchronized List<Map<String, Object>> transactions() {
        List<Map<String, Object>> copy = new ArrayList<>();
        for (Map<String, Object> t : transactions) {
            copy.add(new LinkedHashMap<>(t));
        }
        return copy;
    }

    /** A copy of the member's record (balances as BigDecimal under WalletBalance etc.), or null. */
    public synchronized Map<String, Object> member(String loginId) {
        Map<String, Object> m = find(loginId);
        return m == null ? null : new LinkedHashMap<>(m);
    }

    // ---- HTTP ----

    private synchronized void api(HttpExchange ex) throws IOException {
        Map<String, Object> answer;
        try {
            Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), UTF_8));
            Map<String, Object> req = Json.object(Json.parse(form.getOrDefault("RequestJson", "{}")));
            Action action = actions.get(str(req, "ActionName"));
            answer = action == null ? answer("1", "Unknown ActionName " + str(req, "ActionName"), null)
                    : action.handle(req);
        } catch (Exception e) {
            e.printStackTrace();
            answer = answer("1", "Bad request: " + e.getMessage(), null);
        }
        send(ex, "application/json; charset=utf-8", Json.write(answer));
    }

    private void myIp(HttpExchange ex) throws IOException {
        ex.getRequestBody().readAllBytes();
        send(ex, "text/plain; charset=utf-8", ex.getRemoteAddress().getAddress().getHostAddress() + "\n");
    }

    static void send(HttpExchange ex, String type, String body) throws IOException {
        send(ex, 200, type, body);
    }

    static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return form;
    }

    // ---- actions ----

    private Map<String, Object> login(Map<String, Object> req) {
        Map<String, Object> m = loggedIn(req);
        if (m == null) {
            return answer("1", "Invalid LoginID or Password", null);
        }
        Map<String, Object> profile = new LinkedHashMap<>();
        for (String key : new String[]{"MemberID", "MsrNo", "Name", "MobileNo", "Email", "MemberImage",
                "LastLoginDate", "IsMobileVerify", "IsEmailVerify"}) {
            profile.put(key, str(m, key));
        }
        m.put("LastLoginDate", now());
        m.put("SessionActive", Boolean.TRUE);
        return answer("0", "Login Successfully", List.of(profile));
    }

    private Map<String, Object> importantData(Map<String, Object> req, Map<String, Object> m) {
        List<String> own = new ArrayList<>();
        for (Object id : (List<?>) m.get("Services")) {
            own.add(String.valueOf(id));
        }
        List<Map<String, Object>> services = new ArrayList<>();
        for (Map<String, Object> s : table("Services")) {
            if (own.contains(str(s, "ServiceTypeID"))) {
                services.add(s);
            }
        }
        List<Map<String, Object>> operators = new ArrayList<>();
        for (Map<String, Object> o : table("Operators")) {
            Map<String, Object> op = new LinkedHashMap<>();
            op.put("ID", o.get("OperatorID"));
            op.putAll(o);
            op.put("ServiceTypeName", str(service(str(o, "ServiceTypeID")), "ServiceTypeName"));
            operators.add(op);
        }
        int unread = 0;
        for (Map<String, Object> n : table("Notifications")) {
            if (str(n, "LoginID").equals(str(m, "LoginID")) && !"True".equalsIgnoreCase(str(n, "IsRead"))) {
                unread++;
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("ServiceTypeArray", services);
        d.put("OperatorArray", operators);
        d.put("CircleArray", data.get("Circles"));
        d.put("BannerArray", data.get("Banners"));
        d.put("NoticBoardArray", data.get("Notices"));
        d.put("NewsArray", data.get("News"));
        d.put("ConsultationOperatorArray", data.get("ConsultationOperators"));
        d.put("NotificationArray", List.of(Map.of("TotalUnread", String.valueOf(unread))));
        return answer("0", "Success", List.of(d));
    }

    private Map<String, Object> allBalance(Map<String, Object> req, Map<String, Object> m) {
        Map<String, Object> b = new LinkedHashMap<>();
        for (String key : BALANCES) {
            b.put(key, amount(money(m, key)));
        }
        return answer("0", "Success", List.of(b));
    }

    // ---- helpers for the actions ----

    /** Registers an action anyone may call. */
    void action(String name, Action action) {
        actions.put(name, action);
    }

    /** Serves another path (the micro-ATM endpoints); the handler runs under the server's lock like the actions. */
    void context(String path, HttpHandler handler) {
        http.createContext(path, ex -> {
            synchronized (this) {
                handler.handle(ex);
            }
        });
    }

    /** Registers an action that answers "-1" unless LoginID and LoginPassword are right. */
    void secured(String name, MemberAction action) {
        actions.put(name, req -> {
            Map<String, Object> m = loggedIn(req);
            return m == null ? answer("-1", "Session expired, please login again", null) : action.handle(req, m);
        });
    }

    /** The member that the request's LoginID and LoginPassword name, or null. */
    Map<String, Object> loggedIn(Map<String, Object> req) {
        Map<String, Object> m = find(str(req, "LoginID"));
        return m != null && str(m, "Password").equals(str(req, "LoginPassword")) ? m : null;
    }

    Map<String, Object> find(String loginId) {
        for (Map<String, Object> m : members) {
            if (str(m, "LoginID").equals(loginId)) {
                return m;
            }
        }
        return null;
    }

    Map<String, Object> service(String serviceTypeId) {
        for (Map<String, Object> s : table("Services")) {
            if (str(s, "ServiceTypeID").equals(serviceTypeId)) {
                return s;
            }
        }
        return new HashMap<>();
    }

    /** Adds a transaction of the member to the record and returns it (callers add their fields). */
    Map<String, Object> record(Map<String, Object> member, String type, BigDecimal amount, String status) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("TransactionID", "TXN" + (++sequence));
        t.put("LoginID", member.get("LoginID"));
        t.put("MsrNo", member.get("MsrNo"));
        t.put("Type", type);
        t.put("Amount", amount);
        t.put("Status", status);
        t.put("Date", now());
        transactions.add(t);
        return t;
    }

    static Map<String, Object> answer(String statusCode, String message, Object data) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("StatusCode", statusCode);
        a.put("Message", message);
        a.put("Data", data);
        return a;
    }

    /** A balance of the member's record (BigDecimal; the data file gives numbers). */
    static BigDecimal money(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? BigDecimal.ZERO : new BigDecimal(v.toString());
    }

    /** Money as the app shows it: "1500.00". */
    static String amount(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now() {
        return LocalDateTime.now().format(DATE);
    }

    static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? "" : v instanceof BigDecimal ? ((BigDecimal) v).toPlainString() : v.toString();
    }

    /** A part's object of the data file ("Matm", ...). */
    Map<String, Object> part(String key) {
        return Json.object(data.get(key));
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> table(String key) {
        return (List<Map<String, Object>>) data.get(key);
    }

    /** A small JSON reader and writer: objects are LinkedHashMaps, arrays ArrayLists, numbers BigDecimals. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json p = new Json(text);
            Object v = p.value();
            p.space();
            if (p.i < p.s.length()) {
                throw p.error("end of text expected");
            }
            return v;
        }

        @SuppressWarnings("unchecked")
        static Map<String, Object> object(Object v) {
            if (!(v instanceof Map)) {
                throw new IllegalArgumentException("JSON object expected");
            }
            return (Map<String, Object>) v;
        }

        private Object value() {
            space();
            switch (peek()) {
                case '{':
                    return object();
                case '[':
                    return array();
                case '"':
                    return string();
                case 't':
                    return word("true", Boolean.TRUE);
                case 'f':
                    return word("false", Boolean.FALSE);
                case 'n':
                    return word("null", null);
                default:
                    return number();
            }
        }

        private Map<String, Object> object() {
            Map<String, Object> map = new LinkedHashMap<>();
            i++;
            space();
            if (peek() == '}') {
                i++;
                return map;
            }
            while (true) {
                space();
                if (peek() != '"') {
                    throw error("key expected");
                }
                String key = string();
                space();
                expect(':');
                map.put(key, value());
                space();
                if (peek() != ',') {
                    expect('}');
                    return map;
                }
                i++;
            }
        }

        private List<Object> array() {
            List<Object> list = new ArrayList<>();
            i++;
            space();
            if (peek() == ']') {
                i++;
                return list;
            }
            while (true) {
                list.add(value());
                space();
                if (peek() != ',') {
                    expect(']');
                    return list;
                }
                i++;
            }
        }

        private String string() {
            StringBuilder b = new StringBuilder();
            i++;
            while (true) {
                if (i >= s.length()) {
                    throw error("unterminated string");
                }
                char c = s.charAt(i++);
                if (c == '"') {
                    return b.toString();
                }
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                char e = s.charAt(i++);
                switch (e) {
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'n': b.append('\n'); break;
                    case 'r': b.append('\r'); break;
                    case 't': b.append('\t'); break;
                    case 'u':
                        b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                        i += 4;
                        break;
                    default: b.append(e);
                }
            }
        }

        private BigDecimal number() {
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            if (start == i) {
                throw error("value expected");
            }
            return new BigDecimal(s.substring(start, i));
        }

        private Object word(String w, Object v) {
            if (!s.startsWith(w, i)) {
                throw error(w + " expected");
            }
            i += w.length();
            return v;
        }

        private char peek() {
            return i < s.length() ? s.charAt(i) : 0;
        }

        private void expect(char c) {
            if (peek() != c) {
                throw error("'" + c + "' expected");
            }
            i++;
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private IllegalArgumentException error(String what) {
            return new IllegalArgumentException("JSON: " + what + " at " + i);
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(v, b);
            return b.toString();
        }

        private static void write(Object v, StringBuilder b) {
            if (v == null) {
                b.append("null");
            } else if (v instanceof Map) {
                b.append('{');
                Iterator<? extends Map.Entry<?, ?>> it = ((Map<?, ?>) v).entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<?, ?> e = it.next();
                    quote(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                    if (it.hasNext()) {
                        b.append(',');
                    }
                }
                b.append('}');
            } else if (v instanceof Collection) {
                b.append('[');
                Iterator<?> it = ((Collection<?>) v).iterator();
                while (it.hasNext()) {
                    write(it.next(), b);
                    if (it.hasNext()) {
                        b.append(',');
                    }
                }
                b.append(']');
            } else if (v instanceof BigDecimal) {
                b.append(((BigDecimal) v).toPlainString());
            } else if (v instanceof Number || v instanceof Boolean) {
                b.append(v);
            } else {
                quote(v.toString(), b);
            }
        }

        private static void quote(String text, StringBuilder b) {
            b.append('"');
            for (int k = 0; k < text.length(); k++) {
                char c = text.charAt(k);
                switch (c) {
                    case '"': b.append("\\\""); break;
                    case '\\': b.append("\\\\"); break;
                    case '\n': b.append("\\n"); break;
                    case '\r': b.append("\\r"); break;
                    case '\t': b.append("\\t"); break;
                    default:
                        if (c < 0x20) {
                            b.append(String.format("\\u%04x", (int) c));
                        } else {
                            b.append(c);
                        }
                }
            }
            b.append('"');
        }
    }
}
