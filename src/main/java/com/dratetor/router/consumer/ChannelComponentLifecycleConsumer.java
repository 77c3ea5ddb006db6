/*
 * Wraps channel actions (login, logout, zhifu, exit) and request and response hooks as consumers.
 * The four actions run on ChannelServiceComponent and record codes 300 to 303 before calling
 * through. The request-parameter, init-success and login-success consumers take any
 * ServiceComponent, and they and the update-URL consumer record no event code. LoginSuccessParams
 * adds to the login-success JSON the last area, server, role and enter time that
 * UniversalComponent.enterGame saved for the current account, then hands the JSON on. Every accept
 * catches exceptions, prints them and toasts instead of throwing.
 */
package com.dratetor.router.consumer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.dratetor.event.function.consumer.Consumer;
import com.dratetor.router.component.ChannelServiceComponent;
import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.core.Util;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.listener.CheckVersionListener;
import com.dratetor.router.model.ZhifuInfo;

import java.util.Map;

public class ChannelComponentLifecycleConsumer {

    public class Login implements Consumer<ChannelServiceComponent> {
        @Override
        public void accept(ChannelServiceComponent component) {
            try {
                // Login is 300 and logout 301; the code is set before the call, so it is in place
                // while login runs.
                component.setCurrentEvent(300);
                component.login();
            } catch (Exception e) {
                e.printStackTrace();
                Util.toastError();
            }
        }
    }

    public class Logout implements Consumer<ChannelServiceComponent> {
        @Override
        public void accept(ChannelServiceComponent component) {
            try {
                component.setCurrentEvent(301);
                component.logout();
            } catch (Exception e) {
                e.printStackTrace();
                Util.toastError();
            }
        }
    }

    /**
     * Holds the ZhifuInfo as given; the same object is passed to each component this consumer is
     * applied to.
     */
    public class Zhifu implements Consumer<ChannelServiceComponent> {
        private ZhifuInfo info;

        public Zhifu(ZhifuInfo info) {
            this.info = info;
        }

        @Override
        public void accept(ChannelServiceComponent component) {
            try {
                component.setCurrentEvent(302);
                component.zhifu(info);
            } catch (Exception e) {
                e.printStackTrace();
                Util.toastError();
            }
        }
    }

    /**
     * Code 303; exitGame takes no arguments, so one instance can serve any number of components.
     */
    public class ExitGame implements Consumer<ChannelServiceComponent> {
        @Override
        public void accept(ChannelServiceComponent component) {
            try {
                component.setCurrentEvent(303);
                component.exitGame();
            } catch (Exception e) {
                e.printStackTrace();
                Util.toastError();
            }
        }
    }

    /**
     * Sets no event code, so the component's current event keeps whatever value it had. The map is
     * shared by reference, so entries one component adds are seen by the next.
     */
    public class LoginRequestParams implements Consumer<ServiceComponent> {
        private Map<String, String> params;

        public LoginRequestParams(Map<String, String> params) {
            this.params = params;
        }

        @Override
        public void accept(ServiceComponent component) {
            try {
                component.loginRequestParams(params);
            } catch (Exception e) {
                e.printStackTrace();
                Util.toastError();
            }
        }
    }

    public class ZhifuRequestParams implements Consumer<ServiceComponent> {
        private Map<String, String> params;

        public ZhifuRequestParams(Map<String, String> params) {
            this.params = params;
        }

        @Override
        public void accept(ServiceComponent component) {
            try {
                component.zhifuRequestParams(params);
            } catch (Exception e) {
                e.printStackTrace();
                Util.toastError();
            }
        }
    }

    /**
     * Passes the init-success JSON on without changes, unlike LoginSuccessParams.
     */
    public class InitSuccessParams implements Consumer<ServiceComponent> {
        private JSONObject objJson;

        public InitSuccessParams(JSONObject objJson) {
            this.objJson = objJson;
        }

