package sdk.proxy.component;

import android.content.pm.PackageManager;

import com.dratetor.router.component.ExtendServiceComponent;
import com.dratetor.router.protocol.function.PermissionProtocol;
import com.dratetor.router.utils.Params;
import com.zaltador.bjsdk_mainland_new.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's permissions. doCheckPermissions checks those the manifest requests, doCheckRequisitePermissions
 * those of the bjm_permission meta-data (split on backticks); the player is asked for the missing ones, and the
 * game gets the event back with success when all are granted, with fail when one is refused.
 */
public class PermissionComponent extends ExtendServiceComponent implements PermissionProtocol {

    private static final int REQUEST_PERMISSIONS = 1041;
    private static final int REQUEST_REQUISITE_PERMISSIONS = 1042;

    @Override
    public boolean hasSelfPermissions(String[] permissions) {
        return PermissionUtils.hasSelfPermissions(getContext(), permissions);
    }

    public void doCheckPermissions(Params params) throws PackageManager.NameNotFoundException {
        ask(getContext().getPackageManager().getPackageInfo(getContext().getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions, REQUEST_PERMISSIONS);
    }

    public void checkRequisitePermissions() {
        String permission = appTool().getMetaData("bjm_permission");
        ask(stringTool().isEmpty(permission) ? null : permission.split("`"), REQUEST_REQUISITE_PERMISSIONS);
    }

    private void ask(String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (int i = 0; permissions != null && i < permissions.length; i++) {
            if (!hasSelfPermissions(new String[]{permissions[i]})) {
                missing.add(permissions[i]);
            }
        }
        if (missing.isEmpty()) {
            answer(requestCode, true);
        } else {
            getActivity().requestPermissions(missing.toArray(new String[0]), requestCode);
        }
    }

    /** The player's answer; an empty one (the request cancelled) is a refusal. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS || requestCode == REQUEST_REQUISITE_PERMISSIONS) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            answer(requestCode, granted);
        }
    }

    private void answer(int requestCode, boolean granted) {
        String event = requestCode == REQUEST_PERMISSIONS ? "doCheckPermissions" : "doCheckRequisitePermissions";
        gameProxyTool().callUnity((granted ? gameProxyTool().createEventWithSuccess(event, "")
                : gameProxyTool().createEventWithFail(event, "")).toString());
    }
}
