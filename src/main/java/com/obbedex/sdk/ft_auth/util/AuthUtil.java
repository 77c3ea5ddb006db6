/*
 * Picks and shows the prompt dialogs of the account-verification flow. These are trial-play
 * conversion prompts, real-name verification prompts and a large-payment warning, raised at login,
 * at payment time or when a player level falls in a configured range. Each integer type constant
 * selects a title, a content text and two button labels, which the three get…Msg switches resolve
 * from string resources. The public show methods read switches and rules from ParamUtil,
 * CertificationUtil and InfoUtil, then either call AuthApi callbacks directly or open a dialog
 * through showDialog. The button callbacks of that dialog lead to a payment, an account switch, a
 * trial conversion or doAuthMini. Callers reach the class through the lazily created singleton.
 */
package com.obbedex.sdk.ft_auth.util;

import android.content.Context;

import com.zaltador.collect.tools.AcquisitionTools;
import com.friendtime.foundation.bean.PassPort;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.utils.Utility;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_tipsdialog.TipsDialogUtil;
import com.obbedex.sdk.ft_auth.AuthApi;
import com.obbedex.sdk.ft_auth.Config.AuthConstants;

public class AuthUtil {
    private final String TAG = AuthUtil.class.getSimpleName();
    /**
     * Overwritten by every showDialog call, so it only holds the helper from the most recent
     * dialog.
     */
    private TipsDialogUtil tipsDialogUtil;
    /**
     * Assigned by showChargeWarn, showTryChange and showCtChange; the dialog callbacks in
     * showTryChange and showCtChange read this field again when a button is clicked.
     */
    private CertificationUtil certificationUtil;
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static AuthUtil authUtil;
    /**
     * These values are the keys of the switch statements below; a type that a switch has no case
     * for makes that method return an empty string.
     */
    public static final int CHARGE_TRY_FORCE = 1;//充值时弹出的试玩强制充值的弹框
    public static final int CHARGE_TRY_NOT_FORCE = 2;//充值时弹出的试玩非强制转化的弹框
    public static final int CHARGE_AUTH_FORCE = 3;//充值时弹出的实名认证强制的弹框
    public static final int CHARGE_AUTH_NOT_FORCE = 4;//充值时弹出的实名认证非强制的弹框

    public static final int NORMAL_TRY_FORCE = 5;//等级超过范围弹出的试玩强制弹框
    public static final int NORMAL_TRY_NOT_FORCE = 6;//等级超过范围弹出的试玩非强制弹框
    public static final int NORMAL_AUTH_FORCE = 7;//等级超过范围弹出的实名强制弹框
    public static final int NORMAL_AUTH_NOT_FORCE = 8;//等级超过范围弹出的实名非强制弹框
    public static final int CHARGE_AMOUNT_WARN = 9;//充值金额上限提示弹框
    public static final int AUTH_NAME_NOT_MATCH_IDCARD_FORCE = 10;//身份证姓名不匹配
    public static final int AUTH_IDCARD_NOT_EXIST_FORCE = 11;//身份证不存在
    public static final int AUTH_NAME_NOT_MATCH_IDCARD_NOT_FORCE = 12;//身份证姓名不匹配
    public static final int AUTH_IDCARD_NOT_EXIST_NOT_FORCE = 13;//身份证不存在
    public static final int AUTH_SUCCESS = 14;//实名认证成功
    public static final int AUTH_IN_REVIEW = 15;//实名认证审核中
    public static final int BIND_PHONE_TIPS = 16;//绑定手机
    /**
     * Private so the only way to obtain an instance is getInstance.
     */
    private AuthUtil(){
    }

    /**
     * The type argument is ignored: every dialog gets the same title resource.
     */
    public String getWarnTitle(Context context, int type){
       return Utility.getString("ft_auth_warn_title",context);
    }

