/*
 * Builds string maps of request parameters. Every map starts from getFoundationParamsMap, which
 * gathers app ids, timezone, language, network codes and any stored uuid, passport token and ad
 * code. The public builders then add device fields, question fields, or a timestamp with an MD5
 * sign. Both signing builders read the current time once, so the timestamp sent and the one signed
 * are identical.
 */
package com.zaltador.bjsdk_mainland_new.app.tools;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zaltador.bjsdk_mainland_new.utils.StringUtility;
import com.zaltador.bjsdk_mainland_new.utils.Utility;
import com.zaltador.collect.utils.Utils;
import com.friendtime.foundation.bean.AppInfoData;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.friendtime.foundation.utils.AccountSDFileUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class ParamsTools {
    private static final String TAG = "ParamsTools";
    private static ParamsTools paramsTools;

    /**
     * Creates the shared instance lazily on the first call; later calls return the same object.
     */
    public static ParamsTools getInstance() {
        if (paramsTools == null) {
            synchronized (ParamsTools.class) {
                paramsTools = new ParamsTools();
            }
        }
        return paramsTools;
    }

    /**
     * Keys appid, timezone, language, networkInfo and platformid are always set. uuid is set only
     * when non-empty, token only when a passport exists (empty string if its token is null), and
     * channel only when the ad code is non-empty. timezone joins the short display name and the
     * id, so a default zone of UTC gives UTC:UTC.
     */
    private Map<String, String> getFoundationParamsMap(Context mContext) {
        Map<String, String> paramMap = new HashMap<>();
        String uuid = AccountSDFileUtil.getInstance().dealSDKInfo(mContext, "uuid");
        if (!StringUtility.isEmpty(uuid)) {
            paramMap.put("uuid", uuid);
        }
        if (BaseSdkTools.getInstance().getCurrentPassPort() != null) {
            paramMap.put("token", BaseSdkTools.getInstance().getCurrentPassPort().getToken() == null ? "" : BaseSdkTools.getInstance().getCurrentPassPort().getToken());
        }
        paramMap.put("appid", AppInfoData.appId);
        paramMap.put("timezone", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT) + ":" + TimeZone.getDefault().getID());
        paramMap.put("language", mContext.getResources().getConfiguration().locale.getLanguage());
        paramMap.put("networkInfo", Utils.getSimCardCourtryCodeAndWorkCode(mContext));
        paramMap.put("platformid", AppInfoData.platformId);
        if (!TextUtils.isEmpty(AppInfoData.getAdCode())) {
            paramMap.put("channel", AppInfoData.getAdCode());
        }
        return paramMap;
    }

    /**
     * When withDevice is true, mac and model are added. The device field is added only when the IMEI is
     * not null.
     */
    public Map<String, String> getBaseParamsMap(Context mContext, boolean withDevice) {
        Map<String, String> paramMap = getFoundationParamsMap(mContext);
        if (withDevice) {
            paramMap.put("mac", BJMGFSDKTools.getInstance().getBJMGFMac(mContext));
            if (Utility.getDeviceIMEI(mContext) != null) {
                paramMap.put("device", Utility.getDeviceIMEI(mContext));
            }
            paramMap.put("model", Build.MODEL);
        }
        return paramMap;
    }

    /**
     * If no uuid was stored, get returns null and the signed text starts with the literal null.
     */
    public Map<String, String> getUserCenterParamsMap(Context mContext) {
        Map<String, String> paramMap = getFoundationParamsMap(mContext);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        paramMap.put("stepMd5", "1");
        paramMap.put("stepWeb", "1");
        paramMap.put("timestamp", timeStamp);
        // MD5 over uuid, app id, timestamp, app key and app secret
        paramMap.put("sign", StringUtility.md5(paramMap.get("uuid") + AppInfoData.appId + timeStamp + AppInfoData.appKey + AppInfoData.APP_SECRET));
        return paramMap;
    }

    public Map<String, String> getInitSDKParamsMap(Context mContext) {
        Map<String, String> paramMap = getFoundationParamsMap(mContext);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        // The version key is omitted when AppInfoData.version is null.
        if (AppInfoData.version != null) {
            paramMap.put("version", AppInfoData.version);
        }
        paramMap.put("timestamp", timeStamp);
        // uuid is only part of the signature when one is known
        paramMap.put("sign", StringUtility.md5(StringUtility.isEmpty(paramMap.get("uuid")) ? AppInfoData.appId + timeStamp + AppInfoData.appKey + AppInfoData.APP_SECRET : paramMap.get("uuid") + AppInfoData.appId + timeStamp + AppInfoData.appKey + AppInfoData.APP_SECRET));
        return paramMap;
    }

    /**
     * Starts from the device-inclusive base map, so mac, model and, when available, device
     * accompany the question id and content.
     */
    public Map<String, String> getAppendQuestionParamsMap(Context mContext, String fid, String content) {
        Map<String, String> paramMap = getBaseParamsMap(mContext, true);
        paramMap.put("fid", fid);
        paramMap.put("content", content);
        return paramMap;
    }
}
