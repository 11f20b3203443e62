/*
 * Launches MainActivity, takes the WebView that sits first in the pager and feeds its
 * WebViewClient links through pick, which expects the link to be taken over and returns the sheet
 * that opens. The sheet's txt_backup control plays and txt_detail downloads. Results are read from
 * the started intent, the DownloadManager shadow and the latest toast. VIDEO is a direct .mp4
 * address with a query, used bare and as the src of a video_redirect link.
 */
package com.obnelia.data.videodownloaderforfacebook;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FacebookPageTest {

    private static final String VIDEO = "https://video.fbcdn.net/v/t42/123_n.mp4?oh=1";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private WebView webView;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        webView = (WebView) ((ViewGroup) activity.findViewById(R.id.pager)).getChildAt(0);
    }

    private Dialog pick(String url) {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // True means FacebookFragment found a video and called onVideoSelected instead of loading
        // the page.
        assertTrue(client.shouldOverrideUrlLoading(webView, url));
        return ShadowDialog.getLatestDialog();
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) activity.getSystemService(MainActivity.DOWNLOAD_SERVICE));
    }

    @Test
    public void facebookPageHandsVideoToOptionsSheetThatPauseCloses() {
        assertEquals("https://m.facebook.com", shadowOf(webView).getLastLoadedUrl());
        // An ordinary page link is not taken over and opens no sheet.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://m.facebook.com/home.php"));
        assertNull(ShadowDialog.getLatestDialog());

        // The address is encoded so its own query stays inside src.
        Dialog sheet = pick("https://m.facebook.com/video_redirect/?src=" + Uri.encode(VIDEO));
        assertTrue(sheet.isShowing());
        // Pausing the activity must dismiss the sheet.
        controller.pause();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void playStartsVideoViewOrShowsNetworkError() {
        Dialog sheet = pick(VIDEO);
        sheet.findViewById(R.id.txt_backup).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The intent carries the full video address, query included.
        assertEquals(Uri.parse(VIDEO), intent.getData());
        assertEquals("video/mp4", intent.getType());
        assertFalse(sheet.isShowing());

        // With activity checking on, no activity matches the view intent, so starting it fails and
        // the page shows Network Error.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        pick(VIDEO).findViewById(R.id.txt_backup).performClick();
        assertEquals("Network Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadQueuesVideoIntoFolderUnderItsName() {
        Dialog sheet = pick("https://m.facebook.com/video_redirect/?src=" + Uri.encode(VIDEO));
        sheet.findViewById(R.id.txt_detail).performClick();

        assertEquals(1, downloads().getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads().getRequest(0));
        assertEquals(Uri.parse(VIDEO), request.getUri());
        File folder = new File(Environment.getExternalStorageDirectory(), "FBVideoDownloader");
        // The destination is the name 123_n with .mp4 back on, inside FBVideoDownloader.
        assertEquals(new File(folder, "123_n.mp4").getPath(), new File(request.getDestination().getPath()).getPath());
        assertEquals("Downloading", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void downloadRefusesNameThatLeavesFolder() {
        // Calling onVideoSelected directly lets the test pass a name that climbs out of the
        // folder.
        activity.onVideoSelected(VIDEO, "../x");
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_detail).performClick();

        // No request is queued, and the Network Error toast appears instead.
        assertEquals(0, downloads().getRequestCount());
        assertEquals("Network Error", ShadowToast.getTextOfLatestToast());
    }
}
