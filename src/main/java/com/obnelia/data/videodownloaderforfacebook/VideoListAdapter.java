/*
 * Backs the download list with one row per file path, each row showing a thumbnail decoded from
 * the video file; an item and its id are both just the position.
 */
package com.obnelia.data.videodownloaderforfacebook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class VideoListAdapter extends BaseAdapter{
    private Activity activity;
    private LayoutInflater inflater=null;
    private String[] paths;


    public VideoListAdapter(Activity a, String[] videoPaths, String[] videoNames) {
        activity = a;
        // The array itself is kept, not a copy.
        paths=videoPaths;

        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        // no paths when the download folder does not exist yet
        return paths == null ? 0 : paths.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;

        if(convertView==null){
            vi = inflater.inflate(R.layout.list_item, null);
        }

        ImageView img = (ImageView) vi.findViewById(R.id.image);
        // The thumbnail is decoded on every getView call, recycled rows included, at MINI_KIND
        // size. createVideoThumbnail returns null when no frame can be read, which leaves the
        // image empty.
        img.setImageBitmap(ThumbnailUtils
                .createVideoThumbnail(
                        paths[position],
                        MediaStore.Images.Thumbnails.MINI_KIND));
        return vi;
    }

}
