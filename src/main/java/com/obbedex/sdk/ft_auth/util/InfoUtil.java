/*
 * Holds process-wide login flags and the current authentication rule in one lazily created
 * instance, and decides from a millisecond timestamp whether a login falls inside a configured
 * check window. getIsLoginShowAuth picks one day's window list from ParamUtil: the all-days w0
 * entry when it is non-empty, otherwise the entry for the weekday. getRuleForDay parses that list
 * as a JSON array of range strings, and isHourInRanges with compare tests the hour against each
 * inclusive range. The same instance also stores today's date per user in shared preferences and
 * recognises tourist passports by a fixed leading marker.
 */
package com.obbedex.sdk.ft_auth.util;

import android.content.Context;
import android.text.TextUtils;

import com.friendtime.foundation.bean.PassPort;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.utils.SpUtil;
import com.friendtime.foundation.utils.StringUtility;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.sdk.ft_auth.Config.AuthConstants;
import com.obbedex.sdk.ft_auth.bean.RuleBeanForAuth;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;

public class InfoUtil {

    private static InfoUtil infoUtil;
    public static final double PAY_RATIO = 10;
    private static final String TAG = InfoUtil.class.getSimpleName();

    public boolean isShowForLogin = false; //用于登录成功之后弹出实名制界面 ,false已经弹出过了，不继续弹出，true则允许弹出
    public boolean isLoginForTry = false;  //判断登录是否为试玩账号，试玩为true,正常为false
    public boolean isLoginForCt = false;   //判断登录是否为nct账号，nct为true，非nct登录为false
    public boolean isNeedAvoidFirstIn = false; //判断是否需要更新首次登录玩家的状态，如果为true为不需要更新，如果为false则更新
    public boolean isFirstIn  = false;
    public boolean isFirstTryIn = false;
    public boolean isNeedAvoidTryFirstIn = false;
    /**
     * Every ParamUtil getter reads this rule. It stays null until setCurrentRule is called, and
     * while it is null each ParamUtil getter returns its own fixed default.
     */
    public RuleBeanForAuth currentRule;

    public static final String TRY_LOGIN_PASSPORT_POSTFIX = "游客";

    private InfoUtil(){

    }

    /**
     * The instance is created on the first call. The second null check, made inside the class
     * lock, keeps two threads that both saw null from each building an instance.
     */
    public static InfoUtil getInstance(){
        if (infoUtil == null){
            synchronized (InfoUtil.class){
                if (infoUtil == null){
                    infoUtil = new InfoUtil();
                }
            }
        }
        return infoUtil;
    }

    public RuleBeanForAuth getCurrentRule(){
        return currentRule;
    }

    public void setCurrentRule(RuleBeanForAuth currentRule) {
        this.currentRule = currentRule;
    }

    public void setCurrentTime(Context context , String flag){
        PassPort currPassPort = BaseSdkTools.getInstance().getCurrentPassPort();
        // The preference key is the flag followed by the passport uid, so flag "x" and uid "42"
        // give key "x42". With no current passport the key is the bare flag.
        SpUtil.setStringValue(context,flag+(currPassPort != null?currPassPort.getUid():""),getCurrentTime());
    }

    /**
     * Yields the device's local date in yyyy-MM-dd form with no time part, so two stored values
     * are equal exactly when they were written on the same calendar day.
     */
    public String getCurrentTime(){

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        LogProxy.i(TAG,"currentTime = "+sdf.format(calendar.getTime()));
        return sdf.format(calendar.getTime());
    }


    public boolean isCurrUserTryPlay(Context context){
        PassPort passport = null;
        String ppStr = "";
        passport = BaseSdkTools.getInstance().getCurrentPassPort();
        if(null != passport){
            ppStr =passport.getPp();
        }


        // A missing passport and an empty pp string both count as a non-tourist account.
        if(StringUtility.isEmpty(ppStr)){
            return false;
        }

        LogProxy.d(TAG,ppStr);

        // Despite the constant's name, the marker is checked at the start of pp, not at its end.
        if(ppStr.startsWith(TRY_LOGIN_PASSPORT_POSTFIX)){
            return true;
        }
        return false;
    }

    /**
     * 根据服务器的时间来获取当前是星期几
     */
    public int getWeekFromServer(String serverTime) {
        // serverTime must be a decimal count of milliseconds, and it is read in the device's
        // default time zone.
        long serverTimeLong = Long.valueOf(serverTime);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(Long.valueOf(serverTime));
        int week = cal.get(Calendar.DAY_OF_WEEK);//1,2,3,4,5,6,7
        // Calendar numbers the days Sunday=1 through Saturday=7. This remaps them to Monday=1
        // through Sunday=7: Sunday (1) becomes 7, and Wednesday (4) becomes 3.
        if (week == 1) {
            week = 7;
        } else {
            week -= 1;
        }
        LogProxy.i(TAG, "today is " + week);
        return week;
    }

