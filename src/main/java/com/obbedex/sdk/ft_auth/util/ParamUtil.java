/*
 * Exposes the fields of InfoUtil's current rule as configuration values, with a fixed fallback for
 * each one. Every getter makes the same two checks: when no rule is set, or the field is empty
 * according to StringUtility.isEmpty, it returns its default; otherwise it returns the field
 * unchanged. The defaults differ from getter to getter: "0", "1", "" or "0,0".
 * getForceAuthentication takes the passport's login time, or the device clock when that is
 * missing, and passes it to InfoUtil.getIsLoginShowAuth. That method then calls back into getW0
 * through getW7 here, so the two singletons depend on each other. InfoUtil.setCurrentRule has to
 * run before these getters can return anything other than their defaults.
 */
package com.obbedex.sdk.ft_auth.util;

import android.content.Context;
import android.text.TextUtils;

import com.friendtime.foundation.bean.PassPort;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.utils.StringUtility;
import com.obbedex.ft_logger.LogProxy;

public class ParamUtil {

    private static ParamUtil paramUtil;
    private final String TAG = ParamUtil.class.getSimpleName();

    private ParamUtil(){

    }

    /**
     * Built on first use, with the same lock-and-recheck pattern as InfoUtil.getInstance.
     */
    public static ParamUtil getInstance(){

        if (paramUtil == null){
            synchronized (ParamUtil.class){
                if (paramUtil == null){
                    paramUtil = new ParamUtil();
                }
            }
        }
        return paramUtil;
    }


    /**
     * RESP数据，0：弹框，每日只能登陆一次；1：每日隔一定时间，在考虑是否重新登陆，例如4小时；2：弹出即可；
     */
    public String getRealConfirm(Context context){

        InfoUtil.getInstance();
        // With no rule, or an empty rzState, the answer is "0". Otherwise the server string is
        // returned as is, so values outside 0 to 2 reach the caller unchanged.
        if(InfoUtil.hasCurrentRule(InfoUtil.getInstance().getCurrentRule())){
            String resp = InfoUtil.getInstance().getCurrentRule().getRzState();
            if(StringUtility.isEmpty(resp)){
                return "0";
            }else{
                return resp;
            }
        }

        return "0";

    }

    /*
    弹框的样式，0：不展示拒绝按钮，1：展示拒绝按钮
     */
    public String getAuthorizTipsDialogRule(Context context){

        // Unlike most getters, the fallback here is an empty string rather than "0", so callers
        // must handle a value that matches neither of the documented codes.
        if(InfoUtil.hasCurrentRule(InfoUtil.getInstance().getCurrentRule())){
            String rzRule = InfoUtil.getInstance().getCurrentRule().getRzRule();
            if(StringUtility.isEmpty(rzRule)){
                return "";
            }else{
                return rzRule;
            }
        }

        return "";

    }

    /**
     *  试玩充值的规则，0：允许充值，1：不允许充值；
     */
    public String getTryChargeMode(){
        // No rule, or an empty tryPay field, yields "0".
        if(InfoUtil.hasCurrentRule(InfoUtil.getInstance().getCurrentRule())){
            String mode = InfoUtil.getInstance().getCurrentRule().getTryPay();
            if(StringUtility.isEmpty(mode)){
                return "0";
            }else {
                return mode;
            }
        }

        return "0";
    }

    /**
     * 获取/判断登录之后是否需要进行强制认证
     * 5：当前时间落在第一个配置时间段内；6：当前时间落在其他配置时间段内；7：不在配置时间段内或当天无配置
     * @return
     */
    public int getForceAuthentication(Context context){
        String loginTime = "";
        try{
            PassPort passport = BaseSdkTools.getInstance().getCurrentPassPort();
            // A missing passport throws here, and the exception is caught, so loginTime stays
            // empty and the fallback below takes over.
            loginTime = passport.getTime();
        }catch (Exception e){
            e.printStackTrace();
        }

        if(TextUtils.isEmpty(loginTime)){
            LogProxy.i(TAG,"LOGIN TIME IS NULL");
            // The fallback keeps the window check running with the device's current time. Whatever
            // string is used must parse as a decimal long, because InfoUtil reads it with
            // Long.valueOf.
            loginTime = ""+System.currentTimeMillis();
        }

        // The result is one of InfoUtil's three AUTH_* values, chosen by the weekday and hour of
        // loginTime.
        return InfoUtil.getInstance().getIsLoginShowAuth(loginTime);
    }

