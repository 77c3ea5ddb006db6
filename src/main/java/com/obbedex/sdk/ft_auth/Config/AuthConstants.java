/*
 * Integer codes for the auth module. Values 1 to 4 say where a dialog came from, and 5 to 7 say
 * whether an auth check is needed and forced. The two ranges do not overlap.
 */
package com.obbedex.sdk.ft_auth.Config;

public class AuthConstants {
    public static final int DIALOG_LOGIN = 0x01; //弹窗来源于登录注册流程
    public static final int DIALOG_CHARGE = 0x02; // 充值
    public static final int DIALOG_FROM_GAME = 0x03;// 游戏中弹窗
    public static final int DIALOG_LEVEL_CHANGE = 0x04;// 游戏中等级变化弹窗

    public static final int AUTH_NEED_CHECK_FORCE = 0x05; //需要做检查并且强制
    public static final int AUTH_NEED_CHECK_NOT_FORCE = 0x06; //需要做检查并且非强制
    public static final int AUTH_NOT_NEED_CHECK =0x07; //不需要检查



}
