package sdk.protocol.base;

import android.provider.Settings;

import com.dratetor.router.listener.CheckVersionListener;

import sdk.protocol.ICollectProtocol;
import sdk.protocol.model.RechargeInfo;

/**
 * The roundtable channel plug-in: login, logout, payment and exit.
 */
public abstract class RTChannelPlugin extends RTPlugin {

    private boolean sdkExit;

    public boolean isSelfUpdate() {
        return false;
    }

    /** A self-updating channel's SDK answers its own update check here. */
    public void getUpdateDownloadUrl(CheckVersionListener listener) {
    }

    public void login() {
    }

    public void logout() {
    }

    public void recharge(RechargeInfo info) {
    }

    public void exitGame() {
    }

    public String getImei(ICollectProtocol collectProtocol) {
        return Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String omCode(ICollectProtocol collectProtocol) {
        return "";
    }

    /** The channel's SDK shows its own exit screen. */
    protected void useSdkExit() {
        sdkExit = true;
    }

    public boolean isSdkExit() {
        return sdkExit;
    }
}
