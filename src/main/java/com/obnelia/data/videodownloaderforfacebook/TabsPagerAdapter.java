package com.obnelia.data.videodownloaderforfacebook;

import android.support.v4.app.h;
import android.support.v4.app.m;
import android.support.v4.app.r;

public class TabsPagerAdapter extends r {

    public TabsPagerAdapter(m fragmentManager) {
        super(fragmentManager);

    }

    @Override
    public h a(int index) {
        // Index 0 is FacebookFragment and 1 is VideoFragment; MainActivity's icons and titles
        // assume this order.
        switch (index) {

            case 0:
                return new FacebookFragment();
            case 1:
                return new VideoFragment();
        }

        return null;
    }

    @Override
    public int b() {
        return 2;
    }
}