    /**
     * 根据服务器的时间来获取当前是几点
     * serverTime 毫秒
     */
    public int getHourFromServer(String serverTime) {
        long serverTimeLong = Long.valueOf(serverTime);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(Long.valueOf(serverTime));
        // HOUR_OF_DAY runs from 0 to 23 in the device's time zone, so a configured upper bound of
        // 24 acts like 23.
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        LogProxy.i(TAG, "the hour is" + hour);
        return hour;
    }

    /**
     *
     * @param serverTime 毫秒
     * @return
     */
    public int getIsLoginShowAuth(String serverTime){
        // This value is returned unchanged only when the weekday switch matches no case.
        int configState = AuthConstants.AUTH_NOT_NEED_CHECK; //默认认证
        //如果所有的配置都一样，则从w0中获取相关的名单配置
        if(!ParamUtil.getInstance().getW0().equals("")){
            LogProxy.i(TAG,"ALL DAY HAS SAME CONFIG");
            configState = getRuleForDay(ParamUtil.getInstance().getW0(),serverTime);
            return configState;
        }else{
            // Days 1 to 7, Monday first, select getW1 to getW7.
            int week = getWeekFromServer(serverTime); //获取当前是周几
            switch (week){

                case 1:
                    configState = getRuleForDay(ParamUtil.getInstance().getW1(),serverTime);
                    break;

                case 2:
                    configState = getRuleForDay(ParamUtil.getInstance().getW2(),serverTime);
                    break;

                case 3:
                    configState = getRuleForDay(ParamUtil.getInstance().getW3(),serverTime);
                    break;

                case 4:
                    configState = getRuleForDay(ParamUtil.getInstance().getW4(),serverTime);
                    break;

                case 5:
                    configState = getRuleForDay(ParamUtil.getInstance().getW5(),serverTime);
                    break;

                case 6:
                    configState = getRuleForDay(ParamUtil.getInstance().getW6(),serverTime);
                    break;

                case 7:
                    configState = getRuleForDay(ParamUtil.getInstance().getW7(),serverTime);
                    break;

                default:
                    break;
            }
        }

        return configState;
    }

    public int getRuleForDay(String days, String currentTime){
        // An empty day entry means no window applies today.
        if("".equals(days)){
            LogProxy.i(TAG,"TODAY HAS NO CONFIG");
            return AuthConstants.AUTH_NOT_NEED_CHECK;
        }
        try {
            JSONArray jsonArray = new JSONArray(days);
            // Each array element is one range string. Element order matters, and the first
            // matching element decides the result.
            if(jsonArray.length() != 0){
                for(int i = 0; i < jsonArray.length(); i++){
                    LogProxy.i(TAG,jsonArray.get(i).toString() +"  ==rule");
                    //判断当前时间，是否在这里
                    if ( isHourInRanges(jsonArray.get(i).toString(),getHourFromServer(currentTime))){

                        // A match in the first element forces the check, and a match in any later
                        // element asks without forcing. For example, with ["0-8","20-23"], hour 5
                        // gives AUTH_NEED_CHECK_FORCE, hour 21 gives AUTH_NEED_CHECK_NOT_FORCE,
                        // and hour 12 gives AUTH_NOT_NEED_CHECK.
                        if(i != 0){
                            return AuthConstants.AUTH_NEED_CHECK_NOT_FORCE;
                        }else{
                            return AuthConstants.AUTH_NEED_CHECK_FORCE;
                        }
                    }
                }
            }

        }catch (Exception e){
            // Any exception raised while parsing the JSON, reading a bound or reading the
            // timestamp ends up here. The method then falls through to AUTH_NOT_NEED_CHECK.
            e.printStackTrace();
        }

        return AuthConstants.AUTH_NOT_NEED_CHECK;
    }

    /**
     * 判断当前小时是否落在配置的时间段内（如 "0-13,15-18"）
     * @param data
     * @return
     */
    private boolean isHourInRanges(String data,int curr) {
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        // The regex splits on either '-' or ','. Bounds are then read in pairs, so a single
        // element may hold several ranges.
        String[] bounds = data.split("-|,");
        //[0,13,15,18]
        //start end
        LogProxy.i(TAG,bounds.length+"");
        for (int i = 0; i < bounds.length; i += 2) {
            int start = Integer.valueOf(bounds[i]);
            int end = Integer.valueOf(bounds[i + 1]);
            //hour
            if (compare(start, end, curr)) {
                return true;
            }
        }
        return false;

    }

    private boolean compare(int start, int end,int curr) {
        LogProxy.i(TAG,"START = "+start+"END = "+end+"HOUR = "+curr);
        // Both ends are inclusive. A pair whose start exceeds its end, such as "22-2", matches no
        // hour.
        if (start <= curr && curr <=end) {//能进来说明在时间段内
            return true;
        }
        return false;
    }

    /**
     * 判断当前是否有 整套的数据返回
     * @param ruleBeanForAuth
     * @return true: 有
     *         false: 为NULL
     */
    public static boolean hasCurrentRule(RuleBeanForAuth ruleBeanForAuth){
        return (ruleBeanForAuth != null);
    }
}
