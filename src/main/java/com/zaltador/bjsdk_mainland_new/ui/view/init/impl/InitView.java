package com.zaltador.bjsdk_mainland_new.ui.view.init.impl;

import com.zaltador.bjsdk_mainland_new.ui.IBaseView;

/**
 * The startup init page. As the gift config's view (AdGiftBagPresenterimpl) it gets no page update:
 * the missing config ends in event 46, as with no view.
 */
public abstract class InitView implements IBaseView {
}
