/*
 * Reads the current role from the BJMGFSDKTools singleton and posts all eight of its fields as
 * request 73.
 */
package com.zaltador.bjsdk_mainland_new.model.impl;

import android.content.Context;

import com.zaltador.bjsdk_mainland_new.app.tools.BJMGFSDKTools;
import com.zaltador.bjsdk_mainland_new.app.tools.GameInfo;
import com.zaltador.bjsdk_mainland_new.model.IExternalBizModel;
import com.obbedex.http.callback.BaseResultCallbackListener;

import static com.zaltador.bjsdk_mainland_new.model.impl.ModelRequest.params;
import static com.zaltador.bjsdk_mainland_new.model.impl.ModelRequest.post;

public class ExternalBizModelImpl implements IExternalBizModel {

    /** Sends the role that entered the game. */
    @Override
    public void notifyGameLoginToHelper(Context context, BaseResultCallbackListener listener) {
        // If getCurrentGameInfo returns null, the first getter below throws before any request is
        // made, so call this only once a role has been recorded.
        GameInfo game = BJMGFSDKTools.getInstance().getCurrentGameInfo();
        // The role's profession goes under the key profession; the level is read now, so a change
        // made through setRoleLevel is what gets sent.
        post(context, "biz/gameLogin", params(context, "serverId", game.getServerId(), "serverName", game.getServerName(),
                "roleId", game.getRoleId(), "roleName", game.getRoleName(), "roleLevel", game.getRoleLevel(),
                "partyId", game.getPartyId(), "partyName", game.getPartyName(), "profession", game.getRoleProfession()), 73, listener);
    }
}
