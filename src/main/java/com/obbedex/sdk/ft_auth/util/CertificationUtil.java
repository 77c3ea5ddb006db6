/*
 * Decides which reminders and dialogs to show around real-name verification, tourist (try-play)
 * accounts, payment tips and mobile binding. Each check reads the current PassPort from
 * BaseSdkTools, switches and ranges from ParamUtil, per-account dates from SpUtil under a key
 * prefix plus the uid, and session flags held on InfoUtil. dealLoginDialog is the login entry
 * point: it tries the tourist check, then the real-name check, then the bind-phone check, and
 * returns the first dialog code that applies. Many checks record today's date or set a flag while
 * deciding, so they change state: a repeat call the same day or session usually returns false.
 */
package com.obbedex.sdk.ft_auth.util;

import android.content.Context;
import android.text.TextUtils;

import com.friendtime.foundation.bean.PassPort;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.utils.SpUtil;
import com.friendtime.foundation.utils.ToastUtil;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.sdk.ft_auth.Config.AuthConstants;
import com.obbedex.sdk.ft_auth.Config.Constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 实名认证
 */
public class CertificationUtil {
    private final String TAG = CertificationUtil.class.getSimpleName();
    /**
     * Key prefix for the cached bind-mobile state; the uid is appended. Any non-empty stored value
     * counts as a cached bind state in getCurrUserIfBindMobile and isShowBindWarn.
     */
    public static final String GET_CURRENT_ACCOUNT_BIND_MOBILE_STATE = "GET_CURRENT_ACCOUNT_BIND_MOBILE_STATE"; //用户当前绑定手机状态

    /**
     * Key prefixes for per-account records in SpUtil. Each is read with the current uid appended,
     * so records for different accounts are kept apart.
     */
    private static final String KEY_AUTHENT_TIME = "authentTime";
    private static final String KEY_TRY_TIME = "tryTime";
    private static final String KEY_LEVEL_TU_CHANGE = "tuChangeTime";
    private static final String KEY_LEVEL_CT_CHANGE = "ctChangeTime";
    private static final String KEY_BIND_TIME = "bindTime";
    /**
     * Gap in days before the first bind-phone reminder. isShowBindWarn uses it when no record
     * exists yet.
     */
    private static int day = 3;
    /**
     * Most methods overwrite this with the current passport before reading it, so its value only
     * reflects the latest call.
     */
    private PassPort passPort;
    /**
     * One-shot request for a toast, set by the two-argument isCertificationWithOutSwitch and
     * cleared by the one-argument overload when it uses it.
     */
    private boolean isShowToast = false;
    private static CertificationUtil certificationUtil;

