/*
 * Drives the SDK's payment flow end to end from the game's side: a registered player sends doPay,
 * and the tests read back the createOrder.do request the PayServer received, the prompts and pay
 * page shown, and the doPay reply sent to the game. Each test gets a new PayServer, started before
 * it and stopped after it, so its recorded requests belong to that test alone. Server switches set
 * before login choose which prompts (real-name, big-amount, guest upgrade) appear ahead of the pay
 * page. Amounts go in as cash in fen and are shown in yuan, so "600" appears as 6.0元.
 */
package sdk.proxy.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.friendtime.foundation.bean.PassPort;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.obbedex.payment.model.entity.PayOrderData;
import com.obbedex.payment.utils.payment.PaymentUtils;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.PayServer;

/** The game's pay message: the order at the billing stand-in, the charge prompts, the pay page and the game's answer. */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends HwyTestBase {

    /**
     * JUnit makes a new test instance per method, so this server and its request list start empty
     * for every test.
     */
    private final PayServer billing = new PayServer();

    @Before
    public void billingUp() throws Exception {
        billing.start();
    }

    @After
    public void billingDown() {
        billing.stop();
    }

    @Test
    public void anOrderIsMadeSignedAndTheGameHearsWhetherTheBillingTookItAsPaid() throws Exception {
        // Registers, logs in and clears the game's messages, so the message() checks below only
        // see replies to this test's payments.
        loggedIn("payer01");
        // Cash is sent in fen: "600" is shown as 6.0元 (600 / 100) on the pay page below.
        pay("G1", "1", "600");
        waitFor(() -> topDialog() != null);
        Map<String, String> order = orders().get(0);
        PassPort passPort = BaseSdkTools.getInstance().getCurrentPassPort();
        // The game's product id, count, cash and server id reach the order unchanged, next to the
        // current passport's uid and token, so gem60, 1, 600 and s1 appear as sent.
        assertEquals(passPort.getUid() + passPort.getToken() + "gem60 1 600 s1", order.get("uid") + order.get("passport")
                + order.get("shopId") + " " + order.get("num") + " " + order.get("cash") + " " + order.get("sid"));
        // channel, appCode, extraSign, sdkParamsUrlVersion, cash, product, count, order number, appKey (sdk.xml)
        assertEquals(md5("hwy_androidsecuritygf_cn_android1600gem601G1security-app-key"), order.get("sign"));
        assertEquals("商品：60钻石 × 1", text("bjmgf_sdk_pay_appinfo"));
        assertEquals("价格：6.0元", text("bjmgf_sdk_pay_price"));
        // G1 was never marked paid on the billing server, so choosing a pay method here ends in
        // the failure code 101 and a failure toast.
        click("bjmgf_sdk_dock_pay_center_pay_type_alipayId");
        waitFor(() -> message("doPay") != null);
        assertTrue(message("doPay").contains("\"code\":\"101\""));
        assertEquals("支付失败", toast());

        // Clears G1's doPay reply; otherwise the wait below would be satisfied at once by the old
        // failure.
        UnityPlayer.messages.clear();
        pay("G2", "1", "600");
        waitFor(() -> topDialog() != null);
        // Marks G2 paid on the billing server before the pay method is chosen, which is what turns
        // the reply into code 100.
        billing.pay("G2");
        click("bjmgf_sdk_dock_pay_center_recharge_pay_type_rechargeWxPayId");
        waitFor(() -> message("doPay") != null);
        JSONObject paid = JSON.parseObject(message("doPay")).getJSONObject("eventData");
        assertEquals("100", paid.getString("code"));
        // MapSortField sorts the keys, so the string compare does not depend on map order; money
        // shows the 600 fen as "6.0".
        assertEquals("{\"channel\":\"WXPAY\",\"contentId\":\"gem60\",\"count\":\"1\",\"currency\":\"RMB\",\"money\":\"6.0\",\"name\":\"60钻石\",\"type\":\"\"}",
                JSON.toJSONString(paid.getJSONObject("obj"), com.alibaba.fastjson.serializer.SerializerFeature.MapSortField));
    }

    @Test
    public void anOrderTheServerRefusesIsToastedAndFails() throws Exception {
        loggedIn("payer02");
        // A cash of "0" is refused by the server, so no pay page opens and the reply is a failure.
        pay("G3", "1", "0");
        waitFor(() -> message("doPay") != null);
        assertTrue(message("doPay").contains("\"code\":\"101\""));
        assertEquals("订单金额错误", toast());
        // The refusal is also reported to the collection server as a network error for ask type
        // 104, carrying the server's message and the order number.
        String report = collect.await("networkError appId=10001 askType=104");
        assertTrue(report, report.contains(" errorCode=1 errorInfo={") && report.contains("订单金额错误") && report.contains("prodNo=G3"));
        assertNull(topDialog());
    }

    /** The real-name page for a charge (type 2), closed, and the big-amount warning let the charge on (event 41). */
    @Test
    public void theChargePromptsLeadOnToThePayPage() {
        // With tryPay on and nCTCWRule at 2 the real-name page comes first; with the tip amount at
        // 5, the 6.0-yuan charge then draws the big-amount warning.
        server.switches.put("tryPay", "1");
        server.switches.put("nCTCWRule", "2");
        server.switches.put("rzPayTipAmount", "5");
        loggedIn("payer03");
        pay("G4", "1", "600");
        waitFor(() -> topDialog() != null);
        // Closing the real-name page does not stop the charge; the warning follows.
        click("bjmgf_sdk_bindidcard_closeld");
        assertEquals("您本次充值金额为6.0元，商品：60钻石，是否继续充值？", text("ft_tipsdialog_no_back_message"));
        // The negative button continues to the pay page rather than cancelling.
        click("ft_tipsdialog_no_back_negativeButton");
        assertEquals("价格：6.0元", text("bjmgf_sdk_pay_price"));
    }

    /** With no real-name prompt the big-amount warning comes straight away, in yuan too. */
    @Test
    public void theBigAmountWarningShowsThePriceInYuan() {
        server.switches.put("tryPay", "1");
        // nCTCWRule 0 leaves out the real-name page, so the first dialog is already the warning.
        server.switches.put("nCTCWRule", "0");
        server.switches.put("rzPayTipAmount", "5");
        loggedIn("payer05");
        pay("G9", "1", "600");
        waitFor(() -> topDialog() != null);
        assertEquals("您本次充值金额为6.0元，商品：60钻石，是否继续充值？", text("ft_tipsdialog_no_back_message"));
    }

    @Test
    public void aGuestRefusingTheForcedUpgradeStopsTheCharge() {
        server.switches.put("tryPay", "1");
        // tCWRule 1 makes a guest account's charge end at the upgrade dialog.
        server.switches.put("tCWRule", "1");
        initAndOpenLogin();
        click("bjmgf_sdk_account_login_tryTextViewId");
        waitFor(() -> message("doLogin") != null);
        // Waits past the post-login welcome before paying.
        idle(2100);
        pay("G5", "1", "600");
        waitFor(() -> topDialog() != null);
        assertEquals("游客账号无法充值，请先升级为正式账号", text("ft_tipsdialog_no_back_message"));
        // The positive button logs the guest out; no doPay reply is sent and no pay page appears.
        click("ft_tipsdialog_no_back_positiveButton");
        assertTrue(message("doLogout") != null);
        assertNull(message("doPay"));
        // The price view is looked up by resource name; either no dialog is left or the remaining
        // one is not the pay page.
        assertTrue(topDialog() == null || topDialog().findViewById(topDialog().getContext().getResources()
                .getIdentifier("bjmgf_sdk_pay_price", "id", topDialog().getContext().getPackageName())) == null);
    }

    @Test
    public void aBadCountOrCashMakesNoOrder() {
        loggedIn("payer04");
        // A count that is not a number and a cash with a unit ("6元") both make no createOrder.do
        // request.
        pay("G6", "x", "600");
        pay("G7", "1", "6元");
        pay("G8", "1", "600");
        // Waiting for G8's pay page also gives the two earlier calls time to send a request if
        // they were going to.
        waitFor(() -> topDialog() != null);
        assertEquals(1, orders().size());
        assertEquals("G8", orders().get(0).get("prodNo"));
    }

    /** A pay order that came back without a pay ID still leaves its order info for the SDK. */
    @Test
    public void aPayOrderWithNoPayIdIsStillKeptAsOrderInfo() {
        // The parsed order has only an order serial and no pay id.
        PaymentUtils.getInstance().setPayInfoForCollect(JSON.parseObject("{\"orderSerial\":\"P1\"}", PayOrderData.class));
        assertEquals("P1", PaymentUtils.getInstance().getOrderNo(PaymentUtils.getInstance().getOrderInfo()));
    }

    private void loggedIn(String account) {
        initAndOpenLogin();
        click("bjmgf_sdk_splash_register_btn");
        type("bjmgf_sdk_account_register_nameEditTextId", account);
        type("bjmgf_sdk_account_register_passwordEditTextId", "pass1234");
        click("bjmgf_sdk_account_register_buttonId");
        waitFor(() -> message("doLogin") != null);
        idle(2100);
        UnityPlayer.messages.clear();
    }

    private void pay(String orderNo, String count, String cash) {
        send("doPay", "{\"gameOrderNo\":\"" + orderNo + "\",\"gameProductId\":\"gem60\",\"gameProductName\":\"60钻石\",\"gameCount\":\""
                + count + "\",\"gameCash\":\"" + cash + "\",\"serverId\":\"s1\",\"roleId\":\"r1\"}");
    }

    /** The createOrder.do requests the billing stand-in got. */
    private List<Map<String, String>> orders() {
        List<Map<String, String>> found = new ArrayList<>();
        // Locks the list the billing server fills, so iterating here does not run at the same time
        // as a request being added.
        synchronized (billing.requests) {
            for (Map<String, String> request : billing.requests) {
                if ("createOrder.do".equals(request.get("path"))) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    private static String md5(String text) throws Exception {
        // signum 1 keeps the digest positive, and %032x pads it back to 32 hex digits when it has
        // leading zero bytes.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
    }
}
