package sdk.proxy.protocol;

import android.app.Activity;

public interface AppToolProtocol {
    /** The application's manifest meta-data value for the key, or null. */
    String getMetaData(String key);

    void openHardwareAccelerated(Activity activity);

    /** The device's model name. */
    String getModel();
}
