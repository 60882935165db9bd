package utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * Runtime permissions: checks them and asks for them. The answer reaches the waiting callback
 * through base.BaseActivity.onRequestPermissionsResult.
 */
public abstract class PermissionHelper {

    private static final Map<Integer, PermissionCallback> pending = new HashMap<>();
    private static int nextRequestCode = 1;

    public static boolean hasPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, PermissionCallback callback, String permission) {
        int requestCode = nextRequestCode;
        // request codes must fit in the lower 16 bits
        nextRequestCode = nextRequestCode % 0xFFFF + 1;
        pending.put(requestCode, callback);
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * Hands the result of a request made here to its callback; granted only when every asked
     * permission was granted.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = pending.remove(requestCode);
        if (callback == null)
            return;
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults)
                granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted)
            callback.onGranted();
        else
            callback.onDenied();
    }
}