    /**
     * CHARGE_AMOUNT_WARN has no case because showWarnForCharge builds that text itself. The forced
     * and non-forced variants of each id-card error share one text and differ only in their button
     * labels.
     */
    public String getContentMsg(Context context ,int type){
        String contentMsg = "";
        switch (type){
            case CHARGE_TRY_FORCE:
                contentMsg = Utility.getString("ft_auth_charge_tourist_warn1",context);
                break;
            case CHARGE_TRY_NOT_FORCE:
                contentMsg = Utility.getString("ft_auth_charge_tourist_warn2",context);
                break;
            case CHARGE_AUTH_FORCE:
                contentMsg = Utility.getString("ft_auth_charge_nct_warn1",context);
                break;
            case CHARGE_AUTH_NOT_FORCE:
                contentMsg = Utility.getString("ft_auth_charge_nct_warn2",context);
                break;
            case NORMAL_TRY_FORCE:
                contentMsg = Utility.getString("ft_auth_normal_try_force",context);
                break;
            case NORMAL_TRY_NOT_FORCE:
                contentMsg = Utility.getString("ft_auth_normal_try_not_force",context);
                break;
            case NORMAL_AUTH_FORCE:
                contentMsg = Utility.getString("ft_auth_normal_auth_force",context);
                break;
            case NORMAL_AUTH_NOT_FORCE:
                contentMsg = Utility.getString("ft_auth_normal_auth_not_force",context);
                break;
            case AUTH_NAME_NOT_MATCH_IDCARD_FORCE:
                contentMsg = Utility.getString("ft_auth_cnt_error_not_match_idnumber",context);
                break;
            case AUTH_IDCARD_NOT_EXIST_FORCE:
                contentMsg = Utility.getString("ft_auth_cnt_error_invalid_idnumber",context);
                break;
            case AUTH_NAME_NOT_MATCH_IDCARD_NOT_FORCE:
                contentMsg = Utility.getString("ft_auth_cnt_error_not_match_idnumber",context);
                break;
            case AUTH_IDCARD_NOT_EXIST_NOT_FORCE:
                contentMsg = Utility.getString("ft_auth_cnt_error_invalid_idnumber",context);
                break;
            case AUTH_SUCCESS:
                contentMsg = Utility.getString("ft_auth_success",context);
                break;
            case AUTH_IN_REVIEW:
                contentMsg = Utility.getString("ft_auth_in_review",context);
                break;
            case BIND_PHONE_TIPS:
                contentMsg = Utility.getString("ft_auth_bind_phone_tips_content",context);
                break;
        }
        return contentMsg;
    }

    /**
     * Label of the button whose callback the show methods wire to the main action: pay, convert
     * the trial account or start doAuthMini. AUTH_SUCCESS and AUTH_IN_REVIEW have no case and get
     * an empty label.
     */
    public String getNegativeMsg(Context context,int type){
        String negativeMsg = "";
        switch (type){
            case CHARGE_TRY_FORCE:
                negativeMsg = Utility.getString("ft_auth_warn_ok_try",context);
                break;
            case CHARGE_TRY_NOT_FORCE:
                negativeMsg = Utility.getString("ft_auth_pay_warn_go_on",context);
                break;
            case CHARGE_AUTH_FORCE:
                negativeMsg = Utility.getString("ft_auth_warn_ok_authent",context);
                break;
            case CHARGE_AUTH_NOT_FORCE:
                negativeMsg = Utility.getString("ft_auth_pay_warn_go_on",context);
                break;
            case NORMAL_TRY_FORCE:
                negativeMsg = Utility.getString("ft_auth_warn_ok_try",context);
                break;
            case NORMAL_TRY_NOT_FORCE:
                negativeMsg = Utility.getString("ft_auth_warn_ok_try",context);
                break;
            case NORMAL_AUTH_FORCE:
                negativeMsg = Utility.getString("ft_auth_warn_ok_authent",context);
                break;
            case NORMAL_AUTH_NOT_FORCE:
                negativeMsg = Utility.getString("ft_auth_warn_ok_authent",context);
                break;
            case AUTH_NAME_NOT_MATCH_IDCARD_FORCE:
                negativeMsg = Utility.getString("ft_auth_rewirte_id_info",context);
                break;
            case AUTH_IDCARD_NOT_EXIST_FORCE:
                negativeMsg = Utility.getString("ft_auth_rewirte_id_info",context);
                break;
            case AUTH_NAME_NOT_MATCH_IDCARD_NOT_FORCE:
                negativeMsg = Utility.getString("ft_auth_rewirte_id_info",context);
                break;
            case AUTH_IDCARD_NOT_EXIST_NOT_FORCE:
                negativeMsg = Utility.getString("ft_auth_rewirte_id_info",context);
                break;
            case CHARGE_AMOUNT_WARN:
                negativeMsg = Utility.getString("ft_auth_dock_dialog_btn_ok_str",context);
                break;
            case BIND_PHONE_TIPS:
                negativeMsg = Utility.getString("ft_auth_bind_phone_tips_ok",context);
                break;
        }
        return negativeMsg;
    }

