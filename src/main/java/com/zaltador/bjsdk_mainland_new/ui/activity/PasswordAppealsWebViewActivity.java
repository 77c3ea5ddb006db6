/*
 * Shows the account or password recovery web page in a WebView, with the type, device id, game id
 * and app label added as query parameters. onCreate wires the views, sets up the WebView and
 * starts the first load behind a loading layout. The chrome client hides that layout at full
 * progress and flags error pages by their titles; the page-finished hook then shows either the web
 * layout or an error layout whose retry button reloads. File uploads from the page open the system
 * image picker, and onActivityResult hands back a scaled copy of the picked image that is deleted
 * in onDestroy.
 */
package com.zaltador.bjsdk_mainland_new.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltador.bjsdk_mainland_new.utils.DomainUtility;
import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;
import com.zaltador.bjsdk_mainland_new.utils.Utility;
import com.friendtime.foundation.bean.AppInfoData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PasswordAppealsWebViewActivity extends Activity {

    private static final String TAG = "PasswordAppeals";
    /**
     * Request code used by imageChoose and matched in onActivityResult to recognise the picker's
     * result.
     */
    private static final int PICK_IMAGE = 0xe9;

    private TextView mTitle;
    private WebView mWebView;
    private View mFinishActivity;
    private View mWebViewLayout;
    private View mLoadingLayout;
    private View mErrorLayout;
    private Button mNetworkErrorRetryBtn;
    private String mType;
    /**
     * Localized error titles loaded in onCreate; onReceivedTitle compares page titles against them
     * to spot error pages.
     */
    private String mNetErrorTitleCannotFind;
    private String mNetErrorTitleCannotOpen;
    /**
     * Set in onReceivedTitle and read in onPageFinished; it keeps its value until the next title
     * arrives.
     */
    private boolean isShowErrorView;
    private ProgressBar mProgressBar;
    // Holds either a ValueCallback<Uri[]> or a legacy ValueCallback<Uri>
    private ValueCallback mFilePathCallback;
    /**
     * Picked image URI; onActivityResult replaces it with the scaled copy's file URI before
     * answering the page.
     */
    private Uri uri;
    /**
     * Scaled copies written in onActivityResult; onDestroy deletes each one that still exists.
     */
    private ArrayList<File> mTempImageFile;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resources are looked up by name through ReflectResourceId, so each name here must match
        // a packaged layout, view or string resource.
        setContentView(ReflectResourceId.getLayoutId(this, "bjmgf_sdk_activity_password_appeals_web_view"));

        mTitle = (TextView) findViewById(ReflectResourceId.getViewId(this, "bjmgf_sdk_web_view_title"));
        mWebView = (WebView) findViewById(ReflectResourceId.getViewId(this, "bjmgf_sdk_user_service_web_view"));
        mFinishActivity = findViewById(ReflectResourceId.getViewId(this, "bjmgf_sdk_user_service_web_view_title_back"));
        mProgressBar = (ProgressBar) findViewById(ReflectResourceId.getViewId(this, "bjmgf_sdk_user_service_web_view_progress"));
        mWebViewLayout = findViewById(ReflectResourceId.getViewId(this, "bjmgf_sdk_web_view_content_layout"));
        mErrorLayout = findViewById(ReflectResourceId.getViewId(this, "bjmgf_sdk_welfare_web_view_error_layout"));
        mNetworkErrorRetryBtn = (Button) findViewById(ReflectResourceId.getViewId(this, "bjmgf_sdk_web_view_load_error_btn"));
        mLoadingLayout = findViewById(ReflectResourceId.getViewId(this, "bjmgf_sdk_welfare_web_view_loading_layout"));
        mNetErrorTitleCannotOpen = getString(ReflectResourceId.getStringId(this, "bjmgf_sdk_welfare_web_view_web_error"));
        mNetErrorTitleCannotFind = getString(ReflectResourceId.getStringId(this, "bjmgf_sdk_web_view_web_error_web_cannot_find"));
        Log.d(TAG, "mNetErrorTitleCannotOpen=" + mNetErrorTitleCannotOpen + ",mNetErrorTitleCannotFind=" + mNetErrorTitleCannotFind);

        mFinishActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Retry hides both the error and web layouts and shows loading; onPageFinished later makes
        // one of the two visible again, and onProgressChanged hides loading at 100.
        mNetworkErrorRetryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mErrorLayout.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                mWebViewLayout.setVisibility(View.GONE);
                mWebView.loadUrl(configUrl());
            }
        });

        initWebView();
        // The "type" extra picks the title here and is also sent by configUrl as the type
        // parameter, so it must be read before configUrl runs.
        mType = getIntent().getStringExtra("type");
        // Any value other than "account" gets the forgotten-password title.
        if (mType.equals("account")) {
            mTitle.setText(getString(ReflectResourceId.getStringId(this, "bjmgf_sdk_find_password_forgetAccount_title")));
        } else {
            mTitle.setText(getString(ReflectResourceId.getStringId(this, "bjmgf_sdk_dock_forget_pwd_title")));
        }

        String url = configUrl();
        // The web layout is shown and the error layout hidden before the first load, with the
        // loading layout on top until progress reaches 100.
        hideNetworkErrorPage();
        mLoadingLayout.setVisibility(View.VISIBLE);
        mWebView.loadUrl(url);
        mTempImageFile = new ArrayList<>();
    }

    /**
     * Example: type "account", device "abc", game id "12" and label "My Game" give
     * base?type=account&deviceid=abc&gameid=12&gamename=My%20Game. The type is appended as is,
     * while the other three values go through Uri.encode.
     */
    private String configUrl() {
        CharSequence label = getApplicationInfo().loadLabel(getPackageManager());
        // A null label becomes an empty gamename value.
        String gameName = (label == null ? "" : label).toString();
        String deviceId = Utility.getDeviceIMEI(this);
        String gameId = AppInfoData.getProductId();
        String baseUrl = DomainUtility.getInstance().getCustomUrl(this);
        StringBuilder builder = new StringBuilder();
        builder.append(baseUrl);
        builder.append("?type=").append(mType).append("&");
        builder.append("deviceid=").append(Uri.encode(deviceId)).append("&");
        builder.append("gameid=").append(Uri.encode(gameId)).append("&");
        builder.append("gamename=").append(Uri.encode(gameName));
        Log.d(TAG, "config url=" + builder.toString());
        return builder.toString();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadsImagesAutomatically(true);

        String cacheDirPath = getCacheDir() + "";
        Log.d(TAG, "cache dir:" + cacheDirPath);
        webSettings.setAppCachePath(cacheDirPath);
        // LOAD_CACHE_ELSE_NETWORK serves any cached copy, even a stale one, before going to the
        // network.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.d(TAG, "WebChromeClient,onReceivedTitle=" + title);
                // A title equal to about:blank, "404 Not Found" or either localized error title
                // marks the page as failed, and so does any non-empty title containing "error".
                // For example, "Server error" sets the flag and "Help" clears it.
                if ("about:blank".equals(title)) {
                    isShowErrorView = true;
                } else if ("404 Not Found".equals(title)) {
                    isShowErrorView = true;
                } else if (mNetErrorTitleCannotOpen.equals(title)) {
                    isShowErrorView = true;
                } else if (mNetErrorTitleCannotFind.equals(title)) {
                    isShowErrorView = true;
                } else {
                    isShowErrorView = !TextUtils.isEmpty(title) && title.contains("error");
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Log.d(TAG, "onProgressChanged,newProgress=" + newProgress);
                // Only exactly 100 hides the loading layout; it is shown again only by the retry
                // button.
                if (newProgress == 100) {
                    mLoadingLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Keeps the callback so onActivityResult can answer it; returning true tells the
                // WebView that this code handles the chooser.
                mFilePathCallback = filePathCallback;
                Log.d(TAG, "onShowFileChooser");
                imageChoose();
                return true;
            }

            // Older WebView versions call openFileChooser instead of onShowFileChooser
            public void openFileChooser(
                    ValueCallback<Uri> uploadMsg) {
                mFilePathCallback = uploadMsg;
                imageChoose();
            }

            // Each variant stores its callback in the same raw-typed field and opens the same
            // picker; the accept type and capture hints are not used.
            public void openFileChooser(ValueCallback uploadMsg,
                                        String acceptType) {
                mFilePathCallback = uploadMsg;
                imageChoose();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                mFilePathCallback = uploadMsg;
                imageChoose();
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // URLs containing "openalbum" are dropped: returning true without loading keeps
                // the current page. Every other URL loads in this same WebView.
                if (!TextUtils.isEmpty(url) && url.contains("openalbum")) {
                    return true;
                }
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d(TAG, "onPageStarted,url=" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Chooses the layout from the title check alone; the loading layout is handled by
                // onProgressChanged.
                if (isShowErrorView) {
                    showNetworkErrorPage();
                } else {
                    hideNetworkErrorPage();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.d(TAG, "onReceivedError  ");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.d(TAG, "onReceivedError,url=" + failingUrl);
                // Only this older error callback shows the error page; the request-based overload
                // above only logs.
                showNetworkErrorPage();
            }

        });
    }

    /**
     * Asks any app that can return an openable image; the result comes back to onActivityResult
     * under PICK_IMAGE.
     */
    private void imageChoose() {
        Intent intent;
        intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult,requestCode=" + requestCode + ",result code=" + resultCode);
        // The hwy folder on external storage is created on every activity result, before the
        // request code is checked, because the scaled copies are written there.
        final String hwy_path = Environment.getExternalStorageDirectory() + File.separator + "hwy";
        File dir = new File(hwy_path);
        String image = "";
        if (!dir.exists()) {
            Log.d(TAG, "make dirs ");
            dir.mkdirs();
        }
        if (requestCode == PICK_IMAGE) {
            if (resultCode == RESULT_OK) {
                Log.d(TAG, "pick image result ok");
                // A successful pick with no intent still answers the pending callback with null
                // and clears it before returning.
                if (data == null) {
                    Log.d(TAG, "image path is null , data is null return !!");
                    mFilePathCallback.onReceiveValue(null);
                    mFilePathCallback = null;
                    return;
                }


                uri = data.getData();
                Log.d(TAG, "uri = " + uri);

                // Resolution falls back through four helpers in order, each tried only while the
                // path is still empty; exceptions from the first three are logged and count as no
                // result.
                try {
                    image = Utility.getRealPathFromUri_BelowApi11(this, uri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "onActivityResult: image path api 11 =" + image);

                if (TextUtils.isEmpty(image)) {
                    try {
                        image = Utility.getRealPathFromUri_Api11To18(this, uri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.d(TAG, "onActivityResult: image path api 18 =" + image);
                }
                if (TextUtils.isEmpty(image)) {
                    try {
                        image = Utility.getRealPathFromUri_AboveApi19(this, uri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.d(TAG, "onActivityResult: image path api 19 =" + image);
                }
                if (TextUtils.isEmpty(image)) {
                    image = Utility.getPicPathFromUri(uri, this);
                }
                Log.d(TAG, "imagePath =" + image);

                final File file = new File(image);

                // The copy keeps the source file's name, so two picked images with the same name
                // are written to one copy file.
                String newFilePath = Environment.getExternalStorageDirectory() + File.separator + "hwy" + File.separator + file.getName();

                final File newFile = new File(newFilePath);
                // A failure in createNewFile is only logged; compressBitmapToFile below still
                // writes to the same path.
                if (!newFile.exists()) {
                    try {
                        newFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Recorded before the copy is written, so onDestroy removes it even if a later
                // step fails.
                mTempImageFile.add(newFile);
                // Decoded with 600 and 600 passed as size bounds, then compressed into the copy;
                // the page receives the copy, not the original.
                Bitmap bitmap = Utility.decodeFixedSizeForResource(image, 600, 600);
                Utility.compressBitmapToFile(bitmap, newFilePath);

                Log.d(TAG, "outputImagePath=" + newFilePath);
                final Uri newUri = Uri.fromFile(new File(newFilePath));
                Log.d(TAG, "new uri = " + newUri);
                this.uri = newUri;
                // From Lollipop on, the callback came from onShowFileChooser and expects Uri[];
                // earlier versions came through openFileChooser and expect a single Uri, here the
                // same copy URI held in this.uri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Log.d(TAG, "pick image build version >= LOLLIPOP");
                    mFilePathCallback.onReceiveValue(new Uri[]{newUri});
                } else {
                    Log.d(TAG, "pick image build version less than LOLLIPOP");
                    mFilePathCallback.onReceiveValue(uri);
                }
            } else {
                Log.d(TAG, "pick image result not ! ok !");
                // A cancelled or failed pick answers the page with null.
                mFilePathCallback.onReceiveValue(null);
            }
            // Cleared after every PICK_IMAGE result so that a callback already answered is not
            // reused.
            mFilePathCallback = null;
        }

    }

    private void hideNetworkErrorPage() {
        mWebViewLayout.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
    }

    private void showNetworkErrorPage() {
        mWebViewLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes each scaled copy still on disk; the hwy folder itself stays.
        for (File file : mTempImageFile) {
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
