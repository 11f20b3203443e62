/*
 * Robolectric tests that launch MainActivity and check what it does at start-up, when offline,
 * when tabs or pages change and when back is pressed. They observe it only from outside: messages
 * the ad stubs log under the "Ads" tag, the newest dialog ShadowAlertDialog holds, intents the
 * activity started, the toolbar title and whether the activity is finishing. The ad log keeps
 * growing within a test, so tests clear ShadowLog right before the step they check. Each dialog
 * button press is followed by idling the main looper so that its effects can be asserted.
 */
package com.obnelia.data.videodownloaderforfacebook;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity launch() {
        // setup() takes the activity through create, start, resume and visible, so everything
        // onCreate and onResume do has already run.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static List<String> ads() {
        List<String> messages = new ArrayList<>();
        // The ad stubs log one message per call, in call order, so comparing this list checks both
        // which ad calls were made and their sequence.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            messages.add(item.msg);
        }
        return messages;
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs work the click posted, such as dismissing the dialog, starting an activity
        // or opening the next dialog, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The page the pager shows, under the tag its adapter gives it.
    static Fragment page(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.pager);
        // Gives null if the adapter has not yet created the page at the current position.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + pager.getCurrentItem());
    }

    private static CharSequence title(MainActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle();
    }

    private static MainActivity launchOffline() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted so the activity can read network state; a null active network
        // then makes the device look offline.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        return launch();
    }

    @Test
    public void launchShowsTitleTabsFacebookPageAndAsksForAds() {
        MainActivity activity = launch();

        assertEquals("Facebook Video Downloader", title(activity));
        ViewGroup tabs = activity.findViewById(R.id.tabHost);
        assertEquals(2, tabs.getChildCount());
        // getCreatedFromResId tells which drawable each tab icon came from: the first tab uses
        // acountbutton, the second videobutton.
        assertEquals(R.drawable.acountbutton, shadowOf(((ImageView) tabs.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.videobutton, shadowOf(((ImageView) tabs.getChildAt(1)).getDrawable()).getCreatedFromResId());
        assertTrue(page(activity) instanceof FacebookFragment);
        // "interstitial shown" can follow "requested" during launch only because the
        // InterstitialAd stub reports loaded inside loadAd, and the activity shows the ad on that
        // callback.
        assertEquals(Arrays.asList("initialized", "banner requested", "interstitial requested", "interstitial shown"), ads());
        // An online launch creates the FBVideoDownloader folder; the offline test asserts the
        // opposite.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "FBVideoDownloader").isDirectory());
        // When the device is online, no connection dialog is opened.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void offlineLaunchShowsConnectionErrorWhoseButtonsFinish() {
        MainActivity activity = launchOffline();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Connection Error", shadowOf(dialog).getTitle());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "FBVideoDownloader").exists());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        // The positive button opens system settings. Both buttons finish the activity; the
        // negative one starts nothing.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());

        activity = launchOffline();
        // The Downloads page, made beside the first, has already asked for storage.
        shadowOf(activity).clearNextStartedActivities();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tabShowsItsPageAndPageChangeSelectsItsTab() {
        MainActivity activity = launch();
        ViewGroup tabs = activity.findViewById(R.id.tabHost);
        // Cleared so that only ad calls made by the tab tap are counted.
        ShadowLog.clear();

        tabs.getChildAt(1).performClick();
        assertTrue(page(activity) instanceof VideoFragment);
        // The title follows the page ("Downloads" or "Facebook"), unlike the launch title.
        assertEquals("Downloads", title(activity));
        assertTrue(ads().contains("interstitial requested"));

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(0);
        // A page change made through the pager, not through a tab, still swaps the title back.
        assertTrue(page(activity) instanceof FacebookFragment);
        assertEquals("Facebook", title(activity));
        // The Facebook tab is selected again, so a tap on it is a reselection and changes nothing.
        ShadowLog.clear();
        tabs.getChildAt(0).performClick();
        // An empty list shows that a reselection neither requests nor shows an ad.
        assertEquals(new ArrayList<String>(), ads());
    }

    @Test
    public void backOffersRatingThenExit() {
        MainActivity activity = launch();
        ShadowLog.clear();

        // The first back press requests an interstitial and opens the rating dialog instead of
        // leaving.
        activity.onBackPressed();
        assertTrue(ads().contains("interstitial requested"));
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate Video Downloader For Facebook", shadowOf(rate).getTitle());
        click(rate, AlertDialog.BUTTON_POSITIVE);
        Intent market = shadowOf(activity).getNextStartedActivity();
        // The store link is built from the app's own package name.
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), market.getData());
        assertFalse(activity.isFinishing());

        // On a second back press, declining the rating leads to the exit dialog, and its negative
        // button is the one that finishes.
        activity.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit From App", shadowOf(exit).getTitle());
        click(exit, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateWithoutStoreKeepsAppOpen() {
        MainActivity activity = launch();
        // Intents that no activity resolves now throw ActivityNotFoundException, as on a device
        // without a store app, so the rating button's market intent fails here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        activity.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        // The activity is still open after the failed start, so the failure did not close the app.
        assertFalse(activity.isFinishing());
    }
}
