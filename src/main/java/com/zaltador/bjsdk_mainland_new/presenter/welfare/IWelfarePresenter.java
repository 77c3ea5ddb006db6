package com.zaltador.bjsdk_mainland_new.presenter.welfare;

import android.content.Context;

/**
 * Presenter contract with one call, requestWelfareDetail, which needs only a Context.
 */
public interface IWelfarePresenter {
    void requestWelfareDetail(Context context);
}