        @Override
        public void accept(ServiceComponent component) {
            try {
                component.initSuccessParams(objJson);
            } catch (Exception e) {
                e.printStackTrace();
                Util.toastError();
            }
        }
    }

    /**
     * Mutates objJson in place, so the caller's object also gains the last_* fields.
     */
    public class LoginSuccessParams implements Consumer<ServiceComponent> {
        private JSONObject objJson;

        public LoginSuccessParams(JSONObject objJson) {
            this.objJson = objJson;
        }

        @Override
        public void accept(ServiceComponent component) {
            try {
                // last game info saved on enterGame for this account
                JSONObject proxyInfo = JSON.parseObject(ToolHelper.projectTool().getProxyInfoByKey("sdk.proxy.gameinfo." + Util.getChannelComponent().getAccountInfo().getUid()));
                // These empty defaults stay when parsing yields null; a key missing from a saved
                // record makes getString return null instead.
                String lastArea = "";
                String lastServerId = "";
                String lastServerName = "";
                String lastRoleId = "";
                String lastEnterGameTime = "";
                if(proxyInfo != null) {
                    // For example, a saved {"area":"s1","serverId":"9"} sets lastArea to "s1" and
                    // lastServerId to "9", and leaves the others null.
                    lastArea = proxyInfo.getString("area");
                    lastServerId = proxyInfo.getString("serverId");
                    lastServerName = proxyInfo.getString("serverName");
                    lastRoleId = proxyInfo.getString("roleId");
                    lastEnterGameTime = proxyInfo.getString("");
                }
                // objJson must contain eventData holding a nested obj object. If either is missing
                // or of another type, the cast or put throws, the catch toasts, and
                // loginSuccessParams is never called.
                JSONObject eventData = (JSONObject) objJson.get("eventData");
                JSONObject obj = (JSONObject) eventData.get("obj");
                obj.put("last_area", lastArea);
                obj.put("last_server_id", lastServerId);
                obj.put("last_server_name", lastServerName);
                obj.put("last_role_id", lastRoleId);
                obj.put("last_enter_time", lastEnterGameTime);
                eventData.put("obj", obj);
                objJson.put("eventData", eventData);
                component.loginSuccessParams(objJson);
            } catch (Exception e) {
                e.printStackTrace();
                Util.toastError();
            }
        }
    }

    /**
     * Runs on ChannelServiceComponent without an event code; the listener is handed over
     * unchanged.
     */
    public class GetUpdateDownloadUrl implements Consumer<ChannelServiceComponent> {
        private CheckVersionListener listener;

        public GetUpdateDownloadUrl(CheckVersionListener listener) {
            this.listener = listener;
        }

        @Override
        public void accept(ChannelServiceComponent component) {
            try {
                component.getUpdateDownloadUrl(listener);
            } catch (Exception e) {
                e.printStackTrace();
                Util.toastError();
            }
        }
    }

    /**
     * Each factory returns a new inner-class instance bound to this consumer object.
     */
    public GetUpdateDownloadUrl newGetUpdateDownloadUrl(CheckVersionListener listener) {
        return new GetUpdateDownloadUrl(listener);
    }

    public LoginSuccessParams newLoginSuccessParams(JSONObject objJson) {
        return new LoginSuccessParams(objJson);
    }

    public InitSuccessParams newInitSuccessParams(JSONObject objJson) {
        return new InitSuccessParams(objJson);
    }

    public ZhifuRequestParams newZhifuRequestParams(Map<String, String> params) {
        return new ZhifuRequestParams(params);
    }

    public LoginRequestParams newLoginRequestParams(Map<String, String> params) {
        return new LoginRequestParams(params);
    }

    public ExitGame newExitGame() {
        return new ExitGame();
    }

    public Zhifu newZhifu(ZhifuInfo info) {
        return new Zhifu(info);
    }

    public Logout newLogout() {
        return new Logout();
    }

    public Login newLogin() {
        return new Login();
    }

}
