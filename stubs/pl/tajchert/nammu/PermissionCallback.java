// Stand-in: Nammu (pl.tajchert.nammu), the permission library's callback; the library is not served on Maven Central.
package pl.tajchert.nammu;

public interface PermissionCallback {
    void permissionGranted();

    void permissionRefused();
}
