/*
 * Lists the files in the download folder on external storage with a thumbnail for each, and opens
 * a tapped file in an outside video player. On API 23 and up it asks for read-storage permission
 * through PermissionRequester and loads the list only from the grant callback; on older versions
 * it loads at once. Pull-to-refresh waits three seconds, then detaches and reattaches the
 * fragment. That reruns onCreateView, and with it the permission request or the load.
 */
package com.obnelia.data.videodownloaderforfacebook;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.widget2.PullRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.permission.Permission;
import app.permission.PermissionListener;
import app.permission.PermissionRequester;

public class VideoFragment extends Fragment implements PermissionListener {
    ListView gridView;
    File downloadFolder;
    /**
     * Parallel arrays: index i of filePaths and fileNames describes files[i]. They are rebuilt
     * only when the folder exists; otherwise they keep their earlier contents, which are null
     * before any load.
     */
    private File[] files;
    private String[] filePaths;
    private String[] fileNames;
    com.obnelia.data.videodownloaderforfacebook.VideoListAdapter videoAdapter;
    TextView emptyView;
    private android.os.Handler handler = new android.os.Handler();

    public VideoFragment() {

    }

    View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.video_fragment, container, false);
        gridView = (ListView) rootView.findViewById(R.id.gridview);
        emptyView = (TextView)rootView.findViewById(R.id.noVideo);


        // Runtime permissions start at API 23 (M); below that the permission is granted at
        // install, so the list loads straight away.
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.M){

            // The request goes through the activity, whose onRequestPermissionsResult passes
            // results back to this fragment.
            PermissionRequester permissionRequester = PermissionRequester.getInstance(getActivity());
            permissionRequester.setPermissions(Permission.READ_EXTERNAL_STORAGE)
                    .setRationaleRequired(true)
                    .setListener(this)
                    .requestPermissions();
        }
        else{
            loadVideos();
        }
        final PullRefreshLayout refreshLayout = (PullRefreshLayout)
                rootView.findViewById(R.id.swipeRefreshLayout);
        // listen refresh event
        refreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // detach and re-attach this fragment to reload the list
                        getFragmentManager().beginTransaction()
                                .detach(VideoFragment.this).attach(VideoFragment.this)
                                .commit();
                        refreshLayout.setRefreshing(false);
                    }
                }, 3000);
            }
        });



        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the results to PermissionRequester; this fragment was set as its listener in
        // onCreateView.
        PermissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * loadVideos runs inside the granted loop, once per granted entry; with the single permission
     * asked for, that means one load. On denial nothing loads.
     */
    @Override
    public void onPermissionsResult(ArrayList<Permission> permissionsGranted, ArrayList<Permission> permissionsDenied, ArrayList<Permission> permissionsDeniedForever, ArrayList<Permission> permissionsAsked)
    {
        List<String> messages = new ArrayList<String>();
        for (Permission permission : permissionsGranted) {
            messages.add(permission.toString() + " [Granted]");
            loadVideos();
        }

        for (Permission permission : permissionsDenied) {
            messages.add(permission.toString() + " [Denied]");
        }

        for (Permission permission : permissionsDeniedForever) {
            messages.add(permission.toString() + " [DeniedForever]");
        }

        for (Permission permission : permissionsAsked) {
            messages.add(permission.toString() + " [Asked]");
        }
    }

    /**
     * listFiles returns entries in no guaranteed order and includes subfolders, so every entry
     * becomes a row in the order returned. A new adapter is built on each call.
     */
    public void loadVideos(){
        downloadFolder = new File(Environment.getExternalStorageDirectory()
                + File.separator + "FBVideoDownloader" + File.separator);
        if(downloadFolder.isDirectory()){
            files = downloadFolder.listFiles();
            filePaths = new String[files.length];
            fileNames = new String[files.length];

            for(int i=0; i<files.length; i++){
                String path = files[i].getAbsolutePath();
                String name = files[i].getName();
                filePaths[i] = path;
                fileNames[i] = name;
            }
        }

        videoAdapter = new com.obnelia.data.videodownloaderforfacebook.VideoListAdapter(getActivity(), filePaths, fileNames);
        gridView.setAdapter(videoAdapter);
        gridView.setOnItemClickListener(new VideoItemClickListener());
        gridView.setVisibility(View.INVISIBLE);
        if(videoAdapter.getCount() <= 0){
            emptyView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.INVISIBLE);
        }else{
            emptyView.setVisibility(View.INVISIBLE);
            gridView.setVisibility(View.VISIBLE);
        }

    }

    private class VideoItemClickListener implements
            AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // position indexes filePaths directly, which matches the rows because the adapter was
            // built from the same array.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(filePaths[position])));
            intent.setDataAndType(Uri.fromFile(new File(filePaths[position])), "video/mp4");
            startActivity(intent);
        }
    }

}
