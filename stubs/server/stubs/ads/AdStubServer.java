package stubs.ads;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in ad server for the bundled ads library (com.naver.gfpsdk / com.naver.ads): not the real
 * service, a small working replacement on 127.0.0.1.
 * <ul>
 * <li>POST /is/v2 (SDK start) answers data/init.json.</li>
 * <li>GET /gfp/v1?u=&lt;ad unit&gt; (ad call) answers data/&lt;ad unit&gt;.json: "native" (a native
 * normal ad), "ending_sheet" (the native ad of the app's exit-sheet placement), "nativesimple" (a
 * native simple image ad), "banner" (a markup banner), "fullscreen" (a VAST video for interstitial
 * and rewarded ads). An unknown ad unit answers 404.</li>
 * <li>In the data files "{base}" stands for this server's address, so every tracker, click and
 * image URL of an ad comes back here: /img/... answers a small PNG, any other path (trackers,
 * clicks, crash reports) answers 200 with an empty body.</li>
 * </ul>
 * Every request is recorded ({@link #requests()}, {@link #count(String)}) so a test can see which
 * trackers fired. Point the library at it with the system property com.naver.gfpsdk.serverUrl
 * (and com.naver.ads.neloUrl for crash reports), e.g. -Dcom.naver.gfpsdk.serverUrl=http://127.0.0.1:8091/
 * Run: {@code AdStubServer <port>} (port 0 picks a free one).
 */
public final class AdStubServer {

    /** One request as the server saw it. */
    public static final class Hit {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final String body;

        Hit(String method, String path, Map<String, String> query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + query;
        }
    }

    private final HttpServer server;
    private final Path data;
    private final List<Hit> hits = Collections.synchronizedList(new ArrayList<>());

    public AdStubServer(int port) throws IOException {
        this(port, Paths.get("stubs/server/stubs/ads/data"));
    }

    public AdStubServer(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public AdStubServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** This server's address, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<Hit> requests() {
        synchronized (hits) {
            return new ArrayList<>(hits);
        }
    }

    /** How many requests had a path starting with the prefix. */
    public int count(String pathPrefix) {
        int n = 0;
        for (Hit hit : requests()) {
            if (hit.path.startsWith(pathPrefix)) n++;
        }
        return n;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String body = readBody(exchange);
            hits.add(new Hit(exchange.getRequestMethod(), path, query, body));
            if (path.equals("/is/v2")) {
                sendJson(exchange, 200, load("init.json"));
            } else if (path.equals("/gfp/v1")) {
                String adUnit = query.getOrDefault("u", "");
                Path file = data.resolve(adUnit + ".json");
                if (!adUnit.matches("[A-Za-z0-9_]+") || !Files.exists(file)) {
                    sendJson(exchange, 404, "{\"error\":{\"code\":404,\"message\":\"No ad unit " + adUnit + "\"}}");
                } else {
                    sendJson(exchange, 200, load(adUnit + ".json"));
                }
            } else if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", png(path.hashCode()));
            } else {
                send(exchange, 200, "text/plain", new byte[0]);
            }
        } finally {
            exchange.close();
        }
    }

    private String load(String name) throws IOException {
        String text = new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8);
        return text.replace("{base}", baseUrl().substring(0, baseUrl().length() - 1));
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        String encoding = exchange.getRequestHeaders().getFirst("Content-Encoding");
        if (encoding != null && encoding.equalsIgnoreCase("gzip")) {
            byte[] raw = in.readAllBytes();
            if (raw.length == 0) return "";
            in = new GZIPInputStream(new java.io.ByteArrayInputStream(raw));
        }
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return query;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static byte[] png(int seed) throws IOException {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(0x40 + (seed & 0x7f), 0x80, 0xC0).getRGB();
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        AdStubServer server = new AdStubServer(port).start();
        System.out.println("Ad stand-in server at " + server.baseUrl());
    }
}
