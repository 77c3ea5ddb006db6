package com.zaltador.bjsdk_mainland_new.app;

/**
 * Game-side callbacks; some events carry a single string argument.
 */
public interface GameApiListener {
    void OnBindInfoUpdated();

    void OnCheckBindCodeSuccess();

    void OnCheckUnbindCodeSuccess();

    void OnSendBindCodeEvent(String str);

    void OnSendUnbindCodeEvent(String str);

    void onCertfState(String str);

    void onSendServerInfo(String str);
}
