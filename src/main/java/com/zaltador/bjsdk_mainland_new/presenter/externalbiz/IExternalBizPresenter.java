/*
 * Presenter contract with one call, notifyGameLoginToHwy, which needs only a Context.
 */
package com.zaltador.bjsdk_mainland_new.presenter.externalbiz;

import android.content.Context;

public interface IExternalBizPresenter {
    void notifyGameLoginToHwy(Context context);
}
