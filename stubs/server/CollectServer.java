// Stand-in: the collection endpoint (sdk.proxy.component.CollectionComponent's reports: networkError,
// collectEvent, tryChange, sdkLoginFinish as form POSTs). It keeps each report in memory, on 127.0.0.1 at
// the port of sdk.xml's collectDomain.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CollectServer {

    /** Each report in order: its kind (the path), then its fields as name=value, sorted by name. */
    public final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;

    public void start() throws IOException {
        String xml = new String(Files.readAllBytes(Paths.get("src/main/assets/sdk.xml")), StandardCharsets.UTF_8);
        Matcher domain = Pattern.compile("Name=\"collectDomain\" Value=\"([^\"]*)\"").matcher(xml);
        if (!domain.find()) {
            throw new IOException("sdk.xml has no collectDomain");
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(domain.group(1)).getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The first report containing the text, waiting up to 10 s for it; null if none came. */
    public String await(String text) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            synchronized (reports) {
                for (String report : reports) {
                    if (report.contains(text)) {
                        return report;
                    }
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new TreeMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        StringBuilder report = new StringBuilder(exchange.getRequestURI().getPath().substring(1));
        for (Map.Entry<String, String> field : form.entrySet()) {
            report.append(' ').append(field.getKey()).append('=').append(field.getValue());
        }
        reports.add(report.toString());
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }
}
