/*
 * Presenter contract with one call, sendGiftHttpRequest, which needs only a Context.
 */
package com.zaltador.bjsdk_mainland_new.presenter.gift;

import android.content.Context;

public interface IAdGiftBagPresenter {
    void sendGiftHttpRequest(Context context);
}
