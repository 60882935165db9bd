package utils;

/**
 * Answer to a runtime permission request made through PermissionHelper.
 */
public interface PermissionCallback {

    void onGranted();

    void onDenied();
}
