package com.obbedex.sdk.ft_auth;

import com.friendtime.foundation.ui.IBaseView;
import com.friendtime.foundation.ui.INetExceptionView;

/**
 * The view of the real-name info request: findAuthInfo gets the account's real-name state ("" when
 * it could not be read).
 */
public interface IAuthInfo extends IBaseView, INetExceptionView {
    void findAuthInfo(String authState);
}
