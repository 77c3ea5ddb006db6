/*
 * The roundtable order type. Its of method copies a router order into a new instance so that
 * channel plug-ins get their own object.
 */
package sdk.protocol.model;

import com.dratetor.router.model.ZhifuInfo;

/**
 * The roundtable name of the router's game order.
 */
public class RechargeInfo extends ZhifuInfo {

    public static RechargeInfo of(ZhifuInfo order) {
        // Copies thirteen fields one at a time; any other ZhifuInfo field keeps its default value
        // in the copy.
        RechargeInfo info = new RechargeInfo();
        info.setGameOrderNo(order.getGameOrderNo());
        info.setGameProductId(order.getGameProductId());
        info.setGameProductName(order.getGameProductName());
        info.setGameCount(order.getGameCount());
        info.setGameCash(order.getGameCash());
        info.setServerId(order.getServerId());
        info.setServerName(order.getServerName());
        info.setRoleId(order.getRoleId());
        info.setRoleName(order.getRoleName());
        info.setRoleLevel(order.getRoleLevel());
        info.setGameCallbackUrl(order.getGameCallbackUrl());
        info.setGameCallbackInfo(order.getGameCallbackInfo());
        info.setGameShopImageName(order.getGameShopImageName());
        return info;
    }
}
