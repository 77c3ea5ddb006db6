package com.zaltador.bjsdk_mainland_new.presenter.account;

import android.content.Context;

/**
 * 登录、第一次进入游戏调用此接口
 */
public interface IAccountPresenter {
    /**
     * 获取账号列表
     */
    void loadAccountList(Context context);

    /**
     * 试玩
     */
    void tryPlay(Context context);

    /**
     * 一键注册
     */
    void oneKeyRegister(Context context, String uuid);

    /**
     * 平台用户登录创建新账号
     */
    void platformRegister(Context context, String account, String openId, String password);

    /**
     * 登录
     */
    void login(Context context, String account, String password);

    /**
     * 切换账号
     */
    void tryChange(Context context, String account, String password);

    /**
     * 自动登录
     */
    void autoLogin(Context context, int loginType, String token);
    /**
     * 上报设备信息
     */
    void sendInfo(Context context);

    /**
     * 短信互通登录
     */
    void displaceToken(String uid, String token);
    /**
     * 华为账号快速登录
     */
    void hwyAppLogin(String openId, String token,boolean isLogin);
}