    /**
     * Every *_FORCE type maps to the change-account key, matching the doSwithAccount call the show
     * methods make on a forced positive click. CHARGE_TRY_NOT_FORCE and CHARGE_AUTH_NOT_FORCE get
     * action labels instead of cancel, because showChargeWarn sends their positive click to
     * doTryChange or doAuthMini.
     */
    public String getPositiveMsg(Context context,int type){
        String positiveMsg = "";
        switch (type){
            case CHARGE_TRY_FORCE:
                positiveMsg = Utility.getString("ft_auth_floatWindow_accountManager_changeAccountdStr",context);
                break;
            case CHARGE_TRY_NOT_FORCE:
                positiveMsg = Utility.getString("ft_auth_warn_ok_try",context);
                break;
            case CHARGE_AUTH_FORCE:
                positiveMsg = Utility.getString("ft_auth_floatWindow_accountManager_changeAccountdStr",context);
                break;
            case CHARGE_AUTH_NOT_FORCE:
                positiveMsg = Utility.getString("ft_auth_rewirte_id_info",context);
                break;
            case NORMAL_TRY_FORCE:
                positiveMsg = Utility.getString("ft_auth_floatWindow_accountManager_changeAccountdStr",context);
                break;
            case NORMAL_TRY_NOT_FORCE:
                positiveMsg = Utility.getString("ft_auth_warn_cancel",context);
                break;
            case NORMAL_AUTH_FORCE:
                positiveMsg = Utility.getString("ft_auth_floatWindow_accountManager_changeAccountdStr",context);
                break;
            case NORMAL_AUTH_NOT_FORCE:
                positiveMsg = Utility.getString("ft_auth_warn_cancel",context);
                break;
            case AUTH_NAME_NOT_MATCH_IDCARD_FORCE:
                positiveMsg = Utility.getString("ft_auth_floatWindow_accountManager_changeAccountdStr",context);
                break;
            case AUTH_IDCARD_NOT_EXIST_FORCE:
                positiveMsg = Utility.getString("ft_auth_floatWindow_accountManager_changeAccountdStr",context);
                break;
            case AUTH_NAME_NOT_MATCH_IDCARD_NOT_FORCE:
                positiveMsg = Utility.getString("ft_auth_warn_cancel",context);
                break;
            case AUTH_IDCARD_NOT_EXIST_NOT_FORCE:
                positiveMsg = Utility.getString("ft_auth_warn_cancel",context);
                break;
            case CHARGE_AMOUNT_WARN:
                positiveMsg = Utility.getString("ft_auth_dock_dialog_btn_cancel_str",context);
                break;
            case BIND_PHONE_TIPS:
                positiveMsg = Utility.getString("ft_auth_warn_cancel",context);
                break;
        }
        return positiveMsg;
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static AuthUtil getInstance(){
        if(authUtil == null){
            synchronized (AuthUtil.class){
                if(authUtil == null){
                    authUtil = new AuthUtil();
                }
            }
        }
        return authUtil;
    }

    /**
     * 弹出提示框
     * @param type
     * @param authChoices
     */
    public void showDialog(Context context,int type,String dialogTag, TipsDialogUtil.ChoiceButton authChoices){
        tipsDialogUtil = TipsDialogUtil.getInstance();
        // Title, content and both labels all come from the same type, and dialogTag is handed to
        // the dialog helper unchanged.
        tipsDialogUtil.showBaseDialog(context,getWarnTitle(context,type),
                getContentMsg(context,type), getNegativeMsg(context,type),
                getPositiveMsg(context,type),dialogTag);
        // The wrapper lets callers pass a null listener; both buttons then do nothing beyond what
        // the dialog helper itself does.
        tipsDialogUtil.setChoiceButton(new TipsDialogUtil.ChoiceButton() {
            @Override
            public void negativeChoice() {
                if(authChoices != null){
                    authChoices.negativeChoice();
                }
            }

            @Override
            public void postiveChoice() {
                if(authChoices != null){
                    authChoices.postiveChoice();
                }
            }
        });
    }

    /**
     * 需要判断是否身份认证时的提示
     * @param context
     * @param type
     * @param needJudgeAuth
     * @param dialogTag
     * @param authChoices
     */
    public void showDialog(Context context,int type,boolean needJudgeAuth,String dialogTag, TipsDialogUtil.ChoiceButton authChoices){
        tipsDialogUtil = TipsDialogUtil.getInstance();
        // Only the content goes through getAuthContentMsgType. Title and labels keep the caller's
        // type, so CHARGE_AUTH_FORCE with auth state "3" shows the name-mismatch text with the
        // CHARGE_AUTH_FORCE buttons.
        tipsDialogUtil.showBaseDialog(context,getWarnTitle(context,type),
                getContentMsg(context,getAuthContentMsgType(type,needJudgeAuth)), getNegativeMsg(context,type),
                getPositiveMsg(context,type),dialogTag);
        tipsDialogUtil.setChoiceButton(new TipsDialogUtil.ChoiceButton() {
            @Override
            public void negativeChoice() {
                if(authChoices != null){
                    authChoices.negativeChoice();
                }
            }

            @Override
            public void postiveChoice() {
                if(authChoices != null){
                    authChoices.postiveChoice();
                }
            }
        });
    }

    /**
     * 获取身份证认证不通过的提示语
     * @param defaultType
     * @return
     */
    public int getAuthContentMsgType(int defaultType,boolean needJudgeAuth){
        try {
            // Without a current passport authState keeps this initial value, which matches neither
            // state below, so defaultType is returned.
            String authState = "";
            PassPort passPort = BaseSdkTools.getInstance().getCurrentPassPort();
            if(passPort!= null){
                authState = passPort.getAuthState();
            }
            // A passport returning a null state throws here; the exception is caught below and
            // defaultType comes back. Example: state "3" with needJudgeAuth true returns
            // AUTH_NAME_NOT_MATCH_IDCARD_FORCE (10).
            if(authState.equals("2")){
                if(needJudgeAuth){
                    return AUTH_IDCARD_NOT_EXIST_FORCE;
                }else{
                    return AUTH_IDCARD_NOT_EXIST_NOT_FORCE;
                }
            }else if(authState.equals("3")){
                if(needJudgeAuth){
                    return AUTH_NAME_NOT_MATCH_IDCARD_FORCE;
                }else{
                    return AUTH_NAME_NOT_MATCH_IDCARD_NOT_FORCE;
                }
            }
            return defaultType;
        }catch (Exception e){
            // Any failure while reading the passport is logged and treated as having no id-card
            // error.
            e.printStackTrace();
        }
        return defaultType;
    }

    /**
     * 游客登录时弹出提示框
     * @param context
     */
    public void showTryDialogFromLogin(final Context context, final AuthApi.AuthCallBack authCallBack){
        // Only the value "1" forces the prompt; any other value shows the non-forced variant.
        final boolean isForce = ParamUtil.getInstance().getTryLogin().equals("1");
        int type = isForce ? NORMAL_TRY_FORCE : NORMAL_TRY_NOT_FORCE;
        // The impression event is recorded only for the forced dialog. The click events below use
        // the same tag, with RIGHT for the negative button and LEFT for the positive one.
        if(isForce){
            AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context,"DIALOG_SDK_TRYCHANGE","","");
        }
        showDialog(context,type,"DIALOG_SDK_TRYCHANGE", new TipsDialogUtil.ChoiceButton() {
            @Override
            public void negativeChoice() {
                if(isForce){
                    AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context,"DIALOG_SDK_TRYCHANGE","RIGHT","");
                }
                // The conversion starts from the negative button in both modes, and the force flag
                // is passed through.
                authCallBack.doTryChange(isForce);
            }

            @Override
            public void postiveChoice() {
                // In the non-forced dialog the positive button triggers no callback.
                if(isForce){
                    AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context,"DIALOG_SDK_TRYCHANGE","LEFT","");
                    authCallBack.doSwithAccount();
                }
            }
        });
    }

    /**
     * 登录时的实名认证检查
     * @param context
     */
    public void showAuthDialogFromLogin(final Context context, final AuthApi.AuthCallBack authCallBack){
        boolean force = false;
        int forceAuth = ParamUtil.getInstance().getForceAuthentication(context);
        // Forcing applies only when the configured value equals AUTH_NEED_CHECK_FORCE; every other
        // value leaves it off.
        if(forceAuth == AuthConstants.AUTH_NEED_CHECK_FORCE){
            force = true;
        }else{
            force = false;
        }
        // Copied into a final local because force is reassigned and so cannot be captured by the
        // anonymous listener below.
        final boolean isForce = force;
        int type = isForce ? NORMAL_AUTH_FORCE : NORMAL_AUTH_NOT_FORCE;
        // If getCurrentAuthState is false, verification opens straight away with no prompt dialog.
        if(!CertificationUtil.getInstance().getCurrentAuthState(context)){
            authCallBack.doAuthMini(isForce,AuthConstants.DIALOG_LOGIN);
        }else{
            // The type is resolved through CertificationUtil's getAuthContentMsgType and then used
            // for title, content and both labels, unlike the overload of showDialog that resolves
            // only the content.
            showDialog(context,CertificationUtil.getInstance().getAuthContentMsgType(type,isForce),"DIALOG_SDK_REAL_AUTHENTICATE", new TipsDialogUtil.ChoiceButton() {
                @Override
                public void negativeChoice() {

                    // Either mode sends the negative click to verification, tagged as coming from
                    // login.
                    authCallBack.doAuthMini(isForce,AuthConstants.DIALOG_LOGIN);
                }

                @Override
                public void postiveChoice() {
                    // Only a forced prompt turns the positive click into an account switch.
                    if(isForce){
                        authCallBack.doSwithAccount();
                    }
                }
            });
        }
    }

    /**
     * 检查是否需要充值时的检查
     * @param context
     * @param chargeWarnProducttPrice
     */
    public void showChargeWarn(final Context context, final String productName, final int chargeWarnProducttPrice, final AuthApi.PayCallBack payCallBack, final AuthApi.AuthCallBack authCallBack){
        //如果没开启充值验证
        certificationUtil = CertificationUtil.getInstance();
        //全局开关
        if(!certificationUtil.isShowPayTipsSwitch()){
            // With the global pay-tips switch off, payment starts at once and none of the checks
            // below run.
            payCallBack.doPay();
        }else{
            //游客登录是否验证
            if(InfoUtil.getInstance().isCurrUserTryPlay(context)){
                // Trial-play branch. Rule "0" skips the conversion prompt and goes straight to the
                // amount check, "1" forces the prompt, and any other value shows the non-forced
                // one. Example: rule "2" gives isForce false and CHARGE_TRY_NOT_FORCE.
                if(ParamUtil.getInstance().getTouristChargeWarnRule().equals("0")){
                    showWarnForCharge(context,productName,chargeWarnProducttPrice,payCallBack);
                }else{
                    final  boolean isForce = ParamUtil.getInstance().getTouristChargeWarnRule().equals("1");
                    int type = isForce ? CHARGE_TRY_FORCE : CHARGE_TRY_NOT_FORCE;
                    if(isForce){
                        // Impression event only for the forced conversion prompt, as in the login
                        // flow.
                        AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context,"DIALOG_SDK_TRYCHANGE","","");
                    }
                    showDialog(context,type, "DIALOG_SDK_TRYCHANGE", new TipsDialogUtil.ChoiceButton() {
                        @Override
                        public void negativeChoice() {
                            // A forced prompt converts the account on the negative click. A
                            // non-forced one lets the player continue to the amount check, which
                            // may then pay.
                            if(isForce){
                                AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context,"DIALOG_SDK_TRYCHANGE","RIGHT","");
                                authCallBack.doTryChange(isForce);
                            }else{
                                showWarnForCharge(context,productName,chargeWarnProducttPrice,payCallBack);
                            }
                        }

                        @Override
                        public void postiveChoice() {
                            // A forced prompt switches account on the positive click, so neither
                            // forced button reaches doPay here. A non-forced one converts with
                            // isForce false.
                            if(isForce){
                                AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context,"DIALOG_SDK_TRYCHANGE","LEFT","");
                                authCallBack.doSwithAccount();
                            }else{
                                authCallBack.doTryChange(isForce);
                            }
                        }
                    });
                }
            }else if(certificationUtil.isCertificationWithOutSwitch(context)){
                //是否实名验证
                if(ParamUtil.getInstance().getNctChargeWarnRule().equals("0")){
                    // Same rule values as the trial-play branch, read from the NCT charge rule.
                    showWarnForCharge(context,productName,chargeWarnProducttPrice,payCallBack);
                }else{
                    final boolean isForce = ParamUtil.getInstance().getNctChargeWarnRule().equals("1");
                    int type = isForce ? CHARGE_AUTH_FORCE : CHARGE_AUTH_NOT_FORCE;
                    // If getCurrentAuthState is false, verification opens directly, tagged as a
                    // charge, and payment is not started here.
                    if(!CertificationUtil.getInstance().getCurrentAuthState(context)){
                        authCallBack.doAuthMini(isForce,AuthConstants.DIALOG_CHARGE);
                    }else{
                        // This overload passes isForce as needJudgeAuth, so a failed earlier
                        // verification replaces the content with the matching id-card error text.
                        showDialog(context, type,isForce, "DIALOG_SDK_REAL_AUTHENTICATE", new TipsDialogUtil.ChoiceButton() {
                            @Override
                            public void negativeChoice() {
                                // The negative click goes to verification when forced and to the
                                // amount check otherwise, so only the non-forced path can continue
                                // toward payment.
                                if(isForce){
                                    authCallBack.doAuthMini(isForce,AuthConstants.DIALOG_CHARGE);
                                }else{
                                    showWarnForCharge(context,productName,chargeWarnProducttPrice,payCallBack);
                                }
                            }

                            @Override
                            public void postiveChoice() {
                                // The forced positive click switches account; the non-forced one
                                // opens verification instead.
                                if(isForce){
                                    authCallBack.doSwithAccount();
                                }else{
                                    authCallBack.doAuthMini(isForce,AuthConstants.DIALOG_CHARGE);
                                }
                            }
                        });
                    }
                }
            }else{
                // Players who are neither trial users nor selected by isCertificationWithOutSwitch
                // only go through the amount check.
                showWarnForCharge(context,productName,chargeWarnProducttPrice,payCallBack);
            }
        }
    }

    /**
     * 充值金额提示
     */
    private void showWarnForCharge(Context context,String productName,int price, final AuthApi.PayCallBack payCallBack){
        // The amount dialog builds its own content from runtime values, so it cannot go through
        // showDialog. The price comes in tenths: with price 60 and productName "Gems" the text is
        // warn1 + "6.0" + warn2 + "Gems" + warn3.
        if(CertificationUtil.getInstance().isShowWarnTipsAmoutWarn(price)){
            // When isShowWarnTipsAmoutWarn accepts the price, payment waits for the player's
            // choice. Title and labels come from CHARGE_AMOUNT_WARN; only the content is assembled
            // here.
            TipsDialogUtil.getInstance().showBaseDialog(context,getWarnTitle(context,CHARGE_AMOUNT_WARN),
                    Utility.getString("ft_auth_charge_big_money_warn1",context)+price/InfoUtil.PAY_RATIO+
                            Utility.getString("ft_auth_charge_big_money_warn2",context)+productName+
                            Utility.getString("ft_auth_charge_big_money_warn3",context),getNegativeMsg(context,CHARGE_AMOUNT_WARN),
                    getPositiveMsg(context,CHARGE_AMOUNT_WARN),"DIALOG_SDK_PAYMENT_WARN_LIMIT");
            // The negative button confirms and pays. The positive handler is empty, so declining
            // means this method never calls doPay.
            TipsDialogUtil.getInstance().setChoiceButton(new TipsDialogUtil.ChoiceButton() {
                @Override
                public void negativeChoice() {
                    payCallBack.doPay();
                }

                @Override
                public void postiveChoice() {

                }
            });
        }else{
            // A price the amount check does not flag is paid at once without a dialog.
            payCallBack.doPay();
        }
    }


    /**
     * 是否需要游客升级提示
     * @param context
     * @param level
     */
    public void showTryChange(final Context context, int level, final AuthApi.AuthCallBack authCallBack){
        // All three checks must pass: the prompt switch, the level range for trial users, and
        // isShowTouristChange for the current user.
        certificationUtil = CertificationUtil.getInstance();
        //判断是否开启提示
        if(certificationUtil.isTouristShowRangeChangeWarn()){
            //判断等级是否在范围内
            if(certificationUtil.isLevelInRangeForTourist(level)){
                //判断当前用户是否是游客
                if(certificationUtil.isShowTouristChange(context)){
                    LogProxy.d(TAG,"level change +"+level);
                    // isRangeForceForTourist is queried again at each use, including inside the
                    // callbacks when a button is clicked. The chosen labels and the click
                    // behaviour each follow the value current at the moment it is read.
                    int type = certificationUtil.isRangeForceForTourist() ? NORMAL_TRY_FORCE : NORMAL_TRY_NOT_FORCE;
                    if(certificationUtil.isRangeForceForTourist()){
                        AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context,"DIALOG_SDK_TRYCHANGE","","");
                    }
                    showDialog(context,type, "DIALOG_SDK_TRYCHANGE", new TipsDialogUtil.ChoiceButton() {
                        @Override
                        public void negativeChoice() {
                            if(certificationUtil.isRangeForceForTourist()){
                                AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context,"DIALOG_SDK_TRYCHANGE","RIGHT","");
                            }
                            // The negative click converts the trial account in both modes, passing
                            // the force flag as read at click time.
                            authCallBack.doTryChange(certificationUtil.isRangeForceForTourist());
                        }

                        @Override
                        public void postiveChoice() {
                            // The positive click does something only when the range rule is
                            // forced; it then records a LEFT click and switches account.
                            if(certificationUtil.isRangeForceForTourist()){
                                AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context,"DIALOG_SDK_TRYCHANGE","LEFT","");
                                authCallBack.doSwithAccount();
                            }
                        }
                    });

                }
            }
        }
    }

    /**
     * 是否需要实名认证提示
     * @param context
     * @param level
     */
    public void showCtChange(final Context context, int level,final AuthApi.AuthCallBack authCallBack){
        // Three gates must all pass: the verification prompt switch, the level range for
        // unverified users, and isShowCtChange for the current user.
        certificationUtil = CertificationUtil.getInstance();
        //判断是否开启提示
        if(certificationUtil.isCertificationShowRangeWarn()){
            //判断等级是否在范围内
            if(certificationUtil.isLevelInRangeForNotCt(level)){
                //判断当前用户是否是实名认证用户
                if(certificationUtil.isShowCtChange(context)){
                    LogProxy.i(TAG,"levle change"+level);
                    int type = certificationUtil.isRangeForceForCt() ? NORMAL_AUTH_FORCE : NORMAL_AUTH_NOT_FORCE;
                    // If getCurrentAuthState is false, verification opens directly, tagged as a
                    // level change, with no prompt dialog.
                    if(!CertificationUtil.getInstance().getCurrentAuthState(context)){
                        authCallBack.doAuthMini(certificationUtil.isRangeForceForCt(),AuthConstants.DIALOG_LEVEL_CHANGE);
                    }else{
                        // Uses this class's getAuthContentMsgType for the whole dialog. Example:
                        // state "2" with forcing on gives AUTH_IDCARD_NOT_EXIST_FORCE, whose
                        // labels are rewrite-id-info and change-account.
                        showDialog(context, getAuthContentMsgType(type,certificationUtil.isRangeForceForCt()),"DIALOG_SDK_REAL_AUTHENTICATE", new TipsDialogUtil.ChoiceButton() {
                            @Override
                            public void negativeChoice() {
                                // The negative click always opens verification, with the force
                                // flag read when the button is clicked.
                                authCallBack.doAuthMini(certificationUtil.isRangeForceForCt(),AuthConstants.DIALOG_LEVEL_CHANGE);
                            }

                            @Override
                            public void postiveChoice() {
                                // The positive click switches account only under a forced range
                                // rule; otherwise it does nothing.
                                if(certificationUtil.isRangeForceForCt()){
                                    authCallBack.doSwithAccount();
                                }
                            }
                        });
                    }
                }
            }
        }
    }
}
