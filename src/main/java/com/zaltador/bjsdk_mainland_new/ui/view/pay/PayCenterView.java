/*
 * Runs one payment from a dialog page through two chained POSTs to the pay domain: pay first
 * creates the order, then queries its status with the returned order serial. Both calls go through
 * request, which unwraps the BackResultBean reply and passes obj on only when the code is 0;
 * otherwise it ends the page. end is the single exit: it quits the page, then posts the result
 * code and message on the event bus.
 */
package com.zaltador.bjsdk_mainland_new.ui.view.pay;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zaltador.bjsdk_mainland_new.app.tools.ParamsTools;
import com.zaltador.bjsdk_mainland_new.utils.DomainUtility;
import com.zaltador.bjsdk_mainland_new.utils.ReflectResourceId;
import com.friendtime.foundation.event.BJMGFSdkEvent;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.ui.page.BaseDialogPage;
import com.friendtime.foundation.ui.page.PageManager;
import com.friendtime.foundation.utils.ToastUtil;
import com.friendtime.foundation.widget.dialog.BJMGFDialog;
import okhttp3.Call;
import okhttp3.Response;
import com.alibaba.fastjson.JSON;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.bean.BackResultBean;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;
import com.obbedex.payment.model.entity.PayOrderData;
import com.obbedex.payment.utils.payment.PaymentUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The pay page: the order (product, count, price) and the pay types. A pay type makes the billing
 * server's pay order (pay/order) and asks it whether the order is paid (pay/query); the page then
 * closes with event 19 (paid, the order's JSON), 45 (not paid, or a failed request) or, closed by
 * the player, 20.
 */
public class PayCenterView extends BaseDialogPage {

    private static final String TAG = "PayCenterView";
    /**
     * The caller's order fields (productName, count, money and any others), shown on the page and
     * copied as the base of the pay/order body; this class never changes the map.
     */
    private final Map<String, String> order;

    public PayCenterView(Context context, PageManager manager, BJMGFDialog dialog, Map<String, String> order) {
        super(ReflectResourceId.getLayoutId(context, "ft_payment_sdk_dock_pay_center_page"), context, manager, dialog);
        this.order = order;
    }

    @Override
    public void setView() {
        ((TextView) getView("bjmgf_sdk_pay_appinfo")).setText(context.getString(
                ReflectResourceId.getStringId(context, "ft_payment_sdk_dock_pay_center_goods"), order.get("productName"), order.get("count")));
        ((TextView) getView("bjmgf_sdk_pay_price")).setText(context.getString(
                ReflectResourceId.getStringId(context, "ft_payment_sdk_dock_pay_center_price"), order.get("money")));
        getView("bjmgf_sdk_dock_pay_center_closeLlId").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end(20, "");
            }
        });
        getView("bjmgf_sdk_dock_pay_center_pay_type_alipayId").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pay IDs are passed on unchanged; "118" is checked again after payment to choose
                // which saved order JSON to report.
                pay("115");
            }
        });
        getView("bjmgf_sdk_dock_pay_center_recharge_pay_type_rechargeWxPayId").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay("118");
            }
        });
    }

    /** Back closes the page as its close button does. */
    @Override
    public boolean canBack() {
        // Back always ends the payment with 20 and returns true to report that the key was
        // consumed.
        end(20, "");
        return true;
    }

    private void pay(final String payID) {
        showProgressDialog();
        // Copies the order so that adding payID does not change the caller's map.
        Map<String, String> params = new HashMap<>(order);
        params.put("payID", payID);
        request("pay/order", params, new Answer() {
            @Override
            public void on(String obj) {
                PayOrderData data = JSON.parseObject(obj, PayOrderData.class);
                PaymentUtils.getInstance().setPayInfoForCollect(data);
                // The status query sends new base params plus the order serial, not the original
                // order fields.
                Map<String, String> query = ParamsTools.getInstance().getBaseParamsMap(context, true);
                query.put("orderSerial", data.getOrderSerial());
                request("pay/query", query, new Answer() {
                    @Override
                    public void on(String obj) {
                        // Only a status of exactly "1" counts as paid; a missing status or any
                        // other value ends the page with 45.
                        if ("1".equals(JSON.parseObject(obj).getString("status"))) {
                            ToastUtil.showMessage(context, getString("ft_payment_sdk_pay_success"), true);
                            // A WeChat order's JSON is kept apart from the others'.
                            end(19, "118".equals(payID) ? PaymentUtils.getInstance().getPayInfoWeChat() : PaymentUtils.getInstance().getOrderInfo());
                        } else {
                            ToastUtil.showMessage(context, getString("ft_payment_pay_fail"), true);
                            end(45, "");
                        }
                    }
                });
            }
        });
    }

    /** A request to the billing server; its answer's obj goes on when the code is 0. */
    private void request(String path, Map<String, String> params, final Answer answer) {
        try {
            // The path is appended directly to the pay domain, so the domain has to end with a
            // separator. For example, a domain ending in "/" gives ".../pay/order".
            HttpUtility.getInstance().execute(HttpMethod.POST, DomainUtility.getInstance().getPayDomain(context) + path, params, new StringCallback() {
                @Override
                public void onResponse(String response) {
                    BackResultBean bean = JSON.parseObject(response, BackResultBean.class);
                    // A non-zero code ends the payment here, so the next step's callback never
                    // runs.
                    if (bean.getCode() != 0) {
                        BaseSdkTools.getInstance().dealErrorCode(context, bean.getMsg(), bean.getCode());
                        end(45, "");
                        return;
                    }
                    answer.on(bean.getObj());
                }

                // On a network failure the net-error view is shown, then the page ends with 45.
                @Override
                public void onError(Call call, Exception e) {
                    showNetExceptionView();
                    end(45, "");
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // An HTTP error passes only its status code, with an empty message, to the
                    // shared error handler.
                    BaseSdkTools.getInstance().dealErrorCode(context, "", response.code());
                    end(45, "");
                }
            });
        } catch (Exception e) {
            LogProxy.e(TAG, e.getMessage());
        }
    }

    /** Closes the page with how the payment ended. */
    private void end(int code, String msg) {
        // quit runs before the post, so listeners receive the result after the page is gone; each
        // call posts exactly one event.
        quit();
        eventBus.post(new BJMGFSdkEvent(code, msg));
    }

    /**
     * One-method callback that receives the obj string of a successful reply, which lets pay chain
     * the order step and the query step.
     */
    private interface Answer {
        void on(String obj);
    }
}
