/*
 * The base for SDK pages. Each page owns an inflated view, a context and its PageManager, finds
 * its views and strings by resource name, and can show its own progress dialog. attach performs
 * the one-time setup; onDetach removes the EventBus registration and dismisses the dialog. goBack
 * leaves through the manager, and quit leaves through the host.
 */
package com.friendtime.foundation.ui.page;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.friendtime.foundation.ui.INetExceptionView;
import com.friendtime.foundation.utils.ToastUtil;
import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * A page of the SDK's screens, shown by a PageManager. Its layout is inflated when it is made;
 * when first shown the manager calls onCreateView, then setView, then onResume. onPause runs when a
 * page is covered, onDetach when it leaves the manager. Pages with onEvent... methods are on the
 * EventBus while attached.
 */
public abstract class BasePage implements INetExceptionView {

    protected Context context;
    protected PageManager manager;
    protected View pageView;
    protected View backView;
    protected View closeDialogView;
    protected EventBus eventBus = EventBus.getDefault();
    /**
     * Starts empty. putParams replaces the map rather than merging into it, so the page holds the
     * caller's map itself.
     */
    private Map<String, Object> params = new HashMap<>();
    private Dialog progressDialog;
    /**
     * Makes attach run the setup only once, even when the page is shown again.
     */
    boolean created;

    protected BasePage(int layoutId, Context context, PageManager manager) {
        this.context = context;
        this.manager = manager;
        // Inflated with no parent inside the constructor, so getView already works in subclass
        // constructors.
        this.pageView = LayoutInflater.from(context).inflate(layoutId, null);
    }

    public void onCreateView(View view) {
        // A subclass may assign backView or closeDialogView before calling super.onCreateView;
        // only the missing ones are looked up, by the names bjmgf_sdk_back and
        // bjmgf_sdk_close_button.
        if (backView == null) {
            backView = getView("bjmgf_sdk_back");
        }
        if (closeDialogView == null) {
            closeDialogView = getView("bjmgf_sdk_close_button");
        }
        // A click listener the subclass has already set is kept; otherwise the back view calls
        // goBack.
        if (backView != null && !backView.hasOnClickListeners()) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }
    }

    public abstract void setView();

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDetach() {
        dismissProgressDialog();
        // The guard is needed because only pages with onEvent methods are registered.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    /** true: the back key is used up by this page. */
    public boolean canBack() {
        // Returning true makes BJMGFActivity.onBackPressed do nothing further with the key.
        return false;
    }

    public void goBack() {
        manager.previousPage();
    }

    /** Closes the host: the dialog or the activity. */
    public abstract void quit();

    public View getView(String name) {
        return pageView.findViewById(id("id", name));
    }

    public String getString(String name) {
        // An unknown name gives id 0, which Context.getString rejects with
        // Resources.NotFoundException.
        return context.getString(id("string", name));
    }

    public void putParams(Map<String, Object> params) {
        this.params = params;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void showProgressDialog() {
        // Created once per page and reused. The user cannot cancel it, so it stays up until
        // dismissProgressDialog runs; showNetExceptionView and onDetach both call it.
        if (progressDialog == null) {
            progressDialog = new Dialog(context);
            View view = LayoutInflater.from(context).inflate(id("layout", "base_dialog_wait"), null);
            ((TextView) view.findViewById(id("id", "bjmgf_sdk_messageTextViewId"))).setText(getString("bjmgf_sdk_dataSubmitingStr"));
            progressDialog.setContentView(view);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showNetExceptionView() {
        dismissProgressDialog();
        ToastUtil.showMessage(context, getString("ft_foundation_sdk_netWorkErrorStr"), true);
    }

    void attach() {
        // onCreateView finds the shared views before setView fills the page. EventBus registration
        // comes last, once the views exist.
        if (!created) {
            created = true;
            onCreateView(pageView);
            setView();
            registerEvents();
        }
    }

    private void registerEvents() {
        for (java.lang.reflect.Method method : getClass().getMethods()) {
            // Registers at most once, however many onEvent methods there are; getMethods includes
            // inherited public methods.
            if (method.getName().startsWith("onEvent") && !eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
        }
    }

    private int id(String type, String name) {
        // getIdentifier returns 0 when the app's package has no resource of that type and name.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
