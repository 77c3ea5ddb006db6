/*
 * Callbacks for bind and unbind code events, bind info updates, a state string and a server id.
 */
package com.zaltador.bjsdk_mainland_new.app;

public interface GameApiListener {
    void OnBindInfoUpdated();

    void OnCheckBindCodeSuccess();

    void OnCheckUnbindCodeSuccess();

    void OnSendBindCodeEvent(String msg);

    void OnSendUnbindCodeEvent(String msg);

    void onCertfState(String state);

    void onSendServerInfo(String serverId);
}
