// Stand-in: the ad gift bag's file server, beside the account server under /ad/: each product's published
// config g_ad_conf_<productId>.json (a bare JSON object) and the ad's picture, a PNG drawn in code.
package server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class AdFiles implements HttpHandler {

    /** The published configs by file name (JSON text); a test may change or remove them. */
    public final Map<String, String> configs = new ConcurrentHashMap<>();
    private final String base;

    /** Files under base (ending in "/"); the game 10001 has an ad from yesterday for 30 days. */
    AdFiles(String base) {
        this.base = base;
        long day = 24L * 3600 * 1000;
        publish("10001", new Date(System.currentTimeMillis() - day), new Date(System.currentTimeMillis() + 30 * day));
    }

    /** Publishes the product's ad from begin to end (local time), with the picture and the HWY app's link. */
    public void publish(String productId, Date begin, Date end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JSONObject config = new JSONObject();
        config.put("adId", "ad-" + productId);
        config.put("gameId", productId);
        config.put("picUrl", base + "gift.png");
        config.put("directUrl", "hwy://gift/?gameId=" + productId);
        config.put("beginTime", format.format(begin));
        config.put("endTime", format.format(end));
        configs.put("g_ad_conf_" + productId + ".json", config.toJSONString());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/ad/".length());
        String config = configs.get(name);
        byte[] out = name.equals("gift.png") ? picture() : config == null ? new byte[0] : config.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(out.length == 0 ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** A gift box: red with a gold ribbon, 160 x 120. */
    private static byte[] picture() throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 120; y++) {
                boolean box = x >= 30 && x < 130 && y >= 20 && y < 110;
                boolean ribbon = box && (Math.abs(x - 80) < 8 || Math.abs(y - 50) < 6);
                image.setRGB(x, y, ribbon ? 0xF0C030 : box ? 0xC02020 : 0xFFF4E0);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
