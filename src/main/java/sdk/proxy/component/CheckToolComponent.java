/*
 * Reports two device checks: whether an su binary exists at one of seven fixed paths, and whether
 * the Xposed bridge class can be loaded in this process.
 */
package sdk.proxy.component;

import com.dratetor.router.component.ServiceComponent;

import java.io.File;

import sdk.proxy.protocol.CheckToolProtocol;

public class CheckToolComponent extends ServiceComponent implements CheckToolProtocol {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su"};

    @Override
    public boolean checkIsRoot() {
        // Stops at the first path found. A path that exists but cannot be read may still report
        // false.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean checkIsXposedExist() {
        try {
            // Succeeds only when the class is visible to this app's class loader.
            Class.forName("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
