/*
 * Callbacks for an image code page: the image's URL, then the check's result.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.login;

import com.zaltador.bjsdk_mainland_new.ui.IBaseView;

public interface ICheckVerifyCode extends IBaseView {
    void getImgVerifyCode(String imgUrl);

    void checkImgVerifyCode(String result);
}
