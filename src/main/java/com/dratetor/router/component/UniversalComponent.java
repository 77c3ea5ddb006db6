/*
 * Reacts to app and activity lifecycle calls and to requests from the game. At app init it passes
 * the channel component's IMEI to a crash-report class, found by reflection. At activity creation
 * it reports root detection through collectionProtocol. gameArea stores an area that enterGame
 * later writes, with server, role and a timestamp, into proxy info keyed by account uid;
 * ChannelComponentLifecycleConsumer.LoginSuccessParams reads that record back. The permission
 * methods look up a PermissionProtocol component and, when none is registered, send Unity a
 * success event at once.
 */
package com.dratetor.router.component;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import com.dratetor.router.core.CollectionUtil;
import com.dratetor.router.model.CollectInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.protocol.function.CollectionProtocol;
import com.dratetor.router.protocol.function.PermissionProtocol;
import com.dratetor.router.protocol.function.UniversalComponentProtocol;
import com.dratetor.router.utils.NotFoundComponentException;
import com.dratetor.router.utils.Params;

import java.lang.reflect.Method;

public class UniversalComponent extends ExtendServiceComponent implements UniversalComponentProtocol {

    public static final String PROXY_INFO = "sdk.proxy.gameinfo.";
    public static final String PROXY_LAST_ENTER_GAME_TIME = "";
    public static final String PROXY_SERVER_ID = "serverId";
    public static final String PROXY_SERVER_NAME = "serverName";
    public static final String PROXY_ROLE_ID = "roleId";
    public static final String PROXY_AREA = "area";

    private static final String DO_CHECK_PERMISSIONS = "doCheckPermissions";
    private static final String DO_CHECK_REQ_PERMISSIONS = "doCheckRequisitePermissions";

    /**
     * Set by gameArea and read by enterGame; stays empty if gameArea was never called before
     * entering the game.
     */
    private String mArea = "";
    private CollectionProtocol collectionProtocol;

    @Override
    public String getDomain() {
        return projectInfo().getProxyDomain();
    }

    @Override
    public void initApplication(Params params) {
        super.initApplication(params);
        // Any failure, including the class being absent, is printed and ignored, so application
        // init still completes.
        try {
            // Bugly is optional, so it is reached through reflection
            Class crashReportClazz = Class.forName("com.tencent.bugly.crashreport.CrashReport");
            Method putUserData = crashReportClazz.getMethod("putUserData", Context.class, String.class, String.class);
            putUserData.invoke(null, getContext(), "sdkUniqueId", ComponentPool.getInstance().getChannelComponent().getImei());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Activity activity, Params params) {
        super.onCreate(activity, params);
        // Becomes "root" or "root,xposed": checkIsXposedExist runs only on a rooted device, and a
        // device that is not rooted reports nothing.
        String rootType = "";
        if(checkTool().checkIsRoot()) {
            rootType = "root";
            if(checkTool().checkIsXposedExist()) {
                rootType += ",xposed";
            }
            CollectInfo collectInfo = new CollectInfo();
            collectInfo.setAskType("127");
            collectInfo.setErrorInfo(rootType);
            // Without a collectionProtocol the detection result is dropped.
            if(collectionProtocol != null) {
                collectionProtocol.networkError(collectInfo);
            }
        }
    }

    @Override
    public void enterGame(Params params) {
        JSONObject paramJson = new JSONObject();
        paramJson.put(PROXY_AREA, mArea);
        paramJson.put(PROXY_SERVER_ID, roleInfo().getServerId());
        paramJson.put(PROXY_SERVER_NAME, roleInfo().getServerName());
        paramJson.put(PROXY_ROLE_ID, roleInfo().getId());
        // Stored as seconds: for example, 1234567 ms gives "1234".
        paramJson.put(PROXY_LAST_ENTER_GAME_TIME, String.valueOf(System.currentTimeMillis() / 1000L));
        // The key is PROXY_INFO plus the uid, so uid "42" gives "sdk.proxy.gameinfo.42"; params is
        // not read anywhere in this method.
        projectTool().saveProxyInfo(PROXY_INFO + accountInfo().getUid(), paramJson.toString());
    }

    @Override
    public void sendMessage(Params params) {
    }

    /**
     * Only a failed lookup does anything here: with no PermissionProtocol component, Unity gets a
     * success event for doCheckRequisitePermissions at once. When a component is found, the method
     * returns with nothing sent.
     */
    public void checkRequisitePermissions() {
        try {
            ComponentPool.getInstance().getComponent(PermissionProtocol.class);
        }catch (NotFoundComponentException e) {
            gameProxyTool().callUnity(gameProxyTool().createEventWithSuccess(DO_CHECK_REQ_PERMISSIONS, "").toString());
        }
    }

    public void doCheckPermissions(Params params) {
        try {
            ComponentPool.getInstance().getComponent(PermissionProtocol.class);
        }catch (NotFoundComponentException e) {
            gameProxyTool().callUnity(gameProxyTool().createEventWithSuccess(DO_CHECK_PERMISSIONS, "").toString());
        }
    }

    /**
     * Returns "1" when hasSelfPermissions rejects the permissions listed in the bjm_permission
     * meta-data, and "0" when it accepts them or the entry is empty. Entries are split on
     * backticks, so "a`b" checks ["a","b"]. Only a "0" result sends the success event to Unity,
     * and the result then goes to CollectionUtil.activateAndStart. With no permission component,
     * the success event is sent, activateAndStart is skipped and "0" is returned.
     */
    public String gameHasRequisiteSelfPermissions() {
        String success = "0";
        try {
            PermissionProtocol permissionComponent = ComponentPool.getInstance().getComponent(PermissionProtocol.class);
            String permission = appTool().getMetaData("bjm_permission");
            if(!stringTool().isEmpty(permission)) {
                String[] permissionSplit = permission.split("`");
                if(permissionComponent.hasSelfPermissions(permissionSplit)) {
                    success = "0";
                }else {
                    success = "1";
                }
            }
            if("0".equals(success)) {
                gameProxyTool().callUnity(gameProxyTool().createEventWithSuccess(DO_CHECK_REQ_PERMISSIONS, "").toString());
            }
            CollectionUtil.activateAndStart(success);
        }catch (NotFoundComponentException e) {
            gameProxyTool().callUnity(gameProxyTool().createEventWithSuccess(DO_CHECK_REQ_PERMISSIONS, "").toString());
        }
        return success;
    }

    /**
     * Checks a backtick-separated list such as "a`b", returning "0" when hasSelfPermissions
     * accepts it and "1" when it does not. With no permission component it returns "0" and sends
     * nothing to Unity. permission must be non-null, because only NotFoundComponentException is
     * caught.
     */
    public String gameHasSelfPermissions(String permission) {
        String success = "0";
        try {
            PermissionProtocol permissionComponent = ComponentPool.getInstance().getComponent(PermissionProtocol.class);
            String[] permissionSplit = permission.split("`");
            if(permissionComponent.hasSelfPermissions(permissionSplit)) {
                success = "0";
            }else {
                success = "1";
            }
        } catch (NotFoundComponentException e) {
            // no permission component: treat as granted
        }
        return success;
    }

    /**
     * 语言设置
     */
    public void setLanguage(Params params) {
        ProxyPool.getInstance().setCurrentLanguageName(params.getString("language", "game_language"));
    }

    public void gameArea(String area) {
        mArea = area;
    }

}
