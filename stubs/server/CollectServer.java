// Stand-in: the collection endpoint (sdk.proxy.component.CollectionComponent's reports: networkError,
// collectEvent, tryChange, sdkLoginFinish as form POSTs). It keeps each report in memory, on 127.0.0.1 at
// the port of sdk.xml's collectDomain.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CollectServer {

    /** Each report in order: its kind (the path), then its fields as name=value, sorted by name. */
    public final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PayServer.sdkXmlPort("collectDomain")), 0);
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
        PayServer.readForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
        StringBuilder report = new StringBuilder(exchange.getRequestURI().getPath().substring(1));
        for (Map.Entry<String, String> field : form.entrySet()) {
            report.append(' ').append(field.getKey()).append('=').append(field.getValue());
        }
        reports.add(report.toString());
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }
}
