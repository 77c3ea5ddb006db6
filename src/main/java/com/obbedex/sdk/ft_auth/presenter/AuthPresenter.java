/*
 * Takes the same cash, url and map as AuthModel.getAuthInfo, minus context and listener.
 */
package com.obbedex.sdk.ft_auth.presenter;

import java.util.Map;

public interface AuthPresenter {
    void getAuthInfo(String cash, String url, Map map);
}
