/*
 * Decides whether this app has an ad gift configuration and, if so, fetches it as JSON.
 * sendGiftHttpRequest matches the app's product id against a comma-separated list, builds the
 * config URL from the matched id and a base URL, and asks the model to fetch it with this object
 * as the callback. Replies go to the page through showResult, or, when no page was given, into the
 * shared giftMap and then out as event 46. Every path with a null page ends by posting event 46:
 * no match, no base URL, parse failure and network error.
 */
package com.zaltador.bjsdk_mainland_new.presenter.gift.impl;

import android.content.Context;

import com.zaltador.bjsdk_mainland_new.app.tools.BJMGFSDKTools;
import com.zaltador.bjsdk_mainland_new.model.AdGiftBagModel;
import com.zaltador.bjsdk_mainland_new.model.impl.AdGiftBagModelImpl;
import com.zaltador.bjsdk_mainland_new.presenter.gift.IAdGiftBagPresenter;
import com.zaltador.bjsdk_mainland_new.ui.IBaseView;
import com.zaltador.bjsdk_mainland_new.ui.view.giftbag.IAdGiftBagPage;
import com.zaltador.bjsdk_mainland_new.ui.view.init.impl.InitView;
import com.zaltador.bjsdk_mainland_new.utils.DomainUtility;
import com.zaltador.bjsdk_mainland_new.utils.StringUtility;
import com.zaltador.collect.tools.AcquisitionTools;
import com.friendtime.foundation.bean.AppInfoData;
import com.friendtime.foundation.event.BJMGFSdkEvent;
import de.greenrobot.event.EventBus;
import com.alibaba.fastjson.JSON;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.callback.BaseResultCallbackListener;
import okhttp3.Call;

import java.util.Map;

public class AdGiftBagPresenterimpl implements IAdGiftBagPresenter, BaseResultCallbackListener {
    private static final String TAG = AdGiftBagPresenterimpl.class.getCanonicalName();
    private Context context;
    private IBaseView adGiftBagPage;
    private AdGiftBagModel adGiftBagModel;
    /**
     * Only ever assigned a matching id, so on a reused instance a match from an earlier call stays
     * in place.
     */
    private String giftProductId = "";
    public AdGiftBagPresenterimpl(Context context, IBaseView page) {
        this.context = context;
        this.adGiftBagPage = page;
        adGiftBagModel = new AdGiftBagModelImpl();
    }

    @Override public void sendGiftHttpRequest(Context context) {
        String productId = AppInfoData.getProductId();
        LogProxy.i("productid=====",productId);
        String adProductid = DomainUtility.getInstance().getAdProductId(context);
        LogProxy.i("adProductid=====",adProductid);
        // Example: adProductid "1001,1002" and productId "1002" give giftProductId "1002". A list
        // without "1002" leaves the field as it was.
        String [] range = adProductid.split(",");
        if(range.length>0){
            for(String id : range){
                if(id.equals(productId)){
                    giftProductId = id;
                }
            }
        }
        // Without a match there is nothing to fetch. An InitView page or no page gets event 46,
        // and any other page gets a null result.
        if("".equals(giftProductId)){
            LogProxy.i(TAG,"no check product id");
            if(adGiftBagPage!=null){
                if(adGiftBagPage instanceof InitView){
                    EventBus.getDefault().post(new BJMGFSdkEvent(46));
                }else{
                    ((IAdGiftBagPage)adGiftBagPage).showResult(null);
                }
            }else{
                EventBus.getDefault().post(new BJMGFSdkEvent(46));
            }
            return;
        }

        String giftURL = "g_ad_conf_".concat(giftProductId).concat(".json");
        String productUrl=DomainUtility.getInstance().getAdProductUrl(context);
        LogProxy.i(TAG,"giftProductId"+giftProductId);
        LogProxy.i(TAG,"productId"+ DomainUtility.getInstance().getAdProductId(context));
        LogProxy.i(TAG,productUrl+giftURL);

        // An empty base URL is handled the same way as no match.
        if (StringUtility.isEmpty(productUrl)) {
            LogProxy.i(TAG,"product url is null");
            if(adGiftBagPage!=null){
                if(adGiftBagPage instanceof InitView){
                    EventBus.getDefault().post(new BJMGFSdkEvent(46));
                }else{
                    ((IAdGiftBagPage)adGiftBagPage).showResult(null);
                }
            }else{
                EventBus.getDefault().post(new BJMGFSdkEvent(46));
            }
        }else{
            // With productUrl "base/" and id "1002", this requests "base/g_ad_conf_1002.json".
            adGiftBagModel.sendAdGiftBagHttpRequest(context,productUrl+"g_ad_conf_"+giftProductId+".json", this);
        }

    }

    @Override
    public void onSuccess(Object object, int requestCode, String url) {
        // ad gift configuration response; an empty body or a "null" one parses to null, which the
        // startup fetch keeps as no config and a page takes as no result.
        if (requestCode == 57) {
            Map retResBean = null;
            try {
                // Parsed as a raw Map, keeping whatever keys the config holds.
                retResBean = JSON.parseObject(object.toString(),Map.class);
                if(adGiftBagPage!=null){
                    ((IAdGiftBagPage)adGiftBagPage).showResult(retResBean);
                }else{
                    LogProxy.i(TAG,"first request gift ");
                    BJMGFSDKTools.getInstance().giftMap = retResBean;
                    EventBus.getDefault().post(new BJMGFSdkEvent(46));
                }
            } catch (Exception e) {
                // On a failure with no page, giftMap gets retResBean, which is still null when
                // parsing itself threw, and event 46 is still posted.
                if(adGiftBagPage == null){
                    LogProxy.e(TAG,e.getMessage());
                    BJMGFSDKTools.getInstance().giftMap = retResBean;
                    EventBus.getDefault().post(new BJMGFSdkEvent(46));
                }else{
                    // With a page, the failure is shown as a null result and reported with
                    // category "98" and code "0".
                    LogProxy.e(TAG,e.getMessage());
                    ((IAdGiftBagPage)adGiftBagPage).showResult(null);
                    //采集网络错误异常
                    AcquisitionTools.getInstance().collectNetWorkError(context, url, "98", "0", e.getMessage());
                }
            }

        }
    }

    @Override
    public void onError(Call call, String code, Exception exception, int requestCode, String url) {
        //采集网络错误异常
        AcquisitionTools.getInstance().collectNetWorkError(context, url, "3", code, exception.getMessage());
        // A page gets the message and the HTTP code string converted to an integer. Without a
        // page, the error is only logged and event 46 is posted.
        if(adGiftBagPage!=null){
            adGiftBagPage.showError(exception.getMessage(),Integer.valueOf(code));
        }else{
            LogProxy.d(TAG,exception.getMessage());
            EventBus.getDefault().post(new BJMGFSdkEvent(46));
        }
    }
}
