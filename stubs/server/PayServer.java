// Stand-in: the order and pay server (billing): the game's orders (createOrder.do, asked by
// com.GF.framework.request.RequestHelper) and the SDK's pay orders for them (pay/order, pay/query,
// asked by the pay page). It keeps them in memory on 127.0.0.1, at the port of sdk.xml's
// sdkParamsDomain (bjmgf_sdk_config.properties' payDomain points there too). Nothing is ever paid
// here: an order stays unpaid unless a test calls pay.
package server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayServer {

    /** Every request in order: the path and its form fields. */
    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** The game's orders by their number (prodNo): the fields they were made with. */
    private final Map<String, Map<String, String>> orders = new HashMap<>();
    private final Map<String, String> paid = new HashMap<>();
    /** The pay orders' game order, by serial. */
    private final Map<String, String> serials = new HashMap<>();
    private int nextSerial = 1;
    /** The answer to a path this server does not have (HTTP 404). */
    private static final JSONObject NOT_FOUND = new JSONObject();
    private HttpServer server;

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", sdkXmlPort("sdkParamsDomain")), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The port of a domain setting in src/main/assets/sdk.xml. */
    static int sdkXmlPort(String name) throws IOException {
        String xml = new String(Files.readAllBytes(Paths.get("src/main/assets/sdk.xml")), StandardCharsets.UTF_8);
        Matcher domain = Pattern.compile("Name=\"" + name + "\" Value=\"([^\"]*)\"").matcher(xml);
        if (!domain.find()) {
            throw new IOException("sdk.xml has no " + name);
        }
        return URI.create(domain.group(1)).getPort();
    }

    /** Puts the fields of a form-encoded text (a body or a query) into the form. */
    static void readForm(String text, Map<String, String> form) throws IOException {
        for (String pair : text.split("&")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
    }

    /** The test's own call: the game order is paid from now on. */
    public synchronized void pay(String prodNo) {
        if (!orders.containsKey(prodNo)) {
            throw new IllegalArgumentException("no order " + prodNo);
        }
        paid.put(prodNo, "1");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        readForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> logged = new HashMap<>(form);
        logged.put("path", path);
        requests.add(logged);
        JSONObject reply;
        synchronized (this) {
            reply = answer(path, form);
        }
        byte[] out = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == NOT_FOUND ? 404 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JSONObject answer(String path, Map<String, String> form) {
        switch (path) {
            // The game's order: code is a string here, "0" when made.
            case "createOrder.do": {
                JSONObject reply = new JSONObject();
                String prodNo = form.get("prodNo");
                if (prodNo == null || prodNo.isEmpty() || orders.containsKey(prodNo)) {
                    reply.put("code", "2");
                    reply.put("msg", "订单号重复");
                } else if (!positive(form.get("cash"))) {
                    reply.put("code", "1");
                    reply.put("msg", "订单金额错误");
                } else {
                    orders.put(prodNo, form);
                    reply.put("code", "0");
                    reply.put("msg", "");
                    reply.put("prodNo", prodNo);
                    reply.put("payStatus", "0");
                }
                return reply;
            }
            // The SDK's pay order for a game order.
            case "pay/order": {
                Map<String, String> order = orders.get(form.get("gameOrderNo"));
                if (order == null) {
                    return fail(3001, "订单不存在");
                }
                String serial = String.format("P%08d", nextSerial++);
                serials.put(serial, form.get("gameOrderNo"));
                JSONObject obj = new JSONObject();
                obj.put("orderSerial", serial);
                obj.put("payID", form.get("payID"));
                obj.put("money", form.get("money"));
                obj.put("productName", form.get("productName"));
                obj.put("productId", form.get("productId"));
                return ok(obj);
            }
            case "pay/query": {
                String prodNo = serials.get(form.get("orderSerial"));
                if (prodNo == null) {
                    return fail(3002, "支付订单不存在");
                }
                JSONObject obj = new JSONObject();
                obj.put("status", paid.containsKey(prodNo) ? "1" : "0");
                return ok(obj);
            }
            default:
                return NOT_FOUND;
        }
    }

    private static boolean positive(String number) {
        try {
            return Double.parseDouble(number) > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static JSONObject ok(JSONObject obj) {
        JSONObject reply = new JSONObject();
        reply.put("code", 0);
        reply.put("msg", "");
        reply.put("obj", obj);
        return reply;
    }

    private static JSONObject fail(int code, String msg) {
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }
}
