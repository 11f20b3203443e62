/*
 * Runs a runtime permission request through one shared instance and sorts each permission into
 * granted, denied and permanently denied lists. A caller gets the instance with an Activity
 * context, sets the permission, listener and rationale flag, then calls requestPermissions. The
 * Activity must forward its permission result to the static onRequestPermissionsResult, which
 * fills the lists from that shared instance. On denial it can show a rationale once and then ask
 * again, or it reports the lists to the listener.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;

public class PermissionRequester {

    /**
     * Single shared instance, so only one request flow can be in progress at a time.
     */
    private static PermissionRequester instance;

    private Context context;

    private PermissionListener suppliedListener;
    private ResultCallback callback;
    private RationaleHandler rationaleHandler;

    private boolean rationaleRequired = false;

    private ArrayList<Permission> permissions;
    private ArrayList<Permission> granted;
    private ArrayList<Permission> denied;
    private ArrayList<Permission> permanentlyDenied;

    private ArrayList<Permission> deniedThisRound;

    /**
     * Each call replaces the stored context, which must be an Activity because later steps cast
     * it.
     */
    public static PermissionRequester getInstance(Context context) {
        if(instance == null) {
            instance = new PermissionRequester();
        }
        instance.setContext(context);
        return instance;
    }

    /**
     * Needs getInstance to have been called first, otherwise the result is ignored.
     */
    public static void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        if(instance == null) {
            return;
        }

        switch (requestCode) {
            // request code passed to ActivityCompat.requestPermissions
            case 100: {
                // A denial where the rationale may no longer be shown counts as permanently
                // denied, so permanentlyDenied is always a subset of denied.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        instance.granted.add(Permission.of(permissions[i]));
                    } else {
                        if (!ActivityCompat
                                .shouldShowRequestPermissionRationale((Activity)instance.context, permissions[i])) {
                            instance.permanentlyDenied.add(Permission.of(permissions[i]));
                        }
                        instance.denied.add(Permission.of(permissions[i]));
                        instance.deniedThisRound.add(Permission.of(permissions[i]));
                    }
                }

                if(instance.deniedThisRound.size() != 0 && instance.rationaleRequired) {
                    // Clearing the flag limits the rationale to one extra round, so the next
                    // result reaches notifyResult.
                    instance.rationaleRequired = false;
                    // only show a rationale if some denied permission may still be asked again
                    if(instance.rationaleHandler != null && instance.permanentlyDenied.size() != instance.denied.size()){
                        instance.rationaleHandler.handleRationale(new RationaleHandler.RationaleListener() {
                            @Override
                            public void onProceed() {
                                instance.requestPermissions();
                            }

                            @Override
                            public void onStop() {
                                instance.notifyResult();
                            }
                        });
                    } else {
                        // Without a handler, or when every denial is permanent, the request is
                        // repeated at once.
                        instance.requestPermissions();
                    }
                } else {
                    instance.notifyResult();
                }
            }
            break;
        }
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Permissions already held go straight into granted and are left out of the system request.
     */
    private String[] getPermissionsToRequest() {
        ArrayList<String> permissionsToRequest = new ArrayList<String>();
        for (Permission permission: permissions) {
            if (!PermissionChecker.isPermissionGranted(context, permission)) {
                permissionsToRequest.add(permission.toString());
            } else {
                granted.add(permission);
            }
        }
        return permissionsToRequest.toArray(new String[permissionsToRequest.size()]);
    }

    /**
     * Called at the start of every round, so a repeated request rebuilds all four lists from the
     * current grant state.
     */
    private void initLists() {
        granted = new ArrayList<>();
        denied = new ArrayList<>();
        permanentlyDenied = new ArrayList<>();
        deniedThisRound = new ArrayList<>();
    }

    private void notifyResult() {
        if(callback != null) {
            callback.onResult(deniedThisRound.size() == granted.size());
        }

        if(suppliedListener != null) {
            suppliedListener.onPermissionsResult(granted, denied, permanentlyDenied, permissions);
        }
    }

    public PermissionRequester setListener(PermissionListener listener) {
        this.callback = null;
        this.suppliedListener = listener;
        return this;
    }

    /**
     * Replaces any earlier list with this one permission; must be called before
     * requestPermissions, which reads the list.
     */
    public PermissionRequester setPermissions(Permission permission) {
        this.permissions = new ArrayList<>();
        this.permissions.add(permission);
        return this;
    }

    public PermissionRequester setRationaleRequired(boolean rationaleRequired) {
        this.rationaleRequired = rationaleRequired;
        return this;
    }

    /**
     * If nothing is left to ask for, the listener is notified right away instead of waiting for a
     * system result.
     */
    public void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initLists();
            String[] permissionsToRequest = getPermissionsToRequest();
            if (permissionsToRequest.length != 0) {
                ActivityCompat.requestPermissions((Activity)context, permissionsToRequest, 100);
            } else {
                notifyResult();
            }
        } else {
            // Before Android M every permission counts as granted without asking.
            initLists();
            granted.addAll(permissions);
            notifyResult();
        }
    }
}
