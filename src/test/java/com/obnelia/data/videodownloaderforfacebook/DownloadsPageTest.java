/*
 * Opens MainActivity on its second tab and answers the storage request made there. It then checks
 * the listing of the FBVideoDownloader folder, the no-video view, the permission retry, tapping a
 * video and pulling to reload. answer grants the permission to the application when asked to,
 * passes the reply with code 100, then idles the main looper so the page reacts. Files must exist
 * before the grant or a reload to be listed.
 */
package com.obnelia.data.videodownloaderforfacebook;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baoyz.widget2.PullRefreshLayoutTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadsPageTest {

    private static final String STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;

    private MainActivity activity;
    private File folder;

    @Before
    public void openDownloads() {
        activity = MainActivityTest.launch();
        // The same folder that FacebookPageTest expects downloads to land in.
        folder = new File(Environment.getExternalStorageDirectory(), "FBVideoDownloader");
        ((ViewGroup) activity.findViewById(R.id.tabHost)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The system's answer to the storage request, delivered to the activity.
    private void answer(boolean granted) {
        assertEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The grant is recorded on the application so that later permission checks pass too.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(100, new String[]{STORAGE},
                new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView list() {
        return activity.findViewById(R.id.gridview);
    }

    @Test
    public void grantedPermissionListsFolder() throws Exception {
        new File(folder, "a.mp4").createNewFile();
        answer(true);
        // One file in the folder gives one row.
        assertEquals(1, list().getCount());
        assertEquals(View.VISIBLE, list().getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.noVideo).getVisibility());
    }

    @Test
    public void emptyFolderShowsNoVideo() {
        answer(true);
        assertEquals(View.INVISIBLE, list().getVisibility());
        // With an empty folder the list hides and the no-video view shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noVideo).getVisibility());
    }

    @Test
    public void denialIsAskedOnceMoreThenReported() {
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        answer(false);
        ShadowActivity.PermissionsRequest second = shadowOf(activity).getLastRequestedPermission();
        // A new request after the first denial shows the page asked again.
        assertNotSame(first, second);

        answer(false);
        // The second denial brings no further request, and neither a row nor the no-video view
        // appears.
        assertSame(second, shadowOf(activity).getLastRequestedPermission());
        assertEquals(0, list().getCount());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.noVideo).getVisibility());
    }

    @Test
    public void tappingVideoPlaysItsFile() throws Exception {
        File video = new File(folder, "a.mp4");
        video.createNewFile();
        answer(true);

        list().performItemClick(list().getChildAt(0), 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.fromFile(video), intent.getData());
        assertEquals("video/mp4", intent.getType());
    }

    @Test
    public void pullReloadsPageAfterThreeSeconds() throws Exception {
        answer(true);
        View page = MainActivityTest.page(activity).getView();
        View refreshLayout = activity.findViewById(R.id.swipeRefreshLayout);
        new File(folder, "a.mp4").createNewFile();

        // A 1000 px drag moves the list 500 px, far past the final offset, so a refresh starts.
        PullRefreshLayoutTest.drag(refreshLayout, 1000);
        // The list stays pulled down while the refresh runs.
        assertTrue(((ViewGroup) refreshLayout).getChildAt(0).getTop() > 0);
        // The file made after the grant is not listed until the reload.
        assertEquals(0, list().getCount());
        // Advances the main looper by three seconds, the delay before the page reloads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // The page's view has been replaced, the new one lists the file, and the list is back at
        // the top.
        assertNotSame(page, MainActivityTest.page(activity).getView());
        assertEquals(1, list().getCount());
        assertEquals(0, ((ViewGroup) refreshLayout).getChildAt(0).getTop());
    }
}
