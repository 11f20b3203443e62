/*
 * Reports whether a permission is held: always true below Android M, where permissions are granted
 * at install, otherwise asks ContextCompat.
 */
package app.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class PermissionChecker {
    public static boolean isPermissionGranted(Context context, Permission permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(context, permission.toString()) == PackageManager.PERMISSION_GRANTED;
    }
}
