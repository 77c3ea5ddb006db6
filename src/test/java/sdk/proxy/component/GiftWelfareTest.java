/*
 * Checks the ad gift and the welfare red point. Init loads the ad config into
 * BJMGFSDKTools.giftMap, and the dock shows its gift icon only for a config that is in date.
 * Tapping the icon opens a dialog with the ad picture. A tap on the picture leads to a browser, an
 * app market or the installed app, depending on what the fake package manager has. The red point
 * is driven by the server's benefitGameIds switch and the role that enters the game. The gift map,
 * the dialog singleton and the red point are static or long-lived, so the @Before method resets
 * them before every test.
 */
package sdk.proxy.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayer;
import com.zaltador.bjsdk_mainland_new.app.BJMGFSdk;
import com.zaltador.bjsdk_mainland_new.app.tools.BJMGFSDKTools;
import com.zaltador.bjsdk_mainland_new.ui.view.giftbag.impl.AdGiftBagPageImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Date;

/** The ad gift (config at init, the dock's gift icon and its dialog) and the welfare red point. */
@RunWith(RobolectricTestRunner.class)
public class GiftWelfareTest extends HwyTestBase {

    @Before
    public void clean() {
        // These live in singletons across tests, so each test starts with no gift, no dialog and
        // no red point.
        BJMGFSDKTools.getInstance().giftMap = null;
        AdGiftBagPageImpl.adGiftBagPage = null;
        BJMGFSdk.getDefault().getDockManager().getDock().notifyWelfare(false);
    }

    @Test
    public void initKeepsTheGiftConfigAndTheDockShowsTheGift() {
        loginAsGuest();
        // The config the fake server returns at init is stored with adId ad-10001.
        assertEquals("ad-10001", BJMGFSDKTools.getInstance().giftMap.get("adId"));
        assertEquals(View.VISIBLE, view("bjmgf_sdk_dock_gift").getVisibility());
    }

