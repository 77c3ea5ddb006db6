/*
 * Checks the expansion-file flow that the game starts with doCheckObb. Without a public key
 * nothing happens; with a key and no file, the check fails with code 15 and reports a network
 * error; and with a finished download record, or a download from a local HTTP server, the game
 * gets progress and a code-100 event. Each test starts the Unity activity with an external storage
 * dir and sends events through SDKProxyManager. It reads the game's doCheckObb messages flattened
 * as code|percent|status|msg strings, and writes download records straight into DownloadsDB.
 */
package sdk.proxy.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.GF.framework.MainActivity;
import com.GF.framework.SDKProxyManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import dratetor.google.android.vending.expansion.downloader.impl.DownloadInfo;
import dratetor.google.android.vending.expansion.downloader.impl.DownloadsDB;
import server.CollectServer;

@RunWith(RobolectricTestRunner.class)
public class ObbDownloaderComponentTest {

    private static final String KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA+k/q=";
    /**
     * The failure event in the code|percent|status|msg form that obbEvents builds.
     */
    private static final String UNLICENSED = "15|-15|0|下载失败，您可能没有购买此应用（15）";

    private ActivityController<MainActivity> controller;
    private final CollectServer collect = new CollectServer();

    @Before
    public void start() throws Exception {
        collect.start();
        // An external dir is added so the download side has storage to use.
        ShadowEnvironment.addExternalDir("sdcard");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        collect.stop();
        controller.destroy();
        UnityPlayer.messages.clear();
    }

    @Test
    public void checkObbFailsUnlicensedWhenTheFileIsMissingAndSucceedsWhenItIsThere() throws Exception {
        // Without a public key the check sends nothing and sets no ObbPath.
        send("doCheckObb", null);
        assertEquals("[]", obbEvents().toString());
        assertNull(SDKProxyManager.GetSDKValue("ObbPath"));

        send("setPublicKey", KEY);
        assertEquals(KEY, SDKProxyManager.GetSDKValue("publicKey"));
        send("doCheckObb", null);
        // With the key and no file, a searching event with code 2 comes first, then the failure
        // with code 15.
        assertEquals("[2|-100|0|正在查找要下载的资源, " + UNLICENSED + "]", await("15").toString());
        String report = collect.await(" errorCode=15");
        assertTrue(report, report.startsWith("networkError appId=10001 "));

        // The expected file lies in the application's OBB dir, under the name used by the download
        // record.
        File obb = new File(RuntimeEnvironment.getApplication().getObbDir(), "main.0.com.GF.xmcncn.hwyad.hwy.obb");
        assertEquals(obb.getPath(), SDKProxyManager.GetSDKValue("ObbPath"));
        write(obb, 10);
        // A 10-byte file recorded with size 10 and an empty URI counts as complete, so the check
        // answers 100 at once.
        record("", 10);
        UnityPlayer.messages.clear();
        send("doCheckObb", null);
        assertEquals("[100|100|1|]", obbEvents().toString());
    }

