package com.zaltador.bjsdk_mainland_new.app.tools;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.telephony.SmsManager;
import android.view.View;

import com.zaltador.bjsdk_mainland_new.app.BJMGFSdk;
import com.zaltador.bjsdk_mainland_new.ui.view.account.findpwd.IPsFindOptionView;
import com.zaltador.bjsdk_mainland_new.utils.PollingTimeoutTask;
import com.zaltador.bjsdk_mainland_new.utils.StringUtility;
import com.zaltador.bjsdk_mainland_new.utils.Utility;
import com.friendtime.foundation.utils.ToastUtil;
import com.friendtime.foundation.bean.PassPort;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.utils.AccountSharePUtils;
import com.friendtime.foundation.utils.AccountUtil;
import com.friendtime.foundation.utils.SpUtil;
import com.obbedex.sdk.ft_auth.util.CertificationUtil;
import com.alibaba.fastjson.JSON;
import com.obbedex.sdk.ft_auth.util.InfoUtil;

import java.util.Calendar;
import java.util.Map;

/**
 * The SDK's session state and the helpers the account pages share.
 */
public class BJMGFSDKTools {

    private static BJMGFSDKTools instance;
    /** The province codes an ID number may start with. */
    private static final String PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91,";
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";
    /** The real-name check was forced on the player: its page may not be left. */
    public boolean isForceAuth;
    /** The saved account whose passport expired, picked in the account list. */
    public int clickPositionForExpired;
    public boolean isShowDock = true;
    /** The platform's maintenance server id, when the helper gave one. */
    public String serverIdFromHelper = "";
    private String loginType = "";
    private String publicNumber;
    private String findAccount = "";
    private GameInfo currentGameInfo;
    /** The ad gift config fetched at init (AdGiftBagPresenterimpl); null when there is none. */
    public Map giftMap;
    /** The welfare home page that the welfare reply gave. */
    private String homeUrl;

    public static synchronized BJMGFSDKTools getInstance() {
        if (instance == null) {
            instance = new BJMGFSDKTools();
        }
        return instance;
    }

    /** Makes the passport the current one, saves it first in the account list and turns auto login on. */
    public void savePassport(Context context, PassPort passPort, String loginType) {
        this.loginType = loginType;
        BaseSdkTools.getInstance().setCurrentPassPort(passPort);
        keepPassport(context, passPort);
        SpUtil.setStringValue(context, "AUTO_LOGIN", "1");
        // The bind-phone prompt reads the account's phone bind from here (no mobile removes it).
        SpUtil.setStringValue(context, CertificationUtil.GET_CURRENT_ACCOUNT_BIND_MOBILE_STATE + passPort.getUid(), passPort.getMobile());
    }

    /** Saves the passport in the account list, as the last signed in. */
    public void keepPassport(Context context, PassPort passPort) {
        passPort.setTime(String.valueOf(System.currentTimeMillis()));
        AccountUtil.saveAccount(context, passPort.getUid(), JSON.toJSONString(passPort));
    }

    /** Ends the session: no current passport, no auto login at the next start. */
    public void clearSession(Context context) {
        BaseSdkTools.getInstance().setCurrentPassPort(null);
        SpUtil.setStringValue(context, "AUTO_LOGIN", "0");
    }

    public String getLoginType() {
        return loginType;
    }

    /** Auto login: a saved account and no sign-out since it signed in. */
    public boolean isAutoLogin(Context context) {
        return AccountSharePUtils.getLocalAccountList(context) != null && SpUtil.getStringValue(context, "AUTO_LOGIN", "0").equals("1");
    }

    /** A passport (and a server id) that the HWY assistant app shares through its provider; null without it. */
    public PassPort getPassportFromAst(Context context) {
        try (Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.GF.platform.authorization/passport"), null, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            PassPort passPort = new PassPort();
            passPort.setUid(cursor.getString(cursor.getColumnIndexOrThrow("uid")));
            passPort.setToken(cursor.getString(cursor.getColumnIndexOrThrow("token")));
            // The server the player picked in the app, when it hands one over.
            int serverId = cursor.getColumnIndex("serverId");
            serverIdFromHelper = serverId < 0 || cursor.isNull(serverId) ? "" : cursor.getString(serverId);
            return passPort;
        } catch (Exception e) {
            return null;
        }
    }

    public GameInfo getCurrentGameInfo() {
        return currentGameInfo;
    }

    public void setCurrentGameInfo(GameInfo gameInfo) {
        currentGameInfo = gameInfo;
    }

    public void setHomeUrl(String url) {
        homeUrl = url;
    }

