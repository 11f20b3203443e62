/*
 * Told whether every requested permission ended up granted.
 */
package app.permission;

public interface ResultCallback {
    void onResult(boolean allGranted);
}
