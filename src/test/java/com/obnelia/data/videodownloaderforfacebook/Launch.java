/*
 * Runs the nested Screen test through JUnitCore from a plain main method. Screen builds
 * MainActivity and prints the toolbar title and whether each tab icon has a drawable. It also
 * prints the current page's class and, when the pager's first child is a WebView, its loaded
 * address. Last come any log lines tagged Ads and the title of a showing alert dialog.
 */
package com.obnelia.data.videodownloaderforfacebook;

import android.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts MainActivity under Robolectric, as the manifest's launcher does, and prints what its
 * screen shows.
 */
public class Launch {

    public static void main(String[] args) {
        // Robolectric reads this property, so it is set before any test class runs.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exit code 0 means the screen test passed; any failures have printed their stack traces
        // first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {
        @Test
        public void show() {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            System.out.println("Title: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
            ViewGroup tabs = activity.findViewById(R.id.tabHost);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                ImageView tab = (ImageView) tabs.getChildAt(i);
                // A tab without a drawable is reported as missing rather than failing the run.
                System.out.println("Tab " + i + ": icon " + (tab.getDrawable() != null ? "shown" : "missing"));
            }
            ViewGroup pager = activity.findViewById(R.id.pager);
            // MainActivityTest.page supplies the current page object, whose class name is printed.
            Object page = MainActivityTest.page(activity);
            System.out.println("Page: " + page.getClass().getSimpleName());
            if (pager.getChildAt(0) instanceof WebView) {
                System.out.println("Loading: " + shadowOf((WebView) pager.getChildAt(0)).getLastLoadedUrl());
            }
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
                System.out.println("Ads: " + item.msg);
            }
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog: " + shadowOf(dialog).getTitle());
            }
        }
    }
}
