package stubs.auth;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in sign-in server for the login module (com.drabenia.auth): not the real service, a small
 * working replacement on 127.0.0.1 that answers the module's calls in the shapes its DTOs parse.
 * <ul>
 * <li>It makes two RSA key pairs (the "common" key and the password key) and serves both public
 * moduli (hex) with the key version at /OAuth/GetPubKey/V1a.</li>
 * <li>/XAuth/GetAccessToken/V1a decrypts x_auth_password (Base64, RSA PKCS#1 with the password key:
 * "time|^|id|^|pw"), checks it against the account list it was started with and issues a token
 * pair; a wrong pair answers 401 with the server's error text. The push (cuckoo) token sent with
 * the login or the ticket call is kept with the session.</li>
 * <li>/XAuth/ChkAccessToken/V1a checks a pair, /OAuth/RemoveAccessToken/V1a removes it,
 * /XAuth/ChkTicket/V1a turns the signed-in token of the request into web cookies (XML), and
 * /XAuth/ReproduceAccessToken/V1 re-issues a pair from a shared token (KV: RSA with the common key
 * over "md5|^|time"; TV: AES over "token|^|consumerKey|^|time" with the md5 as key).</li>
 * </ul>
 * Every call must carry the registered consumer's key in its Authorization header (the app signs with
 * the pair; the stand-in checks the key). The consumer is a start setting, the system property
 * {@code auth.consumer} ({@code key:secret}); by default it is the pair the app as built passes to
 * MainAuthClient.set (App.initAuthClient: the strings nate_pref_filename and nate_pref_keyname, both empty).
 * Run: {@code SignInServer <port> <id:password>...} (port 0 picks a free one).
 */
public final class SignInServer {
    public static final String WRONG_ID_PWD = "OAuth Failed: [AUTH]WRONG_ID_PWD";
    public static final String INVALID_KEY_VERSION = "OAuth Failed: INVALID Key Version";
    public static final String INVALID_ACCESS_TOKEN = "Invalid access token";
    public static final String INVALID_TOKEN = "INVALID TOKEN";
    public static final String INVALID_CONSUMER = "OAuth Failed: Invalid consumer";
    public static final String KEY_VERSION = "1";
    public static final String COOKIE_DOMAIN = ".portal.example";

    private static final String SEP = "|^|";

    /** The setting that names the consumer ({@code key:secret}) the server registers. */
    public static final String CONSUMER_PROPERTY = "auth.consumer";

    private final Map<String, String> accounts;
    private final String consumerKey;
    private final java.util.Set<String> dormant = ConcurrentHashMap.newKeySet();
    private final Map<String, String[]> tokens = new ConcurrentHashMap<>(); // token -> secret, id, push token
    private final KeyPair commonKey;
    private final KeyPair passwordKey;
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;

    public SignInServer(int port, Map<String, String> accounts) throws Exception {
        this.accounts = new HashMap<>(accounts);
        consumerKey = System.getProperty(CONSUMER_PROPERTY, ":").split(":", -1)[0];
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        commonKey = generator.generateKeyPair();
        passwordKey = generator.generateKeyPair();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** Marks an account dormant: its next login says so (USER_STAT=Y) and wakes it. */
    public void makeDormant(String id) {
        dormant.add(id);
    }

    /** The push (cuckoo) token last sent with the session of this token, or null. */
    public String pushTokenOf(String token) {
        String[] entry = tokens.get(token);
        return entry == null ? null : entry[2];
    }

    /** Whether the token is live (issued and not removed). */
    public boolean isIssued(String token) {
        return tokens.containsKey(token);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Map<String, String> oauth = parseOAuthHeader(exchange.getRequestHeaders().getFirst("Authorization"));
            if (!consumerKey.equals(oauth.get("oauth_consumer_key"))) {
                send(exchange, 401, INVALID_CONSUMER, "text/plain");
                return;
            }
            switch (exchange.getRequestURI().getPath()) {
                case "/OAuth/GetPubKey/V1a":
                    send(exchange, 200, "OK" + SEP + modulusHex(commonKey) + SEP + modulusHex(passwordKey) + SEP
                            + "10001" + SEP + KEY_VERSION, "text/plain");
                    break;
                case "/XAuth/GetAccessToken/V1a":
                    login(exchange, form);
                    break;
                case "/XAuth/ChkAccessToken/V1a":
                    String[] pair = tokens.get(form.getOrDefault("token", ""));
                    if (pair != null && pair[0].equals(form.get("token_secret"))) {
                        send(exchange, 200, "oauth_token=" + form.get("token") + "&oauth_token_secret=" + pair[0], "text/plain");
                    } else {
                        send(exchange, 401, INVALID_ACCESS_TOKEN, "text/plain");
                    }
                    break;
                case "/OAuth/RemoveAccessToken/V1a":
                    String token = form.getOrDefault("token", "");
                    String[] removed = tokens.get(token);
                    boolean ok = removed != null && removed[0].equals(form.get("token_secret"));
                    if (ok) tokens.remove(token);
                    send(exchange, 200, "oauth_token=" + token + "&return=" + ok, "text/plain");
                    break;
                case "/XAuth/ChkTicket/V1a":
                    ticket(exchange, oauth.getOrDefault("oauth_token", ""), form.get("x_auth_cuckoo_token"));
                    break;
                case "/XAuth/ReproduceAccessToken/V1":
                    reuse(exchange, form);
                    break;
                default:
                    send(exchange, 404, "not found", "text/plain");
            }
        } catch (Exception e) {
            send(exchange, 500, "OAuth Failed: " + e, "text/plain");
        }
    }

