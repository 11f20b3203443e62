/*
 * Every navigation in the WebView goes through shouldOverrideUrlLoading, which either lets the
 * page load by returning false or, once it finds a video address with a file name, hands it to the
 * host activity and returns true. The host activity must implement VideoSelectListener, because it
 * is cast to that type when a video is found.
 */
package com.obnelia.data.videodownloaderforfacebook;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the Facebook mobile site. A link to a video is not loaded: its address and name go to
 * the activity's onVideoSelected instead.
 */
public class FacebookFragment extends Fragment {

    public interface VideoSelectListener {
        void onVideoSelected(String downloadUrl, String name);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // A URL without a path counts as an empty path, so the checks below need no null
                // test.
                String path = uri.getPath() == null ? "" : uri.getPath();
                // A video_redirect link carries the video's address in its src parameter.
                String video = path.contains("video_redirect") ? uri.getQueryParameter("src")
                        : path.endsWith(".mp4") ? url : null;
                // Example: a source ending in /123_n.mp4 gives 123_n.mp4, passed on as 123_n; a
                // null name means no video, and the page loads normally.
                String name = video == null ? null : Uri.parse(video).getLastPathSegment();
                if (name == null) {
                    return false;
                }
                ((VideoSelectListener) getActivity()).onVideoSelected(video, name.replaceFirst("\\.mp4$", ""));
                return true;
            }
        });
        webView.loadUrl("https://m.facebook.com");
        return webView;
    }
}