    /**
     * 游客账号是否能登录:
     * 0：可以登录，1：不允许登录
     * @return
     */
    public String getTryLogin(){
        // No rule, or an empty tryLogin field, yields "0".
        if(InfoUtil.hasCurrentRule(InfoUtil.getInstance().getCurrentRule())){
            String tryLogin = InfoUtil.getInstance().getCurrentRule().getTryLogin();
            if(StringUtility.isEmpty(tryLogin)){
                return "0";
            }else {
                return tryLogin;
            }
        }
        return "0";
    }

    /**
     * 获取试玩支付SDK弹框提示的重复规则:
     *  间隔时间。如24小时。
     *  为弹起以后，是否在下一个支付请求的界面 在支付SDK进行提示'是否是为未成年人，充值无法退回' 的用户协议
     * @return
     */
    public String getrzPayTipAmount(){
        if(InfoUtil.hasCurrentRule(InfoUtil.getInstance().getCurrentRule())){
            // The field name says amount, but the doc above describes an interval. Either way the
            // value is passed through untouched, and it falls back to "" when absent.
            String rzPayTipAmount = InfoUtil.getInstance().getCurrentRule().getRzPayTipAmount();
            if(StringUtility.isEmpty(rzPayTipAmount)){
                return "";
            }else {
                return rzPayTipAmount;
            }
        }
        return "";
    }

    /**
     * 获取'游客账户是否需要提醒 '提示的规则'
     * 0：任何时候都不弹出提示框；200:每登陆两个小时提示一次；100:每登陆一个小时提示一次；
     * 50:每登陆半个小时提示一次；1：每次登陆都提示；
     * @return
     */
    public String getTouristWarnRule(){
        if(InfoUtil.hasCurrentRule(InfoUtil.getInstance().getCurrentRule())){
            String tRWRule = InfoUtil.getInstance().getCurrentRule().gettRWRule();
            // With no rule, or an empty value, this yields "1". The doc above maps that code to
            // prompting on every login.
            if(StringUtility.isEmpty(tRWRule)){
                return "1";
            }else {
                return tRWRule;
            }
        }
        return "1";
    }

    /**
     * 获取游客账号登录能否充值支付提示:
     * 0：进行提示；1：无需提示；
     * @return
     */
    public String getTouristChargeWarnRule(){
        if(InfoUtil.hasCurrentRule(InfoUtil.getInstance().getCurrentRule())){
            String tCWRule = InfoUtil.getInstance().getCurrentRule().gettCWRule();
            // No rule, or an empty tCWRule field, yields "0".
            if(StringUtility.isEmpty(tCWRule)){
                return "0";
            }else {
                return tCWRule;
            }
        }
        return "0";
    }

    /**
     * 获取非实名赋码账号登录能否充值支付提示:
     * 0：进行提示；非0：无需提示；
     * @return
     */
    public String getNctChargeWarnRule(){
        if(InfoUtil.hasCurrentRule(InfoUtil.getInstance().getCurrentRule())){
            String nCTCWRule = InfoUtil.getInstance().getCurrentRule().getnCTCWRule();
            // No rule, or an empty nCTCWRule field, yields "0".
            if(StringUtility.isEmpty(nCTCWRule)){
                return "0";
            }else {
                return nCTCWRule;
            }
        }
        return "0";
    }

    /**
     * 角色在线时长开关:  0：关闭，不受提醒开关控制 1：打开，受提醒开关控制。
     * @return
     */
    public String getRoleTouristWarnSwitch(){
        if(InfoUtil.hasCurrentRule(InfoUtil.getInstance().getCurrentRule())){
            String roleWSt = InfoUtil.getInstance().getCurrentRule().getRoleWSt();
            // No rule, or an empty roleWSt field, yields "0".
            if(StringUtility.isEmpty(roleWSt)){
                return "0";
            }else {
                return roleWSt;
            }
        }
        return "0";
    }

    /**
     * 角色在线时长时间（多个值，逗号分隔）：0：不弹角色在线时长提醒
     * @return
     */
    public String getRoleTouristRange(){
        if(InfoUtil.hasCurrentRule(InfoUtil.getInstance().getCurrentRule())){
            String roleTRange = InfoUtil.getInstance().getCurrentRule().getRoleTRange();
            // The fallback "0,0" keeps the comma-separated, two-value shape that the configured
            // ranges use.
            if(StringUtility.isEmpty(roleTRange)){
                return "0,0";
            }else {
                return roleTRange;
            }
        }
        return "0,0";
    }

