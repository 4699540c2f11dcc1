/*
 * Stand-in for the portal's API servers (open API, network ad, stat click and web hosts), for
 * tests and local runs only. It answers on 127.0.0.1 the endpoints that the app's remote APIs call
 * (data/source/remote/PortalApi, AdApi, ClickStatApi, WidgetMergedApi, SuggestApi), in the shapes
 * their DTOs parse. Bookmarks and push tokens are kept in memory for real: an added bookmark is
 * listed, a deleted one is gone. Suggestions are the titles in data/ that hold the query. Service info, notices, news/pann/TV feeds, the exit ad and the ranking
 * widget are served from the files in data/ beside this class. Point the app at it with the system
 * property portalmini.server (app.config.ServerUrls), e.g. -Dportalmini.server=http://127.0.0.1:8080
 *
 * Start it alone: mvn -q test-compile, then
 *   java -cp target/test-classes:$(cat cp.txt) stubs.portal.PortalStubServer 8080
 * (cp.txt from: mvn -q dependency:build-classpath -Dmdep.outputFile=cp.txt)
 */
package stubs.portal;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class PortalStubServer implements AutoCloseable {
    private static final String OAPI = "/OApi/RestApiSSL/";
    private static final int PAGE_SIZE = 20;
    private static final Pattern TITLE = Pattern.compile("<title>([^<]*)</title>|\"title\":\"([^\"]*)\"");

    private final HttpServer server;
    private final Path data;
    private final ObjectMapper json = new ObjectMapper();
    /** Bookmarks by seq; the newest has the highest seq. */
    private final TreeMap<Long, Map<String, Object>> bookmarks = new TreeMap<>();
    private final Set<String> tokens = new LinkedHashSet<>();
    private long nextSeq = 1;
    private boolean migrated;

    public PortalStubServer(int port) throws IOException {
        this(port, Paths.get("stubs/server/stubs/portal/data"));
    }

    public PortalStubServer(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Base URL to hand to ServerUrls (system property portalmini.server). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized Set<String> tokens() {
        return new LinkedHashSet<>(tokens);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        PortalStubServer s = new PortalStubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("portal stand-in on " + s.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            synchronized (this) {
                route(ex, method, path, q, body);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String m, String p, Map<String, String> q, byte[] body) throws IOException {
        String ref = q.getOrDefault("ref", "");
        if (p.endsWith("/nateService5/v1") || p.endsWith("/portalService5/v1") || p.equals("/api/portal/service/v1")) {
            file(ex, "service_info.xml");
        } else if (p.endsWith("/NateAppNotice/v1")) {
            file(ex, "notices.xml");
        } else if (p.endsWith("/nateMashup/v1") && ref.contains("/news/")) {
            file(ex, "mashup_news.xml");
        } else if (p.endsWith("/nateMashup/v1") && ref.contains("/pann/")) {
            file(ex, "pann_talk.xml");
        } else if (p.endsWith("/pollingTv/v1")) {
            file(ex, "tv.xml");
        } else if (p.endsWith("/nateMashup/v1") || p.endsWith("_stat/v1")) {
            send(ex, 200, "text/plain", "");             // stats: any 200 will do
        } else if (p.equals("/nate/closead.php")) {
            file(ex, "closead.xml");
        } else if (p.startsWith("/stat/statclick.tiff")) {
            send(ex, 200, "text/plain", "");
        } else if (p.equals("/application/wdgt_merged.php")) {
            file(ex, "rank.json");
        } else if (p.equals("/suggest-affiliate/v3/mobile.json")) {
            suggest(ex, q.getOrDefault("q", ""));
        } else if (p.startsWith(OAPI + "PS/800010/cuckooToken/v2")) {
            token(ex, m, p, body);
        } else if (p.startsWith(OAPI + "PS/800010/bookmark") || p.equals(OAPI + "PS/800010/migration/v1")) {
            bookmark(ex, m, p.substring((OAPI + "PS/800010/").length()), q, body);
        } else {
            send(ex, 404, "text/plain", "no such endpoint: " + m + " " + p);
        }
    }

    /** Suggestions (SuggestApi): the titles in the data files that hold the query, where it stands marked. */
    private void suggest(HttpExchange ex, String query) throws IOException {
        Set<String> titles = new LinkedHashSet<>();
        try (Stream<Path> files = Files.list(data).sorted()) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Matcher m = TITLE.matcher(Files.readString(f));
                while (m.find()) titles.add(m.group(1) != null ? m.group(1) : m.group(2));
            }
        }
        String needle = query.toLowerCase(Locale.ROOT);
        List<Map<String, Object>> subkeys = new ArrayList<>();
        for (String title : titles) {
            int at = title.toLowerCase(Locale.ROOT).indexOf(needle);
            if (needle.isEmpty() || at < 0) continue;
            Map<String, Object> k = new LinkedHashMap<>();
            k.put("highlighted", List.of(List.of(at, at + needle.length())));
            k.put("keyword", title);
            k.put("meta", List.of());
            k.put("metaCnt", 0);
            subkeys.add(k);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("q", query);
        r.put("subkeys", subkeys);
        send(ex, 200, r);
    }

    private void token(HttpExchange ex, String m, String p, byte[] body) throws IOException {
        String base = OAPI + "PS/800010/cuckooToken/v2";
        if (m.equals("POST") && p.equals(base)) {
            Object t = json.readValue(body, Map.class).get("token");
            if (t == null || t.toString().isEmpty()) { result(ex, 400, "400", "no token"); return; }
            tokens.add(t.toString());
            result(ex, 200, "200", "OK");
        } else if (m.equals("DELETE") && p.startsWith(base + "/")) {
            boolean had = tokens.remove(URLDecoder.decode(p.substring(base.length() + 1), StandardCharsets.UTF_8));
            if (had) result(ex, 200, "200", "OK"); else result(ex, 404, "404", "unknown token");
        } else {
            send(ex, 405, "text/plain", m);
        }
    }

    @SuppressWarnings("unchecked")
    private void bookmark(HttpExchange ex, String m, String p, Map<String, String> q, byte[] body) throws IOException {
        long seq = q.containsKey("seq") ? Long.parseLong(q.get("seq")) : 0;
        Map<String, Object> in = body.length > 0 ? json.readValue(body, Map.class) : Map.of();
        if (p.equals("bookmark/v1/init")) {
            result(ex, 200, "200", "OK");
        } else if (p.equals("bookmarks/v1") && m.equals("GET")) {
            // One page, newest first; seq > 0 continues below that seq.
            List<Map<String, Object>> page = new ArrayList<>();
            Collection<Map<String, Object>> rest = (seq > 0 ? bookmarks.headMap(seq, false) : bookmarks).descendingMap().values();
            for (Map<String, Object> b : rest) { if (page.size() == PAGE_SIZE) break; page.add(b); }
            Map<String, Object> r = rsp("200", "OK");
            r.put("hasNext", rest.size() > page.size());
            r.put("last", rest.size() <= page.size());
            r.put("numberOfElements", page.size());
            r.put("size", PAGE_SIZE);
            r.put("totalElements", bookmarks.size());
            r.put("totalPages", (bookmarks.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            r.put("bookmarkList", page);
            send(ex, 200, r);
        } else if (p.equals("bookmark/v1") && m.equals("GET")) {
            Map<String, Object> b = bookmarks.get(seq);
            if (b == null) { result(ex, 200, "204", "no bookmark"); return; }
            Map<String, Object> r = rsp("200", "OK");
            r.put("bookmark", b);
            send(ex, 200, r);
        } else if (p.equals("bookmark/v1/book") && m.equals("POST")) {
            Object url = in.get("bookmarkUrl");
            if (url == null || url.toString().isEmpty()) { result(ex, 200, "400", "no url"); return; }
            long s = nextSeq++;
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("bookmarkSeq", s);
            b.put("bookmarkTitle", in.get("bookmarkTitle") == null ? "" : in.get("bookmarkTitle"));
            b.put("bookmarkUrl", url);
            b.put("createDt", now());
            b.put("modifyDt", now());
            b.put("svcInstNo", "");
            b.put("tag", in.get("tag"));
            b.put("thumbUrl", in.get("thumbUrl"));
            bookmarks.put(s, b);
            change(ex, s, "200", "INSERT");
        } else if (p.equals("bookmark/v1") && m.equals("PUT")) {
            long s = ((Number) in.getOrDefault("bookmarkSeq", 0)).longValue();
            Map<String, Object> b = bookmarks.get(s);
            if (b == null) { change(ex, s, "404", "UPDATE"); return; }
            for (String k : new String[]{"bookmarkTitle", "bookmarkUrl", "tag", "thumbUrl"}) {
                if (in.get(k) != null) b.put(k, in.get(k));
            }
            b.put("modifyDt", now());
            change(ex, s, "200", "UPDATE");
        } else if (p.equals("bookmark/v1") && m.equals("DELETE")) {
            deleted(ex, seq, bookmarks.remove(seq) != null ? List.of(seq) : List.of());
        } else if (p.equals("bookmark/v1/del") && m.equals("POST")) {
            List<Long> given = new ArrayList<>();
            for (Object o : (List<Object>) in.getOrDefault("bookmarkSeq", List.of())) given.add(((Number) o).longValue());
            boolean all = Boolean.TRUE.equals(in.get("delAll"));
            boolean except = Boolean.TRUE.equals(in.get("delExcept"));
            List<Long> gone = new ArrayList<>();
            for (Long s : new ArrayList<>(bookmarks.keySet())) {
                boolean listed = given.contains(s);
                if (all || (except ? !listed : listed)) { bookmarks.remove(s); gone.add(s); }
            }
            deleted(ex, 0, gone);
        } else if (p.equals("migration/v1") && m.equals("GET")) {
            Map<String, Object> r = rsp("200", "OK");
            r.put("migrationYn", migrated ? "Y" : "N");
            send(ex, 200, r);
        } else if (p.equals("migration/v1") && m.equals("POST")) {
            for (Object o : (List<Object>) in.getOrDefault("bookmarkList", List.of())) {
                Map<String, Object> f = (Map<String, Object>) o;
                long s = nextSeq++;
                Map<String, Object> b = new LinkedHashMap<>();
                b.put("bookmarkSeq", s);
                b.put("bookmarkTitle", f.get("bookmarkTitle") == null ? "" : f.get("bookmarkTitle"));
                b.put("bookmarkUrl", f.get("bookmarkUrl"));
                b.put("createDt", now());
                b.put("modifyDt", now());
                bookmarks.put(s, b);
            }
            migrated = true;
            result(ex, 200, "200", "OK");
        } else {
            send(ex, 405, "text/plain", m + " " + p);
        }
    }

    private void change(HttpExchange ex, long seq, String code, String process) throws IOException {
        Map<String, Object> r = rsp(code, code.equals("200") ? "OK" : "not found");
        r.put("bookmarkSeq", seq);
        r.put("svcInstNo", "");
        r.put("process", process);
        send(ex, 200, r);
    }

    private void deleted(HttpExchange ex, long seq, List<Long> gone) throws IOException {
        Map<String, Object> r = gone.isEmpty() ? rsp("404", "not found") : rsp("200", "OK");
        r.put("delCount", gone.size());
        r.put("seq", seq);
        r.put("svcInstNo", "");
        r.put("process", "DELETE");
        r.put("bookmarkSeq", gone);
        send(ex, 200, r);
    }

    private static Map<String, Object> rsp(String code, String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("rspCode", code);
        r.put("rspMsg", msg);
        return r;
    }

    private void result(HttpExchange ex, int status, String code, String msg) throws IOException {
        send(ex, status, rsp(code, msg));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    private void file(HttpExchange ex, String name) throws IOException {
        byte[] b = Files.readAllBytes(data.resolve(name));
        send(ex, 200, name.endsWith(".json") ? "application/json" : "text/xml; charset=utf-8", b);
    }

    private void send(HttpExchange ex, int status, Object value) throws IOException {
        send(ex, status, "application/json", json.writeValueAsBytes(value));
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            q.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }
}
