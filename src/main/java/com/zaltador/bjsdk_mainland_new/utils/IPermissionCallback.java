/*
 * Reports, for each permission, whether it was granted or denied.
 */
package com.zaltador.bjsdk_mainland_new.utils;

public interface IPermissionCallback {
    void permissionSuccess(String permission);

    void permissionDeny(String permission);
}