    private void login(HttpExchange exchange, Map<String, String> form) throws Exception {
        if (!KEY_VERSION.equals(form.get("x_auth_kv"))) {
            send(exchange, 401, INVALID_KEY_VERSION, "text/plain");
            return;
        }
        String plain = rsaDecrypt(passwordKey.getPrivate(), form.getOrDefault("x_auth_password", ""));
        String[] parts = plain.split(Pattern.quote(SEP), -1);
        String id = form.getOrDefault("x_auth_userid", "");
        if (parts.length != 3 || !parts[1].equals(id) || !parts[2].equals(accounts.get(id))) {
            send(exchange, 401, WRONG_ID_PWD, "text/plain");
            return;
        }
        send(exchange, 200, issue(id, form.get("x_auth_cuckoo_token")), "text/plain");
    }

    private String issue(String id, String pushToken) {
        String token = hex(16);
        String secret = hex(16);
        tokens.put(token, new String[]{secret, id, pushToken});
        return "oauth_token=" + token + "&oauth_token_secret=" + secret + "&CustNM=" + id
                + "&USER_STAT=" + (dormant.remove(id) ? "Y" : "N") + "&USER_TYPE=NATE&LOGIN_ID=" + id;
    }

    private void ticket(HttpExchange exchange, String token, String pushToken) throws IOException {
        String[] pair = tokens.get(token);
        if (pair == null) {
            send(exchange, 401, INVALID_ACCESS_TOKEN, "text/plain");
            return;
        }
        if (pushToken != null) pair[2] = pushToken;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        String expire = format.format(new Date(System.currentTimeMillis() + 24L * 3600 * 1000));
        String xml = "<ResultInfo result=\"true\" result_desc=\"OK\" expire_time=\"" + expire + "\"><Cookies>"
                + cookie("SFN", hex(12)) + cookie("SID", pair[1]) + "</Cookies></ResultInfo>";
        send(exchange, 200, xml, "text/xml");
    }

    private static String cookie(String name, String value) {
        return "<cookie><Domain>" + COOKIE_DOMAIN + "</Domain><Name>" + name + "</Name><Value>" + value
                + "</Value><MaxAge>86400</MaxAge><Path>/</Path></cookie>";
    }

    private void reuse(HttpExchange exchange, Map<String, String> form) throws Exception {
        String[] kv = rsaDecrypt(commonKey.getPrivate(), form.getOrDefault("KV", "")).split(Pattern.quote(SEP), -1);
        if (kv.length != 2) {
            send(exchange, 401, INVALID_TOKEN, "text/plain");
            return;
        }
        String[] tv = aesDecrypt(kv[0].getBytes(StandardCharsets.UTF_8), form.getOrDefault("TV", ""))
                .split(Pattern.quote(SEP), -1);
        String[] pair = tv.length == 3 ? tokens.get(tv[0]) : null;
        if (pair == null || !tv[2].equals(kv[1])) {
            send(exchange, 401, INVALID_TOKEN, "text/plain");
            return;
        }
        send(exchange, 200, issue(pair[1], pair[2]), "text/plain");
    }

    private static String modulusHex(KeyPair pair) {
        return ((RSAPublicKey) pair.getPublic()).getModulus().toString(16);
    }

    private static String rsaDecrypt(PrivateKey key, String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    /** AES-CBC, PKCS#5 padding, zero IV; the text is hex. */
    private static String aesDecrypt(byte[] key, String hex) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            form.put(k, v);
        }
        return form;
    }

    private static Map<String, String> parseOAuthHeader(String header) throws IOException {
        Map<String, String> values = new HashMap<>();
        if (header == null) return values;
        Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(header);
        while (m.find()) values.put(m.group(1), URLDecoder.decode(m.group(2), "UTF-8"));
        return values;
    }

    private static void send(HttpExchange exchange, int status, String body, String type) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> accounts = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            int colon = args[i].indexOf(':');
            accounts.put(args[i].substring(0, colon), args[i].substring(colon + 1));
        }
        SignInServer server = new SignInServer(args.length > 0 ? Integer.parseInt(args[0]) : 0, accounts);
        System.out.println("sign-in stand-in on " + server.url() + " for " + accounts.keySet());
    }
}
