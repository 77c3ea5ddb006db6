package com.zaltador.bjsdk_mainland_new.ui.view.giftbag;

import com.zaltador.bjsdk_mainland_new.ui.IBaseView;

import java.util.Map;

/**
 * The gift dialog's view: the config (null when there is none for this product).
 */
public interface IAdGiftBagPage extends IBaseView {
    void showResult(Map map);
}
