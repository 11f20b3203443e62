/*
 * Lets a caller show a rationale, then say whether the request goes on or stops.
 */
package app.permission;

public interface RationaleHandler {
    void handleRationale(RationaleListener listener);

    interface RationaleListener {
        void onProceed();

        void onStop();
    }
}