    @Test
    public void aRunningDownloadSendsItsStatesAndProgress() throws Exception {
        // Port 0 lets the system pick a free port, which the record's URI then uses.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/main.obb", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The content length matches the 10000 recorded below, so the download ends with
                // the full file.
                exchange.sendResponseHeaders(200, 10000);
                exchange.getResponseBody().write(new byte[10000]);
                exchange.close();
            }
        });
        server.start();
        try {
            record("http://127.0.0.1:" + server.getAddress().getPort() + "/main.obb", 10000);
            send("setPublicKey", KEY);
            send("doCheckObb", null);
            List<String> events = await("100");
            assertEquals("3|-100|0|正在连接下载服务器", events.get(0));
            assertEquals("4|-100|0|正在下载资源", events.get(1));
            assertEquals("100|100|1|", events.get(events.size() - 1));
            // Every event between connecting and done is a progress event with code 50 and status
            // 0.
            for (String event : events.subList(2, events.size() - 1)) {
                assertTrue(event, event.matches("50\\|\\d+\\|0\\|"));
            }
            // The message before the final one carries the byte counts; total and current are
            // equal, so the download is complete.
            JSONObject last = obj(UnityPlayer.messages.get(UnityPlayer.messages.size() - 2));
            assertEquals("9765.63", last.getString("totalSize"));
            assertEquals("9765.63", last.getString("currentSize"));
            assertEquals("100", last.getString("percent"));
            // The downloaded file on disk has the full 10000 bytes.
            assertEquals(10000, new File((String) SDKProxyManager.GetSDKValue("ObbPath")).length());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void resumeReconnectsAfterStopUntilInitResetsTheHelper() throws Exception {
        send("setPublicKey", KEY);
        send("doCheckObb", null);
        await("15");
        UnityPlayer.messages.clear();
        // Stopping and restarting makes the helper reconnect and send the unlicensed failure
        // again.
        controller.pause().stop();
        controller.restart().resume();
        assertEquals("[" + UNLICENSED + "]", obbEvents().toString());

        // After doInit resets the helper, the same stop and restart send no event.
        send("doInit", "{}");
        UnityPlayer.messages.clear();
        controller.pause().stop();
        controller.restart().resume();
        assertEquals("[]", obbEvents().toString());
    }

    @Test
    public void theMessagesAreInTheLanguageTheGameSets() throws Exception {
        send("setLanguage", "{\"language\":\"en\"}");
        send("setPublicKey", KEY);
        send("doCheckObb", null);
        assertEquals("[2|-100|0|Looking for the resources to download, 15|-15|0|Download failed: you may not have bought this app (15)]",
                await("15").toString());
        // The language is set back to cn so the other tests keep getting their messages in that
        // language.
        send("setLanguage", "{\"language\":\"cn\"}");
    }

    private void send(String event, String data) {
        // A null data value sends no eventData; data that does not start with a brace is sent as a
        // JSON string.
        SDKProxyManager.SendToSDKProxy(data == null ? "{\"eventName\":\"" + event + "\"}"
                : "{\"eventName\":\"" + event + "\",\"eventData\":" + (data.startsWith("{") ? data : "\"" + data + "\"") + "}");
    }

    private void record(String uri, long size) {
        DownloadsDB db = DownloadsDB.getDB(RuntimeEnvironment.getApplication());
        db.updateDownload(new DownloadInfo("main.0.com.GF.xmcncn.hwyad.hwy.obb", uri, size));
        db.updateMetadata(0);
    }

    private static void write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    private static JSONObject obj(String[] message) {
        // Each doCheckObb message nests its fields in eventData.obj.
        return JSON.parseObject(message[2]).getJSONObject("eventData").getJSONObject("obj");
    }

    /** Each doCheckObb event as "code|percent|status|msg". */
    private static List<String> obbEvents() {
        List<String> events = new ArrayList<>();
        for (String[] message : UnityPlayer.messages) {
            JSONObject event = JSON.parseObject(message[2]);
            if ("doCheckObb".equals(event.getString("eventName"))) {
                JSONObject obj = obj(message);
                events.add(obj.getString("code") + "|" + obj.getString("percent") + "|" + obj.getString("status")
                        + "|" + event.getJSONObject("eventData").getString("msg"));
            }
        }
        return events;
    }

    /** Runs the main looper until the last doCheckObb event has this code. */
    private static List<String> await(String code) throws InterruptedException {
        // Up to 500 rounds with a 10 ms sleep each give the download thread real time to post its
        // events.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<String> events = obbEvents();
            // Matching on code plus the separator keeps "10" from matching an event that starts
            // "100|".
            if (!events.isEmpty() && events.get(events.size() - 1).startsWith(code + "|")) {
                return events;
            }
            Thread.sleep(10);
        }
        // On a time-out, the assertion shows the events received so far.
        throw new AssertionError(obbEvents().toString());
    }
}
