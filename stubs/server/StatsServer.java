// Stand-in: the stats endpoints of com.nordaza.statservice.StatUploader (i.stats.example and t.stats.example,
// mb_track/get_campaign_info, push, report_dmp), kept in memory and answered from what they hold.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The URLs are plain http with no port, so this listens on 127.0.0.1:80 (the hosts file maps both
 * host names there; binding 80 needs root or CAP_NET_BIND_SERVICE).
 */
public final class StatsServer {
    public static final int PORT = 80;

    /** Campaign id by app key (ak); a new app key gets the next id. */
    public static final Map<String, String> campaigns = Collections.synchronizedMap(new HashMap<>());
    /** Query parameters of each get_campaign_info. */
    public static final List<Map<String, String>> campaignRequests = Collections.synchronizedList(new ArrayList<>());
    /** Bodies of the pushes taken (HTTP 200). */
    public static final List<String> pushes = Collections.synchronizedList(new ArrayList<>());
    /** Query parameters of each report_dmp. */
    public static final List<Map<String, String>> dmpReports = Collections.synchronizedList(new ArrayList<>());
    /** Pushes still to be refused with HTTP 503 (set by failPushes). */
    public static volatile int pushFailures;

    private static HttpServer server;

    private StatsServer() {
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/mb_track/get_campaign_info", StatsServer::campaignInfo);
        server.createContext("/mb_track/push", StatsServer::push);
        server.createContext("/mb_track/report_dmp", StatsServer::reportDmp);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void reset() {
        campaigns.clear();
        campaignRequests.clear();
        pushes.clear();
        dmpReports.clear();
        pushFailures = 0;
    }

    /** The next n pushes are answered 503 and not kept. */
    public static void failPushes(int n) {
        pushFailures = n;
    }

    private static void campaignInfo(HttpExchange ex) throws IOException {
        campaignRequests.add(query(ex));
        String ak = query(ex).get("ak");
        if (ak == null || ak.isEmpty()) {
            answer(ex, 200, "{\"success\":false,\"message\":\"ak is empty\"}");
            return;
        }
        String id;
        synchronized (campaigns) {
            id = campaigns.computeIfAbsent(ak, k -> String.valueOf(1000 + campaigns.size() + 1));
        }
        answer(ex, 200, "{\"success\":true,\"data\":\"" + id + "\"}");
    }

    private static void push(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        synchronized (StatsServer.class) {
            if (pushFailures > 0) {
                pushFailures--;
                answer(ex, 503, "");
                return;
            }
        }
        // Line 2 is "c:<campaign id>"; an id this server never gave is refused.
        String[] lines = body.split("\n");
        if (lines.length < 2 || !campaigns.containsValue(lines[1].substring(lines[1].indexOf(':') + 1))) {
            answer(ex, 400, "unknown campaign");
            return;
        }
        pushes.add(body);
        answer(ex, 200, "");
    }

    private static void reportDmp(HttpExchange ex) throws IOException {
        dmpReports.add(query(ex));
        answer(ex, 200, "");
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> map = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void answer(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