    /**
     *
     * @return
     * 角色在线时长提醒时间间隔: 0或1：1次提醒；200：每两小时提醒一次；100：每一小时提醒一次；50：每半小时提醒一次；（实际在线将舍弃小数点及以后，例，在线1小时35分钟，按1小时计算，返回0时按1次提醒处理）
     */
    public String getRoleTouristWarnShowTime(){
        if(InfoUtil.hasCurrentRule(InfoUtil.getInstance().getCurrentRule())){
            String roleTSt = InfoUtil.getInstance().getCurrentRule().getRoleTSt();
            // No rule, or an empty roleTSt field, yields "1".
            if(StringUtility.isEmpty(roleTSt)){
                return "1";
            }else {
                return roleTSt;
            }
        }
        return "1";
    }

    /**
     * 1：选择框提醒2：跑马灯提醒3：选择框+跑马灯提醒
     * @return
     */
    public String getRoleTouristWarnWay(){
        if(InfoUtil.hasCurrentRule(InfoUtil.getInstance().getCurrentRule())){
            String roleTWW = InfoUtil.getInstance().getCurrentRule().getRoleTWW();
            // No rule, or an empty roleTWW field, yields "1".
            if(StringUtility.isEmpty(roleTWW)){
                return "1";
            }else {
                return roleTWW;
            }
        }
        return "1";
    }

    /**
     * 角色信息认证开关 是否需要认证:
     * 0：不需要认证，1：需要认证
     * @return
     */
    public String getRoleCertificationS(){
        if(InfoUtil.hasCurrentRule(InfoUtil.getInstance().getCurrentRule())){
            // No rule, or an empty roleCTS field, yields "0".
            String roleCTS = InfoUtil.getInstance().getCurrentRule().getRoleCTS();
            if(StringUtility.isEmpty(roleCTS)){
                return "0";
            }else {
                return roleCTS;
            }
        }
        return "0";
    }

    /**
     * 角色认证时间时间（多个值，逗号分隔）：0：不弹角色认证提醒
     * @return
     */
    public String getRoleCertificationRg(){
        if(InfoUtil.hasCurrentRule(InfoUtil.getInstance().getCurrentRule())){
            String roleCTRange = InfoUtil.getInstance().getCurrentRule().getRoleCTRange();
            // As in getRoleTouristRange, the fallback keeps the two-value "0,0" shape.
            if(StringUtility.isEmpty(roleCTRange)){
                return "0,0";
            }else {
                return roleCTRange;
            }
        }
        return "0,0";
    }

    /**
     * 角色认证提醒时间间隔: 0或1：1次提醒；200：每两小时提醒一次；100：每一小时提醒一次；50：每半小时提醒一次；（实际在线将舍弃小数点及以后，例，在线1小时35分钟，按1小时计算，返回0时按1次提醒处理）
     * @return
     */
    public String getRoleCertificationSt(){
        if(InfoUtil.hasCurrentRule(InfoUtil.getInstance().getCurrentRule())){
            String roleCTSt = InfoUtil.getInstance().getCurrentRule().getRoleCTSt();
            // No rule, or an empty roleCTSt field, yields "1".
            if(StringUtility.isEmpty(roleCTSt)){
                return "1";
            }else {
                return roleCTSt;
            }
        }
        return "1";
    }

    /**
     * 1：选择框提醒2：跑马灯提醒3：选择框+跑马灯提醒
     * @return
     */
    public String getRoleCertificationWarnWay(){
        if(InfoUtil.hasCurrentRule(InfoUtil.getInstance().getCurrentRule())){
            String roleCTWW = InfoUtil.getInstance().getCurrentRule().getRoleCTWW();
            // No rule, or an empty roleCTWW field, yields "1".
            if(StringUtility.isEmpty(roleCTWW)){
                return "1";
            }else {
                return roleCTWW;
            }
        }
        return "1";
    }

