/*
 * Drives PermissionRequester against a Robolectric activity: ask starts a request and records the
 * listener's lists in result, and answer plays the system's reply for request code 100. A null
 * result means the listener has not fired yet. The tests cover a grant, a denial asked once more,
 * a denial that becomes permanent, a permission already held, and a reply with another code.
 */
package app.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {

    /**
     * Expected lists are compared with List.equals, so they match the listener's ArrayLists by
     * content.
     */
    private static final List<Permission> STORAGE = Collections.singletonList(Permission.READ_EXTERNAL_STORAGE);
    private static final List<Permission> NONE = Collections.emptyList();

    private Activity activity;
    /**
     * Holds the listener's lists in order: granted, denied, denied forever, asked.
     */
    private List<List<Permission>> result;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    // As VideoFragment asks: the storage permission, with one more request after a denial.
    private void ask() {
        PermissionRequester.getInstance(activity).setPermissions(Permission.READ_EXTERNAL_STORAGE)
                .setRationaleRequired(true)
                .setListener(new PermissionListener() {
                    @Override
                    public void onPermissionsResult(ArrayList<Permission> granted, ArrayList<Permission> denied, ArrayList<Permission> deniedForever, ArrayList<Permission> asked) {
                        result = Arrays.<List<Permission>>asList(granted, denied, deniedForever, asked);
                    }
                })
                .requestPermissions();
    }

    private void answer(int grantResult) {
        // Replies to whatever the activity last requested, after checking that it was the storage
        // permission alone.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Permission.READ_EXTERNAL_STORAGE.toString()), Arrays.asList(asked));
        PermissionRequester.onRequestPermissionsResult(100, asked, new int[]{grantResult});
    }

    @Test
    public void grantedIsReported() {
        ask();
        assertNull(result);
        answer(PackageManager.PERMISSION_GRANTED);
        // Granted and asked hold storage, while both denial lists are empty.
        assertEquals(Arrays.asList(STORAGE, NONE, NONE, STORAGE), result);
    }

    @Test
    public void deniedIsAskedOnceMoreThenReported() {
        // With the rationale flag on, the first denial leads to a new request instead of a result.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Permission.READ_EXTERNAL_STORAGE.toString(), true);
        ask();
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        answer(PackageManager.PERMISSION_DENIED);
        assertNull(result);
        // A different request object shows the permission was asked again.
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());

        answer(PackageManager.PERMISSION_DENIED);
        assertEquals(Arrays.asList(NONE, STORAGE, NONE, STORAGE), result);
    }

    @Test
    public void deniedForGoodIsReported() {
        ask();
        answer(PackageManager.PERMISSION_DENIED);
        // This answer finds a second storage request; after it, storage is both denied and denied
        // forever.
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals(Arrays.asList(NONE, STORAGE, STORAGE, STORAGE), result);
    }

    @Test
    public void alreadyGrantedIsReportedWithoutAsking() {
        shadowOf(activity).grantPermissions(Permission.READ_EXTERNAL_STORAGE.toString());
        ask();
        // No request reaches the activity, yet the listener has already fired within ask.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(Arrays.asList(STORAGE, NONE, NONE, STORAGE), result);
    }

    @Test
    public void otherRequestCodeIsIgnored() {
        ask();
        // The reply uses code 7 instead of 100, so the requester must not report it.
        PermissionRequester.onRequestPermissionsResult(7, new String[]{Permission.READ_EXTERNAL_STORAGE.toString()}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(result);
    }
}
