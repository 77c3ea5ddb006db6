// Stand-in: Nammu (pl.tajchert.nammu), the permission library: answers at once when the permission is
// already decided, else asks the system (the answer then comes through the activity, which the code does not forward).
package pl.tajchert.nammu;

import android.app.Activity;
import android.content.pm.PackageManager;

public class Nammu {

    public static void askForPermission(Activity activity, String permission, PermissionCallback callback) {
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            callback.permissionGranted();
        } else {
            activity.requestPermissions(new String[]{permission}, 0);
        }
    }
}
