/*
 * Supplies app and device facts to the router: a manifest meta-data value, hardware acceleration
 * for an activity's window, and the device model.
 */
package sdk.proxy.component;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.WindowManager;

import com.dratetor.router.component.ServiceComponent;

import sdk.proxy.protocol.AppToolProtocol;

public class AppToolComponent extends ServiceComponent implements AppToolProtocol {

    @Override
    public String getMetaData(String key) {
        try {
            ApplicationInfo info = getApplication().getPackageManager()
                    .getApplicationInfo(getApplication().getPackageName(), PackageManager.GET_META_DATA);
            // Values of any type are returned as text through String.valueOf, so integer meta-data
            // 5 comes back as "5"; a missing bundle or key gives null.
            return info.metaData == null || info.metaData.get(key) == null ? null : String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup also gives null rather than an exception.
            return null;
        }
    }

    @Override
    public void openHardwareAccelerated(Activity activity) {
        // The flag is passed as its own mask, so the window's other flags stay unchanged.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public String getModel() {
        return Build.MODEL;
    }
}