    /**
     * 如果所有的配置都一样，则从w0中获取相关的名单配置
     * @return
     */
    public String getW0(){
        if(InfoUtil.hasCurrentRule(InfoUtil.getInstance().getCurrentRule())){
            String w0 = InfoUtil.getInstance().getCurrentRule().getW0();
            // The raw value is logged before the emptiness check. An empty return tells
            // InfoUtil.getIsLoginShowAuth that no all-days override exists, so it falls back to
            // the weekday getters.
            LogProxy.i(TAG,w0);
            if(StringUtility.isEmpty(w0)){
                return "";
            }else {
                return w0;
            }
        }
        return "";
    }
    /**
     * 星期一所在的时间段配置，json 格式，如[“0-20”，“23-24”]支持区间查询
     * @return
     */
    public String getW1(){
        // Like the other weekday getters, this returns a JSON array string of ranges. An empty
        // return makes InfoUtil.getRuleForDay answer AUTH_NOT_NEED_CHECK for that day.
        if(InfoUtil.hasCurrentRule(InfoUtil.getInstance().getCurrentRule())){
            String w1 = InfoUtil.getInstance().getCurrentRule().getW1();
            LogProxy.i(TAG,w1);
            if(StringUtility.isEmpty(w1)){
                return "";
            }else {
                return w1;
            }
        }
        return "";
    }
    /**
     * 星期二所在的时间段配置，json 格式，如[“0-20”，“23-24”]支持区间查询
     * @return
     */
    public String getW2(){
        if(InfoUtil.hasCurrentRule(InfoUtil.getInstance().getCurrentRule())){
            String w2 = InfoUtil.getInstance().getCurrentRule().getW2();
            LogProxy.i(TAG,w2);
            if(StringUtility.isEmpty(w2)){
                return "";
            }else {
                return w2;
            }
        }
        return "";
    }
    /**
     * 星期三所在的时间段配置，json 格式，如[“0-20”，“23-24”]支持区间查询
     * @return
     */
    public String getW3(){
        if(InfoUtil.hasCurrentRule(InfoUtil.getInstance().getCurrentRule())){
            String w3 = InfoUtil.getInstance().getCurrentRule().getW3();
            LogProxy.i(TAG,w3);
            if(StringUtility.isEmpty(w3)){
                return "";
            }else {
                return w3;
            }
        }
        return "";
    }
    /**
     * 星期四所在的时间段配置，json 格式，如[“0-20”，“23-24”]支持区间查询
     * @return
     */
    public String getW4(){
        if(InfoUtil.hasCurrentRule(InfoUtil.getInstance().getCurrentRule())){
            String w4 = InfoUtil.getInstance().getCurrentRule().getW4();
            LogProxy.i(TAG,w4);
            if(StringUtility.isEmpty(w4)){
                return "";
            }else {
                return w4;
            }
        }
        return "";
    }
    /**
     * 星期五所在的时间段配置，json 格式，如[“0-20”，“23-24”]支持区间查询
     * @return
     */
    public String getW5(){
        if(InfoUtil.hasCurrentRule(InfoUtil.getInstance().getCurrentRule())){
            String w5 = InfoUtil.getInstance().getCurrentRule().getW5();
            LogProxy.i(TAG,w5);
            if(StringUtility.isEmpty(w5)){
                return "";
            }else {
                return w5;
            }
        }
        return "";
    }
    /**
     * 星期六所在的时间段配置，json 格式，如[“0-20”，“23-24”]支持区间查询
     * @return
     */
    public String getW6(){
        if(InfoUtil.hasCurrentRule(InfoUtil.getInstance().getCurrentRule())){
            String w6 = InfoUtil.getInstance().getCurrentRule().getW6();
            LogProxy.i(TAG,w6);
            if(StringUtility.isEmpty(w6)){
                return "";
            }else {
                return w6;
            }
        }
        return "";
    }
    /**
     * 星期日所在的时间段配置，json 格式，如[“0-20”，“23-24”]支持区间查询
     * @return
     */
    public String getW7(){
        // Reached when InfoUtil.getWeekFromServer returns 7, which it produces from Calendar's
        // Sunday value of 1.
        if(InfoUtil.hasCurrentRule(InfoUtil.getInstance().getCurrentRule())){
            String w7 = InfoUtil.getInstance().getCurrentRule().getW7();
            LogProxy.i(TAG,w7);
            if(StringUtility.isEmpty(w7)){
                return "";
            }else {
                return w7;
            }
        }
        return "";
    }


}
