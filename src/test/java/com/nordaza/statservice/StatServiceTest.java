/*
 * Tests drive StatService directly on a plain activity configured with an app key, a customer id
 * and a channel, and check the bodies StatsServer records. freshProcess clears the StatModel
 * singleton, its static lists and the uploader's busy flag, and DmpPluginTest calls it too. A test
 * starts a session, waits until the campaign id is stored in preferences, then lets nextPush run
 * the delayed upload. await polls a condition while running the main looper's due tasks.
 */
package com.nordaza.statservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StatsServer;

/** Drives StatService as BJMDmpMediator does, against the stats stand-in (hosts file in pom.xml). */
@RunWith(RobolectricTestRunner.class)
public class StatServiceTest {

    /**
     * This is the context StatService gets for preferences and for the page name,
     * android.app.Activity.
     */
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        StatsServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StatsServer.stop();
    }

    @Before
    public void setUp() {
        freshProcess();
        // BJMDmpMediator.initApplication with p1 (app key), p2 (app id), p3 (channel).
        StatConfig.setDebugEnable(true);
        StatConfig.setInstallChannel("channel-7");
        StatConfig.setCustomorId("app-42");
        StatConfig.setAppKey("key-1");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The model and uploader are process-wide: each test starts as a fresh process. */
    static void freshProcess() {
        StatsServer.reset();
        StatModel model = StatModel.getInstance();
        // The boot fields return to their initial values so the next session counts as the first
        // boot, which sessionStartFetchesTheCampaignIdAndUploadsABoot checks as bc=1.
        model.pid = -1;
        model.bootTime = -1;
        model.bootCount = 0;
        model.bootId = "";
        model.activityId = null;
        model.dataDir = null;
        StatModel.beanList.clear();
        StatModel.viewList.clear();
        StatModel.eventList.clear();
        // Clearing the flag lets the next test's upload start even if an earlier one was left in
        // flight.
        StatUploader.getInstance().uploading = false;
        // This restores the 30 s timeout, which failedUploadKeepsItsDataForTheNext lowers to 0.
        StatConfig.setSessionTimeoutMillis(30000);
    }

    /** BJMDmpMediator.init; waits for the campaign id. */
    private String startSession() throws Exception {
        StatService.startStatService(activity);
        // The campaign id lands under activityid in NORDAZA_SF only after the fetch, so a
        // non-empty value means the session start has finished.
        await(() -> !activityIdPref().isEmpty());
        return activityIdPref();
    }

    @Test
    public void sessionStartFetchesTheCampaignIdAndUploadsABoot() throws Exception {
        String id = startSession();
        assertEquals(StatsServer.campaigns.get("key-1"), id);

        String push = nextPush();
        // A body is a v:1.0 header, a c: line with the campaign id, then one record per line, each
        // starting with t= and tab-separated fields.
        assertTrue(push, push.startsWith("v:1.0\nc:" + id + "\nt=adi\tcid=app-42\tpkg="));
        assertTrue(push, push.contains("\tak=key-1\tic=channel-7\t"));
        // The boot record has a numeric bi and a boot count of 1 in a fresh process.
        assertTrue(push, Pattern.compile("\nt=bd\tbi=\\d+\tbc=1\n").matcher(push).find());
    }

    @Test
    public void loginAndRegisterReachTheUpload() throws Exception {
        startSession();
        StatService.trackLoginEvent(activity);
        StatService.trackRegistEvent(activity);

        // Both events share one cec record, login first, each as e, k and v fields.
        assertTrue(nextPush().contains("\nt=cec\te=login\tk=login\tv=1\te=regist\tk=regist\tv=1\t\n"));
    }

    @Test
    public void resumeThenPauseUploadsThePageTime() throws Exception {
        startSession();
        StatService.onResume(activity);
        // The 30 ms sleep is the lower bound for the page time v.
        Thread.sleep(30);
        StatService.onPause(activity);

        Matcher m = Pattern.compile("\nt=pt\te=android.app.Activity\tv=(\\d+)\t\n").matcher(nextPush());
        assertTrue(m.find());
        assertTrue(Long.parseLong(m.group(1)) >= 30);
    }

    @Test
    public void failedUploadKeepsItsDataForTheNext() throws Exception {
        startSession();
        // Two registrations still give a single regist entry with v=1, as the last assertion
        // checks.
        StatService.trackRegistEvent(activity);
        StatService.trackRegistEvent(activity);
        StatsServer.failPushes(3);
        // Idling ten virtual seconds fires the upload that the server is about to refuse.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // All three tries are refused; the main looper is not idled, so the data is still out.
        for (int i = 0; i < 500 && StatsServer.pushFailures > 0; i++) {
            Thread.sleep(10);
        }
        // A new session (timeout passed) boots while the failed upload is out: its boot is kept too.
        StatConfig.setSessionTimeoutMillis(0);
        // With a timeout of 0, the 5 ms gap between pause and resume ends the session, so resume
        // boots a second one with bc=2.
        StatService.onPause(activity);
        Thread.sleep(5);
        StatService.onResume(activity);
        await(() -> !StatModel.beanList.isEmpty());

        String push = nextPush();
        // The next upload succeeds and carries both the new boot and the regist data kept from the
        // refused tries.
        assertEquals(0, StatsServer.pushFailures);
        assertTrue(push, push.contains("\tbc=2\n"));
        assertTrue(push, push.contains("\nt=cec\te=regist\tk=regist\tv=1\t\n"));
    }

    /** Runs the pending upload (10 s delay) and returns the body the stand-in took. */
    private String nextPush() throws Exception {
        int before = StatsServer.pushes.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // If no body arrives within await's rounds, its assertTrue fails the test.
        await(() -> StatsServer.pushes.size() > before);
        return StatsServer.pushes.get(before);
    }

    private String activityIdPref() {
        // This returns "" until the campaign id is stored, which startSession reads as not yet
        // fetched.
        return activity.getSharedPreferences("NORDAZA_SF", Context.MODE_PRIVATE).getString("activityid", "");
    }

    /**
     * idle() runs only tasks already due without moving the clock, so delayed uploads stay pending
     * here. Up to 500 rounds of 10 ms are tried before the final assertion fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
