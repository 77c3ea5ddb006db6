package com.zaltador.bjsdk_mainland_new.ui.view.login;

import com.zaltador.bjsdk_mainland_new.ui.IBaseView;

/**
 * A sign-in with a token handed over (the assistant or the HWY app) succeeded.
 */
public interface IDisplaceToken extends IBaseView {
    void displaceTokenLoginSuccess();
}
