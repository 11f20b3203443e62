/*
 * Receives one request's outcome as four lists: granted, denied, denied forever and asked.
 */
package app.permission;

import java.util.ArrayList;

public interface PermissionListener {
    void onPermissionsResult(ArrayList<Permission> permissionsGranted, ArrayList<Permission> permissionsDenied, ArrayList<Permission> permissionsDeniedForever, ArrayList<Permission> permissionsAsked);
}
