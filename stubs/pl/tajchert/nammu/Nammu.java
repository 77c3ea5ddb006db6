// Stand-in: Nammu (pl.tajchert.nammu), the permission library: answers at once when the permission is
// already granted, else asks the system and answers when the activity's result is handed to onRequestPermissionsResult.
package pl.tajchert.nammu;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

public class Nammu {

    private static final Map<Integer, PermissionCallback> requests = new HashMap<>();
    private static int nextCode;

    public static void askForPermission(Activity activity, String permission, PermissionCallback callback) {
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            callback.permissionGranted();
        } else {
            int code = nextCode++ % 255;
            requests.put(code, callback);
            activity.requestPermissions(new String[]{permission}, code);
        }
    }

    /** The answer to one of its requests: granted when every result is; others' codes are left alone. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = requests.remove(requestCode);
        if (callback != null) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                callback.permissionGranted();
            } else {
                callback.permissionRefused();
            }
        }
    }
}
