/*
 * Shows a dialog page with an image captcha: it asks the presenter for an image URL keyed by
 * imgKey, loads that image, and sends the typed code back to the presenter for checking. Results
 * come back through the ICheckVerifyCode callbacks. getImgVerifyCode displays the image, while
 * checkImgVerifyCode and the errors that end the page close the dialog and pass the outcome to the
 * IDealVerifyCode callback when one was given. Image requests are throttled to one per ten seconds
 * through lastClickTime.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.login.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltador.bjsdk_mainland_new.presenter.account.ICheckVerifyCodePresenter;
import com.zaltador.bjsdk_mainland_new.presenter.account.impl.AccountPresenterImpl;
import com.zaltador.bjsdk_mainland_new.ui.view.login.ICheckVerifyCode;
import com.zaltador.bjsdk_mainland_new.ui.view.login.IDealVerifyCode;
import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;
import com.zaltador.bjsdk_mainland_new.utils.StringUtility;
import com.friendtime.foundation.ui.page.BaseDialogPage;
import com.friendtime.foundation.ui.page.PageManager;
import com.friendtime.foundation.utils.ToastUtil;
import com.friendtime.foundation.widget.ClearEditText;
import com.friendtime.foundation.widget.dialog.BJMGFDialog;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.sdk.ft_imageloader.UniversalImageLoaderHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Description   图片验证码
 */

public class VerifyCodeCheckPage extends BaseDialogPage implements ICheckVerifyCode {

    private ClearEditText editText;

    private ImageView imageView;

    private TextView changePic;

    private Button btn_sure, btn_cancel;

    private final String TAG = VerifyCodeCheckPage.class.getSimpleName();

    /**
     * type is passed unchanged to the presenter's check call; imgKey is used for both fetching and
     * checking, which ties the shown image to the typed code.
     */
    private int type;
    private String imgKey;
    private String imgCode;
    private ICheckVerifyCodePresenter iCheckVerifyCodePresenter;
    private UniversalImageLoaderHelper helper;
    private IDealVerifyCode iDealVerifyCode;
    /**
     * Time in milliseconds of the last image request that was allowed; it is zero until the first
     * one, so the first request always passes the throttle.
     */
    private long lastClickTime;

    public VerifyCodeCheckPage(Context context, int type, String imgKey,IDealVerifyCode iDealVerifyCode, PageManager manager, BJMGFDialog dialog) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_login_verifycode_check_page"), context, manager, dialog);
        this.dialog = dialog;
        this.iDealVerifyCode = iDealVerifyCode;
        this.type = type;
        this.imgKey = imgKey;
    }

    @Override
    public void setView() {
        // The presenter must exist before getVerifyCode below is called, and the loader helper
        // must be initialised before any image is loaded.
        iCheckVerifyCodePresenter = new AccountPresenterImpl(context, this);
        editText = (ClearEditText) getView("bjmgf_sdk_check_verfiy_code_for_login");
        imageView = (ImageView) getView("bjmgf_sdk_verifycode_for_login_pic");
        btn_cancel = (Button) getView("bjmgf_sdk_cancel");
        btn_sure = (Button) getView("bjmgf_sdk_sure");
        changePic = (TextView) getView("bjmgf_sdk_change_verifycode_for_login");
        helper = UniversalImageLoaderHelper.getDefault();
        helper.init(context);
        // Requests the first image as soon as the page is set up. Because this counts as a click,
        // tapping the change link within ten seconds afterwards only shows the too-quick toast.
        getVerifyCode();
        changePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getVerifyCode();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgCode = editText.getEdit().getText().toString();
                if (TextUtils.isEmpty(imgCode)) {
                    ToastUtil.showMessage(context, StringUtility.getString(context
                            , "bjmgf_sdk_login_input_verifycode_null"), true);
                    return;
                }
                // Inputs of one to three characters are rejected before any request; four or more
                // are sent as typed.
                if (imgCode.length() < 4) {
                    ToastUtil.showMessage(context, StringUtility.getString(context
                            , "bjmgf_sdk_check_verify_code_length"), true);
                    return;
                }
                iCheckVerifyCodePresenter.checkImgVerifyCode(type, imgKey, imgCode);
                // Each result callback in this page dismisses this progress dialog again.
                showProgressDialog();
            }
        });
    }

    @Override
    public void onCreateView(View root) {
        super.onCreateView(root);
    }

    private void getVerifyCode(){
        if (isFastDoubleClick()) {
            ToastUtil.showMessage(context, StringUtility.getString(context
                    , "bjmgf_sdk_get_verify_code_quick"), true);
            return;
        }
        iCheckVerifyCodePresenter.getImgVerifyCode(imgKey);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long elapsed = time - lastClickTime;
        // Example: after an accepted request at 1000 ms, taps at 4000 and 9000 ms give elapsed
        // times of 3000 and 8000 and are both rejected, while a tap at 12000 gives 11000 and is
        // accepted. Rejected taps do not move lastClickTime, and an elapsed time of zero or less
        // is treated as not fast.
        if (0 < elapsed && elapsed < 10000) {//10s

            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void showError(String msg, int errorCode) {
        dismissProgressDialog();
        // codes 1008 and 1009 keep the page open and only show the message
        if (errorCode == 1008 || errorCode == 1009) {
            ToastUtil.showMessage(context, msg, true);
        } else {
            // Any other code ends the page and hands the message and code to the caller's
            // callback, if one was supplied.
            dialog.dismiss();
            if (iDealVerifyCode != null) {
                iDealVerifyCode.onError(msg, errorCode);
            }
        }
    }

    @Override
    public void showSuccess() {
        dismissProgressDialog();
    }

    @Override
    public void getImgVerifyCode(String imgUrl) {
        dismissProgressDialog();
        LogProxy.i(TAG, imgUrl + "=imgUrl");
        // Appending the current time makes each request URL distinct, so the loader fetches a new
        // image instead of reusing one cached for an earlier URL. The listener sets the loading
        // and failure drawables on the view.
        helper.loadImageUrl(context, imageView, imgUrl + "&cackey=" + System.currentTimeMillis(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                ((ImageView) view).setImageResource(ReflectResourceId.getDrawableId(context, "bjmgf_sdk_load_img_verify_code"));
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                ((ImageView) view).setImageResource(ReflectResourceId.getDrawableId(context, "bjmgf_sdk_load_img_verify_code_failed"));
                ToastUtil.showMessage(context, StringUtility.getString(context
                        , "bjmgf_sdk_get_verify_code_failed"), true);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                ((ImageView) view).setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

    }

    @Override
    public void checkImgVerifyCode(String verifyCode) {
        dismissProgressDialog();
        // A verified code closes the dialog first and then passes the code returned by the
        // presenter to the caller.
        dialog.dismiss();
        if (iDealVerifyCode != null) {
            iDealVerifyCode.onSuccess(verifyCode);
        }
    }

}
