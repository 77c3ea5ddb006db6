/*
 * Downloads the app's expansion (OBB) files through the shared ObbDownloadHelper singleton and
 * reports each download state to the game. The lifecycle overrides drive the helper:
 * initApplication gives it the context, init resets it, onResume connects it and onStop
 * disconnects it. The listener turns each helper callback into a DownloadInfo, and callGame sends
 * that to Unity and to an engine-side class. The public key field works as a switch: until
 * setPublicKey stores a non-empty key, checkObb starts nothing and ObbPath and crcValue return
 * empty strings. Failed downloads are also reported to the collection component.
 */
package sdk.proxy.component;

import com.alibaba.fastjson.JSONObject;

import com.friendtime.foundation.bean.AppInfoData;
import com.dratetor.router.component.ExtendServiceComponent;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.model.CollectInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.protocol.function.CollectionProtocol;
import com.dratetor.router.protocol.function.ObbProtocol;
import com.dratetor.router.utils.NotFoundComponentException;
import com.dratetor.router.utils.Params;

import dratetor.google.android.vending.expansion.downloader.DownloadProgressInfo;
import dratetor.google.android.vending.expansion.downloader.Helpers;

import sdk.proxy.component.helper.ObbDownloadHelper;

public class ObbDownloaderComponent extends ExtendServiceComponent implements ObbProtocol {
    /**
     * Stays empty until setPublicKey runs, and every check below treats empty as OBB handling
     * being off.
     */
    private String publicKey = "";

    @Override
    public void initApplication(Params params) {
        super.initApplication(params);
        ObbDownloadHelper.getInstance().init(getContext());
    }

    @Override
    public void init(Params params) {
        super.init(params);
        ObbDownloadHelper.getInstance().reset();
    }

    @Override
    public void checkObb() {
        if (stringTool().isEmpty(publicKey)) {
            return;
        }
        // The download runs through the helper, and its results come back later through mListener,
        // not as a return value.
        ObbDownloadHelper.getInstance().downloadExpansionFiles(getActivity(), mListener);
    }

    @Override
    public void setPublicKey(String key) {
        publicKey = key;
    }

    @Override
    public void onResume() {
        super.onResume();
        ObbDownloadHelper.getInstance().connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        ObbDownloadHelper.getInstance().disconnect();
    }

    public String ObbPath() {
        if (stringTool().isEmpty(publicKey)) {
            return "";
        }
        // Joins the app's OBB directory path, a slash and the helper's expansion file name, giving
        // <obbDir>/<fileName>.
        return getContext().getObbDir().getPath() + "/" + ObbDownloadHelper.getInstance().getExpansionAPKFileName();
    }

    public String crcValue() {
        if (stringTool().isEmpty(publicKey)) {
            return "";
        }
        return "1";
    }

    public String publicKey() {
        if (stringTool().isEmpty(publicKey)) {
            // When no key was set, the key from AppInfoData.getGooglePayKey() is used instead of
            // the empty field.
            return AppInfoData.getGooglePayKey();
        } else {
            return publicKey;
        }
    }