    @Test
    public void theGiftShowsItsPictureAndATapOpensTheBrowserTheMarketOrTheHwyApp() {
        loginAsGuest();
        openGift();
        BitmapDrawable picture = (BitmapDrawable) ((ImageView) view("bjmgf_sdk_ad_iamge_content")).getDrawable();
        // The dialog shows the downloaded picture, whose bitmap is 160 px wide.
        assertEquals(160, picture.getBitmap().getWidth());
        click("bjmgf_sdk_ad_iamge_content");
        // With no market and no app installed, the tap opens the download page in the browser.
        assertEquals("http://app.download.example/", started().getDataString());
        java.util.List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("AcquisitionTools");
        // Each tap is logged under the AcquisitionTools tag as click, page, view id and ad id,
        // joined with |.
        assertEquals("click|AdGiftBagPage|bjmgf_sdk_ad_iamge_content|ad-10001", log.get(log.size() - 1).msg);

        // Registering an activity for the market intent makes the tap ask first through a dialog
        // whose positive button opens the market page.
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "com.market.example";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MARKET), market);
        openGift();
        click("bjmgf_sdk_ad_iamge_content");
        assertEquals("立即下载", text("bjmgf_sdk_dialog_positive"));
        click("bjmgf_sdk_dialog_positive");
        assertEquals("market://details?id=com.GF.platform", started().getDataString());

        PackageInfo hwy = new PackageInfo();
        hwy.packageName = "com.GF.platform";
        // Once com.GF.platform is installed, the tap opens it directly with the hwy gift link, and
        // no dialog is left.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(hwy);
        openGift();
        click("bjmgf_sdk_ad_iamge_content");
        Intent app = started();
        assertEquals("com.GF.platform", app.getPackage());
        assertEquals("hwy://gift/?gameId=10001", app.getDataString());
        assertNull(topDialog());
    }

    /** The host's activity is replaced (e.g. recreated): the gift opened from the new one shows on it. */
    @Test
    public void theGiftOpenedFromANewActivityShowsOnIt() {
        loginAsGuest();
        openGift();
        click("bjmgf_sdk_ad_iamge_close");
        // A new activity stands in for the recreated host; the dialog must be built on it and not
        // on the first one.
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        AdGiftBagPageImpl.getInstance().createDialog(next);
        waitFor(() -> topDialog() != null && topDialog().findViewById(next.getResources().getIdentifier(
                "bjmgf_sdk_ad_iamge_content", "id", next.getPackageName())) != null);
        // The dialog's context wraps the new activity directly.
        assertSame(next, ((ContextWrapper) topDialog().getContext()).getBaseContext());
    }

    @Test
    public void aConfigThatFailsToLoadOrIsOutOfDateShowsNoGift() {
        // A config body of null and then a missing config both leave giftMap unset.
        server.ads.configs.put("g_ad_conf_10001.json", "null");
        send("doInit", "{}");
        waitFor(() -> message("doInit") != null);
        assertNull(BJMGFSDKTools.getInstance().giftMap);

        UnityPlayer.messages.clear();
        server.ads.configs.clear();
        send("doInit", "{}");
        waitFor(() -> message("doInit") != null);
        assertNull(BJMGFSDKTools.getInstance().giftMap);

        // One day is 24 × 3600 × 1000 = 86 400 000 ms; the ad runs from 30 days ago to one day
        // ago, so it has already ended.
        long day = 24L * 3600 * 1000, now = System.currentTimeMillis();
        server.ads.publish("10001", new Date(now - 30 * day), new Date(now - day));
        UnityPlayer.messages.clear();
        loginAsGuest();
        assertEquals("ad-10001", BJMGFSDKTools.getInstance().giftMap.get("adId"));
        // An ended ad is still kept in giftMap, but the dock hides its icon.
        assertEquals(View.GONE, view("bjmgf_sdk_dock_gift").getVisibility());
    }

    @Test
    public void enteringABenefitGameSetsTheRedPointByTheRolesWelfare() throws Exception {
        // With the game id 10001 not in benefitGameIds, entering the game must not request
        // ad.json; the idle gives any such request time to arrive.
        server.switches.put("benefitGameIds", "20002");
        loginAsGuest();
        send("doEnterGame", "{\"serverId\":\"s1\",\"roleId\":\"r1\",\"roleLevel\":\"12\"}");
        waitFor(() -> requestsTo("biz/gameLogin") == 1);
        idle(500);
        assertEquals(0, requestsTo("api/v1/sdk/ad.json"));

        server.switches.put("benefitGameIds", "10001");
        UnityPlayer.messages.clear();
        // A fresh init picks up the changed switch before the role enters again.
        send("doInit", "{}");
        waitFor(() -> message("doInit") != null);
        send("doEnterGame", "{\"serverId\":\"s1\",\"roleId\":\"r1\",\"roleLevel\":\"12\"}");
        waitFor(() -> view("bjmgf_sdk_dock_red_point").getVisibility() == View.VISIBLE);
        // homeUrl is private, so it is read by reflection; it must end with the welfare page for
        // the game and the role just entered.
        Field homeUrl = BJMGFSDKTools.class.getDeclaredField("homeUrl");
        homeUrl.setAccessible(true);
        assertTrue(((String) homeUrl.get(BJMGFSDKTools.getInstance())).endsWith("/welfare/home?gameId=10001&roleId=r1"));

        send("doEnterGame", "{\"serverId\":\"s1\",\"roleId\":\"r2\",\"roleLevel\":\"3\"}");
        // Entering with another role (r2 at level 3) hides the red point again.
        waitFor(() -> view("bjmgf_sdk_dock_red_point").getVisibility() == View.GONE);
    }

    private void loginAsGuest() {
        initAndOpenLogin();
        click("bjmgf_sdk_account_login_tryTextViewId");
        waitFor(() -> message("doLogin") != null);
        idle(2100);
    }

    /** Taps the dock's gift and waits for its dialog with the picture. */
    private void openGift() {
        click("bjmgf_sdk_dock_gift");
        waitFor(() -> {
            Dialog top = topDialog();
            // The id is resolved through the dialog's own context, since the dialog may belong to
            // any activity.
            return top != null && top.findViewById(top.getContext().getResources().getIdentifier(
                    "bjmgf_sdk_ad_iamge_content", "id", top.getContext().getPackageName())) != null;
        });
    }

    /** The intent the tap started outside the app. */
    private Intent started() {
        // Consumes the intent, so the next call returns the one started after it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