    public void setPublicNumber(String number) {
        publicNumber = number;
    }

    /** The customer-service contact: the game's, else the SDK's own. */
    public String getCurrentPublicNumber(Context context) {
        return StringUtility.isEmpty(publicNumber) ? StringUtility.getString(context, "bjmgf_sdk_public_number") : publicNumber;
    }

    public String getFindAccount() {
        return findAccount;
    }

    public void setFindAccount(String account) {
        findAccount = account;
    }

    public String getBJMGFMac(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String mac = wifi == null || wifi.getConnectionInfo() == null ? null : wifi.getConnectionInfo().getMacAddress();
        return mac == null ? "" : mac;
    }

    public void showCloseDialogView(View closeView, Context context) {
        if (closeView != null) {
            closeView.setVisibility(View.VISIBLE);
        }
    }

    /** Guest accounts' names carry the guest postfix. */
    public boolean isUserTryPlay(String pp) {
        return pp != null && pp.contains(InfoUtil.TRY_LOGIN_PASSPORT_POSTFIX);
    }

    /** Sends the one-key registration SMS (the device's uuid) to the number, and starts its timeout. */
    public void sendSms(Context context, String number, PollingTimeoutTask timeoutTask) {
        PendingIntent sent = PendingIntent.getBroadcast(context, 0, new Intent("sent_sms_action"), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent delivered = PendingIntent.getBroadcast(context, 0, new Intent("delivered_sms_action"), PendingIntent.FLAG_IMMUTABLE);
        SmsManager.getDefault().sendTextMessage(number, null, SpUtil.getStringValue(context, "uuid", ""), sent, delivered);
        timeoutTask.startPolling();
    }

    /** The player left a forced real-name check: signs out for another account. */
    public void authSwitchAccount(Context context) {
        ToastUtil.showMessage(context, StringUtility.getString(context, "bjmgf_sdk_switch_account_success"), true);
        BJMGFSdk.getDefault().switchAccount(context);
    }

    /**
     * An ID number, whole or its first characters. mode 0: it may still become one (digits, X only
     * as the 18th); 1: each part so far is right too: the province, the birth year (1900 to this
     * year), month and day, and at 18 the check code.
     */
    public boolean checkIdCardLegal(String text, int mode) {
        if (text == null || !text.matches("\\d{0,18}|\\d{17}[Xx]")) {
            return false;
        }
        if (mode == 0) {
            return true;
        }
        int length = text.length();
        if (length >= 2 && !PROVINCES.contains("," + text.substring(0, 2) + ",")) {
            return false;
        }
        if (length >= 7 && text.charAt(6) != '1' && text.charAt(6) != '2') {
            return false;
        }
        if (length >= 8 && !text.startsWith("19", 6) && !text.startsWith("20", 6)) {
            return false;
        }
        int year = Calendar.getInstance().get(Calendar.YEAR);
        if (length >= 10 && Integer.parseInt(text.substring(6, 10)) > year) {
            return false;
        }
        if (length >= 11 && text.charAt(10) > '1') {
            return false;
        }
        if (length >= 12 && Utility.validateDate(1900, Integer.parseInt(text.substring(10, 12)), 1, year)[1] == 0) {
            return false;
        }
        if (length >= 13 && text.charAt(12) > '3') {
            return false;
        }
        if (length >= 14 && Utility.validateDate(Integer.parseInt(text.substring(6, 10)), Integer.parseInt(text.substring(10, 12)),
                Integer.parseInt(text.substring(12, 14)), year)[2] == 0) {
            return false;
        }
        if (length == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (text.charAt(i) - '0') * ID_WEIGHTS[i];
            }
            return Character.toUpperCase(text.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
        }
        return true;
    }

    /** A whole ID number that passes every rule. */
    public boolean checkIdCardLegalAll(String text) {
        return text != null && text.length() == 18 && checkIdCardLegal(text, 1);
    }

    /** A name of Chinese characters and "·" only. */
    public boolean checkValidName(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5·]+");
    }

    public void validateAccountForFindPwd(IPsFindOptionView view, String mobile, String email) {
        if (!StringUtility.isEmpty(mobile) && !StringUtility.isEmpty(email)) {
            view.mobileAndEmailFindSuccess(mobile, email);
        } else if (!StringUtility.isEmpty(mobile)) {
            view.mobileFindSuccess(mobile);
        } else if (!StringUtility.isEmpty(email)) {
            view.emailFindSuccess(email);
        } else {
            view.findMobileAndEmailNull();
        }
    }
}