    /**
     * Each callback maps one download state onto the seven DownloadInfo strings and passes them to
     * callGame. Only progress events send real sizes and speed; every other state sends "0" for
     * those three.
     */
    private ObbDownloadHelper.ObbDownloadListener mListener = new ObbDownloadHelper.ObbDownloadListener() {
        @Override
        public void onDownloadComplete() {
            // Completion is the only case that sends status "1". Percent and code are both "100".
            callGame(new DownloadInfo("0", "0", "0", "100", "1", "100", ""));
        }

        @Override
        public void onDownloadFailed(int errorCode) {
            Debugger.i("obb current failed state : %s", errorCode);
            String errorInfo = "";
            // Only codes 15, 16, 18 and 19 get a message, and each resource string is formatted
            // with the code. Any other code leaves msg empty.
            switch (errorCode) {
                case 15:
                    errorInfo = String.format(getString("failed_unlicensed"), errorCode);
                    break;
                case 16:
                    errorInfo = String.format(getString("failed_fetching_url"), errorCode);
                    break;
                case 18:
                    errorInfo = String.format(getString("failed_cancel"), errorCode);
                    break;
                case 19:
                    errorInfo = String.format(getString("failed"), errorCode);
                    break;
            }
            // Percent carries the negated code, so code 16 sends percent "-16" and code "16".
            // Pause and resume send "-100" instead.
            callGame(new DownloadInfo("0", "0", "0", "-" + errorCode, "0", errorCode + "", errorInfo));
            // Only failures are reported to the collection component; pauses and resumes are not.
            collect(errorCode + "");
        }

        @Override
        public void onDownloadPaused(int errorCode) {
            Debugger.i("obb current paused state : %s", errorCode);
            String errorInfo = "";
            // Codes 7, 8, 9, 12 and 14 get a resource message formatted with the code. Any other
            // code leaves msg empty.
            switch (errorCode) {
                case 7:
                    errorInfo = String.format(getString("paused_by_request"), errorCode);
                    break;
                case 8:
                    errorInfo = String.format(getString("paused_wifi_disabled_need_cellular_permission"), errorCode);
                    break;
                case 9:
                    errorInfo = String.format(getString("paused_need_cellular_permission"), errorCode);
                    break;
                case 14:
                    errorInfo = String.format(getString("paused_sdcard_unavailable"), errorCode);
                    break;
                case 12:
                    errorInfo = String.format(getString("paused_roaming"), errorCode);
                    break;
            }
            // A pause always sends percent "-100" and status "0", with the raw state in code.
            callGame(new DownloadInfo("0", "0", "0", "-100", "0", errorCode + "", errorInfo));
        }

        @Override
        public void onDownloadResume(int errorCode) {
            Debugger.i("obb current resume state : %s", errorCode);
            String errorInfo = "";
            // These resource strings are used as they are, without formatting. States other than
            // 2, 3 and 4 send an empty msg.
            switch (errorCode) {
                case 2:
                    errorInfo = getString("fetch_url");
                    break;
                case 3:
                    errorInfo = getString("connecting");
                    break;
                case 4:
                    errorInfo = getString("downloading");
                    break;
            }
            callGame(new DownloadInfo("0", "0", "0", "-100", "0", errorCode + "", errorInfo));
        }

        @Override
        public void onDownloadProgress(DownloadProgressInfo progress) {
            // Helpers renders the sizes and speed as text. The percent text is cut at the first
            // "%", so "42%" becomes "42". Code is "50" for every progress event.
            callGame(new DownloadInfo(Helpers.getSpeedString(progress.mOverallTotal),
                    Helpers.getSpeedString(progress.mOverallProgress),
                    Helpers.getSpeedString(progress.mCurrentSpeed),
                    Helpers.getDownloadProgressPercent(progress.mOverallProgress, progress.mOverallTotal).split("%")[0],
                    "0",
                    "50",
                    ""));
        }
    };

    /**
     * Each update goes out twice: as a doCheckObb event JSON to Unity, and by reflection to
     * onOBBDownloadProgress on an engine class that takes five String arguments.
     */
    private void callGame(ObbDownloaderComponent.DownloadInfo info) {
        JSONObject obj = new JSONObject();
        JSONObject data = new JSONObject();
        data.put("totalSize", info.getTotalSize());
        data.put("currentSize", info.getCurrentSize());
        data.put("speed", info.getSpeed());
        data.put("percent", info.getPercent());
        data.put("status", info.getStatus());
        data.put("code", info.getCode());

        // The outer code is always "100"; the actual state is carried only in obj.code and
        // obj.status.
        obj.put("code", "100");
        obj.put("msg", info.getMsg());
        obj.put("obj", data);
        JSONObject jsonObject = gameProxyTool().createEvent("doCheckObb", obj);
        gameProxyTool().callUnity(jsonObject.toString());

        // Only totalSize, currentSize, speed, percent and msg reach this call. Status and code are
        // sent only in the Unity JSON.
        gameProxyTool().onProxyToEngine(
                "org.zaltador.publish.BJMPublishOBBHelper",
                "onOBBDownloadProgress",
                new Class[]{String.class, String.class, String.class, String.class, String.class},
                info.getTotalSize(),
                info.getCurrentSize(),
                info.getSpeed(),
                info.getPercent(),
                info.getMsg()
        );
    }

    /**
     * 收集错误信息
     *
     * @param errorCode
     */
    private void collect(String errorCode) {
        // A missing collection component is only logged, so a failed report never throws out of
        // the download callback.
        try {
            CollectInfo collectInfo = new CollectInfo();
            collectInfo.setErrorCode(errorCode);
            ComponentPool.getInstance()
                    .<CollectionProtocol>getComponent(CollectionProtocol.class)
                    .networkError(collectInfo);
        } catch (NotFoundComponentException e) {
            Debugger.i(e.getMessage());
        }
    }

    /**
     * 下载进度信息
     */
    class DownloadInfo {
        private String totalSize;
        private String currentSize;
        private String speed;
        private String percent;
        private String status;
        private String code;
        private String msg;

        /**
         * Every caller passes the arguments by position in this order: totalSize, currentSize,
         * speed, percent, status, code, msg.
         */
        public DownloadInfo(String totalSize, String currentSize, String speed, String percent, String status, String code, String msg) {
            this.totalSize = totalSize;
            this.currentSize = currentSize;
            this.speed = speed;
            this.percent = percent;
            this.status = status;
            this.code = code;
            this.msg = msg;
        }

        public String getTotalSize() {
            return totalSize;
        }

        public String getCurrentSize() {
            return currentSize;
        }

        public String getSpeed() {
            return speed;
        }

        public String getPercent() {
            return percent;
        }

        public String getStatus() {
            return status;
        }

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
