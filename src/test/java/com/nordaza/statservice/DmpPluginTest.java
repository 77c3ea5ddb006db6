/*
 * Tests drive the sfdmp stats plug-in through the game harness of HwyTestBase and read the upload
 * bodies that StatsServer records. The server is started once for the class and stopped after the
 * last test. Each test first resets the process-wide stats state with
 * StatServiceTest.freshProcess. It then plays login, registration and activity pause or resume,
 * and nextPush waits for the first body recorded after the current count.
 */
package com.nordaza.statservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sdk.proxy.component.HwyTestBase;
import server.StatsServer;

/** The sfdmp plug-in (BJMDmpMediator), listed in sdk.xml, driven from the start against the stats stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DmpPluginTest extends HwyTestBase {

    @BeforeClass
    public static void startServer() throws Exception {
        StatsServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StatsServer.stop();
    }

    /** The stats process is fresh before the start. */
    @Before
    @Override
    public void startUp() throws Exception {
        // The reset comes before super.startUp, so the session that the launched game opens is
        // recorded into a cleared model and an emptied server.
        StatServiceTest.freshProcess();
        super.startUp();
    }

    /**
     * Each round advances the main looper ten virtual seconds so the delayed upload fires, then
     * sleeps 10 ms so the upload thread can reach the server. There are at most 500 rounds; if
     * nothing arrives, get(before) throws IndexOutOfBoundsException.
     */
    private String nextPush() throws Exception {
        int before = StatsServer.pushes.size();
        for (int i = 0; i < 500 && StatsServer.pushes.size() <= before; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            Thread.sleep(10);
        }
        return StatsServer.pushes.get(before);
    }

    @Test
    public void theGameStartsASessionAndTheLoginOneRegisterAndThePageTimeReachTheUpload() throws Exception {
        // The first upload after registering is the session boot. Its campaign must be the one the
        // server issued for the app key from sdk.xml, with channel official and the login event.
        register("dmpuser1", "pass1234");
        String boot = nextPush();
        assertTrue(boot, boot.startsWith("v:1.0\nc:" + StatsServer.campaigns.get("security-dmp-key") + "\n"));
        assertTrue(boot, boot.contains("\tak=security-dmp-key\tic=official\t"));
        assertTrue(boot, boot.contains("e=login\tk=login\tv=1"));

        // Pause then resume opens the game's page again; the 20 ms sleep is the lower bound
        // checked for its time below.
        controller.pause().resume();
        Thread.sleep(20);
        // doCreateRole is sent twice, yet the upload must hold exactly one regist event. split
        // gives one piece more than the number of matches: "a e=regist b" gives 2 pieces, so 1.
        send("doCreateRole", "{}");
        send("doCreateRole", "{}");
        controller.pause();
        String push = nextPush();
        // A page-time record is its own line starting t=pt, with the activity class as e and the
        // milliseconds open as v.
        Matcher page = Pattern.compile("\nt=pt\t.*e=com.GF.framework.MainActivity\tv=(\\d+)\t\n").matcher(push);
        assertTrue(push, page.find());
        assertTrue(Long.parseLong(page.group(1)) >= 20);
        assertEquals(push, 1, push.split("e=regist").length - 1);
    }

    @Test
    public void theGamesPageTimeIsUploadedAfterTheAccountCentreOpensOnIt() throws Exception {
        initAndOpenLogin();
        click("bjmgf_sdk_account_login_tryTextViewId");
        waitFor(() -> message("doLogin") != null);
        idle(2100);
        // This drains the login upload, so the next push is the one caused by leaving the account
        // centre.
        nextPush();
        // The dock icon opens the account centre over the game; finishing it puts MainActivity
        // back on top, which must upload the game's page time.
        click("bjmgf_sdk_dock_icon");
        top().finish();
        assertTrue(top() instanceof com.GF.framework.MainActivity);
        String push = nextPush();
        assertTrue(push, Pattern.compile("\nt=pt\t.*e=com.GF.framework.MainActivity\tv=\\d+\t\n").matcher(push).find());
    }
}