    private CertificationUtil() {
    }
    /**
     * One shared instance. Its passPort and isShowToast carry state between calls.
     */
    public static CertificationUtil getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from creating two instances.
        if (certificationUtil == null) {
            synchronized (CertificationUtil.class) {
                if (certificationUtil == null) {
                    certificationUtil = new CertificationUtil();
                }
            }
        }
        return certificationUtil;
    }

    //是否已获取用户实名状态
    public boolean getCurrentAuthState(Context context) {
        // Returns true only for auth states 2 and 3. A missing passport leaves authState at 0,
        // which gives false. Context is not read.
        boolean isCertification = false;
        int authState = 0;
        try {
            //AuthState 0:身份信息未验证 1：未通过 2：审核中 3：已通过
            passPort = BaseSdkTools.getInstance().getCurrentPassPort();
            // An empty auth state is treated as 1 (not passed), so it gives false. A non-numeric
            // state throws NumberFormatException, which the catch turns into false.
            String state = "1";
            if (passPort != null) {
                authState = TextUtils.isEmpty(passPort.getAuthState()) ? Integer.parseInt(state) : Integer.parseInt(passPort.getAuthState());
            }
            switch (authState) {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    isCertification = true;
                    break;
                case 3:
                    isCertification = true;
                    break;
                default:
                    isCertification = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return isCertification;
        }
        return isCertification;
    }

    //是否已经实名
    public boolean isCertification(Context context) {
        // The checks run in order and the first match decides. A null passport gives false, a
        // tourist gives false, the real-confirm switch "0" gives false, and authType "0" gives
        // true. Only after those does the auth state decide. For example, authType "0" with state
        // "1" returns true, because the type check comes first.
        boolean isCertification = false;
        String authType = "";
        int authState = 0;
        try {
            //AuthState 0:身份信息未验证 1：未通过 2：审核中 3：已通过
            passPort = BaseSdkTools.getInstance().getCurrentPassPort();
            if (passPort == null) {
                return false;
            }
            LogProxy.i(TAG, passPort.getAuthType() + " " + passPort.getAuthState());
            if (InfoUtil.getInstance().isCurrUserTryPlay(context)) {//游客
                return false;
            }
            // If the switch getter returned null, the NullPointerException would land in the catch
            // and the result would be false.
            if (ParamUtil.getInstance().getRealConfirm(context).equals("0")) {//实名认证服务开关为关闭 不强制提示
                return false;
            }
            authType = passPort.getAuthType() == null ? "" : passPort.getAuthType();
            if (authType.equals("0")) {//不需要实名认证，不提示
                return true;
            }
            String state = "1";
            if (passPort != null) {
                // passPort was already checked for null above, so this test always passes here.
                // The state parsing is the same as in getCurrentAuthState.
                authState = TextUtils.isEmpty(passPort.getAuthState()) ? Integer.parseInt(state) : Integer.parseInt(passPort.getAuthState());
            }
            switch (authState) {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    isCertification = true;
                    break;
                case 3:
                    isCertification = true;
                    break;
                default:
                    isCertification = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return isCertification;
        }
        return isCertification;
    }

    //是否已经实名(不再弹出),不限制强制实名的次数
    public boolean isCertificationWithOutSwitch(Context context) {
        // Works like isCertification but skips the real-confirm switch. A tourist still gets false
        // and authType "0" still gets true before the toast branch is reached.
        boolean isCertification = false;
        String authType = "";
        int authState = 0;
        try {
            //AuthState 0:身份信息未验证 1：未通过 2：审核中 3：已通过
            passPort = BaseSdkTools.getInstance().getCurrentPassPort();
            if (passPort == null) {
                return false;
            }
            LogProxy.i(TAG, passPort.getAuthType() + " " + passPort.getAuthState());
            if (InfoUtil.getInstance().isCurrUserTryPlay(context)) {//游客
                return false;
            }
            authType = passPort.getAuthType() == null ? "" : passPort.getAuthType();
            if (authType.equals("0")) {//不需要实名认证，不提示
                return true;
            }
            // The toast path runs only when a caller asked for it, and it returns right after the
            // switch. Its true/false result per state is the same as in the silent path below.
            if (isShowToast) {
                // The flag is cleared before the toast is shown, so one request produces at most
                // one toast. The flag stays cleared even if the message lookup then throws.
                isShowToast = false;
                String state = "1";
                if (passPort != null) {
                    authState = TextUtils.isEmpty(passPort.getAuthState()) ? Integer.parseInt(state) : Integer.parseInt(passPort.getAuthState());
                }
                switch (authState) {
                    case 0:
                        ToastUtil.showMessage(context, AuthUtil.getInstance().getContentMsg(context, AuthUtil.AUTH_IN_REVIEW), true);
                        break;
                    case 1:
                        ToastUtil.showMessage(context, AuthUtil.getInstance().getContentMsg(context, AuthUtil.AUTH_SUCCESS), true);
                        break;
                    case 2:
                        ToastUtil.showMessage(context, AuthUtil.getInstance().getContentMsg(context, AuthUtil.AUTH_IDCARD_NOT_EXIST_FORCE), true);
                        isCertification = true;
                        break;
                    case 3:
                        ToastUtil.showMessage(context, AuthUtil.getInstance().getContentMsg(context, AuthUtil.AUTH_NAME_NOT_MATCH_IDCARD_FORCE), true);
                        isCertification = true;
                        break;
                    default:
                        ToastUtil.showMessage(context, AuthUtil.getInstance().getContentMsg(context, AuthUtil.AUTH_SUCCESS), true);
                        isCertification = false;
                }
                return isCertification;
            }
            String state = "1";
            if (passPort != null) {
                authState = TextUtils.isEmpty(passPort.getAuthState()) ? Integer.parseInt(state) : Integer.parseInt(passPort.getAuthState());
            }
            switch (authState) {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    isCertification = true;
                    break;
                case 3:
                    isCertification = true;
                    break;
                default:
                    isCertification = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return isCertification;
        }
        return isCertification;
    }

    //是否已经实名(不再弹出),不限制强制实名的次数
    public boolean isCertificationWithOutSwitch(Context context, boolean isShowToast) {
        this.isShowToast = isShowToast;
        return isCertificationWithOutSwitch(context);
    }

    /*
     **
     *******充值支付相关
     *********
     */

    //充值提示开关是否打开
    public boolean isShowPayTipsSwitch() {
        // Only "0" turns payment tips off. Any other value turns them on. There is no try block,
        // so a null from the getter would throw out of this method.
        if (ParamUtil.getInstance().getTryChargeMode().equals("0")) {//充值模式为直接充值
            LogProxy.d(TAG, "isShowPayTipsSwitch: 0");
            return false;
        } else {
            LogProxy.d(TAG, "isShowPayTipsSwitch: 1");
            return true;
        }
    }

    //高于xxx金额进行提示
    public boolean isShowWarnTipsAmoutWarn(int amount) {
        // An empty threshold disables the tip. Amount is divided by 10.0 before comparing. With a
        // threshold of "50", amount 600 gives 60.0 and returns true, while amount 500 gives 50.0
        // and returns false because the comparison is strict. A non-numeric threshold throws to
        // the caller.
        if (ParamUtil.getInstance().getrzPayTipAmount().equals("")) {  //充值提示开关
            return false;
        } else if (Integer.valueOf(ParamUtil.getInstance().getrzPayTipAmount()) < (amount / 10.0)) {
            LogProxy.d(TAG, "isShowWarnTipsAmoutWarn: " + true);
            return true;
        } else {
            LogProxy.d(TAG, "isShowWarnTipsAmoutWarn: " + false);
            return false;
        }
    }

    /*
     **
     *******游客相关
     *********
     */
    //游客变更范围
    public boolean isTouristShowRangeChangeWarn() {
        // Only "1" enables the tourist range warning. Any other value, including empty, disables
        // it.
        if (ParamUtil.getInstance().getRoleTouristWarnSwitch().equals("1")) {//游客是否提示
            LogProxy.d(TAG, "isTouristShowRangeChangeWarn:  1");
            return true;
        } else {
            LogProxy.d(TAG, "isTouristShowRangeChangeWarn:  0");
            return false;
        }
    }

    //游客变更范围
    public boolean isLevelInRangeForTourist(int level) {
        boolean flag = false;
        String[] levels;
        try {
            // Expects "min,max". With fewer than two parts, levels[1] throws
            // ArrayIndexOutOfBoundsException, which the catch turns into false.
            levels = ParamUtil.getInstance().getRoleTouristRange().split(",");//游客年龄限制0,100
            LogProxy.i(TAG, levels[0] + " " + levels[1] + " " + level);
            // "0,0" means no range configured and always gives false. Otherwise both bounds are
            // inclusive. For example, "10,20" accepts levels 10 through 20.
            if ((Integer.parseInt(levels[0]) == 0) && (Integer.parseInt(levels[1]) == 0)) {
                return false;
            }
            flag = ((Integer.parseInt(levels[0]) <= level) && (Integer.parseInt(levels[1]) >= level));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return flag;
    }

    //游客提示方式
    public boolean isRangeForceForTourist() {
        // "1" means a forced prompt. Every other value is reported as the non-forced way.
        if (ParamUtil.getInstance().getRoleTouristWarnWay().equals("1")) {//游客提示方式
            LogProxy.d(TAG, "isRangeForceForTourist: 1");
            return true;
        } else {
            LogProxy.d(TAG, "isRangeForceForTourist: 2");
            return false;
        }
    }

    /*
     **
     *******未实名相关
     *********
     */
    //未实名变更范围
    public boolean isCertificationShowRangeWarn() {
        // Only "1" turns the unverified-user range warning on.
        if (ParamUtil.getInstance().getRoleCertificationS().equals("1")) {//未实名用户游戏时长提示开关
            LogProxy.d(TAG, "isCertificationShowRangeWarn: 1");
            return true;
        } else {
            LogProxy.d(TAG, "isCertificationShowRangeWarn: 0");
            return false;
        }
    }

    //未实名变更范围
    public boolean isLevelInRangeForNotCt(int level) {//未实名用户游戏时长范围
        // Same "min,max" rule as isLevelInRangeForTourist, including "0,0" giving false. There is
        // no try block here, so a malformed range throws to the caller instead of returning false.
        boolean flag = false;
        String[] levels;
        levels = ParamUtil.getInstance().getRoleCertificationRg().split(",");
        LogProxy.d(TAG, levels[0] + " " + levels[1] + " " + level);
        if ((Integer.parseInt(levels[0]) == 0) && (Integer.parseInt(levels[1]) == 0)) {
            return false;
        }
        flag = ((Integer.parseInt(levels[0]) <= level) && (Integer.parseInt(levels[1]) >= level));
        return flag;
    }

    //未实名提示方式
    public boolean isRangeForceForCt() {
        // "1" means a forced prompt for unverified users. Any other value is the non-forced way.
        if (ParamUtil.getInstance().getRoleCertificationWarnWay().equals("1")) {//未实名提示方式为强制
            LogProxy.d(TAG, "isRangeForForceCt 1");
            return true;
        } else {
            LogProxy.d(TAG, "isRangeForForceCt 2");
            return false;
        }
    }


    /**
     * Maps auth state "2" or "3" to an AuthUtil message constant, choosing the forced or
     * non-forced variant by needJudgeAuth. Any other state returns the caller's state unchanged.
     * For example, state "3" with needJudgeAuth false gives AUTH_NAME_NOT_MATCH_IDCARD_NOT_FORCE.
     */
    public int getAuthContentMsgType(int state, boolean needJudgeAuth) {
        String authState = "";
        try {
            //AuthState 0:身份信息未验证 1：未通过 2：审核中 3：已通过
            passPort = BaseSdkTools.getInstance().getCurrentPassPort();
            if (passPort == null) {
                authState = "";
            } else {
                // getAuthState may return null here. The equals call below then throws and the
                // catch returns the caller's state.
                authState = passPort.getAuthState();
            }
            if (authState.equals("2")) {
                return needJudgeAuth ? AuthUtil.AUTH_IDCARD_NOT_EXIST_FORCE : AuthUtil.AUTH_IDCARD_NOT_EXIST_NOT_FORCE;
            } else if (authState.equals("3")) {
                return needJudgeAuth ? AuthUtil.AUTH_NAME_NOT_MATCH_IDCARD_FORCE : AuthUtil.AUTH_NAME_NOT_MATCH_IDCARD_NOT_FORCE;
            } else {
                return state;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return state;
        }

    }

    //是否弹框（游客变更）
    public boolean isShowTouristChange(Context context) {
        boolean isShow = false;
        try {
            // Mode "1" limits the tourist change dialog to once per day, using the stored date
            // under KEY_LEVEL_TU_CHANGE plus uid. Any other mode limits it to once per session
            // through InfoUtil.isLoginForTry.
            if (ParamUtil.getInstance().getRoleTouristWarnShowTime().equals("1")) {//游客提示时间 1:每天第n次
                String currentTime = InfoUtil.getInstance().getCurrentTime();
                passPort = BaseSdkTools.getInstance().getCurrentPassPort();
                String uid = "";
                if (passPort != null) {
                    uid = passPort.getUid();
                }
                String preTime = SpUtil.getStringValue(context, KEY_LEVEL_TU_CHANGE + uid, "");  //获取上个日期,每天获取
                // An empty record, or a date that differs from today after trimming, shows the
                // dialog and records today. The same date shows nothing, so only the first call
                // each day returns true.
                if (preTime.equals("")) {
                    LogProxy.i(TAG, "never show today for try");
                    InfoUtil.getInstance().setCurrentTime(context, KEY_LEVEL_TU_CHANGE);
                    isShow = true;
                } else if (!preTime.trim().equals(currentTime.trim())) {
                    LogProxy.i(TAG, "need show today for try");
                    InfoUtil.getInstance().setCurrentTime(context, KEY_LEVEL_TU_CHANGE);
                    isShow = true;
                } else {
                    LogProxy.i(TAG, "already show today for try");
                }
            } else {//游客提示时间 0:每次登陆
                // The flag is set as soon as the dialog is allowed, so later calls in the same
                // session return false.
                if (!InfoUtil.getInstance().isLoginForTry) {
                    LogProxy.i(TAG, "never show this login for try");
                    InfoUtil.getInstance().isLoginForTry = true;
                    isShow = true;
                } else {
                    LogProxy.i(TAG, "already show this login for try");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return isShow;
    }

    //是否弹框 (实名变更)
    public boolean isShowCtChange(Context context) {
        boolean isShow = false;
        try {
            // Same logic as isShowTouristChange, but it uses the unverified-user switch, its own
            // key KEY_LEVEL_CT_CHANGE and the session flag isLoginForCt.
            if (ParamUtil.getInstance().getRoleCertificationSt().equals("1")) {//未实名提示时间 1:每天第n次
                String currentTime = InfoUtil.getInstance().getCurrentTime(); // 返回格式 yyyy-MM-dd
                passPort = BaseSdkTools.getInstance().getCurrentPassPort();
                String uid = "";
                if (passPort != null) {
                    uid = passPort.getUid();
                }
                String preTime = SpUtil.getStringValue(context, KEY_LEVEL_CT_CHANGE + uid, "");  //获取上个日期,每天获取
                if (preTime.equals("")) {
                    LogProxy.i(TAG, "never show today for certification");
                    InfoUtil.getInstance().setCurrentTime(context, KEY_LEVEL_CT_CHANGE);
                    isShow = true;
                } else if (!preTime.trim().equals(currentTime.trim())) {
                    LogProxy.i(TAG, "need show today for certification");
                    InfoUtil.getInstance().setCurrentTime(context, KEY_LEVEL_CT_CHANGE);
                    isShow = true;
                } else {
                    LogProxy.i(TAG, "already show today for certification");
                }
            } else {//未实名提示时间 0:每次登陆
                // Marks the session as shown, so only the first call after the flag was cleared
                // returns true.
                if (!InfoUtil.getInstance().isLoginForCt) {
                    LogProxy.i(TAG, "never show this login for certification");
                    InfoUtil.getInstance().isLoginForCt = true;
                    isShow = true;
                } else {
                    LogProxy.i(TAG, "already show this login for certification");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return isShow;
    }

    //是否需要弹框 (游客登录标记)
    public boolean isShowTryChangFromLogin(Context context) {
        try {
            String currentTime = InfoUtil.getInstance().getCurrentTime();
            // Applies only when the current user is a tourist and tourist login is not switched
            // off with "0". Every other case falls through to false.
            if (InfoUtil.getInstance().isCurrUserTryPlay(context)) {
                if (!ParamUtil.getInstance().getTryLogin().equals("0")) {//游客开关打开才需要提示
                    // A rule outside 1 to 5 leaves the switch without a return and gives false. A
                    // non-numeric rule throws and the catch gives false.
                    switch (Integer.parseInt(ParamUtil.getInstance().getTouristWarnRule())) {//游客提示规则
                        case 1://不弹出提醒
                            return false;
                        case 2://每天第N次登陆提示（当日内），同 实名一天一次
                            passPort = BaseSdkTools.getInstance().getCurrentPassPort();
                            String uid = "";
                            if (passPort != null) {
                                uid = passPort.getUid();
                            }
                            // Rule 2 keeps one date per uid under KEY_TRY_TIME. It returns true
                            // and records today the first time on each new day, and false on later
                            // calls that day.
                            String preTime = SpUtil.getStringValue(context, KEY_TRY_TIME + uid, "");
                            LogProxy.i(TAG, "preTime = " + preTime + " & currentTime = " + currentTime);
                            if (preTime.equals("")) {
                                InfoUtil.getInstance().setCurrentTime(context, KEY_TRY_TIME);
                                return true;
                            } else if (!preTime.trim().equals(currentTime.trim())) {
                                InfoUtil.getInstance().setCurrentTime(context, KEY_TRY_TIME);
                                return true;
                            } else {
                                return false;
                            }
                        case 3://每次登陆都提示
                            return true;
                        case 4://豁免首次登陆提示一次，后续每次登陆都提示
                            // Rule 4 reports true but also sets an exemption flag. dealLoginDialog
                            // uses that flag to skip the very first tourist login and show on
                            // later ones.
                            InfoUtil.getInstance().isNeedAvoidTryFirstIn = true;
                            return true;
                        case 5://第N天开始，每天第N次登陆提示
                            // Rule 5 shares its date record with rule 2. isFirstTryIn decides
                            // whether a brand-new record shows a prompt straight away.
                            return setWarnTime(context, KEY_TRY_TIME, InfoUtil.getInstance().isFirstTryIn);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    //获取提示规则详情
    private String[] getAuthorizTipsDialogRuleDetail(Context context) {
        // Each of the three slots defaults to rule "1" (no prompt). Configured entries overwrite
        // slots from the left, so "2,3" gives {"2","3","1"}. A fourth entry throws after the first
        // three are copied, and the catch still returns those three.
        String[] rule = {"1", "1", "1"};
        try {
            String[] rules;
            String authorizTipsDialogRule = ParamUtil.getInstance().getAuthorizTipsDialogRule(context);
            if (!TextUtils.isEmpty(authorizTipsDialogRule)) {
                rules = authorizTipsDialogRule.split(",");
                for (int i = 0; i < rules.length; i++) {
                    rule[i] = rules[i];
                }
            }
            LogProxy.d(TAG, "accountAndPasswordRule=" + rule[0] + rule[1] + rule[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rule;
    }

    //是否需要弹框（实名登录标记）
    public boolean isShowAuthFromLogin(Context context) {
        try {
            // Tourists never get the real-name login dialog, and neither does a config whose force
            // setting equals AUTH_NOT_NEED_CHECK.
            if (InfoUtil.getInstance().isCurrUserTryPlay(context)) {//点击游客直接登录
                return false;
            } else {
                if (Integer.valueOf(ParamUtil.getInstance().getForceAuthentication(context)) == AuthConstants.AUTH_NOT_NEED_CHECK) {
                    LogProxy.i(TAG, "no config has put in web today");
                    return false;
                }
                // A bind type of 1, 2 or 3 picks rule slot 0, 1 or 2 for showAuthRuleDetail. Type
                // 0 means the lookup failed and no dialog is shown.
                int type = getCurrUserIfBindMobile(context); // 0表示获取失败，不弹框
                if (type == 0) {
                    return false;
                } else {
                    String[] rule = getAuthorizTipsDialogRuleDetail(context);
                    // The rule is applied only when isCertification returns true. Any other result
                    // returns false without reading the rule.
                    if (getInstance().isCertification(context)) {//已经实名了
                        if (type == 1) {
                            return showAuthRuleDetail(context, rule[0]);
                        } else if (type == 2) {
                            return showAuthRuleDetail(context, rule[1]);
                        } else if (type == 3) {
                            return showAuthRuleDetail(context, rule[2]);
                        }
                    } else {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    //实名提示详细规则(登录)
    private boolean showAuthRuleDetail(Context context, String ruleNum) {
        try {
            boolean isShow = false;
            LogProxy.d(TAG, ruleNum);
            // A non-numeric rule throws and the catch returns false. Rule 1 and unknown numbers
            // keep isShow false.
            switch (Integer.valueOf(ruleNum)) {
                case 1:                    //不提示
                    break;
                case 2:                    //每天第n次登陆提示（当日内）
                    passPort = BaseSdkTools.getInstance().getCurrentPassPort();
                    String uid = "";
                    if (passPort != null) {
                        uid = passPort.getUid();
                    }
                    // Rule 2 shows once per day, keeping the date under KEY_AUTHENT_TIME plus uid,
                    // and records today whenever it shows.
                    String preTime = SpUtil.getStringValue(context, KEY_AUTHENT_TIME + uid, "");
                    if (preTime.equals("")) {
                        InfoUtil.getInstance().setCurrentTime(context, KEY_AUTHENT_TIME);
                        isShow = true;
                    } else if (!preTime.trim().equals(InfoUtil.getInstance().getCurrentTime().trim())) {
                        InfoUtil.getInstance().setCurrentTime(context, KEY_AUTHENT_TIME);
                        isShow = true;
                    } else {
                        isShow = false;
                    }
                    return isShow;
                case 3:                      //每次登录都提示
                    isShow = true;
                    return isShow;
                case 4:                        //豁免首次登陆提示一次，后续每次登陆都提示
                    // Rule 4 always shows but sets the exemption flag that makes dealLoginDialog
                    // skip the first login.
                    InfoUtil.getInstance().isNeedAvoidFirstIn = true;
                    isShow = true;
                    return isShow;
                case 5:                          //第N天开始，每天第N次登陆提示
                    isShow = setWarnTime(context, KEY_AUTHENT_TIME, InfoUtil.getInstance().isFirstIn);
                    return isShow;
                default:
                    return isShow;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    //公用
    public boolean setWarnTime(Context context, String key, boolean isImmediate) {
        LogProxy.d(TAG, isImmediate + "=isImmediate");
        passPort = BaseSdkTools.getInstance().getCurrentPassPort();
        String uid = "";
        if (passPort != null) {
            uid = passPort.getUid();
        }
        String preTime = SpUtil.getStringValue(context, key + uid, "");
        if (preTime.equals("")) { //第一天登录，不判断开始强制日期是什么 直接放进去
            InfoUtil.getInstance().setCurrentTime(context, key);
            return !isImmediate;
        } else {
            if (!preTime.trim().equals(InfoUtil.getInstance().getCurrentTime().trim())) {
                InfoUtil.getInstance().setCurrentTime(context, key);
                return true;
            }
            return false;
        }
    }

    private int getCurrUserIfBindMobile(Context context) {
        try {
            //1：未绑定手机且无缓存绑定状态 2：未绑定手机但有缓存绑定状态 3：已绑定手机
            int type = 0;
            passPort = BaseSdkTools.getInstance().getCurrentPassPort();
            // Type 3 means the passport has a mobile number. Without one, a cached bind state
            // gives type 2 and none gives type 1. Any exception, such as a missing passport,
            // returns 0.
            if (TextUtils.isEmpty(passPort.getMobile())) {//判断是否绑定手机
                String bindmobile;
                bindmobile = SpUtil.getStringValue(context, GET_CURRENT_ACCOUNT_BIND_MOBILE_STATE + (passPort != null ? passPort.getUid() : ""), "");//获取绑定手机信息
                LogProxy.i(TAG, "bindmobile : " + bindmobile);
                if (bindmobile.equals("")) {
                    type = 1;
                } else {
                    type = 2;
                }
            } else {
                type = 3;
            }
            return type;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    //绑定手机提醒
    public boolean isShowBindWarn(Context context) {
        boolean isShow = false;
        try {
            String bindmobile = "";
            String currentTime = InfoUtil.getInstance().getCurrentTime();
            passPort = BaseSdkTools.getInstance().getCurrentPassPort();
            String userId = "";
            if (passPort != null) {
                userId = passPort.getUid();
            }
            String preInfo = SpUtil.getStringValue(context, KEY_BIND_TIME + userId, "");
            // The record is "date`gap". An empty record splits to a single empty string, so
            // preTime is "" and the scheduling branch runs.
            String preTime = preInfo.split("`")[0];  //获取日期
            LogProxy.i(TAG, "bind preTime = " + preTime);
            // Tourists never get the bind reminder, whether or not a record exists.
            if (InfoUtil.getInstance().isCurrUserTryPlay(context)) {//是游客，不提示
                isShow = false;
            } else {
                if (preTime.equals("")) { //没有记录过提醒日期，先记录下次提醒日期
                    // With no record yet, this only schedules the first reminder, "day" days
                    // ahead, and shows nothing now. day is always 3, so the first prompt can come
                    // three days later at the earliest.
                    setCurrentTimeAdd(context, day, KEY_BIND_TIME + userId, day + "");
                    isShow = false;
                } else {
                    bindmobile = SpUtil.getStringValue(context, GET_CURRENT_ACCOUNT_BIND_MOBILE_STATE + userId, "");
                    LogProxy.i(TAG, "bindmobile : " + bindmobile);
                    // The reminder applies only while no cached bind state is stored for this uid.
                    // Otherwise isShow stays false.
                    if (bindmobile.equals("")) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                        Date remindDate = new Date();
                        Date today = new Date();
                        try {
                            // If parsing fails, both dates stay at the current time. before() is
                            // then false, so only an exact string match with today can show the
                            // reminder.
                            remindDate = sdf.parse(preTime);
                            today = sdf.parse(currentTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        boolean remindDatePassed = remindDate.before(today); //提醒日期已过
                        // The reminder is due on the scheduled day or on any later day. Whenever
                        // it shows, setBindTimeWarn schedules the next one, which keeps it from
                        // showing again the same day.
                        if (preTime.equals(currentTime)) { //如果同一天的话
                            isShow = true;
                        } else if (remindDatePassed) {
                            isShow = true;
                        }
                        if (isShow) {
                            setBindTimeWarn(context);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return isShow;
    }

    //自增
    public void setCurrentTimeAdd(Context context, int addDay, String key, String add) {
        // Stores the date addDay days from now, formatted as yyyy-MM-dd, followed by a backtick
        // and add. For example, addDay 3 with add "3" stores the date three days ahead followed by
        // "`3". The stored gap is what setBindTimeWarn reads to pick the next interval.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new java.util.Date());
        calendar.add(Calendar.DATE, addDay);
        String remindDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        LogProxy.i(TAG, "add day is = " + remindDate);
        SpUtil.setStringValue(context, key, remindDate + "`" + add);
    }

    //设置绑定手机时间
    public void setBindTimeWarn(Context context) {//因为上个状态是自增状态 这里将自增状态作为一个判断条件
        passPort = BaseSdkTools.getInstance().getCurrentPassPort();
        String userId = "";
        if (passPort != null) {
            userId = passPort.getUid();
        }
        String preInfo = SpUtil.getStringValue(context, KEY_BIND_TIME + userId, "");
        // Reads the gap stored after the backtick. A record without a backtick would make index 1
        // throw.
        String preSign = preInfo.split("`")[1];  //获取自增天数
        LogProxy.i(TAG, "bind preSign = " + preSign);
        // This account's own gap; the static day stays the first gap for every account.
        int day;
        // The gap grows from one reminder to the next. A stored 1 becomes 3, a stored 3 becomes 6,
        // and anything else becomes 9. Starting from the first record's 3, the reminders come 3,
        // 6, 9, 9 and so on days apart.
        if (preSign.equals("1")) {
            day = 3;
        } else if (preSign.equals("3")) {
            day = 6;
        } else {
            day = 9;
        }
        setCurrentTimeAdd(context, day, KEY_BIND_TIME + userId, day + "");
    }

    //登录弹框处理
    public int dealLoginDialog(Context context) {
        //1 -- 弹游客辞典
        //2 -- 弹实名辞典
        //3 -- 弹绑定辞典
        if (!InfoUtil.getInstance().isShowForLogin) {//游客登录判断
            // First the tourist dialog. If the exemption flags are both set, this login is skipped
            // and both flags are cleared, so only the next qualifying login shows it. That skip
            // does not block the checks below.
            if (getInstance().isShowTryChangFromLogin(context)) {
                if (InfoUtil.getInstance().isFirstTryIn && InfoUtil.getInstance().isNeedAvoidTryFirstIn) {
                    InfoUtil.getInstance().isFirstTryIn = false; //如果豁免标记开着的话，首次登录就不提示，且该标记置为false
                    InfoUtil.getInstance().isNeedAvoidTryFirstIn = false; //关闭豁免标志
                } else {
                    InfoUtil.getInstance().isShowForLogin = true;
                    return Constant.LOGIN_SHOW_TRY_CHANGE;
                }
            }
        }
        // The real-name check runs only if no dialog was chosen above, and it uses the same
        // one-time exemption pattern with isFirstIn and isNeedAvoidFirstIn.
        if (!InfoUtil.getInstance().isShowForLogin) {//实名登录判断
            if (getInstance().isShowAuthFromLogin(context)) {
                if (InfoUtil.getInstance().isFirstIn && InfoUtil.getInstance().isNeedAvoidFirstIn) {
                    InfoUtil.getInstance().isFirstIn = false; //如果豁免标记开着的话，首次登录就不提示，且该标记置为false
                    InfoUtil.getInstance().isNeedAvoidFirstIn = false; //关闭豁免标志
                } else {
                    InfoUtil.getInstance().isShowForLogin = true;
                    return Constant.LOGIN_SHOW_AUTH;
                }
            }
        }
        if (!InfoUtil.getInstance().isShowForLogin) {//绑定手机判断
            // The flag is set before the bind check, so the bind reminder is checked at most once
            // per login even when it shows nothing.
            InfoUtil.getInstance().isShowForLogin = true;
            if (getInstance().isShowBindWarn(context)) {//绑定手机提醒
                return Constant.LOGIN_BIND_PHONE;
            }
        }
        // 0 means no dialog. It is also the result on every call while isShowForLogin stays true.
        return 0;
    }

}
