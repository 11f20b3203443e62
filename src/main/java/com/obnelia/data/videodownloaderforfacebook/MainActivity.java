/*
 * Runs the app's single screen: a two-page pager filled by TabsPagerAdapter and kept in step with
 * a tab strip both ways, so tapping a tab moves the pager and swiping selects the tab. When a page
 * reports a chosen video through onVideoSelected, a bottom sheet offers to play it in an outside
 * viewer or to queue it on the system DownloadManager into a folder on external storage. A banner
 * is requested once. An interstitial is loaded at start, on each tab selection and on back press,
 * and it shows itself as soon as it loads. Back press leads through a rate dialog to an exit
 * dialog.
 */
package com.obnelia.data.videodownloaderforfacebook;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import it.neokree.materialtabs.MaterialTabHost;

import java.io.File;
import java.io.IOException;

@SuppressLint("NewApi")
public class MainActivity extends android.support.v7.app.AppCompatActivity
        implements FacebookFragment.VideoSelectListener, it.neokree.materialtabs.MaterialTabListener {

    MaterialTabHost tabHost;
    /**
     * Replaced on each showOptionsSheet call; the sheet's click handlers and onPause dismiss
     * whichever sheet it holds at that moment.
     */
    Dialog bottomSheetDialog;
    boolean firstResume;
    Handler handler;
    Toolbar toolbar;
    AdView adView;
    AdRequest adRequest;

    private ViewPager viewPager;
    private TabsPagerAdapter pagerAdapter;
    private Resources resources;
    private InterstitialAd interstitialAd;
    private boolean hasNetwork;

    /**
     * Position 0 is the Facebook page and 1 the downloads page, matching TabsPagerAdapter; any
     * other position gives null, so a third page would need a case here.
     */
    private Drawable getTabIcon(int position) {
        switch (position){
            case 0: return resources.getDrawable(R.drawable.acountbutton);
            case 1: return resources.getDrawable(R.drawable.videobutton);
            default: return null;
        }
    }

    /**
     * Builds a new InterstitialAd on every call instead of reusing the old one, replacing both
     * that field and adRequest. Because the listener calls show from onAdLoaded, each call can put
     * a full-screen ad up as soon as loading finishes, for example on start, on every tab tap and
     * on back press.
     */
    private void loadInterstitial(){
        interstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Create ad request.
        adRequest = new AdRequest.Builder().build();

        // Show the interstitial once it has loaded.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        // Begin loading your interstitial.
        interstitialAd.loadAd(adRequest);
    }

    /**
     * The dialog is shown at once. RATE opens this app's store page, built from getPackageName.
     * Later goes on to the exit dialog, the only path from here to finishing. Cancelling the
     * dialog, which AlertDialog allows by default, leaves the activity open.
     */
    private void showRateDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
    //dialog title
        builder.setTitle("Rate Video Downloader For Facebook");
    //dialog icon
        builder.setIcon(R.mipmap.ic_launcher);
    //dialog message
        builder.setMessage("Please Take a Moment To Rate Us So We Can Be Better");

    //dialog buttons
        builder.setPositiveButton("RATE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app store on the device handles the market link.
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showExitDialog();
            }
        });


    //alert dialog
        builder.show();
    }

    /**
     * Its only button, EXIT APP, finishes the activity; cancelling the dialog keeps the app
     * running.
     */
    private void showExitDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit From App");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage("Thanyou for using our app hope to see you again");
        builder.setNegativeButton("EXIT APP", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                finish();
            }
        });
        builder.show();
    }

    /**
     * Loads an interstitial before switching the page. The tab position works as the pager index
     * because onCreate adds the tabs in adapter order, one per page.
     */
    @Override
    public void onTabSelected(it.neokree.materialtabs.MaterialTab tab) {
        loadInterstitial();
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(it.neokree.materialtabs.MaterialTab tab) {

    }

    @Override
    public void onTabUnselected(it.neokree.materialtabs.MaterialTab tab) {

    }

    /**
     * setDataAndType replaces the constructor's data so the intent carries the video/mp4 type. The
     * path is parsed as a URI, so a download URL passed from the sheet is handed over for
     * streaming. Any failure, including ActivityNotFoundException when no app matches, shows the
     * same "Network Error" toast.
     */
    public void openVideo(String path){
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse(path));
            intent.setDataAndType(Uri.parse(path), "video/mp4");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Network Error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Queues the file on the system DownloadManager rather than fetching it in-process. mkdir
     * creates only the last folder level. Every failure, including the name check below, ends in
     * the "Network Error" toast.
     */
    @SuppressLint("NewApi")
    public void downloadVideo(String videoUrl, String videoName){
        try {
            String directory = Environment.getExternalStorageDirectory()
                    + File.separator + "FBVideoDownloader" + File.separator;
            if(!new File(directory).exists()){
                new File(directory).mkdir();
            }
            File target = new File(directory, videoName + ".mp4");
            // Both paths are canonical so that dot segments are resolved before comparing. The
            // trailing separator stops a sibling folder such as FBVideoDownloaderX from passing.
            // Example: the name "../clip" gives ".../FBVideoDownloader/../clip.mp4", which
            // resolves to ".../clip.mp4". That path lacks the base prefix, so an exception is
            // thrown before anything is queued.
            String basePath = new File(directory).getCanonicalPath() + File.separator;
            if (!target.getCanonicalPath().startsWith(basePath)) {
                throw new IOException("Invalid video name: " + videoName);
            }
            String destination = "file://" + directory + "/" +videoName + ".mp4";
            Uri uri = Uri.parse(destination);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(videoUrl));
            request.setDestinationUri(uri);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            DownloadManager mgr = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            // enqueue returns at once and the system service does the transfer, so the toast
            // confirms queuing, not a finished download.
            mgr.enqueue(request);
            Toast.makeText(this, "Downloading", Toast.LENGTH_SHORT).show();
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this, "Network Error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onVideoSelected(String downloadUrl, String name) {
        showOptionsSheet(downloadUrl, name);
    }

    /**
     * Creates a new sheet on every call; url and name are final so the anonymous click listeners
     * can capture them. Each action dismisses the sheet after starting its work.
     */
    public void showOptionsSheet(final String url, final String name){

        View view = getLayoutInflater().inflate(R.layout.bottom_sheet, null);

        // The view with id txt_backup gets the play action, and txt_detail gets the download
        // action.
        final TextView playText = view.findViewById(R.id.txt_backup);
        final TextView downloadText = view.findViewById(R.id.txt_detail);
        bottomSheetDialog = new Dialog(this,R.style.MaterialDialogSheet);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setCancelable(true);
        // Full width, wrap-content height and bottom gravity together make the dialog sit as a
        // sheet along the screen's bottom edge.
        bottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomSheetDialog.show();

        playText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVideo(url);
                bottomSheetDialog.dismiss();
            }
        });

        View.OnClickListener downloadListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadVideo(url, name);
                bottomSheetDialog.dismiss();
            }
        };

        downloadText.setOnClickListener(downloadListener);

    }

    /**
     * Without ACCESS_NETWORK_STATE granted it returns true and does not query the
     * ConnectivityManager. No active network gives false. Only a Wi-Fi or mobile network counts,
     * so an active network of any other type also gives false.
     */
    public boolean isNetworkAvailable() {
        if (checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE")
                != PackageManager.PERMISSION_GRANTED)
            return true;
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService("connectivity");
        NetworkInfo ni = connectivity.getActiveNetworkInfo();
        if (ni == null)
            return false;
        int type = ni.getType();
        if (type == ConnectivityManager.TYPE_WIFI
                || type == ConnectivityManager.TYPE_MOBILE) {
            return ni.isConnected();
        } else {
            return false;
        }
    }

    /**
     * Both buttons end the activity: Settings first opens the system settings screen, and Cancel
     * just closes. The dialog is cancelable, so back dismisses only the dialog and leaves the
     * activity running without a connection.
     */
    public void showConnectionError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setIcon(null);
        builder.setTitle("Connection Error");
        builder.setMessage("Check your Internet Connection and Try Again.");
        builder.setInverseBackgroundForced(true);
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startActivityForResult(new Intent(
                        android.provider.Settings.ACTION_SETTINGS), 0);
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
        AlertDialog connectionDialog = builder.create();
        connectionDialog.show();
    }

    /**
     * super is not called, so back never closes the activity by itself; it loads an interstitial
     * and opens the rate dialog, and leaving goes through the dialogs.
     */
    @Override
    public void onBackPressed() {
        loadInterstitial();
        showRateDialog();
    }

    /**
     * setContentView must run before the findViewById calls, and MobileAds is initialised before
     * any ad loads. The adapter is set before the tab loop because the loop reads its page count.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //full screen mode
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        resources = getResources();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Facebook Video Downloader");
        toolbar.setTitleTextColor(Color.WHITE);
        // use the toolbar as the action bar
        setSupportActionBar(toolbar);

        // Initialize the SDK before executing any other operations,
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        //Admob Stuff
        adView = (AdView)this.findViewById(R.id.adView);
        AdRequest bannerRequest = new AdRequest.Builder().build();
        // Load ad into the banner
        adView.loadAd(bannerRequest);
        loadInterstitial();

        tabHost = (MaterialTabHost) findViewById(R.id.tabHost);
        viewPager = (ViewPager) findViewById(R.id.pager);
// init view pager
        pagerAdapter =
                new TabsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Selects the matching tab on each swipe and sets the toolbar title: page 0 shows
        // "Facebook", any other page "Downloads".
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // when user do a swipe the selected tab change
                tabHost.setSelectedNavigationItem(position);
                if(position == 0)
                toolbar.setTitle("Facebook");
                else
                    toolbar.setTitle("Downloads");

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
// insert all tabs from pagerAdapter data
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            // Each tab gets this activity as its listener and the icon for its index, so tab i
            // lines up with page i.
            tabHost.addTab(
                    tabHost.newTab()
                            .setTabListener(this)
                            .setIcon(getTabIcon(i))
            );
        }

        hasNetwork = false;
        firstResume = true;
        handler = new Handler();
        // Checked only here; a connection lost or regained later leaves hasNetwork unchanged.
        hasNetwork=isNetworkAvailable();

        if(hasNetwork){
            String path = Environment.getExternalStorageDirectory()
                    + File.separator + "FBVideoDownloader" + File.separator;
            if(!new File(path).exists()){
                new File(path).mkdir();
            }
        }
        else {
// show error
            showConnectionError();

        }
    }

    /**
     * Every fragment the support manager holds gets the same arguments, whatever the request code,
     * so VideoFragment's override also sees results it did not ask for.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionRequester asks through the activity, so its result is handed on to the pages.
        for (android.support.v4.app.Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Null until the first sheet is shown, hence the check; only the latest sheet is dismissed.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(bottomSheetDialog != null)
            bottomSheetDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(firstResume){
            firstResume = false;

        }

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

}
